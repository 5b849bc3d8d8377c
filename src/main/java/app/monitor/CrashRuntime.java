package app.monitor;

import android.content.Context;

import app.assembly.CrashContextAssembly;
import app.crash.CrashHandler;
import app.crash.JavaCrashReporter;
import app.util.CrashPaths;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The crash capture's shared state, set up by {@link #init} when the app starts. */
public final class CrashRuntime {
    public static volatile Context context;
    public static final CallCenter callCenter = new CallCenter();
    public static final Storage storage = new Storage();

    private CrashRuntime() {
    }

    /**
     * Installs the crash handler with a Java crash reporter. A second call replaces the handler
     * installed before, keeping the handler that one had replaced.
     */
    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext();
        CrashContextAssembly.instance = new CrashContextAssembly(context);
        CrashHandler old = CrashHandler.instance;
        if (old != null && Thread.getDefaultUncaughtExceptionHandler() == old) {
            Thread.setDefaultUncaughtExceptionHandler(old.defaultHandler);
        }
        CrashHandler.instance = new CrashHandler();
        CrashHandler.instance.reporter = new JavaCrashReporter(context, 1);
    }

    /** Who is asked about a crash (the filter) and told of it (the callbacks). */
    public static final class CallCenter {
        public volatile CrashFilter crashFilter;
        public final List<CrashCallback> crashCallbacks = new CopyOnWriteArrayList<>();
    }

    public static final class Storage {
        /** Makes the folder crash records are written under. */
        public void ensureReady() {
            CrashPaths.getRootDir(context).mkdirs();
        }
    }
}

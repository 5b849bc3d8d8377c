package app.crash;

import android.os.SystemClock;

import app.monitor.CrashCallback;
import app.monitor.CrashFilter;
import app.monitor.CrashRuntime;
import app.monitor.CrashType;
import app.util.StackUtils;

import java.util.HashSet;
import java.util.Iterator;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public long lastCrashUptime = -1;
    public JavaCrashReporter reporter;
    public final HashSet<Thread.UncaughtExceptionHandler> handlers = new HashSet<>();

    public CrashHandler() {
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultUncaughtExceptionHandler != this) {
            Thread.setDefaultUncaughtExceptionHandler(this);
            if (this.defaultHandler == null) {
                this.defaultHandler = defaultUncaughtExceptionHandler;
            } else {
                this.handlers.add(defaultUncaughtExceptionHandler);
            }
        }
    }

    public final void dispatchToHandlers(Thread thread, Throwable throwable) {
        try {
            Iterator<Thread.UncaughtExceptionHandler> it = this.handlers.iterator();
            while (it.hasNext()) {
                try {
                    it.next().uncaughtException(thread, throwable);
                } catch (Throwable handlerError) {
                }
            }
            this.defaultHandler.uncaughtException(thread, throwable);
        } catch (Throwable dispatchError) {
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        boolean shouldReport = true;
        // Don't report crashes arriving within 20 seconds of the previous one
        if (SystemClock.uptimeMillis() - this.lastCrashUptime >= 20000) {
            long crashTime = System.currentTimeMillis();
            try {
                this.lastCrashUptime = SystemClock.uptimeMillis();
                CrashFilter filter = CrashRuntime.callCenter.crashFilter;
                if (filter != null) {
                    try {
                        shouldReport = filter.shouldReport(throwable, thread);
                    } catch (Throwable filterError) {
                    }
                }
                if (shouldReport) {
                    for (Object callback : CrashRuntime.callCenter.crashCallbacks) {
                        try {
                            ((CrashCallback) callback).onCrash(CrashType.JAVA, StackUtils.getStackTrace(throwable), thread);
                        } catch (Throwable callbackError) {
                        }
                    }
                    JavaCrashReporter currentReporter = this.reporter;
                    if (shouldReport && currentReporter != null) {
                        currentReporter.reportCrash(crashTime, thread, throwable);
                    }
                }
            } catch (Throwable handleError) {
            } finally {
                dispatchToHandlers(thread, throwable);
            }
        } else {
            // Not reported again, but still passed on.
            dispatchToHandlers(thread, throwable);
        }
    }
}

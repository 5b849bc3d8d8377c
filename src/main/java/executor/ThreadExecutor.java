package executor;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The buy-channel SDK's worker thread.
 */
public final class ThreadExecutor {
    private static ThreadExecutor instance;
    public final Handler handler;

    private ThreadExecutor() {
        // Started before its looper is read; getLooper waits until the thread runs.
        HandlerThread thread = new HandlerThread("buy-channel");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * synchronized, so racing first callers share one thread.
     */
    public static synchronized ThreadExecutor getInstance() {
        if (instance == null) {
            instance = new ThreadExecutor();
        }
        return instance;
    }
}

package threading;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The threads ad work runs on: one background thread, the main thread, and a pool. */
public final class ThreadDispatcher {
    /**
     * Created on the first getInstance call; the synchronized getter keeps it to one instance and
     * so one background thread.
     */
    private static ThreadDispatcher instance;
    public final Handler backgroundHandler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadDispatcher() {
        // Start the thread first: getLooper waits for a started thread's looper but returns null
        // for one not yet started.
        HandlerThread thread = new HandlerThread("ad-background");
        thread.start();
        backgroundHandler = new Handler(thread.getLooper());
    }

    public static synchronized ThreadDispatcher getInstance() {
        if (instance == null) {
            instance = new ThreadDispatcher();
        }
        return instance;
    }

    /**
     * Runs on the cached pool, which makes threads as needed and reuses idle ones.
     */
    public void execute(Runnable task) {
        executor.execute(task);
    }
}

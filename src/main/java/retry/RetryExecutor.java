package retry;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task off the main thread and runs it again when it fails: first after
 * {@link #firstRetryInterval}, each later wait twice the one before, at most {@link #MAX_RETRIES}
 * times. The listener hears the first success, or the last failure.
 */
public final class RetryExecutor<T> {

    public interface Task<T> {
        T call();

        boolean isSuccess(T result);
    }

    public interface ResultListener {
        void onResponse(Object result);

        void onFailure(Object result);
    }

    public static final int MAX_RETRIES = 3;
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    public long firstRetryInterval = 30_000;
    public ResultListener resultListener;
    private final Handler timer;

    public RetryExecutor(Context context) {
        timer = new Handler(context.getMainLooper() != null ? context.getMainLooper() : Looper.getMainLooper());
    }

    public void execute(Task<T> task) {
        run(task, 0, firstRetryInterval);
    }

    private void run(Task<T> task, int retries, long interval) {
        WORKER.execute(() -> {
            T result = task.call();
            if (task.isSuccess(result)) {
                if (resultListener != null) {
                    resultListener.onResponse(result);
                }
            } else if (retries < MAX_RETRIES) {
                timer.postDelayed(() -> run(task, retries + 1, interval * 2), interval);
            } else if (resultListener != null) {
                resultListener.onFailure(result);
            }
        });
    }
}

package execution;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.queue.TaskListener;

/**
 * Holds the runners of a queue: one SingleTaskRunner per non-shared task (in runners), and one
 * shared runner that runs the shared tasks one after another on a single thread.
 */
public final class TaskExecutor {
    public ConcurrentHashMap runners;
    private SharedRunner sharedRunner;

    /**
     * Not locked: calls must come one at a time, since the shared field and its task are set
     * without synchronization.
     */
    public TaskRunner obtainSharedRunner(model.Task task, TaskListener listener, Context context) {
        if (sharedRunner == null) {
            // listener and context are those of the first call; later calls change only the task.
            sharedRunner = new SharedRunner(task, listener, context);
        }
        sharedRunner.task = task;
        return sharedRunner;
    }

    private static final class SharedRunner extends TaskRunner {
        /**
         * One thread, so shared tasks run one at a time in submit order; daemon, so it never keeps
         * the process alive.
         */
        private final ExecutorService lane = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "SharedTaskRunner");
            thread.setDaemon(true);
            return thread;
        });

        SharedRunner(model.Task task, TaskListener listener, Context context) {
            super(task, listener, context);
        }

        @Override
        public void start() {
            startReused();
        }

        @Override
        public void startReused() {
            // Captures the task now, since the next obtainSharedRunner call changes the field
            // before this one may run.
            final model.Task current = task;
            lane.execute(() -> execute(current));
        }
    }
}

package execution;

import android.content.Context;

import app.queue.TaskListener;

/**
 * Runs its one task on a thread of its own.
 */
public final class SingleTaskRunner extends TaskRunner {

    public SingleTaskRunner(model.Task task, TaskListener listener, Context context) {
        super(task, listener, context);
    }

    @Override
    public void start() {
        // Copies the field first, so a later change of task does not change what this thread runs.
        final model.Task current = task;
        new Thread(() -> execute(current), "SingleTaskRunner").start();
    }

    @Override
    public void startReused() {
        // Reuse also starts a fresh thread.
        start();
    }
}

package execution;

import android.content.Context;

import app.queue.TaskException;
import app.queue.TaskListener;

/**
 * Runs a model.Task off the calling thread and reports the outcome to the listener.
 */
public abstract class TaskRunner {
    public model.Task task;
    protected final TaskListener listener;
    protected final Context context;

    protected TaskRunner(model.Task task, TaskListener listener, Context context) {
        this.task = task;
        this.listener = listener;
        this.context = context;
    }

    public abstract void start();

    /** Runs the current task on a runner that has already run others. */
    public abstract void startReused();

    protected final void execute(model.Task task) {
        // Checked once, before run; a cancel during run still reports the result.
        if (task.cancelled) {
            listener.onTaskCancelled(task);
            return;
        }
        response.TaskResponse result;
        try {
            result = task.run(context);
        } catch (TaskException e) {
            // Only TaskException becomes a failure; other exceptions leave execute unreported.
            listener.onTaskFailed(task, e.errorCode);
            return;
        }
        // Outside the try, so an exception from the listener is not reported as a task failure.
        listener.onTaskCompleted(task, result);
    }
}

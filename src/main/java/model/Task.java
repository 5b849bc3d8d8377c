package model;

import android.content.Context;

import app.queue.TaskException;
import app.queue.TaskListener;

/**
 * One unit of work for app.queue.TaskQueue. A runner calls run on a worker thread: its result is
 * reported as completed, a TaskException as failed with its code, and a task cancelled before it
 * runs as cancelled.
 */
public abstract class Task {
    public int priority;
    public TaskListener listener;
    public boolean shared;
    public boolean reused;
    /**
     * volatile: cancel may be set from another thread than the runner's, which reads it just
     * before run.
     */
    public volatile boolean cancelled;

    /**
     * Called on a worker thread; throw TaskException to report a failure with its code.
     */
    public abstract response.TaskResponse run(Context context) throws TaskException;
}

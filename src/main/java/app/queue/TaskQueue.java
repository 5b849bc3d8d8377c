/*
 * Runs queued tasks with at most maxConcurrent of them in flight. scheduleNext moves the front
 * pending task into runningTasks, and startTask hands it to the executor, either through a shared
 * runner or through a new SingleTaskRunner kept in the executor's runners map. Each completion,
 * failure or cancellation callback first notifies the task's own listener. It then frees the slot
 * and starts the next task under lock.
 */
package app.queue;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 任务队列
 */
public final class TaskQueue implements TaskListener {

    /**
     * Empty array used only as the monitor guarding both task lists and scheduling.
     */
    public final byte[] lock;
    /**
     * scheduleNext always takes index 0, so the front of this list runs first.
     */
    public final ArrayList pendingTasks;
    public final ArrayList runningTasks;
    public final Context context;
    public final execution.TaskExecutor executor;
    /**
     * Cap on the size of runningTasks, checked by scheduleNext; starts at 2.
     */
    public int maxConcurrent;

    /**
     * 构造方法
     */
    public TaskQueue(Context context) {
        this.maxConcurrent = 2;
        this.pendingTasks = new ArrayList();
        this.runningTasks = new ArrayList();
        this.lock = new byte[0];
        // A null context is rejected before the context and executor fields are set.
        if(context == null) {
            throw new IllegalArgumentException("context must have value");
        } else {
            this.context = context;
            this.executor = new execution.TaskExecutor();
        }
    }

    @Override
    public final void onTaskCompleted(model.Task task, response.TaskResponse result) {
        if(task == null) {
            return;
        }
        // The task's own listener hears the result before its slot is freed, so during that
        // callback the task is still in runningTasks.
        TaskListener taskListener = task.listener;
        if(taskListener != null) {
            taskListener.onTaskCompleted(task, result);
        }
        synchronized(this.lock) {
            ArrayList runningTasks = this.runningTasks;
            if(runningTasks != null && !runningTasks.isEmpty()) {
                this.runningTasks.remove(task);
                execution.TaskExecutor executor = this.executor;
                // Non-shared tasks were put into runners by startTask with the task as key; shared
                // tasks are not removed here.
                if(executor != null && !task.shared) {
                    ConcurrentHashMap runners = executor.runners;
                    if(runners != null && !runners.isEmpty()) {
                        executor.runners.remove(task);
                    }
                }
            }
        }

        synchronized(this.lock) {
            // scheduleNext adds at most one task, and only while the running count is below
            // maxConcurrent.
            this.scheduleNext();
        }
    }

    @Override
    public final void onTaskCancelled(model.Task task) {
        TaskListener taskListener = task.listener;
        if(taskListener != null) {
            taskListener.onTaskCancelled(task);
        }
        // A cancelled task frees its running slot like a finished one, and the next task starts.
        synchronized(this.lock) {
            this.runningTasks.remove(task);
            execution.TaskExecutor executor = this.executor;
            if(executor != null && !task.shared && executor.runners != null) {
                executor.runners.remove(task);
            }
            this.scheduleNext();
        }
    }

    @Override
    public final void onTaskFailed(model.Task task, int errorCode) {
        if(task == null) {
            return;
        }
        // The error code goes only to the task's listener; the cleanup below matches
        // onTaskCompleted.
        TaskListener taskListener = task.listener;
        if(taskListener != null) {
            taskListener.onTaskFailed(task, errorCode);
        }
        synchronized(this.lock) {
            ArrayList runningTasks = this.runningTasks;
            if(runningTasks != null && !runningTasks.isEmpty()) {
                this.runningTasks.remove(task);
                execution.TaskExecutor executor = this.executor;
                if(executor != null && !task.shared) {
                    ConcurrentHashMap runners = executor.runners;
                    if(runners != null && !runners.isEmpty()) {
                        executor.runners.remove(task);
                    }
                }
            }
        }

        synchronized(this.lock) {
            this.scheduleNext();
        }
    }

    /**
     * Expects the caller to hold lock. Example: with maxConcurrent 2, one task running and pending
     * [A, B], A is removed, added to runningTasks and started, while B waits for the next
     * callback. With two tasks already running, nothing happens.
     */
    public final void scheduleNext() {
        if(this.pendingTasks != null && !this.pendingTasks.isEmpty()) {
            ArrayList runningTasks = this.runningTasks;
            if(runningTasks != null) {
                int size = runningTasks.size();
                if(size < this.maxConcurrent) {
                    model.Task task = (model.Task)this.pendingTasks.remove(0);
                    if(task != null) {
                        runningTasks.add(task);
                        this.startTask(task);
                    }
                }
            }
        }
    }

    public final void startTask(model.Task task) {
        execution.TaskExecutor executor = this.executor;
        Context context = this.context;
        execution.TaskRunner taskRunner;

        // Shared tasks are flagged reused before the executor is asked for a shared runner, with
        // the executor object itself as the lock.
        if(task.shared) {
            task.reused = true;
            synchronized(executor) {
                taskRunner = executor.obtainSharedRunner(task, this, context);
            }
        } else {
            // The runners map is created on the first non-shared task.
            if (executor.runners == null) {
                executor.runners = new ConcurrentHashMap();
            }

            taskRunner = new execution.SingleTaskRunner(task, this, context);
            executor.runners.put(task, taskRunner);
        }

        // If no runner was obtained, nothing is started.
        if (taskRunner == null) {
            return;
        }
        // The runner's own task decides the start mode: a reused task goes through startReused,
        // and any other task goes through start.
        if (taskRunner.task.reused) {
            taskRunner.startReused();
        } else {
            taskRunner.start();
        }
    }
}

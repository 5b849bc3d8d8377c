package app.queue;

/**
 * 队列任务状态监听器
 */
public interface TaskListener {

    /**
     * 任务成功回调
     */
    void onTaskCompleted(model.Task task, response.TaskResponse result);

    /**
     * 任务取消回调
     */
    void onTaskCancelled(model.Task task);

    /**
     * 任务失败回调
     */
    void onTaskFailed(model.Task task, int errorCode);
}

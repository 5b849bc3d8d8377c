/*
 * Wraps a Runnable and starts it on a new thread, giving the thread a name when one is set.
 */
package app.task;

import android.text.TextUtils;

/**
 * 线程执行的任务.
 */
public final class ThreadTask
{
    /**
     * 线程的目标.
     */
    public Runnable			target = null;

    /**
     * 线程的名称.
     */
    public String				threadName = null;

    /**
     * 线程是否已经开始运行.
     */
    public boolean				started = false;

    /**
     * 初始化子线程.
     * @param target
     *		线程的目标
     */
    public ThreadTask(Runnable target)
    {
        this.target = target;
        started = false;
    }

    /**
     * 初始化子线程.
     * @param target
     *      线程的目标
     */
    public ThreadTask(Runnable target, int type)
    {
        // This constructor always names the thread ABTestUpdateTask.
        threadName = "ABTestUpdateTask";
        this.target = target;
    }


    /**
     * 启动线程.
     */
    public final void start()
    {
        // Each call creates a new thread, so calling start twice runs the target twice; a null or
        // empty name keeps the default thread name.
        Thread thread = new Thread(target);

        //设置线程的名称
        if (!TextUtils.isEmpty(threadName))
            thread.setName(threadName);

        //启动线程
        thread.start();
    }
}

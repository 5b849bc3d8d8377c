package com.bytedance.sdk.component.j.kt;

/** Stand-in for the ad SDK's named worker thread: runs the task on a thread of the given name. */
public class v extends Thread {
    public v(Runnable task, String name) {
        super(task, name);
    }
}

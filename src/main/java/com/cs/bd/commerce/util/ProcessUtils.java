package com.cs.bd.commerce.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/** The name of the process this code runs in. */
public final class ProcessUtils {
    public static String getCurrentProcessName(Context context) {
        // Level 28 is Android 9, the first with Application.getProcessName().
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        // Returns null when no process matches this pid, where ProcessHelper returns the package
        // name.
        return null;
    }
}

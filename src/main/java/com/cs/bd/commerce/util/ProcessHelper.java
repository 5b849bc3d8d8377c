package com.cs.bd.commerce.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * The name of the process this code runs in.
 */
public final class ProcessHelper {
    /** This process's name, once looked up. */
    public static String currentProcessName;

    private ProcessHelper() {
    }

    public static String getProcessName(Context context) {
        // Android 9 and up give the name directly; older versions search the running processes for
        // this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // When no entry matches, the package name stands in, since the default process bears that
        // name.
        return context.getPackageName();
    }
}

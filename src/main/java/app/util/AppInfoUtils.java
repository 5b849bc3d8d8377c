package app.util;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Build;
import android.os.Process;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The device, memory and process facts a crash record carries. */
public final class AppInfoUtils {
    /**
     * No instances; every member is static.
     */
    private AppInfoUtils() {
    }

    /**
     * The name of this process, from Application.getProcessName on API 28 and up, else read from
     * /proc/self/cmdline; null when that file cannot be read.
     */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = 0;
            int read;
            // Reads until the 256-byte buffer is full or the stream ends, so a longer command line
            // is cut at 256 bytes.
            while (length < buffer.length && (read = in.read(buffer, length, buffer.length - length)) > 0) {
                length += read;
            }
            // cmdline holds NUL-separated arguments and only the first one, the process name, is
            // kept. With no NUL, every byte read is used.
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void putDeviceInfo(JSONObject json) throws JSONException {
        json.put("device_brand", Build.BRAND);
        json.put("device_model", Build.MODEL);
        json.put("device_manufacturer", Build.MANUFACTURER);
        json.put("os_version", Build.VERSION.RELEASE);
        json.put("os_api", Build.VERSION.SDK_INT);
        // SUPPORTED_ABIS is in preference order, so the first is the primary ABI; an empty list
        // gives an empty string.
        json.put("cpu_abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
    }

    /**
     * System memory as the activity manager reports it, next to this VM's heap sizes in bytes.
     */
    public static void putMemoryInfo(JSONObject json, ActivityManager activityManager) throws JSONException {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        Runtime runtime = Runtime.getRuntime();
        JSONObject memory = new JSONObject();
        memory.put("avail_mem", info.availMem);
        memory.put("total_mem", info.totalMem);
        memory.put("threshold", info.threshold);
        memory.put("low_memory", info.lowMemory);
        memory.put("heap_max", runtime.maxMemory());
        memory.put("heap_total", runtime.totalMemory());
        memory.put("heap_free", runtime.freeMemory());
        json.put("memory_info", memory);
    }

    /** Pid and uid, and the process's importance when the activity manager knows it. */
    public static void putProcessInfo(JSONObject json, ActivityManager activityManager) throws JSONException {
        JSONObject process = new JSONObject();
        process.put("pid", Process.myPid());
        process.put("uid", Process.myUid());
        // When the list is null or holds no entry for this pid, importance is left out and only
        // pid and uid are recorded.
        if (activityManager != null && activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    process.put("importance", info.importance);
                }
            }
        }
        json.put("process_info", process);
    }
}

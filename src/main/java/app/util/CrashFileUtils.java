package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Crash bookkeeping: a count kept in preferences, and JSON records kept on disk.
 */
public final class CrashFileUtils {
    private CrashFileUtils() {
    }

    /** Counts the crash and keeps its kind, thread and time as the last one. */
    public static void recordCrash(Context context, String type, String threadName) {
        SharedPreferences prefs = context.getSharedPreferences("crash_record", Context.MODE_PRIVATE);
        // commit writes synchronously, so the record reaches disk before a dying process ends.
        // apply writes later and could be lost.
        prefs.edit()
                .putInt("count", prefs.getInt("count", 0) + 1)
                .putString("last_type", type)
                .putString("last_thread", threadName)
                .putLong("last_time", System.currentTimeMillis())
                .commit();
    }

    /**
     * Makes dir if it is missing, then writes the JSON as UTF-8, replacing any file of that name.
     */
    public static void writeJson(File dir, String fileName, JSONObject json) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}

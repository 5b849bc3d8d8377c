package app.util;

import android.content.Context;

import java.io.File;

public final class CrashPaths {
    private CrashPaths() {
    }

    /** The folder crash records are kept under, in the app's files. */
    public static File getRootDir(Context context) {
        // This only builds the path; writeJson creates the folder when needed.
        return new File(context.getFilesDir(), "crash");
    }
}

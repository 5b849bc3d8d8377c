package app.report;

import android.content.Context;

/** Holds the context crash records are written and reported under. */
public class CrashReportManager {
    public static volatile CrashReportManager instance;

    public final Context context;

    public CrashReportManager(Context context) {
        this.context = context;
    }
}

package app.monitor;

/** Told of every reported crash before its record is written. */
public interface CrashCallback {
    void onCrash(CrashType type, String stack, Thread thread);
}

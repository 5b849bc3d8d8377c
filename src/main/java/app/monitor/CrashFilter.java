package app.monitor;

/** Decides whether a caught crash is reported. */
public interface CrashFilter {
    boolean shouldReport(Throwable throwable, Thread thread);
}

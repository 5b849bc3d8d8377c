package app.monitor;

public enum CrashType {
    /** An uncaught Java exception. */
    JAVA,
    /** A record the app writes itself (CustomCrashTask). */
    CUSTOM_JAVA
}

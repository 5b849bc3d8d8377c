package app.util;

import java.util.Arrays;
import java.util.HashSet;

/** Threads whose stacks a crash record leaves out: a name here matches itself and every name it starts. */
public final class ThreadNameFilter {
    /**
     * Binder: keeps its colon, so under the prefix rule it covers names such as Binder:1234_2.
     */
    public static final HashSet<String> ignoredNames = new HashSet<>(Arrays.asList(
            "FinalizerDaemon", "FinalizerWatchdogDaemon", "HeapTaskDaemon", "ReferenceQueueDaemon",
            "Signal Catcher", "Jit thread pool", "Profile Saver", "Binder:"));

    private ThreadNameFilter() {
    }
}

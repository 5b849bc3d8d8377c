package com.cs.bd.commerce.util;

/** The GDT bridges' thread-name log under another name: AbTestCenterUtils.logThreadNameIfEnabled. */
public final class ThreadLogger {
    public static void logThreadNameIfEnabled() {
        AbTestCenterUtils.logThreadNameIfEnabled();
    }
}

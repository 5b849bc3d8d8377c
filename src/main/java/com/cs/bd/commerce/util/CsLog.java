package com.cs.bd.commerce.util;

/** The GDT bridges' thread-name log under another name: AbTestCenterUtils.logThreadNameIfEnabled. */
public final class CsLog {
    public static void callRom2() {
        AbTestCenterUtils.logThreadNameIfEnabled();
    }
}

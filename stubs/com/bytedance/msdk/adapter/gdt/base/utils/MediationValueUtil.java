package com.bytedance.msdk.adapter.gdt.base.utils;

/** Stand-in for GroMore's adapter MediationValueUtil: a value of the wanted class, else the default. */
public final class MediationValueUtil {
    public static <T> T objectValue(Object value, Class<T> type, T def) {
        return type.isInstance(value) ? type.cast(value) : def;
    }
}

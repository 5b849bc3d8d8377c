package com.bykv.vk.openvk.api.proto;

/** Stand-in for Pangle/GroMore's proto ValueSet: the typed arguments of a Bridge call, by integer key. */
public interface ValueSet {
    int intValue(int key);

    <T> T objectValue(int key, Class<T> type);
}

package com.bykv.vk.openvk.api.proto;

/** Stand-in for Pangle/GroMore's proto Bridge: one object that answers numeric operation codes. */
public interface Bridge {
    <T> T call(int code, ValueSet args, Class<T> type);

    ValueSet values();
}

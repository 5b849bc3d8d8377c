package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;

import java.util.function.Function;

/**
 * Stand-in for GroMore's adapter bridge wrapper: turns the callback GroMore hands an adapter (a
 * Function over the SparseArray protocol, or a Bridge) into that Function. Anything else gives null.
 */
public final class BridgeWrapper {
    @SuppressWarnings("unchecked")
    public static Function<SparseArray<Object>, Object> covertToFunction(Object callback) {
        if (callback instanceof Function) {
            return (Function<SparseArray<Object>, Object>) callback;
        }
        if (!(callback instanceof Bridge)) {
            return null;
        }
        Bridge bridge = (Bridge) callback;
        return args -> {
            ValueSet values = new ValueSet() {
                @Override
                public int intValue(int key) {
                    return MediationValueUtil.objectValue(args.get(key), Integer.class, 0);
                }

                @Override
                public <T> T objectValue(int key, Class<T> type) {
                    return MediationValueUtil.objectValue(args.get(key), type, null);
                }
            };
            return bridge.call(values.intValue(-99999987), values, values.objectValue(-99999985, Class.class));
        };
    }
}

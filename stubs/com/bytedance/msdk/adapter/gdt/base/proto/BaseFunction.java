package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import java.util.function.Function;

/**
 * Stand-in for the base class of GroMore's GDT adapter bridges. As a Function it reads the
 * operation code under -99999987 and the wanted result class under -99999985 and answers through
 * applyFunction; the same two keys carry the events an adapter sends back.
 */
public abstract class BaseFunction implements Function<SparseArray<Object>, Object> {
    public abstract <T> T applyFunction(int code, SparseArray<Object> args, Class<T> type);

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(SparseArray<Object> args) {
        Object code = args.get(-99999987);
        Object type = args.get(-99999985);
        return applyFunction(code instanceof Integer ? (Integer) code : 0, args,
                type instanceof Class ? (Class<Object>) type : Object.class);
    }
}

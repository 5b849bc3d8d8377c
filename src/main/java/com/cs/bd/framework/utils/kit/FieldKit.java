package com.cs.bd.framework.utils.kit;

import java.lang.reflect.Field;

/**
 * Reads a library object's private field: the dispatcher branches that stood for a library's
 * private lambda run its body on the object's own state.
 */
public final class FieldKit {

    private FieldKit() {
    }

    public static Object read(Object owner, String name) {
        try {
            // Only the runtime class's own fields are found, not inherited ones.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}

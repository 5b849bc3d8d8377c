// Stand-in for the Baidu ad SDK's internal class loader com.baidu.mobads.sdk.internal.c (not served by any
// registry): only the members this app calls. It loads the named class and makes an instance of it.
package com.baidu.mobads.sdk.internal;

public final class c {
    private static final c INSTANCE = new c();

    private c() {
    }

    public static c a() {
        return INSTANCE;
    }

    /** The loaded class of that name, or null when there is none. */
    public Loaded a(String className) {
        try {
            return new Loaded(Class.forName(className));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static final class Loaded {
        private final Class<?> type;

        Loaded(Class<?> type) {
            this.type = type;
        }

        /** A new instance of the class. */
        public Object a() {
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

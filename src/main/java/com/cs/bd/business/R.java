package com.cs.bd.business;

public final class R {
    /**
     * Resource id holder; the constant must match the generated resource table.
     */
    public static final class string {
        public static final int kwai_back = 2131755398;
    }
}

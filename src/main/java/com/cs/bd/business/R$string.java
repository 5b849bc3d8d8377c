package com.cs.bd.business;

/**
 * Resource id holder; the constant must match the generated resource table.
 */
public final class R$string {
    public static final int kwai_back = 2131755398;
}

package com.cs.bd.buytracker;

/**
 * The host's protocol-19 upload handler (given with the SDK's init parameters).
 */
public interface I1111Ill1l1_2 {
    void l1IIIIlllIII();
}

// Stand-in for a Pangle dynamic-layout node com.bytedance.sdk.component.adexpress.dynamic.v.la (not served
// by any registry): only the members this app calls.
package com.bytedance.sdk.component.adexpress.dynamic.v;

public class la {
    private final Brick brick;

    public la(String type) {
        this.brick = new Brick(type);
    }

    /** The node's brick: its type names what the node draws. */
    public Brick j() {
        return brick;
    }

    public static final class Brick {
        public final String type;

        Brick(String type) {
            this.type = type;
        }
    }
}

package com.bumptech.glide.manager;

/** The app's merged no-argument callback interface (an obfuscated name, no Glide class). */
public interface l111lllIIl1_2 {
    void l1ll1I1ll1lI();
}

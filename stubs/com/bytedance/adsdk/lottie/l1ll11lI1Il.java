package com.bytedance.adsdk.lottie;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Pangle ad SDK's copy of Lottie's LottieComposition (com.bytedance.adsdk.lottie,
 * obfuscated there): the animation a shape parser reads into. It collects the parse warnings and
 * holds the end frame.
 */
public class l1ll11lI1Il {
    public final Set<String> warnings = new LinkedHashSet<>();
    public float I111IlIl1Il1I;

    public void I1IlI1Ill11(String warning) {
        warnings.add(warning);
    }
}

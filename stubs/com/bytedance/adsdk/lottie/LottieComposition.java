package com.bytedance.adsdk.lottie;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Pangle ad SDK's copy of Lottie's LottieComposition (com.bytedance.adsdk.lottie):
 * the animation a shape parser reads into. It collects the parse warnings and
 * holds the end frame.
 */
public class LottieComposition {
    public final Set<String> warnings = new LinkedHashSet<>();
    public float endFrame;

    public void addWarning(String warning) {
        warnings.add(warning);
    }
}

package com.bytedance.adsdk.lottie;

/**
 * Stand-in for the Pangle ad SDK's copy of Lottie's LottieComposition (com.bytedance.adsdk.lottie,
 * obfuscated there): the animation a shape parser reads into. Only its type is used here.
 */
public class l1ll11lI1Il_2 {
}

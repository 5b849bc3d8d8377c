package animation;

import com.bytedance.adsdk.lottie.LottieComposition;

/** The composition the keyframe list parser builds keyframes for: an animation composition. */
public class Composition extends LottieComposition {
}

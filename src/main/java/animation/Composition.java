package animation;

import com.bytedance.adsdk.lottie.l1ll11lI1Il;

/** The composition the keyframe list parser builds keyframes for: an animation composition. */
public class Composition extends l1ll11lI1Il {
}

package path;

import android.graphics.PointF;

import com.bytedance.adsdk.lottie.LottieComposition;

import frames.Keyframe;

/** A keyframe of a position moving along a path. */
public class PathKeyframe extends Keyframe<PointF> {
    public PathKeyframe(LottieComposition composition, Keyframe<PointF> keyframe) {
        super(composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator, keyframe.startFrame, keyframe.endFrame);
    }
}

package effects;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A bitmap blur: prepared once for a source and radius, then run into an output bitmap.
 */
public interface BlurEffect {
    /**
     * Returns whether preparation succeeded; blur is for a prepared effect.
     */
    boolean prepare(Context context, Bitmap source, float radius);

    void blur(Bitmap in, Bitmap out);

    void release();
}

/*
 * Stand-in for the face-transformation service behind the aging and young-face screens (a model
 * no registry serves). It changes the face square of the photo with plain pixel work, fading out
 * towards the square's edge: aging greys and darkens the skin and draws fine lines across it, the
 * more the older the age asked for; young smooths the skin and brightens it. Enough for the
 * screens to run on real pictures, not a face model.
 */
package faceeffect;

import android.graphics.Bitmap;
import android.graphics.RectF;

public final class FaceEffect {
    private FaceEffect() {
    }

    /** The photo with the face in {@code face} aged to about {@code years}. */
    public static Bitmap age(Bitmap photo, RectF face, int years) {
        float strength = Math.min(1f, years / 100f);
        return change(photo, face, (px, x, y, w) -> {
            int c = px[y * w + x];
            float grey = 0.3f * (c >> 16 & 0xFF) + 0.59f * (c >> 8 & 0xFF) + 0.11f * (c & 0xFF);
            float line = y % 6 == 0 ? 0.75f : 0.9f;
            return new float[]{grey * line, grey * line, grey * line * 0.95f, strength};
        });
    }

    /** The photo with the face in {@code face} made younger: smoother and brighter skin. */
    public static Bitmap young(Bitmap photo, RectF face) {
        return change(photo, face, (px, x, y, w) -> {
            float[] sum = new float[4];
            int h = px.length / w;
            for (int dy = -2; dy <= 2; dy++) {
                for (int dx = -2; dx <= 2; dx++) {
                    int c = px[Math.min(h - 1, Math.max(0, y + dy)) * w + Math.min(w - 1, Math.max(0, x + dx))];
                    sum[0] += (c >> 16 & 0xFF) / 25f * 1.1f;
                    sum[1] += (c >> 8 & 0xFF) / 25f * 1.1f;
                    sum[2] += (c & 0xFF) / 25f * 1.1f;
                }
            }
            sum[3] = 1f;
            return sum;
        });
    }

    /** {r, g, b, weight} a pixel of the face turns into. */
    private interface PixelChange {
        float[] at(int[] px, int x, int y, int width);
    }

    private static Bitmap change(Bitmap photo, RectF face, PixelChange change) {
        int w = photo.getWidth();
        int h = photo.getHeight();
        int[] px = new int[w * h];
        photo.getPixels(px, 0, w, 0, 0, w, h);
        int[] out = px.clone();
        float cx = face.centerX();
        float cy = face.centerY();
        float rx = face.width() / 2;
        float ry = face.height() / 2;
        for (int y = Math.max(0, (int) face.top); y < Math.min(h, (int) face.bottom); y++) {
            for (int x = Math.max(0, (int) face.left); x < Math.min(w, (int) face.right); x++) {
                float d = ((x - cx) / rx) * ((x - cx) / rx) + ((y - cy) / ry) * ((y - cy) / ry);
                if (d >= 1) {
                    continue;
                }
                float[] to = change.at(px, x, y, w);
                float k = to[3] * (1 - d);
                int c = px[y * w + x];
                out[y * w + x] = (c & 0xFF000000)
                        | mix(c >> 16 & 0xFF, to[0], k) << 16 | mix(c >> 8 & 0xFF, to[1], k) << 8 | mix(c & 0xFF, to[2], k);
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int mix(int from, float to, float k) {
        return Math.min(255, Math.max(0, Math.round(from + (to - from) * k)));
    }
}

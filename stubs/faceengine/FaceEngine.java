/*
 * Stand-in for the face-landmark SDK's engine (no registry serves it). It finds faces as large
 * connected regions of skin-coloured pixels and lays the 102 landmarks out over each region in a
 * face's usual proportions; enough for the app's flows to run on real pictures, not a face model.
 */
package faceengine;

import android.content.Context;
import android.graphics.Bitmap;

import facemodel.FaceFeature;
import facesdk.FaceSdk;

import java.util.ArrayList;
import java.util.List;

public final class FaceEngine {
    private static final int GRID = 64;
    private static final FaceEngine INSTANCE = new FaceEngine();

    private FaceSdk.InitCallback callback;
    private boolean loaded;

    private FaceEngine() {
    }

    public static FaceEngine getInstance() {
        return INSTANCE;
    }

    public static FaceEngine getInstance(Context context, FaceSdk.InitCallback callback) {
        INSTANCE.callback = callback;
        return INSTANCE;
    }

    /** Loads the models for the given device type; the init callback hears the outcome. */
    public static void loadModels(int deviceType, int... models) {
        INSTANCE.loaded = models.length > 0;
        if (INSTANCE.callback != null) {
            if (INSTANCE.loaded) {
                INSTANCE.callback.success(0);
            } else {
                INSTANCE.callback.failed(-1);
            }
        }
    }

    public boolean isLoadSuccess() {
        return loaded;
    }

    public static int countFaces(Bitmap bitmap) {
        return regions(bitmap).size();
    }

    public static FaceInfo[] detect(Bitmap bitmap) {
        List<float[]> boxes = regions(bitmap);
        FaceInfo[] faces = new FaceInfo[boxes.size()];
        for (int i = 0; i < faces.length; i++) {
            faces[i] = new FaceInfo(landmarks(boxes.get(i)));
        }
        return faces;
    }

    /** Faces in an RGB (3 bytes a pixel) image of the given size. */
    public static FaceFeature[] detectFeatures(byte[] rgb, int width, int height) {
        int[] argb = new int[width * height];
        for (int i = 0; i < argb.length; i++) {
            argb[i] = 0xFF000000 | (rgb[i * 3] & 0xFF) << 16 | (rgb[i * 3 + 1] & 0xFF) << 8 | (rgb[i * 3 + 2] & 0xFF);
        }
        List<float[]> boxes = regions(argb, width, height);
        FaceFeature[] features = new FaceFeature[boxes.size()];
        for (int i = 0; i < features.length; i++) {
            float[] b = boxes.get(i);
            features[i] = new FaceFeature(b[0], b[1], b[0] + b[2], b[1] + b[3]);
        }
        return features;
    }

    private static List<float[]> regions(Bitmap bitmap) {
        if (bitmap == null) {
            return new ArrayList<>();
        }
        int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return regions(argb, bitmap.getWidth(), bitmap.getHeight());
    }

    /** Boxes {x, y, w, h} of the skin regions that cover at least 2% of a coarse grid over the image. */
    private static List<float[]> regions(int[] argb, int width, int height) {
        List<float[]> boxes = new ArrayList<>();
        if (width == 0 || height == 0) {
            return boxes;
        }
        int gw = Math.min(GRID, width);
        int gh = Math.min(GRID, height);
        boolean[] skin = new boolean[gw * gh];
        for (int gy = 0; gy < gh; gy++) {
            for (int gx = 0; gx < gw; gx++) {
                int c = argb[(gy * height / gh) * width + gx * width / gw];
                int r = c >> 16 & 0xFF;
                int g = c >> 8 & 0xFF;
                int b = c & 0xFF;
                skin[gy * gw + gx] = r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15;
            }
        }
        int[] stack = new int[gw * gh];
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start]) {
                continue;
            }
            int minX = gw, minY = gh, maxX = -1, maxY = -1, area = 0, top = 0;
            stack[top++] = start;
            skin[start] = false;
            while (top > 0) {
                int cell = stack[--top];
                int x = cell % gw;
                int y = cell / gw;
                area++;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                int[] next = {x > 0 ? cell - 1 : -1, x < gw - 1 ? cell + 1 : -1, y > 0 ? cell - gw : -1, y < gh - 1 ? cell + gw : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n]) {
                        skin[n] = false;
                        stack[top++] = n;
                    }
                }
            }
            if (area * 50 >= gw * gh) {
                float sx = (float) width / gw;
                float sy = (float) height / gh;
                boxes.add(new float[]{minX * sx, minY * sy, (maxX - minX + 1) * sx, (maxY - minY + 1) * sy});
            }
        }
        return boxes;
    }

    /** 102 landmarks over a face box: eyes, nose and mouth where a face has them, the rest on its outline. */
    private static float[] landmarks(float[] box) {
        float[] p = new float[204];
        for (int i = 0; i < 102; i++) {
            double a = 2 * Math.PI * i / 102;
            p[i * 2] = (float) (box[0] + box[2] * (0.5 + 0.5 * Math.cos(a)));
            p[i * 2 + 1] = (float) (box[1] + box[3] * (0.5 + 0.5 * Math.sin(a)));
        }
        float[][] features = {{0, 0.3f, 0.4f}, {32, 0.7f, 0.4f}, {16, 0.5f, 0.6f}, {36, 0.35f, 0.78f}, {44, 0.65f, 0.78f}};
        for (float[] f : features) {
            int i = (int) f[0];
            p[i * 2] = box[0] + box[2] * f[1];
            p[i * 2 + 1] = box[1] + box[3] * f[2];
        }
        return p;
    }
}

package com.cs.bd.framework.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's assets as plain files: {@link #copyAssets} copies an asset folder under
 * {@link #ASSETDIR}, where code that needs file paths reads them.
 */
public final class AssetsUtil {
    /** The folder the assets are copied to; set by {@link #copyAssets}. */
    public static String ASSETDIR = "";

    private AssetsUtil() {
    }

    public static String getASSETDIR() {
        return ASSETDIR;
    }

    /** Copies the asset folder {@code path} (and below) under the app's files, once per file. */
    public static synchronized void copyAssets(Context context, String path) throws IOException {
        // The class lock keeps concurrent calls from writing the same file at once.
        File root = new File(context.getFilesDir(), "assets");
        // ASSETDIR is set on every call, even when nothing gets copied.
        ASSETDIR = root.getAbsolutePath();
        AssetManager assets = context.getAssets();
        String[] children = assets.list(path);
        // list() gives no children for a file, so the path is copied as a file.
        if (children == null || children.length == 0) {
            File target = new File(root, path);
            // Existing files are kept as they are; only missing ones are copied.
            if (target.exists()) {
                return;
            }
            target.getParentFile().mkdirs();
            try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return;
        }
        for (String child : children) {
            // Each level adds its child name, so target paths mirror the asset tree.
            copyAssets(context, path + "/" + child);
        }
    }
}

/*
 * Runs one of six actions on a single untyped target, chosen by an integer kind fixed at
 * construction. run casts the target to the type that its kind expects, so a non-null target of
 * the wrong type fails with a ClassCastException.
 */
package androidx.fragment.app;

import android.media.MediaCodec;
import android.view.View;

import com.anythink.core.common.q.a.j;
import com.cs.bd.album.AlbumActivity;
import com.cs.bd.album.camera.CameraFragment;
import com.cs.bd.framework.utils.kit.MainThreadKit;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * Runnable that performs one of several posted actions on {@code target}, selected by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Values 0 to 4 each pick a specific action, and any other value falls to the default branch.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Makes every view in the list invisible while keeping its layout space.
                FragmentTransition.setViewVisibility((ArrayList) target, View.INVISIBLE);
                break;
            }
            case 1: {
                j.ll1lI1l11ll11((j) target);
                break;
            }
            case 2: {
                AlbumActivity.onImagesLoaded((AlbumActivity) target);
                break;
            }
            case 3: {
                CameraFragment.onViewReady((CameraFragment) target);
                break;
            }
            case 4: {
                MainThreadKit.invokeBlock((Function0) target);
                break;
            }
            // Any kind outside 0 to 4, including negative values, starts the target as a
            // MediaCodec.
            default: {
                ((MediaCodec) target).start();
                break;
            }
        }
    }
}

/*
 * Wraps one target object and routes each of several callback interfaces to a call on it: an OETF
 * lookup on an Rgb, a tracker protocol upload, permission results sent to an activity chosen by
 * kind, starting an Animator, padding a search toolbar for window insets, and cancelling a
 * fragment operation. The target must have the type that the invoked callback expects, or the cast
 * throws ClassCastException.
 */
package androidx.compose.ui.graphics.colorspace;

import android.animation.Animator;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.CancellationSignal;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.SpecialEffectsController;

import com.cs.bd.album.AlbumActivity;
import com.cs.bd.beanimal.BeAnimalActivity;
import com.cs.bd.buychannel.BuyChannelApi;
import com.cs.bd.buychannel.BuySdkInitParams;
import com.cs.bd.buytracker.TrackerCallback;
import com.google.android.material.animation.AnimatableView;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;

import java.util.Map;

public final class RgbOetfDispatcher implements DoubleFunction, CancellationSignal.OnCancelListener, ActivityResultCallback, TrackerCallback, AnimatableView.Listener, ViewUtils.OnApplyWindowInsetsListener {
    /**
     * Read only in onActivityResult: 2 sends a Map of results to AlbumActivity, and any other
     * value sends a Boolean to BeAnimalActivity.
     */
    public final int kind;
    public final Object target;

    public RgbOetfDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        return ((Rgb) this.target).getOetf().invoke(d);
    }

    @Override // com.cs.bd.buytracker.TrackerCallback
    public final void uploadProtocol19() {
        BuyChannelApi.handleProtocol19((BuySdkInitParams) this.target);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 2:
                AlbumActivity.onPermissionsResult((AlbumActivity) this.target, (Map) obj);
                return;
            default:
                BeAnimalActivity.onPermissionResult((BeAnimalActivity) this.target, (Boolean) obj);
                return;
        }
    }

    @Override // com.google.android.material.animation.AnimatableView.Listener
    public final void onAnimationEnd() {
        ((Animator) this.target).start();
    }

    @Override // com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        // SearchView's toolbar keeps its padding and adds the system window insets at its sides.
        Toolbar toolbar = ((SearchView) this.target).getToolbar();
        boolean rtl = ViewUtils.isLayoutRtl(toolbar);
        // In RTL the start padding sits on the right, so start and end swap; for example, RTL with
        // start 16, end 8, left inset 24 and right inset 0 gives left padding 8+24=32 and right
        // padding 16+0=16.
        toolbar.setPadding((rtl ? padding.end : padding.start) + insets.getSystemWindowInsetLeft(), padding.top,
                (rtl ? padding.start : padding.end) + insets.getSystemWindowInsetRight(), padding.bottom);
        // Returns the insets as given, so nothing is consumed here.
        return insets;
    }

    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        ((SpecialEffectsController.Operation) this.target).cancel();
    }
}

/*
 * Routes several callbacks to one target: item clicks to AlbumActivity, a double function that
 * evaluates the parametric transfer response from a TransferParameters, a player listener event,
 * and activity results chosen by kind. Each callback casts target to the type it needs, so a
 * wrapper must be built with the target that matches the callback it will serve.
 */
package androidx.compose.ui.graphics.colorspace;

import media.PlayerSession;

import listener.ItemClickListener;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cs.bd.album.AlbumActivity;
import com.cs.bd.album.AlbumContractKt;
import com.cs.bd.album.data.AlbumResult;
import com.cs.bd.youngFace.YoungFaceActivity;

import kotlin.jvm.functions.Function1;

import util.EventFlags;
import util.ListenerRegistry;

public final class TransferEotfDispatcher implements DoubleFunction, ItemClickListener, ActivityResultCallback, ListenerRegistry.Event {
    /**
     * Read only in onActivityResult: 2 passes an AlbumResult to a Function1 through
     * AlbumContractKt, and any other value passes a Boolean permission result to
     * YoungFaceActivity.
     */
    public final int kind;
    public final Object target;

    public TransferEotfDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // listener.ItemClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        AlbumActivity.onItemClick((AlbumActivity) this.target, baseQuickAdapter, view, position);
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        TransferParameters p = (TransferParameters) this.target;
        // Reads all seven transfer parameters on every call and hands them, together with d, to
        // ColorSpaceKt.response.
        return ColorSpaceKt.response(d, p.getA(), p.getB(), p.getC(), p.getD(), p.getE(), p.getF(), p.getGamma());
    }

    @Override // util.ListenerRegistry.Event
    public final void invoke(Object obj, EventFlags eventFlags) {
        PlayerSession.Listener owner = (PlayerSession.Listener) obj;
        PlayerSession.Events events = (PlayerSession.Events) eventFlags;
        owner.getClass();
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 2:
                AlbumContractKt.deliverResult((Function1) this.target, (AlbumResult) obj);
                return;
            default:
                YoungFaceActivity.onPermissionResult((YoungFaceActivity) this.target, (Boolean) obj);
                return;
        }
    }
}

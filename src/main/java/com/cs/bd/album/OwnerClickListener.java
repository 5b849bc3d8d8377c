/*
 * Routes a view click to one of five static handlers on dialogs or activities, passing the stored
 * owner and the clicked view. The constructor's type code picks the handler and thus the class
 * owner must have.
 */
package com.cs.bd.album;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.cs.bd.album.uibase.CommonConfirmDialog;
import com.cs.bd.intro.IntroActivity;
import com.cs.bd.oldface.FaceAgingActivity;
import com.cs.bd.youngFace.YoungFaceActivity;

public final class OwnerClickListener implements View.OnClickListener {
    // Selects which handler onClick() forwards to.
    public final int type;
    public final LifecycleOwner owner;

    public OwnerClickListener(LifecycleOwner owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                AlbumTipDialogFragment.onAlbumTipClick((AlbumTipDialogFragment) owner, view);
                return;
            case 1:
                CommonConfirmDialog.onConfirmClick((CommonConfirmDialog) owner, view);
                return;
            case 2:
                IntroActivity.onCloseClick((IntroActivity) owner, view);
                return;
            case 3:
                FaceAgingActivity.onFaceAgingRetry((FaceAgingActivity) owner, view);
                return;
            // Every type other than 0 to 3 falls through to the young-face retry handler, so an
            // unexpected code still casts owner to YoungFaceActivity.
            default:
                YoungFaceActivity.onYoungFaceRetry((YoungFaceActivity) owner, view);
                return;
        }
    }
}

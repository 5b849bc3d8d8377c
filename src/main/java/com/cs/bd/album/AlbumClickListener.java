/*
 * Routes a view click to one of five screen-specific static handlers, passing along the stored
 * target and the clicked view. The type chosen at construction fixes which handler runs and which
 * class target must have.
 */
package com.cs.bd.album;

import android.view.KeyEvent;
import android.view.View;

import com.cs.bd.beanimal.BeAnimalActivity;
import com.cs.bd.common.widget.PermissionDeniedBottomSheet;
import com.cs.bd.oldface.FaceAgingActivity;
import com.cs.bd.youngFace.YoungFaceActivity;

public final class AlbumClickListener implements View.OnClickListener {
    // Selects which handler onClick() forwards to.
    public final int type;
    /**
     * Held as KeyEvent.Callback so one field can carry the activities, the bottom sheet or a View;
     * each case casts it to the class its handler expects.
     */
    public final KeyEvent.Callback target;

    public AlbumClickListener(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                AlbumActivity.onAlbumClick((View) target, view);
                return;
            case 1:
                BeAnimalActivity.onSaveClick((BeAnimalActivity) target, view);
                return;
            case 2:
                PermissionDeniedBottomSheet.onDeniedClick((PermissionDeniedBottomSheet) target, view);
                return;
            case 3:
                FaceAgingActivity.onFaceAgingClick((FaceAgingActivity) target, view);
                return;
            default:
                YoungFaceActivity.onYoungFaceClick((YoungFaceActivity) target, view);
                return;
        }
    }
}

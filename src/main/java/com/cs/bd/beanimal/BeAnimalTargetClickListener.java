/*
 * Dispatches a click by index to one of three handlers, casting the untyped target: 0 to
 * BeAnimalActivity.onChangeAgainClick, 1 to PermissionDeniedForeverBottomSheet.onSettingsClick,
 * and anything else to YoungFaceActivity.onRetryClick.
 */
package com.cs.bd.beanimal;

import android.view.View;

import com.cs.bd.common.widget.PermissionDeniedForeverBottomSheet;
import com.cs.bd.youngFace.YoungFaceActivity;

public final class BeAnimalTargetClickListener implements View.OnClickListener {
    // Selects which target's click handler runs.
    public final int index;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                BeAnimalActivity.onChangeAgainClick((BeAnimalActivity)this.target, view);
                return;
            }
            case 1: {
                PermissionDeniedForeverBottomSheet.onSettingsClick((PermissionDeniedForeverBottomSheet)this.target, view);
                return;
            }
        }
        // Cases 0 and 1 return early, so only other indexes reach this retry call, and the target
        // must then be a YoungFaceActivity.
        YoungFaceActivity.onRetryClick((YoungFaceActivity)this.target, view);
    }

    public BeAnimalTargetClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }
}

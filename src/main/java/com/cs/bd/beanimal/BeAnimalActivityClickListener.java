/*
 * Handles a close click for one of two activities: index 0 calls BeAnimalActivity.onCloseClick,
 * and any other index falls past the switch to FaceAgingActivity.onCloseClick, with the stored
 * activity cast to the matching class.
 */
package com.cs.bd.beanimal;

import android.view.View;

import com.cs.bd.framework.base.BaseActivity;
import com.cs.bd.oldface.FaceAgingActivity;

public final class BeAnimalActivityClickListener implements View.OnClickListener {
    // Selects which activity's click handler runs.
    public final int index;
    public final BaseActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                BeAnimalActivity.onCloseClick((BeAnimalActivity)this.activity, view);
                return;
            }
        }
        // Reached for every index except 0.
        FaceAgingActivity.onCloseClick((FaceAgingActivity)this.activity, view);
    }

    public BeAnimalActivityClickListener(BaseActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
}

package com.cs.bd.beanimal;

import android.view.View;

import com.cs.bd.framework.base.BaseActivity;
import com.cs.bd.oldface.FaceAgingActivity;

/**
 * Dispatches a close click to one of two activities; index 0 picks BeAnimalActivity and every
 * other value picks FaceAgingActivity.
 */
public final /* synthetic */ class BeAnimalActivityClickListener implements View.OnClickListener {
    // Selects which activity's click handler runs.
    public final /* synthetic */ int index;
    public final /* synthetic */ BaseActivity activity;

    @Override
    public final /* synthetic */ void onClick(View view) {
        switch (this.index) {
            case 0: {
                BeAnimalActivity.onCloseClick((BeAnimalActivity)this.activity, view);
                return;
            }
        }
        // Reached for any index but 0; the activity must then be a FaceAgingActivity.
        FaceAgingActivity.onCloseClick((FaceAgingActivity)this.activity, view);
    }

    public /* synthetic */ BeAnimalActivityClickListener(BaseActivity baseActivity, int n) {
        this.index = n;
        this.activity = baseActivity;
    }
}

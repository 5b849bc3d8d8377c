/*
 * Sends a click to one of four handlers by index, casting the stored lifecycle owner to that
 * handler's class: 0 is the BeAnimalActivity change-picture click, 1 unlocks in
 * FuncAdUnlockFragment, 2 saves in FaceAgingActivity, and any other index cancels a
 * ContactUsDialog.
 */
package com.cs.bd.beanimal;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.cs.bd.funcUnlock.FuncAdUnlockFragment;
import com.cs.bd.oldface.FaceAgingActivity;
import com.cs.bd.setting.dialog.ContactUsDialog;

public final class BeAnimalOwnerClickListener implements View.OnClickListener {
    // Selects which owner's click handler runs.
    public final int index;
    public final LifecycleOwner owner;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                BeAnimalActivity.onChangePicClick((BeAnimalActivity)this.owner, view);
                return;
            }
            case 1: {
                FuncAdUnlockFragment.onUnlockClick((FuncAdUnlockFragment)this.owner, view);
                return;
            }
            case 2: {
                FaceAgingActivity.onSaveClick((FaceAgingActivity)this.owner, view);
                return;
            }
            // Indexes 3 and above, and negative ones, all land here, so the owner must then be a
            // ContactUsDialog or the cast throws.
            default: {
                ContactUsDialog.onCancelClick((ContactUsDialog)this.owner, view);
            }
        }
    }

    public BeAnimalOwnerClickListener(LifecycleOwner owner, int index) {
        this.index = index;
        this.owner = owner;
    }
}

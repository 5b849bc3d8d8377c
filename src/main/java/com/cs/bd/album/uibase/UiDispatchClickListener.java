/*
 * Routes a click to one of three screen handlers chosen by index, casting the stored target to
 * that screen's type: 0 confirms a dialog, 1 is the intro start click, and any other index is the
 * YoungFaceActivity back click.
 */
package com.cs.bd.album.uibase;

import android.view.View;

import com.cs.bd.intro.IntroActivity;
import com.cs.bd.youngFace.YoungFaceActivity;

public final class UiDispatchClickListener implements View.OnClickListener {
    // Selects which screen's click handler runs.
    public final int index;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                CommonConfirmDialog.onConfirmClick((CommonConfirmDialog)this.target, view);
                return;
            }
            case 1: {
                IntroActivity.onStartClick((IntroActivity)this.target, view);
                return;
            }
            // The target must match the index's type, or the cast throws ClassCastException.
            default: {
                YoungFaceActivity.onBackClick((YoungFaceActivity)this.target, view);
            }
        }
    }

    public UiDispatchClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }
}

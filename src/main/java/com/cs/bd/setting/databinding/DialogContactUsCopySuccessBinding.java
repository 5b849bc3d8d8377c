package com.cs.bd.setting.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout dialog_contact_us_copy_success, bound by CopySuccessDialog from its popup content.
 */
public final class DialogContactUsCopySuccessBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView label;

    /**
     * Both views are required non-null. The binding only holds them.
     */
    public DialogContactUsCopySuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    /**
     * Returns LinearLayout rather than View, so callers need no cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

package com.cs.bd.setting.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout dialog_contact_us, bound by ContactUsDialog from its popup content.
 */
public final class DialogContactUsBinding implements ViewBinding {
    /**
     * The layout's root. It is kept private, so callers reach it only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout dialogBackground;
    @NonNull
    public final LinearLayout wechatIdLayout;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView wechatIdText;
    @NonNull
    public final TextView wechatIdIntroText;

    /**
     * Every view is taken as given and stored once. Nothing is looked up here.
     */
    public DialogContactUsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout dialogBackground,
            @NonNull LinearLayout wechatIdLayout, @NonNull TextView cancelText, @NonNull TextView confirmText,
            @NonNull TextView descText, @NonNull TextView wechatIdText, @NonNull TextView wechatIdIntroText) {
        this.rootView = rootView;
        this.dialogBackground = dialogBackground;
        this.wechatIdLayout = wechatIdLayout;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.descText = descText;
        this.wechatIdText = wechatIdText;
        this.wechatIdIntroText = wechatIdIntroText;
    }

    /**
     * Narrows ViewBinding's View return type to FrameLayout, so callers need no cast.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}

package com.cs.bd.camera.intro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cs.bd.camera.intro.R;

/**
 * Holds the views of the intro screen: the video container, the close button and the try button
 * with its shadow.
 */
public final class ActivityIntroBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View btnShadow;

    @NonNull
    public final ImageView imageViewClose;

    @NonNull
    public final TextView tvTry;

    @NonNull
    public final FrameLayout videoContainer;

    private ActivityIntroBinding(@NonNull FrameLayout rootView, @NonNull View btnShadow,
            @NonNull ImageView imageViewClose, @NonNull TextView tvTry, @NonNull FrameLayout videoContainer) {
        this.rootView = rootView;
        this.btnShadow = btnShadow;
        this.imageViewClose = imageViewClose;
        this.tvTry = tvTry;
        this.videoContainer = videoContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout comes from the app's R and the ids from this module's R. The root is inflated
        // with no parent, so the caller attaches it.
        View root = inflater.inflate(com.cs.bd.paipaixiu.R.layout.activity_intro, null, false);
        // The root must be a FrameLayout or the cast throws. Each id has to be in the layout,
        // since findChildViewById gives null for a missing one.
        return new ActivityIntroBinding((FrameLayout) root,
                ViewBindings.findChildViewById(root, R.id.btn_shadow),
                ViewBindings.findChildViewById(root, R.id.imageView_close),
                ViewBindings.findChildViewById(root, R.id.tv_try),
                ViewBindings.findChildViewById(root, R.id.video_container));
    }
}

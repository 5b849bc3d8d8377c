package com.cs.bd.paipaixiu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cs.bd.paipaixiu.R;

/**
 * Holds the views of the splash layout: the agreement panel with its two buttons, and the logo,
 * progress bar and app name shown once the agreement is accepted.
 */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button agreeButton;

    @NonNull
    public final TextView appNameText;

    @NonNull
    public final Button disagreeButton;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout userAgreementLayout;

    @NonNull
    public final TextView userAgreementText;

    private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull Button agreeButton,
            @NonNull TextView appNameText, @NonNull Button disagreeButton, @NonNull ImageView logoImage,
            @NonNull ProgressBar progressBar, @NonNull LinearLayout userAgreementLayout,
            @NonNull TextView userAgreementText) {
        this.rootView = rootView;
        this.agreeButton = agreeButton;
        this.appNameText = appNameText;
        this.disagreeButton = disagreeButton;
        this.logoImage = logoImage;
        this.progressBar = progressBar;
        this.userAgreementLayout = userAgreementLayout;
        this.userAgreementText = userAgreementText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is inflated without a parent, so the root's layout params from the XML apply
        // only once a parent adds it.
        return bind(inflater.inflate(R.layout.activity_splash, null, false));
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException unless the layout's root is a FrameLayout. Every view
        // is looked up by id among the root's descendants, so the layout must keep all seven ids.
        return new ActivitySplashBinding((FrameLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.agree_button),
                ViewBindings.findChildViewById(rootView, R.id.app_name_text),
                ViewBindings.findChildViewById(rootView, R.id.disagree_button),
                ViewBindings.findChildViewById(rootView, R.id.logo_image),
                ViewBindings.findChildViewById(rootView, R.id.progress_bar),
                ViewBindings.findChildViewById(rootView, R.id.user_agreement_layout),
                ViewBindings.findChildViewById(rootView, R.id.user_agreement_text));
    }
}

package com.cs.bd.camera.beAnimal.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of the scanning screen, from the root layout down to the Lottie animation and
 * its label.
 */
public final class ActivityPreBeAnimalBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final LottieAnimationView lavScanning;

    @NonNull
    public final TextView tvPreAnimalScanning;

    /**
     * Only stores the four views it is given and checks none of them.
     */
    public ActivityPreBeAnimalBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView ivBackground, @NonNull LottieAnimationView lavScanning, @NonNull TextView tvPreAnimalScanning) {
        this.rootLayout = rootLayout;
        this.ivBackground = ivBackground;
        this.lavScanning = lavScanning;
        this.tvPreAnimalScanning = tvPreAnimalScanning;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}

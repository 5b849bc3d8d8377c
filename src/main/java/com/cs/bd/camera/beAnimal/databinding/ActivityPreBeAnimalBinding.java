/*
 * Binds the activity_pre_be_animal layout. inflate builds the tree without a parent and looks up
 * the image, Lottie animation and text views by id, and the constructor stores them in final
 * fields alongside the root ConstraintLayout that getRoot returns.
 */
package com.cs.bd.camera.beAnimal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cs.bd.camera.beAnimal.R;

public final class ActivityPreBeAnimalBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView ivOriginal;

    @NonNull
    public final LottieAnimationView lavScanning;

    @NonNull
    public final TextView tvPreAnimalScanning;

    public ActivityPreBeAnimalBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView ivOriginal, @NonNull LottieAnimationView lavScanning, @NonNull TextView tvPreAnimalScanning) {
        this.rootLayout = rootLayout;
        this.ivOriginal = ivOriginal;
        this.lavScanning = lavScanning;
        this.tvPreAnimalScanning = tvPreAnimalScanning;
    }

    @NonNull
    public static ActivityPreBeAnimalBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_pre_be_animal, null, false);
        // As in the other binding, the root cast and the typed findViewById results throw
        // ClassCastException if the layout's views differ in kind; only these three ids are looked
        // up.
        return new ActivityPreBeAnimalBinding((ConstraintLayout) root, root.findViewById(R.id.iv_original),
                root.findViewById(R.id.lav_scanning), root.findViewById(R.id.tv_pre_animal_scanning));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}

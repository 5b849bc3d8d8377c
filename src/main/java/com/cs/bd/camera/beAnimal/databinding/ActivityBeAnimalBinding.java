/*
 * Holds direct references to the views of the activity_be_animal layout, so callers reach them
 * through fields instead of repeated lookups. The static inflate method builds the view tree once
 * with no parent, looks up each child by its resource id and passes them all to the constructor in
 * one call. getRoot then returns the top ConstraintLayout that was inflated. Every field is final
 * and set only in the constructor, so a binding's references never change after creation.
 */
package com.cs.bd.camera.beAnimal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cs.bd.camera.beAnimal.R;
import com.cs.bd.framework.widget.view.AppTextView;
import com.cs.bd.framework.widget.view.ShadowLayout;

public final class ActivityBeAnimalBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView ivOriginal;

    @NonNull
    public final ImageView ivResul;

    @NonNull
    public final LinearLayout llDesc;

    @NonNull
    public final ImageView ivScanning;

    @NonNull
    public final ConstraintLayout clPhoto;

    @NonNull
    public final ConstraintLayout clBackground;

    @NonNull
    public final FrameLayout flAdContainer;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView btnHome;

    @NonNull
    public final ImageView btnRestart;

    @NonNull
    public final ShadowLayout btnSave;

    @NonNull
    public final AppTextView tvTitle;

    @NonNull
    public final View vSpace;

    @NonNull
    public final ImageView ivOriginalBegin;

    @NonNull
    public final FrameLayout flSurfaceContainer;

    @NonNull
    public final AppTextView tvAnimal;

    @NonNull
    public final ShadowLayout slOriginal;

    /**
     * Stores each view exactly as given and does no lookup or checking of its own, so inflate is
     * what ties these fields to the layout's ids.
     */
    public ActivityBeAnimalBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView ivOriginal, @NonNull ImageView ivResul, @NonNull LinearLayout llDesc, @NonNull ImageView ivScanning, @NonNull ConstraintLayout clPhoto, @NonNull ConstraintLayout clBackground, @NonNull FrameLayout flAdContainer, @NonNull ImageView backButton, @NonNull ImageView btnHome, @NonNull ImageView btnRestart, @NonNull ShadowLayout btnSave, @NonNull AppTextView tvTitle, @NonNull View vSpace, @NonNull ImageView ivOriginalBegin, @NonNull FrameLayout flSurfaceContainer, @NonNull AppTextView tvAnimal, @NonNull ShadowLayout slOriginal) {
        this.rootLayout = rootLayout;
        this.ivOriginal = ivOriginal;
        this.ivResul = ivResul;
        this.llDesc = llDesc;
        this.ivScanning = ivScanning;
        this.clPhoto = clPhoto;
        this.clBackground = clBackground;
        this.flAdContainer = flAdContainer;
        this.backButton = backButton;
        this.btnHome = btnHome;
        this.btnRestart = btnRestart;
        this.btnSave = btnSave;
        this.tvTitle = tvTitle;
        this.vSpace = vSpace;
        this.ivOriginalBegin = ivOriginalBegin;
        this.flSurfaceContainer = flSurfaceContainer;
        this.tvAnimal = tvAnimal;
        this.slOriginal = slOriginal;
    }

    @NonNull
    public static ActivityBeAnimalBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, this returns the layout's own top view,
        // unattached; layout_ attributes on that top view are not applied, because there is no
        // parent to build params from.
        View root = inflater.inflate(R.layout.activity_be_animal, null, false);
        // The cast assumes the layout's top element is a ConstraintLayout, and each generic
        // findViewById result is cast to its constructor parameter's type, so a view of another
        // kind under one of these ids throws ClassCastException here. Arguments must follow the
        // constructor's parameter order; swapping two ImageView lookups would still compile but
        // bind the wrong views.
        return new ActivityBeAnimalBinding((ConstraintLayout) root, root.findViewById(R.id.iv_original),
                root.findViewById(R.id.iv_resul), root.findViewById(R.id.ll_desc), root.findViewById(R.id.iv_scanning),
                root.findViewById(R.id.cl_photo), root.findViewById(R.id.cl_background), root.findViewById(R.id.fl_ad_container),
                root.findViewById(R.id.backButton), root.findViewById(R.id.btn_home), root.findViewById(R.id.btn_restart),
                root.findViewById(R.id.btn_save), root.findViewById(R.id.tv_title), root.findViewById(R.id.v_space),
                root.findViewById(R.id.iv_original_begin), root.findViewById(R.id.fl_surface_container),
                root.findViewById(R.id.tv_animal), root.findViewById(R.id.sl_original));
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the same top view that inflate cast and stored, which is the one a caller places
        // on screen.
        return rootLayout;
    }
}

/*
 * Binds the activity_add_device layout, whose LinearLayout root holds four RoundConstraintLayout
 * containers and four ImageViews. bind finds the eight children one at a time by id and calls the
 * private constructor only when every lookup succeeds. Otherwise it converts the last id it tried
 * to its resource name and throws. The root is exposed twice, through getRoot and through the
 * public llRoot field, and both refer to the same object. Instances hold no state beyond these
 * final view references.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundConstraintLayout;
import com.ld.wifi.dashcam.R;

/**
 * <p>添加设备</p>
 */
public final class ActivityAddDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBackCam;

    @NonNull
    public final ImageView ivFourGCam;

    @NonNull
    public final ImageView ivHaveScreen;

    @NonNull
    public final ImageView ivNoScreen;

    /**
     * bind fills this by casting the root itself rather than searching for a child, so it always
     * equals getRoot().
     */
    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final RoundConstraintLayout rlBackCam;

    @NonNull
    public final RoundConstraintLayout rlFourGCam;

    @NonNull
    public final RoundConstraintLayout rlHaveScreenCam;

    @NonNull
    public final RoundConstraintLayout rlNoScreenCam;

    /**
     * Within this class only bind calls this constructor, and only after every argument has been
     * found, so no field is ever null.
     */
    private ActivityAddDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackCam,
            @NonNull ImageView ivFourGCam, @NonNull ImageView ivHaveScreen,
            @NonNull ImageView ivNoScreen, @NonNull LinearLayout llRoot,
            @NonNull RoundConstraintLayout rlBackCam, @NonNull RoundConstraintLayout rlFourGCam,
            @NonNull RoundConstraintLayout rlHaveScreenCam,
            @NonNull RoundConstraintLayout rlNoScreenCam) {
        this.rootView = rootView;
        this.ivBackCam = ivBackCam;
        this.ivFourGCam = ivFourGCam;
        this.ivHaveScreen = ivHaveScreen;
        this.ivNoScreen = ivNoScreen;
        this.llRoot = llRoot;
        this.rlBackCam = rlBackCam;
        this.rlFourGCam = rlFourGCam;
        this.rlHaveScreenCam = rlHaveScreenCam;
        this.rlNoScreenCam = rlNoScreenCam;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach false and added by hand afterwards; attachToParent true
        // with a null parent ends in a NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_add_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        missingId: {
            id = R.id.iv_back_cam;
            ImageView ivBackCam = ViewBindings.findChildViewById(rootView, id);
            if (ivBackCam == null) {
                break missingId;
            }

            id = R.id.iv_four_g_cam;
            ImageView ivFourGCam = ViewBindings.findChildViewById(rootView, id);
            if (ivFourGCam == null) {
                break missingId;
            }

            id = R.id.iv_have_screen;
            ImageView ivHaveScreen = ViewBindings.findChildViewById(rootView, id);
            if (ivHaveScreen == null) {
                break missingId;
            }

            id = R.id.iv_no_screen;
            ImageView ivNoScreen = ViewBindings.findChildViewById(rootView, id);
            if (ivNoScreen == null) {
                break missingId;
            }

            // llRoot needs no lookup or null check because it is the root cast to LinearLayout. id
            // is not changed here, so this step can never be the one reported as missing.
            LinearLayout llRoot = (LinearLayout) rootView;

            id = R.id.rl_back_cam;
            RoundConstraintLayout rlBackCam = ViewBindings.findChildViewById(rootView, id);
            if (rlBackCam == null) {
                break missingId;
            }

            id = R.id.rl_four_g_cam;
            RoundConstraintLayout rlFourGCam = ViewBindings.findChildViewById(rootView, id);
            if (rlFourGCam == null) {
                break missingId;
            }

            id = R.id.rl_have_screen_cam;
            RoundConstraintLayout rlHaveScreenCam = ViewBindings.findChildViewById(rootView, id);
            if (rlHaveScreenCam == null) {
                break missingId;
            }

            // If this last lookup fails, id is R.id.rl_no_screen_cam and the thrown message ends
            // in id/rl_no_screen_cam.
            id = R.id.rl_no_screen_cam;
            RoundConstraintLayout rlNoScreenCam = ViewBindings.findChildViewById(rootView, id);
            if (rlNoScreenCam == null) {
                break missingId;
            }

            return new ActivityAddDeviceBinding((LinearLayout) rootView, ivBackCam, ivFourGCam,
                    ivHaveScreen, ivNoScreen, llRoot, rlBackCam, rlFourGCam, rlHaveScreenCam,
                    rlNoScreenCam);
        }
        // The message is the fixed prefix joined to the full resource name of whichever id was
        // last assigned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

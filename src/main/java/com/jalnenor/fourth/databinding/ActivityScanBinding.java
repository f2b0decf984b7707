/*
 * Gives typed references to the views of the scan layout, including a camera PreviewView, a
 * ViewfinderView overlay, three ImageViews and a RoundTextView. inflate builds the layout and
 * hands the root to bind. bind checks the nine required children in the order written and only
 * then calls the private constructor. A missing child aborts with an exception naming its ID;
 * otherwise every field is set once.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundTextView;
import com.jalnenor.fourth.R;
import com.king.view.viewfinderview.ViewfinderView;

public final class ActivityScanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout inside the root, distinct from rootView; getRoot never returns this one.
     */
    @NonNull
    public final ConstraintLayout clOpenGallery;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivFlashlight;

    @NonNull
    public final ImageView ivGallery;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final RoundTextView rtvManualInput;

    @NonNull
    public final TextView tvGallery;

    @NonNull
    public final TextView tvScanTips;

    @NonNull
    public final ViewfinderView viewfinderView;

    private ActivityScanBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clOpenGallery, @NonNull ImageView ivBack,
            @NonNull ImageView ivFlashlight, @NonNull ImageView ivGallery,
            @NonNull PreviewView previewView, @NonNull RoundTextView rtvManualInput,
            @NonNull TextView tvGallery, @NonNull TextView tvScanTips,
            @NonNull ViewfinderView viewfinderView) {
        this.rootView = rootView;
        this.clOpenGallery = clOpenGallery;
        this.ivBack = ivBack;
        this.ivFlashlight = ivFlashlight;
        this.ivGallery = ivGallery;
        this.previewView = previewView;
        this.rtvManualInput = rtvManualInput;
        this.tvGallery = tvGallery;
        this.tvScanTips = tvScanTips;
        this.viewfinderView = viewfinderView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root. The root is attached
        // only below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScanBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        // Each check assigns id first, so the value at the break is the failing one. If both
        // ivFlashlight and viewfinderView are missing, the message names ivFlashlight because it
        // is looked up earlier.
        missingId: {
            id = R.id.cl_open_gallery;
            ConstraintLayout clOpenGallery = ViewBindings.findChildViewById(rootView, id);
            if (clOpenGallery == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivFlashlight;
            ImageView ivFlashlight = ViewBindings.findChildViewById(rootView, id);
            if (ivFlashlight == null) {
                break missingId;
            }

            id = R.id.iv_gallery;
            ImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
            if (ivGallery == null) {
                break missingId;
            }

            id = R.id.previewView;
            // The generic lookup is cast to PreviewView here, so a view of another class under
            // this ID throws ClassCastException instead of breaking out.
            PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            id = R.id.rtv_manual_input;
            RoundTextView rtvManualInput = ViewBindings.findChildViewById(rootView, id);
            if (rtvManualInput == null) {
                break missingId;
            }

            id = R.id.tv_gallery;
            TextView tvGallery = ViewBindings.findChildViewById(rootView, id);
            if (tvGallery == null) {
                break missingId;
            }

            id = R.id.tv_scan_tips;
            TextView tvScanTips = ViewBindings.findChildViewById(rootView, id);
            if (tvScanTips == null) {
                break missingId;
            }

            id = R.id.viewfinderView;
            ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
            if (viewfinderView == null) {
                break missingId;
            }

            // Only reached after all nine lookups succeed; the root must itself be a
            // ConstraintLayout for this cast to pass.
            return new ActivityScanBinding((ConstraintLayout) rootView, clOpenGallery, ivBack,
                    ivFlashlight, ivGallery, previewView, rtvManualInput, tvGallery, tvScanTips,
                    viewfinderView);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the exception
        // text is readable rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed references to the scanx layout: a QRCodeReaderView, a RelativeLayout container, two
 * ImageViews and a RoundTextView, all under a FrameLayout root. bind checks the five children in
 * the order written and builds the object only when each is found. Otherwise it throws with the
 * first missing ID.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundTextView;
import com.jalnenor.fourth.R;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

public final class ActivityScanxBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivGreen;

    @NonNull
    public final QRCodeReaderView qrdecoderview;

    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final RoundTextView rtvManualInput;

    private ActivityScanxBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivGreen, @NonNull QRCodeReaderView qrdecoderview,
            @NonNull RelativeLayout rlContainer, @NonNull RoundTextView rtvManualInput) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivGreen = ivGreen;
        this.qrdecoderview = qrdecoderview;
        this.rlContainer = rlContainer;
        this.rtvManualInput = rtvManualInput;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScanxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach. addView does that below and needs parent to be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_scanx, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScanxBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        // iv_back and rtv_manual_input are the same R.id constants used by other layouts.
        // findChildViewById searches only under this rootView, so views from other screens are
        // never picked up.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_green;
            ImageView ivGreen = ViewBindings.findChildViewById(rootView, id);
            if (ivGreen == null) {
                break missingId;
            }

            id = R.id.qrdecoderview;
            // The result is cast to QRCodeReaderView on assignment; a different view class under
            // this ID throws ClassCastException here.
            QRCodeReaderView qrdecoderview = ViewBindings.findChildViewById(rootView, id);
            if (qrdecoderview == null) {
                break missingId;
            }

            id = R.id.rl_container;
            RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlContainer == null) {
                break missingId;
            }

            id = R.id.rtv_manual_input;
            RoundTextView rtvManualInput = ViewBindings.findChildViewById(rootView, id);
            if (rtvManualInput == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other root type fails this cast after all
            // lookups pass.
            return new ActivityScanxBinding((FrameLayout) rootView, ivBack, ivGreen, qrdecoderview,
                    rlContainer, rtvManualInput);
        }
        // Only reached via break, with id naming the first child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the activity_car_plate layout: a RelativeLayout root holding an EditText, an ImageView, a
 * LinearLayout and two TextViews. inflate builds the tree and forwards it to bind. bind checks the
 * five children in declaration order and returns a binding only if all of them exist. Callers read
 * the widgets through the public final fields; the binding adds no behaviour of its own and keeps
 * no mutable state.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;

/**
 * <p>车牌号码设置</p>
 */
public final class ActivityCarPlateBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final ImageView ivEditDelete;

    /**
     * Declared as a LinearLayout, so the element with id ssid_line must be one; a different type
     * fails in bind with a ClassCastException.
     */
    @NonNull
    public final LinearLayout ssidLine;

    @NonNull
    public final TextView tvBtnConfirm;

    @NonNull
    public final TextView tvCarPlateTip;

    private ActivityCarPlateBinding(@NonNull RelativeLayout rootView, @NonNull EditText inputEdit,
            @NonNull ImageView ivEditDelete, @NonNull LinearLayout ssidLine,
            @NonNull TextView tvBtnConfirm, @NonNull TextView tvCarPlateTip) {
        this.rootView = rootView;
        this.inputEdit = inputEdit;
        this.ivEditDelete = ivEditDelete;
        this.ssidLine = ssidLine;
        this.tvBtnConfirm = tvBtnConfirm;
        this.tvCarPlateTip = tvCarPlateTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCarPlateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attachment, the caller must place getRoot() into a window or
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCarPlateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_car_plate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCarPlateBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // Example: if input_edit and iv_edit_delete exist but ssid_line does not, the block is
        // left after the third lookup with id equal to R.id.ssid_line, and the later checks never
        // run.
        missingId: {
            id = R.id.input_edit;
            EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }

            id = R.id.iv_edit_delete;
            ImageView ivEditDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivEditDelete == null) {
                break missingId;
            }

            id = R.id.ssid_line;
            LinearLayout ssidLine = ViewBindings.findChildViewById(rootView, id);
            if (ssidLine == null) {
                break missingId;
            }

            id = R.id.tv_btn_confirm;
            TextView tvBtnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnConfirm == null) {
                break missingId;
            }

            id = R.id.tv_car_plate_tip;
            TextView tvCarPlateTip = ViewBindings.findChildViewById(rootView, id);
            if (tvCarPlateTip == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a RelativeLayout fails only once
            // every child has been found.
            return new ActivityCarPlateBinding((RelativeLayout) rootView, inputEdit, ivEditDelete,
                    ssidLine, tvBtnConfirm, tvCarPlateTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the RelativeLayout root of activity_adas_list_setting and to its two
 * required children, a RecyclerView and a TextView. Either inflate overload builds the view tree
 * and hands it to bind. bind finds each child by id under the root, then either returns a filled
 * binding or throws an error naming the first id it could not find. The fields are final, so one
 * instance stays tied to one view tree.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;

public final class ActivityAdasListSettingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView rvMenuList;

    @NonNull
    public final TextView tvBtnConfirm;

    private ActivityAdasListSettingBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView rvMenuList,
            @NonNull TextView tvBtnConfirm) {
        this.rootView = rootView;
        this.rvMenuList = rvMenuList;
        this.tvBtnConfirm = tvBtnConfirm;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdasListSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdasListSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added afterwards only when asked; with
        // attachToParent true, a null parent throws before bind runs.
        View root = inflater.inflate(R.layout.activity_adas_list_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAdasListSettingBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // On a missing child, the labelled block is left with id still holding that child's id.
        // For example, if rv_menu_list is found but tv_btn_confirm is not, id ends as
        // R.id.tv_btn_confirm and the message names it.
        missingId: {
            id = R.id.rv_menu_list;
            RecyclerView rvMenuList = ViewBindings.findChildViewById(rootView, id);
            if (rvMenuList == null) {
                break missingId;
            }

            id = R.id.tv_btn_confirm;
            TextView tvBtnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnConfirm == null) {
                break missingId;
            }

            return new ActivityAdasListSettingBinding((RelativeLayout) rootView, rvMenuList,
                    tvBtnConfirm);
        }
        // getResourceName turns the int id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the activity_adas_setting layout: a LinearLayout root holding two layouts, a TextView and
 * a CheckBox. inflate produces the view tree, and bind finds the four children by id in the order
 * the fields are declared before it builds the immutable binding. If any child is absent, bind
 * throws a NullPointerException that names the first absent id, so it never returns a partly bound
 * instance.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;

public final class ActivityAdasSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llAdasGuide;

    @NonNull
    public final RelativeLayout rlAdasSetting;

    @NonNull
    public final TextView tvItemName;

    /**
     * Typed as CheckBox, so the element with id v_item_switch must be a CheckBox or a subclass;
     * any other widget type fails with a ClassCastException at its lookup in bind.
     */
    @NonNull
    public final CheckBox vItemSwitch;

    private ActivityAdasSettingBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llAdasGuide,
            @NonNull RelativeLayout rlAdasSetting,
            @NonNull TextView tvItemName,
            @NonNull CheckBox vItemSwitch) {
        this.rootView = rootView;
        this.llAdasGuide = llAdasGuide;
        this.rlAdasSetting = rlAdasSetting;
        this.tvItemName = tvItemName;
        this.vItemSwitch = vItemSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdasSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdasSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_adas_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAdasSettingBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // Lookups run in field order, so when several children are missing, only the earliest one
        // appears in the error; ll_adas_guide, for example, is reported before v_item_switch.
        missingId: {
            id = R.id.ll_adas_guide;
            LinearLayout llAdasGuide = ViewBindings.findChildViewById(rootView, id);
            if (llAdasGuide == null) {
                break missingId;
            }

            id = R.id.rl_adas_setting;
            RelativeLayout rlAdasSetting = ViewBindings.findChildViewById(rootView, id);
            if (rlAdasSetting == null) {
                break missingId;
            }

            id = R.id.tv_item_name;
            TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemName == null) {
                break missingId;
            }

            id = R.id.v_item_switch;
            CheckBox vItemSwitch = ViewBindings.findChildViewById(rootView, id);
            if (vItemSwitch == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root of another type throws
            // ClassCastException here, only after all four children were found.
            return new ActivityAdasSettingBinding((LinearLayout) rootView, llAdasGuide,
                    rlAdasSetting, tvItemName, vItemSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

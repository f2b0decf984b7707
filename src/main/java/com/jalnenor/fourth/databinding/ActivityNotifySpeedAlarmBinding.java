/*
 * Gives typed references to the views of the speed-alarm notification layout. Either inflate
 * overload builds the layout from its resource and passes the root to bind. bind finds each
 * required child by ID in a fixed order, wraps the included bottom section in its own binding, and
 * only then calls the private constructor. The object then keeps the root and these nine
 * references unchanged. A missing child stops construction with an exception naming its ID, so a
 * returned instance never lacks one of its views.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;

public final class ActivityNotifySpeedAlarmBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding rather than a view: bind builds it from the included section's root, so
     * that section's views are reached through this object.
     */
    @NonNull
    public final IncludeNotifyDetailBottomBinding includeInfo;

    @NonNull
    public final ImageView ivSpeedIcon;

    @NonNull
    public final ImageView ivSpeedPlaint;

    @NonNull
    public final ImageView ivTopBg;

    @NonNull
    public final RelativeLayout rlMapParent;

    @NonNull
    public final TextView tvExcessNum;

    @NonNull
    public final TextView tvSpeedNow;

    @NonNull
    public final TextView tvSpeedSet;

    @NonNull
    public final TextView tvTips;

    /**
     * Private, so bind is the only caller and every view argument has already passed its null
     * check there.
     */
    private ActivityNotifySpeedAlarmBinding(@NonNull ConstraintLayout rootView,
            @NonNull IncludeNotifyDetailBottomBinding includeInfo,
            @NonNull ImageView ivSpeedIcon, @NonNull ImageView ivSpeedPlaint,
            @NonNull ImageView ivTopBg, @NonNull RelativeLayout rlMapParent,
            @NonNull TextView tvExcessNum, @NonNull TextView tvSpeedNow,
            @NonNull TextView tvSpeedSet, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.includeInfo = includeInfo;
        this.ivSpeedIcon = ivSpeedIcon;
        this.ivSpeedPlaint = ivSpeedPlaint;
        this.ivTopBg = ivTopBg;
        this.rlMapParent = rlMapParent;
        this.tvExcessNum = tvExcessNum;
        this.tvSpeedNow = tvSpeedNow;
        this.tvSpeedSet = tvSpeedSet;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotifySpeedAlarmBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotifySpeedAlarmBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can create layout params for the root.
        // Attaching stays false here and is done by addView below, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_notify_speed_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotifySpeedAlarmBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        // The lookups run in the order written and id is overwritten before each one, so when
        // several views are absent only the earliest is reported. With both iv_speed_icon and
        // tv_tips missing, the break fires at iv_speed_icon and the message names that ID.
        missingId: {
            id = R.id.include_info;
            View includeInfo = ViewBindings.findChildViewById(rootView, id);
            if (includeInfo == null) {
                break missingId;
            }
            // Built before the remaining IDs are checked, so an exception raised while binding the
            // include surfaces ahead of any later missing view.
            IncludeNotifyDetailBottomBinding binding_includeInfo = IncludeNotifyDetailBottomBinding.bind(includeInfo);

            id = R.id.iv_speed_icon;
            ImageView ivSpeedIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeedIcon == null) {
                break missingId;
            }

            id = R.id.iv_speed_plaint;
            ImageView ivSpeedPlaint = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeedPlaint == null) {
                break missingId;
            }

            id = R.id.iv_top_bg;
            ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTopBg == null) {
                break missingId;
            }

            id = R.id.rl_map_parent;
            RelativeLayout rlMapParent = ViewBindings.findChildViewById(rootView, id);
            if (rlMapParent == null) {
                break missingId;
            }

            id = R.id.tv_excess_num;
            TextView tvExcessNum = ViewBindings.findChildViewById(rootView, id);
            if (tvExcessNum == null) {
                break missingId;
            }

            id = R.id.tv_speed_now;
            TextView tvSpeedNow = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedNow == null) {
                break missingId;
            }

            id = R.id.tv_speed_set;
            TextView tvSpeedSet = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedSet == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // The cast runs only after every lookup succeeds. A layout whose root is not a
            // ConstraintLayout fails here with a ClassCastException instead of the missing-view
            // message.
            return new ActivityNotifySpeedAlarmBinding((ConstraintLayout) rootView,
                    binding_includeInfo, ivSpeedIcon, ivSpeedPlaint, ivTopBg, rlMapParent,
                    tvExcessNum, tvSpeedNow, tvSpeedSet, tvTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

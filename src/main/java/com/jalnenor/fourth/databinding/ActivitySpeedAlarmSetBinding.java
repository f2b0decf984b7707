/*
 * Gives typed references to the speed alarm settings layout: an EditText with an ImageView beside
 * it, three row layouts, a Switch, a RoundTextView and four TextViews. inflate builds the layout
 * and hands its root to bind. bind looks up the eleven children in the order written, then calls
 * the private constructor. Any missing child ends bind with an exception naming its ID, so a
 * returned binding holds no null field.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.common_round.RoundTextView;
import com.jalnenor.fourth.R;

public final class ActivitySpeedAlarmSetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etSpeed;

    @NonNull
    public final ImageView ivSpeedClear;

    /**
     * Declared as plain ConstraintLayout while the two other rows are RoundConstraintLayout. The
     * lookup assignment casts to this declared type, so the layout must use a matching class.
     */
    @NonNull
    public final ConstraintLayout rclSpeedEdit;

    @NonNull
    public final RoundConstraintLayout rclSpeedOnOff;

    @NonNull
    public final RoundConstraintLayout rclSpeedUnit;

    @NonNull
    public final RoundTextView rtvSave;

    /**
     * Typed as android.widget.Switch, so the view under switch_set must be that class or a
     * subclass for the cast in bind to pass.
     */
    @NonNull
    public final Switch switchSet;

    @NonNull
    public final TextView tvEditTips;

    @NonNull
    public final TextView tvOnOffTips;

    @NonNull
    public final TextView tvSharedTitle;

    @NonNull
    public final TextView tvSpeedUnit;

    /**
     * Parameters arrive in the order bind passes them. Four are TextViews, so swapping two of
     * those arguments would still compile but point fields at the wrong views.
     */
    private ActivitySpeedAlarmSetBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText etSpeed, @NonNull ImageView ivSpeedClear,
            @NonNull ConstraintLayout rclSpeedEdit,
            @NonNull RoundConstraintLayout rclSpeedOnOff,
            @NonNull RoundConstraintLayout rclSpeedUnit, @NonNull RoundTextView rtvSave,
            @NonNull Switch switchSet, @NonNull TextView tvEditTips,
            @NonNull TextView tvOnOffTips, @NonNull TextView tvSharedTitle,
            @NonNull TextView tvSpeedUnit) {
        this.rootView = rootView;
        this.etSpeed = etSpeed;
        this.ivSpeedClear = ivSpeedClear;
        this.rclSpeedEdit = rclSpeedEdit;
        this.rclSpeedOnOff = rclSpeedOnOff;
        this.rclSpeedUnit = rclSpeedUnit;
        this.rtvSave = rtvSave;
        this.switchSet = switchSet;
        this.tvEditTips = tvEditTips;
        this.tvOnOffTips = tvOnOffTips;
        this.tvSharedTitle = tvSharedTitle;
        this.tvSpeedUnit = tvSpeedUnit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpeedAlarmSetBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent and no attach, so the inflater gives the root no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpeedAlarmSetBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here. Attaching happens through addView below, which
        // requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_speed_alarm_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpeedAlarmSetBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        // Each lookup sets id before searching, so the break carries the first failing ID. If
        // tv_edit_tips and tv_speed_unit are both missing, tv_edit_tips is reported because it
        // comes first, and later lookups never run.
        missingId: {
            id = R.id.et_speed;
            EditText etSpeed = ViewBindings.findChildViewById(rootView, id);
            if (etSpeed == null) {
                break missingId;
            }

            id = R.id.iv_speed_clear;
            ImageView ivSpeedClear = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeedClear == null) {
                break missingId;
            }

            id = R.id.rcl_speed_edit;
            ConstraintLayout rclSpeedEdit = ViewBindings.findChildViewById(rootView, id);
            if (rclSpeedEdit == null) {
                break missingId;
            }

            id = R.id.rcl_speed_on_off;
            RoundConstraintLayout rclSpeedOnOff = ViewBindings.findChildViewById(rootView, id);
            if (rclSpeedOnOff == null) {
                break missingId;
            }

            id = R.id.rcl_speed_unit;
            RoundConstraintLayout rclSpeedUnit = ViewBindings.findChildViewById(rootView, id);
            if (rclSpeedUnit == null) {
                break missingId;
            }

            id = R.id.rtv_save;
            RoundTextView rtvSave = ViewBindings.findChildViewById(rootView, id);
            if (rtvSave == null) {
                break missingId;
            }

            id = R.id.switch_set;
            Switch switchSet = ViewBindings.findChildViewById(rootView, id);
            if (switchSet == null) {
                break missingId;
            }

            id = R.id.tv_edit_tips;
            TextView tvEditTips = ViewBindings.findChildViewById(rootView, id);
            if (tvEditTips == null) {
                break missingId;
            }

            id = R.id.tv_on_off_tips;
            TextView tvOnOffTips = ViewBindings.findChildViewById(rootView, id);
            if (tvOnOffTips == null) {
                break missingId;
            }

            id = R.id.tv_shared_title;
            TextView tvSharedTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSharedTitle == null) {
                break missingId;
            }

            id = R.id.tv_speed_unit;
            TextView tvSpeedUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedUnit == null) {
                break missingId;
            }

            // Runs only after all eleven lookups succeed. The root is cast to ConstraintLayout
            // here and fails with ClassCastException if the layout uses another root.
            return new ActivitySpeedAlarmSetBinding((ConstraintLayout) rootView, etSpeed,
                    ivSpeedClear, rclSpeedEdit, rclSpeedOnOff, rclSpeedUnit, rtvSave, switchSet,
                    tvEditTips, tvOnOffTips, tvSharedTitle, tvSpeedUnit);
        }
        // getResourceName turns id into its package:type/entry name for the message; this line is
        // reached only by a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

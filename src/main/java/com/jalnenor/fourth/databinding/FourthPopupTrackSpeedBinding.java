/*
 * Holds typed references to the views of the track-speed popup layout so callers reach them
 * without repeated lookups. Either inflate overload builds the layout and hands its root to bind.
 * bind searches for ten child views by id in a fixed order, stops at the first one not found and
 * throws with that id's resource name. On success it casts the root to RoundLinearLayout and
 * passes all eleven views to the private constructor, and every field is final, so an instance
 * reflects the view tree as it was at bind time.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundLinearLayout;
import com.jalnenor.fourth.R;

public final class FourthPopupTrackSpeedBinding implements ViewBinding {
    @NonNull
    private final RoundLinearLayout rootView;

    @NonNull
    public final ImageView ivSpeedFast;

    @NonNull
    public final ImageView ivSpeedNormal;

    @NonNull
    public final ImageView ivSpeedSlow;

    @NonNull
    public final FrameLayout rowSpeedFast;

    @NonNull
    public final FrameLayout rowSpeedNormal;

    @NonNull
    public final FrameLayout rowSpeedSlow;

    @NonNull
    public final TextView tvSpeedFast;

    @NonNull
    public final TextView tvSpeedNormal;

    @NonNull
    public final TextView tvSpeedSlow;

    @NonNull
    public final TextView tvTitle;

    private FourthPopupTrackSpeedBinding(@NonNull RoundLinearLayout rootView, @NonNull ImageView ivSpeedFast,
            @NonNull ImageView ivSpeedNormal, @NonNull ImageView ivSpeedSlow,
            @NonNull FrameLayout rowSpeedFast, @NonNull FrameLayout rowSpeedNormal,
            @NonNull FrameLayout rowSpeedSlow, @NonNull TextView tvSpeedFast,
            @NonNull TextView tvSpeedNormal, @NonNull TextView tvSpeedSlow,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivSpeedFast = ivSpeedFast;
        this.ivSpeedNormal = ivSpeedNormal;
        this.ivSpeedSlow = ivSpeedSlow;
        this.rowSpeedFast = rowSpeedFast;
        this.rowSpeedNormal = rowSpeedNormal;
        this.rowSpeedSlow = rowSpeedSlow;
        this.tvSpeedFast = tvSpeedFast;
        this.tvSpeedNormal = tvSpeedNormal;
        this.tvSpeedSlow = tvSpeedSlow;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FourthPopupTrackSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build LayoutParams from, so layout
        // attributes on the root that need one are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FourthPopupTrackSpeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; the parent, when given, only supplies
        // LayoutParams for the root.
        View root = inflater.inflate(R.layout.fourth_popup_track_speed, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding after the optional attach means the returned object refers to the same views
        // that now sit in parent.
        return bind(root);
    }

    /**
     * Accepts any already-inflated root of this layout. Lookups run in field order and the first
     * failure ends the block, so if iv_speed_fast and tv_title were both missing only
     * iv_speed_fast would be named in the error.
     */
    @NonNull
    public static FourthPopupTrackSpeedBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        // The return inside the block is the only way out on success; reaching the code after it
        // means a break fired.
        missingId: {
            id = R.id.iv_speed_fast;
            ImageView ivSpeedFast = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeedFast == null) {
                break missingId;
            }

            id = R.id.iv_speed_normal;
            ImageView ivSpeedNormal = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeedNormal == null) {
                break missingId;
            }

            id = R.id.iv_speed_slow;
            ImageView ivSpeedSlow = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeedSlow == null) {
                break missingId;
            }

            id = R.id.row_speed_fast;
            FrameLayout rowSpeedFast = ViewBindings.findChildViewById(rootView, id);
            if (rowSpeedFast == null) {
                break missingId;
            }

            id = R.id.row_speed_normal;
            FrameLayout rowSpeedNormal = ViewBindings.findChildViewById(rootView, id);
            if (rowSpeedNormal == null) {
                break missingId;
            }

            id = R.id.row_speed_slow;
            FrameLayout rowSpeedSlow = ViewBindings.findChildViewById(rootView, id);
            if (rowSpeedSlow == null) {
                break missingId;
            }

            id = R.id.tv_speed_fast;
            TextView tvSpeedFast = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedFast == null) {
                break missingId;
            }

            id = R.id.tv_speed_normal;
            TextView tvSpeedNormal = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedNormal == null) {
                break missingId;
            }

            id = R.id.tv_speed_slow;
            TextView tvSpeedSlow = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedSlow == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast comes after all lookups, so a root that is not a RoundLinearLayout throws
            // ClassCastException only once every child has been found.
            return new FourthPopupTrackSpeedBinding((RoundLinearLayout) rootView, ivSpeedFast,
                    ivSpeedNormal, ivSpeedSlow, rowSpeedFast, rowSpeedNormal, rowSpeedSlow,
                    tvSpeedFast, tvSpeedNormal, tvSpeedSlow, tvTitle);
        }
        // Resources.getResourceName turns the numeric id into its package:type/entry form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException, so a caller that wants to catch a
        // missing view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

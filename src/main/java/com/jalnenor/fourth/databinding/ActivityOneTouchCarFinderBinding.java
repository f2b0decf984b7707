/*
 * Gives typed references to the views of the one-touch car finder layout: a MapView, a plain
 * loading-mask view, three RoundConstraintLayout cards, an ImageView and a RoundButton. inflate
 * builds the layout, and bind looks up each child by ID in the order written. bind creates the
 * object only when all seven are found; otherwise it throws with the first missing ID. Fields are
 * final and set once in the private constructor.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.jalnenor.common_round.RoundButton;
import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.fourth.R;

public final class ActivityOneTouchCarFinderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundConstraintLayout LocateCard;

    @NonNull
    public final RoundConstraintLayout LocateMe;

    @NonNull
    public final RoundConstraintLayout constraintLayout;

    @NonNull
    public final ImageView ivLeftArrow;

    @NonNull
    public final MapView map;

    /**
     * Declared as plain View, so whatever view class the layout uses for map_loading_mask passes
     * the lookup; only its presence is checked.
     */
    @NonNull
    public final View mapLoadingMask;

    @NonNull
    public final RoundButton navigateToVehicle;

    private ActivityOneTouchCarFinderBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundConstraintLayout LocateCard, @NonNull RoundConstraintLayout LocateMe,
            @NonNull RoundConstraintLayout constraintLayout, @NonNull ImageView ivLeftArrow,
            @NonNull MapView map, @NonNull View mapLoadingMask,
            @NonNull RoundButton navigateToVehicle) {
        this.rootView = rootView;
        this.LocateCard = LocateCard;
        this.LocateMe = LocateMe;
        this.constraintLayout = constraintLayout;
        this.ivLeftArrow = ivLeftArrow;
        this.map = map;
        this.mapLoadingMask = mapLoadingMask;
        this.navigateToVehicle = navigateToVehicle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOneTouchCarFinderBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false is allowed: the addView branch is skipped.
        // Without a parent, the inflater cannot turn the root's layout attributes into layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOneTouchCarFinderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_one_touch_car_finder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOneTouchCarFinderBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.Locate_card;
            RoundConstraintLayout LocateCard = ViewBindings.findChildViewById(rootView, id);
            if (LocateCard == null) {
                break missingId;
            }

            id = R.id.Locate_me;
            RoundConstraintLayout LocateMe = ViewBindings.findChildViewById(rootView, id);
            if (LocateMe == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            RoundConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.iv_left_arrow;
            ImageView ivLeftArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivLeftArrow == null) {
                break missingId;
            }

            id = R.id.map;
            // findChildViewById is generic, so the result is cast to MapView on this assignment.
            // If map names a view of another class, a ClassCastException is thrown here rather
            // than the missing-view exception.
            MapView map = ViewBindings.findChildViewById(rootView, id);
            if (map == null) {
                break missingId;
            }

            id = R.id.map_loading_mask;
            View mapLoadingMask = ViewBindings.findChildViewById(rootView, id);
            if (mapLoadingMask == null) {
                break missingId;
            }

            id = R.id.navigate_to_vehicle;
            RoundButton navigateToVehicle = ViewBindings.findChildViewById(rootView, id);
            if (navigateToVehicle == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned views; the root itself must be a
            // ConstraintLayout or this cast fails.
            return new ActivityOneTouchCarFinderBinding((ConstraintLayout) rootView, LocateCard,
                    LocateMe, constraintLayout, ivLeftArrow, map, mapLoadingMask,
                    navigateToVehicle);
        }
        // Reached only through a break, with id holding the failed lookup. getResourceName gives
        // the package:type/entry form, so a missing navigate_to_vehicle is reported by a name
        // ending in id/navigate_to_vehicle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

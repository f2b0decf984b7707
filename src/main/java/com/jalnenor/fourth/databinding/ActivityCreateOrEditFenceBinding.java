/*
 * Holds the activity_create_or_edit_fence layout's ConstraintLayout root and 22 child views as
 * public final fields, among them buttons, text fields, a SeekBar, a map container and two
 * RoundLinearLayouts. inflate parses the layout detached, optionally adds it to a parent and
 * passes it to bind, which resolves the 22 ids one by one in a fixed order. Only a complete set
 * reaches the private constructor, so no partly bound instance exists. The first absent id is
 * turned into a resource name and thrown as NullPointerException.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundButton;
import com.jalnenor.common_round.RoundLinearLayout;
import com.jalnenor.fourth.R;

public final class ActivityCreateOrEditFenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * One of three ConstraintLayout-typed fields, with fenceCenter and fenceType. Each view found
   * under those ids must be a ConstraintLayout, or bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final RoundButton deleteFenceBtn;

  @NonNull
  public final ConstraintLayout fenceCenter;

  @NonNull
  public final TextView fenceCenterText;

  @NonNull
  public final EditText fenceName;

  @NonNull
  public final ConstraintLayout fenceType;

  @NonNull
  public final TextView fenceTypeText;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView locationCarBtn;

  @NonNull
  public final RelativeLayout mapContainer;

  /**
   * Typed as plain View, so any view class under R.id.map_loading_mask is accepted without a cast
   * failure.
   */
  @NonNull
  public final View mapLoadingMask;

  /**
   * The SeekBar's range and starting progress come from the layout; nothing here sets them.
   */
  @NonNull
  public final SeekBar radialSeekbar;

  @NonNull
  public final TextView radius;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final RoundButton submitBtn;

  @NonNull
  public final RoundLinearLayout test;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final RoundLinearLayout tipGuide;

  @NonNull
  public final TextView tvFenceNameLabel;

  /**
   * Parameters follow bind's lookup order one for one after rootView. Adding a view means changing
   * the field, this list, the assignments and the call in bind together. A swapped pair of
   * same-typed arguments, such as imageView7 and imageView8, would compile and silently bind the
   * wrong views.
   */
  private ActivityCreateOrEditFenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull ConstraintLayout constraintLayout3,
      @NonNull RoundButton deleteFenceBtn, @NonNull ConstraintLayout fenceCenter,
      @NonNull TextView fenceCenterText, @NonNull EditText fenceName,
      @NonNull ConstraintLayout fenceType, @NonNull TextView fenceTypeText,
      @NonNull ImageView imageView7, @NonNull ImageView imageView8, @NonNull ImageView imageView9,
      @NonNull ImageView locationCarBtn, @NonNull RelativeLayout mapContainer,
      @NonNull View mapLoadingMask, @NonNull SeekBar radialSeekbar, @NonNull TextView radius,
      @NonNull TextView screenTitle, @NonNull RoundButton submitBtn,
      @NonNull RoundLinearLayout test, @NonNull TextView textView6,
      @NonNull RoundLinearLayout tipGuide, @NonNull TextView tvFenceNameLabel) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.constraintLayout3 = constraintLayout3;
    this.deleteFenceBtn = deleteFenceBtn;
    this.fenceCenter = fenceCenter;
    this.fenceCenterText = fenceCenterText;
    this.fenceName = fenceName;
    this.fenceType = fenceType;
    this.fenceTypeText = fenceTypeText;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.locationCarBtn = locationCarBtn;
    this.mapContainer = mapContainer;
    this.mapLoadingMask = mapLoadingMask;
    this.radialSeekbar = radialSeekbar;
    this.radius = radius;
    this.screenTitle = screenTitle;
    this.submitBtn = submitBtn;
    this.test = test;
    this.textView6 = textView6;
    this.tipGuide = tipGuide;
    this.tvFenceNameLabel = tvFenceNameLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateOrEditFenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateOrEditFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root's layout_ attributes be resolved
    // against parent's layout params type. It still returns the root itself for bind.
    View root = inflater.inflate(R.layout.activity_create_or_edit_fence, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null, and bind is then
      // never reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateOrEditFenceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // With 22 checks in one chain, the lookup order decides which id is reported when several are
    // absent. A layout missing both back_btn and submit_btn reports back_btn.
    missingId: {
      id = R.id.back_btn;
      // findChildViewById scans rootView's children and their descendants but not rootView itself.
      // An id placed on the root ConstraintLayout would count as missing.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.delete_fence_btn;
      RoundButton deleteFenceBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteFenceBtn == null) {
        break missingId;
      }

      id = R.id.fence_center;
      ConstraintLayout fenceCenter = ViewBindings.findChildViewById(rootView, id);
      if (fenceCenter == null) {
        break missingId;
      }

      id = R.id.fence_center_text;
      TextView fenceCenterText = ViewBindings.findChildViewById(rootView, id);
      if (fenceCenterText == null) {
        break missingId;
      }

      id = R.id.fence_name;
      EditText fenceName = ViewBindings.findChildViewById(rootView, id);
      if (fenceName == null) {
        break missingId;
      }

      id = R.id.fence_type;
      ConstraintLayout fenceType = ViewBindings.findChildViewById(rootView, id);
      if (fenceType == null) {
        break missingId;
      }

      id = R.id.fence_type_text;
      TextView fenceTypeText = ViewBindings.findChildViewById(rootView, id);
      if (fenceTypeText == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.location_car_btn;
      ImageView locationCarBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationCarBtn == null) {
        break missingId;
      }

      id = R.id.map_container;
      RelativeLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_loading_mask;
      View mapLoadingMask = ViewBindings.findChildViewById(rootView, id);
      if (mapLoadingMask == null) {
        break missingId;
      }

      id = R.id.radial_seekbar;
      SeekBar radialSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (radialSeekbar == null) {
        break missingId;
      }

      id = R.id.radius;
      TextView radius = ViewBindings.findChildViewById(rootView, id);
      if (radius == null) {
        break missingId;
      }

      id = R.id.screen_title;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      RoundButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.test;
      RoundLinearLayout test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tip_guide;
      RoundLinearLayout tipGuide = ViewBindings.findChildViewById(rootView, id);
      if (tipGuide == null) {
        break missingId;
      }

      id = R.id.tv_fence_name_label;
      TextView tvFenceNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFenceNameLabel == null) {
        break missingId;
      }

      // Reached only after all 22 lookups return non-null. The cast to ConstraintLayout throws
      // ClassCastException for any other root class.
      return new ActivityCreateOrEditFenceBinding((ConstraintLayout) rootView, backBtn,
          constraintLayout3, deleteFenceBtn, fenceCenter, fenceCenterText, fenceName, fenceType,
          fenceTypeText, imageView7, imageView8, imageView9, locationCarBtn, mapContainer,
          mapLoadingMask, radialSeekbar, radius, screenTitle, submitBtn, test, textView6, tipGuide,
          tvFenceNameLabel);
    }
    // getResourceName formats the id as package:id/entry, so a layout lacking tip_guide produces a
    // message ending in id/tip_guide. An id unknown to these Resources would throw
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

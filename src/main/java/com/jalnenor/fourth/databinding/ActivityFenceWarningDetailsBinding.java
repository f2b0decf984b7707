/*
 * Keeps typed references to the views of the activity_fence_warning_details layout, with a
 * ConstraintLayout as its root. inflate creates the view tree and passes its root to bind. bind
 * searches for fifteen required children one by one, in the order they are declared, and
 * constructs the holder only when every search succeeds. A single absent view aborts the whole
 * bind with an exception that names that view's id. Nothing is looked up after construction, so
 * callers read the final fields directly.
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

import com.jalnenor.common_round.RoundTextView;
import com.jalnenor.fourth.R;

public final class ActivityFenceWarningDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * Declared as a TextView even though it acts as a button, so only TextView and View methods are
   * available on it without a cast.
   */
  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final TextView fenceName;

  @NonNull
  public final ImageView imageView7;

  /**
   * itemExpired and warningType are typed as RoundTextView, so code that uses them depends on that
   * class being on the classpath.
   */
  @NonNull
  public final RoundTextView itemExpired;

  @NonNull
  public final RelativeLayout mapContainer;

  /**
   * mapLoadingMask, view and view3 are typed as plain View, so callers can use only View methods
   * on them unless they cast.
   */
  @NonNull
  public final View mapLoadingMask;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final View view;

  @NonNull
  public final View view3;

  @NonNull
  public final TextView warningLocation;

  @NonNull
  public final TextView warningTime;

  @NonNull
  public final RoundTextView warningType;

  /**
   * Private, so every instance comes from bind after all fifteen lookups have succeeded; the
   * constructor stores its arguments in the same order without checking them again.
   */
  private ActivityFenceWarningDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView deleteBtn, @NonNull TextView fenceName,
      @NonNull ImageView imageView7, @NonNull RoundTextView itemExpired,
      @NonNull RelativeLayout mapContainer, @NonNull View mapLoadingMask,
      @NonNull TextView textView5, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull View view, @NonNull View view3, @NonNull TextView warningLocation,
      @NonNull TextView warningTime, @NonNull RoundTextView warningType) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.deleteBtn = deleteBtn;
    this.fenceName = fenceName;
    this.imageView7 = imageView7;
    this.itemExpired = itemExpired;
    this.mapContainer = mapContainer;
    this.mapLoadingMask = mapLoadingMask;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.view = view;
    this.view3 = view3;
    this.warningLocation = warningLocation;
    this.warningTime = warningTime;
    this.warningType = warningType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFenceWarningDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFenceWarningDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is turned off during inflation and done by addView instead, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fence_warning_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFenceWarningDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The order of the lookups decides which id gets reported. Example: if back_btn through
    // map_container are all found but map_loading_mask is missing, id is left at map_loading_mask,
    // the nine later ids are never searched, and the message names map_loading_mask.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      TextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.fence_name;
      TextView fenceName = ViewBindings.findChildViewById(rootView, id);
      if (fenceName == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.item_expired;
      // The generic findChildViewById result is assigned to RoundTextView, so a view with this id
      // of another type fails with ClassCastException rather than returning null.
      RoundTextView itemExpired = ViewBindings.findChildViewById(rootView, id);
      if (itemExpired == null) {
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

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.warning_location;
      TextView warningLocation = ViewBindings.findChildViewById(rootView, id);
      if (warningLocation == null) {
        break missingId;
      }

      id = R.id.warning_time;
      TextView warningTime = ViewBindings.findChildViewById(rootView, id);
      if (warningTime == null) {
        break missingId;
      }

      id = R.id.warning_type;
      RoundTextView warningType = ViewBindings.findChildViewById(rootView, id);
      if (warningType == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException when bind is given a view
      // of another type.
      return new ActivityFenceWarningDetailsBinding((ConstraintLayout) rootView, backBtn, deleteBtn,
          fenceName, imageView7, itemExpired, mapContainer, mapLoadingMask, textView5, textView7,
          textView8, view, view3, warningLocation, warningTime, warningType);
    }
    // Reached only through a break, so id always holds the first id that was not found;
    // getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

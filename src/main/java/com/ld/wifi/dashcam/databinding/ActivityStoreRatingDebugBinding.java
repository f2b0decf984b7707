/*
 * Binds the activity_store_rating_debug layout to typed fields: a ConstraintLayout screen with a
 * title bar, a back image, two RoundConstraintLayout buttons and five text views. inflate turns
 * the layout resource into a view tree and passes its root to bind. bind finds each of the nine
 * required children by id, in field order, then builds the binding through the private
 * constructor. Because the constructor is private and bind throws on any missing child, callers
 * get either a fully filled binding or a NullPointerException.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundConstraintLayout;
import com.ld.wifi.dashcam.R;

public final class ActivityStoreRatingDebugBinding implements ViewBinding {
  /**
   * Root is private and reached only through getRoot; the other fields are public and final, so
   * they cannot be reassigned after bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGalleryTitle;

  @NonNull
  public final ImageView ivGalleryBack;

  @NonNull
  public final RoundConstraintLayout rclResetState;

  @NonNull
  public final RoundConstraintLayout rclToggleDebug;

  @NonNull
  public final TextView tvDebugStatus;

  @NonNull
  public final TextView tvDebugTitle;

  @NonNull
  public final TextView tvResetHint;

  @NonNull
  public final TextView tvToggleDebug;

  @NonNull
  public final TextView tvToggleHint;

  private ActivityStoreRatingDebugBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGalleryTitle, @NonNull ImageView ivGalleryBack,
      @NonNull RoundConstraintLayout rclResetState, @NonNull RoundConstraintLayout rclToggleDebug,
      @NonNull TextView tvDebugStatus, @NonNull TextView tvDebugTitle,
      @NonNull TextView tvResetHint, @NonNull TextView tvToggleDebug,
      @NonNull TextView tvToggleHint) {
    this.rootView = rootView;
    this.clGalleryTitle = clGalleryTitle;
    this.ivGalleryBack = ivGalleryBack;
    this.rclResetState = rclResetState;
    this.rclToggleDebug = rclToggleDebug;
    this.tvDebugStatus = tvDebugStatus;
    this.tvDebugTitle = tvDebugTitle;
    this.tvResetHint = tvResetHint;
    this.tvToggleDebug = tvToggleDebug;
    this.tvToggleHint = tvToggleHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreRatingDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent, so the root stays detached and the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreRatingDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, addView does the attaching,
    // which makes a non-null parent a precondition for that case.
    View root = inflater.inflate(R.layout.activity_store_rating_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreRatingDebugBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Nine lookups run in order, and id is overwritten before each one. After a break, id names
    // exactly the child that failed, and later children go unchecked.
    missingId: {
      id = R.id.cl_gallery_title;
      ConstraintLayout clGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (clGalleryTitle == null) {
        break missingId;
      }

      id = R.id.iv_gallery_back;
      ImageView ivGalleryBack = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryBack == null) {
        break missingId;
      }

      id = R.id.rcl_reset_state;
      // The layout must use the imported RoundConstraintLayout type for rcl_reset_state, or the
      // assignment throws ClassCastException.
      RoundConstraintLayout rclResetState = ViewBindings.findChildViewById(rootView, id);
      if (rclResetState == null) {
        break missingId;
      }

      id = R.id.rcl_toggle_debug;
      RoundConstraintLayout rclToggleDebug = ViewBindings.findChildViewById(rootView, id);
      if (rclToggleDebug == null) {
        break missingId;
      }

      id = R.id.tv_debug_status;
      TextView tvDebugStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugStatus == null) {
        break missingId;
      }

      id = R.id.tv_debug_title;
      TextView tvDebugTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugTitle == null) {
        break missingId;
      }

      id = R.id.tv_reset_hint;
      TextView tvResetHint = ViewBindings.findChildViewById(rootView, id);
      if (tvResetHint == null) {
        break missingId;
      }

      id = R.id.tv_toggle_debug;
      TextView tvToggleDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleDebug == null) {
        break missingId;
      }

      id = R.id.tv_toggle_hint;
      TextView tvToggleHint = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleHint == null) {
        break missingId;
      }

      // Only reached with all nine views found; casting the root requires a ConstraintLayout at
      // the top of the layout.
      return new ActivityStoreRatingDebugBinding((ConstraintLayout) rootView, clGalleryTitle,
          ivGalleryBack, rclResetState, rclToggleDebug, tvDebugStatus, tvDebugTitle, tvResetHint,
          tvToggleDebug, tvToggleHint);
    }
    // Example: with tv_toggle_hint absent, id holds R.id.tv_toggle_hint and the thrown message
    // ends with "<package>:id/tv_toggle_hint".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

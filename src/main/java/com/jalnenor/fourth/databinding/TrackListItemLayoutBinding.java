/*
 * Binds the views of the track_list_item_layout resource to typed final fields. inflate creates
 * the tree and passes its root to bind, which can also take a tree inflated elsewhere. bind
 * fetches each of the fifteen children by id in a set order and, only when all are present, builds
 * the binding through the private constructor. The first absent id stops the lookups and is
 * reported in a NullPointerException. The root layout doubles as clItemParent, so rootView and
 * clItemParent are the same object.
 */
package com.jalnenor.fourth.databinding;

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

import com.jalnenor.fourth.R;

public final class TrackListItemLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; the child views are public fields instead.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItemParent;

  @NonNull
  public final ImageView ivDuration;

  @NonNull
  public final ImageView ivIconEnd;

  @NonNull
  public final ImageView ivIconStart;

  @NonNull
  public final ImageView ivRoute;

  @NonNull
  public final ImageView ivTrackCheck;

  @NonNull
  public final ImageView ivTrackDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEndAddress;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvRoute;

  @NonNull
  public final TextView tvStartAddress;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTrackDate;

  @NonNull
  public final View viewDuration;

  @NonNull
  public final View viewOne;

  /**
   * Private, so every instance comes from bind after all its lookups have succeeded; arguments are
   * stored as given.
   */
  private TrackListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemParent, @NonNull ImageView ivDuration,
      @NonNull ImageView ivIconEnd, @NonNull ImageView ivIconStart, @NonNull ImageView ivRoute,
      @NonNull ImageView ivTrackCheck, @NonNull ImageView ivTrackDate, @NonNull TextView tvDuration,
      @NonNull TextView tvEndAddress, @NonNull TextView tvEndTime, @NonNull TextView tvRoute,
      @NonNull TextView tvStartAddress, @NonNull TextView tvStartTime,
      @NonNull TextView tvTrackDate, @NonNull View viewDuration, @NonNull View viewOne) {
    this.rootView = rootView;
    this.clItemParent = clItemParent;
    this.ivDuration = ivDuration;
    this.ivIconEnd = ivIconEnd;
    this.ivIconStart = ivIconStart;
    this.ivRoute = ivRoute;
    this.ivTrackCheck = ivTrackCheck;
    this.ivTrackDate = ivTrackDate;
    this.tvDuration = tvDuration;
    this.tvEndAddress = tvEndAddress;
    this.tvEndTime = tvEndTime;
    this.tvRoute = tvRoute;
    this.tvStartAddress = tvStartAddress;
    this.tvStartTime = tvStartTime;
    this.tvTrackDate = tvTrackDate;
    this.viewDuration = viewDuration;
    this.viewOne = viewOne;
  }

  /**
   * Covariant override: returns ConstraintLayout instead of the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is left detached and the inflater does not turn its
   * layout attributes into parameters for a container.
   */
  @NonNull
  public static TrackListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false, so it returns the layout root that bind needs rather
    // than the parent. Layout parameters still come from the parent, and addView does any
    // attaching.
    View root = inflater.inflate(R.layout.track_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackListItemLayoutBinding bind(@NonNull View rootView) {
    // Records which id is being looked up, so the error path after the block can name the one that
    // failed.
    int id;
    // Each null lookup breaks out of this labelled block, bypassing the constructor call and
    // landing on the throw.
    missingId: {
      // The root view itself is the cl_item_parent layout.
      ConstraintLayout clItemParent = (ConstraintLayout) rootView;

      // Order matters only for which failure is reported. If tv_duration and view_one were both
      // absent, id would stop at R.id.tv_duration, since it is checked first, and view_one would
      // never be looked up.
      id = R.id.iv_duration;
      ImageView ivDuration = ViewBindings.findChildViewById(rootView, id);
      if (ivDuration == null) {
        break missingId;
      }

      id = R.id.iv_icon_end;
      ImageView ivIconEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivIconEnd == null) {
        break missingId;
      }

      id = R.id.iv_icon_start;
      ImageView ivIconStart = ViewBindings.findChildViewById(rootView, id);
      if (ivIconStart == null) {
        break missingId;
      }

      id = R.id.iv_route;
      ImageView ivRoute = ViewBindings.findChildViewById(rootView, id);
      if (ivRoute == null) {
        break missingId;
      }

      id = R.id.iv_track_check;
      ImageView ivTrackCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackCheck == null) {
        break missingId;
      }

      id = R.id.iv_track_date;
      ImageView ivTrackDate = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackDate == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_end_address;
      TextView tvEndAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEndAddress == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_route;
      TextView tvRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvRoute == null) {
        break missingId;
      }

      id = R.id.tv_start_address;
      TextView tvStartAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStartAddress == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_track_date;
      TextView tvTrackDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDate == null) {
        break missingId;
      }

      id = R.id.view_duration;
      View viewDuration = ViewBindings.findChildViewById(rootView, id);
      if (viewDuration == null) {
        break missingId;
      }

      id = R.id.view_one;
      View viewOne = ViewBindings.findChildViewById(rootView, id);
      if (viewOne == null) {
        break missingId;
      }

      // rootView fills both the root slot and, via the cast above, clItemParent, so the two fields
      // point to the same layout.
      return new TrackListItemLayoutBinding((ConstraintLayout) rootView, clItemParent, ivDuration,
          ivIconEnd, ivIconStart, ivRoute, ivTrackCheck, ivTrackDate, tvDuration, tvEndAddress,
          tvEndTime, tvRoute, tvStartAddress, tvStartTime, tvTrackDate, viewDuration, viewOne);
    }
    // Converts the failing id to a name such as package:id/tv_route; this uses the view's
    // Resources and runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised whenever the given tree lacks one of the ids, for example when bind receives a view
    // inflated from another layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

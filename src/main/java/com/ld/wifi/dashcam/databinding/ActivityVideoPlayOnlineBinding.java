/*
 * Gives typed, non-null access to the views of the online video playback layout. A caller either
 * inflates the layout through one of the inflate overloads, which end in bind, or passes an
 * already inflated root straight to bind. bind looks up each required view by ID beneath the root
 * and wraps the included common action layout in its own nested binding. It builds the instance
 * only when every lookup succeeds, and otherwise throws with the first missing ID.
 */
package com.ld.wifi.dashcam.databinding;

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

import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView;
import com.ld.wifi.dashcam.R;

public final class ActivityVideoPlayOnlineBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot; bind casts whatever root
   * it is given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGalleryTitle;

  @NonNull
  public final ConstraintLayout clInclude;

  @NonNull
  public final ConstraintLayout clSpeed;

  @NonNull
  public final IjkVideoView ijkPlaySingle;

  @NonNull
  public final View includeBottomContainer;

  /**
   * Holds the nested binding for the included layout, not the raw included view, so callers reach
   * that layout's children through this object.
   */
  @NonNull
  public final CommonMediaActionLayoutBinding includeCommon;

  @NonNull
  public final ImageView ivMapOnOff;

  @NonNull
  public final ImageView ivMapTips;

  @NonNull
  public final ImageView ivPlayBack;

  @NonNull
  public final RelativeLayout rlMapContainer;

  @NonNull
  public final TextView tvPlayName;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedUnit;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, which is what lets
   * each field carry NonNull.
   */
  private ActivityVideoPlayOnlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGalleryTitle, @NonNull ConstraintLayout clInclude,
      @NonNull ConstraintLayout clSpeed, @NonNull IjkVideoView ijkPlaySingle,
      @NonNull View includeBottomContainer, @NonNull CommonMediaActionLayoutBinding includeCommon,
      @NonNull ImageView ivMapOnOff, @NonNull ImageView ivMapTips, @NonNull ImageView ivPlayBack,
      @NonNull RelativeLayout rlMapContainer, @NonNull TextView tvPlayName, @NonNull TextView tvSpeed,
      @NonNull TextView tvSpeedUnit) {
    this.rootView = rootView;
    this.clGalleryTitle = clGalleryTitle;
    this.clInclude = clInclude;
    this.clSpeed = clSpeed;
    this.ijkPlaySingle = ijkPlaySingle;
    this.includeBottomContainer = includeBottomContainer;
    this.includeCommon = includeCommon;
    this.ivMapOnOff = ivMapOnOff;
    this.ivMapTips = ivMapTips;
    this.ivPlayBack = ivPlayBack;
    this.rlMapContainer = rlMapContainer;
    this.tvPlayName = tvPlayName;
    this.tvSpeed = tvSpeed;
    this.tvSpeedUnit = tvSpeedUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout's own root
    // rather than parent; passing parent still applies its layout parameters to that root.
    View root = inflater.inflate(R.layout.activity_video_play_online, parent, false);
    // Attaching is done by hand, so parent must be non-null whenever attachToParent is true, since
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayOnlineBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. Example: if only
    // tv_speed is absent, the first eleven lookups succeed, the twelfth breaks with id equal to
    // R.id.tv_speed, and the code after the block throws with that ID's resource name.
    missingId: {
      id = R.id.cl_gallery_title;
      ConstraintLayout clGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (clGalleryTitle == null) {
        break missingId;
      }

      id = R.id.cl_include;
      ConstraintLayout clInclude = ViewBindings.findChildViewById(rootView, id);
      if (clInclude == null) {
        break missingId;
      }

      id = R.id.cl_speed;
      ConstraintLayout clSpeed = ViewBindings.findChildViewById(rootView, id);
      if (clSpeed == null) {
        break missingId;
      }

      id = R.id.ijk_play_single;
      IjkVideoView ijkPlaySingle = ViewBindings.findChildViewById(rootView, id);
      if (ijkPlaySingle == null) {
        break missingId;
      }

      id = R.id.include_bottom_container;
      View includeBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomContainer == null) {
        break missingId;
      }

      id = R.id.include_common;
      // Looked up as a plain View and checked for null before it is handed to the nested binding's
      // bind.
      View includeCommon = ViewBindings.findChildViewById(rootView, id);
      if (includeCommon == null) {
        break missingId;
      }
      CommonMediaActionLayoutBinding binding_includeCommon = CommonMediaActionLayoutBinding.bind(includeCommon);

      id = R.id.iv_map_on_off;
      ImageView ivMapOnOff = ViewBindings.findChildViewById(rootView, id);
      if (ivMapOnOff == null) {
        break missingId;
      }

      id = R.id.iv_map_tips;
      ImageView ivMapTips = ViewBindings.findChildViewById(rootView, id);
      if (ivMapTips == null) {
        break missingId;
      }

      id = R.id.iv_play_back;
      ImageView ivPlayBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBack == null) {
        break missingId;
      }

      id = R.id.rl_map_container;
      RelativeLayout rlMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlMapContainer == null) {
        break missingId;
      }

      id = R.id.tv_play_name;
      TextView tvPlayName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayName == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed_unit;
      TextView tvSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedUnit == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityVideoPlayOnlineBinding((ConstraintLayout) rootView, clGalleryTitle,
          clInclude, clSpeed, ijkPlaySingle, includeBottomContainer, binding_includeCommon,
          ivMapOnOff, ivMapTips, ivPlayBack, rlMapContainer, tvPlayName, tvSpeed, tvSpeedUnit);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one item view of the dev_video_item_image_layout resource: the ImageViews ivCameraRoad,
 * ivVideoCheck, ivVideoDownloaded and ivVideoImage, and the TextView tvRecordTime. inflate builds
 * the tree without attaching it to parent and hands the root to bind. bind resolves the five ids
 * in order and throws for the first one missing.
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

import com.ld.wifi.dashcam.R;

public final class DevVideoItemImageLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCameraRoad;

  @NonNull
  public final ImageView ivVideoCheck;

  @NonNull
  public final ImageView ivVideoDownloaded;

  @NonNull
  public final ImageView ivVideoImage;

  @NonNull
  public final TextView tvRecordTime;

  /**
   * Private; bind calls it only once all five views have been found, so no field is null.
   */
  private DevVideoItemImageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCameraRoad, @NonNull ImageView ivVideoCheck,
      @NonNull ImageView ivVideoDownloaded, @NonNull ImageView ivVideoImage,
      @NonNull TextView tvRecordTime) {
    this.rootView = rootView;
    this.ivCameraRoad = ivCameraRoad;
    this.ivVideoCheck = ivVideoCheck;
    this.ivVideoDownloaded = ivVideoDownloaded;
    this.ivVideoImage = ivVideoImage;
    this.tvRecordTime = tvRecordTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevVideoItemImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevVideoItemImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root, which bind needs; parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.dev_video_item_image_layout, parent, false);
    // parent is dereferenced here, so it must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevVideoItemImageLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if iv_camera_road and iv_video_check are found but iv_video_downloaded is not, the
    // block is left with id set to R.id.iv_video_downloaded.
    missingId: {
      id = R.id.iv_camera_road;
      ImageView ivCameraRoad = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraRoad == null) {
        break missingId;
      }

      id = R.id.iv_video_check;
      ImageView ivVideoCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCheck == null) {
        break missingId;
      }

      id = R.id.iv_video_downloaded;
      ImageView ivVideoDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoDownloaded == null) {
        break missingId;
      }

      id = R.id.iv_video_image;
      ImageView ivVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoImage == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new DevVideoItemImageLayoutBinding((ConstraintLayout) rootView, ivCameraRoad,
          ivVideoCheck, ivVideoDownloaded, ivVideoImage, tvRecordTime);
    }
    // Converts the id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one item view of the dev_video_item_media_layout resource. It holds the same ImageViews
 * and TextView as the image item layout, plus the ImageViews ivTimeIcon and ivTimeLapse, the
 * TextView tvVideoDuration and the plain View viewBottomShade. Both inflate overloads create the
 * tree and pass its root to bind. bind checks nine ids in a fixed order and either returns a fully
 * filled binding or throws a NullPointerException naming the first absent id.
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

public final class DevVideoItemMediaLayoutBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; it must be a ConstraintLayout for bind's cast to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCameraRoad;

  @NonNull
  public final ImageView ivTimeIcon;

  @NonNull
  public final ImageView ivTimeLapse;

  @NonNull
  public final ImageView ivVideoCheck;

  @NonNull
  public final ImageView ivVideoDownloaded;

  @NonNull
  public final ImageView ivVideoImage;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvVideoDuration;

  /**
   * Declared as View, so the lookup accepts any view class under view_bottom_shade.
   */
  @NonNull
  public final View viewBottomShade;

  /**
   * Only bind constructs this, after all nine lookups have succeeded.
   */
  private DevVideoItemMediaLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCameraRoad, @NonNull ImageView ivTimeIcon,
      @NonNull ImageView ivTimeLapse, @NonNull ImageView ivVideoCheck,
      @NonNull ImageView ivVideoDownloaded, @NonNull ImageView ivVideoImage,
      @NonNull TextView tvRecordTime, @NonNull TextView tvVideoDuration,
      @NonNull View viewBottomShade) {
    this.rootView = rootView;
    this.ivCameraRoad = ivCameraRoad;
    this.ivTimeIcon = ivTimeIcon;
    this.ivTimeLapse = ivTimeLapse;
    this.ivVideoCheck = ivVideoCheck;
    this.ivVideoDownloaded = ivVideoDownloaded;
    this.ivVideoImage = ivVideoImage;
    this.tvRecordTime = tvRecordTime;
    this.tvVideoDuration = tvVideoDuration;
    this.viewBottomShade = viewBottomShade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevVideoItemMediaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a container, and the caller is left to
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevVideoItemMediaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent, which is the
    // view bind has to search.
    View root = inflater.inflate(R.layout.dev_video_item_media_layout, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevVideoItemMediaLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so after a break it names the missing view. Example: if the
    // first two views are found but iv_timeLapse is not, id holds R.id.iv_timeLapse, and the six
    // later lookups are skipped.
    missingId: {
      id = R.id.iv_camera_road;
      ImageView ivCameraRoad = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraRoad == null) {
        break missingId;
      }

      id = R.id.iv_time_icon;
      ImageView ivTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeIcon == null) {
        break missingId;
      }

      // This id is looked up as iv_timeLapse, mixed case included, so the layout must use that
      // exact name.
      id = R.id.iv_timeLapse;
      ImageView ivTimeLapse = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeLapse == null) {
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

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.view_bottom_shade;
      View viewBottomShade = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomShade == null) {
        break missingId;
      }

      // Reached only with nine non-null views; the cast throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new DevVideoItemMediaLayoutBinding((ConstraintLayout) rootView, ivCameraRoad,
          ivTimeIcon, ivTimeLapse, ivVideoCheck, ivVideoDownloaded, ivVideoImage, tvRecordTime,
          tvVideoDuration, viewBottomShade);
    }
    // The full resource name makes the message readable, and only the first absent view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

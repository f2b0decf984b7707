/*
 * Exposes the activity_capture_detail layout's FrameLayout root and five children (a Banner, an
 * ImageView, a RelativeLayout and two TextViews) as final fields. inflate parses the layout
 * detached and attaches it only on request. bind then resolves each id and builds the instance, or
 * throws on the first missing one.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;
import com.youth.banner.Banner;

public final class ActivityCaptureDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * findChildViewById's generic result is cast to Banner at assignment. A different view class
   * under R.id.banner therefore throws ClassCastException inside bind.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final RelativeLayout rlMapParent;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvTime;

  private ActivityCaptureDetailBinding(@NonNull FrameLayout rootView, @NonNull Banner banner,
      @NonNull ImageView ivPic, @NonNull RelativeLayout rlMapParent, @NonNull TextView tvAddr,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivPic = ivPic;
    this.rlMapParent = rlMapParent;
    this.tvAddr = tvAddr;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself rather than parent. bind
    // needs that root, since it casts it to FrameLayout.
    View root = inflater.inflate(R.layout.activity_capture_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A missing view ends the block early. If rl_map_parent is absent, banner and iv_pic are
    // already found but discarded, and the error names id/rl_map_parent.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.rl_map_parent;
      RelativeLayout rlMapParent = ViewBindings.findChildViewById(rootView, id);
      if (rlMapParent == null) {
        break missingId;
      }

      id = R.id.tv_addr;
      TextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ActivityCaptureDetailBinding((FrameLayout) rootView, banner, ivPic, rlMapParent,
          tvAddr, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the activity_take_photo layout: a ConstraintLayout root, nine child views
 * and a map view from the amap library. inflate builds the tree and passes it to bind. bind
 * resolves each required child by resource ID in a fixed order. The first lookup that returns null
 * stops binding and raises a NullPointerException naming that ID. As a result, a constructed
 * instance always has every field set, and each field points into the one inflated tree returned
 * by getRoot.
 */
package com.example.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.example.capture.R;

public final class ActivityTakePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final FrameLayout mapFrame;

  @NonNull
  public final ImageView photoImg;

  @NonNull
  public final ImageView rightImg;

  @NonNull
  public final ImageView rightLiftImg;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  private ActivityTakePhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImg,
      @NonNull MapView mapView, @NonNull FrameLayout mapFrame, @NonNull ImageView photoImg,
      @NonNull ImageView rightImg, @NonNull ImageView rightLiftImg,
      @NonNull TextView textContent, @NonNull RelativeLayout titleRl,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.mapView = mapView;
    this.mapFrame = mapFrame;
    this.photoImg = photoImg;
    this.rightImg = rightImg;
    this.rightLiftImg = rightLiftImg;
    this.textContent = textContent;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root instead of parent. Attachment
    // happens on the next lines, which means parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakePhotoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress and lives outside the labeled block, so after any
    // break it names exactly the view that was missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the first in this
      // sequence appears in the exception. For example, if map_fl and title_tv are both missing,
      // map_fl is reported.
      id = R.id.id_back_img;
      ImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.id_mapview;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.map_fl;
      FrameLayout mapFrame = ViewBindings.findChildViewById(rootView, id);
      if (mapFrame == null) {
        break missingId;
      }

      id = R.id.photo_img;
      ImageView photoImg = ViewBindings.findChildViewById(rootView, id);
      if (photoImg == null) {
        break missingId;
      }

      id = R.id.right_img;
      ImageView rightImg = ViewBindings.findChildViewById(rootView, id);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.right_lift_img;
      ImageView rightLiftImg = ViewBindings.findChildViewById(rootView, id);
      if (rightLiftImg == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast assumes the layout root is a
      // ConstraintLayout and would throw ClassCastException for any other root type.
      return new ActivityTakePhotoBinding((ConstraintLayout) rootView, backImg, mapView, mapFrame,
          photoImg, rightImg, rightLiftImg, textContent, titleRl, titleTv);
    }
    // Converts the integer ID into its full resource name, in package:type/entry form, so the
    // message names the missing view readably rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Typed holder for the map screen layout. inflate loads activity_map and passes the root to bind,
 * which looks up each child by ID and either returns a binding holding all of them or throws.
 * Fields are final and set only by the private constructor, which bind reaches only after every
 * lookup succeeded, so a binding always carries the full set of views.
 */
package com.jalnenor.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.map.R;
import com.mapbox.mapboxsdk.maps.MapView;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDlTitleBack;

  @NonNull
  public final ConstraintLayout clLocation;

  @NonNull
  public final ConstraintLayout clMapDownload;

  @NonNull
  public final FrameLayout flMapPlaceholder;

  @NonNull
  public final ImageView ivBackOffline;

  @NonNull
  public final ProgressBar locationPb;

  @NonNull
  public final MapView mapboxViewV620;

  @NonNull
  public final TextView tvCancelBtn;

  @NonNull
  public final TextView tvConfirmBtn;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvSelectorSize;

  private ActivityMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDlTitleBack, @NonNull ConstraintLayout clLocation,
      @NonNull ConstraintLayout clMapDownload, @NonNull FrameLayout flMapPlaceholder,
      @NonNull ImageView ivBackOffline, @NonNull ProgressBar locationPb,
      @NonNull MapView mapboxViewV620, @NonNull TextView tvCancelBtn,
      @NonNull TextView tvConfirmBtn, @NonNull TextView tvLocation,
      @NonNull TextView tvSelectorSize) {
    this.rootView = rootView;
    this.clDlTitleBack = clDlTitleBack;
    this.clLocation = clLocation;
    this.clMapDownload = clMapDownload;
    this.flMapPlaceholder = flMapPlaceholder;
    this.ivBackOffline = ivBackOffline;
    this.locationPb = locationPb;
    this.mapboxViewV620 = mapboxViewV620;
    this.tvCancelBtn = tvCancelBtn;
    this.tvConfirmBtn = tvConfirmBtn;
    this.tvLocation = tvLocation;
    this.tvSelectorSize = tvSelectorSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to resolve against and the view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent. The
    // parent is still used to build the root's layout params, and attaching is done by hand just
    // below.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // id is declared outside this labelled block so that, when a failed lookup breaks out past the
    // return, it still holds the ID that was not found. Only when all eleven lookups succeed is
    // the binding constructed.
    missingId: {
      id = R.id.cl_dl_title_back;
      ConstraintLayout clDlTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (clDlTitleBack == null) {
        break missingId;
      }

      id = R.id.cl_location;
      ConstraintLayout clLocation = ViewBindings.findChildViewById(rootView, id);
      if (clLocation == null) {
        break missingId;
      }

      id = R.id.cl_map_download;
      ConstraintLayout clMapDownload = ViewBindings.findChildViewById(rootView, id);
      if (clMapDownload == null) {
        break missingId;
      }

      id = R.id.fl_map_placeholder;
      FrameLayout flMapPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flMapPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_back_offline;
      ImageView ivBackOffline = ViewBindings.findChildViewById(rootView, id);
      if (ivBackOffline == null) {
        break missingId;
      }

      id = R.id.location_pb;
      ProgressBar locationPb = ViewBindings.findChildViewById(rootView, id);
      if (locationPb == null) {
        break missingId;
      }

      id = R.id.mapbox_view_v620;
      MapView mapboxViewV620 = ViewBindings.findChildViewById(rootView, id);
      if (mapboxViewV620 == null) {
        break missingId;
      }

      id = R.id.tv_cancel_btn;
      TextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_confirm_btn;
      TextView tvConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmBtn == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_selector_size;
      TextView tvSelectorSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorSize == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view whose root is not a ConstraintLayout
      // throws ClassCastException even when every child is present.
      return new ActivityMapBinding((ConstraintLayout) rootView, clDlTitleBack, clLocation,
          clMapDownload, flMapPlaceholder, ivBackOffline, locationPb, mapboxViewV620, tvCancelBtn,
          tvConfirmBtn, tvLocation, tvSelectorSize);
    }
    // Turns the numeric ID into its full package:type/entry resource name, so the exception
    // message names the layout element rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

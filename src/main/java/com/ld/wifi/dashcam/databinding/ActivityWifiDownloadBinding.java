/*
 * Binds the Wi-Fi download screen layout to five typed views: a tips container, two error tip
 * images, a recover button text and the download list. The inflate overloads produce a root and
 * pass it to bind. bind looks up the five views beneath that root in a fixed order and either
 * constructs the binding or throws, naming the first ID it could not find. The fields are final
 * and are filled once by the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;

public final class ActivityWifiDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDownloadTips;

  @NonNull
  public final ImageView ivErrorTips;

  @NonNull
  public final ImageView ivErrorTipsClose;

  @NonNull
  public final TextView rtvRecoverBtn;

  @NonNull
  public final RecyclerView rvDownloadList;

  private ActivityWifiDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDownloadTips, @NonNull ImageView ivErrorTips,
      @NonNull ImageView ivErrorTipsClose, @NonNull TextView rtvRecoverBtn,
      @NonNull RecyclerView rvDownloadList) {
    this.rootView = rootView;
    this.clDownloadTips = clDownloadTips;
    this.ivErrorTips = ivErrorTips;
    this.ivErrorTipsClose = ivErrorTipsClose;
    this.rtvRecoverBtn = rtvRecoverBtn;
    this.rvDownloadList = rvDownloadList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; passing parent still gives
    // that root layout parameters, and parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wifi_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiDownloadBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // id is reassigned before each lookup, so after a break it names the missing view. For
    // example, if rv_download_list is the only absent view, four lookups pass and the exception
    // reports rv_download_list.
    missingId: {
      id = R.id.cl_download_tips;
      ConstraintLayout clDownloadTips = ViewBindings.findChildViewById(rootView, id);
      if (clDownloadTips == null) {
        break missingId;
      }

      id = R.id.iv_error_tips;
      ImageView ivErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorTips == null) {
        break missingId;
      }

      id = R.id.iv_error_tips_close;
      ImageView ivErrorTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorTipsClose == null) {
        break missingId;
      }

      id = R.id.rtv_recover_btn;
      TextView rtvRecoverBtn = ViewBindings.findChildViewById(rootView, id);
      if (rtvRecoverBtn == null) {
        break missingId;
      }

      id = R.id.rv_download_list;
      RecyclerView rvDownloadList = ViewBindings.findChildViewById(rootView, id);
      if (rvDownloadList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type throws
      // ClassCastException here.
      return new ActivityWifiDownloadBinding((ConstraintLayout) rootView, clDownloadTips,
          ivErrorTips, ivErrorTipsClose, rtvRecoverBtn, rvDownloadList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Typed holder for the offline-map screen layout. inflate loads activity_offline_map and hands the
 * root to bind, which resolves eight required children by ID. It builds the binding only when all
 * are present; otherwise it throws with the missing ID's resource name. It holds a RecyclerView
 * and, unlike the map screen binding, no MapView.
 */
package com.jalnenor.map.databinding;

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

import com.jalnenor.map.R;

public final class ActivityOfflineMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOfflineDownload;

  @NonNull
  public final ConstraintLayout clTitleBack;

  @NonNull
  public final ImageView ivBackOffline;

  @NonNull
  public final ImageView ivDownloadIcon;

  @NonNull
  public final ImageView ivOfflineDl;

  @NonNull
  public final ImageView offlineIvMove;

  @NonNull
  public final RecyclerView rvOfflineMap;

  @NonNull
  public final TextView tvDownloaded;

  private ActivityOfflineMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOfflineDownload, @NonNull ConstraintLayout clTitleBack,
      @NonNull ImageView ivBackOffline, @NonNull ImageView ivDownloadIcon,
      @NonNull ImageView ivOfflineDl, @NonNull ImageView offlineIvMove,
      @NonNull RecyclerView rvOfflineMap, @NonNull TextView tvDownloaded) {
    this.rootView = rootView;
    this.clOfflineDownload = clOfflineDownload;
    this.clTitleBack = clTitleBack;
    this.ivBackOffline = ivBackOffline;
    this.ivDownloadIcon = ivDownloadIcon;
    this.ivOfflineDl = ivOfflineDl;
    this.offlineIvMove = offlineIvMove;
    this.rvOfflineMap = rvOfflineMap;
    this.tvDownloaded = tvDownloaded;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; attaching, when requested, is done
    // explicitly afterwards.
    View root = inflater.inflate(R.layout.activity_offline_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineMapBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order and stop at the first null. When several views are missing, only
    // the earliest, starting from cl_offline_download, is reported.
    missingId: {
      id = R.id.cl_offline_download;
      ConstraintLayout clOfflineDownload = ViewBindings.findChildViewById(rootView, id);
      if (clOfflineDownload == null) {
        break missingId;
      }

      id = R.id.cl_title_back;
      ConstraintLayout clTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (clTitleBack == null) {
        break missingId;
      }

      id = R.id.iv_back_offline;
      ImageView ivBackOffline = ViewBindings.findChildViewById(rootView, id);
      if (ivBackOffline == null) {
        break missingId;
      }

      id = R.id.iv_download_icon;
      ImageView ivDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadIcon == null) {
        break missingId;
      }

      id = R.id.iv_offline_dl;
      ImageView ivOfflineDl = ViewBindings.findChildViewById(rootView, id);
      if (ivOfflineDl == null) {
        break missingId;
      }

      id = R.id.offline_iv_move;
      ImageView offlineIvMove = ViewBindings.findChildViewById(rootView, id);
      if (offlineIvMove == null) {
        break missingId;
      }

      id = R.id.rv_offline_map;
      RecyclerView rvOfflineMap = ViewBindings.findChildViewById(rootView, id);
      if (rvOfflineMap == null) {
        break missingId;
      }

      id = R.id.tv_downloaded;
      TextView tvDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloaded == null) {
        break missingId;
      }

      // The unchecked cast requires the bound view itself to be a ConstraintLayout, or a
      // ClassCastException is thrown.
      return new ActivityOfflineMapBinding((ConstraintLayout) rootView, clOfflineDownload,
          clTitleBack, ivBackOffline, ivDownloadIcon, ivOfflineDl, offlineIvMove, rvOfflineMap,
          tvDownloaded);
    }
    // Reached only through a break, with id holding the last ID tried; its resource name makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the offline map info screen's inflated layout in an object that holds typed references to
 * the root and its fifteen child views, so callers reach each view by field instead of repeating
 * id lookups. Both inflate overloads end in bind, which resolves every child by id, casts the root
 * to ConstraintLayout and passes all references to the private constructor. Every instance is
 * therefore built through bind. The fields are final and set once, so a binding keeps pointing at
 * the views of the inflation that built it. If any child id is absent, bind throws instead of
 * returning a partial binding.
 */
package com.jalnenor.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.map.R;
import com.mapbox.mapboxsdk.maps.MapView;

public final class ActivityOfflineMapInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is the same object passed to bind, cast to ConstraintLayout,
   * and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInfoTitleBack;

  @NonNull
  public final ConstraintLayout clMapName;

  @NonNull
  public final ConstraintLayout clMapOvertime;

  @NonNull
  public final ConstraintLayout clMapSize;

  @NonNull
  public final FrameLayout flMapInfoPlaceholder;

  @NonNull
  public final ImageView ivBackOffline;

  @NonNull
  public final ImageView ivMapRename;

  @NonNull
  public final MapView mapboxViewInfo;

  @NonNull
  public final TextView tvMapDelete;

  @NonNull
  public final TextView tvMapName;

  @NonNull
  public final TextView tvMapNameTitle;

  @NonNull
  public final TextView tvMapOvertime;

  @NonNull
  public final TextView tvMapOvertimeTitle;

  @NonNull
  public final TextView tvMapSize;

  @NonNull
  public final TextView tvMapSizeTitle;

  /**
   * Private, so instances come only from bind, after each lookup there has returned a non-null
   * view.
   */
  private ActivityOfflineMapInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInfoTitleBack, @NonNull ConstraintLayout clMapName,
      @NonNull ConstraintLayout clMapOvertime, @NonNull ConstraintLayout clMapSize,
      @NonNull FrameLayout flMapInfoPlaceholder, @NonNull ImageView ivBackOffline,
      @NonNull ImageView ivMapRename, @NonNull MapView mapboxViewInfo, @NonNull TextView tvMapDelete,
      @NonNull TextView tvMapName, @NonNull TextView tvMapNameTitle, @NonNull TextView tvMapOvertime,
      @NonNull TextView tvMapOvertimeTitle, @NonNull TextView tvMapSize,
      @NonNull TextView tvMapSizeTitle) {
    this.rootView = rootView;
    this.clInfoTitleBack = clInfoTitleBack;
    this.clMapName = clMapName;
    this.clMapOvertime = clMapOvertime;
    this.clMapSize = clMapSize;
    this.flMapInfoPlaceholder = flMapInfoPlaceholder;
    this.ivBackOffline = ivBackOffline;
    this.ivMapRename = ivMapRename;
    this.mapboxViewInfo = mapboxViewInfo;
    this.tvMapDelete = tvMapDelete;
    this.tvMapName = tvMapName;
    this.tvMapNameTitle = tvMapNameTitle;
    this.tvMapOvertime = tvMapOvertime;
    this.tvMapOvertimeTitle = tvMapOvertimeTitle;
    this.tvMapSize = tvMapSize;
    this.tvMapSizeTitle = tvMapSizeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineMapInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineMapInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view itself; a non-null parent still
    // supplies the root's layout params, and attachment, when asked for, happens explicitly below.
    View root = inflater.inflate(R.layout.activity_offline_map_info, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly
    // and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineMapInfoBinding bind(@NonNull View rootView) {
    // Looks up every child view; the id of the first missing one is reported.
    int id;
    // Each step stores its id before searching, so a break out of this labeled block leaves the
    // failing id in place for the message below. Lookups run in field order: if cl_map_name and
    // tv_map_size are both absent, cl_map_name is the one reported.
    missingId: {
      id = R.id.cl_info_title_back;
      ConstraintLayout clInfoTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (clInfoTitleBack == null) {
        break missingId;
      }

      id = R.id.cl_map_name;
      ConstraintLayout clMapName = ViewBindings.findChildViewById(rootView, id);
      if (clMapName == null) {
        break missingId;
      }

      id = R.id.cl_map_overtime;
      ConstraintLayout clMapOvertime = ViewBindings.findChildViewById(rootView, id);
      if (clMapOvertime == null) {
        break missingId;
      }

      id = R.id.cl_map_size;
      ConstraintLayout clMapSize = ViewBindings.findChildViewById(rootView, id);
      if (clMapSize == null) {
        break missingId;
      }

      id = R.id.fl_map_info_placeholder;
      FrameLayout flMapInfoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flMapInfoPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_back_offline;
      ImageView ivBackOffline = ViewBindings.findChildViewById(rootView, id);
      if (ivBackOffline == null) {
        break missingId;
      }

      id = R.id.iv_map_rename;
      ImageView ivMapRename = ViewBindings.findChildViewById(rootView, id);
      if (ivMapRename == null) {
        break missingId;
      }

      id = R.id.mapbox_view_info;
      MapView mapboxViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (mapboxViewInfo == null) {
        break missingId;
      }

      id = R.id.tv_map_delete;
      TextView tvMapDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvMapDelete == null) {
        break missingId;
      }

      id = R.id.tv_map_name;
      TextView tvMapName = ViewBindings.findChildViewById(rootView, id);
      if (tvMapName == null) {
        break missingId;
      }

      id = R.id.tv_map_name_title;
      TextView tvMapNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMapNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_map_overtime;
      TextView tvMapOvertime = ViewBindings.findChildViewById(rootView, id);
      if (tvMapOvertime == null) {
        break missingId;
      }

      id = R.id.tv_map_overtime_title;
      TextView tvMapOvertimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMapOvertimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_map_size;
      TextView tvMapSize = ViewBindings.findChildViewById(rootView, id);
      if (tvMapSize == null) {
        break missingId;
      }

      id = R.id.tv_map_size_title;
      TextView tvMapSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMapSizeTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new ActivityOfflineMapInfoBinding((ConstraintLayout) rootView, clInfoTitleBack,
          clMapName, clMapOvertime, clMapSize, flMapInfoPlaceholder, ivBackOffline, ivMapRename,
          mapboxViewInfo, tvMapDelete, tvMapName, tvMapNameTitle, tvMapOvertime, tvMapOvertimeTitle,
          tvMapSize, tvMapSizeTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the live map layout, whose root is a RelativeLayout, to typed references for two
 * ConstraintLayouts, two ImageViews, a LinearLayout, a plain View, a Mapbox MapView and two
 * TextViews. inflate creates the layout and passes its root to bind. bind finds the nine children
 * in order and either builds the binding or throws with the resource name of the first missing id.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;
import com.mapbox.mapboxsdk.maps.MapView;

public final class ViewLiveMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clMap;

  @NonNull
  public final ConstraintLayout clSpeed;

  @NonNull
  public final ImageView ivMapOnOff;

  @NonNull
  public final ImageView ivMapTips;

  @NonNull
  public final LinearLayout llMap;

  /**
   * Typed as a plain View, so the layout may use any widget class for this id without breaking the
   * lookup.
   */
  @NonNull
  public final View llMapMask;

  /**
   * Only the reference is held. bind calls no MapView method, so any map setup stays with whoever
   * owns this binding.
   */
  @NonNull
  public final MapView mapboxViewLive;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedUnit;

  private ViewLiveMapBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout clMap,
      @NonNull ConstraintLayout clSpeed, @NonNull ImageView ivMapOnOff,
      @NonNull ImageView ivMapTips, @NonNull LinearLayout llMap, @NonNull View llMapMask,
      @NonNull MapView mapboxViewLive, @NonNull TextView tvSpeed, @NonNull TextView tvSpeedUnit) {
    this.rootView = rootView;
    this.clMap = clMap;
    this.clSpeed = clSpeed;
    this.ivMapOnOff = ivMapOnOff;
    this.ivMapTips = ivMapTips;
    this.llMap = llMap;
    this.llMapMask = llMapMask;
    this.mapboxViewLive = mapboxViewLive;
    this.tvSpeed = tvSpeed;
    this.tvSpeedUnit = tvSpeedUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, no layout params from a container, and
    // nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. attachToParent true with a null parent
    // throws at parent.addView below.
    View root = inflater.inflate(R.layout.view_live_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout at the top of this layout, because the cast in the return
   * throws ClassCastException for any other root type.
   */
  @NonNull
  public static ViewLiveMapBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Nine lookups run in field order. If cl_speed and tv_speed were both absent, only cl_speed
    // would be reported, since the block is left at the first null.
    missingId: {
      id = R.id.cl_map;
      ConstraintLayout clMap = ViewBindings.findChildViewById(rootView, id);
      if (clMap == null) {
        break missingId;
      }

      id = R.id.cl_speed;
      ConstraintLayout clSpeed = ViewBindings.findChildViewById(rootView, id);
      if (clSpeed == null) {
        break missingId;
      }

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

      id = R.id.ll_map;
      LinearLayout llMap = ViewBindings.findChildViewById(rootView, id);
      if (llMap == null) {
        break missingId;
      }

      id = R.id.ll_map_mask;
      View llMapMask = ViewBindings.findChildViewById(rootView, id);
      if (llMapMask == null) {
        break missingId;
      }

      id = R.id.mapbox_view_live;
      MapView mapboxViewLive = ViewBindings.findChildViewById(rootView, id);
      if (mapboxViewLive == null) {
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

      return new ViewLiveMapBinding((RelativeLayout) rootView, clMap, clSpeed, ivMapOnOff,
          ivMapTips, llMap, llMapMask, mapboxViewLive, tvSpeed, tvSpeedUnit);
    }
    // id holds the last id tried, which is the missing one, and getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

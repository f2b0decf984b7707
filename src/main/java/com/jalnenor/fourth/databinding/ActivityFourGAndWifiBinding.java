/*
 * Keeps typed references to the views of the activity_four_g_and_wifi layout, whose root is a
 * ConstraintLayout. inflate creates the view tree and passes its root to bind. bind searches for
 * five required children by id and throws naming the first one it cannot find. layoutMainIndex is
 * not searched for: it is filled with the root view itself. As a result, the same object is stored
 * in two fields.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundLinearLayout;
import com.jalnenor.fourth.R;

public final class ActivityFourGAndWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDevIconBig;

  /**
   * The same object as rootView, so getRoot() and this field are interchangeable; changing one
   * changes what the other shows.
   */
  @NonNull
  public final ConstraintLayout layoutMainIndex;

  /**
   * llFourG and llWifi are both RoundLinearLayout instances, found by ll_four_g and ll_wifi.
   */
  @NonNull
  public final RoundLinearLayout llFourG;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RoundLinearLayout llWifi;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvWifiTip;

  /**
   * Private, so instances come only from bind; here the rootView and layoutMainIndex arguments
   * receive the same view.
   */
  private ActivityFourGAndWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDevIconBig, @NonNull ConstraintLayout layoutMainIndex,
      @NonNull RoundLinearLayout llFourG, @NonNull LinearLayout llTop,
      @NonNull RoundLinearLayout llWifi, @NonNull TextView tvModel, @NonNull TextView tvWifiTip) {
    this.rootView = rootView;
    this.ivDevIconBig = ivDevIconBig;
    this.layoutMainIndex = layoutMainIndex;
    this.llFourG = llFourG;
    this.llTop = llTop;
    this.llWifi = llWifi;
    this.tvModel = tvModel;
    this.tvWifiTip = tvWifiTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFourGAndWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root has no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFourGAndWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is turned off during inflation; addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_four_g_and_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFourGAndWifiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if iv_dev_icon_big and ll_four_g are found but ll_top is missing, id is ll_top when
    // the block exits, and ll_wifi, tv_model and tv_wifi_tip are never searched.
    missingId: {
      id = R.id.iv_dev_icon_big;
      ImageView ivDevIconBig = ViewBindings.findChildViewById(rootView, id);
      if (ivDevIconBig == null) {
        break missingId;
      }

      // The root is cast, not searched for, so this step cannot fail by break; if rootView is not
      // a ConstraintLayout, it throws ClassCastException before ll_four_g is searched.
      ConstraintLayout layoutMainIndex = (ConstraintLayout) rootView;

      id = R.id.ll_four_g;
      RoundLinearLayout llFourG = ViewBindings.findChildViewById(rootView, id);
      if (llFourG == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.ll_wifi;
      RoundLinearLayout llWifi = ViewBindings.findChildViewById(rootView, id);
      if (llWifi == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_wifi_tip;
      TextView tvWifiTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTip == null) {
        break missingId;
      }

      // The root cast appears again here; by this point the earlier cast has already succeeded, so
      // it cannot fail.
      return new ActivityFourGAndWifiBinding((ConstraintLayout) rootView, ivDevIconBig,
          layoutMainIndex, llFourG, llTop, llWifi, tvModel, tvWifiTip);
    }
    // Only a break reaches this line, and id then holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

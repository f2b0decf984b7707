/*
 * Collects the views of the wifi_layout_power_guide layout into public final fields, so callers
 * reach its two RoundButtons, CheckBox, ImageView, two LinearLayouts and four TextViews without
 * repeated ID searches. Either inflate overload builds the tree and funnels into bind. bind checks
 * each child in field order and builds the holder only when all ten are found under a
 * ConstraintLayout root.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldremch.widget.round.RoundButton;
import com.ld.wifi.dashcam.R;

public final class WifiLayoutPowerGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundButton btnPowerGo1;

  @NonNull
  public final RoundButton btnPowerGo2;

  @NonNull
  public final CheckBox cbPowerKeep;

  @NonNull
  public final ImageView ivPowerImg;

  @NonNull
  public final LinearLayout llPowerLl;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final TextView tvPowerConnectTip;

  @NonNull
  public final TextView tvPowerConnectTipTitle;

  @NonNull
  public final TextView tvPowerMsg;

  @NonNull
  public final TextView tvPowerTitle;

  private WifiLayoutPowerGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundButton btnPowerGo1, @NonNull RoundButton btnPowerGo2,
      @NonNull CheckBox cbPowerKeep, @NonNull ImageView ivPowerImg, @NonNull LinearLayout llPowerLl,
      @NonNull LinearLayout llTip, @NonNull TextView tvPowerConnectTip,
      @NonNull TextView tvPowerConnectTipTitle, @NonNull TextView tvPowerMsg,
      @NonNull TextView tvPowerTitle) {
    this.rootView = rootView;
    this.btnPowerGo1 = btnPowerGo1;
    this.btnPowerGo2 = btnPowerGo2;
    this.cbPowerKeep = cbPowerKeep;
    this.ivPowerImg = ivPowerImg;
    this.llPowerLl = llPowerLl;
    this.llTip = llTip;
    this.tvPowerConnectTip = tvPowerConnectTip;
    this.tvPowerConnectTipTitle = tvPowerConnectTipTitle;
    this.tvPowerMsg = tvPowerMsg;
    this.tvPowerTitle = tvPowerTitle;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without a
   * cast; it is the same object that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiLayoutPowerGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout width and height have no container to be resolved
    // against, and the returned tree is not attached anywhere. Callers who add it later supply
    // their own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiLayoutPowerGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return parent
    // instead of the new root and bind would search the wrong tree. The parent still supplies
    // layout params. attachToParent true requires a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.wifi_layout_power_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any View can be passed, not only one made by inflate. Each lookup searches below the root
   * rather than only its direct children, so nesting depth in the layout does not matter.
   */
  @NonNull
  public static WifiLayoutPowerGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.id.btn_power_go1;
      RoundButton btnPowerGo1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerGo1 == null) {
        break missingId;
      }

      id = R.id.btn_power_go2;
      RoundButton btnPowerGo2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerGo2 == null) {
        break missingId;
      }

      id = R.id.cb_power_keep;
      CheckBox cbPowerKeep = ViewBindings.findChildViewById(rootView, id);
      if (cbPowerKeep == null) {
        break missingId;
      }

      id = R.id.iv_power_img;
      ImageView ivPowerImg = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerImg == null) {
        break missingId;
      }

      id = R.id.ll_power_ll;
      LinearLayout llPowerLl = ViewBindings.findChildViewById(rootView, id);
      if (llPowerLl == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.tv_power_connect_tip;
      TextView tvPowerConnectTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerConnectTip == null) {
        break missingId;
      }

      id = R.id.tv_power_connect_tip_title;
      TextView tvPowerConnectTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerConnectTipTitle == null) {
        break missingId;
      }

      id = R.id.tv_power_msg;
      TextView tvPowerMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerMsg == null) {
        break missingId;
      }

      id = R.id.tv_power_title;
      TextView tvPowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast still throws ClassCastException if
      // the root is not a ConstraintLayout, even though every child was found.
      return new WifiLayoutPowerGuideBinding((ConstraintLayout) rootView, btnPowerGo1, btnPowerGo2,
          cbPowerKeep, ivPowerImg, llPowerLl, llTip, tvPowerConnectTip, tvPowerConnectTipTitle,
          tvPowerMsg, tvPowerTitle);
    }
    // id names the lookup that failed. If cb_power_keep is absent, both buttons were found first
    // and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

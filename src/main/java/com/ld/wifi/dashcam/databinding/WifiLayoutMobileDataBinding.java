/*
 * Binds the mobile data layout, a ConstraintLayout with two RoundButtons, an ImageView and three
 * TextViews, to typed fields. The inflate methods create the view tree and pass its root to bind.
 * bind looks up the six ids in order and returns a binding only when every one is present;
 * otherwise it throws a NullPointerException with the resource name of the first missing id. It
 * shares five ids with the location guide binding and adds tv_mobile_dddsdf.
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

import com.caldremch.widget.round.RoundButton;
import com.ld.wifi.dashcam.R;

public final class WifiLayoutMobileDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundButton btnPowerGo1;

  @NonNull
  public final RoundButton btnPowerGo2;

  @NonNull
  public final ImageView ivPowerImg;

  /**
   * Looked up by the id tv_mobile_dddsdf, the one id here that the location guide binding does not
   * also use.
   */
  @NonNull
  public final TextView tvMobileDddsdf;

  @NonNull
  public final TextView tvPowerMsg;

  @NonNull
  public final TextView tvPowerTitle;

  /**
   * Private, so every instance comes from bind with all six views already found.
   */
  private WifiLayoutMobileDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundButton btnPowerGo1, @NonNull RoundButton btnPowerGo2,
      @NonNull ImageView ivPowerImg, @NonNull TextView tvMobileDddsdf, @NonNull TextView tvPowerMsg,
      @NonNull TextView tvPowerTitle) {
    this.rootView = rootView;
    this.btnPowerGo1 = btnPowerGo1;
    this.btnPowerGo2 = btnPowerGo2;
    this.ivPowerImg = ivPowerImg;
    this.tvMobileDddsdf = tvMobileDddsdf;
    this.tvPowerMsg = tvPowerMsg;
    this.tvPowerTitle = tvPowerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiLayoutMobileDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached, and no container applies its XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiLayoutMobileDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.wifi_layout_mobile_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiLayoutMobileDataBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // tv_mobile_dddsdf is checked fourth, after the image and before the two power text views. If
    // it and tv_power_title were both missing, tv_mobile_dddsdf is the one reported.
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

      id = R.id.iv_power_img;
      ImageView ivPowerImg = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerImg == null) {
        break missingId;
      }

      id = R.id.tv_mobile_dddsdf;
      TextView tvMobileDddsdf = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileDddsdf == null) {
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

      // The cast throws ClassCastException if the root of the bound view is not a
      // ConstraintLayout.
      return new WifiLayoutMobileDataBinding((ConstraintLayout) rootView, btnPowerGo1, btnPowerGo2,
          ivPowerImg, tvMobileDddsdf, tvPowerMsg, tvPowerTitle);
    }
    // Turns the failing id into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

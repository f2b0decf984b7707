/*
 * Binds the location guide layout, a ConstraintLayout with two RoundButtons, an ImageView and two
 * TextViews, to typed fields. inflate creates the view tree and passes its root to bind. bind
 * checks the five ids in order and builds the binding only when all are found; otherwise it throws
 * a NullPointerException carrying the resource name of the first missing id. These ids have the
 * same names as five in the mobile data binding, but each binding looks them up only under its own
 * root.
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

public final class WifiLayoutLocationGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundButton btnPowerGo1;

  @NonNull
  public final RoundButton btnPowerGo2;

  @NonNull
  public final ImageView ivPowerImg;

  @NonNull
  public final TextView tvPowerMsg;

  @NonNull
  public final TextView tvPowerTitle;

  /**
   * Private, so callers get instances only through bind, where every argument has already been
   * checked for null.
   */
  private WifiLayoutLocationGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundButton btnPowerGo1, @NonNull RoundButton btnPowerGo2,
      @NonNull ImageView ivPowerImg, @NonNull TextView tvPowerMsg, @NonNull TextView tvPowerTitle) {
    this.rootView = rootView;
    this.btnPowerGo1 = btnPowerGo1;
    this.btnPowerGo2 = btnPowerGo2;
    this.ivPowerImg = ivPowerImg;
    this.tvPowerMsg = tvPowerMsg;
    this.tvPowerTitle = tvPowerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiLayoutLocationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiLayoutLocationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params for that container, while attaching happens in
    // the next step only if asked. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.wifi_layout_location_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiLayoutLocationGuideBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The checks run in the order btn_power_go1, btn_power_go2, iv_power_img, tv_power_msg,
    // tv_power_title. The first null among them ends the block and is the one reported.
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

      // All five views were found. The cast requires the root to be a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new WifiLayoutLocationGuideBinding((ConstraintLayout) rootView, btnPowerGo1,
          btnPowerGo2, ivPowerImg, tvPowerMsg, tvPowerTitle);
    }
    // id was last set to the missing view's id before the break, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

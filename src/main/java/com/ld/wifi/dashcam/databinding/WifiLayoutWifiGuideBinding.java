/*
 * Maps the wifi_layout_wifi_guide layout onto typed fields for its buttons, check box, image, text
 * views and containers. The inflate overloads build the tree and call bind. bind resolves eleven
 * children by ID in field order and treats the root ConstraintLayout itself as llContent. Only a
 * tree with every one of those children yields a binding; otherwise bind throws with the first
 * absent ID.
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

public final class WifiLayoutWifiGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundButton btnPowerGo1;

  @NonNull
  public final RoundButton btnPowerGo2;

  @NonNull
  public final ConstraintLayout cBottomView;

  @NonNull
  public final CheckBox cbPowerKeep;

  @NonNull
  public final ImageView ivPowerImg;

  /**
   * llContent is not a separate child: bind sets it to the root, so this field and getRoot() hold
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final LinearLayout llPowerLl;

  @NonNull
  public final TextView tvPowerMsg1;

  @NonNull
  public final TextView tvPowerMsg2;

  @NonNull
  public final TextView tvPowerMsg3;

  @NonNull
  public final TextView tvPowerTitleDdddd;

  /**
   * Typed only as View, so callers get no widget-specific methods from it without a cast.
   */
  @NonNull
  public final View vWiwiwiwi;

  private WifiLayoutWifiGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundButton btnPowerGo1, @NonNull RoundButton btnPowerGo2,
      @NonNull ConstraintLayout cBottomView, @NonNull CheckBox cbPowerKeep,
      @NonNull ImageView ivPowerImg, @NonNull ConstraintLayout llContent,
      @NonNull LinearLayout llPowerLl, @NonNull TextView tvPowerMsg1, @NonNull TextView tvPowerMsg2,
      @NonNull TextView tvPowerMsg3, @NonNull TextView tvPowerTitleDdddd, @NonNull View vWiwiwiwi) {
    this.rootView = rootView;
    this.btnPowerGo1 = btnPowerGo1;
    this.btnPowerGo2 = btnPowerGo2;
    this.cBottomView = cBottomView;
    this.cbPowerKeep = cbPowerKeep;
    this.ivPowerImg = ivPowerImg;
    this.llContent = llContent;
    this.llPowerLl = llPowerLl;
    this.tvPowerMsg1 = tvPowerMsg1;
    this.tvPowerMsg2 = tvPowerMsg2;
    this.tvPowerMsg3 = tvPowerMsg3;
    this.tvPowerTitleDdddd = tvPowerTitleDdddd;
    this.vWiwiwiwi = vWiwiwiwi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiLayoutWifiGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree detached, with no parent to resolve the root's layout attributes against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiLayoutWifiGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. addView does so only when attachToParent is true, which
    // then needs a non-null parent or throws. Keeping attachToRoot false makes inflate return the
    // new root, which is the tree bind must search.
    View root = inflater.inflate(R.layout.wifi_layout_wifi_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiLayoutWifiGuideBinding bind(@NonNull View rootView) {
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

      id = R.id.c_bottom_view;
      ConstraintLayout cBottomView = ViewBindings.findChildViewById(rootView, id);
      if (cBottomView == null) {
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

      // llContent takes the root itself rather than a looked-up child, so this step has no null
      // check. The cast throws ClassCastException for any other root type before the remaining
      // lookups run.
      ConstraintLayout llContent = (ConstraintLayout) rootView;

      id = R.id.ll_power_ll;
      LinearLayout llPowerLl = ViewBindings.findChildViewById(rootView, id);
      if (llPowerLl == null) {
        break missingId;
      }

      id = R.id.tv_power_msg1;
      TextView tvPowerMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerMsg1 == null) {
        break missingId;
      }

      id = R.id.tv_power_msg2;
      TextView tvPowerMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerMsg2 == null) {
        break missingId;
      }

      id = R.id.tv_power_msg3;
      TextView tvPowerMsg3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerMsg3 == null) {
        break missingId;
      }

      id = R.id.tv_power_title_ddddd;
      TextView tvPowerTitleDdddd = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerTitleDdddd == null) {
        break missingId;
      }

      // This is the last lookup. If v_wiwiwiwi alone is absent, ten views were found before the
      // break, and the error still names only this ID.
      id = R.id.v_wiwiwiwi;
      View vWiwiwiwi = ViewBindings.findChildViewById(rootView, id);
      if (vWiwiwiwi == null) {
        break missingId;
      }

      return new WifiLayoutWifiGuideBinding((ConstraintLayout) rootView, btnPowerGo1, btnPowerGo2,
          cBottomView, cbPowerKeep, ivPowerImg, llContent, llPowerLl, tvPowerMsg1, tvPowerMsg2,
          tvPowerMsg3, tvPowerTitleDdddd, vWiwiwiwi);
    }
    // id records the last ID tried, so the message names exactly one view. For example, it names
    // package:id/c_bottom_view when that container is absent, even if later views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

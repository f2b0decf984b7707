/*
 * Binds the Wi-Fi guide layout's seven views to typed fields so callers need no findViewById: two
 * round buttons, a check box, an image, a linear container, a message text and vWiwiwiwi. Both
 * inflate overloads inflate the layout and pass the root to bind, and bind may also be called on a
 * root inflated elsewhere. bind either returns a binding with every field set or throws, so
 * callers never see a null field.
 */
package com.jalnenor.logmanager.databinding;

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

import com.jalnenor.logmanager.R;
import com.caldremch.widget.round.RoundButton;

/**
 * Binding for the Wi-Fi guide layout (layout_wifi_guide): the views WifiGuideAty reads.
 */
public final class LayoutWifiGuideBinding implements ViewBinding {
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
  public final TextView tvPowerMsg1;

  @NonNull
  public final View vWiwiwiwi;

  /**
   * Private, so every instance comes from bind and has passed its null checks.
   */
  private LayoutWifiGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundButton btnPowerGo1, @NonNull RoundButton btnPowerGo2,
      @NonNull CheckBox cbPowerKeep, @NonNull ImageView ivPowerImg,
      @NonNull LinearLayout llPowerLl, @NonNull TextView tvPowerMsg1, @NonNull View vWiwiwiwi) {
    this.rootView = rootView;
    this.btnPowerGo1 = btnPowerGo1;
    this.btnPowerGo2 = btnPowerGo2;
    this.cbPowerKeep = cbPowerKeep;
    this.ivPowerImg = ivPowerImg;
    this.llPowerLl = llPowerLl;
    this.tvPowerMsg1 = tvPowerMsg1;
    this.vWiwiwiwi = vWiwiwiwi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWifiGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWifiGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToParent false to the inflater and adds the root itself, so the view gets the
    // parent's layout params either way.
    View root = inflater.inflate(R.layout.layout_wifi_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWifiGuideBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception below reports the id of the first view that was
    // not found. Lookups run in order from btn_power_go1 to v_wiwiwiwi.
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

      id = R.id.tv_power_msg1;
      TextView tvPowerMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerMsg1 == null) {
        break missingId;
      }

      // vWiwiwiwi is read as a plain View, so a view of any type under this id satisfies the
      // binding.
      id = R.id.v_wiwiwiwi;
      View vWiwiwiwi = ViewBindings.findChildViewById(rootView, id);
      if (vWiwiwiwi == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutWifiGuideBinding((ConstraintLayout) rootView, btnPowerGo1, btnPowerGo2,
          cbPowerKeep, ivPowerImg, llPowerLl, tvPowerMsg1, vWiwiwiwi);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable, for example ending in id/cb_power_keep.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

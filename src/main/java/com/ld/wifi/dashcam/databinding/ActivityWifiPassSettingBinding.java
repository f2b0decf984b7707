/*
 * Binds the Wi-Fi password setting layout, rooted in a RelativeLayout, to six typed fields.
 * inflate produces the root and calls bind. bind resolves each view by ID in a fixed order and
 * constructs the binding only when all six exist; otherwise it throws with the first missing ID's
 * resource name. Callers then read the views through the public final fields and the root through
 * getRoot.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;

public final class ActivityWifiPassSettingBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the given root to that class; getRoot returns it
   * with that narrower type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView inputHint;

  @NonNull
  public final ImageView ivPassHide;

  @NonNull
  public final EditText passEdit;

  @NonNull
  public final RelativeLayout rlPassHideView;

  @NonNull
  public final LinearLayout ssidLine;

  @NonNull
  public final TextView tvBtnConfirm;

  private ActivityWifiPassSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView inputHint, @NonNull ImageView ivPassHide, @NonNull EditText passEdit,
      @NonNull RelativeLayout rlPassHideView, @NonNull LinearLayout ssidLine,
      @NonNull TextView tvBtnConfirm) {
    this.rootView = rootView;
    this.inputHint = inputHint;
    this.ivPassHide = ivPassHide;
    this.passEdit = passEdit;
    this.rlPassHideView = rlPassHideView;
    this.ssidLine = ssidLine;
    this.tvBtnConfirm = tvBtnConfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiPassSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiPassSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root rather than parent is returned, while parent
    // still supplies layout parameters; if attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_wifi_pass_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiPassSettingBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each lookup first stores its ID in id, so breaking out of this block leaves id on the
    // missing view. For example, a layout without pass_edit passes two lookups, fails on the third
    // and reports pass_edit.
    missingId: {
      id = R.id.input_hint;
      TextView inputHint = ViewBindings.findChildViewById(rootView, id);
      if (inputHint == null) {
        break missingId;
      }

      // The field ivPassHide is bound to the resource ID iv_pass_hdie, so the layout's ID and this
      // lookup must stay identical.
      id = R.id.iv_pass_hdie;
      ImageView ivPassHide = ViewBindings.findChildViewById(rootView, id);
      if (ivPassHide == null) {
        break missingId;
      }

      id = R.id.pass_edit;
      EditText passEdit = ViewBindings.findChildViewById(rootView, id);
      if (passEdit == null) {
        break missingId;
      }

      id = R.id.rl_pass_hide_view;
      RelativeLayout rlPassHideView = ViewBindings.findChildViewById(rootView, id);
      if (rlPassHideView == null) {
        break missingId;
      }

      id = R.id.ssid_line;
      LinearLayout ssidLine = ViewBindings.findChildViewById(rootView, id);
      if (ssidLine == null) {
        break missingId;
      }

      id = R.id.tv_btn_confirm;
      TextView tvBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnConfirm == null) {
        break missingId;
      }

      // Reached only when all six views are found; throws ClassCastException if the root is not a
      // RelativeLayout.
      return new ActivityWifiPassSettingBinding((RelativeLayout) rootView, inputHint, ivPassHide,
          passEdit, rlPassHideView, ssidLine, tvBtnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

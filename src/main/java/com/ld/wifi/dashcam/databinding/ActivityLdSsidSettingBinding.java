/*
 * Binds the SSID setting layout to typed final fields. The layout is a RelativeLayout holding an
 * EditText, a delete icon, a hint, a title, a confirm TextView and a LinearLayout row. inflate
 * builds the tree and passes it to bind. bind resolves each view once and either constructs the
 * binding or throws, naming the first id it did not find.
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

public final class ActivityLdSsidSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView inputHint;

  @NonNull
  public final ImageView ivEditDelete;

  /**
   * Typed as EditText, so editable-text methods are available on this field without a cast.
   */
  @NonNull
  public final EditText ssidEdit;

  @NonNull
  public final LinearLayout ssidLine;

  @NonNull
  public final TextView tvBtnConfirm;

  @NonNull
  public final TextView tvWifiTitleName;

  private ActivityLdSsidSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView inputHint, @NonNull ImageView ivEditDelete, @NonNull EditText ssidEdit,
      @NonNull LinearLayout ssidLine, @NonNull TextView tvBtnConfirm,
      @NonNull TextView tvWifiTitleName) {
    this.rootView = rootView;
    this.inputHint = inputHint;
    this.ivEditDelete = ivEditDelete;
    this.ssidEdit = ssidEdit;
    this.ssidLine = ssidLine;
    this.tvBtnConfirm = tvBtnConfirm;
    this.tvWifiTitleName = tvWifiTitleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLdSsidSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLdSsidSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated; attaching happens through
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ld_ssid_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLdSsidSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Checks run as input_hint, iv_edit_delete, ssid_edit, ssid_line, tv_btn_confirm, then
    // tv_wifi_title_name. For example, if only the last two are missing, the message names
    // tv_btn_confirm.
    missingId: {
      id = R.id.input_hint;
      TextView inputHint = ViewBindings.findChildViewById(rootView, id);
      if (inputHint == null) {
        break missingId;
      }

      id = R.id.iv_edit_delete;
      ImageView ivEditDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivEditDelete == null) {
        break missingId;
      }

      id = R.id.ssid_edit;
      EditText ssidEdit = ViewBindings.findChildViewById(rootView, id);
      if (ssidEdit == null) {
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

      id = R.id.tv_wifi_title_name;
      TextView tvWifiTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTitleName == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root. Three arguments are TextViews, so their order must
      // match the parameter list; a swap would compile but mix up the fields.
      return new ActivityLdSsidSettingBinding((RelativeLayout) rootView, inputHint, ivEditDelete,
          ssidEdit, ssidLine, tvBtnConfirm, tvWifiTitleName);
    }
    // id still names the unresolved view; getResourceName turns it into a readable name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the wifi_layout_vpn layout, a RoundLinearLayout holding three TextViews, in an object
 * whose fields point straight at those views. inflate builds the tree and can attach it, then bind
 * resolves each TextView by ID and fails fast when one is absent.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldremch.widget.round.RoundLinearLayout;
import com.ld.wifi.dashcam.R;

public final class WifiLayoutVpnBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView tvVpnCancel;

  @NonNull
  public final TextView tvVpnOk;

  @NonNull
  public final TextView tvVpnText;

  private WifiLayoutVpnBinding(@NonNull RoundLinearLayout rootView, @NonNull TextView tvVpnCancel,
      @NonNull TextView tvVpnOk, @NonNull TextView tvVpnText) {
    this.rootView = rootView;
    this.tvVpnCancel = tvVpnCancel;
    this.tvVpnOk = tvVpnOk;
    this.tvVpnText = tvVpnText;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiLayoutVpnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiLayoutVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the parent's layout params
    // while letting bind run on the new root either way. A null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.wifi_layout_vpn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiLayoutVpnBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.id.tv_vpn_cancel;
      TextView tvVpnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnCancel == null) {
        break missingId;
      }

      id = R.id.tv_vpn_ok;
      TextView tvVpnOk = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnOk == null) {
        break missingId;
      }

      id = R.id.tv_vpn_text;
      TextView tvVpnText = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnText == null) {
        break missingId;
      }

      // Only reached when all three TextViews exist. A root of any type other than
      // RoundLinearLayout fails the cast here.
      return new WifiLayoutVpnBinding((RoundLinearLayout) rootView, tvVpnCancel, tvVpnOk,
          tvVpnText);
    }
    // Because id is reassigned before each lookup, it identifies the absent view. Without
    // tv_vpn_ok, the message ends in that ID's full package:id/tv_vpn_ok name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

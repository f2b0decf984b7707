/*
 * Binds layout_vpn, a RoundLinearLayout with a cancel text, an ok text and a message text. inflate
 * hands the root to bind, which resolves the three views by id in that order. It throws, naming
 * the first one missing, so an instance always holds all three.
 */
package com.jalnenor.logmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.logmanager.R;
import com.caldremch.widget.round.RoundLinearLayout;

public final class LayoutVpnBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView tvVpnCancel;

  @NonNull
  public final TextView tvVpnOk;

  @NonNull
  public final TextView tvVpnText;

  private LayoutVpnBinding(@NonNull RoundLinearLayout rootView, @NonNull TextView tvVpnCancel,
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
  public static LayoutVpnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root, not the parent, comes back; attaching is done separately
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_vpn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVpnBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out of this block with id still set to the failed lookup, so the
    // exception can report that view.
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

      return new LayoutVpnBinding((RoundLinearLayout) rootView, tvVpnCancel, tvVpnOk, tvVpnText);
    }
    // For example, a layout lacking tv_vpn_ok fails with a message ending in id/tv_vpn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

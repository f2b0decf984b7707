/*
 * Binds the mobile pop layout, a RoundLinearLayout with two TextViews, to typed fields. It has the
 * same shape and ids as the connect-error binding but inflates a different layout resource. bind
 * finds both children or throws, naming the first missing one.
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

public final class WifiLayoutMobilePopBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView tvConnectErrorDis;

  @NonNull
  public final TextView tvConnectErrorNext;

  private WifiLayoutMobilePopBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView tvConnectErrorDis, @NonNull TextView tvConnectErrorNext) {
    this.rootView = rootView;
    this.tvConnectErrorDis = tvConnectErrorDis;
    this.tvConnectErrorNext = tvConnectErrorNext;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiLayoutMobilePopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiLayoutMobilePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only. When attachToParent is true it must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.wifi_layout_mobile_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiLayoutMobilePopBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Checks tv_connect_error_dis before tv_connect_error_next. The first absent one ends the
    // block and is the one reported.
    missingId: {
      id = R.id.tv_connect_error_dis;
      TextView tvConnectErrorDis = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectErrorDis == null) {
        break missingId;
      }

      id = R.id.tv_connect_error_next;
      TextView tvConnectErrorNext = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectErrorNext == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RoundLinearLayout.
      return new WifiLayoutMobilePopBinding((RoundLinearLayout) rootView, tvConnectErrorDis,
          tvConnectErrorNext);
    }
    // getResourceName maps the failing id to its name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

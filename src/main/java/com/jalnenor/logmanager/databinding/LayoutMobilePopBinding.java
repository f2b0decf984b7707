/*
 * Binds layout_mobile_pop, a RoundLinearLayout holding two text views. bind resolves both by id,
 * wraps them with the root and throws a NullPointerException that names whichever one is missing
 * first.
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

public final class LayoutMobilePopBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView tvConnectErrorDis;

  @NonNull
  public final TextView tvConnectErrorNext;

  private LayoutMobilePopBinding(@NonNull RoundLinearLayout rootView,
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
  public static LayoutMobilePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMobilePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the inflated root is returned as itself and added
    // manually when attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_mobile_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMobilePopBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the latest lookup, so breaking out here on a null view lets the
    // message below name it.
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

      return new LayoutMobilePopBinding((RoundLinearLayout) rootView, tvConnectErrorDis,
          tvConnectErrorNext);
    }
    // If only tv_connect_error_next is absent, the first lookup passes and the message ends in
    // id/tv_connect_error_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

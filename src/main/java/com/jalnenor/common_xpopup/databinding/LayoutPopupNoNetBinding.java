/*
 * Binds a layout whose only exposed view is its ConstraintLayout root. bind does no child lookups,
 * so it fails only on a null view or on a root of another type.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnenor.common_xpopup.R;

public final class LayoutPopupNoNetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  private LayoutPopupNoNetBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container) {
    this.root = root;
    // container and root refer to the same object, because bind passes the one root view for both.
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutPopupNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_popup_no_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupNoNetBinding bind(@NonNull View rootView) {
    // This explicit check gives a null rootView a NullPointerException with the message
    // "rootView", even though the parameter is annotated NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if rootView is not a ConstraintLayout.
    ConstraintLayout container = (ConstraintLayout) rootView;
    return new LayoutPopupNoNetBinding((ConstraintLayout) rootView, container);
  }
}

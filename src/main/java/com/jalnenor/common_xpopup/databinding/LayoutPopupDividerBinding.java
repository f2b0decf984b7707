/*
 * Wraps a layout whose single root view is itself the divider, so rootView and divider always
 * refer to the same object. inflate builds it and bind wraps it without any lookup.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnenor.common_xpopup.R;

public final class LayoutPopupDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  private LayoutPopupDividerBinding(@NonNull View rootView, @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated divider stays detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the divider itself is returned. The addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_popup_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupDividerBinding bind(@NonNull View rootView) {
    // This explicit null check is the only way bind can fail, because no cast or lookup follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View divider = rootView;

    return new LayoutPopupDividerBinding(rootView, divider);
  }
}

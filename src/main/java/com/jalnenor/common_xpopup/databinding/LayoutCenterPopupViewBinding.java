/*
 * Wraps a layout whose root FrameLayout is its only bound view, exposed both as getRoot and as
 * rootContainer. inflate builds the tree and bind casts the root without searching for any child.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnenor.common_xpopup.R;

public final class LayoutCenterPopupViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootContainer;

  private LayoutCenterPopupViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCenterPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The result stays detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCenterPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the root, not the parent, comes back. The addView below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_center_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCenterPopupViewBinding bind(@NonNull View rootView) {
    // This is the only failure check bind makes, because no child ids are looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws a ClassCastException here.
    FrameLayout rootContainer = (FrameLayout) rootView;

    return new LayoutCenterPopupViewBinding((FrameLayout) rootView, rootContainer);
  }
}

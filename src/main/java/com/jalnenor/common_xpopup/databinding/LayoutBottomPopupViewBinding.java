/*
 * View binding for layout_bottom_popup_view, whose root is a SmartDragLayout. bind checks for null
 * and casts that root. It is then exposed both as dragLayout and through getRoot(), as there are
 * no child ids to resolve.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnenor.common_xpopup.R;
import com.jalnenor.common_xpopup.widget.SmartDragLayout;

public final class LayoutBottomPopupViewBinding implements ViewBinding {
  @NonNull
  private final SmartDragLayout rootView;

  @NonNull
  public final SmartDragLayout dragLayout;

  private LayoutBottomPopupViewBinding(@NonNull SmartDragLayout rootView,
      @NonNull SmartDragLayout dragLayout) {
    this.rootView = rootView;
    this.dragLayout = dragLayout;
  }

  @Override
  @NonNull
  public SmartDragLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating detached; a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.layout_bottom_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomPopupViewBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so a null root is caught here with the parameter name as
    // the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // dragLayout and getRoot() are the same object. A root of another type throws
    // ClassCastException at this cast.
    SmartDragLayout dragLayout = (SmartDragLayout) rootView;

    return new LayoutBottomPopupViewBinding((SmartDragLayout) rootView, dragLayout);
  }
}

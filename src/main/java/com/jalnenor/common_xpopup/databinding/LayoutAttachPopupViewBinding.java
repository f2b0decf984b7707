/*
 * View binding for layout_attach_popup_view, whose root is a PartShadowContainer. bind checks for
 * null and casts that root. The result is available both as container and through getRoot(), since
 * the layout has no named children to find.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnenor.common_xpopup.R;
import com.jalnenor.common_xpopup.widget.PartShadowContainer;

public final class LayoutAttachPopupViewBinding implements ViewBinding {
  @NonNull
  private final PartShadowContainer rootView;

  @NonNull
  public final PartShadowContainer container;

  private LayoutAttachPopupViewBinding(@NonNull PartShadowContainer rootView,
      @NonNull PartShadowContainer container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public PartShadowContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttachPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttachPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_attach_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttachPopupViewBinding bind(@NonNull View rootView) {
    // Runtime guard: @NonNull is only an annotation, so a null root still reaches this point and
    // is rejected with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and getRoot() refer to one object. If the layout root is not a
    // PartShadowContainer, the cast throws ClassCastException.
    PartShadowContainer container = (PartShadowContainer) rootView;

    return new LayoutAttachPopupViewBinding((PartShadowContainer) rootView, container);
  }
}

/*
 * View binding for layout_attach_impl_list, whose root is a VerticalRecyclerView. bind casts the
 * root and exposes it both as recyclerView and through getRoot(). The binding has no child views
 * to look up and no missing-id path.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnenor.common_xpopup.R;
import com.jalnenor.common_xpopup.widget.VerticalRecyclerView;

public final class LayoutAttachImplListBinding implements ViewBinding {
  @NonNull
  private final VerticalRecyclerView rootView;

  @NonNull
  public final VerticalRecyclerView recyclerView;

  private LayoutAttachImplListBinding(@NonNull VerticalRecyclerView rootView,
      @NonNull VerticalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public VerticalRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttachImplListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttachImplListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true, it must be non-null for
    // the addView call.
    View root = inflater.inflate(R.layout.layout_attach_impl_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttachImplListBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null argument at runtime, so this check throws with
    // "rootView" as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // recyclerView and getRoot() are the same object. A root that is not a VerticalRecyclerView
    // throws ClassCastException here.
    VerticalRecyclerView recyclerView = (VerticalRecyclerView) rootView;

    return new LayoutAttachImplListBinding((VerticalRecyclerView) rootView, recyclerView);
  }
}

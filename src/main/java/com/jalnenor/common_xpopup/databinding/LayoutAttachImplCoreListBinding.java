/*
 * View binding for layout_attach_impl_core_list, whose root view is itself a
 * VerticalCoreRecyclerView. There are no child lookups, so bind only checks for null and casts.
 * The same object is then exposed as both recyclerView and getRoot().
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnenor.common_xpopup.R;
import com.jalnenor.common_xpopup.widget.VerticalCoreRecyclerView;

public final class LayoutAttachImplCoreListBinding implements ViewBinding {
  @NonNull
  private final VerticalCoreRecyclerView rootView;

  @NonNull
  public final VerticalCoreRecyclerView recyclerView;

  private LayoutAttachImplCoreListBinding(@NonNull VerticalCoreRecyclerView rootView,
      @NonNull VerticalCoreRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public VerticalCoreRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttachImplCoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttachImplCoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment to parent is done by hand after inflating; a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.layout_attach_impl_core_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttachImplCoreListBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here, with the parameter
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root, so no id lookup is needed. A root of any other type fails this cast
    // with ClassCastException.
    VerticalCoreRecyclerView recyclerView = (VerticalCoreRecyclerView) rootView;

    return new LayoutAttachImplCoreListBinding((VerticalCoreRecyclerView) rootView, recyclerView);
  }
}

/*
 * View binding for layout_bottom_impl_list, whose LinearLayout root holds a VerticalRecyclerView
 * and a title TextView. inflate builds the view and hands it to bind. bind finds recyclerView and
 * tv_title by id, then either returns a binding with both set or throws naming the first id it did
 * not find.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_xpopup.R;
import com.jalnenor.common_xpopup.widget.VerticalRecyclerView;

public final class LayoutBottomImplListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerticalRecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  private LayoutBottomImplListBinding(@NonNull LinearLayout rootView,
      @NonNull VerticalRecyclerView recyclerView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomImplListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomImplListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the manual addView below needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_impl_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomImplListBinding bind(@NonNull View rootView) {
    int id;
    // The list is looked up before the title. If the list is absent, id still holds recyclerView
    // when the block is left, so the exception names that id even if the title is also absent. The
    // root is cast to LinearLayout only after both lookups succeed.
    missingId: {
      id = R.id.recyclerView;
      VerticalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new LayoutBottomImplListBinding((LinearLayout) rootView, recyclerView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_center_impl_loading layout, a LinearLayout root holding a single title
 * TextView. inflate builds the view tree, optionally attaches it, and calls bind, which needs only
 * one lookup and so uses a plain null check instead of a labeled block.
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

public final class LayoutCenterImplLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private LayoutCenterImplLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCenterImplLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches the root returned by getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCenterImplLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is handled by hand below, so parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.layout_center_impl_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCenterImplLoadingBinding bind(@NonNull View rootView) {
    // With only one required view, a failed lookup can throw right away and name tv_title
    // directly.
    int id = R.id.tv_title;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only when tv_title exists; the root cast throws ClassCastException if the root is
    // not a LinearLayout.
    return new LayoutCenterImplLoadingBinding((LinearLayout) rootView, tvTitle);
  }
}

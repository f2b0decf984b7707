/*
 * Binds the layout_center_adapter_text_normal layout, a LinearLayout root holding one ImageView
 * and one TextView. The inflate overloads build the view tree and hand it to bind, which looks up
 * both children by id and builds the binding only if both are found; otherwise it throws naming
 * the missing id.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_xpopup.R;

public final class LayoutCenterAdapterTextNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvText;

  private LayoutCenterAdapterTextNormalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImage, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCenterAdapterTextNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent container, so the returned root is detached and has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCenterAdapterTextNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never passed to the inflater, which only uses parent for layout params; a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_center_adapter_text_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCenterAdapterTextNormalBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and the first null ends the block, leaving id set to that
    // missing view for the message below.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root cast expects a LinearLayout; any other root type throws ClassCastException here,
      // after both children were found.
      return new LayoutCenterAdapterTextNormalBinding((LinearLayout) rootView, ivImage, tvText);
    }
    // Converts the id of the absent view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the marker_layout_start layout, a RelativeLayout root with a single TextView, so callers
 * get that view through a field. Each inflate overload first builds the view tree and then passes
 * it to bind, which finds tv_address below the root and either returns the wrapper or throws with
 * the missing view's resource name.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;

public final class MarkerLayoutStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressText;

  private MarkerLayoutStartBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.addressText = tvAddress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerLayoutStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerLayoutStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the parent shape the root's layout
    // parameters without adding it. The addView below attaches it only on request, and in that
    // case parent has to be non-null.
    View root = inflater.inflate(R.layout.marker_layout_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerLayoutStartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_address;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // This is reached only when the lookup succeeded. The root is cast unchecked, so the
      // layout's top element must be a RelativeLayout.
      return new MarkerLayoutStartBinding((RelativeLayout) rootView, addressText);
    }
    // The message is built from the id of the failed lookup, not from a fixed string, so it names
    // tv_address.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

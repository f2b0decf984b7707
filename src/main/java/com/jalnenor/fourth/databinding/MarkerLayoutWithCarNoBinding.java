/*
 * Wraps the marker_layout_with_car_no layout, a RelativeLayout root holding one TextView that is
 * exposed as carNoText. The inflate overloads create the view tree and hand it to bind. bind
 * searches below the root for tv_car_no and either builds the wrapper or throws a
 * NullPointerException naming that id.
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

public final class MarkerLayoutWithCarNoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView carNoText;

  private MarkerLayoutWithCarNoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCarNo) {
    this.rootView = rootView;
    this.carNoText = tvCarNo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerLayoutWithCarNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerLayoutWithCarNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only provides layout parameters. Attaching happens in
    // the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.marker_layout_with_car_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerLayoutWithCarNoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_car_no;
      TextView carNoText = ViewBindings.findChildViewById(rootView, id);
      if (carNoText == null) {
        break missingId;
      }

      // The unchecked cast ties this wrapper to a layout whose root is a RelativeLayout; a
      // different root type throws ClassCastException.
      return new MarkerLayoutWithCarNoBinding((RelativeLayout) rootView, carNoText);
    }
    // Because id was set just before the failed lookup, the message names tv_car_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated list_item_1 layout as a holder of its root LinearLayout, a checkbox, a text
 * view and a divider view. Both inflate overloads build the view tree and hand it to bind, which
 * looks up each child by id and stops at the first one missing by throwing with its resource name.
 */
package com.brisarel.motorcyclelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisarel.motorcyclelib.R;

public final class ListItem1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbItemCheck;

  @NonNull
  public final TextView tvItemPop;

  @NonNull
  public final View vListPopLine;

  private ListItem1Binding(@NonNull LinearLayout rootView, @NonNull CheckBox cbItemCheck,
      @NonNull TextView tvItemPop, @NonNull View vListPopLine) {
    this.rootView = rootView;
    this.cbItemCheck = cbItemCheck;
    this.tvItemPop = tvItemPop;
    this.vListPopLine = vListPopLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout root rather than the
    // parent. Adding it afterwards gives the same result, but parent must then be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItem1Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed. The exception message therefore names the first missing view, in the order checkbox,
    // text view, divider.
    missingId: {
      id = R.id.cb_item_check;
      CheckBox cbItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbItemCheck == null) {
        break missingId;
      }

      id = R.id.tv_item_pop;
      TextView tvItemPop = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPop == null) {
        break missingId;
      }

      id = R.id.v_list_pop_line;
      View vListPopLine = ViewBindings.findChildViewById(rootView, id);
      if (vListPopLine == null) {
        break missingId;
      }

      // The root is cast without a check, so a view whose root is not a LinearLayout fails here
      // with ClassCastException even when all three children exist.
      return new ListItem1Binding((LinearLayout) rootView, cbItemCheck, tvItemPop, vListPopLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the list_item_poplist views: a CheckBox, a TextView and a plain View
 * under a LinearLayout root. Either inflate overload creates the tree and delegates to bind. bind
 * resolves the three ids in order and returns an instance only if all exist, otherwise it throws
 * with the first absent id.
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

public final class ListItemPoplistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbItemCheck;

  @NonNull
  public final TextView tvItemPop;

  @NonNull
  public final View vListPopLine;

  private ListItemPoplistBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbItemCheck,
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
  public static ListItemPoplistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPoplistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached and added to parent afterwards only on request, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.list_item_poplist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPoplistBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cb_item_check;
      // The lookup result is cast to CheckBox on assignment. A non-CheckBox view with this id
      // throws ClassCastException rather than being reported as missing.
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

      // The root is cast to LinearLayout only at this point, after all three children have been
      // found.
      return new ListItemPoplistBinding((LinearLayout) rootView, cbItemCheck, tvItemPop,
          vListPopLine);
    }
    // Reached only via a break, with id holding the lookup that failed. For example, a missing
    // v_list_pop_line after the other two succeed is the id named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

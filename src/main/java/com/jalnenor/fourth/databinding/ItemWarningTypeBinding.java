/*
 * Binds the item_warning_type layout and exposes its two required children, an ImageView and a
 * TextView, as final fields. Either inflate overload creates the tree and passes the root to bind.
 * bind looks up item_select_type and then item_type_title, and throws a NullPointerException
 * naming the first one not found.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;

public final class ItemWarningTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemSelectType;

  @NonNull
  public final TextView itemTypeTitle;

  private ItemWarningTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemSelectType, @NonNull TextView itemTypeTitle) {
    this.rootView = rootView;
    this.itemSelectType = itemSelectType;
    this.itemTypeTitle = itemTypeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarningTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWarningTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout's own root rather than the parent,
    // which is what bind needs; attaching is done separately.
    View root = inflater.inflate(R.layout.item_warning_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarningTypeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The order of the checks decides which id is reported when several are absent:
      // item_select_type is named before item_type_title.
      id = R.id.item_select_type;
      ImageView itemSelectType = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectType == null) {
        break missingId;
      }

      id = R.id.item_type_title;
      TextView itemTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTypeTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemWarningTypeBinding((ConstraintLayout) rootView, itemSelectType, itemTypeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

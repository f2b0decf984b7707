/*
 * Gives typed access to the item_fence_manage layout: a rounded constraint root with title,
 * address and radius text views, a rounded text view and a switch. inflate creates the tree and
 * delegates to bind. bind finds each child by id, casts it to its declared type and builds the
 * holder, or throws, naming the first id that is absent.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.common_round.RoundTextView;
import com.jalnenor.fourth.R;

public final class ItemFenceManageBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final RoundTextView itemFenceType;

  @NonNull
  public final TextView itemRadius;

  /**
   * This is typed as the platform android.widget.Switch, so the layout must use that class or a
   * subclass of it.
   */
  @NonNull
  public final Switch itemSwitch;

  @NonNull
  public final TextView itemTitle;

  private ItemFenceManageBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull TextView itemAddress, @NonNull RoundTextView itemFenceType,
      @NonNull TextView itemRadius, @NonNull Switch itemSwitch,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemAddress = itemAddress;
    this.itemFenceType = itemFenceType;
    this.itemRadius = itemRadius;
    this.itemSwitch = itemSwitch;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFenceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFenceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind; attaching happens afterwards through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fence_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFenceManageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups run in the order item_address, item_fence_type, item_radius, item_switch,
    // item_title; if several are missing, the first in this order is reported.
    missingId: {
      id = R.id.item_address;
      TextView itemAddress = ViewBindings.findChildViewById(rootView, id);
      if (itemAddress == null) {
        break missingId;
      }

      id = R.id.item_fence_type;
      // This is the common_round RoundTextView; another view class under this id fails with
      // ClassCastException rather than the missing-view error.
      RoundTextView itemFenceType = ViewBindings.findChildViewById(rootView, id);
      if (itemFenceType == null) {
        break missingId;
      }

      id = R.id.item_radius;
      TextView itemRadius = ViewBindings.findChildViewById(rootView, id);
      if (itemRadius == null) {
        break missingId;
      }

      id = R.id.item_switch;
      Switch itemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSwitch == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The root must be the common_round RoundConstraintLayout, and the unchecked cast enforces
      // this with ClassCastException.
      return new ItemFenceManageBinding((RoundConstraintLayout) rootView, itemAddress, itemFenceType,
          itemRadius, itemSwitch, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

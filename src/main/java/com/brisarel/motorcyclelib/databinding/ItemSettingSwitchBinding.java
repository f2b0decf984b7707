/*
 * Holds typed references to the views of the item_setting_switch layout. The inflate overloads
 * create the tree and delegate to bind. bind casts the root, resolves four children by id, and
 * throws if any of them is absent. The public layout field and the private rootView refer to the
 * same RelativeLayout.
 */
package com.brisarel.motorcyclelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisarel.motorcyclelib.R;

public final class ItemSettingSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView tvItemSwitch;

  @NonNull
  public final TextView tvItemSwitchTips;

  @NonNull
  public final SwitchCompat tvNovaSetBi;

  @NonNull
  public final View view;

  private ItemSettingSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout, @NonNull TextView tvItemSwitch,
      @NonNull TextView tvItemSwitchTips, @NonNull SwitchCompat tvNovaSetBi, @NonNull View view) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvItemSwitch = tvItemSwitch;
    this.tvItemSwitchTips = tvItemSwitchTips;
    this.tvNovaSetBi = tvNovaSetBi;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_setting_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingSwitchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // If the root is not a RelativeLayout, this throws ClassCastException before any lookup
      // runs.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.tv_item_switch;
      TextView tvItemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSwitch == null) {
        break missingId;
      }

      id = R.id.tv_item_switch_tips;
      TextView tvItemSwitchTips = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSwitchTips == null) {
        break missingId;
      }

      id = R.id.tv_nova_set_bi;
      // The generic lookup result is cast to SwitchCompat on assignment. A view with this id but
      // of another type throws ClassCastException instead of being reported as missing.
      SwitchCompat tvNovaSetBi = ViewBindings.findChildViewById(rootView, id);
      if (tvNovaSetBi == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ItemSettingSwitchBinding((RelativeLayout) rootView, layout, tvItemSwitch,
          tvItemSwitchTips, tvNovaSetBi, view);
    }
    // id is left at the failing lookup, so the exception names exactly the first child that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

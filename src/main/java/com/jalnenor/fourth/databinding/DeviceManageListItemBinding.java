/*
 * Binds a compact device management row whose root is a LinearLayout holding an icon, two text
 * views and a RoundButton. inflate builds the row and passes its root to bind. bind resolves the
 * four children by id in a fixed order and throws, naming the first missing id, before the private
 * constructor stores them in final fields.
 */
package com.jalnenor.fourth.databinding;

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

import com.jalnenor.common_round.RoundButton;
import com.jalnenor.fourth.R;

/**
 * Use the static factory methods to create instances of
 * DeviceManageListItemBinding.
 */
public final class DeviceManageListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivDevIconSmall;

  @NonNull
  public final TextView tvItemCarNumber;

  @NonNull
  public final TextView tvItemDeviceType;

  /**
   * Despite the tv prefix, the view with id tv_item_online_state must be a RoundButton, or the
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final RoundButton tvItemOnlineState;

  private DeviceManageListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDevIconSmall, @NonNull TextView tvItemCarNumber,
      @NonNull TextView tvItemDeviceType, @NonNull RoundButton tvItemOnlineState) {
    this.root = rootView;
    this.ivDevIconSmall = ivDevIconSmall;
    this.tvItemCarNumber = tvItemCarNumber;
    this.tvItemDeviceType = tvItemDeviceType;
    this.tvItemOnlineState = tvItemOnlineState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeviceManageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach disabled and then calling addView keeps the parent's layout parameters.
   * Passing true with a null parent throws at addView.
   */
  @NonNull
  public static DeviceManageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_manage_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceManageListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // All four children are looked up before the root is cast to LinearLayout at construction, so
    // a layout missing a child reports that child even if the root type is also wrong.
    missingId: {
      id = R.id.iv_dev_icon_small;
      ImageView ivDevIconSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivDevIconSmall == null) {
        break missingId;
      }

      // If both tv_item_car_number and tv_item_device_type are absent, this earlier lookup fails
      // first, so the message names tv_item_car_number.
      id = R.id.tv_item_car_number;
      TextView tvItemCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCarNumber == null) {
        break missingId;
      }

      id = R.id.tv_item_device_type;
      TextView tvItemDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_item_online_state;
      RoundButton tvItemOnlineState = ViewBindings.findChildViewById(rootView, id);
      if (tvItemOnlineState == null) {
        break missingId;
      }

      return new DeviceManageListItemBinding((LinearLayout) rootView, ivDevIconSmall,
          tvItemCarNumber, tvItemDeviceType, tvItemOnlineState);
    }
    // The id left by the block is turned into its full resource name, such as
    // package:id/iv_dev_icon_small, and appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

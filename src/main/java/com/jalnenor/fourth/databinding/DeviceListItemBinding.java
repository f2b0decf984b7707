/*
 * Holds typed references to the views of a device list row whose root is a RoundConstraintLayout,
 * covering images, status texts, a dot, a divider and the find-my and share areas. inflate builds
 * the row and passes its root to bind, and bind can also be called on a row built elsewhere. bind
 * casts the root first and then resolves twelve children by id in a fixed order, stopping at the
 * first that is missing. The private constructor only stores the results in final fields.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.baselib.view.RoundTextView;

import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.fourth.R;

/**
 * Use the static factory methods to create instances of DeviceListItemBinding.
 */
public final class DeviceListItemBinding implements ViewBinding {
  /**
   * The same object as clDevItem, because bind passes rootView for both parameters.
   */
  @NonNull
  private final RoundConstraintLayout root;

  @NonNull
  public final RoundConstraintLayout clDevItem;

  @NonNull
  public final ConstraintLayout clDevItemBottom;

  @NonNull
  public final RelativeLayout deviceFindMy;

  @NonNull
  public final LinearLayout deviceMore;

  @NonNull
  public final ImageView ivDevImage;

  @NonNull
  public final ImageView ivDevType;

  @NonNull
  public final ImageView ivFindMy;

  /**
   * The lookup for this field requires a RoundTextView, not just any TextView.
   */
  @NonNull
  public final RoundTextView tvDot;

  @NonNull
  public final TextView tvItemCarNumber;

  @NonNull
  public final TextView tvItemDeviceType;

  @NonNull
  public final TextView tvItemOnlineState;

  /**
   * Declared as a plain View, so any widget type with id view_line_one satisfies the lookup.
   */
  @NonNull
  public final View viewLineOne;

  @NonNull
  public final RelativeLayout viewShareBg;

  private DeviceListItemBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull RoundConstraintLayout clDevItem, @NonNull ConstraintLayout clDevItemBottom,
      @NonNull RelativeLayout deviceFindMy, @NonNull LinearLayout deviceMore,
      @NonNull ImageView ivDevImage, @NonNull ImageView ivDevType, @NonNull ImageView ivFindMy,
      @NonNull RoundTextView tvDot, @NonNull TextView tvItemCarNumber,
      @NonNull TextView tvItemDeviceType, @NonNull TextView tvItemOnlineState,
      @NonNull View viewLineOne, @NonNull RelativeLayout viewShareBg) {
    this.root = rootView;
    this.clDevItem = clDevItem;
    this.clDevItemBottom = clDevItemBottom;
    this.deviceFindMy = deviceFindMy;
    this.deviceMore = deviceMore;
    this.ivDevImage = ivDevImage;
    this.ivDevType = ivDevType;
    this.ivFindMy = ivFindMy;
    this.tvDot = tvDot;
    this.tvItemCarNumber = tvItemCarNumber;
    this.tvItemDeviceType = tvItemDeviceType;
    this.tvItemOnlineState = tvItemOnlineState;
    this.viewLineOne = viewLineOne;
    this.viewShareBg = viewShareBg;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the layout parameters during inflation. Attaching happens afterwards
   * through addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a RoundConstraintLayout. The cast at the top of the block throws
   * ClassCastException before any child lookup when it is not.
   */
  @NonNull
  public static DeviceListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      RoundConstraintLayout clDevItem = (RoundConstraintLayout) rootView;

      // The children are searched beneath rootView, and the first null ends the block. If
      // iv_dev_type and tv_dot are both absent, the error names iv_dev_type, because it comes
      // first here.
      id = R.id.cl_dev_item_bottom;
      ConstraintLayout clDevItemBottom = ViewBindings.findChildViewById(rootView, id);
      if (clDevItemBottom == null) {
        break missingId;
      }

      id = R.id.device_find_my;
      RelativeLayout deviceFindMy = ViewBindings.findChildViewById(rootView, id);
      if (deviceFindMy == null) {
        break missingId;
      }

      id = R.id.device_more;
      LinearLayout deviceMore = ViewBindings.findChildViewById(rootView, id);
      if (deviceMore == null) {
        break missingId;
      }

      id = R.id.iv_dev_image;
      ImageView ivDevImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDevImage == null) {
        break missingId;
      }

      id = R.id.iv_dev_type;
      ImageView ivDevType = ViewBindings.findChildViewById(rootView, id);
      if (ivDevType == null) {
        break missingId;
      }

      id = R.id.iv_find_my;
      ImageView ivFindMy = ViewBindings.findChildViewById(rootView, id);
      if (ivFindMy == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      RoundTextView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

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
      TextView tvItemOnlineState = ViewBindings.findChildViewById(rootView, id);
      if (tvItemOnlineState == null) {
        break missingId;
      }

      id = R.id.view_line_one;
      // findChildViewById casts the found view to the type it is assigned to, so a view with a
      // matching id but the wrong class throws ClassCastException here rather than the
      // missing-view error.
      View viewLineOne = ViewBindings.findChildViewById(rootView, id);
      if (viewLineOne == null) {
        break missingId;
      }

      id = R.id.view_share_bg;
      RelativeLayout viewShareBg = ViewBindings.findChildViewById(rootView, id);
      if (viewShareBg == null) {
        break missingId;
      }

      return new DeviceListItemBinding((RoundConstraintLayout) rootView, clDevItem, clDevItemBottom,
          deviceFindMy, deviceMore, ivDevImage, ivDevType, ivFindMy, tvDot, tvItemCarNumber,
          tvItemDeviceType, tvItemOnlineState, viewLineOne, viewShareBg);
    }
    // getResourceName gives the full name of the id, such as package:id/view_share_bg, and it is
    // appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

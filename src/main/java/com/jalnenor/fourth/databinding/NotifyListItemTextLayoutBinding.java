/*
 * Binds the views of the notify_list_item_text_layout resource to typed final fields, so callers
 * can reach each child without their own id lookups. Either inflate overload builds the view tree
 * and passes its root to bind; bind can also be called directly on a tree inflated elsewhere. bind
 * looks up each child by id in a fixed order and hands them all to the private constructor. If any
 * required child is absent, bind stops at the first one and throws, so a binding object exists
 * only with every field filled. The root layout is itself one of the bound views, so it is held
 * twice, as rootView and as clNotifyRoot.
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

import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.fourth.R;

public final class NotifyListItemTextLayoutBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, unlike the public child fields below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNotifyRoot;

  @NonNull
  public final ImageView ivIconAddress;

  @NonNull
  public final ImageView ivIconCar;

  @NonNull
  public final ImageView ivIconSpeed;

  @NonNull
  public final ImageView ivIconTime;

  @NonNull
  public final ImageView ivNotifyCheck;

  @NonNull
  public final ImageView ivReadState;

  @NonNull
  public final ImageView ivSharedBg;

  @NonNull
  public final ImageView ivSpeedBg;

  @NonNull
  public final RoundConstraintLayout rclItemMedia;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCarName;

  @NonNull
  public final TextView tvEventType;

  @NonNull
  public final TextView tvNotifySpeed;

  @NonNull
  public final TextView tvNotifyTime;

  @NonNull
  public final View viewTest;

  /**
   * Private so that instances come only from bind, which has already found every argument; the
   * constructor just stores them without checks.
   */
  private NotifyListItemTextLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNotifyRoot, @NonNull ImageView ivIconAddress,
      @NonNull ImageView ivIconCar, @NonNull ImageView ivIconSpeed, @NonNull ImageView ivIconTime,
      @NonNull ImageView ivNotifyCheck, @NonNull ImageView ivReadState,
      @NonNull ImageView ivSharedBg, @NonNull ImageView ivSpeedBg,
      @NonNull RoundConstraintLayout rclItemMedia, @NonNull TextView tvAddress,
      @NonNull TextView tvCarName, @NonNull TextView tvEventType, @NonNull TextView tvNotifySpeed,
      @NonNull TextView tvNotifyTime, @NonNull View viewTest) {
    this.rootView = rootView;
    this.clNotifyRoot = clNotifyRoot;
    this.ivIconAddress = ivIconAddress;
    this.ivIconCar = ivIconCar;
    this.ivIconSpeed = ivIconSpeed;
    this.ivIconTime = ivIconTime;
    this.ivNotifyCheck = ivNotifyCheck;
    this.ivReadState = ivReadState;
    this.ivSharedBg = ivSharedBg;
    this.ivSpeedBg = ivSpeedBg;
    this.rclItemMedia = rclItemMedia;
    this.tvAddress = tvAddress;
    this.tvCarName = tvCarName;
    this.tvEventType = tvEventType;
    this.tvNotifySpeed = tvNotifySpeed;
    this.tvNotifyTime = tvNotifyTime;
    this.viewTest = viewTest;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete layout
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static NotifyListItemTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyListItemTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked to. The parent still
    // lets the root's layout attributes become layout parameters, and the inflater returns the
    // layout root rather than the parent, which is what bind needs; attaching is then done by
    // addView.
    View root = inflater.inflate(R.layout.notify_list_item_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyListItemTextLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block knows which view was
    // missing.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the return and falling through
    // to the error path; only a complete set of views reaches the constructor.
    missingId: {
      // The root view itself is the cl_notify_root layout.
      ConstraintLayout clNotifyRoot = (ConstraintLayout) rootView;

      // Lookups run in this order and stop at the first null. For example, if iv_icon_address is
      // found but iv_icon_car is not, id is left at R.id.iv_icon_car, and that is the name
      // reported.
      id = R.id.iv_icon_address;
      ImageView ivIconAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivIconAddress == null) {
        break missingId;
      }

      id = R.id.iv_icon_car;
      ImageView ivIconCar = ViewBindings.findChildViewById(rootView, id);
      if (ivIconCar == null) {
        break missingId;
      }

      id = R.id.iv_icon_speed;
      ImageView ivIconSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivIconSpeed == null) {
        break missingId;
      }

      id = R.id.iv_icon_time;
      ImageView ivIconTime = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTime == null) {
        break missingId;
      }

      id = R.id.iv_notify_check;
      ImageView ivNotifyCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifyCheck == null) {
        break missingId;
      }

      id = R.id.iv_read_state;
      ImageView ivReadState = ViewBindings.findChildViewById(rootView, id);
      if (ivReadState == null) {
        break missingId;
      }

      id = R.id.iv_shared_bg;
      ImageView ivSharedBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSharedBg == null) {
        break missingId;
      }

      id = R.id.iv_speed_bg;
      ImageView ivSpeedBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedBg == null) {
        break missingId;
      }

      id = R.id.rcl_item_media;
      RoundConstraintLayout rclItemMedia = ViewBindings.findChildViewById(rootView, id);
      if (rclItemMedia == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_car_name;
      TextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tv_event_type;
      TextView tvEventType = ViewBindings.findChildViewById(rootView, id);
      if (tvEventType == null) {
        break missingId;
      }

      id = R.id.tv_notify_speed;
      TextView tvNotifySpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifySpeed == null) {
        break missingId;
      }

      id = R.id.tv_notify_time;
      TextView tvNotifyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyTime == null) {
        break missingId;
      }

      id = R.id.view_test;
      View viewTest = ViewBindings.findChildViewById(rootView, id);
      if (viewTest == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through the earlier cast, as clNotifyRoot, so
      // both fields refer to one object.
      return new NotifyListItemTextLayoutBinding((ConstraintLayout) rootView, clNotifyRoot,
          ivIconAddress, ivIconCar, ivIconSpeed, ivIconTime, ivNotifyCheck, ivReadState, ivSharedBg,
          ivSpeedBg, rclItemMedia, tvAddress, tvCarName, tvEventType, tvNotifySpeed, tvNotifyTime,
          viewTest);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the missing view; this runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached for any absent id, for instance when bind is given a view inflated from a different
    // layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

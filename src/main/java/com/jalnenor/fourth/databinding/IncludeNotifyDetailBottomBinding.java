/*
 * Gives typed access to the views of the include_notify_detail_bottom layout. Both inflate
 * overloads create the view tree and pass its root to bind. bind resolves each required child by
 * id, casts it to its declared type and stores it in this holder, whose fields are final. bind can
 * also be called on its own for a tree inflated elsewhere, as long as the root is a
 * ConstraintLayout and every child id exists below it.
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

public final class IncludeNotifyDetailBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEventAddress;

  @NonNull
  public final ImageView ivEventTime;

  @NonNull
  public final ImageView ivIconCar;

  @NonNull
  public final RoundConstraintLayout notifyInfoCard;

  @NonNull
  public final TextView tvCarName;

  @NonNull
  public final TextView tvEventAddress;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so bind is the only way to get an instance, and bind has already stopped on any child
   * that was not found.
   */
  private IncludeNotifyDetailBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEventAddress, @NonNull ImageView ivEventTime,
      @NonNull ImageView ivIconCar, @NonNull RoundConstraintLayout notifyInfoCard,
      @NonNull TextView tvCarName, @NonNull TextView tvEventAddress,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivEventAddress = ivEventAddress;
    this.ivEventTime = ivEventTime;
    this.ivIconCar = ivIconCar;
    this.notifyInfoCard = notifyInfoCard;
    this.tvCarName = tvCarName;
    this.tvEventAddress = tvEventAddress;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNotifyDetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNotifyDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root, which bind
    // needs, while a non-null parent still supplies its layout parameters; attaching is done
    // afterwards by addView, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.include_notify_detail_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNotifyDetailBottomBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The lookup order decides the message: if both iv_event_time and tv_time are absent, the
    // error names iv_event_time, because the block exits at the first null.
    missingId: {
      id = R.id.iv_event_address;
      ImageView ivEventAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivEventAddress == null) {
        break missingId;
      }

      id = R.id.iv_event_time;
      ImageView ivEventTime = ViewBindings.findChildViewById(rootView, id);
      if (ivEventTime == null) {
        break missingId;
      }

      id = R.id.iv_icon_car;
      ImageView ivIconCar = ViewBindings.findChildViewById(rootView, id);
      if (ivIconCar == null) {
        break missingId;
      }

      id = R.id.notify_info_card;
      RoundConstraintLayout notifyInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (notifyInfoCard == null) {
        break missingId;
      }

      id = R.id.tv_car_name;
      TextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tv_event_address;
      TextView tvEventAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEventAddress == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here even after every child was found.
      return new IncludeNotifyDetailBottomBinding((ConstraintLayout) rootView, ivEventAddress,
          ivEventTime, ivIconCar, notifyInfoCard, tvCarName, tvEventAddress, tvTime);
    }
    // id still holds the id that failed, and getResourceName expands it to a package:type/entry
    // name, for example one ending in id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

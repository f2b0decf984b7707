/*
 * Wraps the notify_list_item_media_layout layout, a ConstraintLayout root with many image and text
 * views, a RoundConstraintLayout and two plain Views. Callers reach each one through a final
 * field. Both inflate overloads end in bind, which casts the root and then looks up eighteen child
 * ids one by one. The first one missing stops the search and is named in the thrown
 * NullPointerException. If none are missing, the constructor copies every found view into its
 * field, and notifyRoot is set to the root itself.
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

public final class NotifyListItemMediaLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final TextView carNameText;

  @NonNull
  public final ImageView carIcon;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView eventDownloadIcon;

  @NonNull
  public final TextView eventTypeText;

  @NonNull
  public final TextView fileSizeText;

  @NonNull
  public final ImageView mediaPreview;

  /**
   * Its type comes from the common_round module. The typed lookup in bind assigns whatever view
   * carries rcl_item_media to this type, so a view of another class there fails with a
   * ClassCastException.
   */
  @NonNull
  public final RoundConstraintLayout mediaContainer;

  /**
   * This holds the same object as rootView, because bind passes the cast root for both. It is
   * never looked up among the children.
   */
  @NonNull
  public final ConstraintLayout notifyRoot;

  /**
   * notifyTitleText is filled from the view with id tv_notify_title_size, so the field name and
   * the id do not match.
   */
  @NonNull
  public final TextView notifyTimeText;

  @NonNull
  public final TextView notifyTitleText;

  @NonNull
  public final ImageView notifyCheck;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView readStateIcon;

  @NonNull
  public final ImageView timeIcon;

  /**
   * emptyView4 and testView are typed only as View, so widget-specific calls need a cast.
   */
  @NonNull
  public final View emptyView4;

  @NonNull
  public final ImageView sharedBg;

  @NonNull
  public final View testView;

  /**
   * There are twenty-one parameters, and their order differs from the order the fields are
   * declared in and from the order bind looks the views up. Since many parameters share a type, a
   * swapped argument still compiles, so the order in the call inside bind must match this list
   * exactly.
   */
  private NotifyListItemMediaLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAddress, @NonNull ImageView ivIconAddress, @NonNull TextView tvCarName,
      @NonNull ImageView ivIconCar, @NonNull TextView tvDuration,
      @NonNull ImageView ivEventDownload, @NonNull TextView tvEventType,
      @NonNull TextView tvFileSize, @NonNull ImageView ivMediaPreview,
      @NonNull RoundConstraintLayout rclItemMedia, @NonNull ConstraintLayout clNotifyRoot,
      @NonNull TextView tvNotifyTime, @NonNull TextView tvNotifyTitleSize,
      @NonNull ImageView ivNotifyCheck, @NonNull ImageView ivIconPlay,
      @NonNull ImageView ivReadState, @NonNull ImageView ivIconTime, @NonNull View viewEmpty4,
      @NonNull ImageView ivSharedBg, @NonNull View viewTest) {
    this.rootView = rootView;
    this.addressText = tvAddress;
    this.addressIcon = ivIconAddress;
    this.carNameText = tvCarName;
    this.carIcon = ivIconCar;
    this.durationText = tvDuration;
    this.eventDownloadIcon = ivEventDownload;
    this.eventTypeText = tvEventType;
    this.fileSizeText = tvFileSize;
    this.mediaPreview = ivMediaPreview;
    this.mediaContainer = rclItemMedia;
    this.notifyRoot = clNotifyRoot;
    this.notifyTimeText = tvNotifyTime;
    this.notifyTitleText = tvNotifyTitleSize;
    this.notifyCheck = ivNotifyCheck;
    this.playIcon = ivIconPlay;
    this.readStateIcon = ivReadState;
    this.timeIcon = ivIconTime;
    this.emptyView4 = viewEmpty4;
    this.sharedBg = ivSharedBg;
    this.testView = viewTest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyListItemMediaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyListItemMediaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. Attaching happens below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notify_list_item_media_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyListItemMediaLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if every child exists. The root is taken directly because the
      // lookups below only search under it.
      ConstraintLayout notifyRoot = (ConstraintLayout) rootView;

      // The lookups run in alphabetical order of id, iv_ ids first, then rcl_, tv_ and view_ ids.
      // For example, if iv_icon_car and tv_address are both missing, the exception names
      // iv_icon_car.
      id = R.id.iv_event_download;
      ImageView eventDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventDownloadIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_address;
      ImageView addressIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_car;
      ImageView carIcon = ViewBindings.findChildViewById(rootView, id);
      if (carIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_play;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_time;
      ImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.iv_media_preview;
      ImageView mediaPreview = ViewBindings.findChildViewById(rootView, id);
      if (mediaPreview == null) {
        break missingId;
      }

      id = R.id.iv_notify_check;
      ImageView notifyCheck = ViewBindings.findChildViewById(rootView, id);
      if (notifyCheck == null) {
        break missingId;
      }

      id = R.id.iv_read_state;
      ImageView readStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (readStateIcon == null) {
        break missingId;
      }

      id = R.id.iv_shared_bg;
      ImageView sharedBg = ViewBindings.findChildViewById(rootView, id);
      if (sharedBg == null) {
        break missingId;
      }

      id = R.id.rcl_item_media;
      // Like every lookup here, the result type is inferred from the variable, so only a null
      // result is caught as missing. A view of the wrong class throws on assignment instead.
      RoundConstraintLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tv_car_name;
      TextView carNameText = ViewBindings.findChildViewById(rootView, id);
      if (carNameText == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.tv_event_type;
      TextView eventTypeText = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeText == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView fileSizeText = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeText == null) {
        break missingId;
      }

      id = R.id.tv_notify_time;
      TextView notifyTimeText = ViewBindings.findChildViewById(rootView, id);
      if (notifyTimeText == null) {
        break missingId;
      }

      id = R.id.tv_notify_title_size;
      TextView notifyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (notifyTitleText == null) {
        break missingId;
      }

      id = R.id.view_empty_4;
      View viewEmpty4 = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty4 == null) {
        break missingId;
      }

      id = R.id.view_test;
      View testView = ViewBindings.findChildViewById(rootView, id);
      if (testView == null) {
        break missingId;
      }

      // The root is passed for both rootView and notifyRoot. sharedBg and testView are the last
      // two arguments, matching the constructor, even though they were found in a different order.
      return new NotifyListItemMediaLayoutBinding((ConstraintLayout) rootView, addressText,
          addressIcon, carNameText, carIcon, durationText, eventDownloadIcon, eventTypeText,
          fileSizeText, mediaPreview, mediaContainer, notifyRoot, notifyTimeText, notifyTitleText,
          notifyCheck, playIcon, readStateIcon, timeIcon, viewEmpty4, sharedBg, testView);
    }
    // id holds the last id assigned before the failed check, so the message always names the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

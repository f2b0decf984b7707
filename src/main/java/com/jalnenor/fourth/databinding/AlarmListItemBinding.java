/*
 * Binds the alarm_list_item layout, whose root is a LinearLayout, to typed fields for one list
 * row. The two inflate overloads create the tree and pass it to bind. bind finds each child by ID
 * in a fixed order and throws, naming the first absent ID, if any is missing. Otherwise it builds
 * the binding through the private constructor. The root is both what getRoot() returns and the
 * value of llAlarmList.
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

public final class AlarmListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundButton btnDuration;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRedDot;

  /**
   * Same object as rootView: bind assigns it from a cast of the root, not from a child lookup.
   */
  @NonNull
  public final LinearLayout llAlarmList;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPicSize;

  @NonNull
  public final TextView tvVideoSize;

  private AlarmListItemBinding(@NonNull LinearLayout rootView, @NonNull RoundButton btnDuration,
      @NonNull ImageView ivDelete, @NonNull ImageView ivDownload, @NonNull ImageView ivMore,
      @NonNull ImageView ivPic, @NonNull ImageView ivPlay, @NonNull ImageView ivRedDot,
      @NonNull LinearLayout llAlarmList, @NonNull TextView tvAddr, @NonNull TextView tvDate,
      @NonNull TextView tvName, @NonNull TextView tvPicSize, @NonNull TextView tvVideoSize) {
    this.rootView = rootView;
    this.btnDuration = btnDuration;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.ivMore = ivMore;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.ivRedDot = ivRedDot;
    this.llAlarmList = llAlarmList;
    this.tvAddr = tvAddr;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvPicSize = tvPicSize;
    this.tvVideoSize = tvVideoSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. Inflating with false and adding
   * afterwards keeps the returned view as the row root rather than parent, which is the view bind
   * needs.
   */
  @NonNull
  public static AlarmListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alarm_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup searches only below rootView. A null result from any of them jumps to the error
   * path, so no binding is returned with a field left unset.
   */
  @NonNull
  public static AlarmListItemBinding bind(@NonNull View rootView) {
    // Tracks the ID most recently looked up. For example, if iv_play is absent, the block breaks
    // with id = R.id.iv_play and the message names it.
    int id;
    missingId: {
      id = R.id.btn_duration;
      RoundButton btnDuration = ViewBindings.findChildViewById(rootView, id);
      if (btnDuration == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_red_dot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      // This cast sits between lookups. If rootView is not a LinearLayout it throws
      // ClassCastException before tv_addr and the later IDs are checked.
      LinearLayout llAlarmList = (LinearLayout) rootView;

      id = R.id.tv_addr;
      TextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pic_size;
      TextView tvPicSize = ViewBindings.findChildViewById(rootView, id);
      if (tvPicSize == null) {
        break missingId;
      }

      id = R.id.tv_video_size;
      TextView tvVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSize == null) {
        break missingId;
      }

      // Casts rootView again for the root field; this cast cannot fail here because the earlier
      // cast of the same object already succeeded.
      return new AlarmListItemBinding((LinearLayout) rootView, btnDuration, ivDelete, ivDownload,
          ivMore, ivPic, ivPlay, ivRedDot, llAlarmList, tvAddr, tvDate, tvName, tvPicSize,
          tvVideoSize);
    }
    // Reached only through a break; the resource name turns the numeric ID into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

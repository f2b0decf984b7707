/*
 * Gives typed access to the views of one alarm_list_item layout. Both inflate overloads end in
 * bind, which looks up twelve child views by id in a fixed order and uses the LinearLayout root as
 * llAlarmList. It then passes everything to the private constructor. The first id that is absent
 * aborts the lookup with a NullPointerException naming it, so a binding that is returned has all
 * of its fields non-null.
 */
package cn.com.jalnenor.module_index.databinding;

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

import cn.com.jalnenor.module_index.R;

import com.selrivia.widget.RoundButton;

public final class AlarmListItemBinding implements ViewBinding {
  /**
   * Holds the same object as llAlarmList, since bind fills both from the root view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as RoundButton, so the layout must give btn_duration that class; any other class
   * makes bind fail with a ClassCastException at the assignment.
   */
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

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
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

  /**
   * The root is neither attached nor given LayoutParams from a container; adding getRoot()
   * somewhere is left to the caller.
   */
  @NonNull
  public static AlarmListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so parent only supplies LayoutParams, then calls addView
   * itself when attachToParent is true. That case needs a non-null parent.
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
   * Looks up each id in order and stops at the first miss. Example: if iv_more is missing,
   * btn_duration, iv_delete and iv_download resolve, id holds R.id.iv_more at the break, and the
   * exception names that resource.
   */
  @NonNull
  public static AlarmListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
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

      // The root is used directly and not searched for. The cast sits between the lookups, so a
      // root that is not a LinearLayout throws a ClassCastException only after the first seven
      // lookups succeed.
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

      return new AlarmListItemBinding((LinearLayout) rootView, btnDuration, ivDelete, ivDownload,
          ivMore, ivPic, ivPlay, ivRedDot, llAlarmList, tvAddr, tvDate, tvName, tvPicSize,
          tvVideoSize);
    }
    // id is the last id set before the break, which is the missing one; getResourceName renders it
    // as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

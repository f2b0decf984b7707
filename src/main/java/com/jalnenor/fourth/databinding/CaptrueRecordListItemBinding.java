/*
 * Binds the captrue_record_list_item layout, with a LinearLayout root, to seven typed child
 * fields. inflate creates the tree and calls bind. bind looks up the children in order and stops
 * at the first missing one, reporting it by name; otherwise it constructs the binding.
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

import com.jalnenor.fourth.R;

/**
 * No field refers to the root itself; the root is reachable only through getRoot().
 */
public final class CaptrueRecordListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPicSize;

  private CaptrueRecordListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDownload, @NonNull ImageView ivMore, @NonNull ImageView ivPic,
      @NonNull TextView tvAddr, @NonNull TextView tvDate, @NonNull TextView tvPicSize) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.ivMore = ivMore;
    this.ivPic = ivPic;
    this.tvAddr = tvAddr;
    this.tvDate = tvDate;
    this.tvPicSize = tvPicSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptrueRecordListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so it returns the item root rather than parent, then attaches by
   * hand when asked; parent must be non-null in that case.
   */
  @NonNull
  public static CaptrueRecordListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.captrue_record_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout for the cast in the return, and children are searched for only
   * below rootView, never on it.
   */
  @NonNull
  public static CaptrueRecordListItemBinding bind(@NonNull View rootView) {
    // Holds the last ID tried so the failure path can name it; for example, a missing tv_date
    // leaves id = R.id.tv_date.
    int id;
    missingId: {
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

      id = R.id.tv_pic_size;
      TextView tvPicSize = ViewBindings.findChildViewById(rootView, id);
      if (tvPicSize == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new CaptrueRecordListItemBinding((LinearLayout) rootView, ivDelete, ivDownload, ivMore,
          ivPic, tvAddr, tvDate, tvPicSize);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

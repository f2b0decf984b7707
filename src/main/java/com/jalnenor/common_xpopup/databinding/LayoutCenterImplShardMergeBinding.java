/*
 * Wraps one inflated shard-merge layout and exposes its circular progress view, tips container,
 * cancel icon and two text views as typed fields that are never null. inflate builds the view tree
 * and passes its root to bind. bind finds each child by id, in a fixed order, and either returns a
 * complete binding or throws naming the first id not found. Instances come only from bind, because
 * the constructor is private.
 */
package com.jalnenor.common_xpopup.databinding;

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

import com.jalnenor.common_round.CircleProgressView;
import com.jalnenor.common_xpopup.R;

public final class LayoutCenterImplShardMergeBinding implements ViewBinding {
  /**
   * The root layout, returned by getRoot. No other field refers to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleProgressView circleProgress;

  @NonNull
  public final ConstraintLayout clDownloadTips;

  @NonNull
  public final ImageView ivMergeCancel;

  @NonNull
  public final TextView tvCircleProgress;

  @NonNull
  public final TextView tvMergeTips;

  private LayoutCenterImplShardMergeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgressView circleProgress, @NonNull ConstraintLayout clDownloadTips,
      @NonNull ImageView ivMergeCancel, @NonNull TextView tvCircleProgress,
      @NonNull TextView tvMergeTips) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.clDownloadTips = clDownloadTips;
    this.ivMergeCancel = ivMergeCancel;
    this.tvCircleProgress = tvCircleProgress;
    this.tvMergeTips = tvMergeTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCenterImplShardMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCenterImplShardMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root. parent, when present,
    // only shapes the root's layout params before the optional addView below.
    View root = inflater.inflate(R.layout.layout_center_impl_shard_merge, parent, false);
    // attachToParent requires a non-null parent, or addView on null throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCenterImplShardMergeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failed lookup can be reported by name.
    int id;
    // A null from any lookup breaks out of this block, so the return is reached only when all five
    // children exist.
    missingId: {
      // circle_progress is checked first, so if it is missing the error names it even when other
      // ids are missing too.
      id = R.id.circle_progress;
      CircleProgressView circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.cl_download_tips;
      ConstraintLayout clDownloadTips = ViewBindings.findChildViewById(rootView, id);
      if (clDownloadTips == null) {
        break missingId;
      }

      id = R.id.iv_merge_cancel;
      ImageView ivMergeCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivMergeCancel == null) {
        break missingId;
      }

      id = R.id.tv_circle_progress;
      TextView tvCircleProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleProgress == null) {
        break missingId;
      }

      id = R.id.tv_merge_tips;
      TextView tvMergeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMergeTips == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has passed. A root of
      // another type throws a ClassCastException at this point.
      return new LayoutCenterImplShardMergeBinding((ConstraintLayout) rootView, circleProgress,
          clDownloadTips, ivMergeCancel, tvCircleProgress, tvMergeTips);
    }
    // id holds the failed lookup's id, and getResourceName gives its readable package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

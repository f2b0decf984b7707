/*
 * Binds the layout_comm_pop layout, whose root is a RoundConstraintLayout, to five required child
 * views. inflate builds the tree and hands its root to bind. bind fails on the first missing id in
 * field order. getRoot returns the root with its RoundConstraintLayout type.
 */
package cn.com.jalnenor.ota_tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.baselib.view.RoundConstraintLayout;
import cn.com.jalnenor.ota_tool.R;

public final class LayoutCommPopBinding implements ViewBinding {
  /**
   * Typed as RoundConstraintLayout, so getRoot returns that type without any cast at the call
   * site.
   */
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutBottomTips;

  @NonNull
  public final TextView tvCommCancel;

  @NonNull
  public final TextView tvCommConfirm;

  @NonNull
  public final TextView tvCommMessage;

  @NonNull
  public final TextView tvCommTitle;

  /**
   * Private, so each instance has passed bind's five lookups. It stores references and checks
   * nothing.
   */
  private LayoutCommPopBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull LinearLayout layoutBottomTips, @NonNull TextView tvCommCancel,
      @NonNull TextView tvCommConfirm, @NonNull TextView tvCommMessage,
      @NonNull TextView tvCommTitle) {
    this.rootView = rootView;
    this.layoutBottomTips = layoutBottomTips;
    this.tvCommCancel = tvCommCancel;
    this.tvCommConfirm = tvCommConfirm;
    this.tvCommMessage = tvCommMessage;
    this.tvCommTitle = tvCommTitle;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static LayoutCommPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the inflated root. Any given parent only shapes the
    // root's LayoutParams.
    View root = inflater.inflate(R.layout.layout_comm_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommPopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out of this block, skipping the return and falling through to the
    // throw with id set to that lookup.
    missingId: {
      id = R.id.layout_bottom_tips;
      LinearLayout layoutBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomTips == null) {
        break missingId;
      }

      id = R.id.tv_comm_cancel;
      TextView tvCommCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCommCancel == null) {
        break missingId;
      }

      id = R.id.tv_comm_confirm;
      TextView tvCommConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvCommConfirm == null) {
        break missingId;
      }

      id = R.id.tv_comm_message;
      TextView tvCommMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCommMessage == null) {
        break missingId;
      }

      id = R.id.tv_comm_title;
      TextView tvCommTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommTitle == null) {
        break missingId;
      }

      // The cast runs only after all five views are found. A root that is not a
      // RoundConstraintLayout throws ClassCastException here.
      return new LayoutCommPopBinding((RoundConstraintLayout) rootView, layoutBottomTips,
          tvCommCancel, tvCommConfirm, tvCommMessage, tvCommTitle);
    }
    // id still holds the lookup that failed. getResourceName turns it into the full
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // If both tv_comm_confirm and tv_comm_title were absent, only tv_comm_confirm would be named,
    // because lookups stop at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_dev_shared_list layout, whose root must be a ConstraintLayout, to eight
 * public final fields: one ConstraintLayout, two ImageViews, a RecyclerView and four TextViews.
 * Both inflate methods inflate the layout and hand its root to bind. bind looks up each child by
 * ID and calls the private constructor only once all eight are found; otherwise it throws with the
 * name of the first ID it could not find. The root itself is reachable only through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;

public final class ActivityDevSharedListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSharedEmpty;

  @NonNull
  public final ImageView ivEmptyBg;

  @NonNull
  public final ImageView ivPermission;

  /**
   * bind supplies only the reference; it sets no adapter or layout manager on this RecyclerView.
   */
  @NonNull
  public final RecyclerView rvSharedList;

  @NonNull
  public final TextView tvEmptyTips;

  @NonNull
  public final TextView tvPermissionDesc;

  @NonNull
  public final TextView tvSharedBtn;

  @NonNull
  public final TextView tvSharedNum;

  /**
   * Stores the references without checking them; bind guarantees each is non-null before calling.
   */
  private ActivityDevSharedListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSharedEmpty, @NonNull ImageView ivEmptyBg,
      @NonNull ImageView ivPermission, @NonNull RecyclerView rvSharedList,
      @NonNull TextView tvEmptyTips, @NonNull TextView tvPermissionDesc,
      @NonNull TextView tvSharedBtn, @NonNull TextView tvSharedNum) {
    this.rootView = rootView;
    this.clSharedEmpty = clSharedEmpty;
    this.ivEmptyBg = ivEmptyBg;
    this.ivPermission = ivPermission;
    this.rvSharedList = rvSharedList;
    this.tvEmptyTips = tvEmptyTips;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvSharedBtn = tvSharedBtn;
    this.tvSharedNum = tvSharedNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a parent and is left for the
   * caller to attach.
   */
  @NonNull
  public static ActivityDevSharedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevSharedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, not parent, which is what
    // bind needs. Attaching is done by addView below, and a true attachToParent with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_dev_shared_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout only at construction, after all eight lookups succeed. So
   * a root of the wrong type that is also missing a child reports the missing child first.
   */
  @NonNull
  public static ActivityDevSharedListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the failed lookup and skips the return, so only the
    // first missing ID in this order is ever reported.
    missingId: {
      id = R.id.cl_shared_empty;
      ConstraintLayout clSharedEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clSharedEmpty == null) {
        break missingId;
      }

      id = R.id.iv_empty_bg;
      ImageView ivEmptyBg = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyBg == null) {
        break missingId;
      }

      id = R.id.iv_permission;
      ImageView ivPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivPermission == null) {
        break missingId;
      }

      id = R.id.rv_shared_list;
      RecyclerView rvSharedList = ViewBindings.findChildViewById(rootView, id);
      if (rvSharedList == null) {
        break missingId;
      }

      id = R.id.tv_empty_tips;
      TextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      id = R.id.tv_permission_desc;
      TextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.tv_shared_btn;
      TextView tvSharedBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedBtn == null) {
        break missingId;
      }

      id = R.id.tv_shared_num;
      TextView tvSharedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedNum == null) {
        break missingId;
      }

      return new ActivityDevSharedListBinding((ConstraintLayout) rootView, clSharedEmpty, ivEmptyBg,
          ivPermission, rvSharedList, tvEmptyTips, tvPermissionDesc, tvSharedBtn, tvSharedNum);
    }
    // getResourceName gives the full name of that ID for the message; throwing keeps bind's
    // @NonNull result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

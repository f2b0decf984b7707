/*
 * Holds typed references to the views of the common_media_action_layout resource: a rounded
 * container, a shadow view and, for each of the ar switch, delete, download and shared entries,
 * two ConstraintLayouts, an ImageView and a TextView. Both inflate methods build the view tree
 * from the layout and pass its root to bind. bind looks up every child by id in a fixed order and
 * either builds the binding or throws, naming the first absent id. Every reference is set once in
 * the private constructor, so a new view tree needs a new call to inflate or bind.
 */
package com.ld.wifi.dashcam.databinding;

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
import com.ld.wifi.dashcam.R;

public final class CommonMediaActionLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot; bind casts it to ConstraintLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clArParent;

  @NonNull
  public final ConstraintLayout clCommonArSwitch;

  @NonNull
  public final ConstraintLayout clCommonDelete;

  @NonNull
  public final ConstraintLayout clCommonDownload;

  @NonNull
  public final ConstraintLayout clCommonShared;

  @NonNull
  public final ConstraintLayout clDeleteParent;

  @NonNull
  public final ConstraintLayout clDownloadParent;

  @NonNull
  public final ConstraintLayout clSharedParent;

  @NonNull
  public final ImageView ivCommonArSwitch;

  @NonNull
  public final ImageView ivCommonDelete;

  @NonNull
  public final ImageView ivCommonDownload;

  @NonNull
  public final ImageView ivCommonShared;

  /**
   * The lookup result is cast implicitly to this field's class, so a view of another class under
   * round_constraint_layout makes bind throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final RoundConstraintLayout roundConstraintLayout;

  /**
   * Typed as plain View, so any view class under shadow_view is accepted.
   */
  @NonNull
  public final View shadowView;

  @NonNull
  public final TextView tvArSwitch;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvShared;

  /**
   * Only bind calls this, and only after all lookups succeeded, so no field of a built binding is
   * null.
   */
  private CommonMediaActionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clArParent, @NonNull ConstraintLayout clCommonArSwitch,
      @NonNull ConstraintLayout clCommonDelete, @NonNull ConstraintLayout clCommonDownload,
      @NonNull ConstraintLayout clCommonShared, @NonNull ConstraintLayout clDeleteParent,
      @NonNull ConstraintLayout clDownloadParent, @NonNull ConstraintLayout clSharedParent,
      @NonNull ImageView ivCommonArSwitch, @NonNull ImageView ivCommonDelete,
      @NonNull ImageView ivCommonDownload, @NonNull ImageView ivCommonShared,
      @NonNull RoundConstraintLayout roundConstraintLayout, @NonNull View shadowView,
      @NonNull TextView tvArSwitch, @NonNull TextView tvDelete, @NonNull TextView tvDownload,
      @NonNull TextView tvShared) {
    this.rootView = rootView;
    this.clArParent = clArParent;
    this.clCommonArSwitch = clCommonArSwitch;
    this.clCommonDelete = clCommonDelete;
    this.clCommonDownload = clCommonDownload;
    this.clCommonShared = clCommonShared;
    this.clDeleteParent = clDeleteParent;
    this.clDownloadParent = clDownloadParent;
    this.clSharedParent = clSharedParent;
    this.ivCommonArSwitch = ivCommonArSwitch;
    this.ivCommonDelete = ivCommonDelete;
    this.ivCommonDownload = ivCommonDownload;
    this.ivCommonShared = ivCommonShared;
    this.roundConstraintLayout = roundConstraintLayout;
    this.shadowView = shadowView;
    this.tvArSwitch = tvArSwitch;
    this.tvDelete = tvDelete;
    this.tvDownload = tvDownload;
    this.tvShared = tvShared;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view handed to bind; after inflate this is the inflated layout root, never the
    // parent.
    return rootView;
  }

  @NonNull
  public static CommonMediaActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent LayoutParams to resolve
    // against, and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonMediaActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get LayoutParams from it, while attachToRoot false makes
    // inflate return the layout root; with true it would return parent, and bind would search the
    // wrong view.
    View root = inflater.inflate(R.layout.common_media_action_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonMediaActionLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null the block is left
    // with id still naming that view. Example: if cl_ar_parent is found and cl_common_ar_switch is
    // not, id holds R.id.cl_common_ar_switch at the break, and the later lookups never run.
    missingId: {
      id = R.id.cl_ar_parent;
      ConstraintLayout clArParent = ViewBindings.findChildViewById(rootView, id);
      if (clArParent == null) {
        break missingId;
      }

      id = R.id.cl_common_ar_switch;
      ConstraintLayout clCommonArSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clCommonArSwitch == null) {
        break missingId;
      }

      id = R.id.cl_common_delete;
      ConstraintLayout clCommonDelete = ViewBindings.findChildViewById(rootView, id);
      if (clCommonDelete == null) {
        break missingId;
      }

      id = R.id.cl_common_download;
      ConstraintLayout clCommonDownload = ViewBindings.findChildViewById(rootView, id);
      if (clCommonDownload == null) {
        break missingId;
      }

      id = R.id.cl_common_shared;
      ConstraintLayout clCommonShared = ViewBindings.findChildViewById(rootView, id);
      if (clCommonShared == null) {
        break missingId;
      }

      id = R.id.cl_delete_parent;
      ConstraintLayout clDeleteParent = ViewBindings.findChildViewById(rootView, id);
      if (clDeleteParent == null) {
        break missingId;
      }

      id = R.id.cl_download_parent;
      ConstraintLayout clDownloadParent = ViewBindings.findChildViewById(rootView, id);
      if (clDownloadParent == null) {
        break missingId;
      }

      id = R.id.cl_shared_parent;
      ConstraintLayout clSharedParent = ViewBindings.findChildViewById(rootView, id);
      if (clSharedParent == null) {
        break missingId;
      }

      id = R.id.iv_common_ar_switch;
      ImageView ivCommonArSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonArSwitch == null) {
        break missingId;
      }

      id = R.id.iv_common_delete;
      ImageView ivCommonDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonDelete == null) {
        break missingId;
      }

      id = R.id.iv_common_download;
      ImageView ivCommonDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonDownload == null) {
        break missingId;
      }

      id = R.id.iv_common_shared;
      ImageView ivCommonShared = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonShared == null) {
        break missingId;
      }

      id = R.id.round_constraint_layout;
      RoundConstraintLayout roundConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundConstraintLayout == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.tv_ar_switch;
      TextView tvArSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvArSwitch == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_shared;
      TextView tvShared = ViewBindings.findChildViewById(rootView, id);
      if (tvShared == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views; the cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new CommonMediaActionLayoutBinding((ConstraintLayout) rootView, clArParent,
          clCommonArSwitch, clCommonDelete, clCommonDownload, clCommonShared, clDeleteParent,
          clDownloadParent, clSharedParent, ivCommonArSwitch, ivCommonDelete, ivCommonDownload,
          ivCommonShared, roundConstraintLayout, shadowView, tvArSwitch, tvDelete, tvDownload,
          tvShared);
    }
    // getResourceName gives the full package:type/entry name, so the message shows a readable id
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported, even if several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

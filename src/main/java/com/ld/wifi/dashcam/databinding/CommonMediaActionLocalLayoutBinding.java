/*
 * Binds the common_media_action_local_layout resource to typed fields: a rounded container and a
 * shadow view, plus delete, shared, sr merge and sr switch entries that each have a
 * ConstraintLayout and an ImageView, four numbered ConstraintLayouts (one to four), and the text
 * views tvDelete, tvShared, tvSr and tvSrSwitch. Inflation and binding run the same way as in the
 * other bindings: inflate builds the tree, and bind resolves eighteen ids in order or throws for
 * the first one that is absent. Several ids, such as cl_common_delete and shadow_view, also appear
 * in common_media_action_layout. Because every lookup searches below the given root, each binding
 * still finds only views of its own tree.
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

public final class CommonMediaActionLocalLayoutBinding implements ViewBinding {
  /**
   * Private root; getRoot is the only accessor, and bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCommonDelete;

  /**
   * clCommonOne to clCommonFour are bound as bare containers, with no matching icon or label field
   * here.
   */
  @NonNull
  public final ConstraintLayout clCommonFour;

  @NonNull
  public final ConstraintLayout clCommonOne;

  @NonNull
  public final ConstraintLayout clCommonShared;

  @NonNull
  public final ConstraintLayout clCommonSrMerge;

  @NonNull
  public final ConstraintLayout clCommonSrSwitch;

  @NonNull
  public final ConstraintLayout clCommonThree;

  @NonNull
  public final ConstraintLayout clCommonTwo;

  @NonNull
  public final ImageView ivCommonDelete;

  @NonNull
  public final ImageView ivCommonShared;

  @NonNull
  public final ImageView ivCommonSrMerge;

  @NonNull
  public final ImageView ivCommonSrSwitch;

  /**
   * The declared class is enforced by an implicit cast of the lookup result, so a different view
   * class under round_constraint_layout fails with ClassCastException.
   */
  @NonNull
  public final RoundConstraintLayout roundConstraintLayout;

  @NonNull
  public final View shadowView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvShared;

  @NonNull
  public final TextView tvSr;

  @NonNull
  public final TextView tvSrSwitch;

  /**
   * Private, so instances come only from bind after every lookup has returned a view.
   */
  private CommonMediaActionLocalLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCommonDelete, @NonNull ConstraintLayout clCommonFour,
      @NonNull ConstraintLayout clCommonOne, @NonNull ConstraintLayout clCommonShared,
      @NonNull ConstraintLayout clCommonSrMerge, @NonNull ConstraintLayout clCommonSrSwitch,
      @NonNull ConstraintLayout clCommonThree, @NonNull ConstraintLayout clCommonTwo,
      @NonNull ImageView ivCommonDelete, @NonNull ImageView ivCommonShared,
      @NonNull ImageView ivCommonSrMerge, @NonNull ImageView ivCommonSrSwitch,
      @NonNull RoundConstraintLayout roundConstraintLayout, @NonNull View shadowView,
      @NonNull TextView tvDelete, @NonNull TextView tvShared, @NonNull TextView tvSr,
      @NonNull TextView tvSrSwitch) {
    this.rootView = rootView;
    this.clCommonDelete = clCommonDelete;
    this.clCommonFour = clCommonFour;
    this.clCommonOne = clCommonOne;
    this.clCommonShared = clCommonShared;
    this.clCommonSrMerge = clCommonSrMerge;
    this.clCommonSrSwitch = clCommonSrSwitch;
    this.clCommonThree = clCommonThree;
    this.clCommonTwo = clCommonTwo;
    this.ivCommonDelete = ivCommonDelete;
    this.ivCommonShared = ivCommonShared;
    this.ivCommonSrMerge = ivCommonSrMerge;
    this.ivCommonSrSwitch = ivCommonSrSwitch;
    this.roundConstraintLayout = roundConstraintLayout;
    this.shadowView = shadowView;
    this.tvDelete = tvDelete;
    this.tvShared = tvShared;
    this.tvSr = tvSr;
    this.tvSrSwitch = tvSrSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind, which after inflate is the layout root and not the parent.
    return rootView;
  }

  @NonNull
  public static CommonMediaActionLocalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root's layout_ attributes unresolved until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonMediaActionLocalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than parent; parent
    // is still passed so that its LayoutParams are applied to the root.
    View root = inflater.inflate(R.layout.common_media_action_local_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonMediaActionLocalLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The assignment to id before each lookup is what lets the code after the block report the
    // right view. Example: with cl_common_delete and cl_common_four present but cl_common_one
    // absent, the block is left holding R.id.cl_common_one.
    missingId: {
      id = R.id.cl_common_delete;
      ConstraintLayout clCommonDelete = ViewBindings.findChildViewById(rootView, id);
      if (clCommonDelete == null) {
        break missingId;
      }

      id = R.id.cl_common_four;
      ConstraintLayout clCommonFour = ViewBindings.findChildViewById(rootView, id);
      if (clCommonFour == null) {
        break missingId;
      }

      id = R.id.cl_common_one;
      ConstraintLayout clCommonOne = ViewBindings.findChildViewById(rootView, id);
      if (clCommonOne == null) {
        break missingId;
      }

      id = R.id.cl_common_shared;
      ConstraintLayout clCommonShared = ViewBindings.findChildViewById(rootView, id);
      if (clCommonShared == null) {
        break missingId;
      }

      id = R.id.cl_common_sr_merge;
      ConstraintLayout clCommonSrMerge = ViewBindings.findChildViewById(rootView, id);
      if (clCommonSrMerge == null) {
        break missingId;
      }

      id = R.id.cl_common_sr_switch;
      ConstraintLayout clCommonSrSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clCommonSrSwitch == null) {
        break missingId;
      }

      id = R.id.cl_common_three;
      ConstraintLayout clCommonThree = ViewBindings.findChildViewById(rootView, id);
      if (clCommonThree == null) {
        break missingId;
      }

      id = R.id.cl_common_two;
      ConstraintLayout clCommonTwo = ViewBindings.findChildViewById(rootView, id);
      if (clCommonTwo == null) {
        break missingId;
      }

      id = R.id.iv_common_delete;
      ImageView ivCommonDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonDelete == null) {
        break missingId;
      }

      id = R.id.iv_common_shared;
      ImageView ivCommonShared = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonShared == null) {
        break missingId;
      }

      id = R.id.iv_common_sr_merge;
      ImageView ivCommonSrMerge = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonSrMerge == null) {
        break missingId;
      }

      id = R.id.iv_common_sr_switch;
      ImageView ivCommonSrSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonSrSwitch == null) {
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

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_shared;
      TextView tvShared = ViewBindings.findChildViewById(rootView, id);
      if (tvShared == null) {
        break missingId;
      }

      id = R.id.tv_sr;
      TextView tvSr = ViewBindings.findChildViewById(rootView, id);
      if (tvSr == null) {
        break missingId;
      }

      id = R.id.tv_sr_switch;
      TextView tvSrSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSrSwitch == null) {
        break missingId;
      }

      // Runs only when none of the eighteen lookups returned null; the cast to ConstraintLayout
      // throws ClassCastException for a root of any other class.
      return new CommonMediaActionLocalLayoutBinding((ConstraintLayout) rootView, clCommonDelete,
          clCommonFour, clCommonOne, clCommonShared, clCommonSrMerge, clCommonSrSwitch,
          clCommonThree, clCommonTwo, ivCommonDelete, ivCommonShared, ivCommonSrMerge,
          ivCommonSrSwitch, roundConstraintLayout, shadowView, tvDelete, tvShared, tvSr, tvSrSwitch);
    }
    // The resource name in package:type/entry form turns the numeric id into a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // One exception names a single id, even if more than one view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

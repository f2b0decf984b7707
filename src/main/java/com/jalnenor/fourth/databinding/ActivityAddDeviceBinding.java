/*
 * Gives typed access to the views of the activity_add_device layout, whose root LinearLayout is
 * also exposed as layoutMainIndex. inflate creates the tree and hands the root to bind. bind
 * resolves eleven child ids in a fixed order and throws for the first one that is absent. The
 * returned object keeps final references, so code holding it can use each field without null
 * checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.fourth.R;

public final class ActivityAddDeviceBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; layoutMainIndex refers to the same view.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ConstraintLayout clFourAdd;

  @NonNull
  public final ImageView ivBackCam;

  @NonNull
  public final ImageView ivFourGCam;

  @NonNull
  public final ImageView ivHaveScreen;

  @NonNull
  public final ImageView ivNoScreen;

  /**
   * Not a child lookup: bind assigns the root itself here, so this field and getRoot always return
   * the same object.
   */
  @NonNull
  public final LinearLayout layoutMainIndex;

  @NonNull
  public final LinearLayout llFourTitle;

  @NonNull
  public final RoundConstraintLayout rlBackCam;

  @NonNull
  public final RoundConstraintLayout rlFourGCam;

  @NonNull
  public final RoundConstraintLayout rlHaveScreenCam;

  @NonNull
  public final RoundConstraintLayout rlNoScreenCam;

  @NonNull
  public final TextView tvFourDesc;

  private ActivityAddDeviceBinding(@NonNull LinearLayout root,
      @NonNull ConstraintLayout clFourAdd, @NonNull ImageView ivBackCam,
      @NonNull ImageView ivFourGCam, @NonNull ImageView ivHaveScreen,
      @NonNull ImageView ivNoScreen, @NonNull LinearLayout layoutMainIndex,
      @NonNull LinearLayout llFourTitle, @NonNull RoundConstraintLayout rlBackCam,
      @NonNull RoundConstraintLayout rlFourGCam, @NonNull RoundConstraintLayout rlHaveScreenCam,
      @NonNull RoundConstraintLayout rlNoScreenCam, @NonNull TextView tvFourDesc) {
    this.root = root;
    this.clFourAdd = clFourAdd;
    this.ivBackCam = ivBackCam;
    this.ivFourGCam = ivFourGCam;
    this.ivHaveScreen = ivHaveScreen;
    this.ivNoScreen = ivNoScreen;
    this.layoutMainIndex = layoutMainIndex;
    this.llFourTitle = llFourTitle;
    this.rlBackCam = rlBackCam;
    this.rlFourGCam = rlFourGCam;
    this.rlHaveScreenCam = rlHaveScreenCam;
    this.rlNoScreenCam = rlNoScreenCam;
    this.tvFourDesc = tvFourDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the returned root detached for the
    // caller to place, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater, so bind always receives the
    // layout root instead of the parent; a true flag needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets every failed lookup jump to the single error path below, with id
    // still set to the view that was missing.
    missingId: {
      id = R.id.cl_four_add;
      ConstraintLayout clFourAdd = ViewBindings.findChildViewById(rootView, id);
      if (clFourAdd == null) {
        break missingId;
      }

      id = R.id.iv_back_cam;
      ImageView ivBackCam = ViewBindings.findChildViewById(rootView, id);
      if (ivBackCam == null) {
        break missingId;
      }

      id = R.id.iv_four_g_cam;
      ImageView ivFourGCam = ViewBindings.findChildViewById(rootView, id);
      if (ivFourGCam == null) {
        break missingId;
      }

      id = R.id.iv_have_screen;
      ImageView ivHaveScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivHaveScreen == null) {
        break missingId;
      }

      id = R.id.iv_no_screen;
      ImageView ivNoScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivNoScreen == null) {
        break missingId;
      }

      // The root needs no search and cannot be missing, so no id is assigned here, and an error
      // after this point still names the next missing child.
      LinearLayout layoutMainIndex = (LinearLayout) rootView;

      id = R.id.ll_four_title;
      LinearLayout llFourTitle = ViewBindings.findChildViewById(rootView, id);
      if (llFourTitle == null) {
        break missingId;
      }

      id = R.id.rl_back_cam;
      RoundConstraintLayout rlBackCam = ViewBindings.findChildViewById(rootView, id);
      if (rlBackCam == null) {
        break missingId;
      }

      id = R.id.rl_four_g_cam;
      RoundConstraintLayout rlFourGCam = ViewBindings.findChildViewById(rootView, id);
      if (rlFourGCam == null) {
        break missingId;
      }

      id = R.id.rl_have_screen_cam;
      RoundConstraintLayout rlHaveScreenCam = ViewBindings.findChildViewById(rootView, id);
      if (rlHaveScreenCam == null) {
        break missingId;
      }

      id = R.id.rl_no_screen_cam;
      RoundConstraintLayout rlNoScreenCam = ViewBindings.findChildViewById(rootView, id);
      if (rlNoScreenCam == null) {
        break missingId;
      }

      id = R.id.tv_four_desc;
      TextView tvFourDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFourDesc == null) {
        break missingId;
      }

      // rootView is cast again for the root field; if the layout's root is not a LinearLayout, the
      // cast for layoutMainIndex has already thrown ClassCastException before the later lookups.
      return new ActivityAddDeviceBinding((LinearLayout) rootView, clFourAdd, ivBackCam, ivFourGCam,
          ivHaveScreen, ivNoScreen, layoutMainIndex, llFourTitle, rlBackCam, rlFourGCam,
          rlHaveScreenCam, rlNoScreenCam, tvFourDesc);
    }
    // getResourceName reports the id as its package, type and entry name, so a missing
    // tv_four_desc appears by name in the exception message rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

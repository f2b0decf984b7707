/*
 * Wraps the view tree of the activity_dev_shared layout in one object whose public final fields
 * hold its named views, so callers reach them without their own ID lookups. Both inflate methods
 * inflate the layout and pass its root to bind, and bind can also be called directly with a root
 * that was already inflated. bind finds every required child by ID and only then calls the private
 * constructor; if any child is absent it throws, so it never returns a partly filled binding. The
 * root must be a ConstraintLayout and is kept twice: as the private rootView behind getRoot and as
 * the public activityMainTest field.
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
import com.jalnenor.common_round.RoundLinearLayout;
import com.jalnenor.fourth.R;

/**
 * Because the constructor is private, instances come only from bind. Every field is final, so each
 * reference stays fixed for the binding's lifetime and points into the one view tree that bind
 * received.
 */
public final class ActivityDevSharedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by ID: bind fills it with the root view itself, cast to ConstraintLayout, so it is
   * the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout activityMainTest;

  /**
   * Typed as RoundLinearLayout from the common_round library. bind's lookup casts the view with ID
   * cl_bind_process to this class, so the layout must declare that class or a subclass of it.
   */
  @NonNull
  public final RoundLinearLayout clBindProcess;

  @NonNull
  public final RoundConstraintLayout clQrCodeBg;

  @NonNull
  public final ConstraintLayout clSharedInfo;

  @NonNull
  public final ConstraintLayout clSharedTitle;

  @NonNull
  public final ImageView ivBgTop;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivSharedBack;

  @NonNull
  public final ImageView ivUpdate;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final TextView tvBindOne;

  @NonNull
  public final TextView tvBindSetupOne;

  @NonNull
  public final TextView tvBindSetupThree;

  @NonNull
  public final TextView tvBindSetupTwo;

  @NonNull
  public final TextView tvIndate;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSetupOne;

  @NonNull
  public final TextView tvSetupThree;

  @NonNull
  public final TextView tvSetupTwo;

  @NonNull
  public final TextView tvSharedTitle;

  @NonNull
  public final TextView tvTipsThree;

  @NonNull
  public final TextView tvTitleCarNo;

  /**
   * Only stores references and checks nothing, so the non-null promise of every field rests on
   * bind having rejected each missing view before calling here.
   */
  private ActivityDevSharedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityMainTest, @NonNull RoundLinearLayout clBindProcess,
      @NonNull RoundConstraintLayout clQrCodeBg, @NonNull ConstraintLayout clSharedInfo,
      @NonNull ConstraintLayout clSharedTitle, @NonNull ImageView ivBgTop,
      @NonNull ImageView ivQrCode, @NonNull ImageView ivSave, @NonNull ImageView ivSharedBack,
      @NonNull ImageView ivUpdate, @NonNull LinearLayout llSave, @NonNull LinearLayout llUpdate,
      @NonNull ImageView photoView, @NonNull TextView tvBindOne, @NonNull TextView tvBindSetupOne,
      @NonNull TextView tvBindSetupThree, @NonNull TextView tvBindSetupTwo,
      @NonNull TextView tvIndate, @NonNull TextView tvSave, @NonNull TextView tvSetupOne,
      @NonNull TextView tvSetupThree, @NonNull TextView tvSetupTwo,
      @NonNull TextView tvSharedTitle, @NonNull TextView tvTipsThree,
      @NonNull TextView tvTitleCarNo) {
    this.rootView = rootView;
    this.activityMainTest = activityMainTest;
    this.clBindProcess = clBindProcess;
    this.clQrCodeBg = clQrCodeBg;
    this.clSharedInfo = clSharedInfo;
    this.clSharedTitle = clSharedTitle;
    this.ivBgTop = ivBgTop;
    this.ivQrCode = ivQrCode;
    this.ivSave = ivSave;
    this.ivSharedBack = ivSharedBack;
    this.ivUpdate = ivUpdate;
    this.llSave = llSave;
    this.llUpdate = llUpdate;
    this.photoView = photoView;
    this.tvBindOne = tvBindOne;
    this.tvBindSetupOne = tvBindSetupOne;
    this.tvBindSetupThree = tvBindSetupThree;
    this.tvBindSetupTwo = tvBindSetupTwo;
    this.tvIndate = tvIndate;
    this.tvSave = tvSave;
    this.tvSetupOne = tvSetupOne;
    this.tvSetupThree = tvSetupThree;
    this.tvSetupTwo = tvSetupTwo;
    this.tvSharedTitle = tvSharedTitle;
    this.tvTipsThree = tvTipsThree;
    this.tvTitleCarNo = tvTitleCarNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no LayoutParams from a parent;
   * the caller places getRoot() in the hierarchy itself.
   */
  @NonNull
  public static ActivityDevSharedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both inflate methods end in bind, so a layout without one of the required views fails here
   * with the same missing-view exception.
   */
  @NonNull
  public static ActivityDevSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when the caller asks to attach. With true, LayoutInflater
    // would return parent instead of the layout root, and bind would then cast and search the
    // wrong view; here parent only lends its LayoutParams.
    View root = inflater.inflate(R.layout.activity_dev_shared, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child in the fixed order below and stops at the first one missing, so
   * a layout lacking several views reports only the earliest. For example, if tv_save and
   * tv_setup_one were both absent, the message names tv_save, since its lookup runs first.
   */
  @NonNull
  public static ActivityDevSharedBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break leaves this labeled block, skips the return and falls through to the throw below,
    // with id still holding the ID of the lookup that failed.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view message.
      ConstraintLayout activityMainTest = (ConstraintLayout) rootView;

      id = R.id.cl_bind_process;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view with this ID but a different class throws ClassCastException rather
      // than reaching the null check.
      RoundLinearLayout clBindProcess = ViewBindings.findChildViewById(rootView, id);
      if (clBindProcess == null) {
        break missingId;
      }

      id = R.id.cl_qr_code_bg;
      RoundConstraintLayout clQrCodeBg = ViewBindings.findChildViewById(rootView, id);
      if (clQrCodeBg == null) {
        break missingId;
      }

      id = R.id.cl_shared_info;
      ConstraintLayout clSharedInfo = ViewBindings.findChildViewById(rootView, id);
      if (clSharedInfo == null) {
        break missingId;
      }

      id = R.id.cl_shared_title;
      ConstraintLayout clSharedTitle = ViewBindings.findChildViewById(rootView, id);
      if (clSharedTitle == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      ImageView ivBgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_shared_back;
      ImageView ivSharedBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSharedBack == null) {
        break missingId;
      }

      id = R.id.iv_update;
      ImageView ivUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = R.id.ll_save;
      LinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.ll_update;
      LinearLayout llUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llUpdate == null) {
        break missingId;
      }

      id = R.id.photoView;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.tv_bind_one;
      TextView tvBindOne = ViewBindings.findChildViewById(rootView, id);
      if (tvBindOne == null) {
        break missingId;
      }

      id = R.id.tv_bind_setup_one;
      TextView tvBindSetupOne = ViewBindings.findChildViewById(rootView, id);
      if (tvBindSetupOne == null) {
        break missingId;
      }

      id = R.id.tv_bind_setup_three;
      TextView tvBindSetupThree = ViewBindings.findChildViewById(rootView, id);
      if (tvBindSetupThree == null) {
        break missingId;
      }

      id = R.id.tv_bind_setup_two;
      TextView tvBindSetupTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvBindSetupTwo == null) {
        break missingId;
      }

      id = R.id.tv_indate;
      TextView tvIndate = ViewBindings.findChildViewById(rootView, id);
      if (tvIndate == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_setup_one;
      TextView tvSetupOne = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupOne == null) {
        break missingId;
      }

      id = R.id.tv_setup_three;
      TextView tvSetupThree = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupThree == null) {
        break missingId;
      }

      id = R.id.tv_setup_two;
      TextView tvSetupTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupTwo == null) {
        break missingId;
      }

      id = R.id.tv_shared_title;
      TextView tvSharedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips_three;
      TextView tvTipsThree = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsThree == null) {
        break missingId;
      }

      id = R.id.tv_title_car_no;
      TextView tvTitleCarNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCarNo == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The root is cast a second time here, so
      // rootView and activityMainTest receive the same object.
      return new ActivityDevSharedBinding((ConstraintLayout) rootView, activityMainTest,
          clBindProcess, clQrCodeBg, clSharedInfo, clSharedTitle, ivBgTop, ivQrCode, ivSave,
          ivSharedBack, ivUpdate, llSave, llUpdate, photoView, tvBindOne, tvBindSetupOne,
          tvBindSetupThree, tvBindSetupTwo, tvIndate, tvSave, tvSetupOne, tvSetupThree, tvSetupTwo,
          tvSharedTitle, tvTipsThree, tvTitleCarNo);
    }
    // Turns the numeric ID of the failed lookup back into its full resource name, so the message
    // points at the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

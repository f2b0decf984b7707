/*
 * Keeps typed references to the seventeen required views of the activity_flow layout, whose root
 * is a ScrollView. Both inflate overloads inflate the layout and pass its root to bind. bind
 * searches for each child by id in declaration order, stopping at the first one it cannot find and
 * throwing with that id's name. When every search succeeds, the private constructor stores the
 * views in public final fields for callers to read. The root can be reached only through getRoot,
 * which returns it typed as a ScrollView.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundButton;
import com.jalnenor.common_round.RoundImageView;
import com.jalnenor.common_round.RoundLinearLayout;
import com.jalnenor.fourth.R;

public final class ActivityFlowBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * btnRecharge, ivBlueBar and llGrayBar are typed as RoundButton, RoundImageView and
   * RoundLinearLayout, so each lookup's result is assigned to that exact class.
   */
  @NonNull
  public final RoundButton btnRecharge;

  /**
   * A ConstraintLayout that sits inside the ScrollView root, found by the id cl_acc_manage; it is
   * not the root itself.
   */
  @NonNull
  public final ConstraintLayout clAccManage;

  @NonNull
  public final RoundImageView ivBlueBar;

  @NonNull
  public final ImageView ivContactIcon;

  @NonNull
  public final ImageView ivCopyEmail;

  /**
   * Typed as a plain LinearLayout, while llGrayBar uses RoundLinearLayout; code that swaps one
   * type for the other has to change the field and the lookup together.
   */
  @NonNull
  public final LinearLayout llFlowSimTipBanner;

  @NonNull
  public final RoundLinearLayout llGrayBar;

  @NonNull
  public final TextView tvContactCustomerService;

  @NonNull
  public final TextView tvContactEmail;

  @NonNull
  public final TextView tvContactTips;

  @NonNull
  public final TextView tvFlowDetail;

  @NonNull
  public final TextView tvFlowUsed;

  /**
   * tvLiuliang, tvTaocan and tvYouxiaoqi are filled from the ids tv_liuliang, tv_taocan and
   * tv_youxiaoqi, one to one.
   */
  @NonNull
  public final TextView tvLiuliang;

  @NonNull
  public final TextView tvResetPwd;

  @NonNull
  public final TextView tvSimNo;

  @NonNull
  public final TextView tvTaocan;

  @NonNull
  public final TextView tvYouxiaoqi;

  /**
   * Private, so instances exist only once all seventeen views are confirmed non-null; the
   * arguments are stored in the same order as they are listed.
   */
  private ActivityFlowBinding(@NonNull ScrollView rootView, @NonNull RoundButton btnRecharge,
      @NonNull ConstraintLayout clAccManage, @NonNull RoundImageView ivBlueBar,
      @NonNull ImageView ivContactIcon, @NonNull ImageView ivCopyEmail,
      @NonNull LinearLayout llFlowSimTipBanner, @NonNull RoundLinearLayout llGrayBar,
      @NonNull TextView tvContactCustomerService, @NonNull TextView tvContactEmail,
      @NonNull TextView tvContactTips, @NonNull TextView tvFlowDetail,
      @NonNull TextView tvFlowUsed, @NonNull TextView tvLiuliang, @NonNull TextView tvResetPwd,
      @NonNull TextView tvSimNo, @NonNull TextView tvTaocan, @NonNull TextView tvYouxiaoqi) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.clAccManage = clAccManage;
    this.ivBlueBar = ivBlueBar;
    this.ivContactIcon = ivContactIcon;
    this.ivCopyEmail = ivCopyEmail;
    this.llFlowSimTipBanner = llFlowSimTipBanner;
    this.llGrayBar = llGrayBar;
    this.tvContactCustomerService = tvContactCustomerService;
    this.tvContactEmail = tvContactEmail;
    this.tvContactTips = tvContactTips;
    this.tvFlowDetail = tvFlowDetail;
    this.tvFlowUsed = tvFlowUsed;
    this.tvLiuliang = tvLiuliang;
    this.tvResetPwd = tvResetPwd;
    this.tvSimNo = tvSimNo;
    this.tvTaocan = tvTaocan;
    this.tvYouxiaoqi = tvYouxiaoqi;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Typed as ScrollView rather than View, so callers can use scrolling methods without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params from a parent are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching turned off, so a given parent only supplies layout params; addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step sets id before searching, so a break leaves id pointing at the failed view.
    // Example: if the first twelve views are found but tv_liuliang is missing, id is tv_liuliang,
    // tv_reset_pwd, tv_sim_no, tv_taocan and tv_youxiaoqi are skipped, and the message names
    // tv_liuliang.
    missingId: {
      id = R.id.btn_recharge;
      RoundButton btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.cl_acc_manage;
      // Assigning to ConstraintLayout means a view with this id of another class throws
      // ClassCastException instead of breaking.
      ConstraintLayout clAccManage = ViewBindings.findChildViewById(rootView, id);
      if (clAccManage == null) {
        break missingId;
      }

      id = R.id.iv_blue_bar;
      RoundImageView ivBlueBar = ViewBindings.findChildViewById(rootView, id);
      if (ivBlueBar == null) {
        break missingId;
      }

      id = R.id.iv_contact_icon;
      ImageView ivContactIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivContactIcon == null) {
        break missingId;
      }

      id = R.id.iv_copy_email;
      ImageView ivCopyEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyEmail == null) {
        break missingId;
      }

      id = R.id.ll_flow_sim_tip_banner;
      LinearLayout llFlowSimTipBanner = ViewBindings.findChildViewById(rootView, id);
      if (llFlowSimTipBanner == null) {
        break missingId;
      }

      id = R.id.ll_gray_bar;
      RoundLinearLayout llGrayBar = ViewBindings.findChildViewById(rootView, id);
      if (llGrayBar == null) {
        break missingId;
      }

      id = R.id.tv_contact_customer_service;
      TextView tvContactCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (tvContactCustomerService == null) {
        break missingId;
      }

      // This lookup only requires tv_contact_email to exist; whatever text it holds is left as the
      // layout defines it.
      id = R.id.tv_contact_email;
      TextView tvContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvContactEmail == null) {
        break missingId;
      }

      id = R.id.tv_contact_tips;
      TextView tvContactTips = ViewBindings.findChildViewById(rootView, id);
      if (tvContactTips == null) {
        break missingId;
      }

      id = R.id.tv_flow_detail;
      TextView tvFlowDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowDetail == null) {
        break missingId;
      }

      id = R.id.tv_flow_used;
      TextView tvFlowUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowUsed == null) {
        break missingId;
      }

      id = R.id.tv_liuliang;
      TextView tvLiuliang = ViewBindings.findChildViewById(rootView, id);
      if (tvLiuliang == null) {
        break missingId;
      }

      id = R.id.tv_reset_pwd;
      TextView tvResetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPwd == null) {
        break missingId;
      }

      id = R.id.tv_sim_no;
      TextView tvSimNo = ViewBindings.findChildViewById(rootView, id);
      if (tvSimNo == null) {
        break missingId;
      }

      id = R.id.tv_taocan;
      TextView tvTaocan = ViewBindings.findChildViewById(rootView, id);
      if (tvTaocan == null) {
        break missingId;
      }

      id = R.id.tv_youxiaoqi;
      TextView tvYouxiaoqi = ViewBindings.findChildViewById(rootView, id);
      if (tvYouxiaoqi == null) {
        break missingId;
      }

      // The root is cast to ScrollView here, so a bound view of another type throws
      // ClassCastException even after every child was found.
      return new ActivityFlowBinding((ScrollView) rootView, btnRecharge, clAccManage, ivBlueBar,
          ivContactIcon, ivCopyEmail, llFlowSimTipBanner, llGrayBar, tvContactCustomerService,
          tvContactEmail, tvContactTips, tvFlowDetail, tvFlowUsed, tvLiuliang, tvResetPwd, tvSimNo,
          tvTaocan, tvYouxiaoqi);
    }
    // getResourceName turns id into its package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

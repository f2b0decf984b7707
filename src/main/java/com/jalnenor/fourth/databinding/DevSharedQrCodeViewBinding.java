/*
 * Gives typed access to the views of a shared-device QR-code panel: three containers, three images
 * and eleven text views under a ConstraintLayout root. inflate builds the layout and passes its
 * root to bind, and bind can also be called on a root built elsewhere. bind resolves every child
 * by id and fails on the first one it cannot find. Only when all seventeen lookups succeed does
 * the private constructor run and store the views in final fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.common_round.RoundLinearLayout;
import com.jalnenor.fourth.R;

/**
 * Use the static factory methods to create instances of
 * DevSharedQrCodeViewBinding.
 */
public final class DevSharedQrCodeViewBinding implements ViewBinding {
  /**
   * Unlike the other fields, the root has no id lookup of its own. It is the view passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RoundLinearLayout clBindProcess;

  @NonNull
  public final RoundConstraintLayout clQrCodeBg;

  @NonNull
  public final ConstraintLayout clSharedInfo;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivQrIcon;

  @NonNull
  public final ImageView ivViewQrCode;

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
  public final TextView tvQrAccount;

  @NonNull
  public final TextView tvQrCarNo;

  @NonNull
  public final TextView tvSetupOne;

  @NonNull
  public final TextView tvSetupThree;

  @NonNull
  public final TextView tvSetupTwo;

  private DevSharedQrCodeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundLinearLayout clBindProcess, @NonNull RoundConstraintLayout clQrCodeBg,
      @NonNull ConstraintLayout clSharedInfo, @NonNull ImageView ivQrCode,
      @NonNull ImageView ivQrIcon, @NonNull ImageView ivViewQrCode, @NonNull TextView tvBindOne,
      @NonNull TextView tvBindSetupOne, @NonNull TextView tvBindSetupThree,
      @NonNull TextView tvBindSetupTwo, @NonNull TextView tvIndate, @NonNull TextView tvQrAccount,
      @NonNull TextView tvQrCarNo, @NonNull TextView tvSetupOne, @NonNull TextView tvSetupThree,
      @NonNull TextView tvSetupTwo) {
    this.root = rootView;
    this.clBindProcess = clBindProcess;
    this.clQrCodeBg = clQrCodeBg;
    this.clSharedInfo = clSharedInfo;
    this.ivQrCode = ivQrCode;
    this.ivQrIcon = ivQrIcon;
    this.ivViewQrCode = ivViewQrCode;
    this.tvBindOne = tvBindOne;
    this.tvBindSetupOne = tvBindSetupOne;
    this.tvBindSetupThree = tvBindSetupThree;
    this.tvBindSetupTwo = tvBindSetupTwo;
    this.tvIndate = tvIndate;
    this.tvQrAccount = tvQrAccount;
    this.tvQrCarNo = tvQrCarNo;
    this.tvSetupOne = tvSetupOne;
    this.tvSetupThree = tvSetupThree;
    this.tvSetupTwo = tvSetupTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With no parent given, the layout parameters that the layout's root declares in XML cannot be
   * resolved against a parent, so the caller must set them before adding the view anywhere.
   */
  @NonNull
  public static DevSharedQrCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses the parent only to create layout parameters during inflation, then attaches the view
   * separately when asked. Passing attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static DevSharedQrCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dev_shared_qr_code_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches beneath rootView and returns its result cast to the declared type.
   * A view that has a matching id but a different class therefore fails at the assignment with
   * ClassCastException, not with the missing-view error.
   */
  @NonNull
  public static DevSharedQrCodeViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup sets id before the null check, so when the labelled block is left, id holds
      // the first id in this sequence that could not be found.
      id = R.id.cl_bind_process;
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
      // clSharedInfo is a plain ConstraintLayout, while clQrCodeBg above must be a
      // RoundConstraintLayout. A layout that swaps these two types passes the null checks but
      // fails at the cast.
      ConstraintLayout clSharedInfo = ViewBindings.findChildViewById(rootView, id);
      if (clSharedInfo == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_qr_icon;
      ImageView ivQrIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQrIcon == null) {
        break missingId;
      }

      id = R.id.iv_view_qr_code;
      ImageView ivViewQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivViewQrCode == null) {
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

      id = R.id.tv_qr_account;
      TextView tvQrAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvQrAccount == null) {
        break missingId;
      }

      id = R.id.tv_qr_car_no;
      TextView tvQrCarNo = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCarNo == null) {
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

      // The root is cast only here, after every child has been found. A missing child is therefore
      // reported before a wrong root type.
      return new DevSharedQrCodeViewBinding((ConstraintLayout) rootView, clBindProcess, clQrCodeBg,
          clSharedInfo, ivQrCode, ivQrIcon, ivViewQrCode, tvBindOne, tvBindSetupOne,
          tvBindSetupThree, tvBindSetupTwo, tvIndate, tvQrAccount, tvQrCarNo, tvSetupOne,
          tvSetupThree, tvSetupTwo);
    }
    // If the layout lacks, for example, tv_indate while every earlier view exists, the message
    // ends with the full resource name of tv_indate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

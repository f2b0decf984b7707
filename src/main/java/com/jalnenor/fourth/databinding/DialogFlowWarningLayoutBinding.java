/*
 * Binds the dialog_flow_warning_layout resource, whose root is a RoundLinearLayout, to typed
 * fields for its seven child views. inflate produces the view tree and hands the root to bind,
 * which checks the seven child IDs one after another and builds the instance through the private
 * constructor. If any is absent, bind throws a NullPointerException naming the first missing
 * resource, so callers never receive a partly filled binding.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundLinearLayout;
import com.jalnenor.fourth.R;

public final class DialogFlowWarningLayoutBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewFlowWarningBtnDivider;

  @NonNull
  public final LinearLayout llFlowWarningSimBanner;

  @NonNull
  public final TextView tvFlowWarningCancel;

  @NonNull
  public final TextView tvFlowWarningConfirm;

  @NonNull
  public final TextView tvFlowWarningMessage;

  @NonNull
  public final TextView tvFlowWarningSimTip;

  @NonNull
  public final TextView tvFlowWarningTitle;

  /**
   * Parameter order differs from field declaration order; each argument is assigned by name, and
   * bind passes its views in this parameter order, with the divider last.
   */
  private DialogFlowWarningLayoutBinding(@NonNull RoundLinearLayout rootView,
      @NonNull LinearLayout llFlowWarningSimBanner,
      @NonNull TextView tvFlowWarningCancel, @NonNull TextView tvFlowWarningConfirm,
      @NonNull TextView tvFlowWarningMessage, @NonNull TextView tvFlowWarningSimTip,
      @NonNull TextView tvFlowWarningTitle, @NonNull View viewFlowWarningBtnDivider) {
    this.rootView = rootView;
    this.viewFlowWarningBtnDivider = viewFlowWarningBtnDivider;
    this.llFlowWarningSimBanner = llFlowWarningSimBanner;
    this.tvFlowWarningCancel = tvFlowWarningCancel;
    this.tvFlowWarningConfirm = tvFlowWarningConfirm;
    this.tvFlowWarningMessage = tvFlowWarningMessage;
    this.tvFlowWarningSimTip = tvFlowWarningSimTip;
    this.tvFlowWarningTitle = tvFlowWarningTitle;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFlowWarningLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFlowWarningLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root, not parent, comes back; parent only lends layout
    // parameters.
    View root = inflater.inflate(R.layout.dialog_flow_warning_layout, parent, false);
    // Parent must be non-null whenever attachToParent is true, since addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFlowWarningLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in alphabetical order of the ID names and id is reassigned before each one, so
    // the exception reports the first absent view in that order; e.g. with only
    // tv_flow_warning_sim_tip missing, the four earlier lookups succeed and the message names
    // tv_flow_warning_sim_tip.
    missingId: {
      id = R.id.ll_flow_warning_sim_banner;
      LinearLayout llFlowWarningSimBanner = ViewBindings.findChildViewById(rootView, id);
      if (llFlowWarningSimBanner == null) {
        break missingId;
      }

      id = R.id.tv_flow_warning_cancel;
      TextView tvFlowWarningCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowWarningCancel == null) {
        break missingId;
      }

      id = R.id.tv_flow_warning_confirm;
      TextView tvFlowWarningConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowWarningConfirm == null) {
        break missingId;
      }

      id = R.id.tv_flow_warning_message;
      TextView tvFlowWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowWarningMessage == null) {
        break missingId;
      }

      id = R.id.tv_flow_warning_sim_tip;
      TextView tvFlowWarningSimTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowWarningSimTip == null) {
        break missingId;
      }

      id = R.id.tv_flow_warning_title;
      TextView tvFlowWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowWarningTitle == null) {
        break missingId;
      }

      id = R.id.view_flow_warning_btn_divider;
      // Fetched as plain View, so any view type under this ID is accepted.
      View viewFlowWarningBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewFlowWarningBtnDivider == null) {
        break missingId;
      }

      // The root must be a RoundLinearLayout for this cast to succeed.
      return new DialogFlowWarningLayoutBinding((RoundLinearLayout) rootView,
          llFlowWarningSimBanner, tvFlowWarningCancel, tvFlowWarningConfirm,
          tvFlowWarningMessage, tvFlowWarningSimTip, tvFlowWarningTitle, viewFlowWarningBtnDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_sd_card_setting layout to typed fields: a RelativeLayout root with SD card
 * space texts, a CircularProgressView and a confirm button. inflate builds the tree from the
 * layout resource and passes the root to bind. bind looks up all eight required children by id
 * before calling the private constructor. A missing child stops bind with an exception naming that
 * id, so any instance has every field set, and getRoot hands back the root given to bind.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.view.CircularProgressView;

public final class ActivitySdCardSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a CardView; the ll prefix does not match the type that bind finds for this id.
   */
  @NonNull
  public final CardView llSdJustLeft;

  @NonNull
  public final LinearLayout llSdUsedAndTotal;

  @NonNull
  public final CircularProgressView progressView;

  @NonNull
  public final TextView tvBtnConfirm;

  @NonNull
  public final TextView tvRemainSpace;

  @NonNull
  public final TextView tvSdLeft;

  @NonNull
  public final TextView tvSdLeftUnit;

  @NonNull
  public final TextView tvTotalSpace;

  private ActivitySdCardSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView llSdJustLeft, @NonNull LinearLayout llSdUsedAndTotal,
      @NonNull CircularProgressView progressView, @NonNull TextView tvBtnConfirm,
      @NonNull TextView tvRemainSpace, @NonNull TextView tvSdLeft, @NonNull TextView tvSdLeftUnit,
      @NonNull TextView tvTotalSpace) {
    this.rootView = rootView;
    this.llSdJustLeft = llSdJustLeft;
    this.llSdUsedAndTotal = llSdUsedAndTotal;
    this.progressView = progressView;
    this.tvBtnConfirm = tvBtnConfirm;
    this.tvRemainSpace = tvRemainSpace;
    this.tvSdLeft = tvSdLeft;
    this.tvSdLeftUnit = tvSdLeftUnit;
    this.tvTotalSpace = tvTotalSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySdCardSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySdCardSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for the root. The
    // optional addView below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sd_card_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySdCardSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.ll_sd_just_left;
      CardView llSdJustLeft = ViewBindings.findChildViewById(rootView, id);
      if (llSdJustLeft == null) {
        break missingId;
      }

      id = R.id.ll_sd_used_and_total;
      LinearLayout llSdUsedAndTotal = ViewBindings.findChildViewById(rootView, id);
      if (llSdUsedAndTotal == null) {
        break missingId;
      }

      id = R.id.progress_view;
      // Found as a CircularProgressView, so the layout must declare that view type under
      // progress_view, or the assignment fails with a ClassCastException.
      CircularProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tv_btn_confirm;
      TextView tvBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_remain_space;
      TextView tvRemainSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainSpace == null) {
        break missingId;
      }

      id = R.id.tv_sd_left;
      TextView tvSdLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSdLeft == null) {
        break missingId;
      }

      id = R.id.tv_sd_left_unit;
      TextView tvSdLeftUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSdLeftUnit == null) {
        break missingId;
      }

      id = R.id.tv_total_space;
      TextView tvTotalSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSpace == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view; the root cast assumes a
      // RelativeLayout root.
      return new ActivitySdCardSettingBinding((RelativeLayout) rootView, llSdJustLeft,
          llSdUsedAndTotal, progressView, tvBtnConfirm, tvRemainSpace, tvSdLeft, tvSdLeftUnit,
          tvTotalSpace);
    }
    // For example, if tv_sd_left_unit is absent, the message ends with
    // "<package>:id/tv_sd_left_unit", because id kept the value assigned just before that failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

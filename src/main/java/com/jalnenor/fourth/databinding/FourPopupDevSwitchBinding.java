/*
 * bind looks up the three required children in order. The first missing one ends the labeled block
 * with id still holding its resource ID, and that ID becomes a NullPointerException naming the
 * resource. inflate mirrors the detail popup's: attach false to the inflater, then a manual
 * addView.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;

/**
 * Binds layout four_popup_dev_switch (DevSwitchPopup): the device list and the cancel/confirm row.
 */
public final class FourPopupDevSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCarNo;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private FourPopupDevSwitchBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCarNo,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.rvCarNo = rvCarNo;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourPopupDevSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FourPopupDevSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.four_popup_dev_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourPopupDevSwitchBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after the break it identifies exactly the view that was
    // missing.
    missingId: {
      id = R.id.rv_car_no;
      // findChildViewById searches the root's descendants, so the views may sit at any depth under
      // the root.
      RecyclerView rvCarNo = ViewBindings.findChildViewById(rootView, id);
      if (rvCarNo == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // This is reached only when all three views were found. The root cast fails if the layout's
      // root is not a LinearLayout.
      return new FourPopupDevSwitchBinding((LinearLayout) rootView, rvCarNo, tvCancel, tvConfirm);
    }
    // getResourceName gives the full "package:id/name" form, so the message shows which ID in
    // which package was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

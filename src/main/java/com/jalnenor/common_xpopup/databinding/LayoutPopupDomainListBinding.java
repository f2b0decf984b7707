/*
 * Wraps one inflated list popup and exposes its RecyclerView and three text views (cancel,
 * confirm, title) as typed fields that are never null. inflate builds the view tree and passes its
 * root to bind. bind resolves each child by id in a fixed order and either returns a complete
 * binding or throws naming the first id it could not find. Only bind creates instances, and
 * getRoot returns the root as a RoundFrameLayout.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundFrameLayout;
import com.jalnenor.common_xpopup.R;

public final class LayoutPopupDomainListBinding implements ViewBinding {
  @NonNull
  private final RoundFrameLayout rootView;

  @NonNull
  public final RecyclerView rvCarNo;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private LayoutPopupDomainListBinding(@NonNull RoundFrameLayout rootView,
      @NonNull RecyclerView rvCarNo, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvCarNo = rvCarNo;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupDomainListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupDomainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the root rather than the parent. A null
    // parent combined with a true attachToParent makes the addView below throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_popup_domain_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupDomainListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failed lookup can be reported by name.
    int id;
    // Any null lookup breaks out of this block, and the return runs only when all four children
    // were found.
    missingId: {
      // rv_car_no is looked up first. If it and tv_title were both absent, the exception would
      // name rv_car_no.
      id = R.id.rv_car_no;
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RoundFrameLayout only after every lookup passes, so a root of another
      // type throws a ClassCastException here.
      return new LayoutPopupDomainListBinding((RoundFrameLayout) rootView, rvCarNo, tvCancel,
          tvConfirm, tvTitle);
    }
    // id still holds the failed lookup's id, and getResourceName expands it to its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated choice popup and exposes its three text views as typed fields that are never
 * null: a cancel option and two choices. inflate builds the tree and passes the root to bind. bind
 * looks up each text view by id and either returns a complete binding or throws naming the first
 * missing id. getRoot returns the root as a RoundFrameLayout.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundFrameLayout;
import com.jalnenor.common_xpopup.R;

public final class LayoutPopupChoosingBinding implements ViewBinding {
  @NonNull
  private final RoundFrameLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFirst;

  /**
   * Bound to the view with id tv_sec, not an id matching the field name.
   */
  @NonNull
  public final TextView tvSecond;

  private LayoutPopupChoosingBinding(@NonNull RoundFrameLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvFirst, @NonNull TextView tvSecond) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
  }

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupChoosingBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupChoosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the root itself. The addView below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_popup_choosing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupChoosingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failed lookup can be reported by name.
    int id;
    // A null from any of the three lookups jumps to the throw after this block.
    missingId: {
      // Checked in the order cancel, first, second, so the earliest missing id is the one
      // reported.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_first;
      TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tv_sec;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a RoundFrameLayout
      // throws a ClassCastException here.
      return new LayoutPopupChoosingBinding((RoundFrameLayout) rootView, tvCancel, tvFirst,
          tvSecond);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the filter sheet's RoundFrameLayout root, its RecyclerView of options, and
 * its title, cancel and confirm texts. Callers inflate the sheet, optionally attaching it to a
 * parent, or bind an existing view. Both paths run a single lookup that needs all four children
 * and throws on the first one absent, so a half-built binding is never returned.
 */
package com.jalnenor.fourth.databinding;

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
import com.jalnenor.fourth.R;

/**
 * Binding for fourth_popup_filter_list (the notification centre filter sheet). The root is a RoundFrameLayout, and the list plus its
 * three text views are required.
 */
public final class FourthPopupFilterListBinding implements ViewBinding {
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

  private FourthPopupFilterListBinding(@NonNull RoundFrameLayout rootView,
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
  public static FourthPopupFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the sheet's root takes no layout params from a container; whoever shows
    // the sheet must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FourthPopupFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true; the explicit addView below
    // attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fourth_popup_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourthPopupFilterListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.rv_car_no;
      RecyclerView rvCarNo = ViewBindings.findChildViewById(rootView, id);
      if (rvCarNo == null) {
        // Lookups run in the order rv_car_no, tv_cancel, tv_confirm, tv_title. For example, with
        // tv_confirm and tv_title both absent, the error names tv_confirm, because the search
        // stops at the first failure.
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

      // All four children were found; the cast then requires the layout's root to be a
      // RoundFrameLayout, or a ClassCastException is thrown here.
      return new FourthPopupFilterListBinding((RoundFrameLayout) rootView, rvCarNo, tvCancel,
          tvConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing child, such as
    // package:id/tv_confirm in the case above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

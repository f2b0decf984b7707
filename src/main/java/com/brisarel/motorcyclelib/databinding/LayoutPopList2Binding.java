/*
 * Holds typed references to the layout_pop_list2 views: a RoundLinearLayout root, two TextViews at
 * the top and bottom of the lookups, a LinearLayout, a View, a RecyclerView and one more TextView.
 * Either inflate overload builds the tree and delegates to bind. bind resolves the six children in
 * a fixed order and stops at the first that is absent. The root is cast to RoundLinearLayout only
 * when the instance is created.
 */
package com.brisarel.motorcyclelib.databinding;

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

import com.brisarel.motorcyclelib.R;
import cn.com.jalnenor.baselib.view.RoundLinearLayout;

public final class LayoutPopList2Binding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView dialogTitleTv;

  @NonNull
  public final LinearLayout layoutBtn;

  @NonNull
  public final View line1;

  @NonNull
  public final RecyclerView recyclerViewListPop;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private LayoutPopList2Binding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView dialogTitleTv, @NonNull LinearLayout layoutBtn, @NonNull View line1,
      @NonNull RecyclerView recyclerViewListPop, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.dialogTitleTv = dialogTitleTv;
    this.layoutBtn = layoutBtn;
    this.line1 = line1;
    this.recyclerViewListPop = recyclerViewListPop;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to the parent directly, so the returned view is always the new
    // root. Attaching is a separate addView step and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pop_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopList2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // The lookups run in the order dialog_title_tv, layout_btn, line1, recyclerView_list_pop,
    // tvCancel, tvConfirm. If both line1 and tvConfirm are absent, only line1 is reported.
    missingId: {
      id = R.id.dialog_title_tv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      LinearLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.recyclerView_list_pop;
      // The result is cast to RecyclerView on assignment. A view of another type under this id
      // throws ClassCastException rather than taking the missing-id path.
      RecyclerView recyclerViewListPop = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewListPop == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // All six lookups succeeded, so every public field is non-null. The root cast can still
      // throw if the layout root is not a RoundLinearLayout.
      return new LayoutPopList2Binding((RoundLinearLayout) rootView, dialogTitleTv, layoutBtn,
          line1, recyclerViewListPop, tvCancel, tvConfirm);
    }
    // Reached only by a break, with id set to the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

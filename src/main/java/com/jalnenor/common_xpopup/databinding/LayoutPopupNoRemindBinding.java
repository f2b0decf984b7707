/*
 * Exposes the views of a confirmation-style layout with a check box, title and content text, three
 * text actions and a divider, under a ConstraintLayout root. Inflation goes through either inflate
 * overload, which always ends in bind, and a view inflated elsewhere can be handed to bind
 * directly. bind looks up the seven children one by one and constructs the binding only after
 * every lookup succeeds. A layout missing any of them therefore fails at bind time, with a message
 * naming that view.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_xpopup.R;

/**
 * All view fields are final and non-null once built; the class stores the references and does no
 * work with them.
 */
public final class LayoutPopupNoRemindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The check box is exposed so callers can read or set its checked state; the binding itself
   * never touches it.
   */
  @NonNull
  public final CheckBox cbNoRemind;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContentNoRemind;

  @NonNull
  public final TextView tvNotRemind;

  @NonNull
  public final TextView tvSaveNoRemind;

  @NonNull
  public final TextView tvTitleNoRemind;

  @NonNull
  public final View viewNoRemindLine;

  private LayoutPopupNoRemindBinding(@NonNull ConstraintLayout root, @NonNull CheckBox cbNoRemind,
      @NonNull TextView tvCancel, @NonNull TextView tvContentNoRemind,
      @NonNull TextView tvNotRemind, @NonNull TextView tvSaveNoRemind,
      @NonNull TextView tvTitleNoRemind, @NonNull View viewNoRemindLine) {
    this.root = root;
    this.cbNoRemind = cbNoRemind;
    this.tvCancel = tvCancel;
    this.tvContentNoRemind = tvContentNoRemind;
    this.tvNotRemind = tvNotRemind;
    this.tvSaveNoRemind = tvSaveNoRemind;
    this.tvTitleNoRemind = tvTitleNoRemind;
    this.viewNoRemindLine = viewNoRemindLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutPopupNoRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupNoRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout parameters on the root and
    // leaves the attach to addView below.
    View root = inflater.inflate(R.layout.layout_popup_no_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupNoRemindBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The seven lookups run in order from cb_no_remind to view_no_remind_line; for example, if the
    // first six succeed and view_no_remind_line is missing, id is R.id.view_no_remind_line when
    // the block exits.
    missingId: {
      id = R.id.cb_no_remind;
      CheckBox cbNoRemind = ViewBindings.findChildViewById(rootView, id);
      if (cbNoRemind == null) {
        break missingId;
      }

      // tv_cancel is also looked up by other bindings in this package; the search is limited to
      // children of this rootView, so only this layout's view is picked up.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content_no_remind;
      TextView tvContentNoRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvContentNoRemind == null) {
        break missingId;
      }

      id = R.id.tv_not_remind;
      TextView tvNotRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvNotRemind == null) {
        break missingId;
      }

      id = R.id.tv_save_no_remind;
      TextView tvSaveNoRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveNoRemind == null) {
        break missingId;
      }

      id = R.id.tv_title_no_remind;
      TextView tvTitleNoRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNoRemind == null) {
        break missingId;
      }

      id = R.id.view_no_remind_line;
      View viewNoRemindLine = ViewBindings.findChildViewById(rootView, id);
      if (viewNoRemindLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and the check box and six other views are passed in
      // the constructor's parameter order, which must match the fields they set.
      return new LayoutPopupNoRemindBinding((ConstraintLayout) rootView, cbNoRemind, tvCancel,
          tvContentNoRemind, tvNotRemind, tvSaveNoRemind, tvTitleNoRemind, viewNoRemindLine);
    }
    // The failing id is resolved to its resource name, so the message names the missing view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

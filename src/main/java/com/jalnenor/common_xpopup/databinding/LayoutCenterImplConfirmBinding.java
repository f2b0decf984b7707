/*
 * Binds the layout_center_impl_confirm layout, a LinearLayout root with four TextViews and one
 * AppCompatEditText. inflate builds the view tree with the optional parent's layout params,
 * attaches it only when asked, and then delegates to bind. bind fetches the five views in a fixed
 * order and stops at the first absent one, throwing an exception that names it; only when all five
 * are found is the private constructor called.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_xpopup.R;

public final class LayoutCenterImplConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  /**
   * Although its name starts with tv, this field is an AppCompatEditText, so the view with this id
   * must be an edit field or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText tvInput;

  @NonNull
  public final TextView tvTitle;

  private LayoutCenterImplConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull AppCompatEditText tvInput,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvInput = tvInput;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCenterImplConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container; the caller must attach the root returned by getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCenterImplConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so attaching happens explicitly below; parent only supplies
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_center_impl_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCenterImplConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each branch records the id it is about to look up before searching, so a break carries the
    // id of the first view that could not be found, such as tv_content when it is the first gap.
    missingId: {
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

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_input;
      AppCompatEditText tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check; a root of any other type throws
      // ClassCastException here.
      return new LayoutCenterImplConfirmBinding((LinearLayout) rootView, tvCancel, tvConfirm,
          tvContent, tvInput, tvTitle);
    }
    // The numeric id is turned into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

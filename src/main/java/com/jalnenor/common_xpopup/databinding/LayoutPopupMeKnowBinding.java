/*
 * Gives typed access to a dialog-style layout with a title, content text, two text actions and a
 * divider view, all under a ConstraintLayout root. Either inflate overload inflates the layout
 * without attaching it and then passes the result to bind. bind finds the five children by id in a
 * fixed order and builds the binding, whose fields never change. If any child is absent, bind
 * stops at the first missing one and throws, so callers get either a full binding or an exception,
 * never a partly filled one.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_xpopup.R;

/**
 * Holds references only; it sets no text or listeners, so wiring the views is left to the code
 * that owns the binding.
 */
public final class LayoutPopupMeKnowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContentKnow;

  @NonNull
  public final TextView tvSaveKnow;

  @NonNull
  public final TextView tvTitleKnow;

  @NonNull
  public final View viewKnowLine;

  private LayoutPopupMeKnowBinding(@NonNull ConstraintLayout root, @NonNull TextView tvCancel,
      @NonNull TextView tvContentKnow, @NonNull TextView tvSaveKnow,
      @NonNull TextView tvTitleKnow, @NonNull View viewKnowLine) {
    this.root = root;
    this.tvCancel = tvCancel;
    this.tvContentKnow = tvContentKnow;
    this.tvSaveKnow = tvSaveKnow;
    this.tvTitleKnow = tvTitleKnow;
    this.viewKnowLine = viewKnowLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutPopupMeKnowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without a parent's layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupMeKnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching happens as a separate step
    // after inflation.
    View root = inflater.inflate(R.layout.layout_popup_me_know, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupMeKnowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order tv_cancel, tv_content_know, tv_save_know, tv_title_know,
    // view_know_line, and id is overwritten before each one, so after a break it names exactly the
    // child that was not found.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content_know;
      TextView tvContentKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvContentKnow == null) {
        break missingId;
      }

      id = R.id.tv_save_know;
      TextView tvSaveKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveKnow == null) {
        break missingId;
      }

      id = R.id.tv_title_know;
      TextView tvTitleKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleKnow == null) {
        break missingId;
      }

      id = R.id.view_know_line;
      View viewKnowLine = ViewBindings.findChildViewById(rootView, id);
      if (viewKnowLine == null) {
        break missingId;
      }

      // Reaching this point means all five lookups succeeded; the cast requires the root view to
      // be a ConstraintLayout.
      return new LayoutPopupMeKnowBinding((ConstraintLayout) rootView, tvCancel, tvContentKnow,
          tvSaveKnow, tvTitleKnow, viewKnowLine);
    }
    // The numeric id is turned into its full resource name, so the exception message names the
    // missing view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

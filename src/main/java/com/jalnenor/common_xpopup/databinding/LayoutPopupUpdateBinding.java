/*
 * Wraps a layout with a title, content text, a check box, three text actions and a divider view,
 * rooted in a RoundConstraintLayout. Both inflate overloads end in bind, which fetches each of the
 * seven children by id and passes them, with the root, to the private constructor. The lookups
 * stop at the first absent child and the method throws with its resource name, so no binding
 * exists with a null field. A root of another type causes a ClassCastException in bind.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.common_xpopup.R;

/**
 * The fields mirror the layout's ids in camel case; for example, cb_version becomes cbVersion and
 * view_delete_line becomes viewDeleteLine.
 */
public final class LayoutPopupUpdateBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout root;

  @NonNull
  public final CheckBox cbVersion;

  @NonNull
  public final TextView tvCancelUpdate;

  @NonNull
  public final TextView tvContentUpdate;

  @NonNull
  public final TextView tvNoUpdate;

  @NonNull
  public final TextView tvTitleUpdate;

  @NonNull
  public final TextView tvUpdateNew;

  /**
   * Typed as a plain View, so bind's lookup accepts any view class for view_delete_line.
   */
  @NonNull
  public final View viewDeleteLine;

  private LayoutPopupUpdateBinding(@NonNull RoundConstraintLayout root, @NonNull CheckBox cbVersion,
      @NonNull TextView tvCancelUpdate, @NonNull TextView tvContentUpdate,
      @NonNull TextView tvNoUpdate, @NonNull TextView tvTitleUpdate,
      @NonNull TextView tvUpdateNew, @NonNull View viewDeleteLine) {
    this.root = root;
    this.cbVersion = cbVersion;
    this.tvCancelUpdate = tvCancelUpdate;
    this.tvContentUpdate = tvContentUpdate;
    this.tvNoUpdate = tvNoUpdate;
    this.tvTitleUpdate = tvTitleUpdate;
    this.tvUpdateNew = tvUpdateNew;
    this.viewDeleteLine = viewDeleteLine;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutPopupUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the attach, if requested, is a separate addView step, so the
    // same path serves both cases.
    View root = inflater.inflate(R.layout.layout_popup_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupUpdateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned just before each of the seven lookups; for example, if tv_no_update is
    // missing, the first three lookups succeed, the fourth breaks, and id still equals
    // R.id.tv_no_update for the message below.
    missingId: {
      id = R.id.cb_version;
      CheckBox cbVersion = ViewBindings.findChildViewById(rootView, id);
      if (cbVersion == null) {
        break missingId;
      }

      id = R.id.tv_cancel_update;
      TextView tvCancelUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelUpdate == null) {
        break missingId;
      }

      id = R.id.tv_content_update;
      TextView tvContentUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvContentUpdate == null) {
        break missingId;
      }

      id = R.id.tv_no_update;
      TextView tvNoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoUpdate == null) {
        break missingId;
      }

      id = R.id.tv_title_update;
      TextView tvTitleUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update_new;
      TextView tvUpdateNew = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNew == null) {
        break missingId;
      }

      id = R.id.view_delete_line;
      View viewDeleteLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteLine == null) {
        break missingId;
      }

      // All seven children were found, and they are passed in the same order as the constructor
      // parameters.
      return new LayoutPopupUpdateBinding((RoundConstraintLayout) rootView, cbVersion,
          tvCancelUpdate, tvContentUpdate, tvNoUpdate, tvTitleUpdate, tvUpdateNew, viewDeleteLine);
    }
    // The numeric id is turned into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

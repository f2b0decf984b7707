/*
 * Wraps one inflated rename layout and exposes its inner edit container, edit text, clear icon,
 * action texts, title and divider view as typed fields that are never null. The inflate overloads
 * build the view tree and hand the root to bind. bind resolves each child by id and either returns
 * a complete binding or throws with the missing id's name. The private constructor leaves bind as
 * the only place an instance is made, and getRoot gives callers the top view to attach.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_xpopup.R;

public final class LayoutCenterImplRenameBinding implements ViewBinding {
  /**
   * The same object as rootContainer, kept as its own field for getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEditName;

  @NonNull
  public final EditText etNameRename;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView tvCancelRename;

  @NonNull
  public final View tvRenameLine;

  @NonNull
  public final TextView tvSaveRename;

  @NonNull
  public final TextView tvTitleRename;

  private LayoutCenterImplRenameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEditName, @NonNull EditText etNameRename,
      @NonNull ImageView ivClear, @NonNull ConstraintLayout rootContainer,
      @NonNull TextView tvCancelRename, @NonNull View tvRenameLine, @NonNull TextView tvSaveRename,
      @NonNull TextView tvTitleRename) {
    this.rootView = rootView;
    this.clEditName = clEditName;
    this.etNameRename = etNameRename;
    this.ivClear = ivClear;
    this.rootContainer = rootContainer;
    this.tvCancelRename = tvCancelRename;
    this.tvRenameLine = tvRenameLine;
    this.tvSaveRename = tvSaveRename;
    this.tvTitleRename = tvTitleRename;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCenterImplRenameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is returned detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCenterImplRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so inflate returns the layout root itself. Any parent only
    // supplies layout params, and the real attach happens just below.
    View root = inflater.inflate(R.layout.layout_center_impl_rename, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCenterImplRenameBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failed lookup can be reported by name.
    int id;
    // Any lookup that returns null jumps past the return to the error path at the end of bind.
    missingId: {
      // Ids are checked in a fixed order, and only the first missing one is reported. If both
      // iv_clear and tv_save_rename were absent, the message would name iv_clear.
      id = R.id.cl_edit_name;
      ConstraintLayout clEditName = ViewBindings.findChildViewById(rootView, id);
      if (clEditName == null) {
        break missingId;
      }

      id = R.id.et_name_rename;
      EditText etNameRename = ViewBindings.findChildViewById(rootView, id);
      if (etNameRename == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // rootContainer is the root itself, cast here after the first three lookups. It is never
      // looked up, so it never triggers the missing-id path.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.tv_cancel_rename;
      TextView tvCancelRename = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelRename == null) {
        break missingId;
      }

      id = R.id.tv_rename_line;
      View tvRenameLine = ViewBindings.findChildViewById(rootView, id);
      if (tvRenameLine == null) {
        break missingId;
      }

      id = R.id.tv_save_rename;
      TextView tvSaveRename = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveRename == null) {
        break missingId;
      }

      id = R.id.tv_title_rename;
      TextView tvTitleRename = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRename == null) {
        break missingId;
      }

      return new LayoutCenterImplRenameBinding((ConstraintLayout) rootView, clEditName, etNameRename,
          ivClear, rootContainer, tvCancelRename, tvRenameLine, tvSaveRename, tvTitleRename);
    }
    // id still holds the id whose lookup failed, and getResourceName expands it to its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

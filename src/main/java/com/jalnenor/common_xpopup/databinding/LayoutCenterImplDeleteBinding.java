/*
 * Binds the layout_center_impl_delete layout, whose root is a ConstraintLayout holding four
 * TextViews and one plain View. inflate builds the view tree, attaches it only on request, and
 * hands it to bind. bind exposes the root a second time through the public layout field, then
 * looks up the five child views by id in order. It builds the binding only if every one is found,
 * and otherwise throws an exception naming the first one missing.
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

public final class LayoutCenterImplDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind fills it from the cast root rather than from
   * an id lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tvCancelDelete;

  @NonNull
  public final TextView tvContentDelete;

  @NonNull
  public final TextView tvSaveDelete;

  @NonNull
  public final TextView tvTitleDelete;

  @NonNull
  public final View viewDeleteLine;

  private LayoutCenterImplDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull TextView tvCancelDelete,
      @NonNull TextView tvContentDelete, @NonNull TextView tvSaveDelete,
      @NonNull TextView tvTitleDelete, @NonNull View viewDeleteLine) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvCancelDelete = tvCancelDelete;
    this.tvContentDelete = tvContentDelete;
    this.tvSaveDelete = tvSaveDelete;
    this.tvTitleDelete = tvTitleDelete;
    this.viewDeleteLine = viewDeleteLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCenterImplDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, returning a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCenterImplDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with a false flag lets the inflater apply its layout params without
    // attaching; attaching is done below and fails if parent is null.
    View root = inflater.inflate(R.layout.layout_center_impl_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCenterImplDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any view id is checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // From here on id is set before each lookup, so a break leaves it naming the first missing
      // view, for example tv_save_delete when the cancel and content views exist.
      id = R.id.tv_cancel_delete;
      TextView tvCancelDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDelete == null) {
        break missingId;
      }

      id = R.id.tv_content_delete;
      TextView tvContentDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDelete == null) {
        break missingId;
      }

      id = R.id.tv_save_delete;
      TextView tvSaveDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveDelete == null) {
        break missingId;
      }

      id = R.id.tv_title_delete;
      TextView tvTitleDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDelete == null) {
        break missingId;
      }

      id = R.id.view_delete_line;
      View viewDeleteLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteLine == null) {
        break missingId;
      }

      // Both rootView and layout receive the same ConstraintLayout.
      return new LayoutCenterImplDeleteBinding((ConstraintLayout) rootView, layout, tvCancelDelete,
          tvContentDelete, tvSaveDelete, tvTitleDelete, viewDeleteLine);
    }
    // getResourceName gives the readable name of the missing id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

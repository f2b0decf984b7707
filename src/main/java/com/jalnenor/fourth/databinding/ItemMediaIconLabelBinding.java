/*
 * Holds typed handles to the child views of one inflated item_media_icon_label layout, so callers
 * avoid repeated findViewById calls. Both inflate overloads end in bind, which checks the required
 * children in a fixed order. It either builds the binding or throws an exception naming the first
 * absent id. Every field is final and set once by the private constructor, so a binding always
 * refers to the views it was built from.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;

public final class ItemMediaIconLabelBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBgIcon;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Not looked up as a child: bind fills this with the root itself, so llLayout and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout llLayout;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final View viewLeftEmpty;

  @NonNull
  public final View viewRightEmpty;

  private ItemMediaIconLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBgIcon, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout llLayout, @NonNull TextView tvLabel, @NonNull View viewLeftEmpty,
      @NonNull View viewRightEmpty) {
    this.rootView = rootView;
    this.clBgIcon = clBgIcon;
    this.ivIcon = ivIcon;
    this.llLayout = llLayout;
    this.tvLabel = tvLabel;
    this.viewLeftEmpty = viewLeftEmpty;
    this.viewRightEmpty = viewRightEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaIconLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaIconLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params
    // while leaving the view detached; attaching happens below only on request.
    View root = inflater.inflate(R.layout.item_media_icon_label, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaIconLabelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.cl_bg_icon;
      ConstraintLayout clBgIcon = ViewBindings.findChildViewById(rootView, id);
      if (clBgIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // No lookup is done here, so this step can never break out. A root that is not a
      // ConstraintLayout throws ClassCastException instead.
      ConstraintLayout llLayout = (ConstraintLayout) rootView;

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.view_left_empty;
      View viewLeftEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewLeftEmpty == null) {
        break missingId;
      }

      id = R.id.view_right_empty;
      View viewRightEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewRightEmpty == null) {
        break missingId;
      }

      return new ItemMediaIconLabelBinding((ConstraintLayout) rootView, clBgIcon, ivIcon, llLayout,
          tvLabel, viewLeftEmpty, viewRightEmpty);
    }
    // id still holds the first id that was absent. For example, if only tv_label is missing, the
    // message ends in the full resource name of tv_label, in the form package:id/tv_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

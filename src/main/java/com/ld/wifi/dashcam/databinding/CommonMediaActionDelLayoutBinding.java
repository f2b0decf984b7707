/*
 * Binds the delete action layout to six typed fields: a delete container with its icon and label,
 * a rounded container, a shadow view and a centre view. The inflate overloads create a root and
 * hand it to bind. bind finds the six views by ID beneath that root and either builds the binding
 * or throws with the resource name of the first view it could not find. Each field is final and
 * set once by the private constructor.
 */
package com.ld.wifi.dashcam.databinding;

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

import com.jalnenor.common_round.RoundConstraintLayout;
import com.ld.wifi.dashcam.R;

public final class CommonMediaActionDelLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCommonDelete;

  @NonNull
  public final ImageView ivCommonDelete;

  @NonNull
  public final RoundConstraintLayout roundConstraintLayout;

  /**
   * Typed only as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View shadowView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final View viewCenter;

  private CommonMediaActionDelLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCommonDelete, @NonNull ImageView ivCommonDelete,
      @NonNull RoundConstraintLayout roundConstraintLayout, @NonNull View shadowView,
      @NonNull TextView tvDelete, @NonNull View viewCenter) {
    this.rootView = rootView;
    this.clCommonDelete = clCommonDelete;
    this.ivCommonDelete = ivCommonDelete;
    this.roundConstraintLayout = roundConstraintLayout;
    this.shadowView = shadowView;
    this.tvDelete = tvDelete;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonMediaActionDelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonMediaActionDelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent still lends layout
    // parameters and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.common_media_action_del_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonMediaActionDelLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // id tracks the lookup in progress, so a break reports the missing view. For example, if
    // view_center is absent, the five earlier lookups succeed and the exception names view_center.
    missingId: {
      id = R.id.cl_common_delete;
      ConstraintLayout clCommonDelete = ViewBindings.findChildViewById(rootView, id);
      if (clCommonDelete == null) {
        break missingId;
      }

      id = R.id.iv_common_delete;
      ImageView ivCommonDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonDelete == null) {
        break missingId;
      }

      id = R.id.round_constraint_layout;
      // Each lookup's result is cast to its declared type, so a view of another class under this
      // ID throws ClassCastException rather than being reported as missing.
      RoundConstraintLayout roundConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundConstraintLayout == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // Reached only when all six views exist; the root must be a ConstraintLayout or the cast
      // throws.
      return new CommonMediaActionDelLayoutBinding((ConstraintLayout) rootView, clCommonDelete,
          ivCommonDelete, roundConstraintLayout, shadowView, tvDelete, viewCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_center_impl_download layout, whose root is a ConstraintLayout holding a
 * CircleProgressView, a nested ConstraintLayout, an ImageView and a TextView. inflate builds the
 * view tree, optionally attaches it to a parent, and passes the root to bind. bind finds the four
 * views in a fixed order, and any missing one stops the search and throws with its resource name;
 * otherwise the private constructor stores all references.
 */
package com.jalnenor.common_xpopup.databinding;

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

import com.jalnenor.common_round.CircleProgressView;
import com.jalnenor.common_xpopup.R;

public final class LayoutCenterImplDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The progress view class comes from the com.jalnenor.common_round package; the view with this
   * id must be that class or bind fails at the typed assignment.
   */
  @NonNull
  public final CircleProgressView circleProgress;

  /**
   * A ConstraintLayout found by id under the root, separate from rootView itself.
   */
  @NonNull
  public final ConstraintLayout clDownloadTips;

  @NonNull
  public final ImageView ivDownloadCancel;

  @NonNull
  public final TextView tvCircleProgress;

  private LayoutCenterImplDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgressView circleProgress, @NonNull ConstraintLayout clDownloadTips,
      @NonNull ImageView ivDownloadCancel, @NonNull TextView tvCircleProgress) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.clDownloadTips = clDownloadTips;
    this.ivDownloadCancel = ivDownloadCancel;
    this.tvCircleProgress = tvCircleProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCenterImplDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller gets a detached root and must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCenterImplDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so the explicit addView below controls attaching;
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_center_impl_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCenterImplDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so the block exits with id naming the first absent view,
    // for example cl_download_tips if circle_progress was found but it was not.
    missingId: {
      id = R.id.circle_progress;
      CircleProgressView circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.cl_download_tips;
      ConstraintLayout clDownloadTips = ViewBindings.findChildViewById(rootView, id);
      if (clDownloadTips == null) {
        break missingId;
      }

      id = R.id.iv_download_cancel;
      ImageView ivDownloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadCancel == null) {
        break missingId;
      }

      id = R.id.tv_circle_progress;
      TextView tvCircleProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleProgress == null) {
        break missingId;
      }

      // All four children exist at this point; the root cast throws ClassCastException if it is
      // not a ConstraintLayout.
      return new LayoutCenterImplDownloadBinding((ConstraintLayout) rootView, circleProgress,
          clDownloadTips, ivDownloadCancel, tvCircleProgress);
    }
    // Looks up the readable resource name of the missing id to put in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_local_gallery layout to typed fields. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind finds each required child by id and hands them
 * all to the private constructor. bind is the one place where lookups happen, so every public
 * field is non-null once an instance exists. A missing child fails the whole bind instead of
 * leaving a field empty, and getRoot returns the same root that bind received.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;

public final class ActivityLocalGalleryBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return that type instead of plain View; bind casts
   * the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGalleryTitle;

  @NonNull
  public final FragmentContainerView flGalleryContent;

  @NonNull
  public final ImageView ivGalleryBack;

  @NonNull
  public final ImageView ivGalleryEdit;

  @NonNull
  public final TextView rtvGalleryList;

  private ActivityLocalGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGalleryTitle, @NonNull FragmentContainerView flGalleryContent,
      @NonNull ImageView ivGalleryBack, @NonNull ImageView ivGalleryEdit,
      @NonNull TextView rtvGalleryList) {
    this.rootView = rootView;
    this.clGalleryTitle = clGalleryTitle;
    this.flGalleryContent = flGalleryContent;
    this.ivGalleryBack = ivGalleryBack;
    this.ivGalleryEdit = ivGalleryEdit;
    this.rtvGalleryList = rtvGalleryList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the root stays detached and the caller decides
    // where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching: the parent only supplies layout params
    // here, and the explicit addView below does the attaching. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_local_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalGalleryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.cl_gallery_title;
      ConstraintLayout clGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (clGalleryTitle == null) {
        break missingId;
      }

      id = R.id.fl_gallery_content;
      FragmentContainerView flGalleryContent = ViewBindings.findChildViewById(rootView, id);
      if (flGalleryContent == null) {
        break missingId;
      }

      id = R.id.iv_gallery_back;
      ImageView ivGalleryBack = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryBack == null) {
        break missingId;
      }

      id = R.id.iv_gallery_edit;
      ImageView ivGalleryEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryEdit == null) {
        break missingId;
      }

      id = R.id.rtv_gallery_list;
      TextView rtvGalleryList = ViewBindings.findChildViewById(rootView, id);
      if (rtvGalleryList == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ActivityLocalGalleryBinding((ConstraintLayout) rootView, clGalleryTitle,
          flGalleryContent, ivGalleryBack, ivGalleryEdit, rtvGalleryList);
    }
    // Example: if rtv_gallery_list is absent, id still holds R.id.rtv_gallery_list, and the
    // message reads like "Missing required view with ID: <package>:id/rtv_gallery_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

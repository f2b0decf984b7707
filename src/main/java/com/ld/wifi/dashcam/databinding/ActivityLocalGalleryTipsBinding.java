/*
 * Binds the activity_local_gallery_tips layout to typed fields: a title bar, two
 * RoundConstraintLayout panels and their image tips. inflate creates the tree from the layout
 * resource, then bind looks up each of the eight required children in turn. bind passes them, with
 * the root, to the private constructor. Because bind throws on the first missing child, an
 * instance never has a null field, and getRoot returns the root view bind received.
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

public final class ActivityLocalGalleryTipsBinding implements ViewBinding {
  /**
   * Root is kept private and reached through getRoot, whose return type narrows View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGalleryTitle;

  @NonNull
  public final ImageView ivGalleryBack;

  @NonNull
  public final ImageView ivGalleryTips;

  @NonNull
  public final RoundConstraintLayout rclNewGallery;

  @NonNull
  public final RoundConstraintLayout rclOldGallery;

  @NonNull
  public final TextView rtvGalleryList;

  /**
   * Holds an ImageView even though its name starts with tv; code using it must treat it as an
   * image, not text.
   */
  @NonNull
  public final ImageView tvNewTips;

  @NonNull
  public final ImageView tvOldTips;

  private ActivityLocalGalleryTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGalleryTitle, @NonNull ImageView ivGalleryBack,
      @NonNull ImageView ivGalleryTips, @NonNull RoundConstraintLayout rclNewGallery,
      @NonNull RoundConstraintLayout rclOldGallery, @NonNull TextView rtvGalleryList,
      @NonNull ImageView tvNewTips, @NonNull ImageView tvOldTips) {
    this.rootView = rootView;
    this.clGalleryTitle = clGalleryTitle;
    this.ivGalleryBack = ivGalleryBack;
    this.ivGalleryTips = ivGalleryTips;
    this.rclNewGallery = rclNewGallery;
    this.rclOldGallery = rclOldGallery;
    this.rtvGalleryList = rtvGalleryList;
    this.tvNewTips = tvNewTips;
    this.tvOldTips = tvOldTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalGalleryTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that leaves the root detached and parentless; the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalGalleryTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params. Attaching happens through addView
    // below, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_local_gallery_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalGalleryTipsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run in the order of the fields, and only the first missing id is reported, so fixing
    // one absent view may reveal the next.
    missingId: {
      id = R.id.cl_gallery_title;
      ConstraintLayout clGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (clGalleryTitle == null) {
        break missingId;
      }

      id = R.id.iv_gallery_back;
      ImageView ivGalleryBack = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryBack == null) {
        break missingId;
      }

      id = R.id.iv_gallery_tips;
      ImageView ivGalleryTips = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryTips == null) {
        break missingId;
      }

      id = R.id.rcl_new_gallery;
      RoundConstraintLayout rclNewGallery = ViewBindings.findChildViewById(rootView, id);
      if (rclNewGallery == null) {
        break missingId;
      }

      id = R.id.rcl_old_gallery;
      RoundConstraintLayout rclOldGallery = ViewBindings.findChildViewById(rootView, id);
      if (rclOldGallery == null) {
        break missingId;
      }

      id = R.id.rtv_gallery_list;
      TextView rtvGalleryList = ViewBindings.findChildViewById(rootView, id);
      if (rtvGalleryList == null) {
        break missingId;
      }

      id = R.id.tv_new_tips;
      ImageView tvNewTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTips == null) {
        break missingId;
      }

      id = R.id.tv_old_tips;
      ImageView tvOldTips = ViewBindings.findChildViewById(rootView, id);
      if (tvOldTips == null) {
        break missingId;
      }

      // Every local here is non-null by this point; the cast assumes the layout's root is a
      // ConstraintLayout.
      return new ActivityLocalGalleryTipsBinding((ConstraintLayout) rootView, clGalleryTitle,
          ivGalleryBack, ivGalleryTips, rclNewGallery, rclOldGallery, rtvGalleryList, tvNewTips,
          tvOldTips);
    }
    // getResourceName turns the numeric id kept in id into a readable name, for example
    // "<package>:id/tv_old_tips" when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

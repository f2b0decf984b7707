/*
 * Binds the image detail layout to typed final fields. The layout holds a title bar, a back icon,
 * an image-name text, a ProgressBar, a PhotoView and an included media-action layout. The included
 * layout is bound through CommonMediaActionLayoutBinding, the same nested type the gallery binding
 * uses. inflate builds the tree and hands it to bind. bind resolves every view once or throws,
 * naming the first missing id.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.ld.wifi.dashcam.R;

public final class ActivityImageDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGalleryTitle;

  /**
   * Stores the nested binding rather than the included View, so the shared media-action controls
   * are reached through this field's own fields.
   */
  @NonNull
  public final CommonMediaActionLayoutBinding includeCommon;

  @NonNull
  public final ImageView ivImgBack;

  @NonNull
  public final ProgressBar pbImageLoad;

  /**
   * Typed as PhotoView, so that class's own methods are callable on this field without a cast.
   */
  @NonNull
  public final PhotoView pvImage;

  @NonNull
  public final TextView tvImageName;

  private ActivityImageDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGalleryTitle,
      @NonNull CommonMediaActionLayoutBinding includeCommon, @NonNull ImageView ivImgBack,
      @NonNull ProgressBar pbImageLoad, @NonNull PhotoView pvImage, @NonNull TextView tvImageName) {
    this.rootView = rootView;
    this.clGalleryTitle = clGalleryTitle;
    this.includeCommon = includeCommon;
    this.ivImgBack = ivImgBack;
    this.pbImageLoad = pbImageLoad;
    this.pvImage = pvImage;
    this.tvImageName = tvImageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that bind receives the root itself. Attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Lookups run in field order. For example, if pb_image_load and tv_image_name are both absent,
    // the break at pb_image_load means only that id is reported.
    missingId: {
      id = R.id.cl_gallery_title;
      ConstraintLayout clGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (clGalleryTitle == null) {
        break missingId;
      }

      id = R.id.include_common;
      View includeCommon = ViewBindings.findChildViewById(rootView, id);
      if (includeCommon == null) {
        break missingId;
      }
      // Binds the included layout immediately. An exception from the nested bind propagates before
      // iv_img_back and the later views are checked.
      CommonMediaActionLayoutBinding binding_includeCommon = CommonMediaActionLayoutBinding.bind(includeCommon);

      id = R.id.iv_img_back;
      ImageView ivImgBack = ViewBindings.findChildViewById(rootView, id);
      if (ivImgBack == null) {
        break missingId;
      }

      id = R.id.pb_image_load;
      ProgressBar pbImageLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbImageLoad == null) {
        break missingId;
      }

      id = R.id.pv_image;
      PhotoView pvImage = ViewBindings.findChildViewById(rootView, id);
      if (pvImage == null) {
        break missingId;
      }

      id = R.id.tv_image_name;
      TextView tvImageName = ViewBindings.findChildViewById(rootView, id);
      if (tvImageName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and the arguments must follow the constructor's
      // parameter order.
      return new ActivityImageDetailBinding((ConstraintLayout) rootView, clGalleryTitle,
          binding_includeCommon, ivImgBack, pbImageLoad, pvImage, tvImageName);
    }
    // Runs only after a break; the leftover id becomes its resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

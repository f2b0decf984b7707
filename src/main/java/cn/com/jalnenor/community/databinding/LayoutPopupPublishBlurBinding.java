/*
 * Binds the publish popup: two choices, each an icon plus a label, and a close icon. bind resolves
 * all five views through ids from cn.com.jalnenor.common_res.R rather than this module's R. There
 * is no inflate method, so the root must be created elsewhere and passed in.
 */
package cn.com.jalnenor.community.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout_popup_publish_blur: the video and image choices (icon and label) and the
 * close icon. The ids are new (the community R.java predates them), so they are read from the
 * generated common R, which holds every id of the app.
 */
public final class LayoutPopupPublishBlurBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tvVideo;

  private LayoutPopupPublishBlurBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivImage, @NonNull ImageView ivVideo, @NonNull TextView tvImage,
      @NonNull TextView tvVideo) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.ivVideo = ivVideo;
    this.tvImage = tvImage;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupPublishBlurBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is close, image icon, video icon, image label, video label; the first id
      // not found is the one named in the exception.
      id = cn.com.jalnenor.common_res.R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = cn.com.jalnenor.common_res.R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = cn.com.jalnenor.common_res.R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = cn.com.jalnenor.common_res.R.id.tv_image;
      TextView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      id = cn.com.jalnenor.common_res.R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // rootView must be a LinearLayout. The cast is the last step, so a missing child is reported
      // before a root of the wrong type.
      return new LayoutPopupPublishBlurBinding((LinearLayout) rootView, ivClose, ivImage, ivVideo,
          tvImage, tvVideo);
    }
    // The id is resolved through rootView's resources, so it must be one those resources can name
    // for the message to be built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

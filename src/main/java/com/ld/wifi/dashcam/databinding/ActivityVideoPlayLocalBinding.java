/*
 * Binds the activity_video_play_local layout to typed fields: an IjkVideoView, a title bar, a map
 * container and an included media action block. inflate builds the view tree and passes its root
 * to bind, which looks up eight children by id in field order. The include_local child is not
 * stored as a raw view. bind passes it to CommonMediaActionLocalLayoutBinding.bind and keeps the
 * nested binding in includeLocal. Any missing child stops bind with an exception, so no field of a
 * returned instance is null.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView;
import com.ld.wifi.dashcam.R;

public final class ActivityVideoPlayLocalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGalleryTitle;

  @NonNull
  public final ConstraintLayout clInclude;

  @NonNull
  public final IjkVideoView ijkPlaySingle;

  /**
   * Kept as a plain View, so callers get no type-specific methods for it.
   */
  @NonNull
  public final View includeBottomContainer;

  @NonNull
  public final CommonMediaActionLocalLayoutBinding includeLocal;

  @NonNull
  public final ImageView ivPlayBack;

  @NonNull
  public final RelativeLayout rlMapContainer;

  @NonNull
  public final TextView tvPlayName;

  private ActivityVideoPlayLocalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGalleryTitle, @NonNull ConstraintLayout clInclude,
      @NonNull IjkVideoView ijkPlaySingle, @NonNull View includeBottomContainer,
      @NonNull CommonMediaActionLocalLayoutBinding includeLocal, @NonNull ImageView ivPlayBack,
      @NonNull RelativeLayout rlMapContainer, @NonNull TextView tvPlayName) {
    this.rootView = rootView;
    this.clGalleryTitle = clGalleryTitle;
    this.clInclude = clInclude;
    this.ijkPlaySingle = ijkPlaySingle;
    this.includeBottomContainer = includeBottomContainer;
    this.includeLocal = includeLocal;
    this.ivPlayBack = ivPlayBack;
    this.rlMapContainer = rlMapContainer;
    this.tvPlayName = tvPlayName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_play_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayLocalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.cl_gallery_title;
      ConstraintLayout clGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (clGalleryTitle == null) {
        break missingId;
      }

      id = R.id.cl_include;
      ConstraintLayout clInclude = ViewBindings.findChildViewById(rootView, id);
      if (clInclude == null) {
        break missingId;
      }

      id = R.id.ijk_play_single;
      IjkVideoView ijkPlaySingle = ViewBindings.findChildViewById(rootView, id);
      if (ijkPlaySingle == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view type under include_bottom_container satisfies the
      // lookup.
      id = R.id.include_bottom_container;
      View includeBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomContainer == null) {
        break missingId;
      }

      // Found as a plain View first, so its null check and id reporting work the same as for the
      // other children before the nested bind.
      id = R.id.include_local;
      View includeLocal = ViewBindings.findChildViewById(rootView, id);
      if (includeLocal == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here. It leaves this method directly,
      // bypassing the missing-id message built below, and happens before iv_play_back is checked.
      CommonMediaActionLocalLayoutBinding binding_includeLocal = CommonMediaActionLocalLayoutBinding.bind(includeLocal);

      id = R.id.iv_play_back;
      ImageView ivPlayBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBack == null) {
        break missingId;
      }

      id = R.id.rl_map_container;
      RelativeLayout rlMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlMapContainer == null) {
        break missingId;
      }

      id = R.id.tv_play_name;
      TextView tvPlayName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayName == null) {
        break missingId;
      }

      // The constructor receives the nested binding in place of the include_local view; the root
      // cast requires a ConstraintLayout root.
      return new ActivityVideoPlayLocalBinding((ConstraintLayout) rootView, clGalleryTitle,
          clInclude, ijkPlaySingle, includeBottomContainer, binding_includeLocal, ivPlayBack,
          rlMapContainer, tvPlayName);
    }
    // Example: if tv_play_name is absent, id holds R.id.tv_play_name and the message ends with
    // "<package>:id/tv_play_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

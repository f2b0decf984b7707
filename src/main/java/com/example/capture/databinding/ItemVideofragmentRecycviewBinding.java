/*
 * Binds the views of the item_videofragment_recycview layout: a ConstraintLayout root holding a
 * RelativeLayout, a FrameLayout, four ImageViews, a TextView and an IjkVideoView. The inflate
 * overloads create the layout detached, add it to the parent on request, and pass the root to
 * bind. bind resolves the eight children in a fixed order and returns a binding only when all are
 * present. A missing child ends the lookup and raises a NullPointerException naming that child's
 * resource, so a layout edit that drops or renames one of these ids fails at bind time rather than
 * on first use of the field.
 */
package com.example.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.example.capture.R;

public final class ItemVideofragmentRecycviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottonRl;

  @NonNull
  public final FrameLayout fram;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final ImageView liftVideoImg;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final ImageView videoDelet;

  @NonNull
  public final ImageView videoDowload;

  @NonNull
  public final IjkVideoView videoPlayIjkvideoview;

  private ItemVideofragmentRecycviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottonRl, @NonNull FrameLayout fram, @NonNull ImageView imgVideo,
      @NonNull ImageView liftVideoImg, @NonNull TextView tvVideoTitle,
      @NonNull ImageView videoDelet, @NonNull ImageView videoDowload,
      @NonNull IjkVideoView videoPlayIjkvideoview) {
    this.rootView = rootView;
    this.bottonRl = bottonRl;
    this.fram = fram;
    this.imgVideo = imgVideo;
    this.liftVideoImg = liftVideoImg;
    this.tvVideoTitle = tvVideoTitle;
    this.videoDelet = videoDelet;
    this.videoDowload = videoDowload;
    this.videoPlayIjkvideoview = videoPlayIjkvideoview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideofragmentRecycviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller adds the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideofragmentRecycviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root; attaching happens on the
    // next line, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_videofragment_recycview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideofragmentRecycviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Lookups run in a fixed order from botton_rl to video_play_ijkvideoview; if several ids are
    // missing, the error names the earliest one in this order.
    missingId: {
      id = R.id.botton_rl;
      RelativeLayout bottonRl = ViewBindings.findChildViewById(rootView, id);
      if (bottonRl == null) {
        break missingId;
      }

      id = R.id.fram;
      FrameLayout fram = ViewBindings.findChildViewById(rootView, id);
      if (fram == null) {
        break missingId;
      }

      id = R.id.img_video;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.lift_video_img;
      ImageView liftVideoImg = ViewBindings.findChildViewById(rootView, id);
      if (liftVideoImg == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.video_delet;
      ImageView videoDelet = ViewBindings.findChildViewById(rootView, id);
      if (videoDelet == null) {
        break missingId;
      }

      id = R.id.video_dowload;
      ImageView videoDowload = ViewBindings.findChildViewById(rootView, id);
      if (videoDowload == null) {
        break missingId;
      }

      id = R.id.video_play_ijkvideoview;
      IjkVideoView videoPlayIjkvideoview = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIjkvideoview == null) {
        break missingId;
      }

      // Casting assumes the layout root is a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new ItemVideofragmentRecycviewBinding((ConstraintLayout) rootView, bottonRl, fram,
          imgVideo, liftVideoImg, tvVideoTitle, videoDelet, videoDowload, videoPlayIjkvideoview);
    }
    // getResourceName turns the stored int id into its package:type/entry name, so the message
    // ends with, for example, id/video_delet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the custom_player_control_view layout. bind checks twenty-two required views in
 * a fixed order and stops at the first missing one. The private constructor then stores them as
 * public final fields alongside the root ConstraintLayout. Four of the ids come from the media3 UI
 * library rather than this module's resources, so the layout must reuse those exact ids. inflate
 * is the usual entry point; bind takes a view tree that has already been inflated.
 */
package cn.com.privemex.exoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.privemex.exoplayer.R;
import cn.com.privemex.exoplayer.view.VerticalProgressLayout;

import com.google.android.material.internal.BaselineLayout;

public final class CustomPlayerControlViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it, but it is not one of the looked-up child
   * views.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * BaselineLayout comes from the Material library's internal package, so the view with id
   * bottom_line must be of that type.
   */
  @NonNull
  public final BaselineLayout bottomLine;

  @NonNull
  public final ImageView btnFullscreen;

  @NonNull
  public final TextView btnScreenshotByFfmpeg;

  @NonNull
  public final TextView btnScreenshotByGlide;

  @NonNull
  public final TextView btnScreenshotByMedia;

  @NonNull
  public final ImageView btnSet;

  @NonNull
  public final ImageView btnVideoReturn;

  @NonNull
  public final ImageView btnVideoSpeed;

  @NonNull
  public final ConstraintLayout clGestureType;

  @NonNull
  public final ConstraintLayout clVideoBottom;

  /**
   * Declared as LinearLayout, so the view with id cl_video_set must be a LinearLayout for bind to
   * succeed.
   */
  @NonNull
  public final LinearLayout clVideoSet;

  @NonNull
  public final ConstraintLayout clVideoTop;

  /**
   * The four exo fields hold the views found under the media3 UI ids exo_duration, exo_play_pause,
   * exo_position and exo_progress.
   */
  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final FrameLayout flPlayer;

  @NonNull
  public final ImageView imgGestureType;

  @NonNull
  public final TextView tvMsg1;

  @NonNull
  public final TextView tvMsg2;

  @NonNull
  public final TextView tvVideoTitle;

  /**
   * VerticalProgressLayout is this library's own view class, from cn.com.privemex.exoplayer.view.
   */
  @NonNull
  public final VerticalProgressLayout vpLayout;

  /**
   * Private, so instances come only from bind, which passes each view only after its null check;
   * every field is therefore non-null.
   */
  private CustomPlayerControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaselineLayout bottomLine, @NonNull ImageView btnFullscreen,
      @NonNull TextView btnScreenshotByFfmpeg, @NonNull TextView btnScreenshotByGlide,
      @NonNull TextView btnScreenshotByMedia, @NonNull ImageView btnSet,
      @NonNull ImageView btnVideoReturn, @NonNull ImageView btnVideoSpeed,
      @NonNull ConstraintLayout clGestureType, @NonNull ConstraintLayout clVideoBottom,
      @NonNull LinearLayout clVideoSet, @NonNull ConstraintLayout clVideoTop,
      @NonNull TextView exoDuration, @NonNull ImageButton exoPlayPause,
      @NonNull TextView exoPosition, @NonNull DefaultTimeBar exoProgress,
      @NonNull FrameLayout flPlayer, @NonNull ImageView imgGestureType, @NonNull TextView tvMsg1,
      @NonNull TextView tvMsg2, @NonNull TextView tvVideoTitle,
      @NonNull VerticalProgressLayout vpLayout) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnFullscreen = btnFullscreen;
    this.btnScreenshotByFfmpeg = btnScreenshotByFfmpeg;
    this.btnScreenshotByGlide = btnScreenshotByGlide;
    this.btnScreenshotByMedia = btnScreenshotByMedia;
    this.btnSet = btnSet;
    this.btnVideoReturn = btnVideoReturn;
    this.btnVideoSpeed = btnVideoSpeed;
    this.clGestureType = clGestureType;
    this.clVideoBottom = clVideoBottom;
    this.clVideoSet = clVideoSet;
    this.clVideoTop = clVideoTop;
    this.exoDuration = exoDuration;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.flPlayer = flPlayer;
    this.imgGestureType = imgGestureType;
    this.tvMsg1 = tvMsg1;
    this.tvMsg2 = tvMsg2;
    this.tvVideoTitle = tvVideoTitle;
    this.vpLayout = vpLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that inflate returns the layout root rather than the
    // parent; attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.custom_player_control_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPlayerControlViewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the exception names the first
      // one in the sequence. For example, if both btn_set and tv_msg1 are absent, the message
      // names btn_set.
      id = R.id.bottom_line;
      // findChildViewById searches the descendants of rootView, not rootView itself. A view that
      // exists but has a different class fails with ClassCastException at the assignment and never
      // reaches the null check.
      BaselineLayout bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_fullscreen;
      ImageView btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btn_screenshot_by_ffmpeg;
      TextView btnScreenshotByFfmpeg = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenshotByFfmpeg == null) {
        break missingId;
      }

      id = R.id.btn_screenshot_by_glide;
      TextView btnScreenshotByGlide = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenshotByGlide == null) {
        break missingId;
      }

      id = R.id.btn_screenshot_by_media;
      TextView btnScreenshotByMedia = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenshotByMedia == null) {
        break missingId;
      }

      id = R.id.btn_set;
      ImageView btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.btn_video_return;
      ImageView btnVideoReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoReturn == null) {
        break missingId;
      }

      id = R.id.btn_video_speed;
      ImageView btnVideoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoSpeed == null) {
        break missingId;
      }

      id = R.id.cl_gesture_type;
      ConstraintLayout clGestureType = ViewBindings.findChildViewById(rootView, id);
      if (clGestureType == null) {
        break missingId;
      }

      id = R.id.cl_video_bottom;
      ConstraintLayout clVideoBottom = ViewBindings.findChildViewById(rootView, id);
      if (clVideoBottom == null) {
        break missingId;
      }

      id = R.id.cl_video_set;
      LinearLayout clVideoSet = ViewBindings.findChildViewById(rootView, id);
      if (clVideoSet == null) {
        break missingId;
      }

      id = R.id.cl_video_top;
      ConstraintLayout clVideoTop = ViewBindings.findChildViewById(rootView, id);
      if (clVideoTop == null) {
        break missingId;
      }

      // These ids come from androidx.media3.ui.R, the media3 UI library's resources, not this
      // module's R. Media3's player control view looks up its duration, play/pause button,
      // position and progress bar by these ids.
      id = androidx.media3.ui.R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      // DefaultTimeBar is media3's seek bar; the exo_progress view must be that class or a
      // subclass of it.
      id = androidx.media3.ui.R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.fl_player;
      FrameLayout flPlayer = ViewBindings.findChildViewById(rootView, id);
      if (flPlayer == null) {
        break missingId;
      }

      id = R.id.img_gesture_type;
      ImageView imgGestureType = ViewBindings.findChildViewById(rootView, id);
      if (imgGestureType == null) {
        break missingId;
      }

      id = R.id.tv_msg1;
      TextView tvMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg1 == null) {
        break missingId;
      }

      id = R.id.tv_msg2;
      TextView tvMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg2 == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // Final check; reaching the return below means all twenty-two lookups succeeded.
      id = R.id.vp_layout;
      VerticalProgressLayout vpLayout = ViewBindings.findChildViewById(rootView, id);
      if (vpLayout == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown here, even after every lookup has passed.
      return new CustomPlayerControlViewBinding((ConstraintLayout) rootView, bottomLine,
          btnFullscreen, btnScreenshotByFfmpeg, btnScreenshotByGlide, btnScreenshotByMedia, btnSet,
          btnVideoReturn, btnVideoSpeed, clGestureType, clVideoBottom, clVideoSet, clVideoTop,
          exoDuration, exoPlayPause, exoPosition, exoProgress, flPlayer, imgGestureType, tvMsg1,
          tvMsg2, tvVideoTitle, vpLayout);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message reads, for example, Missing required view with ID: followed by a name ending in
    // id/tv_msg2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

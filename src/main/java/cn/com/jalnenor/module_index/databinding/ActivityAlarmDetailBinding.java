/*
 * Inflates R.layout.activity_alarm_detail, whose root is a FrameLayout, and wraps it in a holder
 * of 33 required child views. Both inflate overloads produce the view tree and pass its root to
 * bind. bind looks up each child by id in a fixed order and only then builds the binding through
 * the private constructor. The children include five IjkVideoView players, a MapView, a Banner,
 * seek bars, text labels and image views, several in pairs whose ids differ only by a trailing x.
 * If any child is absent, bind throws a NullPointerException naming its resource, so a returned
 * binding never has a null field.
 */
package cn.com.jalnenor.module_index.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.module_index.CustomImageView;
import cn.com.jalnenor.module_index.R;

import com.amap.api.maps.MapView;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.youth.banner.Banner;

public final class ActivityAlarmDetailBinding implements ViewBinding {
  /**
   * Not searched for by id: bind receives this view directly and casts it to FrameLayout, and it
   * is exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every public field, assigned once in the constructor, so a binding keeps pointing at the
   * views of the one layout instance it was built from; inflating again yields a new binding with
   * new views.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView currTime;

  @NonNull
  public final TextView currTimex;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final FrameLayout flExo;

  @NonNull
  public final FrameLayout flFull;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView fullscreenx;

  /**
   * First of five IjkVideoView fields; bind requires all five, so removing any player from the
   * layout makes binding fail instead of leaving a null field.
   */
  @NonNull
  public final IjkVideoView ijkFullPlay;

  @NonNull
  public final IjkVideoView ijkPlayDoubleLeft;

  @NonNull
  public final IjkVideoView ijkPlayDoubleRight;

  @NonNull
  public final IjkVideoView ijkPlaySingle;

  @NonNull
  public final IjkVideoView ijkPlayThreeTop;

  @NonNull
  public final ImageView ivFullBack;

  @NonNull
  public final ImageView ivIjkDownload;

  @NonNull
  public final ImageView ivIjkDownloadx;

  /**
   * CustomImageView comes from this module's own package, so the view at this id must be that
   * class, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final CustomImageView ivLeft;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayx;

  @NonNull
  public final CustomImageView ivRight;

  @NonNull
  public final CustomImageView ivTop;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivVoicex;

  @NonNull
  public final MapView map;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SeekBar seekBarx;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView totalTimex;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so that instances come only from bind, after every argument has been found; it stores
   * the references without checking them again.
   */
  private ActivityAlarmDetailBinding(@NonNull FrameLayout rootView, @NonNull Banner banner,
      @NonNull LinearLayout bottomContainer, @NonNull TextView currTime,
      @NonNull TextView currTimex, @NonNull FrameLayout flBanner, @NonNull FrameLayout flExo,
      @NonNull FrameLayout flFull, @NonNull ImageView fullscreen, @NonNull ImageView fullscreenx,
      @NonNull IjkVideoView ijkFullPlay, @NonNull IjkVideoView ijkPlayDoubleLeft,
      @NonNull IjkVideoView ijkPlayDoubleRight, @NonNull IjkVideoView ijkPlaySingle,
      @NonNull IjkVideoView ijkPlayThreeTop, @NonNull ImageView ivFullBack,
      @NonNull ImageView ivIjkDownload, @NonNull ImageView ivIjkDownloadx,
      @NonNull CustomImageView ivLeft, @NonNull ImageView ivPic, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPlayx, @NonNull CustomImageView ivRight, @NonNull CustomImageView ivTop,
      @NonNull ImageView ivVoice, @NonNull ImageView ivVoicex, @NonNull MapView map,
      @NonNull SeekBar seekBar, @NonNull SeekBar seekBarx, @NonNull TextView totalTime,
      @NonNull TextView totalTimex, @NonNull TextView tvAddr, @NonNull TextView tvSpeed,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.banner = banner;
    this.bottomContainer = bottomContainer;
    this.currTime = currTime;
    this.currTimex = currTimex;
    this.flBanner = flBanner;
    this.flExo = flExo;
    this.flFull = flFull;
    this.fullscreen = fullscreen;
    this.fullscreenx = fullscreenx;
    this.ijkFullPlay = ijkFullPlay;
    this.ijkPlayDoubleLeft = ijkPlayDoubleLeft;
    this.ijkPlayDoubleRight = ijkPlayDoubleRight;
    this.ijkPlaySingle = ijkPlaySingle;
    this.ijkPlayThreeTop = ijkPlayThreeTop;
    this.ivFullBack = ivFullBack;
    this.ivIjkDownload = ivIjkDownload;
    this.ivIjkDownloadx = ivIjkDownloadx;
    this.ivLeft = ivLeft;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.ivPlayx = ivPlayx;
    this.ivRight = ivRight;
    this.ivTop = ivTop;
    this.ivVoice = ivVoice;
    this.ivVoicex = ivVoicex;
    this.map = map;
    this.seekBar = seekBar;
    this.seekBarx = seekBarx;
    this.totalTime = totalTime;
    this.totalTimex = totalTimex;
    this.tvAddr = tvAddr;
    this.tvSpeed = tvSpeed;
    this.tvTime = tvTime;
  }

  /**
   * Narrows ViewBinding's return type to FrameLayout, so callers can use it as one without a cast;
   * this root, not any field, is the view to display or add to a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout attributes are not turned into layout params
    // against any container, and nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflated root is returned rather than the parent;
    // the parent still supplies layout params, and attachToParent true then adds the root by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_alarm_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw with id still set to the lookup that failed; labels and local variables live in
    // separate namespaces, so the String named missingId below does not clash with it.
    missingId: {
      // id is overwritten before every lookup, so the error path only ever reports the most recent
      // one; with several views absent, the earliest in this order, starting from banner, is the
      // one named.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.curr_time;
      TextView currTime = ViewBindings.findChildViewById(rootView, id);
      if (currTime == null) {
        break missingId;
      }

      id = R.id.curr_timex;
      TextView currTimex = ViewBindings.findChildViewById(rootView, id);
      if (currTimex == null) {
        break missingId;
      }

      id = R.id.fl_banner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.fl_exo;
      FrameLayout flExo = ViewBindings.findChildViewById(rootView, id);
      if (flExo == null) {
        break missingId;
      }

      id = R.id.fl_full;
      FrameLayout flFull = ViewBindings.findChildViewById(rootView, id);
      if (flFull == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.fullscreenx;
      ImageView fullscreenx = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenx == null) {
        break missingId;
      }

      // findChildViewById searches the descendants of rootView and returns null when none matches;
      // its result is cast to the declared type unchecked, so a view of another class at this id
      // throws ClassCastException here instead of reaching the missing-id path.
      id = R.id.ijk_full_play;
      IjkVideoView ijkFullPlay = ViewBindings.findChildViewById(rootView, id);
      if (ijkFullPlay == null) {
        break missingId;
      }

      id = R.id.ijk_play_double_left;
      IjkVideoView ijkPlayDoubleLeft = ViewBindings.findChildViewById(rootView, id);
      if (ijkPlayDoubleLeft == null) {
        break missingId;
      }

      id = R.id.ijk_play_double_right;
      IjkVideoView ijkPlayDoubleRight = ViewBindings.findChildViewById(rootView, id);
      if (ijkPlayDoubleRight == null) {
        break missingId;
      }

      id = R.id.ijk_play_single;
      IjkVideoView ijkPlaySingle = ViewBindings.findChildViewById(rootView, id);
      if (ijkPlaySingle == null) {
        break missingId;
      }

      id = R.id.ijk_play_three_top;
      IjkVideoView ijkPlayThreeTop = ViewBindings.findChildViewById(rootView, id);
      if (ijkPlayThreeTop == null) {
        break missingId;
      }

      id = R.id.iv_full_back;
      ImageView ivFullBack = ViewBindings.findChildViewById(rootView, id);
      if (ivFullBack == null) {
        break missingId;
      }

      id = R.id.iv_ijk_download;
      ImageView ivIjkDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivIjkDownload == null) {
        break missingId;
      }

      id = R.id.iv_ijk_downloadx;
      ImageView ivIjkDownloadx = ViewBindings.findChildViewById(rootView, id);
      if (ivIjkDownloadx == null) {
        break missingId;
      }

      id = R.id.iv_left;
      CustomImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_playx;
      ImageView ivPlayx = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayx == null) {
        break missingId;
      }

      id = R.id.iv_right;
      CustomImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_top;
      CustomImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_voicex;
      ImageView ivVoicex = ViewBindings.findChildViewById(rootView, id);
      if (ivVoicex == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // These two id constants are camelCase, unlike the rest, so they match layout ids written as
      // seekBar and seekBarx.
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekBarx;
      SeekBar seekBarx = ViewBindings.findChildViewById(rootView, id);
      if (seekBarx == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.total_timex;
      TextView totalTimex = ViewBindings.findChildViewById(rootView, id);
      if (totalTimex == null) {
        break missingId;
      }

      id = R.id.tv_addr;
      TextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after all 33 lookups succeeded; the cast of rootView to FrameLayout comes
      // last and throws ClassCastException if the layout root is of another class.
      return new ActivityAlarmDetailBinding((FrameLayout) rootView, banner, bottomContainer,
          currTime, currTimex, flBanner, flExo, flFull, fullscreen, fullscreenx, ijkFullPlay,
          ijkPlayDoubleLeft, ijkPlayDoubleRight, ijkPlaySingle, ijkPlayThreeTop, ivFullBack,
          ivIjkDownload, ivIjkDownloadx, ivLeft, ivPic, ivPlay, ivPlayx, ivRight, ivTop, ivVoice,
          ivVoicex, map, seekBar, seekBarx, totalTime, totalTimex, tvAddr, tvSpeed, tvTime);
    }
    // Example: if tv_speed is absent while every earlier view exists, the break leaves id at
    // R.id.tv_speed and the message ends in id/tv_speed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the alarm-detail layout to typed final fields so callers can reach each child
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or pass an already inflated root straight to bind. bind
 * looks up 35 child ids in a fixed order and builds the binding only when all of them are found.
 * The first absent id ends the search and raises a NullPointerException that names that resource.
 * The root must be a FrameLayout, because bind casts it, and getRoot hands back that same
 * instance.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.CustomImageView;
import com.jalnenor.fourth.R;
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView;
import com.youth.banner.Banner;

/**
 * Instances can only come from bind, because the constructor is private, so every public field
 * refers to a view that was actually found under the root.
 */
public final class ActivityAlarmDetailBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to FrameLayout; it stays private and is exposed only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is assigned once in the constructor from a lookup that bind has already
   * checked for null, so readers need no null check of their own.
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
   * bind requires all five IjkVideoView ids to exist under the root, so removing any one of them
   * from the layout makes binding throw rather than leave the field empty.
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
   * The lookup for this id is cast to CustomImageView at the assignment in bind, so if the layout
   * puts a different view class at this id, bind fails with ClassCastException instead of
   * returning.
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
  public final LinearLayout llAlarmInfo;

  @NonNull
  public final LinearLayout llDirection;

  @NonNull
  public final RelativeLayout rlMapParent;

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
   * Only bind calls this constructor, and only after every lookup has succeeded; its parameter
   * order must match the argument order of that call.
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
      @NonNull ImageView ivVoice, @NonNull ImageView ivVoicex, @NonNull LinearLayout llAlarmInfo,
      @NonNull LinearLayout llDirection, @NonNull RelativeLayout rlMapParent,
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
    this.llAlarmInfo = llAlarmInfo;
    this.llDirection = llDirection;
    this.rlMapParent = rlMapParent;
    this.seekBar = seekBar;
    this.seekBarx = seekBarx;
    this.totalTime = totalTime;
    this.totalTimex = totalTimex;
    this.tvAddr = tvAddr;
    this.tvSpeed = tvSpeed;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root instance on every call; it is the view passed to bind, not a copy.
    return rootView;
  }

  /**
   * Passes no parent, so the layout attributes on the root element have no parent to build
   * LayoutParams from and are dropped; use the three-argument form when those attributes matter.
   */
  @NonNull
  public static ActivityAlarmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing true would make LayoutInflater return the parent
    // instead of the inflated view, and bind would then search and cast the wrong root. The parent
    // is still passed so that it can supply LayoutParams.
    View root = inflater.inflate(R.layout.activity_alarm_detail, parent, false);
    // If attachToParent is true while parent is null, the addView call throws
    // NullPointerException; a null parent only works together with attachToParent set to false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the view was attached, binding starts from the inflated root itself.
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy contains these ids, so it also works on a root inflated
   * elsewhere; it throws instead of returning null when one is absent.
   */
  @NonNull
  public static ActivityAlarmDetailBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block; its id is reported below.
    int id;
    missingId: {
      // id is assigned before each lookup so that, at any break, it still holds the id that
      // failed; swapping these two steps would report the previous view's id.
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

      // Example: if curr_time is absent, banner and bottom_container pass, id is set to
      // R.id.curr_time, the break fires, and the exception names curr_time.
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

      // Same rule as the other CustomImageView lookups: a view of another class at this id fails
      // the cast.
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

      id = R.id.ll_alarm_info;
      LinearLayout llAlarmInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmInfo == null) {
        break missingId;
      }

      id = R.id.ll_direction;
      LinearLayout llDirection = ViewBindings.findChildViewById(rootView, id);
      if (llDirection == null) {
        break missingId;
      }

      id = R.id.rl_map_parent;
      RelativeLayout rlMapParent = ViewBindings.findChildViewById(rootView, id);
      if (rlMapParent == null) {
        break missingId;
      }

      // Both seek bars are separate required lookups, so the layout must contain each of them, not
      // just one.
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

      // This is the last of the 35 checks; getting past it means every field for the constructor
      // is non-null.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast makes a root that is not a FrameLayout fail with ClassCastException even when all
      // children are found. Many arguments share a type, such as TextView or ImageView, so
      // swapping two of them would still compile but silently bind the wrong views.
      return new ActivityAlarmDetailBinding((FrameLayout) rootView, banner, bottomContainer,
          currTime, currTimex, flBanner, flExo, flFull, fullscreen, fullscreenx, ijkFullPlay,
          ijkPlayDoubleLeft, ijkPlayDoubleRight, ijkPlaySingle, ijkPlayThreeTop, ivFullBack,
          ivIjkDownload, ivIjkDownloadx, ivLeft, ivPic, ivPlay, ivPlayx, ivRight, ivTop, ivVoice,
          ivVoicex, llAlarmInfo, llDirection, rlMapParent, seekBar, seekBarx, totalTime, totalTimex,
          tvAddr, tvSpeed, tvTime);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns it
    // into a package:type/name string, and it throws Resources.NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means a caller never receives a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_notify_alarm_detail layout, including a nested binding for an
 * included sub-layout. inflate creates the layout and defers to bind. bind resolves twelve
 * required children in order, wraps the included one with IncludeNotifyDetailBottomBinding.bind,
 * and builds a holder whose fields are all final. The first id that cannot be found ends the
 * process with an exception naming it.
 */
package com.jalnenor.fourth.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView;
import com.youth.banner.Banner;

public final class ActivityNotifyAlarmDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout clMediaEmpty;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final RelativeLayout hsvIcons;

  @NonNull
  public final IjkVideoView ijkPlaySingle;

  /**
   * Holds a binding object rather than a view: bind finds the include's root by R.id.include_info
   * and builds the nested binding from it, so that id must sit on the include's root.
   */
  @NonNull
  public final IncludeNotifyDetailBottomBinding includeInfo;

  @NonNull
  public final ConstraintLayout ivChannelBg;

  @NonNull
  public final ImageView ivEmptyMediaBg;

  @NonNull
  public final RelativeLayout rlMapParent;

  @NonNull
  public final RecyclerView rvIcons;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvMediaTips;

  private ActivityNotifyAlarmDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner banner, @NonNull ConstraintLayout clMediaEmpty,
      @NonNull FrameLayout flContent, @NonNull RelativeLayout hsvIcons,
      @NonNull IjkVideoView ijkPlaySingle, @NonNull IncludeNotifyDetailBottomBinding includeInfo,
      @NonNull ConstraintLayout ivChannelBg, @NonNull ImageView ivEmptyMediaBg,
      @NonNull RelativeLayout rlMapParent, @NonNull RecyclerView rvIcons,
      @NonNull TextView tvChannel, @NonNull TextView tvMediaTips) {
    this.rootView = rootView;
    this.banner = banner;
    this.clMediaEmpty = clMediaEmpty;
    this.flContent = flContent;
    this.hsvIcons = hsvIcons;
    this.ijkPlaySingle = ijkPlaySingle;
    this.includeInfo = includeInfo;
    this.ivChannelBg = ivChannelBg;
    this.ivEmptyMediaBg = ivEmptyMediaBg;
    this.rlMapParent = rlMapParent;
    this.rvIcons = rvIcons;
    this.tvChannel = tvChannel;
    this.tvMediaTips = tvMediaTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifyAlarmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the root manually, so the returned binding wraps the layout root
   * rather than parent. parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityNotifyAlarmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notify_alarm_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifyAlarmDetailBinding bind(@NonNull View rootView) {
    int id;
    // Any break lands on the throw below with id set to the failing lookup; the binding is
    // returned only when all twelve lookups succeed.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cl_media_empty;
      ConstraintLayout clMediaEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clMediaEmpty == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.hsv_icons;
      RelativeLayout hsvIcons = ViewBindings.findChildViewById(rootView, id);
      if (hsvIcons == null) {
        break missingId;
      }

      id = R.id.ijk_play_single;
      IjkVideoView ijkPlaySingle = ViewBindings.findChildViewById(rootView, id);
      if (ijkPlaySingle == null) {
        break missingId;
      }

      id = R.id.include_info;
      // Looked up as a plain View because the included layout decides the root's type. The nested
      // bind runs only after this null check, so a missing include is reported as include_info
      // here.
      View includeInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeInfo == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if this nested bind throws, later ids such as
      // tv_media_tips are never checked.
      IncludeNotifyDetailBottomBinding binding_includeInfo = IncludeNotifyDetailBottomBinding.bind(includeInfo);

      id = R.id.iv_channel_bg;
      ConstraintLayout ivChannelBg = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelBg == null) {
        break missingId;
      }

      id = R.id.iv_empty_media_bg;
      ImageView ivEmptyMediaBg = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyMediaBg == null) {
        break missingId;
      }

      id = R.id.rl_map_parent;
      RelativeLayout rlMapParent = ViewBindings.findChildViewById(rootView, id);
      if (rlMapParent == null) {
        break missingId;
      }

      id = R.id.rv_icons;
      RecyclerView rvIcons = ViewBindings.findChildViewById(rootView, id);
      if (rvIcons == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_media_tips;
      TextView tvMediaTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaTips == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so this layout's top element must be one.
      return new ActivityNotifyAlarmDetailBinding((ConstraintLayout) rootView, banner,
          clMediaEmpty, flContent, hsvIcons, ijkPlaySingle, binding_includeInfo, ivChannelBg,
          ivEmptyMediaBg, rlMapParent, rvIcons, tvChannel, tvMediaTips);
    }
    // e.g. if tv_channel is the first missing view, id is R.id.tv_channel, and the message ends
    // with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the view tree of the activity_live_index layout so callers get typed, final references to
 * its widgets instead of repeated id lookups. Either inflate overload builds the tree from the
 * layout resource and hands the root to bind. bind looks up every required child id in a fixed
 * order and constructs the binding only once all of them resolve. The private constructor just
 * stores those references, and getRoot returns the top-level ConstraintLayout. A layout that lacks
 * any listed id, or whose root is not a ConstraintLayout, fails inside bind rather than producing
 * a partial binding.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.baselib.view.RoundLinearLayout;
import cn.com.jalnenor.baselib.view.RoundTextView;

import com.jalnenor.fourth.R;
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView;

public final class ActivityLiveIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPermissionCancel;

  @NonNull
  public final Button btnPermissionSetting;

  /**
   * Not filled by a child lookup: bind fills this by casting the root, so this field and getRoot()
   * always refer to one view.
   */
  @NonNull
  public final ConstraintLayout clTotal;

  @NonNull
  public final FrameLayout flIjkDeviceLive;

  @NonNull
  public final IjkVideoView ijkDevicesLive;

  /**
   * Typed as LinearLayout, so bind requires the view with id iv_4g_voice to be a LinearLayout or a
   * subclass of it, despite the field's prefix.
   */
  @NonNull
  public final LinearLayout iv4gVoice;

  @NonNull
  public final ImageView ivLiveCapture;

  @NonNull
  public final ImageView ivLiveFullscreen;

  @NonNull
  public final ImageView ivLiveRecord;

  @NonNull
  public final ImageView ivLiveSonance;

  @NonNull
  public final ImageView ivLiveSwitch;

  @NonNull
  public final ImageView ivSignalLevel;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivVoiceDance11;

  @NonNull
  public final ImageView ivVoiceDance22;

  @NonNull
  public final ImageView ivVoiceDance33;

  @NonNull
  public final ImageView lastZhen;

  @NonNull
  public final RoundLinearLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutLive;

  @NonNull
  public final LinearLayout layoutVideoBtn;

  @NonNull
  public final ConstraintLayout layoutVoice;

  @NonNull
  public final LinearLayout layoutVoiceButton;

  @NonNull
  public final ConstraintLayout layoutVoicePermission;

  /**
   * Written with its full package name because the imported RoundLinearLayout is a different type.
   * A view of the other of the two types under this id fails with a ClassCastException in bind.
   */
  @NonNull
  public final com.jalnenor.common_round.RoundLinearLayout rlCountDown;

  @NonNull
  public final RelativeLayout rlLiveMapParent;

  @NonNull
  public final RoundTextView rtvDot;

  @NonNull
  public final ProgressBar switchPb;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvFlow;

  /**
   * As with rlCountDown, this is the common_round RoundTextView, a different type from the
   * imported RoundTextView used by rtvDot.
   */
  @NonNull
  public final com.jalnenor.common_round.RoundTextView tvFr;

  @NonNull
  public final TextView tvLiveSetup;

  @NonNull
  public final TextView tvPermissionMsg;

  @NonNull
  public final TextView tvPermissionTitle;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVoiceText;

  @NonNull
  public final View vLive;

  @NonNull
  public final View vXDialogLine;

  /**
   * Only bind calls this, after each argument has been found non-null, so every public field stays
   * non-null for the binding's whole life. The argument order must match the call at the end of
   * bind exactly, since many parameters share a type and a swap would still compile.
   */
  private ActivityLiveIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPermissionCancel, @NonNull Button btnPermissionSetting,
      @NonNull ConstraintLayout clTotal, @NonNull FrameLayout flIjkDeviceLive,
      @NonNull IjkVideoView ijkDevicesLive, @NonNull LinearLayout iv4gVoice,
      @NonNull ImageView ivLiveCapture, @NonNull ImageView ivLiveFullscreen,
      @NonNull ImageView ivLiveRecord, @NonNull ImageView ivLiveSonance,
      @NonNull ImageView ivLiveSwitch, @NonNull ImageView ivSignalLevel,
      @NonNull ImageView ivVoice, @NonNull ImageView ivVoiceDance11,
      @NonNull ImageView ivVoiceDance22, @NonNull ImageView ivVoiceDance33,
      @NonNull ImageView lastZhen, @NonNull RoundLinearLayout layoutBottom,
      @NonNull ConstraintLayout layoutLive, @NonNull LinearLayout layoutVideoBtn,
      @NonNull ConstraintLayout layoutVoice, @NonNull LinearLayout layoutVoiceButton,
      @NonNull ConstraintLayout layoutVoicePermission,
      @NonNull com.jalnenor.common_round.RoundLinearLayout rlCountDown,
      @NonNull RelativeLayout rlLiveMapParent, @NonNull RoundTextView rtvDot,
      @NonNull ProgressBar switchPb, @NonNull TextView tvAddr, @NonNull TextView tvCountDown,
      @NonNull TextView tvFlow, @NonNull com.jalnenor.common_round.RoundTextView tvFr,
      @NonNull TextView tvLiveSetup, @NonNull TextView tvPermissionMsg,
      @NonNull TextView tvPermissionTitle, @NonNull TextView tvSpeed, @NonNull TextView tvTime,
      @NonNull TextView tvVoiceText, @NonNull View vLive, @NonNull View vXDialogLine) {
    // Plain assignments with no checks; the non-null guarantee comes from bind, not from here.
    this.rootView = rootView;
    this.btnPermissionCancel = btnPermissionCancel;
    this.btnPermissionSetting = btnPermissionSetting;
    this.clTotal = clTotal;
    this.flIjkDeviceLive = flIjkDeviceLive;
    this.ijkDevicesLive = ijkDevicesLive;
    this.iv4gVoice = iv4gVoice;
    this.ivLiveCapture = ivLiveCapture;
    this.ivLiveFullscreen = ivLiveFullscreen;
    this.ivLiveRecord = ivLiveRecord;
    this.ivLiveSonance = ivLiveSonance;
    this.ivLiveSwitch = ivLiveSwitch;
    this.ivSignalLevel = ivSignalLevel;
    this.ivVoice = ivVoice;
    this.ivVoiceDance11 = ivVoiceDance11;
    this.ivVoiceDance22 = ivVoiceDance22;
    this.ivVoiceDance33 = ivVoiceDance33;
    this.lastZhen = lastZhen;
    this.layoutBottom = layoutBottom;
    this.layoutLive = layoutLive;
    this.layoutVideoBtn = layoutVideoBtn;
    this.layoutVoice = layoutVoice;
    this.layoutVoiceButton = layoutVoiceButton;
    this.layoutVoicePermission = layoutVoicePermission;
    this.rlCountDown = rlCountDown;
    this.rlLiveMapParent = rlLiveMapParent;
    this.rtvDot = rtvDot;
    this.switchPb = switchPb;
    this.tvAddr = tvAddr;
    this.tvCountDown = tvCountDown;
    this.tvFlow = tvFlow;
    this.tvFr = tvFr;
    this.tvLiveSetup = tvLiveSetup;
    this.tvPermissionMsg = tvPermissionMsg;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvSpeed = tvSpeed;
    this.tvTime = tvTime;
    this.tvVoiceText = tvVoiceText;
    this.vLive = vLive;
    this.vXDialogLine = vXDialogLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root without inflating or looking anything up, so repeated calls give the
    // same view.
    return rootView;
  }

  @NonNull
  public static ActivityLiveIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with a null parent and false, the root gets no layout params from
    // any container until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params that suit it, while false
    // keeps inflate from attaching. Attaching is done separately below so that bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_live_index, parent, false);
    // When attachToParent is true the parent must be non-null, or addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands off to the same lookup path used for views inflated elsewhere, so both entry points
    // enforce the same required ids.
    return bind(root);
  }

  @NonNull
  public static ActivityLiveIndexBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step. After a failed lookup it still names the missing
    // view, which the code after the labelled block turns into the error message.
    int id;
    // Labelled block used as a single exit for every failed lookup: each null check breaks out to
    // the throw below instead of repeating it. A successful run returns from inside the block, so
    // the code after it is reached only on failure.
    missingId: {
      id = R.id.btn_permission_cancel;
      // findChildViewById searches the descendants of rootView and returns null when no view
      // carries the id. Its generic result is cast to the declared type at this assignment, so a
      // view of another type throws ClassCastException here rather than yielding null.
      Button btnPermissionCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionCancel == null) {
        break missingId;
      }

      id = R.id.btn_permission_setting;
      Button btnPermissionSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionSetting == null) {
        break missingId;
      }

      // A cast, not a lookup, because findChildViewById does not match the root itself. A root of
      // any other type throws ClassCastException here, after the two button lookups above have
      // already succeeded.
      ConstraintLayout clTotal = (ConstraintLayout) rootView;

      id = R.id.fl_ijk_device_live;
      FrameLayout flIjkDeviceLive = ViewBindings.findChildViewById(rootView, id);
      if (flIjkDeviceLive == null) {
        break missingId;
      }

      id = R.id.ijk_devices_live;
      // Declared as IjkVideoView, so the view under ijk_devices_live must be that class or a
      // subclass for the assignment's cast to pass.
      IjkVideoView ijkDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (ijkDevicesLive == null) {
        break missingId;
      }

      id = R.id.iv_4g_voice;
      LinearLayout iv4gVoice = ViewBindings.findChildViewById(rootView, id);
      if (iv4gVoice == null) {
        break missingId;
      }

      id = R.id.iv_live_capture;
      ImageView ivLiveCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveCapture == null) {
        break missingId;
      }

      id = R.id.iv_live_fullscreen;
      ImageView ivLiveFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_live_record;
      ImageView ivLiveRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveRecord == null) {
        break missingId;
      }

      id = R.id.iv_live_sonance;
      ImageView ivLiveSonance = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveSonance == null) {
        break missingId;
      }

      id = R.id.iv_live_switch;
      ImageView ivLiveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveSwitch == null) {
        break missingId;
      }

      id = R.id.iv_signal_level;
      ImageView ivSignalLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivSignalLevel == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_voice_dance11;
      ImageView ivVoiceDance11 = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceDance11 == null) {
        break missingId;
      }

      id = R.id.iv_voice_dance22;
      ImageView ivVoiceDance22 = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceDance22 == null) {
        break missingId;
      }

      id = R.id.iv_voice_dance33;
      ImageView ivVoiceDance33 = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceDance33 == null) {
        break missingId;
      }

      id = R.id.last_zhen;
      ImageView lastZhen = ViewBindings.findChildViewById(rootView, id);
      if (lastZhen == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      RoundLinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_live;
      ConstraintLayout layoutLive = ViewBindings.findChildViewById(rootView, id);
      if (layoutLive == null) {
        break missingId;
      }

      id = R.id.layout_video_btn;
      LinearLayout layoutVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoBtn == null) {
        break missingId;
      }

      id = R.id.layout_voice;
      ConstraintLayout layoutVoice = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoice == null) {
        break missingId;
      }

      id = R.id.layout_voice_button;
      LinearLayout layoutVoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoiceButton == null) {
        break missingId;
      }

      id = R.id.layout_voice_permission;
      ConstraintLayout layoutVoicePermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoicePermission == null) {
        break missingId;
      }

      id = R.id.rl_count_down;
      com.jalnenor.common_round.RoundLinearLayout rlCountDown = ViewBindings.findChildViewById(rootView, id);
      if (rlCountDown == null) {
        break missingId;
      }

      id = R.id.rl_live_map_parent;
      RelativeLayout rlLiveMapParent = ViewBindings.findChildViewById(rootView, id);
      if (rlLiveMapParent == null) {
        break missingId;
      }

      id = R.id.rtv_dot;
      RoundTextView rtvDot = ViewBindings.findChildViewById(rootView, id);
      if (rtvDot == null) {
        break missingId;
      }

      id = R.id.switch_pb;
      ProgressBar switchPb = ViewBindings.findChildViewById(rootView, id);
      if (switchPb == null) {
        break missingId;
      }

      id = R.id.tv_addr;
      TextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_flow;
      TextView tvFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvFlow == null) {
        break missingId;
      }

      id = R.id.tv_fr;
      com.jalnenor.common_round.RoundTextView tvFr = ViewBindings.findChildViewById(rootView, id);
      if (tvFr == null) {
        break missingId;
      }

      id = R.id.tv_live_setup;
      TextView tvLiveSetup = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveSetup == null) {
        break missingId;
      }

      id = R.id.tv_permission_msg;
      TextView tvPermissionMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionMsg == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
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

      id = R.id.tv_voice_text;
      TextView tvVoiceText = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceText == null) {
        break missingId;
      }

      id = R.id.v_live;
      View vLive = ViewBindings.findChildViewById(rootView, id);
      if (vLive == null) {
        break missingId;
      }

      // Last of the 38 child lookups; the 39th field, clTotal, comes from the root cast above.
      id = R.id.v_x_dialog_line;
      View vXDialogLine = ViewBindings.findChildViewById(rootView, id);
      if (vXDialogLine == null) {
        break missingId;
      }

      // Reached only when all 38 lookups succeeded. The root is cast again for the private
      // rootView field and is also passed as clTotal, so both fields hold the same view.
      return new ActivityLiveIndexBinding((ConstraintLayout) rootView, btnPermissionCancel,
          btnPermissionSetting, clTotal, flIjkDeviceLive, ijkDevicesLive, iv4gVoice, ivLiveCapture,
          ivLiveFullscreen, ivLiveRecord, ivLiveSonance, ivLiveSwitch, ivSignalLevel, ivVoice,
          ivVoiceDance11, ivVoiceDance22, ivVoiceDance33, lastZhen, layoutBottom, layoutLive,
          layoutVideoBtn, layoutVoice, layoutVoiceButton, layoutVoicePermission, rlCountDown,
          rlLiveMapParent, rtvDot, switchPb, tvAddr, tvCountDown, tvFlow, tvFr, tvLiveSetup,
          tvPermissionMsg, tvPermissionTitle, tvSpeed, tvTime, tvVoiceText, vLive, vXDialogLine);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry; a layout
    // without tv_time, for example, reports a name ending in id/tv_time. Lookups run in
    // declaration order and stop at the first failure, so only the earliest missing id is reported
    // even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended. No binding object exists
    // afterwards, so no field references from the failed attempt are left behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of LiveNovaActivity's layout to the activity's fields and wires up click
 * handling, using ButterKnife's helpers. The constructor finds each view by id under a root view,
 * casts it to the declared widget type and stores it on the activity. For each clickable view it
 * also keeps its own reference and attaches a debounced listener that forwards the click to the
 * activity's single onViewClicked(View) method. unbind() later nulls the activity's fields and
 * detaches every listener, and it can succeed only once per binding.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;

import com.dueeeke.videoplayer.player.IjkVideoView;

import pl.droidsonroids.gif.GifImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LiveNovaActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets it to null, and a second unbind() call detects the cleared
   * binding by that null.
   */
  private LiveNovaActivity target;

  /**
   * The fields from here through resLayout keep each clickable view so that unbind() can remove
   * its click listener later, whether or not the activity also holds the view in a field.
   */
  private View fullDevicesLayout;

  private View ijkDeviceLayout;

  private View playCard;

  private View micCard;

  private View modeCard;

  private View camCard;

  private View resolutionCard;

  private View settingsLayout;

  private View backFullLayout;

  private View snapshotLayout;

  private View recordLayoutH;

  private View lineLayout;

  /**
   * The last five clickable views, from the album card through the resolution layout, have no
   * field on the activity, so this binding holds the only reference to them.
   */
  private View albumCard;

  private View backLayout;

  private View micLayout;

  private View captureLayout;

  private View resLayout;

  @UiThread
  public LiveNovaActivity_ViewBinding(LiveNovaActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // window. The activity's content must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up every required view under source. A missing id, or a view of another type, throws,
   * and the quoted field or method text in the message names what failed.
   */
  @UiThread
  public LiveNovaActivity_ViewBinding(final LiveNovaActivity target, View source) {
    this.target = target;

    View view;
    target.cl_title_devices_live = Utils.findRequiredViewAsType(source, R.id.cl_title_devices_live, "field 'cl_title_devices_live'", ConstraintLayout.class);
    // A view that is both a field and a click target is found once and then cast for the field.
    // Its description names both uses, so a failure message covers each of them.
    view = Utils.findRequiredView(source, R.id.ll_full_devices_live, "field 'mVertical' and method 'onViewClicked'");
    target.mVertical = Utils.castView(view, R.id.ll_full_devices_live, "field 'mVertical'", LinearLayout.class);
    // The view is stored before its listener is attached, so unbind() can detach it later.
    fullDevicesLayout = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still pending. This stops a double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click goes to the same handler, so the activity tells the sources apart by p0's
        // id. A new clickable id needs a matching branch in onViewClicked.
        target.onViewClicked(p0);
      }
    });
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_function_devices_live, "field 'mFunction'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_ijk_device_live, "field 'fl_ijk_device_live' and method 'onViewClicked'");
    target.fl_ijk_device_live = Utils.castView(view, R.id.fl_ijk_device_live, "field 'fl_ijk_device_live'", FrameLayout.class);
    ijkDeviceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clControlV = Utils.findRequiredViewAsType(source, R.id.cl_control_v_devices_live, "field 'clControlV'", ConstraintLayout.class);
    target.llControlV = Utils.findRequiredViewAsType(source, R.id.ll_control_v_devices_live, "field 'llControlV'", LinearLayout.class);
    target.clControlH = Utils.findRequiredViewAsType(source, R.id.cl_control_h_devices_live, "field 'clControlH'", ConstraintLayout.class);
    target.llControlH = Utils.findRequiredViewAsType(source, R.id.ll_control_h_devices_live, "field 'llControlH'", LinearLayout.class);
    // The IjkVideoView player is bound here without a click listener. Taps on its wrapper
    // fl_ijk_device_live are handled instead.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_devices_live, "field 'video_view'", IjkVideoView.class);
    view = Utils.findRequiredView(source, R.id.cv_play_devices_live, "field 'mRecord' and method 'onViewClicked'");
    target.mRecord = Utils.castView(view, R.id.cv_play_devices_live, "field 'mRecord'", CardView.class);
    playCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_mic_devices_live, "field 'mVoice' and method 'onViewClicked'");
    target.mVoice = Utils.castView(view, R.id.cv_mic_devices_live, "field 'mVoice'", CardView.class);
    micCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_mode_devices_live, "field 'mSwitch' and method 'onViewClicked'");
    target.mSwitch = Utils.castView(view, R.id.cv_mode_devices_live, "field 'mSwitch'", CardView.class);
    modeCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_cam_devices_live, "field 'mPicInPic' and method 'onViewClicked'");
    target.mPicInPic = Utils.castView(view, R.id.cv_cam_devices_live, "field 'mPicInPic'", CardView.class);
    camCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_resolution_devices_live, "field 'mResolution' and method 'onViewClicked'");
    target.mResolution = Utils.castView(view, R.id.cv_resolution_devices_live, "field 'mResolution'", CardView.class);
    resolutionCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here through ijk_voice, the views are display-only and get no listener.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress_devices_live, "field 'mProgress'", ImageView.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.tiv_sd_devices_live, "field 'ijk_img_sd'", TextImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play_devices_live, "field 'ivPlay'", ImageView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tiv_play_devices_live, "field 'ijk_record'", TextImageView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.tv_time_devices_live, "field 'mTimer'", TextView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif_devices_live, "field 'gifImageView'", GifImageView.class);
    target.gifImageViewH = Utils.findRequiredViewAsType(source, R.id.gif_devices_live_h, "field 'gifImageViewH'", GifImageView.class);
    target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tiv_mic_v_devices_live, "field 'ijk_voice'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_devices_live, "field 'mSettings' and method 'onViewClicked'");
    target.mSettings = Utils.castView(view, R.id.ll_set_devices_live, "field 'mSettings'", LinearLayout.class);
    settingsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMicImage = Utils.findRequiredViewAsType(source, R.id.tiv_mic_h_devices_live, "field 'mMicImage'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back_full_devices_live, "field 'mLiveBack' and method 'onViewClicked'");
    target.mLiveBack = Utils.castView(view, R.id.ll_back_full_devices_live, "field 'mLiveBack'", LinearLayout.class);
    backFullLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cap_h_devices_live, "field 'liveSnapshot' and method 'onViewClicked'");
    target.liveSnapshot = Utils.castView(view, R.id.ll_cap_h_devices_live, "field 'liveSnapshot'", LinearLayout.class);
    snapshotLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play_v_devices_live, "field 'mLiveRecordH' and method 'onViewClicked'");
    target.mLiveRecordH = Utils.castView(view, R.id.ll_play_v_devices_live, "field 'mLiveRecordH'", LinearLayout.class);
    recordLayoutH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.tv_time_h_devices_live, "field 'mLiveVideoTimeH'", TextView.class);
    target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.tv_resolution_devices_live, "field 'mResolutionText'", TextView.class);
    target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tiv_cam_devices_live, "field 'mTvLiveText'", TextImageView.class);
    target.tvRes = Utils.findRequiredViewAsType(source, R.id.tv_res_devices_live, "field 'tvRes'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvDevicesName = Utils.findRequiredViewAsType(source, R.id.tv_devices_name_live, "field 'tvDevicesName'", TextImageView.class);
    target.ivSwitchCam = Utils.findRequiredViewAsType(source, R.id.iv_cam_devices_live, "field 'ivSwitchCam'", ImageView.class);
    target.tivLine = Utils.findRequiredViewAsType(source, R.id.tiv_line, "field 'tivLine'", TextImageView.class);
    target.ivCamId = Utils.findRequiredViewAsType(source, R.id.iv_cam_fr_devices_live, "field 'ivCamId'", ImageView.class);
    target.ivCamIdH = Utils.findRequiredViewAsType(source, R.id.iv_cam_fr_devices_live_h, "field 'ivCamIdH'", ImageView.class);
    target.mLayoutLineF = Utils.findRequiredViewAsType(source, R.id.layout_line_f, "field 'mLayoutLineF'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_line, "field 'llLine' and method 'onViewClicked'");
    target.llLine = Utils.castView(view, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    lineLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the views are bound only as click sources. Their description names just the
    // method, and this binding's own field is the only place each view is kept.
    view = Utils.findRequiredView(source, R.id.cv_album_devices_live, "method 'onViewClicked'");
    albumCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back_devices_live, "method 'onViewClicked'");
    backLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mic_v_devices_live, "method 'onViewClicked'");
    micLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_cap_devices_live, "method 'onViewClicked'");
    captureLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_res_devices_live, "method 'onViewClicked'");
    resLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target was cleared by the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveNovaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call fail at the check above instead of
    // touching views that were already released.
    this.target = null;

    // Nulling the activity's fields drops its references into the view tree, so views that have
    // been torn down are not reached through them after unbinding.
    target.cl_title_devices_live = null;
    target.mVertical = null;
    target.mFunction = null;
    target.fl_ijk_device_live = null;
    target.clControlV = null;
    target.llControlV = null;
    target.clControlH = null;
    target.llControlH = null;
    target.video_view = null;
    target.mRecord = null;
    target.mVoice = null;
    target.mSwitch = null;
    target.mPicInPic = null;
    target.mResolution = null;
    target.mProgress = null;
    target.ijk_img_sd = null;
    target.ivPlay = null;
    target.ijk_record = null;
    target.mTimer = null;
    target.gifImageView = null;
    target.gifImageViewH = null;
    target.ijk_voice = null;
    target.mSettings = null;
    target.mMicImage = null;
    target.mLiveBack = null;
    target.liveSnapshot = null;
    target.mLiveRecordH = null;
    target.mLiveVideoTimeH = null;
    target.mResolutionText = null;
    target.mTvLiveText = null;
    target.tvRes = null;
    target.tvTips = null;
    target.tvDevicesName = null;
    target.ivSwitchCam = null;
    target.tivLine = null;
    target.ivCamId = null;
    target.ivCamIdH = null;
    target.mLayoutLineF = null;
    target.llLine = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which
    // captures target. These fields are all non-null here, because the constructor either set
    // every one of them or threw.
    fullDevicesLayout.setOnClickListener(null);
    fullDevicesLayout = null;
    ijkDeviceLayout.setOnClickListener(null);
    ijkDeviceLayout = null;
    playCard.setOnClickListener(null);
    playCard = null;
    micCard.setOnClickListener(null);
    micCard = null;
    modeCard.setOnClickListener(null);
    modeCard = null;
    camCard.setOnClickListener(null);
    camCard = null;
    resolutionCard.setOnClickListener(null);
    resolutionCard = null;
    settingsLayout.setOnClickListener(null);
    settingsLayout = null;
    backFullLayout.setOnClickListener(null);
    backFullLayout = null;
    snapshotLayout.setOnClickListener(null);
    snapshotLayout = null;
    recordLayoutH.setOnClickListener(null);
    recordLayoutH = null;
    lineLayout.setOnClickListener(null);
    lineLayout = null;
    albumCard.setOnClickListener(null);
    albumCard = null;
    backLayout.setOnClickListener(null);
    backLayout = null;
    micLayout.setOnClickListener(null);
    micLayout = null;
    captureLayout.setOnClickListener(null);
    captureLayout = null;
    resLayout.setOnClickListener(null);
    resLayout = null;
  }
}

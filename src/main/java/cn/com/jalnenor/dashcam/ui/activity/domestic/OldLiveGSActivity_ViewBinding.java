/*
 * Wires OldLiveGSActivity to its live-view layout: it finds each view by id, stores most of them
 * in the activity's fields, and gives some views click listeners. Every listener forwards to the
 * activity's single onViewClicked method, which must tell the views apart by the View it receives.
 * Each view that gets a listener is also kept in a private field here, so unbind can both null the
 * activity's fields and detach every listener. Binding happens once, in the constructor, on the UI
 * thread. unbind is then allowed once, and a second call throws.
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

public class OldLiveGSActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this, and a null value marks the bindings as already released.
   */
  private OldLiveGSActivity target;

  /**
   * Sixteen views get a click listener, one for each setOnClickListener call in the constructor.
   * They are kept here only so that unbind can remove those listeners.
   */
  private View fullVerticalClickView;

  private View ijkDeviceLiveView;

  private View playCardView;

  private View micCardView;

  private View modeCardView;

  private View camCardView;

  private View resolutionCardView;

  private View settingsView;

  private View fullBackView;

  private View horizontalSnapshotView;

  private View verticalRecordView;

  private View albumView;

  private View backView;

  private View verticalMicView;

  private View captureView;

  private View resView;

  /**
   * Finding views and setting listeners touches the view tree, which Android allows only on the UI
   * thread. This constructor searches the decor view, so setContentView must run first.
   */
  @UiThread
  public OldLiveGSActivity_ViewBinding(OldLiveGSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldLiveGSActivity_ViewBinding(final OldLiveGSActivity target, View source) {
    this.target = target;

    target.cl_title_devices_live = Utils.findRequiredViewAsType(source, R.id.cl_title_devices_live, "field 'cl_title_devices_live'", ConstraintLayout.class);
    // Reused for every view that needs both a field and a listener. findRequiredView returns a
    // plain View, and castView then checks the class, so one reference can go into the activity
    // and into this binding.
    View view;
    // The description string only feeds the error message. If the id is missing, binding stops
    // here with an exception, and all later fields and listeners stay unset.
    view = Utils.findRequiredView(source, R.id.ll_full_devices_live, "field 'mVertical' and method 'onViewClicked'");
    target.mVertical = Utils.castView(view, R.id.ll_full_devices_live, "field 'mVertical'", LinearLayout.class);
    fullVerticalClickView = view;
    // The debouncing listener drops further clicks until the main thread has run the re-enable
    // step posted after the first click. A quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the clicked view, the same object stored in the field, so onViewClicked can branch
        // on v.getId().
        target.onViewClicked(v);
      }
    });
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_function_devices_live, "field 'mFunction'", ConstraintLayout.class);
    // This container is both a field and a click target, so taps that reach it go to onViewClicked
    // like the buttons do.
    view = Utils.findRequiredView(source, R.id.fl_ijk_device_live, "field 'fl_ijk_device_live' and method 'onViewClicked'");
    target.fl_ijk_device_live = Utils.castView(view, R.id.fl_ijk_device_live, "field 'fl_ijk_device_live'", FrameLayout.class);
    ijkDeviceLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that need no listener use findRequiredViewAsType, which does the lookup and the class
    // check in one call.
    target.clControlV = Utils.findRequiredViewAsType(source, R.id.cl_control_v_devices_live, "field 'clControlV'", ConstraintLayout.class);
    target.llControlV = Utils.findRequiredViewAsType(source, R.id.ll_control_v_devices_live, "field 'llControlV'", LinearLayout.class);
    target.clControlH = Utils.findRequiredViewAsType(source, R.id.cl_control_h_devices_live, "field 'clControlH'", ConstraintLayout.class);
    target.llControlH = Utils.findRequiredViewAsType(source, R.id.ll_control_h_devices_live, "field 'llControlH'", LinearLayout.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_devices_live, "field 'video_view'", IjkVideoView.class);
    // The card buttons from here through the resolution card follow one pattern. Each is stored in
    // an activity field, kept again in a field here, and given a listener that forwards to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.cv_play_devices_live, "field 'mRecord' and method 'onViewClicked'");
    target.mRecord = Utils.castView(view, R.id.cv_play_devices_live, "field 'mRecord'", CardView.class);
    playCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_mic_devices_live, "field 'mVoice' and method 'onViewClicked'");
    target.mVoice = Utils.castView(view, R.id.cv_mic_devices_live, "field 'mVoice'", CardView.class);
    micCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_mode_devices_live, "field 'mSwitch' and method 'onViewClicked'");
    target.mSwitch = Utils.castView(view, R.id.cv_mode_devices_live, "field 'mSwitch'", CardView.class);
    modeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_cam_devices_live, "field 'mPicInPic' and method 'onViewClicked'");
    target.mPicInPic = Utils.castView(view, R.id.cv_cam_devices_live, "field 'mPicInPic'", CardView.class);
    camCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_resolution_devices_live, "field 'mResolution' and method 'onViewClicked'");
    target.mResolution = Utils.castView(view, R.id.cv_resolution_devices_live, "field 'mResolution'", CardView.class);
    resolutionCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views only display state. They are assigned to fields but get no listener, so unbind
    // only nulls them.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress_devices_live, "field 'mProgress'", ImageView.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.tiv_sd_devices_live, "field 'ijk_img_sd'", TextImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play_devices_live, "field 'ivPlay'", ImageView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tiv_play_devices_live, "field 'ijk_record'", TextImageView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.tv_time_devices_live, "field 'mTimer'", TextView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif_devices_live, "field 'gifImageView'", GifImageView.class);
    target.gifImageViewH = Utils.findRequiredViewAsType(source, R.id.gif_devices_live_h, "field 'gifImageViewH'", GifImageView.class);
    target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tiv_mic_v_devices_live, "field 'ijk_voice'", TextImageView.class);
    // The settings row is both a field and a click target, so it follows the same three steps as
    // the cards.
    view = Utils.findRequiredView(source, R.id.ll_set_devices_live, "field 'mSettings' and method 'onViewClicked'");
    target.mSettings = Utils.castView(view, R.id.ll_set_devices_live, "field 'mSettings'", LinearLayout.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMicImage = Utils.findRequiredViewAsType(source, R.id.tiv_mic_h_devices_live, "field 'mMicImage'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back_full_devices_live, "field 'mLiveBack' and method 'onViewClicked'");
    target.mLiveBack = Utils.castView(view, R.id.ll_back_full_devices_live, "field 'mLiveBack'", LinearLayout.class);
    fullBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cap_h_devices_live, "field 'liveSnapshot' and method 'onViewClicked'");
    target.liveSnapshot = Utils.castView(view, R.id.ll_cap_h_devices_live, "field 'liveSnapshot'", LinearLayout.class);
    horizontalSnapshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id names the vertical play row, but the field it fills is mLiveRecordH. Both are used as
    // written.
    view = Utils.findRequiredView(source, R.id.ll_play_v_devices_live, "field 'mLiveRecordH' and method 'onViewClicked'");
    target.mLiveRecordH = Utils.castView(view, R.id.ll_play_v_devices_live, "field 'mLiveRecordH'", LinearLayout.class);
    verticalRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Another run of display-only lookups. A missing id here still aborts binding and leaves the
    // click targets below without listeners.
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.tv_time_h_devices_live, "field 'mLiveVideoTimeH'", TextView.class);
    target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.tv_resolution_devices_live, "field 'mResolutionText'", TextView.class);
    target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tiv_cam_devices_live, "field 'mTvLiveText'", TextImageView.class);
    target.tvRes = Utils.findRequiredViewAsType(source, R.id.tv_res_devices_live, "field 'tvRes'", TextView.class);
    target.ivCamId = Utils.findRequiredViewAsType(source, R.id.iv_cam_fr_devices_live, "field 'ivCamId'", ImageView.class);
    target.ivCamIdH = Utils.findRequiredViewAsType(source, R.id.iv_cam_fr_devices_live_h, "field 'ivCamIdH'", ImageView.class);
    target.tvDevicesName = Utils.findRequiredViewAsType(source, R.id.tv_devices_name_live, "field 'tvDevicesName'", TextImageView.class);
    target.ivSwitchCam = Utils.findRequiredViewAsType(source, R.id.iv_cam_devices_live, "field 'ivSwitchCam'", ImageView.class);
    // From here on, views are bound for clicks only. The activity has no field for them, so the
    // reference kept in this class is the only one unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.cv_album_devices_live, "method 'onViewClicked'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back_devices_live, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mic_v_devices_live, "method 'onViewClicked'");
    verticalMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_cap_devices_live, "method 'onViewClicked'");
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last click target. A view added after it needs its own field here and a matching release
    // in unbind, or its listener is never removed.
    view = Utils.findRequiredView(source, R.id.ll_res_devices_live, "method 'onViewClicked'");
    resView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OldLiveGSActivity target = this.target;
    // The field is copied and then checked, so a second unbind throws IllegalStateException
    // instead of repeating the release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding stops pointing at the activity even though the release
    // continues below.
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout. Code in the activity
    // that reads these fields after unbind gets null.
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
    target.ivCamId = null;
    target.ivCamIdH = null;
    target.tvDevicesName = null;
    target.ivSwitchCam = null;

    // Each listener holds the activity through the captured target, so removing it cuts that link
    // from the view. The order follows the constructor, and any view left out of this list keeps
    // its listener.
    fullVerticalClickView.setOnClickListener(null);
    fullVerticalClickView = null;
    ijkDeviceLiveView.setOnClickListener(null);
    ijkDeviceLiveView = null;
    playCardView.setOnClickListener(null);
    playCardView = null;
    micCardView.setOnClickListener(null);
    micCardView = null;
    modeCardView.setOnClickListener(null);
    modeCardView = null;
    camCardView.setOnClickListener(null);
    camCardView = null;
    resolutionCardView.setOnClickListener(null);
    resolutionCardView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    fullBackView.setOnClickListener(null);
    fullBackView = null;
    horizontalSnapshotView.setOnClickListener(null);
    horizontalSnapshotView = null;
    verticalRecordView.setOnClickListener(null);
    verticalRecordView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    backView.setOnClickListener(null);
    backView = null;
    verticalMicView.setOnClickListener(null);
    verticalMicView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    // The listener is detached before the field is nulled, because this field is the only handle
    // the binding has on the view.
    resView.setOnClickListener(null);
    resView = null;
  }
}

/*
 * Attaches LiveGSActivity to its layout. The constructor fills 35 view fields on the activity and
 * registers debounced click listeners on 16 views, and every listener forwards to the activity's
 * single onViewClicked. Eleven of those clickable views are also stored in fields, and the other
 * five only get a listener. The private view fields exist so that unbind can later detach those
 * listeners, and unbind clears the fields and the listeners once, throwing if it is called again.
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

public class LiveGSActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind nulls this first, so a null value marks the bindings as
   * already cleared.
   */
  private LiveGSActivity target;

  /**
   * Each of the sixteen View fields below holds a clickable view only so that unbind can remove
   * its listener. The listeners capture the activity, so leaving them attached would keep calling
   * into it.
   */
  private View fullView;

  private View ijkView;

  private View playView;

  private View micView;

  private View modeView;

  private View camView;

  private View resolutionView;

  private View backFullView;

  private View capHView;

  private View setView;

  private View playVView;

  private View resView;

  private View albumView;

  private View backView;

  private View micVView;

  private View capView;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must already have run or
   * the required lookups throw.
   */
  @UiThread
  public LiveGSActivity_ViewBinding(LiveGSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is required. A missing id, or a view of a different class than the field
   * expects, throws IllegalStateException that names the field or method from the description
   * string, so the layout and the field types must change together.
   */
  @UiThread
  public LiveGSActivity_ViewBinding(final LiveGSActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the type check in one step, for views that are
    // only read and not clicked.
    target.cl_title_devices_live = Utils.findRequiredViewAsType(source, R.id.cl_title_devices_live, "field 'cl_title_devices_live'", ConstraintLayout.class);
    // A view that is both a field and a click target is looked up once as a plain View. castView
    // then checks its type for the field, and the same instance is kept as fullView for the
    // listener. For example, if this id pointed at a FrameLayout, castView would throw naming
    // field 'mVertical'.
    view = Utils.findRequiredView(source, R.id.ll_full_devices_live, "field 'mVertical' and method 'onViewClicked'");
    target.mVertical = Utils.castView(view, R.id.ll_full_devices_live, "field 'mVertical'", LinearLayout.class);
    fullView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_function_devices_live, "field 'mFunction'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_ijk_device_live, "field 'fl_ijk_device_live' and method 'onViewClicked'");
    target.fl_ijk_device_live = Utils.castView(view, R.id.fl_ijk_device_live, "field 'fl_ijk_device_live'", FrameLayout.class);
    ijkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four containers and the video view are fields only, with no listener attached here.
    target.clControlV = Utils.findRequiredViewAsType(source, R.id.cl_control_v_devices_live, "field 'clControlV'", ConstraintLayout.class);
    target.llControlV = Utils.findRequiredViewAsType(source, R.id.ll_control_v_devices_live, "field 'llControlV'", LinearLayout.class);
    target.clControlH = Utils.findRequiredViewAsType(source, R.id.cl_control_h_devices_live, "field 'clControlH'", ConstraintLayout.class);
    target.llControlH = Utils.findRequiredViewAsType(source, R.id.ll_control_h_devices_live, "field 'llControlH'", LinearLayout.class);
    // The player in the layout must be an IjkVideoView; any other view class fails the type check
    // at this line.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_devices_live, "field 'video_view'", IjkVideoView.class);
    // The five card views from here to mResolution follow the field-plus-click pattern, and each
    // keeps its own private reference.
    view = Utils.findRequiredView(source, R.id.cv_play_devices_live, "field 'mRecord' and method 'onViewClicked'");
    target.mRecord = Utils.castView(view, R.id.cv_play_devices_live, "field 'mRecord'", CardView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_mic_devices_live, "field 'mVoice' and method 'onViewClicked'");
    target.mVoice = Utils.castView(view, R.id.cv_mic_devices_live, "field 'mVoice'", CardView.class);
    micView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_mode_devices_live, "field 'mSwitch' and method 'onViewClicked'");
    target.mSwitch = Utils.castView(view, R.id.cv_mode_devices_live, "field 'mSwitch'", CardView.class);
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_cam_devices_live, "field 'mPicInPic' and method 'onViewClicked'");
    target.mPicInPic = Utils.castView(view, R.id.cv_cam_devices_live, "field 'mPicInPic'", CardView.class);
    camView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_resolution_devices_live, "field 'mResolution' and method 'onViewClicked'");
    target.mResolution = Utils.castView(view, R.id.cv_resolution_devices_live, "field 'mResolution'", CardView.class);
    resolutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The eight views from mProgress to ijk_voice are display-only. Each must match its declared
    // class, including TextImageView and GifImageView.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress_devices_live, "field 'mProgress'", ImageView.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.tiv_sd_devices_live, "field 'ijk_img_sd'", TextImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play_devices_live, "field 'ivPlay'", ImageView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tiv_play_devices_live, "field 'ijk_record'", TextImageView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.tv_time_devices_live, "field 'mTimer'", TextView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif_devices_live, "field 'gifImageView'", GifImageView.class);
    target.gifImageViewH = Utils.findRequiredViewAsType(source, R.id.gif_devices_live_h, "field 'gifImageViewH'", GifImageView.class);
    target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tiv_mic_v_devices_live, "field 'ijk_voice'", TextImageView.class);
    // mSettings, mLiveBack, liveSnapshot and mLiveRecordH are again field-plus-click, while
    // mMicImage among them is display-only.
    view = Utils.findRequiredView(source, R.id.ll_set_devices_live, "field 'mSettings' and method 'onViewClicked'");
    target.mSettings = Utils.castView(view, R.id.ll_set_devices_live, "field 'mSettings'", LinearLayout.class);
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMicImage = Utils.findRequiredViewAsType(source, R.id.tiv_mic_h_devices_live, "field 'mMicImage'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back_full_devices_live, "field 'mLiveBack' and method 'onViewClicked'");
    target.mLiveBack = Utils.castView(view, R.id.ll_back_full_devices_live, "field 'mLiveBack'", LinearLayout.class);
    backFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cap_h_devices_live, "field 'liveSnapshot' and method 'onViewClicked'");
    target.liveSnapshot = Utils.castView(view, R.id.ll_cap_h_devices_live, "field 'liveSnapshot'", LinearLayout.class);
    capHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play_v_devices_live, "field 'mLiveRecordH' and method 'onViewClicked'");
    target.mLiveRecordH = Utils.castView(view, R.id.ll_play_v_devices_live, "field 'mLiveRecordH'", LinearLayout.class);
    playVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Eight more display-only lookups follow. Note that tvDevicesName is typed as TextImageView,
    // not TextView.
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.tv_time_h_devices_live, "field 'mLiveVideoTimeH'", TextView.class);
    target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.tv_resolution_devices_live, "field 'mResolutionText'", TextView.class);
    target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tiv_cam_devices_live, "field 'mTvLiveText'", TextImageView.class);
    target.tvRes = Utils.findRequiredViewAsType(source, R.id.tv_res_devices_live, "field 'tvRes'", TextView.class);
    target.ivCamId = Utils.findRequiredViewAsType(source, R.id.iv_cam_fr_devices_live, "field 'ivCamId'", ImageView.class);
    target.ivCamIdH = Utils.findRequiredViewAsType(source, R.id.iv_cam_fr_devices_live_h, "field 'ivCamIdH'", ImageView.class);
    target.tvDevicesName = Utils.findRequiredViewAsType(source, R.id.tv_devices_name_live, "field 'tvDevicesName'", TextImageView.class);
    target.ivSwitchCam = Utils.findRequiredViewAsType(source, R.id.iv_cam_devices_live, "field 'ivSwitchCam'", ImageView.class);
    // The last five click targets are never stored on the activity, so the private field here is
    // the only handle to them, and unbind relies on it to detach the listener.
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
    micVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_cap_devices_live, "method 'onViewClicked'");
    capView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The order of these steps matters when a lookup fails. The constructor stops at the first
    // failed lookup, leaving earlier fields set and later ones null.
    view = Utils.findRequiredView(source, R.id.ll_res_devices_live, "method 'onViewClicked'");
    resView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor: the activity's fields go back to null, and then every listener is
   * removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveGSActivity target = this.target;
    // Reading the activity into a local first lets the rest of the method keep using it after
    // this.target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity's view fields are null, so any of its code that touches them
    // after unbind gets a NullPointerException.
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

    // Listeners are cleared through the private references rather than the activity fields. By now
    // those fields are null, and they never held the five click-only views.
    fullView.setOnClickListener(null);
    fullView = null;
    ijkView.setOnClickListener(null);
    ijkView = null;
    playView.setOnClickListener(null);
    playView = null;
    micView.setOnClickListener(null);
    micView = null;
    modeView.setOnClickListener(null);
    modeView = null;
    camView.setOnClickListener(null);
    camView = null;
    resolutionView.setOnClickListener(null);
    resolutionView = null;
    backFullView.setOnClickListener(null);
    backFullView = null;
    capHView.setOnClickListener(null);
    capHView = null;
    setView.setOnClickListener(null);
    setView = null;
    playVView.setOnClickListener(null);
    playVView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    backView.setOnClickListener(null);
    backView = null;
    micVView.setOnClickListener(null);
    micVView = null;
    capView.setOnClickListener(null);
    capView = null;
    resView.setOnClickListener(null);
    resView = null;
  }
}

/*
 * Binds BaseIjkVideoActivity's preview-screen views. The constructor looks up each id in a source
 * view and assigns the result to the matching field of the activity. No click listeners are
 * attached here, so unbind only nulls the 28 fields and the target. The binding can be cleared
 * only once.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

import butterknife.internal.Utils;

public class BaseIjkVideoActivity_ViewBinding implements Unbinder {
  private BaseIjkVideoActivity target;

  @UiThread
  public BaseIjkVideoActivity_ViewBinding(BaseIjkVideoActivity target) {
    // The decor view is the search root, so the activity's layout must be set before this
    // constructor runs, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseIjkVideoActivity_ViewBinding(BaseIjkVideoActivity target, View source) {
    this.target = target;
    // Every lookup here is required. A layout missing any of these ids throws at this point, and
    // the message carries the field's description, so a subclass layout must contain the full set
    // of ids.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_video, "field 'video_view'", IjkVideoView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.ic_snapshot_img = Utils.findRequiredViewAsType(source, R.id.ic_snapshot_img, "field 'ic_snapshot_img'", ImageView.class);
    target.ijk_snap_shot = Utils.findRequiredViewAsType(source, R.id.ijk_snap_shot, "field 'ijk_snap_shot'", RelativeLayout.class);
    target.img_ijk_mode = Utils.findRequiredViewAsType(source, R.id.img_ijk_mode, "field 'img_ijk_mode'", ImageView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.ijk_settings = Utils.findRequiredViewAsType(source, R.id.ijk_settings, "field 'ijk_settings'", RelativeLayout.class);
    target.ijk_gallery = Utils.findRequiredViewAsType(source, R.id.ijk_gallery, "field 'ijk_gallery'", RelativeLayout.class);
    target.rl_mode = Utils.findRequiredViewAsType(source, R.id.rl_mode, "field 'rl_mode'", RelativeLayout.class);
    target.ijk_horizontal = Utils.findRequiredViewAsType(source, R.id.ijk_horizontal, "field 'ijk_horizontal'", ImageView.class);
    // The app bar is cast to AppBarLayout, and a view with this id of another type fails the type
    // check with the description in the message.
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    // ijk_view is bound as a plain View with no cast, so any view type with this id is accepted.
    // The same applies to ijk_view_top below.
    target.ijk_view = Utils.findRequiredView(source, R.id.ijk_view, "field 'ijk_view'");
    target.ijk_control = Utils.findRequiredViewAsType(source, R.id.ijk_control, "field 'ijk_control'", LinearLayout.class);
    target.ijk_snap_img_start = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_start, "field 'ijk_snap_img_start'", ImageView.class);
    target.ijk_snap_img_stop = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_stop, "field 'ijk_snap_img_stop'", ImageView.class);
    target.ijk_img_capture = Utils.findRequiredViewAsType(source, R.id.ijk_img_capture, "field 'ijk_img_capture'", RelativeLayout.class);
    target.img_ijk_switch = Utils.findRequiredViewAsType(source, R.id.img_ijk_switch, "field 'img_ijk_switch'", ImageView.class);
    // The gifImageView field takes the view with id giv_demo, so the field name and the id differ
    // here.
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_demo, "field 'gifImageView'", GifImageView.class);
    // The tv_rec field is filled from the tv_resolution id, so a layout change to that id affects
    // the REC label.
    target.tv_rec = Utils.findRequiredViewAsType(source, R.id.tv_resolution, "field 'tv_rec'", TextView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.ijk_record, "field 'ijk_record'", ImageView.class);
    target.ijk_rel_record = Utils.findRequiredViewAsType(source, R.id.ijk_rel_record, "field 'ijk_rel_record'", RelativeLayout.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", RelativeLayout.class);
    target.ijk_view_top = Utils.findRequiredView(source, R.id.ijk_view_top, "field 'ijk_view_top'");
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // vlc_video is bound as a SurfaceView. The activity hides it and shows video_view when its
    // views are set up.
    target.vlc_video = Utils.findRequiredViewAsType(source, R.id.vlc_video, "field 'vlc_video'", SurfaceView.class);
    // The mTimer field comes from timer_ijk_video and must be a Chronometer, since the activity
    // calls setBase, start and stop on it.
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer_ijk_video, "field 'mTimer'", Chronometer.class);
    // captureRL_horizontal comes from the ijk_img_capture_h id.
    target.captureRL_horizontal = Utils.findRequiredViewAsType(source, R.id.ijk_img_capture_h, "field 'captureRL_horizontal'", RelativeLayout.class);
    target.ijk_switch = Utils.findRequiredViewAsType(source, R.id.ijk_switch, "field 'ijk_switch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseIjkVideoActivity boundTarget = this.target;
    // target is nulled first, so a second unbind call fails the check above and throws. The
    // original reference is read into boundTarget so the fields can still be cleared.
    if (boundTarget != null) {
      this.target = null;
      // Each bound field is set back to null, matching the 28 lookups in the constructor one for
      // one. No listeners were attached, so there is nothing to detach.
      boundTarget.video_view = null;
      boundTarget.progress = null;
      boundTarget.ic_snapshot_img = null;
      boundTarget.ijk_snap_shot = null;
      boundTarget.img_ijk_mode = null;
      boundTarget.ijk_back = null;
      boundTarget.ijk_settings = null;
      boundTarget.ijk_gallery = null;
      boundTarget.rl_mode = null;
      boundTarget.ijk_horizontal = null;
      boundTarget.app_bar = null;
      boundTarget.ijk_view = null;
      boundTarget.ijk_control = null;
      boundTarget.ijk_snap_img_start = null;
      boundTarget.ijk_snap_img_stop = null;
      boundTarget.ijk_img_capture = null;
      boundTarget.img_ijk_switch = null;
      boundTarget.gifImageView = null;
      boundTarget.tv_rec = null;
      boundTarget.ijk_record = null;
      boundTarget.ijk_rel_record = null;
      boundTarget.ijk_img_sd = null;
      boundTarget.ijk_view_top = null;
      boundTarget.frameLayout = null;
      boundTarget.vlc_video = null;
      boundTarget.mTimer = null;
      boundTarget.captureRL_horizontal = null;
      boundTarget.ijk_switch = null;
      return;
    }
    // Thrown when unbind runs after the bindings were already cleared.
    throw new IllegalStateException("Bindings already cleared.");
  }
}

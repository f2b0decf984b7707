/*
 * Binds VideoShareActivity's views and clicks through Butter Knife. The constructor looks up each
 * view by id into the activity's fields and routes taps on the complete and back views to
 * onViewClicked. unbind reverses all of this and may be called once.
 */
package cn.com.jalnenor.dashcam.ui.activity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import com.jalnenor.indexplayer.edit.widgets.ZVideoView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoShareActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private VideoShareActivity target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View completeView;

  private View backView;

  @UiThread
  public VideoShareActivity_ViewBinding(VideoShareActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoShareActivity_ViewBinding(final VideoShareActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookups leave a field null when its id is missing from the layout, instead of
    // throwing.
    target.mVideoThumbRecyclerView = Utils.findOptionalViewAsType(source, R.id.video_frames_recyclerView, "field 'mVideoThumbRecyclerView'", RecyclerView.class);
    target.mRedProgressIcon = Utils.findOptionalViewAsType(source, R.id.positionIcon, "field 'mRedProgressIcon'", ImageView.class);
    target.mVideoView = Utils.findOptionalViewAsType(source, R.id.video_loader, "field 'mVideoView'", ZVideoView.class);
    target.mVideoShootTipTv = Utils.findOptionalViewAsType(source, R.id.video_shoot_tip, "field 'mVideoShootTipTv'", TextView.class);
    target.mTv5kTips = Utils.findOptionalViewAsType(source, R.id.tv_5k_tips, "field 'mTv5kTips'", TextView.class);
    target.mLinearVideo = Utils.findOptionalViewAsType(source, R.id.layout_surface_view, "field 'mLinearVideo'", RelativeLayout.class);
    target.mSeekBarLayout = Utils.findOptionalViewAsType(source, R.id.seekBarLayout, "field 'mSeekBarLayout'", LinearLayout.class);
    // These use plain findViewById, so the layout must contain both ids.
    view = source.findViewById(R.id.ijk_complete);
    completeView = view;
    // The debouncing listener ignores a click arriving right after another, so a quick double tap
    // is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = source.findViewById(R.id.ijk_back);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoShareActivity target = this.target;
    // A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity no longer holds these views.
    target.mVideoThumbRecyclerView = null;
    target.mRedProgressIcon = null;
    target.mVideoView = null;
    target.mVideoShootTipTv = null;
    target.mTv5kTips = null;
    target.mLinearVideo = null;
    target.mSeekBarLayout = null;

    // Removes the listeners that refer back to the activity.
    completeView.setOnClickListener(null);
    completeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Binds the views of IjkVideoActivity from a root view. Each view is looked up by id, cast to its
 * field type and stored into the activity's field. Ten clickable views also get a
 * DebouncingOnClickListener that forwards to target.onViewClicked, and those views are kept in
 * private fields of this class. unbind must come after construction and runs only once: it nulls
 * the activity's fields, detaches the ten listeners, and throws IllegalStateException if called
 * again.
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Ijk视频播放activity绑定类
 */
public class IjkVideoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; it stays set until unbind, and null afterwards marks
     * the bindings as cleared.
     */
    private IjkVideoActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required-view lookups fail.
     */
    @UiThread
    public IjkVideoActivity_ViewBinding(IjkVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IjkVideoActivity_ViewBinding(final IjkVideoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted description is what appears in that error message.
        target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_video, "field 'video_view'", IjkVideoView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.ic_snapshot_img = Utils.findRequiredViewAsType(source, R.id.ic_snapshot_img, "field 'ic_snapshot_img'", ImageView.class);
        // Scratch variable reused for each view that gets both a field and a click listener.
        View view;
        // The description names both the field and the method, since a missing view breaks both
        // bindings.
        view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "field 'ijk_snap_shot' and method 'onViewClicked'");
        target.ijk_snap_shot = Utils.castView(view, R.id.ijk_snap_shot, "field 'ijk_snap_shot'", RelativeLayout.class);
        // Kept so unbind can later remove this view's listener.
        ijk_snap_shotView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the frame of a
        // previous click has passed, and this holds across all such listeners at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten listeners call the same onViewClicked, which tells them apart by the
                // view's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_ijk_mode, "field 'img_ijk_mode' and method 'onViewClicked'");
        target.img_ijk_mode = Utils.castView(view, R.id.img_ijk_mode, "field 'img_ijk_mode'", ImageView.class);
        img_ijk_modeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        ijk_backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'ijk_settings' and method 'onViewClicked'");
        target.ijk_settings = Utils.castView(view, R.id.ijk_settings, "field 'ijk_settings'", RelativeLayout.class);
        ijk_settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_gallery, "field 'ijk_gallery' and method 'onViewClicked'");
        target.ijk_gallery = Utils.castView(view, R.id.ijk_gallery, "field 'ijk_gallery'", RelativeLayout.class);
        ijk_galleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mode, "field 'rl_mode' and method 'onViewClicked'");
        target.rl_mode = Utils.castView(view, R.id.rl_mode, "field 'rl_mode'", RelativeLayout.class);
        rl_modeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_horizontal, "field 'ijk_horizontal' and method 'onViewClicked'");
        target.ijk_horizontal = Utils.castView(view, R.id.ijk_horizontal, "field 'ijk_horizontal'", ImageView.class);
        ijk_horizontalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        // ijk_view and ijk_view_top are stored as plain View, so no cast or type check is done for
        // them.
        target.ijk_view = Utils.findRequiredView(source, R.id.ijk_view, "field 'ijk_view'");
        target.ijk_control = Utils.findRequiredViewAsType(source, R.id.ijk_control, "field 'ijk_control'", LinearLayout.class);
        target.ijk_snap_img_start = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_start, "field 'ijk_snap_img_start'", ImageView.class);
        target.ijk_snap_img_stop = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_stop, "field 'ijk_snap_img_stop'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ijk_img_capture, "field 'ijk_img_capture' and method 'onViewClicked'");
        target.ijk_img_capture = Utils.castView(view, R.id.ijk_img_capture, "field 'ijk_img_capture'", RelativeLayout.class);
        ijk_img_captureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.img_ijk_switch = Utils.findRequiredViewAsType(source, R.id.img_ijk_switch, "field 'img_ijk_switch'", ImageView.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_demo, "field 'gifImageView'", GifImageView.class);

        // The view with id tv_resolution goes into the field tv_rec.
        target.tv_rec = Utils.findRequiredViewAsType(source, R.id.tv_resolution, "field 'tv_rec'", TextView.class);
        target.ijk_record = Utils.findRequiredViewAsType(source, R.id.ijk_record, "field 'ijk_record'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ijk_rel_record, "field 'ijk_rel_record' and method 'onViewClicked'");
        target.ijk_rel_record = Utils.castView(view, R.id.ijk_rel_record, "field 'ijk_rel_record'", RelativeLayout.class);
        ijk_rel_recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", RelativeLayout.class);
        target.ijk_view_top = Utils.findRequiredView(source, R.id.ijk_view_top, "field 'ijk_view_top'");
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        // vlc_video is a SurfaceView bound next to the IjkVideoView player view.
        target.vlc_video = Utils.findRequiredViewAsType(source, R.id.vlc_video, "field 'vlc_video'", SurfaceView.class);
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer_ijk_video, "field 'mTimer'", Chronometer.class);
        // The view with id ijk_img_capture_h fills captureRL_horizontal, while its listener holder
        // keeps the id-based name ijk_img_capture_hView.
        view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "field 'captureRL_horizontal' and method 'onViewClicked'");
        target.captureRL_horizontal = Utils.castView(view,
                R.id.ijk_img_capture_h, "field 'captureRL_horizontal'", RelativeLayout.class);
        ijk_img_capture_hView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Copies target to a local and nulls this.target before any other step, so a second call fails
     * at the null check.
     */
    @Override
    @CallSuper
    public void unbind() {
        IjkVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's view references; any use of these fields after unbind sees null.
        target.video_view = null;
        target.progress = null;
        target.ic_snapshot_img = null;
        target.ijk_snap_shot = null;
        target.img_ijk_mode = null;
        target.ijk_back = null;
        target.ijk_settings = null;
        target.ijk_gallery = null;
        target.rl_mode = null;
        target.ijk_horizontal = null;
        target.app_bar = null;
        target.ijk_view = null;
        target.ijk_control = null;
        target.ijk_snap_img_start = null;
        target.ijk_snap_img_stop = null;
        target.ijk_img_capture = null;
        target.img_ijk_switch = null;
        target.gifImageView = null;
        target.tv_rec = null;
        target.ijk_record = null;
        target.ijk_rel_record = null;
        target.ijk_img_sd = null;
        target.ijk_view_top = null;
        target.frameLayout = null;
        target.vlc_video = null;
        target.mTimer = null;
        target.captureRL_horizontal = null;

        // Each anonymous listener captures target, so detaching them keeps the views from holding
        // the activity reachable once unbind has run.
        ijk_snap_shotView.setOnClickListener(null);
        ijk_snap_shotView = null;
        img_ijk_modeView.setOnClickListener(null);
        img_ijk_modeView = null;
        ijk_backView.setOnClickListener(null);
        ijk_backView = null;
        ijk_settingsView.setOnClickListener(null);
        ijk_settingsView = null;
        ijk_galleryView.setOnClickListener(null);
        ijk_galleryView = null;
        rl_modeView.setOnClickListener(null);
        rl_modeView = null;
        ijk_horizontalView.setOnClickListener(null);
        ijk_horizontalView = null;
        ijk_img_captureView.setOnClickListener(null);
        ijk_img_captureView = null;
        ijk_rel_recordView.setOnClickListener(null);
        ijk_rel_recordView = null;
        ijk_img_capture_hView.setOnClickListener(null);
        ijk_img_capture_hView = null;
    }

    /**
     * Views that carry click listeners. They are assigned in the constructor and nulled in unbind.
     */
    private View ijk_snap_shotView;
    private View img_ijk_modeView;
    private View ijk_backView;
    private View ijk_settingsView;
    private View ijk_galleryView;
    private View rl_modeView;
    private View ijk_horizontalView;
    private View ijk_img_captureView;
    private View ijk_rel_recordView;
    private View ijk_img_capture_hView;
}

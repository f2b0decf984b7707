/*
 * Wires LiveMStarActivity's view fields to views in its layout and routes clicks on sixteen views
 * to the activity's single onViewClicked method. The constructor finds each view by id under a
 * root view, stores the typed views in the activity's fields, and attaches a debouncing listener
 * to each clickable view, keeping those views in private fields. unbind reverses both steps: it
 * nulls the activity fields, detaches every listener and drops the references, and it may run only
 * once per binding. The activity's view fields hold views only between construction and unbind;
 * code that reads them after unbind gets null.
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

public class LiveMStarActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets this to null, so a second unbind call is
     * detected and rejected.
     */
    private LiveMStarActivity target;

    /**
     * Each of the sixteen View fields below holds a clickable view only so that unbind can remove
     * its listener. frameLayout, cvGalley and llShot are also stored on the activity; the other
     * thirteen are reachable only through these fields.
     */
    private View frameLayoutClickView;

    private View cvAlbumView;

    private View llShotView;

    private View llBackView;

    private View llBackFullView;

    private View llSetView;

    private View llFullView;

    private View cvPlayView;

    private View llPlayVView;

    private View clCapView;

    private View cvModeView;

    private View cvResolutionView;

    private View cvMicView;

    private View llMicVView;

    private View cvCamView;

    private View llResView;

    /**
     * Uses the window's decor view as the lookup root, so every id must exist somewhere in the
     * activity's current content; call this only after the layout has been set.
     */
    @UiThread
    public LiveMStarActivity_ViewBinding(LiveMStarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any root view may be searched. A lookup throws at the first id that is missing from source
     * or has the wrong type, so a layout change that drops or retypes a view fails here rather
     * than at first use.
     */
    @UiThread
    public LiveMStarActivity_ViewBinding(final LiveMStarActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the exception message when the lookup fails; it has
        // no effect on the binding itself.
        target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_function_devices_live, "field 'mFunction'", ConstraintLayout.class);
        // view is reused for each clickable lookup; each value is copied to its private field
        // before the next lookup overwrites it.
        View view;
        // When a view is both a field and a click target, one lookup serves both: the raw View is
        // cast for the activity field and kept untyped here for unbind.
        view = Utils.findRequiredView(source, R.id.fl_ijk_device_live, "field 'frameLayout' and method 'onViewClicked'");
        target.frameLayout = Utils.castView(view, R.id.fl_ijk_device_live, "field 'frameLayout'", FrameLayout.class);
        frameLayoutClickView = view;
        // Each listener captures the final target and passes on the clicked view, so onViewClicked
        // must tell the sixteen sources apart by v. The debouncing base drops rapid repeat clicks,
        // so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views get no listener. They are looked up and cast in one step and are not
        // kept here, because unbind only has to null them on the activity.
        target.clControlV = Utils.findRequiredViewAsType(source, R.id.cl_control_v_devices_live, "field 'clControlV'", ConstraintLayout.class);
        target.mLive = Utils.findRequiredViewAsType(source, R.id.ll_control_v_devices_live, "field 'mLive'", LinearLayout.class);
        target.clControlH = Utils.findRequiredViewAsType(source, R.id.cl_control_h_devices_live, "field 'clControlH'", ConstraintLayout.class);
        target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.ll_control_h_devices_live, "field 'mLinearBottom'", LinearLayout.class);
        target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_devices_live, "field 'video_view'", IjkVideoView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress_devices_live, "field 'mProgress'", ImageView.class);
        target.tivRecordV = Utils.findRequiredViewAsType(source, R.id.tiv_play_devices_live, "field 'tivRecordV'", TextImageView.class);
        target.ivRecordH = Utils.findRequiredViewAsType(source, R.id.iv_play_devices_live, "field 'ivRecordH'", ImageView.class);
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.tv_time_devices_live, "field 'mTimer'", TextView.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif_devices_live, "field 'gifImageView'", GifImageView.class);
        target.gifImageViewH = Utils.findRequiredViewAsType(source, R.id.gif_devices_live_h, "field 'gifImageViewH'", GifImageView.class);
        target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.tv_time_h_devices_live, "field 'mLiveVideoTimeH'", TextView.class);
        target.mRes = Utils.findRequiredViewAsType(source, R.id.tv_resolution_devices_live, "field 'mRes'", TextView.class);
        target.mResH = Utils.findRequiredViewAsType(source, R.id.tv_res_devices_live, "field 'mResH'", TextView.class);
        target.tivMicV = Utils.findRequiredViewAsType(source, R.id.tiv_mic_v_devices_live, "field 'tivMicV'", TextImageView.class);
        target.tivMicH = Utils.findRequiredViewAsType(source, R.id.tiv_mic_h_devices_live, "field 'tivMicH'", TextImageView.class);
        // The activity field is named cvGalley and the private reference cvAlbumView; both point
        // at the same R.id.cv_album_devices_live view.
        view = Utils.findRequiredView(source, R.id.cv_album_devices_live, "field 'cvGalley' and method 'onViewClicked'");
        target.cvGalley = Utils.castView(view, R.id.cv_album_devices_live, "field 'cvGalley'", CardView.class);
        cvAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cap_h_devices_live, "field 'llShot' and method 'onViewClicked'");
        target.llShot = Utils.castView(view, R.id.ll_cap_h_devices_live, "field 'llShot'", LinearLayout.class);
        llShotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivCamId = Utils.findRequiredViewAsType(source, R.id.iv_cam_fr_devices_live, "field 'ivCamId'", ImageView.class);
        target.ivCamIdH = Utils.findRequiredViewAsType(source, R.id.iv_cam_fr_devices_live_h, "field 'ivCamIdH'", ImageView.class);
        target.tvDevicesName = Utils.findRequiredViewAsType(source, R.id.tv_devices_name_live, "field 'tvDevicesName'", TextImageView.class);
        target.ivSwitchCam = Utils.findRequiredViewAsType(source, R.id.iv_cam_devices_live, "field 'ivSwitchCam'", ImageView.class);
        target.tvSdDevicesLive = Utils.findRequiredViewAsType(source, R.id.tiv_sd_devices_live, "field 'tvSdDevicesLive'", TextImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        // From here on, the views are click targets only: the activity gets no field for them, and
        // each lookup description names only the method.
        view = Utils.findRequiredView(source, R.id.ll_back_devices_live, "method 'onViewClicked'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back_full_devices_live, "method 'onViewClicked'");
        llBackFullView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_devices_live, "method 'onViewClicked'");
        llSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_full_devices_live, "method 'onViewClicked'");
        llFullView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_play_devices_live, "method 'onViewClicked'");
        cvPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_play_v_devices_live, "method 'onViewClicked'");
        llPlayVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_cap_devices_live, "method 'onViewClicked'");
        clCapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_mode_devices_live, "method 'onViewClicked'");
        cvModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_resolution_devices_live, "method 'onViewClicked'");
        cvResolutionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_mic_devices_live, "method 'onViewClicked'");
        cvMicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mic_v_devices_live, "method 'onViewClicked'");
        llMicVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_cam_devices_live, "method 'onViewClicked'");
        cvCamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_res_devices_live, "method 'onViewClicked'");
        llResView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * CallSuper requires any override to call this method, so the activity fields and listeners
     * are still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local before clearing the field, so the rest of the method can
        // still reach the activity after this.target becomes null.
        LiveMStarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the teardown, so if a later step throws, a retry is rejected instead of
        // repeating half-done work.
        this.target = null;

        // Nulls all twenty-six activity view fields; after unbind, any activity code that touches
        // them, e.g. a callback arriving late, gets a NullPointerException.
        target.mFunction = null;
        target.frameLayout = null;
        target.clControlV = null;
        target.mLive = null;
        target.clControlH = null;
        target.mLinearBottom = null;
        target.video_view = null;
        target.mProgress = null;
        target.tivRecordV = null;
        target.ivRecordH = null;
        target.mTimer = null;
        target.gifImageView = null;
        target.gifImageViewH = null;
        target.mLiveVideoTimeH = null;
        target.mRes = null;
        target.mResH = null;
        target.tivMicV = null;
        target.tivMicH = null;
        target.cvGalley = null;
        target.llShot = null;
        target.ivCamId = null;
        target.ivCamIdH = null;
        target.tvDevicesName = null;
        target.ivSwitchCam = null;
        target.tvSdDevicesLive = null;
        target.tvTips = null;

        // Each clickable view has its listener removed before the reference is dropped, so the
        // view no longer holds the anonymous listener that captures the activity. The sixteen
        // pairs follow the constructor's order.
        frameLayoutClickView.setOnClickListener(null);
        frameLayoutClickView = null;
        cvAlbumView.setOnClickListener(null);
        cvAlbumView = null;
        llShotView.setOnClickListener(null);
        llShotView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
        llBackFullView.setOnClickListener(null);
        llBackFullView = null;
        llSetView.setOnClickListener(null);
        llSetView = null;
        llFullView.setOnClickListener(null);
        llFullView = null;
        cvPlayView.setOnClickListener(null);
        cvPlayView = null;
        llPlayVView.setOnClickListener(null);
        llPlayVView = null;
        clCapView.setOnClickListener(null);
        clCapView = null;
        cvModeView.setOnClickListener(null);
        cvModeView = null;
        cvResolutionView.setOnClickListener(null);
        cvResolutionView = null;
        cvMicView.setOnClickListener(null);
        cvMicView = null;
        llMicVView.setOnClickListener(null);
        llMicVView = null;
        cvCamView.setOnClickListener(null);
        cvCamView = null;
        llResView.setOnClickListener(null);
        llResView = null;
    }
}

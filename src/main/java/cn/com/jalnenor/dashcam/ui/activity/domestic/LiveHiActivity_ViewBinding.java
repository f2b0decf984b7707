/*
 * Connects LiveHiActivity to the views of its inflated layout. The constructor looks up each id
 * under a root view and stores the typed view in a field of the activity. Selected views get a
 * debouncing click listener that passes every tap to the activity's single onViewClicked method.
 * Each clickable view is also kept in a private field of this binder, including views the activity
 * never stores. This lets unbind later detach their listeners. unbind may run once: it clears the
 * activity's view fields and those listeners, and a second call throws.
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

public class LiveHiActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null also marks the bindings as
     * already cleared.
     */
    private LiveHiActivity target;

    /**
     * These fields hold each view that was given a click listener. They exist only so unbind can
     * remove those listeners. Several of these views, such as the album, play and resolution
     * cards, are bound for clicks alone and have no field on the activity, so this binder holds
     * their only reference.
     */
    private View llFullDevicesLiveView;
    private View flIjkDeviceLiveView;
    private View cvModeDevicesLiveView;
    private View cvCamDevicesLiveView;
    private View llSetDevicesLiveView;
    private View llPlayVDevicesLiveView;
    private View llBackFullDevicesLiveView;
    private View cvMicDevicesLiveView;
    private View cvAlbumDevicesLiveView;
    private View cvPlayDevicesLiveView;
    private View cvResolutionDevicesLiveView;
    private View llBackDevicesLiveView;
    private View llResDevicesLiveView;
    private View llMicVDevicesLiveView;
    private View clCapDevicesLiveView;
    private View llCapHDevicesLiveView;

    /**
     * Searches the activity's whole window by using its decor view as the root, so the content
     * view must already be set. Otherwise the first required lookup throws and nothing after it is
     * bound.
     */
    @UiThread
    public LiveHiActivity_ViewBinding(LiveHiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds in the order written. Each lookup either succeeds or throws, so if a later id is
     * missing from the layout, the earlier fields are already assigned and their listeners already
     * attached. The source view is the root under which every id is searched.
     */
    @UiThread
    public LiveHiActivity_ViewBinding(final LiveHiActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class. The quoted text only labels that error.
        target.cl_title_devices_live = Utils.findRequiredViewAsType(source, R.id.cl_title_devices_live, "field 'cl_title_devices_live'", ConstraintLayout.class);
        // A view that is both stored on the activity and clickable is fetched once as a plain View
        // and then cast. That way the same object receives both the field and the listener.
        View view = Utils.findRequiredView(source, R.id.ll_full_devices_live, "field 'mVertical' and method 'onViewClicked'");
        target.mVertical = Utils.castView(view, R.id.ll_full_devices_live, "field 'mVertical'", LinearLayout.class);
        llFullDevicesLiveView = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances
        // and re-enables it by posting to the clicked view. A second tap on this or any other
        // bound view before that post runs is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every listener in this binder calls the same onViewClicked, so that method has
                // to tell the sources apart from clickedView, for instance by its id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_ijk_device_live, "field 'fl_ijk_device_live' and method 'onViewClicked'");
        target.fl_ijk_device_live = Utils.castView(view, R.id.fl_ijk_device_live, "field 'fl_ijk_device_live'", FrameLayout.class);
        flIjkDeviceLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_function_devices_live, "field 'mFunction'", ConstraintLayout.class);
        target.mLive = Utils.findRequiredViewAsType(source, R.id.ll_control_v_devices_live, "field 'mLive'", LinearLayout.class);
        target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.cl_control_h_devices_live, "field 'mLinearBottom'", ConstraintLayout.class);
        target.mLinearBottom_ = Utils.findRequiredViewAsType(source, R.id.ll_control_h_devices_live, "field 'mLinearBottom_'", LinearLayout.class);
        // IjkVideoView and GifImageView come from third-party libraries. The layout must declare
        // exactly these classes, or subclasses of them, or the typed lookup fails.
        target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_devices_live, "field 'video_view'", IjkVideoView.class);
        view = Utils.findRequiredView(source, R.id.cv_mode_devices_live, "field 'mSwitch' and method 'onViewClicked'");
        target.mSwitch = Utils.castView(view, R.id.cv_mode_devices_live, "field 'mSwitch'", CardView.class);
        cvModeDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_cam_devices_live, "field 'mPicInPic' and method 'onViewClicked'");
        target.mPicInPic = Utils.castView(view, R.id.cv_cam_devices_live, "field 'mPicInPic'", CardView.class);
        cvCamDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The views from here up to mSettings get no listener. They are only stored so the
        // activity can update them.
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress_devices_live, "field 'mProgress'", ImageView.class);
        target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.tiv_sd_devices_live, "field 'ijk_img_sd_no'", TextImageView.class);
        target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tiv_play_devices_live, "field 'ijk_record'", TextImageView.class);
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.tv_time_devices_live, "field 'mTimer'", TextView.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif_devices_live, "field 'gifImageView'", GifImageView.class);
        target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tiv_mic_v_devices_live, "field 'ijk_voice'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_set_devices_live, "field 'mSettings' and method 'onViewClicked'");
        target.mSettings = Utils.castView(view, R.id.ll_set_devices_live, "field 'mSettings'", LinearLayout.class);
        llSetDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mMicImage = Utils.findRequiredViewAsType(source, R.id.tiv_mic_h_devices_live, "field 'mMicImage'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_play_v_devices_live, "field 'mLiveRecordH' and method 'onViewClicked'");
        target.mLiveRecordH = Utils.castView(view, R.id.ll_play_v_devices_live, "field 'mLiveRecordH'", LinearLayout.class);
        llPlayVDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.tv_time_h_devices_live, "field 'mLiveVideoTimeH'", TextView.class);
        target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.tv_resolution_devices_live, "field 'mResolutionText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_back_full_devices_live, "field 'mLiveBack' and method 'onViewClicked'");
        target.mLiveBack = Utils.castView(view, R.id.ll_back_full_devices_live, "field 'mLiveBack'", LinearLayout.class);
        llBackFullDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // mRf_devices is bound to the id ending in _h and mFr_devices to the plain id. The pairing
        // follows the ids, not the field names, so swapping the ids in the layout swaps these
        // fields too.
        target.mRf_devices = Utils.findRequiredViewAsType(source, R.id.iv_cam_fr_devices_live_h, "field 'mRf_devices'", ImageView.class);
        target.mFr_devices = Utils.findRequiredViewAsType(source, R.id.iv_cam_fr_devices_live, "field 'mFr_devices'", ImageView.class);
        target.tvRes = Utils.findRequiredViewAsType(source, R.id.tv_res_devices_live, "field 'tvRes'", TextView.class);
        target.tvDevicesName = Utils.findRequiredViewAsType(source, R.id.tv_devices_name_live, "field 'tvDevicesName'", TextImageView.class);
        target.ivSwitchCam = Utils.findRequiredViewAsType(source, R.id.iv_cam_devices_live, "field 'ivSwitchCam'", ImageView.class);
        target.tivCaptrue = Utils.findRequiredViewAsType(source, R.id.tiv_captrue, "field 'tivCaptrue'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.cv_mic_devices_live, "field 'cvMicDevicesLive' and method 'onViewClicked'");
        target.cvMicDevicesLive = Utils.castView(view, R.id.cv_mic_devices_live, "field 'cvMicDevicesLive'", CardView.class);
        cvMicDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        // From here on, views are bound for clicks alone. The description names only the method,
        // nothing is assigned on the activity, and the private field is the view's sole reference.
        view = Utils.findRequiredView(source, R.id.cv_album_devices_live, "method 'onViewClicked'");
        cvAlbumDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_play_devices_live, "method 'onViewClicked'");
        cvPlayDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_resolution_devices_live, "method 'onViewClicked'");
        cvResolutionDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back_devices_live, "method 'onViewClicked'");
        llBackDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_res_devices_live, "method 'onViewClicked'");
        llResDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mic_v_devices_live, "method 'onViewClicked'");
        llMicVDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // cl_cap_devices_live and ll_cap_h_devices_live each get their own listener, but both end
        // in the same onViewClicked call.
        view = Utils.findRequiredView(source, R.id.cl_cap_devices_live, "method 'onViewClicked'");
        clCapDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cap_h_devices_live, "method 'onViewClicked'");
        llCapHDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Lint flags any subclass override that skips calling this. Skipping it would leave the
     * activity holding its views and the views holding their listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        LiveHiActivity target = this.target;
        // A second call reaches this branch because the first call nulled this.target. It throws
        // rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so the binder is already marked as unbound while the
        // remaining references are released.
        this.target = null;

        // Nulling these fields means the activity no longer holds any of the views it was given.
        // Activity code that touches them after unbind will find null.
        target.cl_title_devices_live = null;
        target.mVertical = null;
        target.fl_ijk_device_live = null;
        target.mFunction = null;
        target.mLive = null;
        target.mLinearBottom = null;
        target.mLinearBottom_ = null;
        target.video_view = null;
        target.mSwitch = null;
        target.mPicInPic = null;
        target.mProgress = null;
        target.ijk_img_sd_no = null;
        target.ijk_record = null;
        target.mTimer = null;
        target.gifImageView = null;
        target.ijk_voice = null;
        target.mSettings = null;
        target.mMicImage = null;
        target.mLiveRecordH = null;
        target.mLiveVideoTimeH = null;
        target.mResolutionText = null;
        target.mLiveBack = null;
        target.mRf_devices = null;
        target.mFr_devices = null;
        target.tvRes = null;
        target.tvDevicesName = null;
        target.ivSwitchCam = null;
        target.tivCaptrue = null;
        target.cvMicDevicesLive = null;
        target.mTvTips = null;

        // Each listener captured the activity, so removing it breaks the path from the view back
        // to the activity. Nulling the field afterwards stops the binder holding the view.
        // setOnClickListener(null) also removes any listener the activity may have set on the view
        // since binding.
        llFullDevicesLiveView.setOnClickListener(null);
        llFullDevicesLiveView = null;
        flIjkDeviceLiveView.setOnClickListener(null);
        flIjkDeviceLiveView = null;
        cvModeDevicesLiveView.setOnClickListener(null);
        cvModeDevicesLiveView = null;
        cvCamDevicesLiveView.setOnClickListener(null);
        cvCamDevicesLiveView = null;
        llSetDevicesLiveView.setOnClickListener(null);
        llSetDevicesLiveView = null;
        llPlayVDevicesLiveView.setOnClickListener(null);
        llPlayVDevicesLiveView = null;
        llBackFullDevicesLiveView.setOnClickListener(null);
        llBackFullDevicesLiveView = null;
        cvMicDevicesLiveView.setOnClickListener(null);
        cvMicDevicesLiveView = null;
        cvAlbumDevicesLiveView.setOnClickListener(null);
        cvAlbumDevicesLiveView = null;
        cvPlayDevicesLiveView.setOnClickListener(null);
        cvPlayDevicesLiveView = null;
        cvResolutionDevicesLiveView.setOnClickListener(null);
        cvResolutionDevicesLiveView = null;
        llBackDevicesLiveView.setOnClickListener(null);
        llBackDevicesLiveView = null;
        llResDevicesLiveView.setOnClickListener(null);
        llResDevicesLiveView = null;
        llMicVDevicesLiveView.setOnClickListener(null);
        llMicVDevicesLiveView = null;
        clCapDevicesLiveView.setOnClickListener(null);
        clCapDevicesLiveView = null;
        llCapHDevicesLiveView.setOnClickListener(null);
        // After this line the binder refers to neither the activity nor its views. There is no way
        // to rebind it, so binding again needs a new instance.
        llCapHDevicesLiveView = null;
    }
}

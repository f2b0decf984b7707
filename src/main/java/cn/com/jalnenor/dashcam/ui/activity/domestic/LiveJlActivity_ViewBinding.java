/*
 * Wires LiveJlActivity to its layout. Each id is resolved under a root view and assigned, with its
 * declared type, to a field of the activity. Views meant to react to taps get a debouncing
 * listener that passes the tap on to the activity's onViewClicked. Clickable views are remembered
 * here as well, because several of them, such as live_horizontal_screen, cv_live_galley and
 * ijk_back, are not kept by the activity at all. A single unbind call later nulls the activity's
 * fields and detaches every listener.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LiveJlActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run. unbind reads it to refuse a second call.
     */
    private LiveJlActivity target;

    /**
     * There is one field per clickable view, including views bound only for clicks. This lets
     * unbind still reach them to remove their listeners after the activity's fields are gone.
     */
    private View tvLiveSnapView;
    private View cvLiveMicVView;
    private View ijkSettingsView;
    private View tvLiveRecordHView;
    private View frameLayoutView;
    private View tvLiveResolutionHView;
    private View cvLiveSCameraView;
    private View cvLiveResolutionView;
    private View liveHorizontalScreenView;
    private View liveVerticalScreenView;
    private View cvLiveGalleyView;
    private View cvLiveRecordView;
    private View cvLiveSModeView;
    private View ijkBackView;
    private View llLiveMicHView;
    private View liveBackView;
    private View llLiveShotHView;

    /**
     * Uses the decor view of the activity's window as the search root, so this must run after the
     * layout is in place. Any id not found there makes the constructor throw.
     */
    @UiThread
    public LiveJlActivity_ViewBinding(LiveJlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run top to bottom and stop at the first missing or mistyped view, leaving earlier
     * assignments and listeners in place. No id is optional here: every lookup is a required one
     * and never yields null.
     */
    @UiThread
    public LiveJlActivity_ViewBinding(final LiveJlActivity target, View source) {
        this.target = target;

        // app_bar must be a Material Components AppBarLayout in the layout. A view of another
        // class makes the lookup throw instead of assigning anything.
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_live_function, "field 'mFunction'", ConstraintLayout.class);
        target.mLive = Utils.findRequiredViewAsType(source, R.id.domestic_live_view, "field 'mLive'", LinearLayout.class);
        target.video_view = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'video_view'", IjkVideoView.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_domestic, "field 'gifImageView'", GifImageView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.live_progress, "field 'mProgress'", ImageView.class);
        // The view is fetched untyped first because it serves two roles: the tvSnapshot field and
        // the click source. castView then checks that it is a TextImageView.
        View view = Utils.findRequiredView(source, R.id.tv_live_snap, "field 'tvSnapshot' and method 'onViewClicked'");
        target.tvSnapshot = Utils.castView(view, R.id.tv_live_snap, "field 'tvSnapshot'", TextImageView.class);
        tvLiveSnapView = view;
        // The debounce flag is shared by every DebouncingOnClickListener. After any of them fires,
        // taps on all bound controls are ignored until the re-enable posted to the tapped view
        // runs, so quick taps across several controls yield one onViewClicked call. The anonymous
        // listener also keeps a reference to target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_mic_v, "field 'mVoice' and method 'onViewClicked'");
        target.mVoice = Utils.castView(view, R.id.cv_live_mic_v, "field 'mVoice'", CardView.class);
        cvLiveMicVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tv_live_mic_v, "field 'ijk_voice'", TextImageView.class);
        target.mMicImage = Utils.findRequiredViewAsType(source, R.id.iv_live_mic, "field 'mMicImage'", ImageView.class);
        target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tv_live_record, "field 'ijk_record'", TextImageView.class);
        // mSettings is typed as RelativeLayout, so the ijk_settings element in the layout must be
        // that class or a subclass.
        view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mSettings' and method 'onViewClicked'");
        target.mSettings = Utils.castView(view, R.id.ijk_settings, "field 'mSettings'", RelativeLayout.class);
        ijkSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.linear_rec = Utils.findRequiredViewAsType(source, R.id.linear_gif_rec, "field 'linear_rec'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_live_record_h, "field 'mLiveRecordH' and method 'onViewClicked'");
        target.mLiveRecordH = Utils.castView(view, R.id.tv_live_record_h, "field 'mLiveRecordH'", TextImageView.class);
        tvLiveRecordHView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.linearLayout_head, "field 'mLinearHead'", LinearLayout.class);
        // The frame is both stored and clickable. Taps on it reach onViewClicked with frameLayout
        // as clickedView.
        view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
        target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        frameLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'mLinearBottom'", LinearLayout.class);
        target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.live_ll_mic_pic, "field 'mMic_pic'", LinearLayout.class);
        // tvRes and mLiveRecordH are TextImageViews that are themselves clickable. castView checks
        // their type before the listener is attached.
        view = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "field 'tvRes' and method 'onViewClicked'");
        target.tvRes = Utils.castView(view, R.id.tv_live_resolution_h, "field 'tvRes'", TextImageView.class);
        tvLiveResolutionHView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.live_resolution_text, "field 'mResolutionText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cv_live_s_camera, "field 'mPicInPic' and method 'onViewClicked'");
        target.mPicInPic = Utils.castView(view, R.id.cv_live_s_camera, "field 'mPicInPic'", CardView.class);
        cvLiveSCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tv_live_s_camera, "field 'mTvLiveText'", TextImageView.class);
        // Both timers are Chronometer widgets. This binder only assigns them and never starts or
        // stops them.
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time, "field 'mTimer'", Chronometer.class);
        target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time_h, "field 'mLiveVideoTimeH'", Chronometer.class);
        view = Utils.findRequiredView(source, R.id.cv_live_resolution, "field 'mResolution' and method 'onViewClicked'");
        target.mResolution = Utils.castView(view, R.id.cv_live_resolution, "field 'mResolution'", CardView.class);
        cvLiveResolutionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvliveResolution = Utils.findRequiredViewAsType(source, R.id.tv_live_resolution, "field 'mTvliveResolution'", TextImageView.class);
        target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card, "field 'ijk_img_sd'", ImageView.class);
        target.iv_live_cam_id = Utils.findRequiredViewAsType(source, R.id.iv_live_cam_id, "field 'iv_live_cam_id'", ImageView.class);
        target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card_no, "field 'ijk_img_sd_no'", TextImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        // From here down, views are bound purely for clicks. Nothing is assigned on the activity,
        // and the description string names only the method.
        view = Utils.findRequiredView(source, R.id.live_horizontal_screen, "method 'onViewClicked'");
        liveHorizontalScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_vertical_screen, "method 'onViewClicked'");
        liveVerticalScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_galley, "method 'onViewClicked'");
        cvLiveGalleyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_record, "method 'onViewClicked'");
        cvLiveRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_s_mode, "method 'onViewClicked'");
        cvLiveSModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // ijk_back and live_back are distinct ids with separate listeners. Both arrive at the same
        // handler, which can only tell which one was tapped from clickedView.
        view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        ijkBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_live_mic_h, "method 'onViewClicked'");
        llLiveMicHView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_back, "method 'onViewClicked'");
        liveBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_live_shot_h, "method 'onViewClicked'");
        llLiveShotHView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Tears down the bindings made above. Once it returns, this instance is spent and a fresh
     * binder is needed to bind again.
     */
    @Override
    @CallSuper
    public void unbind() {
        LiveJlActivity target = this.target;
        // this.target was nulled by the first call, so reaching this branch means unbind already
        // ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields and listeners are released, so any later call hits the guard
        // above.
        this.target = null;

        // The fields are cleared in the same order they were assigned, leaving the activity with
        // no view references. Any activity code that uses them afterwards will read null.
        target.app_bar = null;
        target.mFunction = null;
        target.mLive = null;
        target.video_view = null;
        target.gifImageView = null;
        target.mProgress = null;
        target.tvSnapshot = null;
        target.mVoice = null;
        target.ijk_voice = null;
        target.mMicImage = null;
        target.ijk_record = null;
        target.mSettings = null;
        target.linear_rec = null;
        target.mLiveRecordH = null;
        target.mLinearHead = null;
        target.frameLayout = null;
        target.mLinearBottom = null;
        target.mMic_pic = null;
        target.tvRes = null;
        target.mResolutionText = null;
        target.mPicInPic = null;
        target.mTvLiveText = null;
        target.mTimer = null;
        target.mLiveVideoTimeH = null;
        target.mResolution = null;
        target.mTvliveResolution = null;
        target.ijk_img_sd = null;
        target.iv_live_cam_id = null;
        target.ijk_img_sd_no = null;
        target.tvTips = null;

        // Each listener holds the activity, so it must go as well as the fields.
        // setOnClickListener(null) removes whatever listener the view holds at this point,
        // including one the activity may have replaced it with.
        tvLiveSnapView.setOnClickListener(null);
        tvLiveSnapView = null;
        cvLiveMicVView.setOnClickListener(null);
        cvLiveMicVView = null;
        ijkSettingsView.setOnClickListener(null);
        ijkSettingsView = null;
        tvLiveRecordHView.setOnClickListener(null);
        tvLiveRecordHView = null;
        frameLayoutView.setOnClickListener(null);
        frameLayoutView = null;
        tvLiveResolutionHView.setOnClickListener(null);
        tvLiveResolutionHView = null;
        cvLiveSCameraView.setOnClickListener(null);
        cvLiveSCameraView = null;
        cvLiveResolutionView.setOnClickListener(null);
        cvLiveResolutionView = null;
        liveHorizontalScreenView.setOnClickListener(null);
        liveHorizontalScreenView = null;
        liveVerticalScreenView.setOnClickListener(null);
        liveVerticalScreenView = null;
        cvLiveGalleyView.setOnClickListener(null);
        cvLiveGalleyView = null;
        cvLiveRecordView.setOnClickListener(null);
        cvLiveRecordView = null;
        cvLiveSModeView.setOnClickListener(null);
        cvLiveSModeView = null;
        ijkBackView.setOnClickListener(null);
        ijkBackView = null;
        llLiveMicHView.setOnClickListener(null);
        llLiveMicHView = null;
        liveBackView.setOnClickListener(null);
        liveBackView = null;
        llLiveShotHView.setOnClickListener(null);
        // This releases the last reference: the binder now refers to neither the activity nor any
        // of its views.
        llLiveShotHView = null;
    }
}

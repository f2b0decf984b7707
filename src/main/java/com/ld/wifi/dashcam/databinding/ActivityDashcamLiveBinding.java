/*
 * Connects the activity_dashcam_live layout to code by looking up fifty-one descendant views once
 * and keeping them in final public fields, so callers reach each view without searching the tree
 * again. Control starts in either inflate overload, which builds the view tree from the layout
 * resource and can add it to a parent, and then passes to bind, which resolves every ID in a fixed
 * order and hands the results to the private constructor. bind can also be called directly on a
 * tree that was inflated some other way. The fields are set once and never reassigned, so an
 * instance holds a fixed set of view references taken at bind time. If any required view is
 * absent, bind throws instead of returning a partly filled binding.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView;
import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.view.DashLineH;
import com.ld.wifi.dashcam.view.DashLineV;
import com.ld.wifi.dashcam.view.LiveFunctionPanelView;
import com.ld.wifi.dashcam.view.LiveMapView;
import com.ld.wifi.dashcam.view.MjpegPreviewView;

import pl.droidsonroids.gif.GifImageView;

/**
 * View binding for {@code activity_dashcam_live.xml}.
 */
public final class ActivityDashcamLiveBinding implements ViewBinding {

    /**
     * The layout's top-level view, kept private and reachable only through getRoot; bind gets it
     * by casting the View it receives, so the layout's root must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below refers to a descendant of rootView that bind found by its R.id.
     * Construction is reached only when every lookup succeeded, so none of these fields is null in
     * a built instance.
     */
    @NonNull
    public final FrameLayout arOverlayContainer;

    @NonNull
    public final ConstraintLayout clCdError;

    @NonNull
    public final TextView clQualityTip;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final GifImageView givDomestic;

    @NonNull
    public final ImageView ivErrorTips;

    @NonNull
    public final ImageView ivErrorTipsClose;

    @NonNull
    public final ImageView ivFullLiveRec;

    @NonNull
    public final ImageView ivFullscreen;

    @NonNull
    public final ImageView ivLiveAdas;

    @NonNull
    public final ImageView ivLiveAdasVertical;

    @NonNull
    public final ImageView ivLiveAr;

    @NonNull
    public final ImageView ivLiveCamId;

    @NonNull
    public final ImageView ivLiveCapture;

    @NonNull
    public final ImageView ivLiveLoading;

    @NonNull
    public final ImageView ivLiveLoadingFail;

    @NonNull
    public final ImageView ivLiveMic;

    @NonNull
    public final ImageView ivLiveMirror;

    @NonNull
    public final ImageView ivLiveMirrorVertical;

    @NonNull
    public final ImageView ivLiveWifiDisconnect;

    @NonNull
    public final LinearLayout layoutThreeInput;

    @NonNull
    public final DashLineH line1F;

    @NonNull
    public final DashLineV line2F;

    @NonNull
    public final LinearLayout linearGifRec;

    @NonNull
    public final LinearLayout linearLayoutBottom;

    @NonNull
    public final LinearLayout linearLayoutHead;

    @NonNull
    public final LinearLayout liveBack;

    @NonNull
    public final LinearLayout liveLlMicPic;

    @NonNull
    public final TextView liveTvVideoTimeH;

    @NonNull
    public final IjkVideoView liveVideo;

    @NonNull
    public final ConstraintLayout llAdasLine;

    @NonNull
    public final LinearLayout llLiveAdas;

    @NonNull
    public final LinearLayout llLiveAr;

    @NonNull
    public final LinearLayout llLiveCapture;

    @NonNull
    public final LinearLayout llLiveGoOpenWifi;

    @NonNull
    public final LinearLayout llLiveLoading;

    @NonNull
    public final LinearLayout llLiveLoadingFail;

    @NonNull
    public final LinearLayout llLiveMirror;

    @NonNull
    public final LinearLayout llLiveRefresh;

    @NonNull
    public final LinearLayout llLiveWifiDisconnect;

    @NonNull
    public final LiveMapView llMap;

    @NonNull
    public final LinearLayout llTipLayout;

    @NonNull
    public final MjpegPreviewView mjpegPreview;

    @NonNull
    public final RelativeLayout rlLiveAdasMirrorVertical;

    @NonNull
    public final RelativeLayout rlLiveProgress;

    @NonNull
    public final TextView tvDdwer;

    @NonNull
    public final TextView tvDipingxianF;

    @NonNull
    public final TextView tvLiveFullText1;

    @NonNull
    public final TextView tvLiveFullText2;

    /**
     * Filled from R.id.tv_live_record_h as an ImageView. The lookup result is cast to this
     * declared type, so the view with that ID in the layout must be an ImageView or a subclass.
     */
    @NonNull
    public final ImageView ivLiveRecordH;

    @NonNull
    public final LiveFunctionPanelView liveFunctionPanel;

    /**
     * Private, so instances come only from bind, which passes views in exactly this parameter
     * order. Adding a view means adding a field, a parameter here, an assignment, and a lookup and
     * argument in bind, all in matching positions. Many neighbouring parameters share a type, so
     * swapping two of them would still compile and wire the wrong views.
     */
    private ActivityDashcamLiveBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout arOverlayContainer,
            @NonNull ConstraintLayout clCdError,
            @NonNull TextView clQualityTip,
            @NonNull FrameLayout frameLayout,
            @NonNull GifImageView givDomestic,
            @NonNull ImageView ivErrorTips,
            @NonNull ImageView ivErrorTipsClose,
            @NonNull ImageView ivFullLiveRec,
            @NonNull ImageView ivFullscreen,
            @NonNull ImageView ivLiveAdas,
            @NonNull ImageView ivLiveAdasVertical,
            @NonNull ImageView ivLiveAr,
            @NonNull ImageView ivLiveCamId,
            @NonNull ImageView ivLiveCapture,
            @NonNull ImageView ivLiveLoading,
            @NonNull ImageView ivLiveLoadingFail,
            @NonNull ImageView ivLiveMic,
            @NonNull ImageView ivLiveMirror,
            @NonNull ImageView ivLiveMirrorVertical,
            @NonNull ImageView ivLiveWifiDisconnect,
            @NonNull LinearLayout layoutThreeInput,
            @NonNull DashLineH line1F,
            @NonNull DashLineV line2F,
            @NonNull LinearLayout linearGifRec,
            @NonNull LinearLayout linearLayoutBottom,
            @NonNull LinearLayout linearLayoutHead,
            @NonNull LinearLayout liveBack,
            @NonNull LinearLayout liveLlMicPic,
            @NonNull TextView liveTvVideoTimeH,
            @NonNull IjkVideoView liveVideo,
            @NonNull ConstraintLayout llAdasLine,
            @NonNull LinearLayout llLiveAdas,
            @NonNull LinearLayout llLiveAr,
            @NonNull LinearLayout llLiveCapture,
            @NonNull LinearLayout llLiveGoOpenWifi,
            @NonNull LinearLayout llLiveLoading,
            @NonNull LinearLayout llLiveLoadingFail,
            @NonNull LinearLayout llLiveMirror,
            @NonNull LinearLayout llLiveRefresh,
            @NonNull LinearLayout llLiveWifiDisconnect,
            @NonNull LiveMapView llMap,
            @NonNull LinearLayout llTipLayout,
            @NonNull MjpegPreviewView mjpegPreview,
            @NonNull RelativeLayout rlLiveAdasMirrorVertical,
            @NonNull RelativeLayout rlLiveProgress,
            @NonNull TextView tvDdwer,
            @NonNull TextView tvDipingxianF,
            @NonNull TextView tvLiveFullText1,
            @NonNull TextView tvLiveFullText2,
            @NonNull ImageView ivLiveRecordH,
            @NonNull LiveFunctionPanelView liveFunctionPanel) {
        // Plain assignments with no checks; the @NonNull guarantees depend on bind having rejected
        // every null lookup first.
        this.rootView = rootView;
        this.arOverlayContainer = arOverlayContainer;
        this.clCdError = clCdError;
        this.clQualityTip = clQualityTip;
        this.frameLayout = frameLayout;
        this.givDomestic = givDomestic;
        this.ivErrorTips = ivErrorTips;
        this.ivErrorTipsClose = ivErrorTipsClose;
        this.ivFullLiveRec = ivFullLiveRec;
        this.ivFullscreen = ivFullscreen;
        this.ivLiveAdas = ivLiveAdas;
        this.ivLiveAdasVertical = ivLiveAdasVertical;
        this.ivLiveAr = ivLiveAr;
        this.ivLiveCamId = ivLiveCamId;
        this.ivLiveCapture = ivLiveCapture;
        this.ivLiveLoading = ivLiveLoading;
        this.ivLiveLoadingFail = ivLiveLoadingFail;
        this.ivLiveMic = ivLiveMic;
        this.ivLiveMirror = ivLiveMirror;
        this.ivLiveMirrorVertical = ivLiveMirrorVertical;
        this.ivLiveWifiDisconnect = ivLiveWifiDisconnect;
        this.layoutThreeInput = layoutThreeInput;
        this.line1F = line1F;
        this.line2F = line2F;
        this.linearGifRec = linearGifRec;
        this.linearLayoutBottom = linearLayoutBottom;
        this.linearLayoutHead = linearLayoutHead;
        this.liveBack = liveBack;
        this.liveLlMicPic = liveLlMicPic;
        this.liveTvVideoTimeH = liveTvVideoTimeH;
        this.liveVideo = liveVideo;
        this.llAdasLine = llAdasLine;
        this.llLiveAdas = llLiveAdas;
        this.llLiveAr = llLiveAr;
        this.llLiveCapture = llLiveCapture;
        this.llLiveGoOpenWifi = llLiveGoOpenWifi;
        this.llLiveLoading = llLiveLoading;
        this.llLiveLoadingFail = llLiveLoadingFail;
        this.llLiveMirror = llLiveMirror;
        this.llLiveRefresh = llLiveRefresh;
        this.llLiveWifiDisconnect = llLiveWifiDisconnect;
        this.llMap = llMap;
        this.llTipLayout = llTipLayout;
        this.mjpegPreview = mjpegPreview;
        this.rlLiveAdasMirrorVertical = rlLiveAdasMirrorVertical;
        this.rlLiveProgress = rlLiveProgress;
        this.tvDdwer = tvDdwer;
        this.tvDipingxianF = tvDipingxianF;
        this.tvLiveFullText1 = tvLiveFullText1;
        this.tvLiveFullText2 = tvLiveFullText2;
        this.ivLiveRecordH = ivLiveRecordH;
        this.liveFunctionPanel = liveFunctionPanel;
    }

    /**
     * Returns the same ConstraintLayout that bind received, which is what the ViewBinding
     * interface exposes to generic callers, for example as the argument to setContentView.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut that inflates with no parent and without attaching. With no parent, the inflater
     * has no container to build layout params from, so the root's own layout_ attributes take
     * effect only once it is added somewhere.
     */
    @NonNull
    public static ActivityDashcamLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it. parent only supplies layout parameters during inflation,
     * and the view is added to it afterwards only when attachToParent is true. Passing
     * attachToParent true with a null parent fails with a NullPointerException at addView.
     */
    @NonNull
    public static ActivityDashcamLiveBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root. With
        // true, the inflater would return parent instead, and bind would then search the wrong
        // tree and cast parent to ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_dashcam_live, parent, false);
        if (attachToParent) {
            // Adding the view by hand after inflation keeps root as the value given to bind, yet
            // the end result is the same attached tree that attachToRoot true would produce.
            parent.addView(root);
        }
        // Every inflate path ends in bind, so missing views are detected the same way whether the
        // tree came from here or from elsewhere.
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed sequence and either returns a complete binding or
     * throws; it never returns null. findChildViewById searches the children of rootView rather
     * than rootView itself, so an ID that is set only on the root is not found.
     */
    @NonNull
    public static ActivityDashcamLiveBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up. It is declared outside the labeled block so
        // that, after a break, it still names the view that was not found.
        int id;
        // A labeled block used as a forward jump. Any failed lookup breaks out to the error path
        // below, while full success returns from inside, so the code after the block runs only on
        // failure.
        missingId: {
        // Each step sets id before its lookup, so the order of these steps decides which ID is
        // reported. If both cl_cd_error and live_video were missing, the error would name
        // cl_cd_error, because its step comes first and the later steps never run.
        id = R.id.ar_overlay_container;
        // The generic return value is cast to the declared local type at this assignment. A view
        // that has this ID but an incompatible class therefore raises ClassCastException here
        // instead of producing null.
        FrameLayout arOverlayContainer = ViewBindings.findChildViewById(rootView, id);
        // A null result means no descendant carries this ID. The break skips all remaining lookups
        // and goes straight to the error path.
        if (arOverlayContainer == null) {
            break missingId;
        }

        id = R.id.cl_cd_error;
        ConstraintLayout clCdError = ViewBindings.findChildViewById(rootView, id);
        if (clCdError == null) {
            break missingId;
        }

        id = R.id.cl_quality_tip;
        TextView clQualityTip = ViewBindings.findChildViewById(rootView, id);
        if (clQualityTip == null) {
            break missingId;
        }

        id = R.id.frameLayout;
        FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
        if (frameLayout == null) {
            break missingId;
        }

        id = R.id.giv_domestic;
        GifImageView givDomestic = ViewBindings.findChildViewById(rootView, id);
        if (givDomestic == null) {
            break missingId;
        }

        id = R.id.iv_error_tips;
        ImageView ivErrorTips = ViewBindings.findChildViewById(rootView, id);
        if (ivErrorTips == null) {
            break missingId;
        }

        id = R.id.iv_error_tips_close;
        ImageView ivErrorTipsClose = ViewBindings.findChildViewById(rootView, id);
        if (ivErrorTipsClose == null) {
            break missingId;
        }

        id = R.id.iv_full_live_rec;
        ImageView ivFullLiveRec = ViewBindings.findChildViewById(rootView, id);
        if (ivFullLiveRec == null) {
            break missingId;
        }

        id = R.id.iv_fullscreen;
        ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
        if (ivFullscreen == null) {
            break missingId;
        }

        id = R.id.iv_live_adas;
        ImageView ivLiveAdas = ViewBindings.findChildViewById(rootView, id);
        if (ivLiveAdas == null) {
            break missingId;
        }

        id = R.id.iv_live_adas_vertical;
        ImageView ivLiveAdasVertical = ViewBindings.findChildViewById(rootView, id);
        if (ivLiveAdasVertical == null) {
            break missingId;
        }

        id = R.id.iv_live_ar;
        ImageView ivLiveAr = ViewBindings.findChildViewById(rootView, id);
        if (ivLiveAr == null) {
            break missingId;
        }

        id = R.id.iv_live_cam_id;
        ImageView ivLiveCamId = ViewBindings.findChildViewById(rootView, id);
        if (ivLiveCamId == null) {
            break missingId;
        }

        id = R.id.iv_live_capture;
        ImageView ivLiveCapture = ViewBindings.findChildViewById(rootView, id);
        if (ivLiveCapture == null) {
            break missingId;
        }

        id = R.id.iv_live_loading;
        ImageView ivLiveLoading = ViewBindings.findChildViewById(rootView, id);
        if (ivLiveLoading == null) {
            break missingId;
        }

        id = R.id.iv_live_loading_fail;
        ImageView ivLiveLoadingFail = ViewBindings.findChildViewById(rootView, id);
        if (ivLiveLoadingFail == null) {
            break missingId;
        }

        id = R.id.iv_live_mic;
        ImageView ivLiveMic = ViewBindings.findChildViewById(rootView, id);
        if (ivLiveMic == null) {
            break missingId;
        }

        id = R.id.iv_live_mirror;
        ImageView ivLiveMirror = ViewBindings.findChildViewById(rootView, id);
        if (ivLiveMirror == null) {
            break missingId;
        }

        id = R.id.iv_live_mirror_vertical;
        ImageView ivLiveMirrorVertical = ViewBindings.findChildViewById(rootView, id);
        if (ivLiveMirrorVertical == null) {
            break missingId;
        }

        id = R.id.iv_live_wifi_disconnect;
        ImageView ivLiveWifiDisconnect = ViewBindings.findChildViewById(rootView, id);
        if (ivLiveWifiDisconnect == null) {
            break missingId;
        }

        id = R.id.layout_three_input;
        LinearLayout layoutThreeInput = ViewBindings.findChildViewById(rootView, id);
        if (layoutThreeInput == null) {
            break missingId;
        }

        id = R.id.line_1_f;
        DashLineH line1F = ViewBindings.findChildViewById(rootView, id);
        if (line1F == null) {
            break missingId;
        }

        id = R.id.line_2_f;
        DashLineV line2F = ViewBindings.findChildViewById(rootView, id);
        if (line2F == null) {
            break missingId;
        }

        id = R.id.linear_gif_rec;
        LinearLayout linearGifRec = ViewBindings.findChildViewById(rootView, id);
        if (linearGifRec == null) {
            break missingId;
        }

        id = R.id.linearLayout_bottom;
        LinearLayout linearLayoutBottom = ViewBindings.findChildViewById(rootView, id);
        if (linearLayoutBottom == null) {
            break missingId;
        }

        id = R.id.linearLayout_head;
        LinearLayout linearLayoutHead = ViewBindings.findChildViewById(rootView, id);
        if (linearLayoutHead == null) {
            break missingId;
        }

        id = R.id.live_back;
        LinearLayout liveBack = ViewBindings.findChildViewById(rootView, id);
        if (liveBack == null) {
            break missingId;
        }

        id = R.id.live_ll_mic_pic;
        LinearLayout liveLlMicPic = ViewBindings.findChildViewById(rootView, id);
        if (liveLlMicPic == null) {
            break missingId;
        }

        id = R.id.live_tv_video_time_h;
        TextView liveTvVideoTimeH = ViewBindings.findChildViewById(rootView, id);
        if (liveTvVideoTimeH == null) {
            break missingId;
        }

        // Each lookup walks the tree under rootView. Binding once and reading the fields
        // afterwards avoids repeating that walk every time a view is used.
        id = R.id.live_video;
        IjkVideoView liveVideo = ViewBindings.findChildViewById(rootView, id);
        if (liveVideo == null) {
            break missingId;
        }

        id = R.id.ll_adas_line;
        ConstraintLayout llAdasLine = ViewBindings.findChildViewById(rootView, id);
        if (llAdasLine == null) {
            break missingId;
        }

        id = R.id.ll_live_adas;
        LinearLayout llLiveAdas = ViewBindings.findChildViewById(rootView, id);
        if (llLiveAdas == null) {
            break missingId;
        }

        id = R.id.ll_live_ar;
        LinearLayout llLiveAr = ViewBindings.findChildViewById(rootView, id);
        if (llLiveAr == null) {
            break missingId;
        }

        id = R.id.ll_live_capture;
        LinearLayout llLiveCapture = ViewBindings.findChildViewById(rootView, id);
        if (llLiveCapture == null) {
            break missingId;
        }

        id = R.id.ll_live_go_open_wifi;
        LinearLayout llLiveGoOpenWifi = ViewBindings.findChildViewById(rootView, id);
        if (llLiveGoOpenWifi == null) {
            break missingId;
        }

        id = R.id.ll_live_loading;
        LinearLayout llLiveLoading = ViewBindings.findChildViewById(rootView, id);
        if (llLiveLoading == null) {
            break missingId;
        }

        id = R.id.ll_live_loading_fail;
        LinearLayout llLiveLoadingFail = ViewBindings.findChildViewById(rootView, id);
        if (llLiveLoadingFail == null) {
            break missingId;
        }

        id = R.id.ll_live_mirror;
        LinearLayout llLiveMirror = ViewBindings.findChildViewById(rootView, id);
        if (llLiveMirror == null) {
            break missingId;
        }

        id = R.id.ll_live_refresh;
        LinearLayout llLiveRefresh = ViewBindings.findChildViewById(rootView, id);
        if (llLiveRefresh == null) {
            break missingId;
        }

        id = R.id.ll_live_wifi_disconnect;
        LinearLayout llLiveWifiDisconnect = ViewBindings.findChildViewById(rootView, id);
        if (llLiveWifiDisconnect == null) {
            break missingId;
        }

        id = R.id.ll_map;
        LiveMapView llMap = ViewBindings.findChildViewById(rootView, id);
        if (llMap == null) {
            break missingId;
        }

        id = R.id.ll_tip_layout;
        LinearLayout llTipLayout = ViewBindings.findChildViewById(rootView, id);
        if (llTipLayout == null) {
            break missingId;
        }

        id = R.id.mjpeg_preview;
        MjpegPreviewView mjpegPreview = ViewBindings.findChildViewById(rootView, id);
        if (mjpegPreview == null) {
            break missingId;
        }

        id = R.id.rl_live_adas_mirror_vertical;
        RelativeLayout rlLiveAdasMirrorVertical = ViewBindings.findChildViewById(rootView, id);
        if (rlLiveAdasMirrorVertical == null) {
            break missingId;
        }

        id = R.id.rl_live_progress;
        RelativeLayout rlLiveProgress = ViewBindings.findChildViewById(rootView, id);
        if (rlLiveProgress == null) {
            break missingId;
        }

        id = R.id.tv_ddwer;
        TextView tvDdwer = ViewBindings.findChildViewById(rootView, id);
        if (tvDdwer == null) {
            break missingId;
        }

        id = R.id.tv_dipingxian_f;
        TextView tvDipingxianF = ViewBindings.findChildViewById(rootView, id);
        if (tvDipingxianF == null) {
            break missingId;
        }

        id = R.id.tv_live_full_text1;
        TextView tvLiveFullText1 = ViewBindings.findChildViewById(rootView, id);
        if (tvLiveFullText1 == null) {
            break missingId;
        }

        id = R.id.tv_live_full_text2;
        TextView tvLiveFullText2 = ViewBindings.findChildViewById(rootView, id);
        if (tvLiveFullText2 == null) {
            break missingId;
        }

        id = R.id.tv_live_record_h;
        ImageView ivLiveRecordH = ViewBindings.findChildViewById(rootView, id);
        if (ivLiveRecordH == null) {
            break missingId;
        }

        // The last required view; reaching the return below means every earlier lookup returned
        // non-null.
        id = R.id.v_live_function_panel;
        LiveFunctionPanelView liveFunctionPanel = ViewBindings.findChildViewById(rootView, id);
        if (liveFunctionPanel == null) {
            break missingId;
        }

        // Casts the received View to ConstraintLayout, which throws ClassCastException if the
        // layout's root is of another type, then passes the locals in constructor parameter order.
        return new ActivityDashcamLiveBinding((ConstraintLayout) rootView, arOverlayContainer, clCdError,
                clQualityTip, frameLayout, givDomestic, ivErrorTips, ivErrorTipsClose, ivFullLiveRec,
                ivFullscreen, ivLiveAdas, ivLiveAdasVertical, ivLiveAr, ivLiveCamId, ivLiveCapture,
                ivLiveLoading, ivLiveLoadingFail, ivLiveMic, ivLiveMirror, ivLiveMirrorVertical,
                ivLiveWifiDisconnect, layoutThreeInput, line1F, line2F, linearGifRec, linearLayoutBottom,
                linearLayoutHead, liveBack, liveLlMicPic, liveTvVideoTimeH, liveVideo, llAdasLine,
                llLiveAdas, llLiveAr, llLiveCapture, llLiveGoOpenWifi, llLiveLoading, llLiveLoadingFail,
                llLiveMirror, llLiveRefresh, llLiveWifiDisconnect, llMap, llTipLayout, mjpegPreview,
                rlLiveAdasMirrorVertical, rlLiveProgress, tvDdwer, tvDipingxianF, tvLiveFullText1,
                tvLiveFullText2, ivLiveRecordH, liveFunctionPanel);
        }

        // Reached only after a break. getResourceName turns the numeric id into its full
        // package:type/entry name so the message is readable, and it throws
        // Resources.NotFoundException for an id these resources do not know. Naming this local the
        // same as the label is legal, because labels and variables live in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning null, makes a missing view fail at bind time with
        // the layout ID in the message, rather than as a later null dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

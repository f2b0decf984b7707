// Stand-in for the app's build of dkplayer's player controller with the SR dashboard (dkplayer
// is not on Maven Central). Only the members the app calls: its switches, the SR overlay
// container and switch button, and the listener of its buttons.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.VideoListener;

public class CarLifeNoDownloadStandardVideoController extends StandardVideoController {
    private final RelativeLayout srRootView;
    private final ImageView srSwitchBtn;
    private VideoListener videoListener;
    private boolean visibleEdit = true;
    private int ijkOrExo;
    private boolean srFeature;
    private boolean srShowDefaultImg;
    private boolean videoHadGpsInfo;
    private boolean isLocalVideo;

    public CarLifeNoDownloadStandardVideoController(Context context) {
        super(context);
        srRootView = new RelativeLayout(context);
        addView(srRootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        srSwitchBtn = new ImageView(context);
        srSwitchBtn.setVisibility(View.GONE);
        addView(srSwitchBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public VideoListener getVideoListener() {
        return videoListener;
    }

    public void setVisibleEdit(boolean visibleEdit) {
        this.visibleEdit = visibleEdit;
    }

    /** 0 = IJK engine, 1 = Exo engine. */
    public void setIjkOrExo(int ijkOrExo) {
        this.ijkOrExo = ijkOrExo;
    }

    /** Shows the SR synthesis button. */
    public void setSRFeature(boolean srFeature) {
        this.srFeature = srFeature;
    }

    public void setSRShowDefaultImg(boolean srShowDefaultImg) {
        this.srShowDefaultImg = srShowDefaultImg;
    }

    public void setVideoHadGpsInfo(boolean videoHadGpsInfo) {
        this.videoHadGpsInfo = videoHadGpsInfo;
        srSwitchBtn.setVisibility(videoHadGpsInfo ? View.VISIBLE : View.GONE);
    }

    public void setIsLocalVideo(boolean isLocalVideo) {
        this.isLocalVideo = isLocalVideo;
    }

    public ImageView getSrSwitchBtn() {
        return srSwitchBtn;
    }

    /** The container the SR dashboard components are laid into. */
    public RelativeLayout getSrRootView() {
        return srRootView;
    }
}

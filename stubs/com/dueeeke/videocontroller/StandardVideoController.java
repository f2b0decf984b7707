// Stand-in for the app's build of dkplayer's StandardVideoController (dkplayer is not on Maven
// Central). Only the members the app calls: the edit, download, voice and live switches, the
// play-state and mute listeners, and the play, refresh and complete views the callers hide.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class StandardVideoController extends FrameLayout {
    /** Told when the stream plays, fails and completes. */
    public interface PlayStateListener {
        void playIng();

        void playError();

        void playComplete();
    }

    /** Told when the mute button is switched. */
    public interface OnIsMuteListener {
        void onMuteChanged(boolean isMute);
    }

    public final ImageView mPlayButton;
    public final ImageView mRefreshButton;
    public final LinearLayout mCompleteContainer;
    private boolean videoEdit;
    private boolean videoDownload;
    private boolean live;
    private int voiceVisibility = View.GONE;
    private int progressDrawable;
    private PlayStateListener playStateListener;
    private OnIsMuteListener muteListener;

    public StandardVideoController(Context context) {
        super(context);
        mPlayButton = new ImageView(context);
        mRefreshButton = new ImageView(context);
        mCompleteContainer = new LinearLayout(context);
        mCompleteContainer.setVisibility(View.GONE);
        addView(mPlayButton);
        addView(mRefreshButton);
        addView(mCompleteContainer);
    }

    public void setVideoEdit(boolean videoEdit) {
        this.videoEdit = videoEdit;
    }

    public void setVideoDownload(boolean videoDownload) {
        this.videoDownload = videoDownload;
    }

    /** A live stream: no seeking and no completion. */
    public void setLive() {
        this.live = true;
    }

    public void setPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void setOnIsMuteListener(OnIsMuteListener listener) {
        this.muteListener = listener;
    }

    public void setVoiceVisible(int visibility) {
        this.voiceVisibility = visibility;
    }

    public void setProgressDrawable(Context context, int resId) {
        this.progressDrawable = resId;
    }

    /** The video view's play state: playing (IjkVideoView.STATE_PLAYING) is told to the play-state listener. */
    public void setPlayState(int playState) {
        if (playState == com.dueeeke.videoplayer.player.IjkVideoView.STATE_PLAYING && playStateListener != null) {
            playStateListener.playIng();
        }
    }

    /** Shows the controls over the picture. */
    public void show() {
        setVisibility(View.VISIBLE);
    }
}

package com.jalnenor.indexplayer.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ContextUtils;
import unnamed.TimeUtils;

/**
 * Base of the index player's controllers: inflates getLayoutId() into controllerView, holds the
 * view it controls (mediaPlayer), the show/lock flags and the progress and auto-hide runnables.
 */
public abstract class BaseVideoController extends FrameLayout {
    protected View controllerView;
    protected MediaPlayerControl mediaPlayer;
    protected boolean showing;
    protected boolean locked;
    protected int defaultTimeout = 4000;
    protected int currentPlayState;
    protected int currentPlayerState;

    /** Hides the controls after the auto-hide delay. */
    protected final Runnable fadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    /** Refreshes the progress views once a second while playing. */
    protected final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            int position = updateProgress();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                postDelayed(this, 1000 - (position % 1000));
            }
        }
    };

    public BaseVideoController(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    protected void initViews() {
        controllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    protected abstract int getLayoutId();

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setPlayState(int playState) {
        currentPlayState = playState;
    }

    public void setPlayerState(int playerState) {
        currentPlayerState = playerState;
    }

    public void resetHideTimer() {
    }

    /** Auto-hide and single tap end here; a controller that names it hideController gets it. */
    public void hideControls() {
        hideController();
    }

    public void showController() {
    }

    public void hideController() {
    }

    protected int updateProgress() {
        return 0;
    }

    public boolean onBackPressed() {
        return false;
    }

    protected void togglePlay() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    protected void toggleFullScreen() {
        if (mediaPlayer == null) {
            return;
        }
        Activity activity = ContextUtils.findActivity(getContext());
        if (mediaPlayer.isFullScreen()) {
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mediaPlayer.stopFullScreen();
        } else {
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            mediaPlayer.startFullScreen();
        }
    }

    /** A position in ms as "mm:ss" ("h:mm:ss" from one hour on). */
    protected String formatTime(int timeMs) {
        return TimeUtils.formatTime(timeMs);
    }

    /** The clock shown in the full-screen top bar, "HH:mm". */
    protected String getCurrentSystemTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }
}

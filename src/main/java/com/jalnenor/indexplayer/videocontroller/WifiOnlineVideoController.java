/*
 * Draws play, seek, time, lock, mute, edit and full-screen controls over a player and keeps them
 * in step with what the player reports. The player pushes play states through setPlayState and
 * screen modes through setPlayerState, and these switch which widgets are visible. updateProgress
 * redraws the bars and time labels from the position and from a duration taken from the live
 * value, the last valid value cached here, or a fallback set by the caller, in that order. A
 * second set of controls outside this view can be attached with bindExternalControls; they share
 * the same seek and click handlers and receive the same updates. The shared flags showing, locked,
 * isLive and externalControls decide what each show or hide does, and mute, play-state and
 * super-resolution events go to optional listeners.
 */
package com.jalnenor.indexplayer.videocontroller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnenor.indexplayer.R;
import com.jalnenor.indexplayer.videoplayer.controller.GestureVideoController;

import unnamed.ContextUtils;
import unnamed.LogUtils;
import unnamed.TimeUtils;
import unnamed.VideoSRListener;

/**
 * Registers itself as the click listener for every button and as the change listener for both seek
 * bars, so onClick tells buttons apart by view id and the SeekBar callbacks serve either bar.
 */
public class WifiOnlineVideoController extends GestureVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected ImageView backButton;
    public ImageView playButton;
    protected ImageView fullscreenButton;
    protected SeekBar seekBar;
    private ImageView thumbView;
    protected TextView totalTimeView;
    protected TextView currTimeView;
    protected ImageView lockButton;
    private ImageView batteryView;
    private BatteryReceiver batteryReceiver;
    protected MarqueeTextView titleView;
    private ImageView startPlayButton;
    public ImageView replayButton;
    public ImageView refreshButton;
    protected ImageView voiceButton;
    private ImageView externalVoiceButton;
    protected ImageView srSwitchButton;
    private ProgressBar loadingView;
    private ProgressBar bottomProgress;
    private TextView systemTimeView;
    protected LinearLayout bottomContainer;
    public LinearLayout completeContainer;
    protected LinearLayout topContainer;
    private SeekBar externalSeekBar;
    private TextView externalCurrTimeView;
    private TextView externalTotalTimeView;
    private ImageView externalPlayButton;
    private ImageView externalFullscreenButton;

    protected LinearLayout srSwitchBtn;

    protected RelativeLayout srRootView;
    protected View view50;
    protected View view20;
    /**
     * True while a finger is on a seek bar. updateProgress returns 0 and draws nothing then, so
     * the playing position does not pull the thumb back during a drag.
     */
    private boolean seeking;

    private static final String LOG_TAG = "ExoDurationTrace";
    private static final String DURATION_PLACEHOLDER = "--:--";
    /**
     * Sentinel duration meaning unknown. isValidDuration rejects it along with every other
     * non-positive value.
     */
    private static final long TIME_UNSET = -9223372036854775807L;
    /**
     * Wall-clock start of the current timing window, where 0 means none has started. In that case
     * logPlaybackState reports elapsedMs as -1, and logDurationState starts a window.
     */
    private long timingStartMs = 0L;
    /**
     * Long.MIN_VALUE makes the first invalid reading after a reset always count as a change, so it
     * is logged.
     */
    private long lastDurationMs = Long.MIN_VALUE;
    private long lastLogMs = 0L;
    /**
     * Set once the first valid duration is logged, so that message appears once per window until
     * resetTiming clears it.
     */
    private boolean durationValidLogged = false;
   
    /**
     * Controller-side mute flag. It is sent to the mute listener on each play, replay and voice
     * click, and it drives the selected state of the voice buttons.
     */
    private boolean muted;

    /**
     * When true, showing the controls leaves the voice button hidden; hiding still sets it GONE.
     */
    private boolean voiceGone;

    private boolean showBlackFrame;


    public WifiOnlineVideoController(@NonNull Context context) {
        this(context, null);
    }

    public WifiOnlineVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WifiOnlineVideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.externalControls = false;
    }

    /**
     * True once outside controls are bound. The in-view bottom bar then shows only in full screen,
     * and hiding the controls no longer brings back the thin bottom progress bar.
     */
    private boolean externalControls = false;
    /**
     * The value 1 changes three things: start_play gets a click listener, the replay button gets a
     * different icon, and pausing shows the start button instead of hiding it.
     */
    private int source;

    /**
     * source is assigned only after the chained constructors have run.
     */
    public WifiOnlineVideoController(@NonNull Context context, int source) {
        this(context);
        this.externalControls = false;
        this.source = source;
    }

    public WifiOnlineVideoController(@NonNull Context context, int source, boolean externalControls) {
        this(context, source);
        this.externalControls = externalControls;
        this.source = source;
    }


    /**
     * Logs one line with the raw duration, position, buffering, both mute flags and the
     * describeDurationState label. The prepared and playing branches of setPlayState call it.
     */
    private void logPlaybackState(String label) {
        // The first line is logged even when mediaPlayer is null; everything after it needs it.
        if (mediaPlayer == null) {
            Log.i(LOG_TAG, label + " mediaPlayer=null");
            return;
        }
        long raw = mediaPlayer.getDuration();
        long position = mediaPlayer.getCurrentPosition();
        // Reports -1 when no timing window has started.
        long elapsedMs = (timingStartMs > 0L) ? (System.currentTimeMillis() - timingStartMs) : -1L;
        Log.i(LOG_TAG, label
                + " elapsedMs=" + elapsedMs
                + " durationRaw=" + raw
                + " durationValid=" + isValidDuration(raw)
                + " positionRaw=" + position
                + " buffered=" + mediaPlayer.getBufferedPercentage()
                + " controllerMute=" + muted
                + " playerMute=" + mediaPlayer.isMute()
                + " branch=" + describeDurationState(position, raw));
    }

    /**
     * Called when preparing starts. Besides restarting the log window, it clears cachedDurationMs,
     * so a duration cached for an earlier item cannot be shown for the new one. fallbackDurationMs
     * is kept.
     */
    private void resetTiming() {
        timingStartMs = System.currentTimeMillis();
        lastDurationMs = Long.MIN_VALUE;
        lastLogMs = 0L;
        durationValidLogged = false;
        cachedDurationMs = 0L;
    }

    /**
     * updateProgress calls this on each tick with the raw, unresolved duration. The log therefore
     * shows what the player reports, even while the label shows a cached or fallback value.
     * Callers must ensure mediaPlayer is not null.
     */
    private void logDurationState(long duration, long position) {
        if (timingStartMs == 0L) {
            timingStartMs = System.currentTimeMillis();
        }
        long elapsedMs = System.currentTimeMillis() - timingStartMs;
        boolean valid = isValidDuration(duration);
        String currText = currTimeView != null ? currTimeView.getText().toString() : "n/a";
        String totalText = totalTimeView != null ? totalTimeView.getText().toString() : "n/a";
        String branch = describeDurationState(position, duration);

        // The first valid reading in a window is logged once, and the invalid branch is skipped.
        if (valid && !durationValidLogged) {
            durationValidLogged = true;
            Log.i(LOG_TAG, "UI duration became valid"
                    + " elapsedMs=" + elapsedMs
                    + " durationRaw=" + duration
                    + " positionRaw=" + position
                    + " playState=" + currentPlayState
                    + " buffered=" + mediaPlayer.getBufferedPercentage()
                    + " uiCurr=" + currText
                    + " uiTotal=" + totalText
                    + " branch=" + branch);
            return;
        }

        if (!valid) {
            long now = System.currentTimeMillis();
            // Invalid readings are logged at most once per 500 ms unless the raw value changes.
            // With a steady unknown value and ticks every 200 ms, the ticks at 0, 600 and 1200 ms
            // log, and those at 200, 400, 800 and 1000 ms do not.
            if (now - lastLogMs >= 500L || duration != lastDurationMs) {
                lastLogMs = now;
                lastDurationMs = duration;
                Log.i(LOG_TAG, "UI duration still invalid"
                        + " elapsedMs=" + elapsedMs
                        + " durationRaw=" + duration
                        + " positionRaw=" + position
                        + " playState=" + currentPlayState
                        + " buffered=" + mediaPlayer.getBufferedPercentage()
                        + " uiCurr=" + currText
                        + " uiTotal=" + totalText
                        + " branch=" + branch);
            }
        }
    }

    /**
     * Binds start_play only for source 1. It runs at the end of initViews and again from
     * setSource, so a source set later still gets the listener.
     */
    private void bindStartPlayClick() {
        if (startPlayButton != null && source == 1) {
            startPlayButton.setOnClickListener(this);
        }
    }

    /**
     * Writes the given text to both total-time labels, in-view and external, and skips either one
     * if it is absent.
     */
    private void setTitleText(String text) {
        if (totalTimeView != null) {
            totalTimeView.setText(text);
        }
        if (externalTotalTimeView != null) {
            externalTotalTimeView.setText(text);
        }
    }

    /**
     * Last valid duration read from the player. cacheDuration fills it and resetTiming clears it.
     */
    private long cachedDurationMs = 0L;
    /**
     * Caller-supplied duration, used when neither the player nor the cache has a valid one. It is
     * 0 when unset or when an invalid value was given.
     */
    private long fallbackDurationMs = 0L;

    /**
     * Only valid values overwrite the cache, so a later unknown reading keeps the last good one.
     */
    private void cacheDuration(long rawDuration) {
        if (isValidDuration(rawDuration)) {
            cachedDurationMs = rawDuration;
        }
    }

    /**
     * Returns the first valid value among the raw duration, the cache and the fallback. The
     * fallback is either valid or 0, so the result is a valid duration or 0. Example: raw unset,
     * cache 0 and fallback 90000 give 90000, while a raw 120000 beats both.
     */
    private long resolveDuration(long rawDuration) {
        if (isValidDuration(rawDuration)) {
            return rawDuration;
        }
        if (isValidDuration(cachedDurationMs)) {
            return cachedDurationMs;
        }
        return fallbackDurationMs;
    }

    /**
     * States numbered below 2, which include -1, 0 and 1, get the placeholder whatever the
     * duration is. From state 2 on, the resolved duration is formatted.
     */
    private String formatDurationText(long rawDuration) {
        // not prepared yet
        if (currentPlayState < 2) {
            return DURATION_PLACEHOLDER;
        }
        long duration = resolveDuration(rawDuration);
        return formatTime(duration);
    }

    /**
     * The upper bound in isValidDuration means the int cast below cannot overflow. Invalid values,
     * including the 0 that resolveDuration may return, become the placeholder.
     */
    private String formatTime(long duration) {
        if (!isValidDuration(duration)) {
            return DURATION_PLACEHOLDER;
        }
        return formatTime((int) duration);
    }

    /**
     * Names, for the logs, how the UI treats this position and duration pair. A position beyond a
     * valid duration is the case that updateProgress clamps.
     */
    private static String describeDurationState(long position, long duration) {
        if (!isValidDuration(duration)) {
            return "duration_invalid_show_position_and_placeholder";
        }
        if (position < duration) {
            return "position_lt_duration_ok";
        }
        if (position > duration) {
            return "position_gt_duration_clamp";
        }
        return "position_eq_duration";
    }


    protected LinearLayout editLine;
    protected ImageView editButton;
    protected TextView editTimeView;
    private boolean editVisible = true;

    //是否视频剪辑  默认不显示
    private boolean videoEditEnabled = false;
   private boolean srFeatureEnabled =false;
   private boolean srCallbackEnabled =false;

    /**
     * Each of these animation objects is shared by several views that start it.
     */
    private Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dkplayer_anim_alpha_in);
    private Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dkplayer_anim_alpha_out);

    /**
     * editLine is found in initViews(), so this must be called after the views exist.
     */
    public void setVideoEdit(boolean edit) {
        videoEditEnabled = edit;
        // Only the visibility changes here. Later, the idle, preparing and playing states show
        // editLine again only while videoEditEnabled is true, and the error and completion states
        // hide it regardless.
        editLine.setVisibility(videoEditEnabled ? VISIBLE : GONE);
    }

    @Override
    protected void initViews() {
        // Looks up each in-view widget in controllerView and registers this as its listener. The
        // external counterparts stay null until bindExternalControls runs, which is why later code
        // checks them for null.
        super.initViews();
        fullscreenButton = controllerView.findViewById(R.id.fullscreen);
        fullscreenButton.setOnClickListener(this);
        bottomContainer = controllerView.findViewById(R.id.bottom_container);
        topContainer = controllerView.findViewById(R.id.top_container);
        seekBar = controllerView.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeView = controllerView.findViewById(R.id.total_time);
        currTimeView = controllerView.findViewById(R.id.curr_time);

        //backButton
        backButton = controllerView.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        //锁屏
        lockButton = controllerView.findViewById(R.id.lock);
        lockButton.setOnClickListener(this);

        //编辑条
        editButton = controllerView.findViewById(R.id.edit);
        editTimeView = controllerView.findViewById(R.id.edit_time);
        editLine = controllerView.findViewById(R.id.edit_line);
        editLine.setOnClickListener(this);


        thumbView = controllerView.findViewById(R.id.thumb);
        thumbView.setOnClickListener(this);

        //播放暂停
        playButton = controllerView.findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);

        startPlayButton = controllerView.findViewById(R.id.start_play);
        if (source == 1) {
            startPlayButton.setOnClickListener(this);
        }
        loadingView = controllerView.findViewById(R.id.loading);
        bottomProgress = controllerView.findViewById(R.id.bottom_progress);
        //重新播放按钮
        replayButton = controllerView.findViewById(R.id.iv_replay);
        replayButton.setOnClickListener(this);
        completeContainer = controllerView.findViewById(R.id.complete_container);
        completeContainer.setOnClickListener(this);
        if (source == 1) {
            replayButton.setBackground(null);
            replayButton.setBackgroundResource(R.mipmap.icon_play_four_g);
        }
        //标题
        titleView = controllerView.findViewById(R.id.title);
        //系统时间
        systemTimeView = controllerView.findViewById(R.id.sys_time);
        //电池
        batteryView = controllerView.findViewById(R.id.iv_battery);
        // The receiver is created here but registered only while the view is attached to a window.
        batteryReceiver = new BatteryReceiver(batteryView);

        //刷新
        refreshButton = controllerView.findViewById(R.id.iv_refresh);
        refreshButton.setOnClickListener(this);

        //静音按钮
        voiceButton = controllerView.findViewById(R.id.iv_voice);
        voiceButton.setOnClickListener(this);

        // These spacers are made INVISIBLE in full screen, which keeps their space, and GONE in
        // the normal layout, which releases it.
        view50 = controllerView.findViewById(R.id.view_50);
        view20 = controllerView.findViewById(R.id.view_20);
        srRootView = controllerView.findViewById(R.id.sr_parent);
        //超分控件
        srSwitchButton = controllerView.findViewById(R.id.sr_switch_btn_img);
        bindStartPlayClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dkplayer_layout_standard_controller_wifi_online;
    }

    /***************************************** 操作 *****************************/
    public void resetProgress() {
        // Zeroes every bar and current-time label, then recomputes the total label. Below state 2
        // that gives the placeholder; otherwise it gives the cache or fallback when the player's
        // value is unknown or the player is absent.
        bottomProgress.setProgress(0);
        seekBar.setProgress(0);
        if (externalSeekBar != null) {
            externalSeekBar.setProgress(0);
        }
        if (currTimeView != null) {
            currTimeView.setText("00:00");
        }
        if (externalCurrTimeView != null) {
            externalCurrTimeView.setText("00:00");
        }
        setTitleText(formatDurationText(mediaPlayer != null ? mediaPlayer.getDuration() : 0L));
    }

    public void showTitle() {
        titleView.setVisibility(VISIBLE);
    }

    @Override
    public void showController() {
        // Uses defaultTimeout, so controls shown this way hide themselves after that delay.
        showControls(defaultTimeout);
    }

    /**
     * The clock text is refreshed on every call, even when the controls are already showing.
     */
    private void showControls(int timeout) {
        if (systemTimeView != null) {
            systemTimeView.setText(getCurrentSystemTime());
        }
        // The showing flag makes this body run once per show. The callback reschedule below still runs
        // every time, so each call restarts the hide delay.
        if (!showing) {
            // In full screen the lock button always appears, but while locked nothing else does,
            // which leaves a way to unlock.
            if (mediaPlayer.isFullScreen()) {
                lockButton.setVisibility(VISIBLE);
                if (!locked) {
                    showOverlays();
                }
            } else {
                if (!voiceGone)
                    voiceButton.setVisibility(VISIBLE);
                // With outside controls, the in-view bottom bar appears only in full screen.
                if (externalControls) {
                    if (mediaPlayer != null && mediaPlayer.isFullScreen()) {
                        bottomContainer.setVisibility(VISIBLE);
                    } else {
                        bottomContainer.setVisibility(GONE);
                    }
                } else {
                    bottomContainer.setVisibility(VISIBLE);
                }
                bottomContainer.startAnimation(fadeInAnimation);
            }
            // The thin bottom progress bar and the full controls alternate: it is hidden here and
            // shown again in hideController().
            if (!locked && !isLive) {
                bottomProgress.setVisibility(GONE);
                bottomProgress.startAnimation(fadeOutAnimation);
            }
            showing = true;
        }
        removeCallbacks(fadeOutRunnable);
        // A timeout of 0 leaves the controls up until something else hides them.
        if (timeout != 0) {
            postDelayed(fadeOutRunnable, timeout);
        }
    }
    

    @Override
    public void hideController() {
        // Does nothing unless the controls are showing, so repeated calls change nothing.
        if (showing) {
            // In full screen while locked, only the lock button was shown, so only it is hidden.
            if (mediaPlayer.isFullScreen()) {
                //横屏锁屏
                lockButton.setVisibility(GONE);
                //横屏非锁屏
                if (!locked) {
                    hideOverlays();
                }
            } else {
                bottomContainer.setVisibility(GONE);
                voiceButton.setVisibility(GONE);
                bottomContainer.startAnimation(fadeOutAnimation);
            }
            // The thin bar returns only when no outside controls are bound and the stream is
            // neither live nor locked.
            if (!externalControls &&  !isLive && !locked) {

                bottomProgress.setVisibility(VISIBLE);
                bottomProgress.startAnimation(fadeInAnimation);
            }
            showing = false;
        }
    }
    
    /**
     * Full-screen counterpart of the bottom-bar logic in showControls, which also brings in the
     * top bar.
     */
    private void showOverlays() {
        if (externalControls) {
            if (mediaPlayer != null && mediaPlayer.isFullScreen()) {
                bottomContainer.setVisibility(VISIBLE);
            } else {
                bottomContainer.setVisibility(GONE);
            }
        } else {
            bottomContainer.setVisibility(VISIBLE);
        }
        if (!voiceGone) {
            voiceButton.setVisibility(VISIBLE);
        }
        bottomContainer.startAnimation(fadeInAnimation);
        topContainer.setVisibility(VISIBLE);
        topContainer.startAnimation(fadeInAnimation);
    }

    private void hideOverlays() {
        topContainer.setVisibility(GONE);
        topContainer.startAnimation(fadeOutAnimation);
        bottomContainer.setVisibility(GONE);
        voiceButton.setVisibility(GONE);
        bottomContainer.startAnimation(fadeOutAnimation);
    }

    /**
     * Rejects the sentinel, zero, negative values and anything above Integer.MAX_VALUE. The upper
     * bound matters because durations are later cast to int for formatting and seeking.
     */
    private static boolean isValidDuration(long duration) {
        return duration != TIME_UNSET && duration > 0 && duration <= Integer.MAX_VALUE;
    }

    @Override
    protected int updateProgress() {
        // Returns the position in ms as an int. It returns 0 without drawing when there is no
        // player, during a drag, or for live streams. The title is taken from the player on the
        // first tick that finds it empty.
        if (mediaPlayer == null || seeking) return 0;
        if (titleView != null && TextUtils.isEmpty(titleView.getText())) {
            titleView.setText(mediaPlayer.getTitle());
        }
        if (isLive){
            return 0;
        }
        long position = mediaPlayer.getCurrentPosition();
        long rawDuration = mediaPlayer.getDuration();
        cacheDuration(rawDuration);
        long duration = resolveDuration(rawDuration);
        boolean durationValid = isValidDuration(duration);
        // Clamps the time label. With a valid duration the shown position never goes past it, so a
        // position of 125000 with a duration of 120000 shows 120000. Without a valid duration,
        // negative positions show as 0.
        int barPosition = durationValid ? (int) Math.min(position, duration) : (int) Math.max(0, position);

        if (seekBar != null) {
            if (durationValid) {
                seekBar.setEnabled(true);
                // Scales the position to the bar range: position 30000 of duration 120000 on a bar
                // with max 1000 gives 250. The thin bottom bar gets the same value.
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
                bottomProgress.setProgress(pos);
                if (externalSeekBar != null) {
                    externalSeekBar.setProgress(pos);
                    externalSeekBar.setEnabled(true);
                }
            } else {
                // While resolveDuration would give 0, any drag would seek to 0, so the bars are
                // disabled until a usable duration exists.
                seekBar.setEnabled(false);
                if (externalSeekBar != null) {
                    externalSeekBar.setEnabled(false);
                }
            }

            int percent = mediaPlayer.getBufferedPercentage();
            // From 95% on, the secondary progress is set to full. Below that, the percentage is
            // multiplied by 10, so 42% becomes 420.
            if (percent >= 95) {
                //解决缓冲进度不能100%问题 
                seekBar.setSecondaryProgress(seekBar.getMax());
                bottomProgress.setSecondaryProgress(bottomProgress.getMax());
                if (externalSeekBar != null) {
                    externalSeekBar.setSecondaryProgress(seekBar.getMax());
                }
            } else {
                seekBar.setSecondaryProgress(percent * 10);
                bottomProgress.setSecondaryProgress(percent * 10);
                if (externalSeekBar != null) {
                    externalSeekBar.setSecondaryProgress(percent * 10);
                }
            }
        }

        // Logging receives the raw duration, not the resolved one.
        logDurationState(rawDuration, position);

        setTitleText(formatDurationText(rawDuration));
        if (currTimeView != null) {
            // barPosition is an int, so this calls the int overload of formatTime, not the long
            // one that turns invalid values into the placeholder.
            currTimeView.setText(formatTime(barPosition));
        }
        if (externalCurrTimeView != null) {
            externalCurrTimeView.setText(formatTime(barPosition));
        }
        return (int) position;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops both the progress ticks and the auto-hide for the drag; onStopTrackingTouch
        // restarts them.
        seeking = true;
        removeCallbacks(progressRunnable);
        removeCallbacks(fadeOutRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = resolveDuration(mediaPlayer.getDuration());
        // Serves both seek bars and uses this controller's bar max as the scale. Duration 120000,
        // progress 250 and max 1000 seek to 30000. The product is computed in long, so it does not
        // overflow before the division.
        long newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
        mediaPlayer.seekTo((int) newPosition);
        seeking = false;
        post(progressRunnable);
        // Showing the controls again restarts the hide delay that was removed when the drag began.
        showController();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the time labels, as a preview. The actual seek waits until the
        // finger lifts.
        if (!fromUser) return;
        long duration = resolveDuration(mediaPlayer.getDuration());
        long newPosition = (duration * progress) / this.seekBar.getMax();
        if (currTimeView != null) {
            currTimeView.setText(formatTime((int) newPosition));
        }
        if (externalCurrTimeView != null) {
            externalCurrTimeView.setText(formatTime((int) newPosition));
        }
    }

    @Override
    public void setPlayState(int playState) {
        // The parent handles the state first; each case then sets widget visibility for that state
        // number, and the log strings name the states.
        super.setPlayState(playState);
        switch (playState) {
            case 0:
                LogUtils.info("视频流：关闭");
                // hideController runs while locked may still be true, so in full screen a locked
                // controller hides only the lock button before the lock is cleared.
                hideController();
                locked = false;
                lockButton.setSelected(false);
                mediaPlayer.setLock(false);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                if (externalSeekBar != null) {
                    externalSeekBar.setProgress(0);
                    externalSeekBar.setSecondaryProgress(0);
                }
                completeContainer.setVisibility(GONE);
                bottomProgress.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                startPlayButton.setVisibility(VISIBLE);
                thumbView.setVisibility(VISIBLE);
                if (videoEditEnabled) {
                    editLine.setVisibility(VISIBLE);
                }
                break;
            case 3:
                LogUtils.info("视频流：播放");
                logPlaybackState("controller playState=PLAYING");
                showController();
                // Progress ticks start here and in the prepared branch, and the completion branch
                // removes them.
                post(progressRunnable);
                playButton.setSelected(true);
                if (externalPlayButton != null) {
                    externalPlayButton.setSelected(true);
                }
                loadingView.setVisibility(GONE);
                completeContainer.setVisibility(GONE);
                thumbView.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                if (videoEditEnabled) {
                    editLine.setVisibility(VISIBLE);
                }

                if (playStateListener != null) {
                    playStateListener.onPlayStarted();
                }

                // The VideoSRListener callbacks fire only when enabled through setSrCallbackEnabled and a
                // listener is set. setSRFeature does not affect them.
                if (srCallbackEnabled&& videoSrListener != null) {
                    videoSrListener.videoResume();
                }
                break;
            case 4:
                LogUtils.info("视频流：暂停");
                playButton.setSelected(false);
                if (externalPlayButton != null) {
                    externalPlayButton.setSelected(false);
                }

                // For source 1 a paused player shows the start button again as the way to resume.
                if (source == 1) {
                    startPlayButton.setVisibility(VISIBLE);
                } else {
                    startPlayButton.setVisibility(GONE);
                }

                if (srCallbackEnabled&& videoSrListener != null) {
                    videoSrListener.videoPause();
                }
                break;
            case 6:
                LogUtils.info("视频流：缓冲");
                startPlayButton.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                thumbView.setVisibility(GONE);
                break;
            case 7:
                loadingView.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                thumbView.setVisibility(GONE);
                LogUtils.info("视频流：缓冲中");
                break;

            case 1:
                LogUtils.info("视频流：准备");
                // A new preparation restarts the log window and drops the cached duration before
                // any tick can reuse it.
                resetTiming();
                setTitleText(DURATION_PLACEHOLDER);
                Log.i(LOG_TAG, "controller playState=PREPARING");
                completeContainer.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                //是否可以编辑
                LogUtils.debug(String.valueOf(videoEditEnabled));
                if (videoEditEnabled) {
                    editLine.setVisibility(VISIBLE);
                }
                break;
            case 2:
                LogUtils.info("视频流：加载中");
                logPlaybackState("controller playState=PREPARED");
                // At prepare time the thin bar is shown only under the same conditions that show
                // it on hide.
                if (!externalControls && !isLive) {
                    bottomProgress.setVisibility(VISIBLE);
                }
                showController();
                post(progressRunnable);
                playButton.setSelected(true);
                if (externalPlayButton != null) {
                    externalPlayButton.setSelected(true);
                }
                loadingView.setVisibility(GONE);
                completeContainer.setVisibility(GONE);
                thumbView.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                break;
            case -1:
                LogUtils.info("视频流：ERROR");
                startPlayButton.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                thumbView.setVisibility(GONE);
                bottomProgress.setVisibility(GONE);
                topContainer.setVisibility(View.GONE);
                editTimeView.setVisibility(View.GONE);
                editLine.setVisibility(View.GONE);
                if (playStateListener != null) {
                    playStateListener.playError();
                }
                break;
            case 5:
                LogUtils.info("视频流：播放完成");

                hideController();
                removeCallbacks(progressRunnable);
                startPlayButton.setVisibility(GONE);
                editTimeView.setVisibility(GONE);
                editLine.setVisibility(View.GONE);
                thumbView.setVisibility(VISIBLE);
                completeContainer.setVisibility(VISIBLE);
                batteryView.setVisibility(GONE);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                // Gestures are turned back on only when a full-screen lock is being cleared;
                // otherwise gestureEnabled keeps its value.
                if (locked && mediaPlayer.isFullScreen()) {
                    gestureEnabled = true;
                }
                locked = false;
                lockButton.setSelected(false);
                mediaPlayer.setLock(false);
                topContainer.setVisibility(VISIBLE);
                topContainer.startAnimation(fadeInAnimation);
                playButton.setSelected(false);
                if (externalPlayButton != null) {
                    externalPlayButton.setSelected(false);
                }
                // Both bars are pinned to the end, and the external bar uses this bar's max.
                seekBar.setProgress(seekBar.getMax());
                if (externalSeekBar != null) {
                    externalSeekBar.setProgress(seekBar.getMax());
                }
                // The completion labels go through formatDurationText, so an unknown value still
                // falls back to the cache or fallback. The current and total labels get the same
                // string, and onClick compares them to detect the end.
                long completedDuration = (mediaPlayer != null) ? mediaPlayer.getDuration() : 0L;
                cacheDuration(completedDuration);
                long completedResolved = (mediaPlayer != null) ? mediaPlayer.getDuration() : 0L;
                String completedText = formatDurationText(completedResolved);
                setTitleText(completedText);
                if (currTimeView != null) {
                    currTimeView.setText(completedText);
                }
                if (externalCurrTimeView != null) {
                    externalCurrTimeView.setText(completedText);
                }

                if (playStateListener != null) {
                    playStateListener.onPlayCompleted();
                }


                if (srCallbackEnabled&&videoSrListener != null) {
                    videoSrListener.videoStop();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        // The layout for the state is applied first. While locked, the method returns before
        // touching any buttons, so their visibility stays as the lock left it.
        switch (playerState) {
            case 10: // normal
                LogUtils.info("PLAYER_NORMAL");
                Log.i("bieji", "PLAYER_NORMAL");
                applyNormalLayout();
                if (locked) {
                    return;
                }
                // Normal mode fills the parent and turns gestures off.
                setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                gestureEnabled = false;
                fullscreenButton.setSelected(false);
                fullscreenButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                lockButton.setVisibility(View.GONE);
                titleView.setVisibility(INVISIBLE);
                systemTimeView.setVisibility(View.GONE);
                batteryView.setVisibility(View.GONE);
                topContainer.setVisibility(View.GONE);

                break;
            case 11: // full screen
                LogUtils.info("PLAYER_FULL_SCREEN");
                applyFullScreenLayout();
                if (locked) {
                    return;
                }
                gestureEnabled = true;
                backButton.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                systemTimeView.setVisibility(View.VISIBLE);
                batteryView.setVisibility(View.VISIBLE);
                // The lock button and top bar appear only if the controls are already showing.
                if (showing) {
                    lockButton.setVisibility(View.VISIBLE);
                    topContainer.setVisibility(View.VISIBLE);
                } else {
                    lockButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    protected void toggleLock() {
        if (locked) {
            locked = false;
            // showing is cleared before showController() because showControls does nothing while it is true. Without
            // this, unlocking would not redraw the controls.
            showing = false;
            gestureEnabled = true;
            showController();
            lockButton.setSelected(false);
        } else {
            // hideController() runs before locked becomes true, because it hides the overlays only when unlocked.
            hideController();
            locked = true;
            gestureEnabled = false;
            lockButton.setSelected(true);
        }
        // The player learns the final lock state in both branches.
        mediaPlayer.setLock(locked);
    }

    @Override
    protected void onSlideProgress(float deltaX) {
        //如果是直播视频
        if (isLive) {
            // Live streams cannot seek, so a horizontal slide only clears needSeek instead of
            // running the parent's seek logic.
            needSeek = false;
        } else {
            super.onSlideProgress(deltaX);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed while locked, which shows the controls and a tip, and in full screen,
        // which leaves it. Otherwise the parent decides. If no Activity is found, the full-screen
        // exit is skipped.
        if (locked) {
            showController();
            Toast.makeText(getContext(), com.jalnenor.common_constant.R.string.dkplayer_lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }

        Activity activity = ContextUtils.findActivity(getContext());
        if (activity == null) {
            return super.onBackPressed();
        }
        if (mediaPlayer.isFullScreen()) {
            // Orientation is forced to portrait before full screen is left.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mediaPlayer.stopFullScreen();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button shares the full-screen toggle.
        if (id == R.id.fullscreen || id == R.id.back || id == R.id.external_fullscreen) {
            toggleFullScreen();
        } else if (id == R.id.lock) {
            toggleLock();
        } else if (id == R.id.start_play) {
            togglePlay();
        } else if (id == R.id.external_iv_play) {
            // The external play button replays when the current and total labels read the same, as
            // they do after completion. Otherwise it clicks the in-view play button, so both paths
            // share the same handling.
            if (externalTotalTimeView != null && externalCurrTimeView != null) {
                if (externalTotalTimeView.getText().toString().equals(externalCurrTimeView.getText().toString())) {
                    replayButton.callOnClick();
                } else {
                    playButton.callOnClick();
                }
            }
        } else if (id == R.id.iv_play || id == R.id.thumb) {
            // The current mute state is sent again before togglePlay(), so the player keeps it across
            // play/pause.
            if (muteListener != null) {
                muteListener.onMuteChanged(muted);
            }
            togglePlay();
        } else if (id == R.id.iv_replay) {
            // retry restarts the item, and the mute state and the replay callback follow it.
            mediaPlayer.retry();
            if (muteListener != null) {
                muteListener.onMuteChanged(muted);
            }

            if (srCallbackEnabled&& videoSrListener != null) {
                videoSrListener.videoRePlayer();
            }

        } else if (id == R.id.iv_refresh) {
            mediaPlayer.refresh();
        } else if (id == R.id.edit_line) {
            // When editVisible is true, the next click shows the time. Each click flips it, and
            // both paths then write the current position text and pass it to the player.
            if (editVisible) {
                editTimeView.setVisibility(VISIBLE);
                editVisible = !editVisible;
            } else {
                editTimeView.setVisibility(GONE);
                editVisible = true;
            }
            editTimeView.setText(TimeUtils.formatTime(mediaPlayer.getCurrentPosition()));
            mediaPlayer.getVideoEdit(TimeUtils.formatTime(mediaPlayer.getCurrentPosition()));
        } else if (id == R.id.iv_voice || id == R.id.external_iv_voice) {
            // Flips the flag, syncs both voice buttons and reports the new state.
            muted = !muted;
            voiceButton.setSelected(muted);
            if (externalVoiceButton != null) {
                externalVoiceButton.setSelected(muted);
            }
            if (muteListener != null) {
                muteListener.onMuteChanged(muted);
            }
        }
    }


    // 静音监听 player
    public interface OnMuteListener {
        void onMuteChanged(boolean isMute);
    }

    // 播放、结束回调
    public interface PlayStateListener {
        void onPlayStarted();   // 开始播放
        void onPlayCompleted(); // 播放完成
        void playError();        // 播放失败
    }

    // 静音回调
    private OnMuteListener muteListener;

    /**
     * A null listener is ignored, so once set, the mute listener cannot be cleared through this
     * method.
     */
    public void setOnIsMuteListener(OnMuteListener muteListener) {
        if (muteListener != null) {
            this.muteListener = muteListener;
        }


    }

    private PlayStateListener playStateListener;

    public void setPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }


    public void setMuteState(boolean isMute) {
        // Updates only the flag and the in-view button; the external button and the mute listener
        // are not touched.
        muted = isMute;
        voiceButton.setSelected(muted);
    }

    public boolean isMuted() {
        return muted;
    }

    //设置静音按钮显示
    public void setVoiceVisible(int visible) {
        // Takes a View visibility constant. The next show or hide of the controls may change it
        // again.
        voiceButton.setVisibility(visible);
    }

    /**
     * Once setLive sets it, nothing in this class clears it.
     */
    private boolean isLive;

    //设置直播，无进度条模式
    public void setLive() {
        // updateProgress() returns early for live streams, so the hidden bars and times stay frozen.
        isLive = true;
        // Bars and times are hidden, and the refresh button, which calls the player's refresh, is
        // shown.
        bottomProgress.setVisibility(View.GONE);
        seekBar.setVisibility(View.INVISIBLE);
        totalTimeView.setVisibility(View.INVISIBLE);
        currTimeView.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
    }

    public void setVoiceGone(boolean voiceGone) {

        // Takes effect the next time the controls are shown.
        this.voiceGone = voiceGone;
    }

    public void setProgressDrawable(Context context, int resId) {
        // Applies only to the in-view seek bar; applyProgressDrawable covers all three bars.
        Drawable drawable = context.getDrawable(resId);
        seekBar.setProgressDrawable(drawable);
    }

    public RelativeLayout getSrRootView() {
        return srRootView;
    }

    public LinearLayout getSrSwitchBtn() {
        return srSwitchBtn;
    }

    private VideoSRListener videoSrListener = null;

    public void setVideoSRListener(VideoSRListener videoSrListener) {
        this.videoSrListener = videoSrListener;
    }

    public void setFallbackDurationMs(long durationMs) {
        // Invalid input, including the sentinel, stores 0, which resolveDuration treats as no
        // fallback.
        this.fallbackDurationMs = isValidDuration(durationMs)
                ? durationMs
                : 0L;
    }

    public void setIsShowSR(boolean isShowSR) {
        // Only swaps the switch icon; it does not change any flag.
        if (isShowSR == true) {
            srSwitchButton.setImageResource(R.mipmap.ic_open_sr);
        } else {
            srSwitchButton.setImageResource(R.mipmap.ic_close_sr);
        }
    }

    public ImageView getThumb() {
        return thumbView;

    }

    public void setSource(int source) {
        // Rebinds start_play when the new source is 1.
        this.source = source;
        bindStartPlayClick();
    }

    public void setSRFeature(boolean fe) {
        this.srFeatureEnabled = fe;
    }

    public void setSrCallbackEnabled(boolean srFeatureEnabled) {
        // Gates the videoResume, videoPause, videoStop and videoRePlayer callbacks, which also
        // need a listener to be set.
        this.srCallbackEnabled = srFeatureEnabled;
    }

    public void setShowBlackFrame(boolean showBlackFrame,Context context) {
        // Only true sets a background; false leaves the current one in place.
        this.showBlackFrame = showBlackFrame;
        if (showBlackFrame) {
            bottomContainer.setBackground(context.getDrawable(R.drawable.dkplayer_shape_stardard_controller_bottom_bg));
        }
    }

    public void applyFullScreenLayout() {
        // The cast requires topContainer to sit in a FrameLayout. The margin is in pixels, and the
        // spacers become INVISIBLE so they keep their space.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topContainer.getLayoutParams();
        layoutParams.topMargin = 20;
        topContainer.setLayoutParams(layoutParams);
        view50.setVisibility(INVISIBLE);
        view20.setVisibility(INVISIBLE);

    }

    public void applyNormalLayout() {
        // Also hides the bottom bar, which showControls brings back as needed.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topContainer.getLayoutParams();
        layoutParams.topMargin = 0;
        topContainer.setLayoutParams(layoutParams);
        view50.setVisibility(View.GONE);
        view20.setVisibility(View.GONE);

        bottomContainer.setVisibility(View.GONE);

    }

    public void bindExternalControls(View rootView) {
        // The root must contain the external seek bar and the play, full-screen and voice views,
        // because they are used without null checks; the two time labels may be absent. Setting
        // externalControls changes how the in-view bottom bar and the thin bar behave.
        externalSeekBar = rootView.findViewById(R.id.external_seekBar);
        // Both bars share this listener, so the SeekBar callbacks serve either one.
        externalSeekBar.setOnSeekBarChangeListener(this);

        externalCurrTimeView = rootView.findViewById(R.id.external_curr_time);
        externalTotalTimeView = rootView.findViewById(R.id.external_total_time);
        if (externalCurrTimeView != null) {
            externalCurrTimeView.setText(formatTime(0));
        }
        if (externalTotalTimeView != null) {
            externalTotalTimeView.setText(DURATION_PLACEHOLDER);
        }
        externalPlayButton = rootView.findViewById(R.id.external_iv_play);
        externalFullscreenButton = rootView.findViewById(R.id.external_fullscreen);

        externalVoiceButton = rootView.findViewById(R.id.external_iv_voice);

        externalPlayButton.setOnClickListener(this);
        externalFullscreenButton.setOnClickListener(this);
        externalVoiceButton.setOnClickListener(this);
        externalControls = true;
    }

    public void applyProgressDrawable(@NonNull Drawable drawable) {
        // Sets the same Drawable on each bar that exists.
        if (seekBar != null) {
            seekBar.setProgressDrawable(drawable);
        }
        if (bottomProgress != null) {
            bottomProgress.setProgressDrawable(drawable);
        }
        if (externalSeekBar != null) {
            externalSeekBar.setProgressDrawable(drawable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The overload of registerReceiver that takes flags exists from API 26; older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_EXPORTED);
        } else {
            getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the receiver registered on attach; the two calls must stay paired.
        getContext().unregisterReceiver(batteryReceiver);
    }

}

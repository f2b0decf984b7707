/*
 * Drives a video player's on-screen controls. The inherited play-state and player-state callbacks
 * show, hide and reset the top bar, bottom bar, thumbnail, loading bar, completion panel and
 * progress views to match. Clicks and seek-bar drags become calls on mediaPlayer. A posted
 * progressRunnable keeps the progress views current through updateProgress, and fadeOutRunnable
 * hides the controls after a timeout. The inherited flags showing, locked and gestureEnabled
 * decide which bars may appear. A battery receiver runs while the view is attached, and events
 * reach callers through PlayStateListener and OnIsMuteListener.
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.jalnenor.indexplayer.R;
import com.jalnenor.indexplayer.videoplayer.controller.GestureVideoController;

import unnamed.ContextUtils;
import unnamed.LogUtils;
import unnamed.TimeUtils;

/**
 * Handles its own clicks and seek-bar drags: every registered view goes through onClick and every
 * drag through the three seek-bar callbacks.
 */
public class CommunityVideoController extends GestureVideoController implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected LinearLayout editContainer;
    protected SeekBar seekBar;
    protected ImageView editButton;
    protected ImageView downloadButton;
    protected MarqueeTextView titleView;
    protected TextView totalTimeView;
    protected TextView currentTimeView;
    protected ImageView fullscreenButton;
    protected LinearLayout bottomContainer;
    protected LinearLayout topContainer;
    public ImageView refreshButton;

    public ImageView playButton;
    /**
     * 底部播放进度
     */
    private ProgressBar bottomProgress;
    /**
     * 加载loading
     */
    private ProgressBar loadingBar;
    private ImageView thumbView;
    public LinearLayout completeContainer;
    /**
     * 系统时间
     */
    private TextView systemTimeView;
    /**
     * 电量显示
     */
    private ImageView batteryView;

    /**
     * 电量监听器
     */
    private BatteryReceiver batteryReceiver;
    protected ImageView voiceButton;

    protected TextView editTimeView;
    /**
     * seekBar是否在拖动
     */
    private boolean tracking;

    /**
     * Set only by setLive and never cleared here; while true, updateProgress reports no position
     * and sliding gestures do not seek.
     */
    private boolean live;

    /**
     * Local mute flag that this class only passes to muteListener and shows as the voice button's
     * selected state.
     */
    private boolean muted;

    private ImageView startPlayButton;


    public ImageView getThumb() {
        return thumbView;
    }


    /**
     * Only the value 1 is checked: it makes the start button clickable, shows it on pause and
     * swaps the replay button's background.
     */
    private int layoutType;

    public CommunityVideoController(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Runs the one-argument constructor first, so layoutType is assigned only after the superclass
     * constructor has finished.
     */
    public CommunityVideoController(@NonNull Context context, int layoutType) {
        this(context);
        this.layoutType = layoutType;
    }

    public CommunityVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Set by setVideoEdit; the playing, preparing and closed states re-show the edit bar only
     * while this is true.
     */
    private boolean editEnabled = false;
    public CommunityVideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks up each child of controllerView and attaches this class as listener; the rest of the
     * class uses these fields without null checks.
     */
    @Override
    protected void initViews() {
        super.initViews();
        fullscreenButton = controllerView.findViewById(R.id.fullscreen);
        fullscreenButton.setOnClickListener(this);
        bottomContainer = controllerView.findViewById(R.id.bottom_container);
        topContainer = controllerView.findViewById(R.id.top_container);
        seekBar = controllerView.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeView = controllerView.findViewById(R.id.total_time);
        currentTimeView = controllerView.findViewById(R.id.curr_time);
        backButton = controllerView.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        lockButton = controllerView.findViewById(R.id.lock);
        lockButton.setOnClickListener(this);
        editButton = controllerView.findViewById(R.id.edit);
        editTimeView = controllerView.findViewById(R.id.edit_time);
        editContainer = controllerView.findViewById(R.id.edit_line);
        editContainer.setOnClickListener(this);
        downloadButton = controllerView.findViewById(R.id.iv_ijk_download);
        downloadButton.setOnClickListener(this);

        thumbView = controllerView.findViewById(R.id.thumb);
        thumbView.setOnClickListener(this);
        playButton = controllerView.findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        startPlayButton = controllerView.findViewById(R.id.start_play);
        // The start button reacts to clicks only in layout type 1.
        if (layoutType == 1) {
            startPlayButton.setOnClickListener(this);
        }
        loadingBar = controllerView.findViewById(R.id.loading);
        bottomProgress = controllerView.findViewById(R.id.bottom_progress);
        ImageView replayButton = controllerView.findViewById(R.id.iv_replay);
        replayButton.setOnClickListener(this);
        completeContainer = controllerView.findViewById(R.id.complete_container);
        completeContainer.setOnClickListener(this);
        if (layoutType == 1) {
            replayButton.setBackground(null);
            replayButton.setBackgroundResource(R.mipmap.icon_play_four_g);
        }

        titleView = controllerView.findViewById(R.id.title);
        systemTimeView = controllerView.findViewById(R.id.sys_time);
        batteryView = controllerView.findViewById(R.id.iv_battery);
        // Created here, but registered only in onAttachedToWindow and unregistered in
        // onDetachedFromWindow.
        batteryReceiver = new BatteryReceiver(batteryView);
        refreshButton = controllerView.findViewById(R.id.iv_refresh);
        refreshButton.setOnClickListener(this);
        voiceButton = controllerView.findViewById(R.id.iv_voice);
        voiceButton.setOnClickListener(this);
        view50 = controllerView.findViewById(R.id.view_50);
        view20 = controllerView.findViewById(R.id.view_20);
    }

protected ImageView lockButton;

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setVoiceVisible(int state) {
        voiceButton.setVisibility(state);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dkplayer_layout_standard_controller_community;
    }

    /**
     * While locked, back is consumed and only re-shows the controls with a lock tip; in fullscreen
     * it forces portrait and leaves fullscreen; otherwise the base class decides.
     */
    @Override
    public boolean onBackPressed() {
        if (locked) {
            resetHideTimer();
            Toast.makeText(getContext(), com.jalnenor.common_constant.R.string.dkplayer_lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        // Without a hosting activity the orientation cannot be changed, so the base handling is
        // used.
        Activity activity = ContextUtils.findActivity(getContext());
        if (activity == null) {
            return super.onBackPressed();
        }
        if (mediaPlayer.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mediaPlayer.stopFullScreen();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * The base class reacts first, then this controller adjusts its own views for each state named
     * in the log lines below.
     */
    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            // Playing: restarts the auto-hide timer, starts the progress loop and clears the
            // loading, thumbnail, completion and start views.
            case 3:
                //开始更新进度
                LogUtils.info("视频流：播放");
                resetHideTimer();
                post(progressRunnable);
                playButton.setSelected(true);
                loadingBar.setVisibility(GONE);
                completeContainer.setVisibility(GONE);
                thumbView.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                if(editEnabled){
                    editContainer.setVisibility(VISIBLE);
                }
                if (playStateListener != null) {
                    playStateListener.onPlay();
                }
                break;
            // Paused: only layout type 1 shows the start button, whose click toggles play again.
            case 4:
                LogUtils.info("视频流：暂停");
                playButton.setSelected(false);
                if (layoutType == 1) {
                    startPlayButton.setVisibility(VISIBLE);
                }else {
                    startPlayButton.setVisibility(GONE);
                }
                break;
            // Hides the loading bar, while state 6 below shows it.
            case 7:
                loadingBar.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                thumbView.setVisibility(GONE);
                LogUtils.info("视频流：缓冲中");
                break;
            case 6:
                LogUtils.info("视频流：缓冲");
                startPlayButton.setVisibility(GONE);
                loadingBar.setVisibility(VISIBLE);
                thumbView.setVisibility(GONE);
                break;
            case 1:
                LogUtils.info("视频流：准备");
                completeContainer.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                loadingBar.setVisibility(VISIBLE);
                LogUtils.debug(String.valueOf(editEnabled));
                if(editEnabled){
                    editContainer.setVisibility(VISIBLE);
                }
                break;
            case 2:
                LogUtils.info("视频流：加载中");
                startPlayButton.setVisibility(GONE);
                break;
            // Error: hides the spinner, thumbnail, progress, top bar and edit views, then notifies
            // the listener.
            case -1:
                LogUtils.info("视频流：ERROR");
                startPlayButton.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                thumbView.setVisibility(GONE);
                bottomProgress.setVisibility(GONE);
                topContainer.setVisibility(GONE);
                editTimeView.setVisibility(GONE);
                editContainer.setVisibility(GONE);
                if (playStateListener != null) {
                    playStateListener.playError();
                }
                break;
            // Completed: stops the progress loop, shows the thumbnail and replay panel, resets the
            // thin bar and fills the seek bar.
            case 5:
                LogUtils.info("视频流：播放完成");
                hideControls();
                removeCallbacks(progressRunnable);
                startPlayButton.setVisibility(GONE);
                editTimeView.setVisibility(GONE);
                editContainer.setVisibility(GONE);
                thumbView.setVisibility(VISIBLE);
                completeContainer.setVisibility(VISIBLE);
                batteryView.setVisibility(GONE);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                // Gestures are turned back on only if a fullscreen lock had them off; the lock is
                // then cleared in both the controller and the player.
                if (locked && mediaPlayer.isFullScreen()) {
                    gestureEnabled = true;
                }
                locked = false;
                lockButton.setSelected(false);
                mediaPlayer.setLock(false);
                topContainer.setVisibility(VISIBLE);
                topContainer.startAnimation(fadeInAnimation);
                playButton.setSelected(false);
                // Sets the seek bar to its maximum so it reads as finished even if the last
                // progress tick fell short.
                seekBar.setProgress(seekBar.getMax());
                if (playStateListener != null) {
                    playStateListener.onComplete();
                }
                break;
            // Closed: unlocks, zeroes both progress bars and shows the thumbnail with the start
            // button so playback can begin again.
            case 0:
                LogUtils.info("视频流：关闭");
                hideControls();
                locked = false;
                lockButton.setSelected(false);
                mediaPlayer.setLock(false);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                completeContainer.setVisibility(GONE);
                bottomProgress.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                startPlayButton.setVisibility(VISIBLE);
                thumbView.setVisibility(VISIBLE);
                if(editEnabled){
                    editContainer.setVisibility(VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does not call the base class. Normal (10) and fullscreen (11) first fix the margins, then
     * return early while locked, so a locked screen keeps its current visibility.
     */
    @Override
    public void setPlayerState(int playerState) {
        switch (playerState) {
            case 10:
                LogUtils.info("PLAYER_NORMAL");
                Log.i("bieji","PLAYER_NORMAL");
                resetLayoutMargins();
                if (locked) return;
                // Fills the parent again after fullscreen, with gestures off because they run only
                // in fullscreen.
                setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                gestureEnabled = false;
                fullscreenButton.setSelected(false);
                fullscreenButton.setVisibility(VISIBLE);
                backButton.setVisibility(GONE);
                lockButton.setVisibility(GONE);
                titleView.setVisibility(INVISIBLE);
                systemTimeView.setVisibility(GONE);
                batteryView.setVisibility(GONE);
                topContainer.setVisibility(GONE);
                break;
            case 11:
                LogUtils.info("PLAYER_FULL_SCREEN");
                adjustForFullScreen();
                if (locked) return;
                gestureEnabled = true;
                backButton.setVisibility(VISIBLE);
                titleView.setVisibility(VISIBLE);
                systemTimeView.setVisibility(VISIBLE);
                batteryView.setVisibility(VISIBLE);
                // The lock button and top bar appear only if the controls are already showing;
                // otherwise showControls brings them up later.
                if (showing) {
                    lockButton.setVisibility(VISIBLE);
                    topContainer.setVisibility(VISIBLE);
                } else {
                    lockButton.setVisibility(GONE);
                }
                break;
        }
    }

    protected ImageView backButton;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fullscreen || id == R.id.back) {
            toggleFullScreen();
            // The download button is hidden on each fullscreen toggle and is not shown again here.
            downloadButton.setVisibility(GONE);
        } else if (id == R.id.lock) {
            toggleLock();
        } else if (id == R.id.start_play) {
            togglePlay();
        } else if (id == R.id.iv_play || id == R.id.thumb) {
            // Sends the current mute flag to the listener each time play is toggled from the play
            // button or thumbnail.
            if (muteListener != null) {
                muteListener.onMuteChanged(muted);
            }
            togglePlay();
        } else if (id == R.id.iv_replay) {
            mediaPlayer.retry();
            if (muteListener != null) {
                muteListener.onMuteChanged(muted);
            }
        } else if (id == R.id.iv_refresh) {
            mediaPlayer.refresh();
        } else if (id == R.id.edit_line) {
            // When editTimeVisible is true the click shows the time label and sets it false, and
            // the reverse; either way the label and getVideoEdit get the formatted current
            // position.
            if (editTimeVisible) {
                editTimeView.setVisibility(VISIBLE);
                editTimeVisible = false;
            } else {
                editTimeView.setVisibility(GONE);
                editTimeVisible = true;
            }
            editTimeView.setText(TimeUtils.formatTime(mediaPlayer.getCurrentPosition()));
            mediaPlayer.getVideoEdit(TimeUtils.formatTime(mediaPlayer.getCurrentPosition()));
        } else if (id == R.id.iv_ijk_download) {
            mediaPlayer.setVideoDownload();
        } else if (id == R.id.iv_voice) {
            // Only flips the local flag and the icon; what muting does is left to the listener.
            muted = !muted;
            voiceButton.setSelected(muted);
            if (muteListener != null) {
                muteListener.onMuteChanged(muted);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The registerReceiver overload that takes flags exists from API 26; older versions use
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
        // Pairs with the registration in onAttachedToWindow.
        getContext().unregisterReceiver(batteryReceiver);
    }


    /**
     * Shows the controls and restarts the auto-hide countdown with defaultTimeout.
     */
    @Override
    public void resetHideTimer() {
        showControls(defaultTimeout);
    }


    /**
     * Refreshes the clock and, if the controls are hidden, shows the bars for the current mode; it
     * then cancels any pending hide and schedules a new one unless timeout is 0, which keeps the
     * controls up.
     */
    private void showControls(int timeout) {
        if (systemTimeView != null) {
            systemTimeView.setText(getCurrentSystemTime());
        }
        if (!showing) {
            // In fullscreen the lock button always appears, but the bars appear only when
            // unlocked, so a locked screen shows just the lock.
            if (mediaPlayer.isFullScreen()) {
                lockButton.setVisibility(VISIBLE);
                if (!locked) {
                    showBars();
                }
            } else {
                bottomContainer.setVisibility(VISIBLE);
                if (!voiceGone) {
                    voiceButton.setVisibility(VISIBLE);
                }
                bottomContainer.startAnimation(fadeInAnimation);
            }
            // The thin bottom progress bar and the full controls take turns: showing the controls
            // hides it, and hideControls shows it again unless the stream is live.
            if (!locked) {
                if (!live) {
                    bottomProgress.setVisibility(GONE);
                    bottomProgress.startAnimation(fadeOutAnimation);
                }
            }
            showing = true;
        }
        // Cancelling first means repeated calls push the hide back instead of stacking several
        // hides.
        removeCallbacks(fadeOutRunnable);
        if (timeout != 0) {
            postDelayed(fadeOutRunnable, timeout);
        }
    }

    private void showBars() {
        bottomContainer.setVisibility(VISIBLE);
        if (!voiceGone) {
            voiceButton.setVisibility(VISIBLE);
        }
        bottomContainer.startAnimation(fadeInAnimation);
        topContainer.setVisibility(VISIBLE);
        topContainer.startAnimation(fadeInAnimation);
    }

    /**
     * Field initialisers like these run only after the superclass constructor returns.
     */
    private Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dkplayer_anim_alpha_in);
    private Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dkplayer_anim_alpha_out);



    /**
     * The opposite of showControls: hides the bars for the current mode and brings back the thin
     * progress bar unless live or locked; it does nothing if the controls are already hidden.
     */
    @Override
    public void hideControls() {
        if (showing) {
            if (mediaPlayer.isFullScreen()) {
                // Hiding removes the lock button in fullscreen, but the bars are hidden only when
                // unlocked, matching showControls.
                lockButton.setVisibility(GONE);
                if (!locked) {
                    hideTopAndBottom();
                }
            } else {
                bottomContainer.setVisibility(GONE);
                voiceButton.setVisibility(GONE);
                bottomContainer.startAnimation(fadeOutAnimation);
            }
            if (!live) {
                if (!locked) {
                    bottomProgress.setVisibility(VISIBLE);
                    bottomProgress.startAnimation(fadeInAnimation);
                }
            }
            showing = false;
        }
    }

    private void hideTopAndBottom() {
        topContainer.setVisibility(GONE);
        topContainer.startAnimation(fadeOutAnimation);
        bottomContainer.setVisibility(GONE);
        voiceButton.setVisibility(GONE);
        bottomContainer.startAnimation(fadeOutAnimation);
    }

    /**
     * Live streams do not seek, so a sliding gesture clears needSeek instead of passing the delta
     * on.
     */
    @Override
    protected void onSlideProgress(float deltaProgress) {
        if (live) {
            needSeek = false;
        } else {
            super.onSlideProgress(deltaProgress);
        }
    }

    /**
     * Starts true, so the first click on the edit bar shows the time label.
     */
    private boolean editTimeVisible = true;

    private OnIsMuteListener muteListener;

    /**
     * 切换锁定状态
     */
    protected void toggleLock() {
        // Unlocking sets showing to false so resetHideTimer treats the controls as hidden and
        // shows them again. Locking calls hideControls before setting locked, so the bars are
        // still hidden.
        if (locked) {
            locked = false;
            showing = false;
            gestureEnabled = true;
            resetHideTimer();
            lockButton.setSelected(false);
        } else {
            hideControls();
            locked = true;
            gestureEnabled = false;
            lockButton.setSelected(true);
        }
        // Keeps the player's lock flag in step with the controller's.
        mediaPlayer.setLock(locked);
    }

    protected View view50;
    protected View view20;
    /**
     * Moves the voice button down by 90 px and the top bar by 20 px and makes view50 and view20
     * invisible while keeping their space. resetLayoutMargins undoes this, and both cast to
     * FrameLayout.LayoutParams.
     */
    public void adjustForFullScreen() {
        FrameLayout.LayoutParams voicebuttonLayoutParams = (FrameLayout.LayoutParams) voiceButton.getLayoutParams();
        voicebuttonLayoutParams.topMargin = 90;
        voiceButton.setLayoutParams(voicebuttonLayoutParams);
        FrameLayout.LayoutParams topContainerAyoutParams = (FrameLayout.LayoutParams) topContainer.getLayoutParams();
        topContainerAyoutParams.topMargin = 20;
        topContainer.setLayoutParams(topContainerAyoutParams);
        view50.setVisibility(View.INVISIBLE);
        view20.setVisibility(View.INVISIBLE);
    }
    /**
     * Restores zero margins and removes view50 and view20 from the layout with GONE.
     */
    public void resetLayoutMargins() {
        FrameLayout.LayoutParams voicebuttonLayoutParams = (FrameLayout.LayoutParams) voiceButton.getLayoutParams();
        voicebuttonLayoutParams.topMargin = 0;
        voiceButton.setLayoutParams(voicebuttonLayoutParams);

        FrameLayout.LayoutParams topContainerAyoutParams = (FrameLayout.LayoutParams) topContainer.getLayoutParams();
        topContainerAyoutParams.topMargin = 0;
        topContainer.setLayoutParams(topContainerAyoutParams);

        view50.setVisibility(View.GONE);
        view20.setVisibility(View.GONE);
    }

    /**
     * Stops progress updates and auto-hide while dragging, so neither overwrites the bar nor hides
     * it under the finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
        removeCallbacks(progressRunnable);
        removeCallbacks(fadeOutRunnable);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes that updateProgress makes are skipped; only user drags preview the target time.
        if (!fromUser) {
            return;
        }
        // Maps bar progress to a position, multiplying before dividing to keep precision: duration
        // 60000 and progress 250 of max 1000 give 15000.
        long newPosition = (mediaPlayer.getDuration() * progress) / this.seekBar.getMax();
        if (this.currentTimeView != null) {
            currentTimeView.setText(formatTime((int) newPosition));
        }
    }

    /**
     * Seeks once on release, then restarts the progress loop and auto-hide timer that
     * onStartTrackingTouch stopped.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long newPosition = (mediaPlayer.getDuration() * seekBar.getProgress()) / this.seekBar.getMax();
        mediaPlayer.seekTo((int) newPosition);
        tracking = false;
        post(progressRunnable);
        resetHideTimer();
    }

    /**
     * Returns the current position, or 0 while dragging, for a live stream or without a player; it
     * also fills an empty title from the player.
     */
    @Override
    protected int updateProgress() {
        if (mediaPlayer == null || tracking) {
            return 0;
        }
        if (titleView != null && TextUtils.isEmpty(titleView.getText())) {
            titleView.setText(mediaPlayer.getTitle());
        }
        if (live) {
            return 0;
        }
        int position = (int) mediaPlayer.getCurrentPosition();
        int duration = (int) mediaPlayer.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Scales the position to the bar in floating point: 30000 of 120000 with max 1000
                // gives 250.
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
                bottomProgress.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
            int percent = mediaPlayer.getBufferedPercentage();
            // At 95% buffered or more both bars show the buffer as full; otherwise percent * 10 is
            // used, so 40 becomes 400.
            if (percent >= 95) {
                seekBar.setSecondaryProgress(seekBar.getMax());
                bottomProgress.setSecondaryProgress(bottomProgress.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
                bottomProgress.setSecondaryProgress(percent * 10);
            }
        }
        if (totalTimeView != null) {
            totalTimeView.setText(formatTime(duration));
        }
        if (currentTimeView != null) {
            // When position equals duration neither branch runs and the label keeps its last text;
            // a position past the duration shows the duration.
            if (position < duration) {
                currentTimeView.setText(formatTime(position));
            } else if (position > duration) {
                currentTimeView.setText(formatTime(duration));
            }
        }
        return position;
    }

    /**
     * Nothing here resets live; it hides the seek, time and bottom progress views and shows the
     * refresh button.
     */
    public void setLive() {
        live = true;
        bottomProgress.setVisibility(GONE);
        seekBar.setVisibility(INVISIBLE);
        totalTimeView.setVisibility(INVISIBLE);
        currentTimeView.setVisibility(INVISIBLE);
        refreshButton.setVisibility(VISIBLE);
    }

    public void showTitle(){
        titleView.setVisibility(VISIBLE);
    }


    private boolean blackFrame = false;

    /**
     * Only true changes the bottom bar background; false leaves the current background in place.
     */
    public void setShowBlackFrame(boolean blackFrame,Context context) {
        this.blackFrame = blackFrame;
        if (blackFrame) {
            bottomContainer.setBackground(context.getDrawable(R.drawable.dkplayer_shape_stardard_controller_bottom_bg));
        }
    }

    /**
     * When true, showControls and showBars leave the voice button hidden; hiding the controls
     * hides it either way.
     */
    private boolean voiceGone = false;
    public void setVoiceGone(boolean gone){
        voiceGone = gone;
    }

    /**
     * Called from setPlayState: onPlay when playing, onComplete when completed and playError on
     * error.
     */
    public interface PlayStateListener {
        void onPlay();
        void onComplete();
        void playError();
    }

    private PlayStateListener playStateListener;

    public void setPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    public interface OnIsMuteListener {
        void onMuteChanged(boolean isMuted);
    }

    /**
     * A null listener is ignored, so this method cannot clear an existing listener.
     */
    public void setOnIsMuteListener(OnIsMuteListener listener) {
        if (listener != null) {
            this.muteListener = listener;
        }
    }

    /**
     * Sets the flag and icon without notifying the listener, unlike a click on the voice button.
     */
    public void setMuteState(boolean mute) {
        this.muted = mute;
        voiceButton.setSelected(muted);
    }

    /**
     * Also stored in editEnabled, which decides whether later play states show the edit bar again.
     */
    public void setVideoEdit(boolean state) {
        editEnabled = state;
        editContainer.setVisibility(state ? VISIBLE : GONE);
    }

    public void setVideoDownload(boolean state) {
        downloadButton.setVisibility(state ? VISIBLE : GONE);
    }

    /**
     * Each bar gets its own loaded copy of the progress drawable. Half the thumb's width becomes
     * the thumb offset and side padding, so a 24 px thumb gives 12, and a width of -1 (none) gives
     * 0.
     */
    public void setProgressStyle(@DrawableRes int progressStyleRes, @DrawableRes int thumbRes) {
        Drawable progressDrawable = AppCompatResources.getDrawable(getContext(), progressStyleRes);
        Drawable bottomProgressDrawable = AppCompatResources.getDrawable(getContext(), progressStyleRes);
        Drawable thumbDrawable = AppCompatResources.getDrawable(getContext(), thumbRes);
        if (progressDrawable != null) {
            seekBar.setProgressDrawable(progressDrawable);
        }
        if (bottomProgressDrawable != null) {
            bottomProgress.setProgressDrawable(bottomProgressDrawable);
        }
        if (thumbDrawable != null) {
            seekBar.setThumb(thumbDrawable);
            int margin = Math.max(0, thumbDrawable.getIntrinsicWidth() / 2);
            seekBar.setThumbOffset(margin);
            seekBar.setPaddingRelative(margin, seekBar.getPaddingTop(), margin, seekBar.getPaddingBottom());
        }
    }

    /**
     * Unlike setProgressStyle, this changes only the seek bar.
     */
    public void setProgressDrawable(Context context, int resId){
        seekBar.setProgressDrawable(context.getDrawable(resId));
    }
}

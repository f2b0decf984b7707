/*
 * Drives the on-screen controls of a video player. It inflates a controller layout, reflects the
 * player's play and screen states on its buttons, bars and overlays, and sends taps and seek-bar
 * drags back to the player. The inherited player calls setPlayState and setPlayerState, while
 * updateProgress, run through progressRunnable, refreshes the seek bar, the secondary bars and the
 * time labels. showController, hideController and toggleLock share the showing, locked and live
 * flags, which keeps the controls, the thin bottom progress bar and the lock state in step.
 * Optional listeners hear when playback starts, completes or fails and when the mute flag changes,
 * and a battery receiver is registered while the view is attached to a window.
 */
package com.jalnenor.indexplayer.videocontroller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnenor.indexplayer.R;
import com.jalnenor.indexplayer.videoplayer.controller.BaseVideoController;

import unnamed.ContextUtils;
import unnamed.LogUtils;
import unnamed.TimeUtils;

/**
 * Acts as the click listener for the controls wired in initViews and as the seek bar's change
 * listener.
 */
public class StandardVideoControllerPlus extends BaseVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected LinearLayout topContainer;
    protected LinearLayout bottomContainer;

    protected ImageView fullscreenButton;
    protected SeekBar seekBar;
    protected TextView totalTime;
    protected TextView currTime;

    protected ImageView backButton;
    protected ImageView lockButton;
    protected ImageView editIcon;
    protected ImageView downloadButton;
    private ImageView startPlay;
    public ImageView ivPlay;
    private ImageView thumb;
    public LinearLayout completeContainer;
    public ProgressBar loading;
    protected TextView editTime;
    private TextView sysTime;
    private ImageView batteryIcon;
    protected ImageView ivVoice;
    public ImageView ivRefresh;
    private ImageView ivBack;
    /**
     * 顶部标题
     */
    protected MarqueeTextView titleView;

    private ProgressBar bottomProgress;

    /**
     * True while the user drags the seek bar; updateProgress returns early during that time so the
     * periodic refresh does not pull the thumb away from the finger.
     */
    private boolean seeking;

    /**
     * Each animation instance is shared by every container it is started on; field initializers
     * run after the superclass constructor, so getContext() is already available here.
     */
    private Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dkplayer_anim_alpha_in);
    private Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dkplayer_anim_alpha_out);
    private PlayStateListener playStateListener;

    protected LinearLayout editLine;
    private boolean videoEditEnabled;
    /**
     * Toggle for the edit-line button: true means the next tap shows the edit time label, and
     * false means it hides it.
     */
    private boolean editVisible = true;
    private boolean fullscreenEnabled = true;
    /**
     * When false, the start image, the loading spinner and the completion panel stay hidden in the
     * states that would otherwise show them.
     */
    private boolean showLockedLoad = true;
    /**
     * Set only by setLive and never cleared; it stops position updates and keeps the thin bottom
     * progress bar from reappearing.
     */
    private boolean live;

    private BatteryReceiver batteryReceiver;

    public StandardVideoControllerPlus(@NonNull Context context) {
        this(context, null);
    }

    public StandardVideoControllerPlus(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoControllerPlus(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dkplayer_layout_standard_controller_plus;
    }

    /**
     * Resolves every view the other methods touch from controllerView after super.initViews(), so
     * those methods assume this has already run; the replay button is kept only as a local because
     * nothing else refers to it.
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
        totalTime = controllerView.findViewById(R.id.total_time);
        currTime = controllerView.findViewById(R.id.curr_time);
        backButton = controllerView.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        lockButton = controllerView.findViewById(R.id.lock);
        editIcon = controllerView.findViewById(R.id.edit);
        editTime = controllerView.findViewById(R.id.edit_time);
        editLine = controllerView.findViewById(R.id.edit_line);
        editLine.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        downloadButton = controllerView.findViewById(R.id.iv_ijk_download);
        downloadButton.setOnClickListener(this);
        thumb = controllerView.findViewById(R.id.thumb);
        thumb.setOnClickListener(this);
        ivPlay = controllerView.findViewById(R.id.iv_play);
        ivPlay.setOnClickListener(this);
        startPlay = controllerView.findViewById(R.id.start_play);
        loading = controllerView.findViewById(R.id.loading);
        bottomProgress = controllerView.findViewById(R.id.bottom_progress);

        ImageView ivReplay = controllerView.findViewById(R.id.iv_replay);
        ivReplay.setOnClickListener(this);

        completeContainer = controllerView.findViewById(R.id.complete_container);
        completeContainer.setOnClickListener(this);

        titleView = controllerView.findViewById(R.id.title);
        sysTime = controllerView.findViewById(R.id.sys_time);
        batteryIcon = controllerView.findViewById(R.id.iv_battery);
        // The receiver is created once here and is then registered and unregistered along with
        // window attachment.
        batteryReceiver = new BatteryReceiver(batteryIcon);

        ivRefresh = controllerView.findViewById(R.id.iv_refresh);
        ivRefresh.setOnClickListener(this);

        ivVoice = controllerView.findViewById(R.id.iv_voice);
        ivVoice.setOnClickListener(this);
        ivBack = controllerView.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
    }

    /**
     * Maps each play state number, named by the log line of its case, to a set of visibility
     * changes; numbers outside the listed cases reach only the superclass. Every case hides the
     * start image except 0, which can show it, and cases 3, 5 and -1 also notify playStateListener
     * when one is set.
     */
    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            // Reset for a closed stream: clears the lock on both this controller and the player,
            // zeroes both bars so the next video starts from an empty track, and shows the
            // thumbnail again.
            case 0:
                LogUtils.info("视频流：关闭");
                hideController();
                locked = false;
                lockButton.setSelected(false);
                mediaPlayer.setLock(false);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                completeContainer.setVisibility(GONE);
                bottomProgress.setVisibility(GONE);
                loading.setVisibility(GONE);
                if (showLockedLoad) {
                    startPlay.setVisibility(VISIBLE);
                } else {
                    loading.setVisibility(GONE);
                }
                thumb.setVisibility(VISIBLE);
                if (videoEditEnabled) {
                    editLine.setVisibility(VISIBLE);
                }
                break;
            case 1:
                LogUtils.info("视频流：准备");
                completeContainer.setVisibility(GONE);
                startPlay.setVisibility(GONE);
                if (showLockedLoad) {
                    loading.setVisibility(VISIBLE);
                } else {
                    loading.setVisibility(GONE);
                }
                LogUtils.debug(String.valueOf(videoEditEnabled));
                if (videoEditEnabled) {
                    editLine.setVisibility(VISIBLE);
                }
                break;
            case 2:
                LogUtils.info("视频流：加载中");
                startPlay.setVisibility(GONE);
                break;
            // Playback has begun: post(progressRunnable) starts the progress refresh that state 5
            // and seek-bar dragging later cancel with removeCallbacks.
            case 3:
                LogUtils.info("视频流：播放");
                showController();
                post(progressRunnable);
                ivPlay.setSelected(true);
                loading.setVisibility(GONE);
                completeContainer.setVisibility(GONE);
                thumb.setVisibility(GONE);
                startPlay.setVisibility(GONE);
                if (videoEditEnabled) {
                    editLine.setVisibility(VISIBLE);
                }
                if (playStateListener != null) {
                    playStateListener.onPlayStarted();
                }
                break;
            case 4:
                LogUtils.info("视频流：暂停");
                ivPlay.setSelected(false);
                startPlay.setVisibility(GONE);
                break;
            case 7:
                startPlay.setVisibility(GONE);
                loading.setVisibility(GONE);
                thumb.setVisibility(GONE);
                LogUtils.info("视频流：缓冲中");
                break;
            case 6:
                LogUtils.info("视频流：缓冲");
                startPlay.setVisibility(GONE);
                if (showLockedLoad) {
                    loading.setVisibility(VISIBLE);
                } else {
                    loading.setVisibility(GONE);
                }
                thumb.setVisibility(GONE);
                break;
            // Completion: the refresh is cancelled, the lock is released on both sides, the seek
            // bar is pinned at its maximum and the top container fades in over the thumbnail.
            case 5:
                LogUtils.info("视频流：播放完成");
                hideController();
                removeCallbacks(progressRunnable);
                startPlay.setVisibility(GONE);

                editTime.setVisibility(GONE);
                editLine.setVisibility(GONE);
                thumb.setVisibility(VISIBLE);

                if (showLockedLoad) {
                    completeContainer.setVisibility(VISIBLE);
                } else {
                    completeContainer.setVisibility(GONE);
                }
                batteryIcon.setVisibility(GONE);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                locked = false;
                lockButton.setSelected(false);
                mediaPlayer.setLock(false);
                topContainer.setVisibility(VISIBLE);
                topContainer.startAnimation(fadeInAnimation);
                ivPlay.setSelected(false);
                seekBar.setProgress(seekBar.getMax());
                if (playStateListener != null) {
                    playStateListener.onPlayCompleted();
                }
                break;
            // Error: hides the playback overlays, the top container and the edit views, and leaves
            // the lock and any posted refresh as they are.
            case -1:
                LogUtils.info("视频流：ERROR");
                startPlay.setVisibility(GONE);
                loading.setVisibility(GONE);
                thumb.setVisibility(GONE);
                bottomProgress.setVisibility(GONE);
                topContainer.setVisibility(GONE);
                editTime.setVisibility(GONE);
                editLine.setVisibility(GONE);
                if (playStateListener != null) {
                    playStateListener.playError();
                }
                break;
        }
    }

    /**
     * Handles two screen modes, 10 logged as normal and 11 as full screen; any other value changes
     * nothing, and the superclass is not called. In full screen while locked it returns before
     * touching any view.
     */
    @Override
    public void setPlayerState(int playerState) {
        switch (playerState) {
            case 10:
                ivBack.setVisibility(GONE);
                LogUtils.info("PLAYER_NORMAL");
                // Makes the controller fill its parent in normal mode; the fullscreen button comes
                // back only if setFullscreen has not turned it off.
                setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                fullscreenButton.setSelected(false);
                if (fullscreenEnabled) {
                    fullscreenButton.setVisibility(VISIBLE);
                } else {
                    fullscreenButton.setVisibility(GONE);
                }
                backButton.setVisibility(View.VISIBLE);
                lockButton.setVisibility(GONE);
                titleView.setVisibility(INVISIBLE);
                sysTime.setVisibility(GONE);
                batteryIcon.setVisibility(GONE);
                topContainer.setVisibility(GONE);
                break;
            case 11:
                LogUtils.info("PLAYER_FULL_SCREEN");
                if (locked) return;
                fullscreenButton.setSelected(true);
                fullscreenButton.setVisibility(GONE);
                backButton.setVisibility(View.VISIBLE);
                titleView.setVisibility(VISIBLE);
                sysTime.setVisibility(VISIBLE);
                batteryIcon.setVisibility(GONE);

                // The lock button stays hidden in both branches; the top container appears only
                // when the controls are already showing, so entering full screen with hidden
                // controls does not bring up the top bar.
                if (showing) {
                    lockButton.setVisibility(GONE);
                    topContainer.setVisibility(VISIBLE);
                } else {
                    lockButton.setVisibility(GONE);
                }
                break;
        }
    }

    public ImageView getThumb() {
        return thumb;
    }

    /**
     * 设置返回按钮的可见性
     */
    public void setIvBackVisibility(boolean isVisibility) {
        if (isVisibility) {
            ivBack.setVisibility(VISIBLE);
        } else {
            ivBack.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and unregistered on every detach, so the two calls must stay
        // paired; the battery-changed broadcast is sticky, so the receiver also gets the current
        // state as soon as it is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getContext().registerReceiver(batteryReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_EXPORTED);
        } else {
            getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unregisterReceiver throws for a receiver that was never registered, so this relies on
        // onAttachedToWindow having run first.
        getContext().unregisterReceiver(batteryReceiver);
    }

    /**
     * Unlocking sets showing to false before showController so the show path runs in full and
     * redraws the containers. Locking calls hideController before setting locked, so
     * hideController still sees the unlocked state and brings back the thin bottom progress bar.
     */
    protected void toggleLock() {
        if (locked) {
            locked = false;
            showing = false;
            showController();
            lockButton.setSelected(false);
        } else {
            hideController();
            locked = true;
            lockButton.setSelected(true);
        }
        // The player receives the final lock state after either branch.
        mediaPlayer.setLock(locked);
    }

    /**
     * Returns the current position, or 0 when there is no player, when the user is seeking or when
     * the stream is live. An empty title is filled from the player before the live check, so live
     * streams still get a title.
     */
    @Override
    protected int updateProgress() {
        if (mediaPlayer == null || seeking) {
            return 0;
        }
        if (titleView != null) {
            if (TextUtils.isEmpty(titleView.getText())) {
                titleView.setText(mediaPlayer.getTitle());
            }
        }
        if (live) {
            return 0;
        }
        int position = (int) mediaPlayer.getCurrentPosition();
        int duration = (int) mediaPlayer.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Scales the position onto the bar's range in floating point. For example,
                // position 30000 of duration 120000 on a bar with max 1000 gives 250; a duration
                // of 0 or less disables the seek bar and skips the division.
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
                bottomProgress.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
            int percent = mediaPlayer.getBufferedPercentage();
            // The secondary bars use percent * 10, which fills the track only when the bar's max
            // is 1000; from 95 percent up they are set straight to their maximums.
            if (percent >= 95) { // 缓冲接近完成时按已满显示
                seekBar.setSecondaryProgress(seekBar.getMax());
                bottomProgress.setSecondaryProgress(bottomProgress.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
                bottomProgress.setSecondaryProgress(percent * 10);
            }
        }

        if (totalTime != null) {
            totalTime.setText(formatTime(duration));
        }
        if (currTime != null) {
            // When the position equals the duration, neither branch runs and the label keeps its
            // last text; a position past the duration is shown as the duration.
            if (position < duration) {
                currTime.setText(formatTime(position));
            } else if (position > duration) {
                currTime.setText(formatTime(duration));
            }
        }
        return position;
    }

    @Override
    public void showController() {
        showControllerView(defaultTimeout);
    }

    /**
     * Updates the clock label on every call, but the show work runs only when the controls are
     * hidden. In full screen both containers appear unless the controller is locked, and otherwise
     * only the bottom one does. showing becomes true even when the lock kept everything hidden,
     * and the thin progress bar is swapped out only when the controller is neither locked nor
     * live.
     */
    private void showControllerView(int timeout) {
        if (sysTime != null) {
            sysTime.setText(getCurrentSystemTime());
        }
        if (!showing) {
            if (mediaPlayer.isFullScreen()) {
                if (!locked) {
                    showTopAndBottom();
                }
            } else {
                bottomContainer.setVisibility(VISIBLE);
                bottomContainer.startAnimation(fadeInAnimation);
            }
            if (!locked && !live) {
                bottomProgress.setVisibility(GONE);
                bottomProgress.startAnimation(fadeOutAnimation);
            }
            showing = true;
        }
        // Any pending auto-hide is cancelled on every call, even when the controls are already
        // showing, so each call restarts the hide delay. A timeout of 0 keeps them shown.
        removeCallbacks(fadeOutRunnable);
        if (timeout != 0) {
            postDelayed(fadeOutRunnable, timeout);
        }
    }

    @Override
    public void hideController() {
        // Does nothing when the controls are not marked as showing; the thin progress bar returns
        // only when the controller is neither live nor locked.
        if (showing) {
            if (mediaPlayer.isFullScreen()) {
                hideTopAndBottom();
            } else {
                bottomContainer.setVisibility(GONE);
                bottomContainer.startAnimation(fadeOutAnimation);
            }
            if (!live && !locked) {
                bottomProgress.setVisibility(VISIBLE);
                bottomProgress.startAnimation(fadeInAnimation);
            }
            showing = false;
        }
    }

    public void showTitle() {
        titleView.setVisibility(VISIBLE);
    }

    /**
     * Dispatches by view id. The mute listener receives the current muted flag before play toggles
     * and after a replay, not only when the voice button flips it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fullscreen || id == R.id.back) {
            toggleFullScreen();
            // Reads the full screen state after toggleFullScreen, so the download button is shown
            // only when the toggle has entered full screen; this replaces any earlier
            // setVideoDownload choice.
            if (mediaPlayer.isFullScreen()) {
                downloadButton.setVisibility(View.VISIBLE);
            } else {
                downloadButton.setVisibility(View.GONE);
            }
        } else if (id == R.id.lock) {
            toggleLock();
        } else if (id == R.id.iv_play || id == R.id.thumb) {
            if (muteListener != null) {
                muteListener.onMuteChanged(muted);
            }
            togglePlay();
        } else if (id == R.id.iv_replay) {
            mediaPlayer.retry();
            if (muteListener != null) {
                muteListener.onMuteChanged(muted);
            }
        } else if (id == R.id.iv_refresh) {// 直播模式下显示的刷新按钮
            mediaPlayer.refresh();
        } else if (id == R.id.edit_line) {
            // editVisible flips so that alternate taps show and hide the edit label; every tap,
            // whether it shows or hides, writes the current position formatted by TimeUtils both
            // to the label and to the player's getVideoEdit call.
            if (editVisible) {
                editTime.setVisibility(VISIBLE);
                editVisible = !editVisible;
            } else {
                editTime.setVisibility(GONE);
                editVisible = true;
            }
            editTime.setText(TimeUtils.formatTime(mediaPlayer.getCurrentPosition()));
            mediaPlayer.getVideoEdit(TimeUtils.formatTime(mediaPlayer.getCurrentPosition()));
        } else if (id == R.id.iv_ijk_download) {
            mediaPlayer.setVideoDownload();
        } else if (id == R.id.iv_voice) {
            muted = !muted;
            ivVoice.setSelected(muted);
            if (muteListener != null) {
                muteListener.onMuteChanged(muted);
            }
        } else if (id == R.id.iv_back) {
            toggleFullScreen();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignores changes that do not come from the user, such as those set by updateProgress;
        // during a drag it previews the target time in currTime without seeking.
        if (!fromUser) {
            return;
        }

        // Multiplies before dividing so that integer division does not round small products to
        // zero; for example, duration 200000 and progress 250 on max 1000 give 50000.
        long newPosition = (mediaPlayer.getDuration() * progress) / this.seekBar.getMax();
        if (currTime != null) {
            currTime.setText(formatTime((int) newPosition));
        }
    }

    /**
     * Stops the periodic refresh and the pending auto-hide so that neither moves the thumb nor
     * hides the controls during a drag.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
        removeCallbacks(progressRunnable);
        removeCallbacks(fadeOutRunnable);
    }

    /**
     * Seeks to the same scaled position previewed in onProgressChanged, clears seeking before
     * reposting the refresh, and restarts the hide delay through showController.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = mediaPlayer.getDuration();
        long newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
        mediaPlayer.seekTo((int) newPosition);
        seeking = false;
        post(progressRunnable);
        showController();
    }

    /**
     * While locked, the press is consumed and only shows the controls and a tip. Otherwise, with a
     * host activity in full screen, it forces portrait and leaves full screen, again consuming the
     * press; any other case goes to the superclass.
     */
    @Override
    public boolean onBackPressed() {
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
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mediaPlayer.stopFullScreen();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Stores the choice so that later returns to normal mode still honour it, and applies it at
     * once.
     */
    public void setFullscreen(boolean enabled) {
        fullscreenEnabled = enabled;
        fullscreenButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setVideoDownload(boolean enabled) {
        downloadButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    /**
     * The stored flag makes play states 0, 1 and 3 show the edit line again; completion and error
     * hide it regardless of the flag.
     */
    public void setVideoEdit(boolean enabled) {
        videoEditEnabled = enabled;
        editLine.setVisibility(enabled ? VISIBLE : GONE);
    }

    /**
     * One-way switch into live mode: hides the progress bars and time labels and shows the refresh
     * button, after which updateProgress returns 0 once the title step is done.
     */
    public void setLive() {
        live = true;
        bottomProgress.setVisibility(GONE);
        seekBar.setVisibility(View.INVISIBLE);
        totalTime.setVisibility(View.INVISIBLE);
        currTime.setVisibility(View.INVISIBLE);
        ivRefresh.setVisibility(View.VISIBLE);
    }


    public void setProgressDrawable(Context context, int resId) {

    }

    public void setPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    /**
     * Called directly from setPlayState on the same thread: onPlayStarted on state 3,
     * onPlayCompleted on state 5 and playError on state -1.
     */
    public interface PlayStateListener {
        void onPlayStarted();

        void onPlayCompleted();

        void playError();
    }

    /**
     * Sets the flag that setPlayState reads; it affects only later state changes, not views
     * already shown.
     */
    public void setIsShowLockedLoad(boolean isShowLockedLoad) {
        this.showLockedLoad = isShowLockedLoad;
    }

    private OnMuteListener muteListener;

    /**
     * A null argument is ignored, so once a listener is set it cannot be cleared through this
     * method.
     */
    public void setOnIsMuteListener(OnMuteListener muteListener) {
        if (muteListener != null) {
            this.muteListener = muteListener;
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and passes it through unchanged.
     */
    public void setVoiceVisible(int visible) {
        ivVoice.setVisibility(visible);
    }

    /**
     * Flipped only by the voice button; its value is reported to muteListener from several click
     * paths.
     */
    private boolean muted;

    public interface OnMuteListener {
        void onMuteChanged(boolean isMute);
    }

    /**
     * Called only in full screen; both containers start the same fade-in animation instance.
     */
    private void showTopAndBottom() {
        bottomContainer.setVisibility(VISIBLE);
        bottomContainer.startAnimation(fadeInAnimation);
        topContainer.setVisibility(VISIBLE);
        topContainer.startAnimation(fadeInAnimation);
    }

    private void hideTopAndBottom() {
        topContainer.setVisibility(View.GONE);
        topContainer.startAnimation(fadeOutAnimation);
        bottomContainer.setVisibility(GONE);
        bottomContainer.startAnimation(fadeOutAnimation);
    }
}

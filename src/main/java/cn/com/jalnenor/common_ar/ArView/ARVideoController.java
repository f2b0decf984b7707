/*
 * Draws and drives the playback controls laid over a video player: a top title bar, a bottom
 * control bar, a thin bottom progress bar, centre start, replay and refresh buttons, and an
 * optional external bottom bar that the host attaches through initExternalBottomView. The
 * superclass reports player changes through setPlayState and setPlayerState and calls
 * updateProgress repeatedly; updateProgress copies position, duration and buffer level into every
 * progress widget this controller holds. The flag bottomMode is set by a constructor or by
 * initExternalBottomView. It decides whether the inner bottom bar appears outside full screen and
 * whether the thin progress bar comes back when the controls hide. The flags showing, locked,
 * isSeeking and isLive are shared across the class and gate which bars appear and when progress
 * may be written. Setters that touch views work only after initViews has looked those views up.
 */
package cn.com.jalnenor.common_ar.ArView;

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
import android.util.TypedValue;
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnenor.indexplayer.R;
import com.jalnenor.indexplayer.videocontroller.BatteryReceiver;
import com.jalnenor.indexplayer.videocontroller.MarqueeTextView;
import com.jalnenor.indexplayer.videoplayer.controller.GestureVideoController;
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView;
import com.dalterex.libs.ui.TplDataGroupView;

import unnamed.ContextUtils;
import unnamed.TimeUtils;
import unnamed.Logger4;
import unnamed.LogHelper;

/**
 * 系统视频控制器
 */
public class ARVideoController extends GestureVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private boolean showEnabled = true;
    //声音
    private boolean isMute;
    /**
     * 底部底部控制栏（播放暂停、全屏缩放、进度、时长）
     */
    protected LinearLayout bottomContainer;
    protected ImageView fullscreenButton;
    protected SeekBar seekBar;
    protected TextView totalTime, currTime;

    /**
     * 标题栏（返回、标题、电池电量、时间等）
     */
    protected LinearLayout topContainer;
    /**
     * 返回按钮
     * 只在全屏的时候显示
     */
    protected ImageView backButton;
    /**
     * 标题
     */
    protected MarqueeTextView titleView;
    /**
     * 系统时间
     */
    private TextView sysTimeView;
    /**
     * 电池电量
     */
    private ImageView batteryIcon;
    /**
     * Built in initViews around the battery icon, registered in onAttachedToWindow and
     * unregistered in onDetachedFromWindow, so each attach must be paired with one detach.
     */
    private BatteryReceiver batteryReceiver;
    //中心开始播放按钮
    public LinearLayout completeContainer;
    private ImageView startPlayButton;
    //中心加载进度条
    private ProgressBar loadingBar;
    //底部进度条
    private ProgressBar bottomProgress;
    //播放器在window上面时锁屏布局
    protected ImageView lockButton;
    /**
     * 底部编辑按钮
     */
    protected ImageView editButton;
    protected ImageView downloadButton;
    protected TextView editTime;
    protected LinearLayout editLine;
    /**
     * Kept so that the IDLE, PLAYING and PREPARING states can show the edit line again after
     * COMPLETED or ERROR has hidden it.
     */
    private boolean videoEditEnabled;
    /**
     * 循环播放
     */
    public ImageView replayButton;
    /**
     * 中心 重新加载按钮
     */
    public ImageView refreshButton;
    /**
     * 中心图片
     */
    private ImageView thumbView;

    /**
     * Each animation object is shared, so the same instance can be started on the top and bottom
     * containers at once.
     */
    private Animation alphaInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dkplayer_anim_alpha_in);
    private Animation alphaOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dkplayer_anim_alpha_out);

    public ImageView getThumb() {
        return thumbView;
    }

    public TplDataGroupView getTplDataView() {
        return tplDataView;
    }

    /**
     * Looked up in initViews by an id from the same resource module that supplies the layout
     * returned by getLayoutId.
     */
    public TplDataGroupView tplDataView;
    /**
     * 是否为直播
     */
    private boolean isLive;
    /**
     * True while the user drags either seek bar. In that time updateProgress returns 0 without
     * writing any widget, so the player's position cannot pull the thumb away from the finger.
     */
    private boolean isSeeking;
    /**
     * 底部比例线
     */
    protected View view50, view20;

    /**
     * Margins in layout params are in pixels, so the top bar moves down 20 px. The ratio lines
     * become INVISIBLE here, which keeps their space, but GONE in normal mode. The cast needs the
     * top bar's parent to be a FrameLayout.
     */
    public void setFullScreenLayout() {
        FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) topContainer.getLayoutParams();
        ll.topMargin = 20;
        topContainer.setLayoutParams(ll);
        view50.setVisibility(View.INVISIBLE);
        view20.setVisibility(View.INVISIBLE);
    }

    /**
     * Also hides the inner bottom bar. setPlayerState calls this before it checks locked, so it
     * runs even while the controls are locked.
     */
    public void setNormalLayout() {
        FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) topContainer.getLayoutParams();
        ll.topMargin = 0;
        topContainer.setLayoutParams(ll);
        view50.setVisibility(View.GONE);
        view20.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
    }

    /**
     * Nothing in this class sets isLive back to false. After this call, updateProgress stops once
     * the title is filled, hideController no longer restores the thin bar, and onSlideProgress
     * cancels gesture seeks.
     */
    public void setLive() {
        isLive = true;
        bottomProgress.setVisibility(View.GONE);
        seekBar.setVisibility(View.INVISIBLE);
        totalTime.setVisibility(View.INVISIBLE);
        currTime.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
    }

    /**
     * 是否显示黑色背景
     */
    private boolean showBlackFrame = false;

    /*底部显示模式(与播放器模式不同)*/
    private int playerMode;
    /**
     * 是否为底部栏：true=底部，false=顶部
     */
    private boolean bottomMode = false;

    /**
     * Goes through the chain of constructors down to the three-argument super constructor, with
     * null attrs and style 0. It then records the mode, where 1 gives the start button a click
     * listener, swaps the replay icon and shows the start button on pause.
     */
    public ARVideoController(Context context, int playerMode) {
        this(context);
        this.playerMode = playerMode;
        this.bottomMode = false;  // 默认为顶部栏
    }

    public ARVideoController(Context context, int playerMode, boolean bottomMode) {
        this(context);
        this.playerMode = playerMode;
        this.bottomMode = bottomMode;
    }

    /**
     * Each bar gets its own mutated copy, so a state or level change on one bar does not show on
     * another that shares the drawable. The maximum height is 3 dp converted to pixels; on a
     * display with density 3.0 that is 9 px.
     */
    private static void styleSeekBar(@Nullable SeekBar bar, @NonNull Drawable drawable) {
        if (bar == null) return;
        bar.setProgressDrawable(copyDrawable(drawable));
        bar.setThumbOffset(0);
        bar.setMaxHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, bar.getResources().getDisplayMetrics()));
    }

    /**
     * Only the full-screen path of hideController calls this, and only while unlocked.
     */
    private void hideBars() {
        topContainer.setVisibility(GONE);
        topContainer.startAnimation(alphaOutAnim);
        bottomContainer.setVisibility(GONE);
        bottomContainer.startAnimation(alphaOutAnim);
    }

    /**
     * newDrawable from the constant state gives a separate instance. Without a constant state the
     * original itself is mutated and returned, so every bar styled from that drawable shares the
     * one object.
     */
    private static Drawable copyDrawable(@NonNull Drawable drawable) {
        Drawable.ConstantState cs = drawable.getConstantState();
        Drawable d = cs != null ? cs.newDrawable() : drawable;
        return d.mutate();
    }

    public ARVideoController(@NonNull Context context) {
        this(context, null);
    }

    public ARVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every other constructor ends here.
     */
    public ARVideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A duration of 0 keeps the controls up with no automatic fade. The system time is refreshed
     * on every call, even when the controls are already showing; the show branch runs only on a
     * hidden-to-shown change.
     */
    private void showControlPanel(int duration) {
        if (sysTimeView != null) {
            sysTimeView.setText(getCurrentSystemTime());
        }

        if (!showing) {
            // In full screen the lock button always appears, but the bars appear only when
            // unlocked, so a locked screen shows nothing but the lock.
            if (mediaPlayer.isFullScreen()) {
                lockButton.setVisibility(View.VISIBLE);
                if (!locked) {
                    showBars();
                }
            } else {
                // 底部模式：仅当全屏时显示底部栏
                if (bottomMode) {
                    if (mediaPlayer != null && mediaPlayer.isFullScreen()) {
                        bottomContainer.setVisibility(View.VISIBLE);
                    } else {
                        bottomContainer.setVisibility(View.GONE);
                    }
                } else {
                    // 顶部模式：始终显示底部栏
                    bottomContainer.setVisibility(View.VISIBLE);
                }
                bottomContainer.startAnimation(alphaInAnim);
            }

            // The thin progress bar gives way to the full bar while the controls are up.
            // hideController reverses this.
            if (!locked && !isLive) {
                bottomProgress.setVisibility(View.GONE);
                bottomProgress.startAnimation(alphaOutAnim);
            }
            showing = true;
        }
        // The old fade is removed first, so repeated calls push the timeout back instead of
        // queuing several hides.
        removeCallbacks(fadeOutRunnable);
        if (duration != 0) {
            postDelayed(fadeOutRunnable, duration);
        }
    }

    /**
     * The bottom bar follows the same bottomMode rule as in showControlPanel. In the shown code
     * this method runs only in full screen, so in bottom mode the inner bar appears here.
     */
    private void showBars() {
        // 底部模式：仅当全屏时显示底部栏
        if (bottomMode) {
            if (mediaPlayer != null && mediaPlayer.isFullScreen()) {
                bottomContainer.setVisibility(View.VISIBLE);
            } else {
                bottomContainer.setVisibility(View.GONE);
            }
        } else {
            // 顶部模式：始终显示底部栏
            bottomContainer.setVisibility(View.VISIBLE);
        }
        bottomContainer.startAnimation(alphaInAnim);

        topContainer.setVisibility(View.VISIBLE);
        topContainer.startAnimation(alphaInAnim);
    }

    @Override
    public void showController() {
        // Uses the superclass's defaultTimeout as the delay before the controls fade out.
        showControlPanel(defaultTimeout);
    }

    @Override
    public void hideController() {
        // Does nothing when the controls are already hidden. Outside full screen only the bottom
        // bar is hidden, and the top bar is left as it is.
        if (showing) {
            if (mediaPlayer.isFullScreen()) {
                lockButton.setVisibility(View.GONE);
                if (!locked) {
                    hideBars();
                }
            } else {
                bottomContainer.setVisibility(View.GONE);
                bottomContainer.startAnimation(alphaOutAnim);
            }
            // 底部模式下不显示内置进度条，由外部 SeekBar 显示进度
            if (!bottomMode && !isLive && !locked) {
                // Bottom mode never brings the thin bar back.
                bottomProgress.setVisibility(View.VISIBLE);
                bottomProgress.startAnimation(alphaInAnim);
            }
            showing = false;
        }
    }

    @Override
    protected void initViews() {
        // Runs first so that controllerView exists, inflated from getLayoutId, before any lookup.
        // Every id below must be in that layout, or the listener calls on a null result throw.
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
        lockButton.setOnClickListener(this);
        editButton = controllerView.findViewById(R.id.edit);
        editTime = controllerView.findViewById(R.id.edit_time);
        editLine = controllerView.findViewById(R.id.edit_line);
        editLine.setOnClickListener(this);
        downloadButton = controllerView.findViewById(R.id.iv_ijk_download);
        downloadButton.setOnClickListener(this);
        thumbView = controllerView.findViewById(R.id.thumb);
        thumbView.setOnClickListener(this);
        playButton = controllerView.findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        // When playerMode is not 1, this button gets no click listener here.
        startPlayButton = controllerView.findViewById(R.id.start_play);
        //四G大厅
        if (playerMode == 1) {
            startPlayButton.setOnClickListener(this);
        }
        loadingBar = controllerView.findViewById(R.id.loading);
        bottomProgress = controllerView.findViewById(R.id.bottom_progress);
        replayButton = controllerView.findViewById(R.id.iv_replay);
        replayButton.setOnClickListener(this);
        completeContainer = controllerView.findViewById(R.id.complete_container);
        completeContainer.setOnClickListener(this);
        // In playerMode 1 the replay button swaps its background for the mode's own icon.
        if (playerMode == 1) {
            replayButton.setBackground(null);
            replayButton.setBackgroundResource(R.mipmap.icon_play_four_g);
        }
        titleView = controllerView.findViewById(R.id.title);
        sysTimeView = controllerView.findViewById(R.id.sys_time);
        batteryIcon = controllerView.findViewById(R.id.iv_battery);
        // The receiver gets the icon it is meant to update from battery broadcasts.
        batteryReceiver = new BatteryReceiver(batteryIcon);

        refreshButton = controllerView.findViewById(R.id.iv_refresh);
        refreshButton.setOnClickListener(this);

        view50 = controllerView.findViewById(R.id.view_50);
        view20 = controllerView.findViewById(R.id.view_20);
        tplDataView = controllerView.findViewById(cn.com.jalnenor.common_sr.R.id.tpl_data_view2);


    }

    /**
     * Checks run in order. Locked swallows back, shows the controls and a tip. With no host
     * activity, the superclass decides. In full screen, back forces portrait, leaves full screen
     * and is consumed. Otherwise the superclass decides.
     */
    @Override
    public boolean onBackPressed() {
        if (locked) {
            showController();
            Toast.makeText(getContext(), com.jalnenor.common_constant.R.string.dkplayer_lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        Activity activity = ContextUtils.findActivity(getContext());
        if (activity == null) return super.onBackPressed();
        if (mediaPlayer.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mediaPlayer.stopFullScreen();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return cn.com.jalnenor.common_sr.R.layout.dkplayer_layout_ar_controller;
    }

    /**
     * Affects only the inner seek bar, and sets the drawable itself rather than a copy.
     */
    public void setProgressDrawable(Context context, int id) {
        seekBar.setProgressDrawable(context.getDrawable(id));
    }

    /**
     * In bottom mode the thin bottomProgress is left unstyled, because hideController never shows
     * it in that mode. Each seek bar gets its own copy through styleSeekBar, and a null bar is
     * skipped.
     */
    public void setSeekBarDrawable(@NonNull Drawable drawable) {
        if (bottomMode) {
            styleSeekBar(externalSeekBar, drawable);
            styleSeekBar(seekBar, drawable);
            return;
        }
        styleSeekBar(seekBar, drawable);
        styleSeekBar(externalSeekBar, drawable);
        if (bottomProgress != null) {
            bottomProgress.setProgressDrawable(copyDrawable(drawable));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // From API 26 the flag-taking overload is used with RECEIVER_EXPORTED. Older releases use
        // the two-argument form. Battery-changed is a sticky broadcast, so the icon gets the
        // current level as soon as the receiver is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_EXPORTED);
        } else {
            getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    /**
     * Latches that keep each diagnostic log to one line. Entering PLAYING resets all three, and
     * initExternalBottomView also resets extNullLogged.
     */
    private boolean stuckLogged = false;
    private boolean extNullLogged = false;
    private boolean zeroDurLogged = false;

    @Override
    protected int updateProgress() {
        if (mediaPlayer == null || isSeeking) {
            return 0;
        }
        // The title is filled lazily the first time it is empty. This happens before the live
        // check, so live streams get a title as well.
        if (titleView != null && TextUtils.isEmpty(titleView.getText())) {
            titleView.setText(mediaPlayer.getTitle());
        }
        if (isLive) {
            return 0;
        }
        int position = (int) mediaPlayer.getCurrentPosition();
        int duration = (int) mediaPlayer.getDuration();
        if (bottomMode) {
            if (externalSeekBar == null && !extNullLogged) {
                extNullLogged = true;
                LogHelper.INSTANCE.logDebugTagged("ARExtBar", "extSeekBar=null play=" + mediaPlayer.isPlaying() + " pos=" + position + " dur=" + duration);
            } else if (mediaPlayer.isPlaying() && duration <= 0 && !zeroDurLogged) {
                zeroDurLogged = true;
                LogHelper.INSTANCE.logDebugTagged("ARExtBar", "dur=0 play=true pos=" + position);
            }
        }
        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Scales position onto the bar's range. For example, position 30000, duration
                // 120000 and max 1000 give 250. The same value is written to the thin bar and the
                // external bar.
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
                bottomProgress.setProgress(pos);
                if (externalSeekBar != null) {
                    externalSeekBar.setProgress(pos);
                    externalSeekBar.setEnabled(true);
                    // Flags playback that is more than 1 second in while the computed progress is
                    // still 0, and logs it once per playback.
                    if (bottomMode && mediaPlayer.isPlaying() && position > 1000 && pos == 0 && !isSeeking && !stuckLogged) {
                        stuckLogged = true;
                        LogHelper.INSTANCE.logDebugTagged("ARExtBar", "stuck pos=" + position + " ext=0 dur=" + duration);
                    }
                }
            } else {
                // With no known duration the bars are disabled, so a drag cannot seek against a
                // duration of zero.
                seekBar.setEnabled(false);
                if (externalSeekBar != null) {
                    externalSeekBar.setEnabled(false);
                }
            }
            int percent = mediaPlayer.getBufferedPercentage();
            // 95 percent buffered or more fills the secondary track completely. Below that,
            // percent * 10 maps 0–100 onto 0–1000, so 40 percent gives 400.
            if (percent >= 95) {
                seekBar.setSecondaryProgress(seekBar.getMax());
                bottomProgress.setSecondaryProgress(bottomProgress.getMax());
                if (externalSeekBar != null) {
                    // The external bar takes the inner seek bar's max rather than its own.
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
        if (totalTime != null) totalTime.setText(formatTime(duration));
        if (externalTotalTime != null) externalTotalTime.setText(formatTime(duration));
        if (currTime != null) {
            // When position equals duration neither branch runs and the old text stays. A position
            // past the end is shown as the duration. The external current time is written only
            // while the inner currTime exists.
            if (position < duration) {
                currTime.setText(formatTime(position));
                if (externalCurrTime != null) externalCurrTime.setText(formatTime(position));
            } else if (position > duration) {
                currTime.setText(formatTime(duration));
                if (externalCurrTime != null) externalCurrTime.setText(formatTime(duration));
            }
        }
        return position;
    }

    @Override
    public void onClick(View v) {
        // Both the inner and the external controls share this one handler and are told apart by
        // view id.
        int viewId = v.getId();
        if (viewId == R.id.fullscreen || viewId == R.id.back || viewId == R.id.external_fullscreen) {
            toggleFullScreen();
            // Any full-screen toggle, from either button or back, hides the download button.
            downloadButton.setVisibility(View.GONE);
        } else if (viewId == R.id.lock) {
            toggleLock();
        } else if (viewId == R.id.start_play) {
            togglePlay();
        } else if (viewId == R.id.external_iv_play) {
            // Ignored until the external bar's time views were found. After completion it reuses
            // the replay branch, and otherwise the inner play branch, so both paths behave the
            // same.
            if (externalTotalTime == null || externalCurrTime == null) return;
            // 5：播放完成
            if (currentPlayState == IjkVideoView.STATE_PLAYBACK_COMPLETED) {
                replayButton.callOnClick();
            } else {
                playButton.callOnClick();
            }
        } else if (viewId == R.id.iv_play || viewId == R.id.thumb) {
            // The current mute state is sent before toggling, so the listener can apply it again
            // to the playback that starts.
            if (onMuteListener != null) {
                onMuteListener.onMuteChanged(isMute);
            }
            togglePlay();
        } else if (viewId == R.id.iv_replay) {
            // Restarts through the player's retry and then sends the mute state again, as for
            // play.
            mediaPlayer.retry();
            if (onMuteListener != null) {
                onMuteListener.onMuteChanged(isMute);
            }
        } else if (viewId == R.id.iv_refresh) {
            mediaPlayer.refresh();
        } else if (viewId == R.id.edit_line) {
            // editTimeHidden alternates the visibility of the edit time. Both branches still stamp and send
            // the current position.
            if (editTimeHidden) {
                editTime.setVisibility(View.VISIBLE);
                editTimeHidden = !editTimeHidden;
            } else {
                editTime.setVisibility(View.GONE);
                editTimeHidden = true;
            }
            // The stamp is set even when the view was just hidden, so it is current when next
            // shown. It uses TimeUtils.formatTime rather than the inherited formatter.
            editTime.setText(TimeUtils.formatTime(mediaPlayer.getCurrentPosition()));
            mediaPlayer.getVideoEdit(TimeUtils.formatTime(mediaPlayer.getCurrentPosition()));
        } else if (viewId == R.id.iv_ijk_download) {
            mediaPlayer.setVideoDownload();
        } else if (viewId == R.id.iv_voice || viewId == R.id.external_iv_voice) {
            // Only the flag and the external button's selected state change here. The player
            // learns of the change through the listener.
            isMute = !isMute;
            if (externalVoiceButton != null) {
                externalVoiceButton.setSelected(isMute);
            }
            if (onMuteListener != null) {
                onMuteListener.onMuteChanged(isMute);
            }
        }
    }

    @Override
    protected void onSlideProgress(float percent) {
        // Live streams cancel a gesture seek by clearing needSeek instead of computing a new
        // position.
        if (isLive) {
            needSeek = false;
        } else {
            super.onSlideProgress(percent);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on the matching registration in onAttachedToWindow.
        getContext().unregisterReceiver(batteryReceiver);
    }

    /**
     * Sets the flag only. It neither notifies the mute listener nor updates the external voice
     * button.
     */
    public void setMuteState(boolean mute) {
        isMute = mute;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) return;

        long duration = mediaPlayer.getDuration();
        // Uses the inner bar's max whichever bar moved, and multiplies in long so duration *
        // progress cannot overflow. For example, duration 120000, progress 500 and max 1000 give
        // 60000.
        long newPosition = (duration * progress) / this.seekBar.getMax();
        if (currTime != null) currTime.setText(formatTime((int) newPosition));
        if (externalCurrTime != null) externalCurrTime.setText(formatTime((int) newPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
        removeCallbacks(progressRunnable);
        removeCallbacks(fadeOutRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The position comes from the bar that was dragged and is scaled by the inner bar's max,
        // as in onProgressChanged.
        long duration = mediaPlayer.getDuration();
        long newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
        mediaPlayer.seekTo((int) newPosition);
        // isSeeking is cleared before the progress loop is posted again; otherwise the first
        // update would return early. showController then starts a fresh fade timeout.
        isSeeking = false;
        post(progressRunnable);
        showController();
    }

    /**
     * On unlock, showing is cleared first so that showController runs the full show path again. On lock,
     * hide runs before locked is set, because hide only removes the bars while unlocked.
     */
    protected void toggleLock() {
        if (locked) {
            locked = false;
            showing = false;
            gestureEnabled = true;
            showController();
            lockButton.setSelected(false);
        } else {
            hideController();
            locked = true;
            gestureEnabled = false;
            lockButton.setSelected(true);
        }
        // The player is told the final lock state after the controls have been updated.
        mediaPlayer.setLock(locked);
    }

    @Override
    public void setPlayerState(int playerState) {
        switch (playerState) {
            case IjkVideoView.PLAYER_NORMAL: // 普通模式
                Logger4.info("PLAYER_NORMAL");
                Log.i("bieji", "PLAYER_NORMAL");
                // The layout reset runs even while locked. The rest of this branch is skipped when
                // locked, so the lock state survives leaving full screen.
                setNormalLayout();
                if (locked) return;
                setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Gestures are turned off outside full screen and turned back on by the
                // full-screen branch.
                gestureEnabled = false;
                fullscreenButton.setSelected(false);
                fullscreenButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                lockButton.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the title's space in the top bar.
                titleView.setVisibility(View.INVISIBLE);
                sysTimeView.setVisibility(View.GONE);
                batteryIcon.setVisibility(View.GONE);
                topContainer.setVisibility(View.GONE);
                break;
            case IjkVideoView.PLAYER_FULL_SCREEN: // 全屏模式
                Logger4.info("PLAYER_FULL_SCREEN");
                setFullScreenLayout();
                if (locked) return;
                gestureEnabled = true;
                backButton.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                sysTimeView.setVisibility(View.VISIBLE);
                batteryIcon.setVisibility(View.VISIBLE);
                // The lock button and top bar appear only if the controls are showing at this
                // moment. Otherwise the next showController brings them in.
                if (showing) {
                    lockButton.setVisibility(View.VISIBLE);
                    topContainer.setVisibility(View.VISIBLE);
                } else {
                    lockButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void setPlayState(int playState) {
        // The superclass records the state first. Each case then sets the visible parts of the UI
        // for it.
        super.setPlayState(playState);
        switch (playState) {
            case IjkVideoView.STATE_IDLE:
                Logger4.info("视频流：关闭");
                hideController();
                // IDLE drops any lock, both here and in the player, and zeroes every progress bar
                // so a new source starts clean.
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
                completeContainer.setVisibility(View.GONE);
                bottomProgress.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                startPlayButton.setVisibility(View.VISIBLE);
                thumbView.setVisibility(View.VISIBLE);
                if (videoEditEnabled) editLine.setVisibility(View.VISIBLE);
                break;
            case IjkVideoView.STATE_PLAYING:
                Logger4.info("视频流：播放");
                // Each new start of playback, including resuming from pause, re-enables the
                // one-shot diagnostics and starts the progress loop.
                stuckLogged = false;
                extNullLogged = false;
                zeroDurLogged = false;
                showController();
                post(progressRunnable);
                playButton.setSelected(true);
                if (externalPlayButton != null) {
                    externalPlayButton.setSelected(true);
                }
                loadingBar.setVisibility(View.GONE);
                completeContainer.setVisibility(View.GONE);
                thumbView.setVisibility(View.GONE);
                startPlayButton.setVisibility(View.GONE);
                if (videoEditEnabled) editLine.setVisibility(View.VISIBLE);
                if (playStateListener != null) playStateListener.onPlayStarted();
                logExtBar("PLAYING");
                break;
            case IjkVideoView.STATE_PAUSED:
                Logger4.info("视频流：暂停");
                playButton.setSelected(false);
                if (externalPlayButton != null) {
                    externalPlayButton.setSelected(false);
                }
                // Only playerMode 1 shows the centre start button while paused.
                if (playerMode == 1) {
                    startPlayButton.setVisibility(View.VISIBLE);
                } else {
                    startPlayButton.setVisibility(View.GONE);
                }
                logExtBar("PAUSED");
                break;
            case IjkVideoView.STATE_BUFFERING:
                Logger4.info("视频流：缓冲");
                startPlayButton.setVisibility(View.GONE);
                thumbView.setVisibility(View.GONE);
                break;
            case IjkVideoView.STATE_PLAYBACK_COMPLETED:
                Logger4.info("视频流：播放完成");
                hideController();
                // The loop is stopped before the bars are forced to max, so a late update cannot
                // pull them back.
                removeCallbacks(progressRunnable);
                startPlayButton.setVisibility(View.GONE);
                editTime.setVisibility(View.GONE);
                editLine.setVisibility(View.GONE);
                thumbView.setVisibility(View.VISIBLE);
                completeContainer.setVisibility(View.VISIBLE);
                batteryIcon.setVisibility(View.GONE);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                // Gestures come back only when a lock is released in full screen; in normal mode
                // they stay off.
                if (locked && mediaPlayer.isFullScreen()) {
                    gestureEnabled = true;
                }
                locked = false;
                lockButton.setSelected(false);
                mediaPlayer.setLock(false);
                topContainer.setVisibility(View.VISIBLE);
                topContainer.startAnimation(alphaInAnim);
                playButton.setSelected(false);
                if (externalPlayButton != null) {
                    externalPlayButton.setSelected(false);
                }
                seekBar.setProgress(seekBar.getMax());
                if (externalSeekBar != null) {
                    externalSeekBar.setProgress(seekBar.getMax());
                }
                if (externalCurrTime != null && externalTotalTime != null) {
                    // The external current time is copied from the total, so the bar reads as
                    // finished.
                    externalCurrTime.setText(externalTotalTime.getText());
                }
                if (playStateListener != null) playStateListener.onPlayCompleted();
                logExtBar("COMPLETE");
                break;
            case IjkVideoView.STATE_ERROR:
                Logger4.info("视频流：ERROR");
                startPlayButton.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                thumbView.setVisibility(View.GONE);
                bottomProgress.setVisibility(View.GONE);
                topContainer.setVisibility(View.GONE);
                editTime.setVisibility(View.GONE);
                editLine.setVisibility(View.GONE);
                if (playStateListener != null) playStateListener.playError();
                break;
            case IjkVideoView.STATE_BUFFERED:
                loadingBar.setVisibility(View.GONE);
                startPlayButton.setVisibility(View.GONE);
                thumbView.setVisibility(View.GONE);
                Logger4.info("视频流：缓冲中");

                break;
            case IjkVideoView.STATE_PREPARING:
                Logger4.info("视频流：准备");
                completeContainer.setVisibility(View.GONE);
                startPlayButton.setVisibility(View.GONE);
                Logger4.debug(String.valueOf(videoEditEnabled));
                if (videoEditEnabled) editLine.setVisibility(View.VISIBLE);
                break;
            case IjkVideoView.STATE_PREPARED:
                Logger4.info("视频流：加载中");
                startPlayButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 视频编辑状态
     */
    private boolean editTimeHidden = true;

    private void logExtBar(String s) {
        // Logs nothing outside bottom mode. A value of -1 marks a missing player or external bar.
        if (!bottomMode) return;
        int position = mediaPlayer != null ? (int) mediaPlayer.getCurrentPosition() : -1;
        int duration = mediaPlayer != null ? (int) mediaPlayer.getDuration() : -1;
        boolean playing = mediaPlayer != null && mediaPlayer.isPlaying();
        int ext = externalSeekBar != null ? externalSeekBar.getProgress() : -1;
        LogHelper.INSTANCE.logDebugTagged("ARExtBar", s + " play=" + playing + " pos=" + position + " dur=" + duration + " ext=" + ext + " extNull=" + (externalSeekBar == null));
    }

    /**
     * 显示标题
     */
    public void showTitle() {
        titleView.setVisibility(View.VISIBLE);
    }


    /**
     * 设置是否显示黑色背景
     *
     * @param isShow  true:显示   false：不显示黑色背景
     */
    public void setShowBlackFrame(boolean isShow, Context context) {
        this.showBlackFrame = isShow;
        if (isShow) {
            bottomContainer.setBackground(context.getDrawable(R.drawable.dkplayer_shape_stardard_controller_bottom_bg));
        }
    }

    /**
     * 设置打开下载
     */
    public void setVideoDownload(boolean videoDownload) {
        // Assumes initViews has already found the download button.
        downloadButton.setVisibility(videoDownload ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置是否显示编辑按钮
     */
    public void setVideoEdit(boolean edit) {
        // Remembered so that later state changes show the edit line again.
        videoEditEnabled = edit;
        editLine.setVisibility(videoEditEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * 开始、暂停
     */
    public ImageView playButton;

    /**
     * The external bar's views stay null until initExternalBottomView finds them. Outside that
     * method every use checks for null first.
     */
    private ImageView externalPlayButton;
    private ImageView externalFullscreenButton;
    private ImageView externalVoiceButton;

    private SeekBar externalSeekBar;
    private TextView externalCurrTime;
    private TextView externalTotalTime;

    /**
     * 播放状态回调
     */
    public interface PlayStateListener {
        /**
         * Called every time the state becomes PLAYING, which includes resuming from pause.
         */
        void onPlayStarted();      // 开始播放

        /**
         * Called from the ERROR state after the centre views have been cleared.
         */
        void playError();       // 播放错误

        /**
         * Called after the completed layout has been applied and the bars have been forced to
         * full.
         */
        void onPlayCompleted(); // 播放完成
    }

    public interface OnMuteListener {
        /**
         * Receives the mute flag on each voice toggle and before each play or replay.
         */
        void onMuteChanged(boolean isMute);
    }

    private OnMuteListener onMuteListener;

    public void setOnIsMuteListener(OnMuteListener listener) {
        // Null is ignored, so an existing mute listener cannot be cleared through this call.
        if (listener != null) onMuteListener = listener;
    }

    private PlayStateListener playStateListener;

    public void setPlayStateListener(PlayStateListener playStateListener) {
        // Accepts null, which turns the play-state callbacks off.
        this.playStateListener = playStateListener;
    }

    public void initExternalBottomView(View bottomView) {
        // Looks in bottomView first and, when that view's context is an Activity, searches the
        // whole activity instead. If the bar is still missing, the method returns, and bottomMode
        // and the other external views stay as they were.
        externalSeekBar = bottomView.findViewById(R.id.external_seekBar);
        if (externalSeekBar == null && bottomView.getContext() instanceof Activity) {
            externalSeekBar = ((Activity) bottomView.getContext()).findViewById(R.id.external_seekBar);
        }
        if (externalSeekBar == null) {
            Log.w("ARVideoController", "initExternalBottomView: external_seekBar not found");
            return;
        }
        externalSeekBar.setOnSeekBarChangeListener(this);
        // The remaining views are looked up only inside bottomView, and click handling goes
        // through onClick.
        externalCurrTime = bottomView.findViewById(R.id.external_curr_time);
        externalTotalTime = bottomView.findViewById(R.id.external_total_time);
        externalPlayButton = bottomView.findViewById(R.id.external_iv_play);
        externalFullscreenButton = bottomView.findViewById(R.id.external_fullscreen);
        externalVoiceButton = bottomView.findViewById(R.id.external_iv_voice);
        externalPlayButton.setOnClickListener(this);
        externalFullscreenButton.setOnClickListener(this);
        externalVoiceButton.setOnClickListener(this);
        // Switches to bottom mode, which changes how bars show and hide and how setSeekBarDrawable
        // styles them. extNullLogged is reset so a missing bar can be logged again.
        bottomMode = true;
        extNullLogged = false;
        LogHelper.INSTANCE.logDebugTagged("ARExtBar", "init ok bottomMode=true");
    }

}

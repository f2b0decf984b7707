// Stand-in for the app's build of dkplayer's IjkVideoView (dkplayer is not on Maven Central).
// Only the members the app calls. It decodes nothing: start() only records the playing state and,
// as a player does, tells the controller and the state listeners on the main thread after the call
// (so a listener added right after start() hears it, each start again); stopPlayback()/release()
// return it to idle.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.widget.PlateOverlayView;

import java.util.ArrayList;
import java.util.List;

public class IjkVideoView extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    /** The controller's download button action. */
    public interface OnVideoDownloadListener {
        void onVideoDownload();
    }

    private final List<OnVideoViewStateChangeListener> stateListeners = new ArrayList<>();
    private PlayerConfig playerConfig;
    private StandardVideoController videoController;
    private OnVideoDownloadListener videoDownloadListener;
    private String url;
    private int screenScale;
    private int playState = STATE_IDLE;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public void setVideoController(StandardVideoController controller) {
        removeAllViews();
        this.videoController = controller;
        if (controller != null) {
            addView(controller);
        }
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoDownload(OnVideoDownloadListener listener) {
        this.videoDownloadListener = listener;
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        stateListeners.add(listener);
    }

    public void removeOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        stateListeners.remove(listener);
    }

    /** The clip-edit taps: the listener gets the tapped play time as "mm:ss". */
    public interface OnVideoEditListener {
        void onVideoEdit(String time);
    }

    private OnVideoEditListener videoEditListener;
    private boolean hidePlateView;

    public void setVideoEdit(OnVideoEditListener listener) {
        this.videoEditListener = listener;
    }

    /** Whether the plate tags over the picture are hidden. */
    public void setHidePlateView(boolean hide) {
        this.hidePlateView = hide;
        if (plateOverlayView != null) {
            plateOverlayView.setVisibility(hide ? GONE : VISIBLE);
        }
    }

    private PlateOverlayView plateOverlayView;

    /** The plate tags over the picture (filled by the plate recogniser), made on first use. */
    public PlateOverlayView getPlateOverlayView() {
        if (plateOverlayView == null) {
            plateOverlayView = new PlateOverlayView(getContext());
            plateOverlayView.setId(cn.com.privemex.R.id.plateOverlayView);
            plateOverlayView.setVisibility(hidePlateView ? GONE : VISIBLE);
            addView(plateOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return plateOverlayView;
    }

    public void start() {
        setPlayState(STATE_PLAYING);
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    /** Re-opens the current url: back to playing. */
    public void refresh() {
        setPlayState(STATE_PLAYING);
    }

    public void pause() {
        setPlayState(STATE_PAUSED);
    }

    /** Playback position in ms; nothing is decoded here, so 0. */
    public long getCurrentPosition() {
        return 0L;
    }

    /** Nothing is decoded, so nothing is buffered. */
    public int getBufferedPercentage() {
        return 0;
    }

    /** Download speed of the stream in bytes per second; no stream is read. */
    public long getTcpSpeed() {
        return 0L;
    }

    /** Length of the video in ms; nothing is decoded here, so 0. */
    public long getDuration() {
        return 0L;
    }

    /** Width and height of the decoded video; nothing is decoded here, so 0 x 0. */
    public int[] getVideoSize() {
        return new int[]{0, 0};
    }

    /** The view holding the picture and the controller; this stand-in holds them itself. */
    public FrameLayout getPlayerContainer() {
        return this;
    }

    /** The view the picture is drawn on; nothing is decoded here, so none. */
    public android.view.View getVideoSurfaceView() {
        return null;
    }

    public void stopPlayback() {
        setPlayState(STATE_IDLE);
    }

    /** The app's build spells this stop so. */
    public void stopPaly() {
        stopPlayback();
    }

    /** Opens the current url again after an error. */
    public void retry() {
        setPlayState(STATE_PLAYING);
    }

    private float leftVolume = 1f;
    private float rightVolume = 1f;

    /** Channel volumes from 0 (mute) to 1; nothing is decoded here, so only kept. */
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void release() {
        setPlayState(STATE_IDLE);
    }

    private void setPlayState(int state) {
        playState = state;
        mainThread.post(() -> {
            if (videoController != null) {
                videoController.setPlayState(state);
            }
            for (OnVideoViewStateChangeListener listener : new ArrayList<>(stateListeners)) {
                listener.onPlayStateChanged(state);
            }
        });
    }
}

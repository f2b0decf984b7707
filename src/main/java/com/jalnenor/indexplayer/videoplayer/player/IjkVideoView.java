package com.jalnenor.indexplayer.videoplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.jalnenor.indexplayer.videoplayer.controller.BaseVideoController;
import com.jalnenor.indexplayer.videoplayer.controller.MediaPlayerControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.PlayerEventListener;
import unnamed.PlayerListener;

/**
 * The index player's video view: plays url with the backend from its PlayerConfig2, draws on a
 * SurfaceView and forwards play states (-1 error .. 7 buffered) and player states (10 normal, 11
 * full screen) to its controller and its PlayerEventListener. A backend that cannot open the
 * stream (or cannot load at all) ends in STATE_ERROR, the same as a dropped stream.
 */
public class IjkVideoView extends FrameLayout implements MediaPlayerControl, PlayerListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    /** True on vivo phones (Build.MANUFACTURER "vivo", any case). */
    public static boolean isVivoDevice() {
        return "vivo".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    private PlayerConfig2 playerConfig;
    private AbstractPlayer2 player;
    private BaseVideoController videoController;
    private PlayerEventListener playStateListener;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private String url;
    private String title;
    private int playState = STATE_IDLE;
    private int playerState = PLAYER_NORMAL;
    private int bufferedPercentage;
    private boolean mute;
    private boolean fullScreen;
    /** Further state listeners (e.g. the 4G live view), told after playStateListener. */
    private final List<PlayerEventListener> playerListeners = new ArrayList<>();
    /** 0 default (fit), as the callers' setScreenScale sets it. */
    private int screenScale;
    /** Width and height the player reported in onVideoSizeChanged. */
    private final int[] videoSize = new int[2];

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayerConfig(PlayerConfig2 playerConfig) {
        this.playerConfig = playerConfig;
        this.mute = playerConfig != null && playerConfig.mute;
    }

    public void setVideoController(BaseVideoController controller) {
        if (videoController != null) {
            removeView(videoController);
        }
        videoController = controller;
        if (controller != null) {
            if (controller.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) controller.getParent()).removeView(controller);
            }
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayState(playState);
            controller.setPlayerState(playerState);
        }
    }

    public void setPlayStateListener(PlayerEventListener listener) {
        this.playStateListener = listener;
    }

    public void addPlayerListener(PlayerEventListener listener) {
        if (listener != null && !playerListeners.contains(listener)) {
            playerListeners.add(listener);
        }
    }

    public void removePlayerListener(PlayerEventListener listener) {
        playerListeners.remove(listener);
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
    }

    public int getScreenScale() {
        return screenScale;
    }

    /**
     * The picture now on the surface (url names the stream it shows), or null when nothing is
     * drawn yet or the copy does not finish within 500 ms.
     */
    public android.graphics.Bitmap captureFrame(String url) {
        if (surfaceView == null || surfaceHolder == null || android.os.Build.VERSION.SDK_INT < 24
                || surfaceView.getWidth() <= 0 || surfaceView.getHeight() <= 0) {
            return null;
        }
        final android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(
                surfaceView.getWidth(), surfaceView.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        final CountDownLatch done = new CountDownLatch(1);
        final int[] result = {-1};
        android.os.HandlerThread thread = new android.os.HandlerThread("captureFrame");
        thread.start();
        try {
            android.view.PixelCopy.request(surfaceView, bitmap, copyResult -> {
                result[0] = copyResult;
                done.countDown();
            }, new android.os.Handler(thread.getLooper()));
            done.await(500, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return null;
        } finally {
            thread.quitSafely();
        }
        return result[0] == android.view.PixelCopy.SUCCESS ? bitmap : null;
    }

    /** Releases the player and drops every listener; the view is not used again. */
    public void destroy() {
        release();
        playerListeners.clear();
        playStateListener = null;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Opens url with the configured backend; without a url or backend it ends in STATE_ERROR. */
    @Override
    public void start() {
        if (player != null && (playState == STATE_PAUSED || playState == STATE_PREPARED
                || playState == STATE_BUFFERED)) {
            player.start();
            setPlayState(STATE_PLAYING);
            return;
        }
        if (playState == STATE_PLAYING || playState == STATE_PREPARING || playState == STATE_BUFFERING) {
            return;
        }
        if (playState == STATE_PLAYBACK_COMPLETED && player != null) {
            player.seekTo(0);
            player.start();
            setPlayState(STATE_PLAYING);
            return;
        }
        startPrepare();
    }

    private void startPrepare() {
        AbstractPlayer2 backend = playerConfig != null ? playerConfig.player : null;
        if (backend == null || TextUtils.isEmpty(url)) {
            setPlayState(STATE_ERROR);
            return;
        }
        try {
            if (player != backend) {
                // A backend taken (again) from the config creates its native/Exo player first.
                player = backend;
                player.initPlayer();
            }
            player.setDelegate(this);
            addSurface();
            player.setLooping(playerConfig.loop);
            player.setMute(mute);
            player.setDataSourceWithHeaders(url, new HashMap<String, String>());
            setPlayState(STATE_PREPARING);
            player.prepareAsync();
        } catch (Throwable e) {
            // The backend could not open the stream (e.g. its native library is absent).
            setKeepScreenOn(false);
            setPlayState(STATE_ERROR);
            return;
        }
        setKeepScreenOn(playerConfig.keepScreenOn);
    }

    private void addSurface() {
        if (surfaceView == null) {
            surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    surfaceHolder = holder;
                    if (player != null) {
                        player.setDisplay(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    surfaceHolder = null;
                }
            });
            addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, Gravity.CENTER));
        } else if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void pause() {
        if (player != null && playState == STATE_PLAYING) {
            player.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /** Continues a paused stream (state STATE_PAUSED); in any other state nothing happens. */
    public void resume() {
        if (player != null && playState == STATE_PAUSED) {
            player.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /** The play state (STATE_*). */
    public int getCurrentPlayState() {
        return playState;
    }

    /** Stops the stream and goes back to idle; the backend stays for the next start(). */
    public void stopPaly() {
        if (player != null) {
            player.stop();
        }
        setPlayState(STATE_IDLE);
    }

    /** Releases the backend; the next start() prepares again. */
    public void release() {
        if (player != null) {
            player.setDelegate(null);
            player.release();
            player = null;
        }
        setKeepScreenOn(false);
        setPlayState(STATE_IDLE);
    }

    /** Drops the current stream before a new url is set. */
    public void reset() {
        if (player != null) {
            player.reset();
        }
        bufferedPercentage = 0;
        setPlayState(STATE_IDLE);
    }

    @Override
    public long getDuration() {
        return player != null && isInPlaybackState() ? player.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return player != null && isInPlaybackState() ? player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long position) {
        if (player != null && isInPlaybackState()) {
            player.seekTo(position);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && playState == STATE_PLAYING && player.isPlaying();
    }

    @Override
    public int getBufferedPercentage() {
        return player != null ? player.getBufferedPercentage() : bufferedPercentage;
    }

    @Override
    public void startFullScreen() {
        if (!fullScreen) {
            fullScreen = true;
            setPlayerState(PLAYER_FULL_SCREEN);
        }
    }

    @Override
    public void stopFullScreen() {
        if (fullScreen) {
            fullScreen = false;
            setPlayerState(PLAYER_NORMAL);
        }
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            player.setMute(mute);
        }
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    /** Sets the backend's volume (0..1 per side); without a backend yet it does nothing. */
    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            player.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setLock(boolean locked) {
    }

    /** Re-opens the stream from the start (live refresh). */
    @Override
    public void refresh() {
        reset();
        startPrepare();
    }

    @Override
    public void retry() {
        refresh();
    }

    @Override
    public void getVideoEdit(String time) {
    }

    @Override
    public void setVideoDownload() {
    }

    private boolean isInPlaybackState() {
        return playState != STATE_ERROR && playState != STATE_IDLE && playState != STATE_PREPARING;
    }

    private void setPlayState(int state) {
        playState = state;
        if (videoController != null) {
            videoController.setPlayState(state);
        }
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(state);
        }
        for (PlayerEventListener listener : new ArrayList<>(playerListeners)) {
            listener.onPlayStateChanged(state);
        }
    }

    private void setPlayerState(int state) {
        playerState = state;
        if (videoController != null) {
            videoController.setPlayerState(state);
        }
        if (playStateListener != null) {
            playStateListener.onPlayerStateChanged(state);
        }
        for (PlayerEventListener listener : new ArrayList<>(playerListeners)) {
            listener.onPlayerStateChanged(state);
        }
    }

    @Override
    public void onError() {
        setKeepScreenOn(false);
        setPlayState(STATE_ERROR);
    }

    @Override
    public void onCompletion() {
        setKeepScreenOn(false);
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case 701:
                setPlayState(STATE_BUFFERING);
                break;
            case 702:
                setPlayState(STATE_BUFFERED);
                if (player != null && player.isPlaying()) {
                    setPlayState(STATE_PLAYING);
                }
                break;
            case 3:
                if (playState != STATE_PAUSED) {
                    setPlayState(STATE_PLAYING);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepared() {
        setPlayState(STATE_PREPARED);
        if (player != null) {
            player.start();
            setPlayState(STATE_PLAYING);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        videoSize[0] = width;
        videoSize[1] = height;
    }

    /** The surface the picture is drawn on (made by start), or null before that. */
    public SurfaceView getVideoSurfaceView() {
        return surfaceView;
    }

    /** Width and height of the video as the player last reported them; 0 x 0 before that. */
    public int[] getVideoSize() {
        return new int[]{videoSize[0], videoSize[1]};
    }
}

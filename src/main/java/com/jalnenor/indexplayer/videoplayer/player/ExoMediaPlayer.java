/*
 * Wraps a SimpleExoPlayer behind the AbstractPlayer2 interface and turns its callbacks into calls
 * on the inherited delegate: onPrepared, onCompletion, onError, onVideoSizeChanged and onInfo
 * codes 3, 701, 702 and 10001. A caller first runs initPlayer, which creates the player and
 * registers two listeners, then setDataSourceWithHeaders, which builds the media source, then
 * prepareAsync, which prepares the player and starts playback. Render start (code 3) is reported
 * at most once per prepareAsync: by the first rendered frame, by playback becoming active, or by a
 * fallback posted 80 ms after the first READY. The remaining code logs duration, position and
 * timeline snapshots for diagnosis.
 */
package com.jalnenor.indexplayer.videoplayer.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Map;

import unnamed.LogHelper;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

public class ExoMediaPlayer extends AbstractPlayer2 implements Player.Listener {
    // =====================
    // 固定 TAG（只在核心生命周期打印）
    // =====================
    private static final String TAG = "ExoDurationTrace";

    /**
     * Application context, so the player and data sources hold no reference to an Activity.
     */
    private Context appContext;
    private SimpleExoPlayer player;
    private MediaSource mediaSource;
    private DataSource.Factory dataSourceFactory;
    private Surface surface;

    private PlaybackParameters playbackParameters;
    private String dataSource;
    private Map<String, String> requestHeaders;

    /**
     * Last state and play flag seen by playerListener; they are compared against each callback so
     * that only real changes emit events.
     */
    private int playbackState;
    private boolean playWhenReady;
    /**
     * True from prepareAsync until the first READY; while set, BUFFERING is not reported as 701
     * and READY triggers onPrepared.
     */
    private boolean preparing = true;
    /**
     * Set once render start has been sent to the delegate; cleared only by prepareAsync and
     * release.
     */
    private boolean renderNotified = false;
    private boolean buffering = false;
    /**
     * Static and reassigned by every constructor to the shared singleton meter; the data source
     * factories attach it as their transfer listener.
     */
    private static DefaultBandwidthMeter bandwidthMeter;
    private static final long FALLBACK_DELAY_MS = 80L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted on the main looper by scheduleFallback; sends render start if the player still exists
     * and still wants to play, covering cases where no first-frame or is-playing callback arrives.
     */
    private final Runnable fallbackRunnable = new Runnable() {
        @Override public void run() {
            if (player == null) return;
            if (!player.getPlayWhenReady()) {
                LogHelper.logDebug("ExoRenderStart fallback skip notPlayWhenReady elapsedMs=" + elapsedMs());
                return;
            }
            notifyRenderStart("readyFallback");
        }
    };

    /**
     * Set by prepareAsync and zeroed by release; elapsedMs reports -1 while it is zero.
     */
    private long startTimeMs = 0L;
    private final Timeline.Window window = new Timeline.Window();

    /**
     * Creates no player yet, so every playback call returns early until initPlayer runs; the
     * factory built here has no headers because none have been set.
     */
    public ExoMediaPlayer(Context context) {
        appContext = context.getApplicationContext();
        bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(appContext);
        playbackState = Player.STATE_IDLE;
        dataSourceFactory = createDataSourceFactory(true);
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd) {

    }

    @Override
    public void setDataSourceWithHeaders(String dataSource, Map<String, String> headers) {
        // Headers must be stored before the factory is rebuilt, because
        // createHttpDataSourceFactory reads requestHeaders; the media source is then built from
        // that new factory.
        this.dataSource = dataSource;
        this.requestHeaders = headers;
        this.dataSourceFactory = createDataSourceFactory(true);
        this.mediaSource = buildMediaSource();
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // A null holder detaches the video output by passing a null surface.
        if (holder == null) {
            setSurface(null);
        } else {
            setSurface(holder.getSurface());
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // The surface is kept even with no player, so prepareAsync and reset can attach it to a
        // later player.
        this.surface = surface;
        if (player != null) {
            player.setVideoSurface(surface);
        }
    }

    @Override
    public void setMute(boolean mute) {
    }

    @Override
    public void setVolume(float v1, float v2) {
        if (player != null) {
            // ExoPlayer takes one volume, so left and right are averaged: 1.0 and 0.5 give 0.75.
            player.setVolume((v1 + v2) / 2);
        }
    }

    @Override
    public void start() {
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(false);
    }

    @Override
    public void prepareAsync() {
        // Needs a player from initPlayer and a mediaSource from setDataSourceWithHeaders; speed
        // and surface set earlier are reapplied here because they may have been stored before this
        // player existed.
        if (player == null) {
            return;
        }
        if (playbackParameters != null) {
            player.setPlaybackParameters(playbackParameters);
        }
        if (surface != null) {
            player.setVideoSurface(surface);
        }
        // Resets the render-start tracking so the new preparation can notify again, and drops any
        // fallback still pending from the last one.
        startTimeMs = System.currentTimeMillis();
        preparing = true;
        renderNotified = false;
        cancelFallback();

        // 核心：准备/开始生命周期（固定 TAG）
        Log.i(TAG, "prepareAsync" + " dataSource=" + shortFileName(dataSource));
        LogHelper.logDebug("ExoRenderStart prepare reset notified=false dataSource=" + shortFileName(dataSource));
        player.prepare(mediaSource);
        // Playback starts as soon as the player is ready, without a separate start call.
        player.setPlayWhenReady(true);
    }

    @Override
    public void seekTo(long time) {
        if (player == null) {
            return;
        }
        player.seekTo(time);
    }

    @Override
    public void setOptions() {
    }

    @Override
    public void reset() {
        // release clears the surface, so it is saved and restored around the player rebuild;
        // mediaSource and requestHeaders are left in place by release, while dataSource is nulled.
        Surface keptSurface = surface;
        release();
        surface = keptSurface;
        initPlayer();
    }

    @Override
    public void setLooping(boolean isLooping) {
        if (player != null) {
            player.setRepeatMode(isLooping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Pitch is set equal to speed, so 1.5 plays faster and higher; the value is kept for
        // prepareAsync to reapply.
        playbackParameters = new PlaybackParameters(speed, speed);
        if (player != null) {
            player.setPlaybackParameters(playbackParameters);
        }
    }

    @Override
    public void stop() {
        if (player == null) {
            return;
        }
        player.stop();
    }

    @Override
    public long getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    @Override
    public int getBufferedPercentage() {
        if (player == null) {
            return 0;
        }
        return player.getBufferedPercentage();
    }

    @Override
    public long getBufferedPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        if (player == null) {
            return 0;
        }
        // Returns ExoPlayer's value unchanged, which is C.TIME_UNSET while the duration is
        // unknown.
        return player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        // Counts BUFFERING with playWhenReady as playing, so a stall during playback still reports
        // true.
        int state = player.getPlaybackState();
        switch (state) {
            case Player.STATE_BUFFERING:
            case Player.STATE_READY:
                return player.getPlayWhenReady();
            case Player.STATE_IDLE:
            case Player.STATE_ENDED:
            default:
                return false;
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            // Both listeners are removed so no callback reaches this object after the player is
            // dropped.
            player.removeListener(playerListener);
            player.removeListener(this);
            player = null;
        }
        // Restores the same flags a fresh instance has, so the next prepareAsync starts from IDLE
        // with no render notified.
        surface = null;
        dataSource = null;
        preparing = true;
        renderNotified = false;
        cancelFallback();
        buffering = false;

        playbackState = Player.STATE_IDLE;
        playWhenReady = false;
        startTimeMs = 0L;
    }

    @Override
    public void initPlayer() {
        // A new meter per player is passed to the builder; the data source factories keep using
        // the static one.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(appContext).build();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(appContext);

        player = new SimpleExoPlayer.Builder(appContext)
                .setTrackSelector(trackSelector)
                .setBandwidthMeter(bandwidthMeter)
                .build();
        // playerListener handles state changes and errors; this object handles playing,
        // first-frame, size and timeline events, and playerListener's own first-frame and size
        // methods do nothing, so those events act once.
        player.addListener(playerListener);
        player.addListener(this);
    }

    private void cancelFallback() {
        handler.removeCallbacks(fallbackRunnable);
    }

    private void scheduleFallback() {
        // Cancelling first leaves at most one fallback pending.
        cancelFallback();
        LogHelper.logDebug("ExoRenderStart scheduleFallback inMs=" + FALLBACK_DELAY_MS + " elapsedMs=" + elapsedMs());
        handler.postDelayed(fallbackRunnable, FALLBACK_DELAY_MS);
    }

    private long elapsedMs() {
        if (startTimeMs <= 0) {
            return -1;
        }
        return System.currentTimeMillis() - startTimeMs;
    }

    private void notifyRenderStart(String source) {

        // The three render-start sources race, and only the first that finds a delegate gets
        // through.
        if (renderNotified) {
            LogHelper.logDebug("ExoRenderStart skip dup source=" + source + " elapsedMs=" + elapsedMs());
            return;
        }
        // The flag stays false here, so a later source can still notify once a delegate exists.
        if (delegate == null) {
            LogHelper.logDebug("ExoRenderStart skip noListener source=" + source);
            return;
        }
        // The flag is set before the callback and the fallback is cancelled, so a pending fallback
        // cannot repeat the notification.
        renderNotified = true;
        cancelFallback();
        // 3: 视频开始渲染
        delegate.onInfo(3, 0);

        LogHelper.logDebug("ExoRenderStart notify source=" + source + " elapsedMs=" + elapsedMs());
    }

    /**
     * With cache true the meter listens on the HTTP factory and the outer factory gets none; with
     * false the outer factory gets it and the HTTP factory gets none, so in either case the meter
     * is attached once.
     */
    private DataSource.Factory createDataSourceFactory(boolean cache) {
        return new DefaultDataSourceFactory(/* context= */ appContext,
                /* listener= */ cache ? null : bandwidthMeter,
                /* baseDataSourceFactory= */ createHttpDataSourceFactory(cache)
        );
    }

    private DataSource.Factory createHttpDataSourceFactory(boolean cache) {
        // The user agent combines the application's info name with ExoPlayer's version string
        // through Util.getUserAgent.
        HttpDataSource.Factory factory = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(appContext, appContext.getApplicationInfo().name));
        // With cache true a second HTTP factory, the same but with the meter as transfer listener,
        // replaces the first one.
        if (cache) {
            factory = new DefaultHttpDataSource.Factory()
                    .setUserAgent(Util.getUserAgent(appContext, appContext.getApplicationInfo().name))
                    .setTransferListener(bandwidthMeter);
        }
        // Headers become default request properties, sent with every HTTP request the factory
        // opens; null or empty maps add nothing.
        if (requestHeaders != null && !requestHeaders.isEmpty()) {
            factory.setDefaultRequestProperties(requestHeaders);
        }
        // DefaultDataSource.Factory passes http and https URIs to the HTTP factory and also serves
        // file, asset and content URIs.
        return new DefaultDataSource.Factory(appContext, factory);
    }

    private MediaSource buildMediaSource() {
        Uri contentUri = Uri.parse(dataSource);
        // The type is inferred from the string itself, chiefly its extension: a path ending in
        // .m3u8 takes the HLS branch and one ending in .mpd the DASH branch.
        int type = Util.inferContentType(dataSource);
        switch (type) {
            case C.TYPE_DASH:
                // Chunks are loaded through dataSourceFactory, while the manifest uses a second
                // factory built with cache false; both use the current headers.
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory),
                        createDataSourceFactory(false))
                        .createMediaSource(MediaItem.fromUri(contentUri));
            case C.TYPE_SS:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory),
                        createDataSourceFactory(false))
                        .createMediaSource(MediaItem.fromUri(contentUri));
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(contentUri));
            case C.TYPE_OTHER:
            default:
                // Progressive files and any unrecognized type go through the default factory,
                // which picks a suitable source for the item.
                return new DefaultMediaSourceFactory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(contentUri));
        }
    }

    // ============================================================
    // ====== Duration 诊断 ======
    // ============================================================

    private static boolean isDurationValid(long raw) {
        // A zero or negative duration counts as not yet known.
        return raw > 0 && raw != C.TIME_UNSET;
    }

    private static String stateName(int state) {
        switch (state) {
            case Player.STATE_IDLE:
                return "IDLE";
            case Player.STATE_BUFFERING:
                return "BUFFERING";
            case Player.STATE_READY:
                return "READY";
            case Player.STATE_ENDED:
                return "ENDED";
            default:
                return String.valueOf(state);
        }
    }

    private static String timelineReasonName(int reason) {
        switch (reason) {
            case Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED:
                return "PLAYLIST_CHANGED";
            case Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE:
                return "SOURCE_UPDATE";
            default:
                return String.valueOf(reason);
        }
    }

    /**
     * Keeps only the part after the last slash: "/a/b/movie.mp4" gives "movie.mp4", text without a
     * slash comes back whole, and null gives "null".
     */
    private static String shortFileName(String path) {
        if (path == null) return "null";
        int idx = path.lastIndexOf('/');
        if (idx >= 0) {
            return path.substring(idx + 1);
        }
        return path;
    }

    private void logDuration(String tag) {
        // Reads a snapshot from the live player, so it does nothing after release.
        if (player == null) return;
        long durationRaw = player.getDuration();
        boolean ok = isDurationValid(durationRaw);

        Log.i(TAG, tag
                + " elapsedMs=" + elapsedMs()
                + " dataSource=" + shortFileName(dataSource)
                + " durationRaw=" + durationRaw
                + " durationValid=" + ok
                + " position=" + player.getCurrentPosition()
                + " bufferedPct=" + player.getBufferedPercentage()
                + " playWhenReady=" + player.getPlayWhenReady());
    }

    // 播放状态与错误回调
    private final Player.Listener playerListener = new Player.Listener() {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // A callback repeating the stored state and flag emits nothing; the stored pair is
            // updated below in either case.
            if (ExoMediaPlayer.this.playWhenReady != playWhenReady || ExoMediaPlayer.this.playbackState != playbackState) {
                // 702 ends a stall that was reported as 701, once the player is ready again or has
                // finished.
                if (buffering && (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED)) {
                    if (delegate != null) {
                        // 702: 缓冲结束
                        delegate.onInfo(702, player.getBufferedPercentage());
                    }
                    buffering = false;
                }
                // Only the first READY after prepareAsync calls onPrepared; clearing preparing
                // first also lets later BUFFERING states emit 701.
                if (ExoMediaPlayer.this.preparing && playbackState == Player.STATE_READY) {
                    if (delegate != null) {
                        delegate.onPrepared();
                    }
                    preparing = false;
                    // Starts the 80 ms fallback in case no frame or playing callback reports
                    // render start.
                    scheduleFallback();
                }
                logDuration("onPlayerStateChanged playWhenReady=" + playWhenReady + " playbackState=" + stateName(playbackState));

                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        // Buffering during the first preparation is not reported as a stall, since
                        // onPrepared has not fired yet.
                        if (!preparing) {
                            if (delegate != null) {
                                // 701: 缓冲开始
                                delegate.onInfo(701, player.getBufferedPercentage());
                            }
                            buffering = true;
                        }
                        break;
                    case Player.STATE_READY:
                        break;
                    case Player.STATE_IDLE:
                        break;
                    case Player.STATE_ENDED:
                        if (delegate != null) {
                            delegate.onCompletion();
                        }
                        break;
                    default:
                        break;
                }
            }

            // Stored after the comparison, so the next callback compares against this one.
            ExoMediaPlayer.this.playWhenReady = playWhenReady;
            ExoMediaPlayer.this.playbackState = playbackState;
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // Errors are forwarded without changing any stored state here.
            if (delegate != null) {
                delegate.onError();
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            // no-op
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // no-op
        }
    };

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Only a change to playing takes effect; notifyRenderStart drops it if render start was
        // already sent.
        if (isPlaying) {
            notifyRenderStartFromPlaying("is_playing");
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        logDuration("onPlaybackStateChanged playbackState=" + stateName(playbackState));
    }

    @Override
    public void onRenderedFirstFrame() {
        logDuration("onRenderedFirstFrame");
        LogHelper.logDebug("ExoRenderStart onRenderedFirstFrame elapsedMs=" + elapsedMs() + " alreadyNotified=" + renderNotified);
        // Usually the first source to arrive; if the fallback or the playing callback already
        // fired, it is skipped as a duplicate.
        notifyRenderStart("firstFrame");
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        if (delegate != null) {
            delegate.onVideoSizeChanged(videoSize.width, videoSize.height);
            // Rotation is reported only when positive, for example 90, as onInfo 10001 after the
            // size.
            int rotationDegrees = videoSize.unappliedRotationDegrees;
            if (rotationDegrees > 0) {
                // 10001: 视频旋转角度变化
                delegate.onInfo(10001, rotationDegrees);
            }
        }
    }

    private void notifyRenderStartFromPlaying(String source) {
        notifyRenderStart(source);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        // 这里只打印 Timeline 更新引发的 duration 变化点
        if (player == null) return;

        // Window 0's duration is converted from microseconds to milliseconds, 125000000 giving
        // 125000; an empty timeline logs C.TIME_UNSET instead.
        long windowDurationMs = !timeline.isEmpty() ? timeline.getWindow(0, window).durationUs / 1000L : C.TIME_UNSET;

        Log.i(TAG, "onTimelineChanged"
                + " reason=" + timelineReasonName(reason)
                + " elapsedMs=" + elapsedMs()
                + " dataSource=" + shortFileName(dataSource)
                + " windowDurationMs=" + windowDurationMs
                + " periodCount=" + timeline.getPeriodCount()
                + " exoDurationRaw=" + player.getDuration()
                + " exoPosition=" + player.getCurrentPosition());
    }
}

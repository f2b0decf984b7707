/*
 * Wraps an IjkMediaPlayer behind the AbstractPlayer2 interface, forwarding its callbacks to the
 * shared delegate and choosing stream and decoder options from a PlayerOptionSet profile.
 * initPlayer creates the native player, applies setOptions and attaches the listeners built in the
 * constructor, so it must run before the calls that use mediaPlayer directly; reset applies the
 * same configuration again for the next source. A source comes in through setDataSource for an
 * asset descriptor or setDataSourceWithHeaders for a URI, then prepareAsync, start and the control
 * methods act on it. For the YizhiHs880bOnlinePlayback profile, extra timing state records startup
 * milestones, and a main-looper check 12 seconds after prepare reports progress unless a newer
 * prepare, reset, stop, release or error bumped prepareGeneration first.
 */
package com.jalnenor.indexplayer.videoplayer.player;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

import unnamed.AndroidResourceDataSource;
import unnamed.LogHelper;
import unnamed.PlayerOptionProfiles;

public class IjkPlayer extends AbstractPlayer2 {
    private static final boolean DEBUG = false;
    /**
     * Remembered so reset can apply the same looping value to the player again.
     */
    private boolean looping;
    /**
     * Created by initPlayer and null before that, so methods without a null check throw
     * NullPointerException if called earlier.
     */
    protected IjkMediaPlayer mediaPlayer;
    /**
     * Read whenever setOptions and setMute run, and by the HS880B and ProCamAU checks in the
     * listeners; it defaults to PlayBack.
     */
    private PlayerOptionSet optionSet;
    /**
     * Application context taken in the constructor, used to open URIs in setDataSourceWithHeaders.
     */
    protected Context context;

    public IjkPlayer(Context context) {
        this.optionSet = PlayerOptionSet.PlayBack;
        // -1 matches no real percentage, so the first buffering update always passes the change
        // test.
        this.lastBufferingPercent = -1;
        this.errorListener = new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // For HS880B, bumping prepareGeneration stops the pending startup check from
                // logging after an error. Returning true marks the error as handled, which under
                // the IMediaPlayer contract keeps the completion listener from also being called.
                if (IjkPlayer.this.isHs880bOnlinePlayback()) {
                    IjkPlayer.this.prepareGeneration++;
                    LogHelper.logError("IJK HS880B error framework=" + what + " impl=" + extra +
                            " elapsedMs=" + IjkPlayer.this.elapsedMs() +
                            " source=" + IjkPlayer.this.sourceUrl);
                }
                IjkPlayer.this.log("onError framework=" + what + " impl=" + extra);
                IjkPlayer.this.delegate.onError();
                return true;
            }
        };
        this.completionListener = new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                IjkPlayer.this.delegate.onCompletion();
            }
        };
        this.infoListener = new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                // Info code 3 is taken as the first frame for HS880B; the flag lets only the first
                // such event log and makes checkStartup stay silent.
                if (IjkPlayer.this.isHs880bOnlinePlayback() && what == 3 && !IjkPlayer.this.firstFrameShown) {
                    IjkPlayer.this.firstFrameShown = true;
                    LogHelper.logInfo("IJK HS880B first frame elapsedMs=" + IjkPlayer.this.elapsedMs() +
                            " source=" + IjkPlayer.this.sourceUrl);
                }
                // Info code 10002 sets audioStarted for every profile; it stays true until reset
                // or initPlayer clears it.
                if (what == 10002) {
                    IjkPlayer.this.audioStarted = true;
                }
                IjkPlayer.this.log("onInfo what=" + what + " extra=" + extra);
                IjkPlayer.this.delegate.onInfo(what, extra);
                return true;
            }
        };
        this.bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
                // The percentage is stored for every profile; only NovatekProCamAU goes on to the
                // throttled log.
                IjkPlayer.this.bufferPercent = percent;
                if (!IjkPlayer.this.isNovatekProCamAU()) {
                    return;
                }
                long now = System.currentTimeMillis();
                // Logs only when the value changed and more than 1000 ms passed since the last
                // log; e.g. after a log at 10,000 ms, 41 at 10,500 is skipped, 42 at 11,200 logs,
                // and a repeated 42 at 13,000 is skipped.
                if (percent != IjkPlayer.this.lastBufferingPercent &&
                        now - IjkPlayer.this.lastBufferingLogMs > 1000L) {
                    IjkPlayer.this.lastBufferingPercent = percent;
                    IjkPlayer.this.lastBufferingLogMs = now;
                    IjkPlayer.this.log("onBufferingUpdate percent=" + percent);
                }
            }
        };
        this.preparedListener = new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Elapsed stays -1 when prepareAsync never set a start time.
                long elapsed = -1L;
                if (IjkPlayer.this.prepareStartTimeMs > 0L) {
                    elapsed = System.currentTimeMillis() - IjkPlayer.this.prepareStartTimeMs;
                }
                if (IjkPlayer.this.isHs880bOnlinePlayback()) {
                    // prepared is tracked only for HS880B, for the startup check report.
                    IjkPlayer.this.prepared = true;
                    LogHelper.logInfo("IJK HS880B prepared elapsedMs=" + elapsed +
                            " durationMs=" + iMediaPlayer.getDuration() +
                            " source=" + IjkPlayer.this.sourceUrl);
                }
                IjkPlayer.this.log("onPrepared elapsedMs=" + elapsed);
                IjkPlayer.this.delegate.onPrepared();
            }
        };
        this.videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
                // Width and height are read again from the player rather than taken from the
                // callback arguments; a size with a zero side is not forwarded, so the delegate
                // only sees non-zero sizes.
                width = iMediaPlayer.getVideoWidth();
                height = iMediaPlayer.getVideoHeight();
                IjkPlayer.this.log("onVideoSizeChanged width=" + width
                        + " height=" + height
                        + " sarNum=" + sarNum
                        + " sarDen=" + sarDen);
                if (width != 0 && height != 0) {
                    IjkPlayer.this.delegate.onVideoSizeChanged(width, height);
                }
            }
        };
        // Listeners are only built here; initPlayer attaches them to each new native player.
        this.context = context.getApplicationContext();
    }

    @Override
    public void pause() {
        // Only IllegalStateException is caught; a call before initPlayer still throws
        // NullPointerException.
        try {
            mediaPlayer.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepareAsync() {
        try {
            // Clears the timing values and startup flags from the previous attempt, so elapsedMs,
            // onPrepared and checkStartup all measure from this call.
            prepareStartTimeMs = System.currentTimeMillis();
            nativeEventCount = 0;
            lastNativeEvent = 0;
            lastNativeElapsedMs = -1L;
            prepared = false;
            firstFrameShown = false;
            if (isHs880bOnlinePlayback()) {
                // Each HS880B prepare takes a new generation; checkStartup runs 12 s later on the
                // main thread and logs only if the value has not changed, e.g. prepare captures 5,
                // a reset moves it to 6, and the check for 5 stays silent.
                final long generation = ++prepareGeneration;
                LogHelper.logInfo("IJK HS880B prepare start source=" + sourceUrl);
                new Handler(Looper.getMainLooper()).postDelayed(() -> checkStartup(generation),
                        STARTUP_CHECK_DELAY_MS);
            }
            log("prepareAsync");
            // Any exception from here, including a missing player, is reported through
            // delegate.onError instead of propagating.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (isHs880bOnlinePlayback()) {
                prepareGeneration++;
                LogHelper.logError("IJK HS880B prepare error=" + e.getMessage() +
                        " elapsedMs=" + elapsedMs() +
                        " source=" + sourceUrl);
            }
            log("prepareAsync error=" + e.getMessage());
            delegate.onError();
        }
    }

    @Override
    public void reset() {
        log("reset");
        // Invalidates any pending startup check before the native reset.
        prepareGeneration++;
        audioStarted = false;
        // After the native reset, looping, stream options and the decoder flag are set again so
        // the next source plays with the same configuration; setMute follows setOptions so its
        // decoder options are written last.
        mediaPlayer.reset();
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setLooping(looping);
        setOptions();
        setMute(mediaCodecEnabled);
    }

    @Override
    public void seekTo(long time) {
        try {
            // The time is narrowed to int, so only positions up to Integer.MAX_VALUE milliseconds
            // pass through unchanged.
            mediaPlayer.seekTo((int) time);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDataSource(AssetFileDescriptor assetFileDescriptor) {
        try {
            // Start offset and length place the asset inside a possibly larger file; every read is
            // shifted by start and clamped to length.
            final long start = assetFileDescriptor.getStartOffset();
            final long length = assetFileDescriptor.getLength();
            final FileChannel channel = new FileInputStream(assetFileDescriptor.getFileDescriptor()).getChannel();
            mediaPlayer.setDataSource(new IMediaDataSource() {
                @Override
                public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                    // Reads are clamped to the asset: with length 1000, a 512-byte read at 900
                    // becomes 100 bytes from start+900, and a read at 1000 returns -1 for end of
                    // data. A negative (unknown) length skips clamping and reads up to the end of
                    // the file.
                    if (size <= 0) {
                        return 0;
                    }
                    if (length >= 0) {
                        if (position >= length) {
                            return -1;
                        }
                        size = (int) Math.min(size, length - position);
                    }
                    // FileChannel.read with an explicit position leaves the channel's own position
                    // unchanged, so reads at different positions stay independent.
                    return channel.read(ByteBuffer.wrap(buffer, offset, size), start + position);
                }

                @Override
                public long getSize() throws IOException {
                    // An unknown length falls back to the file size past the start offset.
                    return length >= 0 ? length : channel.size() - start;
                }

                @Override
                public void close() {
                    // The descriptor belongs to the caller and is left open.
                }
            });
        } catch (Exception e) {
            // Any failure, from opening the channel or from setDataSource, goes to
            // delegate.onError.
            delegate.onError();
        }
    }

    @Override
    public void setDataSourceWithHeaders(String path, Map<String, String> headers) {
        try {
            // Stored before parsing so the error logs below still name the source.
            sourceUrl = path;
            if (isHs880bOnlinePlayback()) {
                LogHelper.logInfo("IJK HS880B source=" + path +
                        " headers=" + (headers == null ? 0 : headers.size()));
            }
            Uri uri = Uri.parse(path);
            // android.resource URIs are read through AndroidResourceDataSource and their headers
            // are not passed on; every other scheme goes to the player together with the headers.
            if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {
                AndroidResourceDataSource dataSource = AndroidResourceDataSource.create(context, uri);
                mediaPlayer.setDataSource(dataSource);
            } else {
                mediaPlayer.setDataSource(context, uri, headers);
            }
            log("setDataSource path=" + path + " headers=" + (headers != null ? headers.size() : 0));
        } catch (Exception e) {
            if (isHs880bOnlinePlayback()) {
                LogHelper.logError("IJK HS880B source error=" + e.getMessage() +
                        " source=" + sourceUrl);
            }
            log("setDataSource error=" + e.getMessage());
            delegate.onError();
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        mediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void setMute(boolean mute) {
        // For NovatekProCamAU the three mediacodec options are forced on and mediaCodecEnabled is
        // set true whatever the argument, so a later reset keeps them on.
        if (isNovatekProCamAU()) {
            mediaCodecEnabled = true;
            log("setEnableMediaCodec keepHardDecode request=" + mute);
            mediaPlayer.setOption(4, "mediacodec", 1L);
            mediaPlayer.setOption(4, "mediacodec-auto-rotate", 1L);
            mediaPlayer.setOption(4, "mediacodec-handle-resolution-change", 1L);
            return;
        }
        // Other profiles store the flag so reset can apply it again; FOUR_G stores it but writes
        // no decoder options.
        mediaCodecEnabled = mute;
        log("setEnableMediaCodec isEnable=" + mute);
        if (optionSet != PlayerOptionSet.FOUR_G) {
            mediaPlayer.setOption(4, "mediacodec", mute ? 1 : 0);
            // NovatekV300Smooth keeps auto-rotate and mediacodec-sync off and ties only
            // resolution-change handling to the flag; other profiles tie both auto-rotate and
            // resolution-change to it.
            if (optionSet == PlayerOptionSet.NovatekV300Smooth) {
                mediaPlayer.setOption(4, "mediacodec-auto-rotate", 0L);
                mediaPlayer.setOption(4, "mediacodec-handle-resolution-change", mute ? 1 : 0);
                mediaPlayer.setOption(4, "mediacodec-sync", 0L);
            } else {
                mediaPlayer.setOption(4, "mediacodec-auto-rotate", mute ? 1 : 0);
                mediaPlayer.setOption(4, "mediacodec-handle-resolution-change", mute ? 1 : 0);
            }
        }
    }

    @Override
    public void setLooping(boolean looping) {
        // Stored as well so reset can apply the same looping again.
        this.looping = looping;
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setOptions() {
        // Base stream options are applied first for every option set; the profile chosen below is
        // added after them.
        PlayerOptionProfiles.applyBaseStreamOptions(mediaPlayer);
        // Each case applies one profile and returns, except Live, which applies its own profile
        // and then the FOUR_G one, and JieliS1CLegacyLive, which adds the skip-frame profile after
        // the low-probe one. Several sets share a profile, such as PlayBack and MOTORYCYCLE_10086.
        // Set values without a case reach default and get the passthrough profile, even though
        // default is not the last label.
        switch (optionSet) {
            case RemotePlayback:
                PlayerOptionProfiles.applyCommonBaseProfile(mediaPlayer);
                return;
            case LocalPlayback:
                PlayerOptionProfiles.applyNoOpProfile(mediaPlayer);
                return;
            case Live:
                PlayerOptionProfiles.applyInfbufFramedropProfile(mediaPlayer);
                // falls through to the 4G profile
            case FOUR_G:
                PlayerOptionProfiles.applyHevcMediaCodecProfile(mediaPlayer);
                return;
            case FOUR_G_PLAYBACK:
                PlayerOptionProfiles.applyDnsCacheClearOffProfile(mediaPlayer);
                return;
            case FOUR_G_LIVE:
                PlayerOptionProfiles.applyShortCacheProfile(mediaPlayer);
                return;
            case MOTORYCYCLE_10086:
            case PlayBack:
                PlayerOptionProfiles.applyFrameDropInfbufProfile(mediaPlayer);
                return;
            default:
                PlayerOptionProfiles.applyPassthroughProfile(mediaPlayer);
                return;
            case PLAYER_WIFI_HS:
                PlayerOptionProfiles.applyMutedLowLatencyProfile(mediaPlayer);
                return;
            case PLAYER_WIFI_HS_D600Pro:
                PlayerOptionProfiles.applyMutedLiveProfile(mediaPlayer);
                return;
            case MS_WIFI_DNT308:
                PlayerOptionProfiles.applyLowLatencyFastProfile(mediaPlayer);
                return;
            case Gs63mlicon:
                PlayerOptionProfiles.applyMutedNoDnsProfile(mediaPlayer);
                return;
            case Jieli:
                PlayerOptionProfiles.applyLowProbeProfile(mediaPlayer);
                return;
            case GsS58OnePlusCompat:
                PlayerOptionProfiles.applyMutedTcpProfile(mediaPlayer);
                return;
            case GsS58:
                PlayerOptionProfiles.applyMutedSkipProfile(mediaPlayer);
                return;
            case JieliS1CLegacyLive:
                PlayerOptionProfiles.applyLowProbeProfile(mediaPlayer);
                PlayerOptionProfiles.applySkipFrameProfile(mediaPlayer);
                return;
            case JieliM2XLive:
                PlayerOptionProfiles.applyJieliLiveProfile(mediaPlayer);
                return;
            case JieliM2XRealtimeLive:
                PlayerOptionProfiles.applyJieliRealtimeProfile(mediaPlayer);
                return;
            case JieliM2XOfficialLive:
                PlayerOptionProfiles.applyJieliOfficialLiveProfile(mediaPlayer);
                return;
            case Bl990s:
                PlayerOptionProfiles.applyAnalyzeMinProfile(mediaPlayer);
                return;
            case MstarF500H_Playback:
                PlayerOptionProfiles.applyTcpStartProfile(mediaPlayer);
                return;
            case MstarF500H:
            case MstarDt260:
                PlayerOptionProfiles.applyVideoToolboxTcpProfile(mediaPlayer);
                return;
            case Hisilicon:
                PlayerOptionProfiles.applyMutedFramedropProfile(mediaPlayer);
                return;
            case HisiliconRemotePlayback:
                PlayerOptionProfiles.applyHisiliconRemoteProfile(mediaPlayer);
                return;
            case Mstar:
                PlayerOptionProfiles.applyMutedBufferProfile(mediaPlayer);
                return;
            case NovatekD200FirstFrame:
                PlayerOptionProfiles.applyMediaCodecSyncProfile(mediaPlayer);
                return;
            case NovatekM550Max:
                PlayerOptionProfiles.applyMediaCodecNoBufferProfile(mediaPlayer);
                return;
            case NovatekM660:
                PlayerOptionProfiles.applyVideoToolboxNoDnsProfile(mediaPlayer);
                return;
            case Novatek:
                PlayerOptionProfiles.applyFrameDropProfile(mediaPlayer);
                return;
            case Novatek10088:
                PlayerOptionProfiles.applyTcpVideoMutedProfile(mediaPlayer);
                return;
            case NovatekV300:
                PlayerOptionProfiles.applyFrameDropProfileLegacy(mediaPlayer);
                return;
            case NovatekV300OnlinePlayback:
                PlayerOptionProfiles.applyVideoToolboxFastProfile(mediaPlayer);
                return;
            case NovatekV300Smooth:
                PlayerOptionProfiles.applyRelaxedMediaCodecProfile(mediaPlayer);
                return;
            case NovatekV100:
                PlayerOptionProfiles.applyTimeoutProfile(mediaPlayer);
                return;
            case NovatekV630:
                PlayerOptionProfiles.applyNoBufferMinimalProfile(mediaPlayer);
                return;
            case NovatekD200:
                PlayerOptionProfiles.applyMediaCodecSyncLiteProfile(mediaPlayer);
                return;
            case YizhiM350OnlinePlayback:
                PlayerOptionProfiles.applyProbeLimitedProfile(mediaPlayer);
                return;
            case YizhiHs996xOnlinePlayback:
                PlayerOptionProfiles.applyOnlineTsProfile8M(mediaPlayer);
                return;
            case YizhiHs880bOnlinePlayback:
                PlayerOptionProfiles.applyOnlineTsProfile4M(mediaPlayer);
                return;
            case NovatekProCamAU:
                PlayerOptionProfiles.applyMediaCodecBufferedProfile(mediaPlayer);
                log("setOptions NovatekProCamAU");
                return;
            case MstarT625_Playback:
                PlayerOptionProfiles.applyMediaCodecTcpProfile(mediaPlayer);
                return;
            case MstarHS996S_Playback:
                PlayerOptionProfiles.applyUdpVideoProfile(mediaPlayer);
                return;
            case OVER4K_VIDEO:
                PlayerOptionProfiles.applyLargeBufferProfile(mediaPlayer);
                return;
            case MstarF300:
                PlayerOptionProfiles.applySkipFrameProfile(mediaPlayer);
                return;
            case MstarDt260Playback:
                PlayerOptionProfiles.applyExtensionsProfile(mediaPlayer);
                return;
            case MstarPlayback:
                PlayerOptionProfiles.applyMutedBufferProfile(mediaPlayer);
                return;
        }
    }

    @Override
    public void setSpeed(float speed) {
        mediaPlayer.setSpeed(speed);
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float v1, float v2) {
        try {
            // Returns quietly when initPlayer has not run, and swallows any error from the native
            // call.
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.setVolume(v1, v2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        log("start");
        mediaPlayer.start();
    }

    @Override
    public void stop() {
        // Invalidates the pending startup check; any exception from the native stop, including one
        // from a missing player, is ignored.
        prepareGeneration++;
        try {
            mediaPlayer.stop();
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getBufferedPercentage() {
        // Last percentage from the buffering listener; 0 until the first update.
        return bufferPercent;
    }

    public int getVideoTrackCount() {
        // Returns -1 when there is no player or getTrackInfo fails, and 0 when the player reports
        // no track array.
        if (mediaPlayer == null) {
            return -1;
        }
        try {
            IjkTrackInfo[] trackInfos = mediaPlayer.getTrackInfo();
            if (trackInfos == null) {
                return 0;
            }
            int count = 0;
            for (IjkTrackInfo info : trackInfos) {
                if (info.getTrackType() == IjkTrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    count++;
                }
            }
            return count;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Builds a one-line summary for logs, e.g. two tracks give "count=2 [0:...] [1:...] audio=1
     * video=1", with each bracket holding that track's inline info; tracks of other types appear
     * in the list but in neither counter.
     */
    public String describeTracks() {
        if (mediaPlayer == null) {
            return "player=null";
        }
        try {
            IjkTrackInfo[] trackInfos = mediaPlayer.getTrackInfo();
            if (trackInfos == null || trackInfos.length == 0) {
                return "tracks=0";
            }
            StringBuilder sb = new StringBuilder();
            sb.append("count=").append(trackInfos.length);
            int audio = 0;
            int video = 0;
            for (int i = 0; i < trackInfos.length; i++) {
                IjkTrackInfo info = trackInfos[i];
                int type = info.getTrackType();
                if (type == IjkTrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    audio++;
                } else if (type == IjkTrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    video++;
                }
                sb.append(" [").append(i).append(":").append(info.getInfoInline()).append("]");
            }
            sb.append(" audio=").append(audio).append(" video=").append(video);
            return sb.toString();
        } catch (Exception e) {
            // Failures become a trackError string, so callers building log lines never see an
            // exception.
            return "trackError=" + e.getMessage();
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public long getVideoCachedDurationMs() {
        return mediaPlayer.getVideoCachedDuration();
    }

    @Override
    public void release() {
        log("release");
        // Invalidates the pending startup check; the field keeps the released player, so
        // initPlayer must run again before reuse.
        prepareGeneration++;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public long getBufferedPosition() {
        return mediaPlayer.getTcpSpeed();
    }

    public boolean isAudioStarted() {
        return audioStarted;
    }

    @Override
    public void initPlayer() {
        // Starts a fresh native player: options are applied before any listener or source, the
        // audio stream type is set, and every listener built in the constructor is attached along
        // with the native-invoke hook.
        audioStarted = false;
        mediaPlayer = new IjkMediaPlayer();
        setOptions();
        mediaPlayer.setAudioStreamType(3);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        // The native hook feeds onNativeInvoke, which records events only for HS880B.
        mediaPlayer.setOnNativeInvokeListener((what, args) -> onNativeInvoke(what, args));
        mediaPlayer.setScreenOnWhilePlaying(true);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void setOptionSet(PlayerOptionSet optionSet) {
        // Reaches the native player only at the next initPlayer or reset, when setOptions reads
        // it; the HS880B and ProCamAU checks in the listeners see the new value at once.
        this.optionSet = optionSet;
    }

    private boolean onNativeInvoke(int what, Bundle args) {
        // Other profiles return true without recording. For HS880B the last event and its time are
        // kept for checkStartup, and only the first 20 events are logged: the post-increment
        // compares counts 0 to 19, while the count keeps rising for the report.
        if (!isHs880bOnlinePlayback()) return true;
        lastNativeEvent = what;
        lastNativeElapsedMs = elapsedMs();
        if (nativeEventCount++ < MAX_NATIVE_LOG_COUNT) {
            LogHelper.logInfo("IJK HS880B native event=" + what +
                    " elapsedMs=" + lastNativeElapsedMs +
                    " source=" + sourceUrl +
                    " details=" + args);
        }
        return true;
    }

    // Logs only if no newer prepare/reset/release happened and no frame has shown yet.
    private void checkStartup(long generation) {
        // The report shows how far startup got: whether onPrepared ran, how many native events
        // arrived and which came last.
        if (generation != prepareGeneration || firstFrameShown) return;
        LogHelper.logInfo("IJK HS880B startup check elapsedMs=" + elapsedMs() +
                " prepared=" + prepared +
                " firstFrame=" + firstFrameShown +
                " nativeCount=" + nativeEventCount +
                " lastNativeEvent=" + lastNativeEvent +
                " lastNativeElapsedMs=" + lastNativeElapsedMs +
                " source=" + sourceUrl);
    }

    private long elapsedMs() {
        // Milliseconds since the last prepareAsync, or -1 before the first; e.g. a start at 10,000
        // and now at 12,500 gives 2,500.
        return prepareStartTimeMs > 0L ? System.currentTimeMillis() - prepareStartTimeMs : -1L;
    }

    private boolean isHs880bOnlinePlayback() {
        return optionSet == PlayerOptionSet.YizhiHs880bOnlinePlayback;
    }

    private boolean isNovatekProCamAU() {
        return optionSet == PlayerOptionSet.NovatekProCamAU;
    }

    private String describePlayerState() {
        // Catches Throwable so a failing native getter turns into a stateError string instead of
        // an exception.
        if (mediaPlayer == null) return "player=null source=" + sourceUrl;
        try {
            return "pos=" + mediaPlayer.getCurrentPosition() +
                    " duration=" + mediaPlayer.getDuration() +
                    " buffer=" + bufferPercent +
                    " tcp=" + mediaPlayer.getTcpSpeed() +
                    " videoCache=" + mediaPlayer.getVideoCachedDuration() +
                    " audioStarted=" + audioStarted +
                    " source=" + sourceUrl;
        } catch (Throwable e) {
            return "stateError=" + e.getClass().getSimpleName() + ":" + e.getMessage() +
                    " source=" + sourceUrl;
        }
    }

    // Debug logging is disabled.
    private void log(String message) {
    }

    /**
     * Pending checks are dropped by comparing generations, not by removing the posted task, so a
     * stale check still runs but returns at once.
     */
    private static final long STARTUP_CHECK_DELAY_MS = 12000L;
    /**
     * Caps the HS880B native event log lines per prepare; nativeEventCount is zeroed in
     * prepareAsync.
     */
    private static final int MAX_NATIVE_LOG_COUNT = 20;
    private int bufferPercent;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnBufferingUpdateListener bufferingListener;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    private String sourceUrl;
    private long prepareStartTimeMs;
    private long lastBufferingLogMs;
    /**
     * Volatile so values written from other threads are visible to checkStartup, which runs on the
     * main looper.
     */
    private volatile int nativeEventCount;
    private volatile int lastNativeEvent;
    private volatile long lastNativeElapsedMs;
    /**
     * Bumped by reset, stop and release for every profile, and for HS880B also by prepareAsync and
     * by errors; a mismatch makes checkStartup return without logging.
     */
    private volatile long prepareGeneration;
    private boolean prepared;
    private boolean firstFrameShown;
    /**
     * Last decoder flag given to setMute, applied again by reset; forced true for NovatekProCamAU.
     */
    private boolean mediaCodecEnabled;
    /**
     * Set by info code 10002, cleared by initPlayer and reset, and read through isAudioStarted.
     */
    private volatile boolean audioStarted;
    private int lastBufferingPercent;
}

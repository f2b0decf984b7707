package unnamed;

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity;
import com.jalnenor.indexplayer.videocontroller.WifiOnlineVideoController;
import com.jalnenor.indexplayer.videoplayer.player.IjkPlayer;
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

@SourceDebugExtension("SMAP\nMediaCompareTrace.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MediaCompareTrace.kt\ncom/ld/wifi/dashcam/util/MediaCompareTrace\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,90:1\n19#1,9:91\n19#1,2:100\n21#1,7:103\n19#1,9:110\n1#2:102\n*S KotlinDebug\n*F\n+ 1 MediaCompareTrace.kt\ncom/ld/wifi/dashcam/util/MediaCompareTrace\n*L\n49#1:91,9\n65#1:100,2\n65#1:103,7\n85#1:110,9\n*E\n")
public final class MediaCompareTrace {
    @NonNull2
    private static final String TAG = "MediaCompareTrace";
    @NonNull2
    public static final MediaCompareTrace INSTANCE = new MediaCompareTrace();

    private MediaCompareTrace() {
    }

    private final String displayName(DeviceVideoEntity deviceVideoEntity) {
        String baseName = deviceVideoEntity.getBaseName();
        // When h.S1 holds for baseName, the name comes from getNameStr() through h.q5 with '/'.
        // Otherwise baseName is used as it is.
        return kotlin.text.h.S1(baseName) ? kotlin.text.h.q5(deviceVideoEntity.getNameStr(), '/', null, 2, null) : baseName;
    }

    /**
     * If building or writing the message throws, one error line with the exception message is
     * logged. A failure while writing that line is ignored.
     */
    private final void logSafely(Function0<String> function0) {
        try {
            LogHelper.INSTANCE.logDebug(function0.invoke());
        } catch (Exception e) {
            try {
                LogHelper.INSTANCE.logError("MediaCompareTrace logFail " + e.getMessage());
            } catch (Exception ignored) {
            }
        }
    }

    private final String classifyUrl(String url) {
        return (kotlin.text.h.q2(url, "http://", true) || kotlin.text.h.q2(url, "https://", true)) ? "http" : kotlin.text.h.q2(url, "file://", true) ? "file" : "other";
    }

    public final void logStart(@NonNull2 final String mode, @NonNull2 final DeviceVideoEntity entity, @NonNull2 final String playUrl, @NonNull2 final String playerType, @Nullable3 final String option) {
        Intrinsics.p(mode, "mode");
        Intrinsics.p(entity, "entity");
        Intrinsics.p(playUrl, "playUrl");
        Intrinsics.p(playerType, "playerType");
        try {
            LogHelper logHelper = LogHelper.INSTANCE;
            MediaCompareTrace mediaCompareTrace = INSTANCE;
            // A null option is logged as "-".
            logHelper.logDebug("MediaCompareTrace start mode=" + mode + " file=" + mediaCompareTrace.displayName(entity) + " player=" + playerType + " option=" + (option == null ? "-" : option) + " src=" + mediaCompareTrace.classifyUrl(playUrl) + " dl=" + entity.getDownloadedStatus());
        } catch (Exception e) {
            try {
                LogHelper.INSTANCE.logError("MediaCompareTrace logFail " + e.getMessage());
            } catch (Exception ignored) {
            }
        }
    }

    public final void logReady(@NonNull2 final String mode, @NonNull2 final DeviceVideoEntity entity, @Nullable3 final IjkVideoView ijkVideoView, @Nullable3 final WifiOnlineVideoController wifiOnlineVideoController, @Nullable3 final IjkPlayer ijkPlayer) {
        Intrinsics.p(mode, "mode");
        Intrinsics.p(entity, "entity");
        try {
            LogHelper logHelper = LogHelper.INSTANCE;
            // Each value is read on its own so that one failing player call falls back to a default.
            Object mutedResult;
            try {
                // Mute is reported if either the controller or the view reports it.
                mutedResult = Result.constructor_impl((wifiOnlineVideoController != null && wifiOnlineVideoController.isMuted()) || (ijkVideoView != null && ijkVideoView.isMute()));
            } catch (Throwable th) {
                mutedResult = Result.constructor_impl(ResultKt.createFailure(th));
            }
            // The fallbacks on failure are: mute false, duration 0, track count -1 and audio
            // render false.
            Boolean mutedFallback = Boolean.FALSE;
            int muted = ((Boolean) (Result.isFailure_impl(mutedResult) ? mutedFallback : mutedResult)).booleanValue() ? 1 : 0;
            Object durationResult;
            try {
                // A duration of 0 can mean either a null view or a failed call.
                durationResult = Result.constructor_impl(ijkVideoView != null ? ijkVideoView.getDuration() : 0L);
            } catch (Throwable th) {
                durationResult = Result.constructor_impl(ResultKt.createFailure(th));
            }
            Long durationFallback = 0L;
            long duration = ((Number) (Result.isFailure_impl(durationResult) ? durationFallback : durationResult)).longValue();
            Object trackCountResult;
            try {
                // -1 stands for both a null player and a failed call, so the log cannot tell them
                // apart.
                trackCountResult = Result.constructor_impl(ijkPlayer != null ? ijkPlayer.getVideoTrackCount() : -1);
            } catch (Throwable th) {
                trackCountResult = Result.constructor_impl(ResultKt.createFailure(th));
            }
            Integer trackCountFallback = -1;
            int trackCount = ((Number) (Result.isFailure_impl(trackCountResult) ? trackCountFallback : trackCountResult)).intValue();
            Object audioRenderResult;
            try {
                audioRenderResult = Result.constructor_impl(ijkPlayer != null && ijkPlayer.isAudioStarted());
            } catch (Throwable th) {
                audioRenderResult = Result.constructor_impl(ResultKt.createFailure(th));
            }
            Boolean audioRenderFallback = Boolean.FALSE;
            int audioRender = ((Boolean) (Result.isFailure_impl(audioRenderResult) ? audioRenderFallback : audioRenderResult)).booleanValue() ? 1 : 0;
            // The warning is added only when a player exists, it reports at least one track, and
            // audio has not started. Example: audioTracks=2 with audioRender=0 appends
            // WARN_NO_AUDIO_RENDER.
            String warning = ijkPlayer != null && trackCount > 0 && audioRender == 0 ? " WARN_NO_AUDIO_RENDER" : "";
            logHelper.logDebug("MediaCompareTrace ready mode=" + mode + " file=" + INSTANCE.displayName(entity) + " dur=" + duration + " mute=" + muted + " audioTracks=" + trackCount + " audioRender=" + audioRender + warning);
        } catch (Exception e) {
            try {
                LogHelper.INSTANCE.logError("MediaCompareTrace logFail " + e.getMessage());
            } catch (Exception ignored) {
            }
        }
    }

    public static void logErrorOptional$default(MediaCompareTrace mediaCompareTrace, String mode, DeviceVideoEntity deviceVideoEntity, String detail, int mask, Object marker) {
        // Bit 4, for the third parameter, sets detail to null. No other bit changes any argument.
        if ((mask & 4) != 0) {
            detail = null;
        }
        mediaCompareTrace.logError(mode, deviceVideoEntity, detail);
    }

    public final void logError(@NonNull2 final String mode, @NonNull2 final DeviceVideoEntity entity, @Nullable3 final String detail) {
        Intrinsics.p(mode, "mode");
        Intrinsics.p(entity, "entity");
        try {
            // The whole line passes through h.C5 before it is logged. A null detail adds nothing
            // after the file name.
            LogHelper.INSTANCE.logDebug(kotlin.text.h.C5("MediaCompareTrace error mode=" + mode + " file=" + INSTANCE.displayName(entity) + " " + (detail == null ? "" : detail)).toString());
        } catch (Exception e) {
            try {
                LogHelper.INSTANCE.logError("MediaCompareTrace logFail " + e.getMessage());
            } catch (Exception ignored) {
            }
        }
    }
}

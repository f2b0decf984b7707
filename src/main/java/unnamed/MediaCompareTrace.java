/*
 * Writes one-line debug traces of video playback: when playback starts, when the player is ready,
 * and when an error happens. Each public method builds its line from the entity's display name and
 * the values passed in, then sends it to LogHelper. An Exception thrown while building or logging
 * the line is caught and reported as a logFail error, and a failure of that report is swallowed
 * too. Only the null checks on parameters, done before the try, can throw back to the caller.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity;
import com.jalnenor.indexplayer.videocontroller.WifiOnlineVideoController;
import com.jalnenor.indexplayer.videoplayer.player.IjkPlayer;
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MediaCompareTrace {
    @NonNull
    private static final String TAG = "MediaCompareTrace";
    @NonNull
    public static final MediaCompareTrace INSTANCE = new MediaCompareTrace();

    private MediaCompareTrace() {
    }

    /**
     * Example: a blank baseName with nameStr "dir/clip.mp4" gives "clip.mp4", and a nameStr that
     * has no '/' is returned whole.
     */
    private final String displayName(DeviceVideoEntity deviceVideoEntity) {
        String baseName = deviceVideoEntity.getBaseName();
        // When baseName is blank, the name is the part of getNameStr() after its last '/'.
        // Otherwise baseName is used as it is.
        return StringsKt.isBlank(baseName) ? StringsKt.substringAfterLast(deviceVideoEntity.getNameStr(), '/', deviceVideoEntity.getNameStr()) : baseName;
    }

    /**
     * The message is built inside the try through the function, so an exception thrown while
     * building it is caught like a logging failure.
     */
    private final void logSafely(Function0<String> message) {
        try {
            LogHelper.INSTANCE.logDebug(message.invoke());
        } catch (Exception e) {
            try {
                LogHelper.INSTANCE.logError("MediaCompareTrace logFail " + e.getMessage());
            } catch (Exception ignored) {
            }
        }
    }

    private final String classifyUrl(String url) {
        return (StringsKt.startsWith(url, "http://", true) || StringsKt.startsWith(url, "https://", true)) ? "http" : StringsKt.startsWith(url, "file://", true) ? "file" : "other";
    }

    public final void logStart(@NonNull final String mode, @NonNull final DeviceVideoEntity entity, @NonNull final String playUrl, @NonNull final String playerType, @Nullable final String option) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(entity, "entity");
        Intrinsics.checkNotNullParameter(playUrl, "playUrl");
        Intrinsics.checkNotNullParameter(playerType, "playerType");
        try {
            LogHelper logHelper = LogHelper.INSTANCE;
            MediaCompareTrace mediaCompareTrace = INSTANCE;
            // A null option is printed as "-", and dl shows the entity's downloaded status.
            logHelper.logDebug("MediaCompareTrace start mode=" + mode + " file=" + mediaCompareTrace.displayName(entity) + " player=" + playerType + " option=" + (option == null ? "-" : option) + " src=" + mediaCompareTrace.classifyUrl(playUrl) + " dl=" + entity.getDownloadedStatus());
        } catch (Exception e) {
            try {
                LogHelper.INSTANCE.logError("MediaCompareTrace logFail " + e.getMessage());
            } catch (Exception ignored) {
            }
        }
    }

    public final void logReady(@NonNull final String mode, @NonNull final DeviceVideoEntity entity, @Nullable final IjkVideoView ijkVideoView, @Nullable final WifiOnlineVideoController wifiOnlineVideoController, @Nullable final IjkPlayer ijkPlayer) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(entity, "entity");
        try {
            LogHelper logHelper = LogHelper.INSTANCE;
            // Each value is read on its own so that one failing player call falls back to a default.
            // The fallbacks on failure are: mute false, duration 0, track count -1 and audio
            // render false.
            int muted;
            try {
                // mute is 1 if either the controller or the view reports muted, and 0 when both
                // are null.
                muted = (wifiOnlineVideoController != null && wifiOnlineVideoController.isMuted()) || (ijkVideoView != null && ijkVideoView.isMute()) ? 1 : 0;
            } catch (Throwable th) {
                muted = 0;
            }
            long duration;
            try {
                // The duration is also 0 when there is no view.
                duration = ijkVideoView != null ? ijkVideoView.getDuration() : 0L;
            } catch (Throwable th) {
                duration = 0L;
            }
            int trackCount;
            try {
                // Gives -1 when ijkPlayer is null, the same value used on failure.
                trackCount = ijkPlayer != null ? ijkPlayer.getVideoTrackCount() : -1;
            } catch (Throwable th) {
                trackCount = -1;
            }
            int audioRender;
            try {
                audioRender = ijkPlayer != null && ijkPlayer.isAudioStarted() ? 1 : 0;
            } catch (Throwable th) {
                audioRender = 0;
            }
            // Example: a player with trackCount 2 and audioRender 0 appends WARN_NO_AUDIO_RENDER,
            // while a trackCount of 0 or -1 never adds the warning.
            String warning = ijkPlayer != null && trackCount > 0 && audioRender == 0 ? " WARN_NO_AUDIO_RENDER" : "";
            logHelper.logDebug("MediaCompareTrace ready mode=" + mode + " file=" + INSTANCE.displayName(entity) + " dur=" + duration + " mute=" + muted + " audioTracks=" + trackCount + " audioRender=" + audioRender + warning);
        } catch (Exception e) {
            try {
                LogHelper.INSTANCE.logError("MediaCompareTrace logFail " + e.getMessage());
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Only bit 4 is read, and it resets detail to null, so mask 4 leads to logError(mode, entity,
     * null).
     */
    public static void logErrorOptional$default(MediaCompareTrace mediaCompareTrace, String mode, DeviceVideoEntity deviceVideoEntity, String detail, int mask, Object marker) {
        if ((mask & 4) != 0) {
            detail = null;
        }
        mediaCompareTrace.logError(mode, deviceVideoEntity, detail);
    }

    public final void logError(@NonNull final String mode, @NonNull final DeviceVideoEntity entity, @Nullable final String detail) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(entity, "entity");
        try {
            // The whole line is trimmed before it is logged. A null detail adds nothing
            // after the file name.
            LogHelper.INSTANCE.logDebug(StringsKt.trim((CharSequence) "MediaCompareTrace error mode=" + mode + " file=" + INSTANCE.displayName(entity) + " " + (detail == null ? "" : detail)).toString());
        } catch (Exception e) {
            try {
                LogHelper.INSTANCE.logError("MediaCompareTrace logFail " + e.getMessage());
            } catch (Exception ignored) {
            }
        }
    }
}

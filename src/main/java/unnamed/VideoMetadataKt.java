/*
 * Reads one metadata value from a video file path, using a fresh MediaMetadataRetriever per call.
 * It returns the string, or "" when the key has no value. The retriever is released in finally
 * whether extraction succeeds or throws. Release errors are swallowed, so they cannot replace a
 * returned value or an earlier exception.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.media.MediaMetadataRetriever;

import kotlin.jvm.internal.Intrinsics;

public final class VideoMetadataKt {
    @NonNull
    public static final String getVideoHeight(@NonNull String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // If setDataSource fails, its exception reaches the caller after the finally releases
            // the retriever.
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if(value != null) {
                return value;
            }
            return "";
        } finally {
            releaseRetriever(retriever);
        }
    }
    
    @NonNull
    public static final String getDuration(@NonNull String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if(value != null) {
                return value;
            }
            return "";
        } finally {
            releaseRetriever(retriever);
        }
    }

    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}

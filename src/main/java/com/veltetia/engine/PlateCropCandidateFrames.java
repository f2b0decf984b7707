/*
 * Collects crop candidates for one video moment: the current frame, followed by frames fetched
 * from a MediaMetadataRetriever at fixed millisecond offsets around it. Only the frames fetched
 * here are tracked for release. close recycles those and leaves the caller's current bitmap alone.
 * Callers should finish with getCandidates before calling close, because closing recycles bitmaps
 * that the candidate list still holds.
 */
package com.veltetia.engine;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.DebugLog;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nPlateCropCandidateFrames.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PlateCropCandidateFrames.kt\ncom/lna/engine/PlateCropCandidateFrames\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,48:1\n1855#2,2:49\n*S KotlinDebug\n*F\n+ 1 PlateCropCandidateFrames.kt\ncom/lna/engine/PlateCropCandidateFrames\n*L\n15#1:49,2\n*E\n")
public final class PlateCropCandidateFrames implements Closeable {

    /**
     * Holds the current frame first, then the fetched neighbours in offset order.
     */
    @NotNull
    private final List<Bitmap> candidates;

    @NotNull
    public static final Factory factory = new Factory(null);

    // Offsets in milliseconds of the neighbouring frames tried around the current one
    @NotNull
    private static final long[] adjacentOffsets = {-80, -40, 40, 80};

    /**
     * Bitmaps owned by this instance and recycled by close.
     */
    @NotNull
    private final List<Bitmap> adjacentFrames;

    @NotNull
    public final List<Bitmap> getCandidates() {
        return this.candidates;
    }

    /**
     * Skips bitmaps already recycled, so a repeated close does not recycle any bitmap twice.
     */
    @Override
    public void close() {
        for (Bitmap bitmap : this.adjacentFrames) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    private PlateCropCandidateFrames(List<Bitmap> candidates, List<Bitmap> adjacentFrames) {
        this.candidates = candidates;
        this.adjacentFrames = adjacentFrames;
    }

    public PlateCropCandidateFrames(List candidates, List adjacentFrames, DefaultConstructorMarker defaultConstructorMarker) {
        this(candidates, adjacentFrames);
    }

    @SourceDebugExtension("SMAP\nPlateCropCandidateFrames.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PlateCropCandidateFrames.kt\ncom/lna/engine/PlateCropCandidateFrames$Companion\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,48:1\n13337#2:49\n13338#2:51\n1#3:50\n*S KotlinDebug\n*F\n+ 1 PlateCropCandidateFrames.kt\ncom/lna/engine/PlateCropCandidateFrames$Companion\n*L\n30#1:49\n30#1:51\n*E\n")
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the shared array itself, so writing into it changes the offsets used by every
         * later extraction.
         */
        @NotNull
        public final long[] getOffsets() {
            return PlateCropCandidateFrames.adjacentOffsets;
        }

        /**
         * Tries each offset whose target time lies in 0..durationMillis inclusive, asking for the
         * closest frame (option 3, OPTION_CLOSEST). A thrown error is logged and that offset is
         * skipped, as is a null frame. For example, time 50 and duration 100 give targets 10 and
         * 90 only, so two frames are fetched and the log reports count 3.
         */
        @NotNull
        public final PlateCropCandidateFrames extractCandidates(@NotNull MediaMetadataRetriever retriever, @NotNull Bitmap currentBitmap, long timestampMillis, long durationMillis) {
            Intrinsics.checkNotNullParameter(retriever, "retriever");
            Intrinsics.checkNotNullParameter(currentBitmap, "currentBitmap");
            List<Bitmap> adjacentFrames = new ArrayList<>(getOffsets().length);
            for (long offset : getOffsets()) {
                long frameTime = timestampMillis + offset;
                if (frameTime >= 0 && frameTime <= durationMillis) {
                    Bitmap frameAtTime = null;
                    try {
                        // getFrameAtTime expects microseconds
                        frameAtTime = retriever.getFrameAtTime(frameTime * ((long) 1000), 3);
                    } catch (Throwable failure) {
                        DebugLog.INSTANCE.log("Plate adjacent frame extraction failed time=" + timestampMillis + " offset=" + offset + ": " + failure.getMessage());
                    }
                    Bitmap bitmap = frameAtTime;
                    if (bitmap != null) {
                        adjacentFrames.add(bitmap);
                    }
                }
            }
            DebugLog.INSTANCE.log("Plate adjacent crop candidates time=" + timestampMillis + " count=" + (adjacentFrames.size() + 1));
            // The candidate list is a new list, but its neighbour bitmaps are the same objects
            // held in adjacentFrames, so close affects them too.
            return new PlateCropCandidateFrames(CollectionsKt.plus(CollectionsKt.listOf(currentBitmap), adjacentFrames), adjacentFrames, null);
        }
    }
}

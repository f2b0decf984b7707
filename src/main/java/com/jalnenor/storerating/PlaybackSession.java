/*
 * Measures play time for one scene and operation, then hands a total to RatingCoordinator.tryOffer
 * when the session ends. In SESSION mode, resume opens a timed segment. pause, startBuffering and
 * stop close that segment into accumulatedPlayMs through flushSegment, and nothing is timed before
 * the first resume. The ended flag, set by markEnded or endAndOffer, makes later state calls
 * no-ops and lets endAndOffer reach the coordinator at most once.
 */
package com.jalnenor.storerating;

import android.util.Log;

import com.jalnenor.storerating.internal.RatingCoordinator;

import java.util.UUID;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.h;

import unnamed.DefaultConstructorMarker;
import unnamed.Intrinsics;
import unnamed.JvmOverloads;
import unnamed.MathUtils4;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.SourceDebugExtension;

/**
 * 播放时长会话：SESSION 模式下暂停、缓冲、停止时不计时；APP_REPORTED 模式下时长由调用方上报。
 * <p>
 * {@code operationId} 为空或空白时自动生成 UUID。
 */
@SourceDebugExtension(
   value = "SMAP\nPlaybackSession.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PlaybackSession.kt\ncom/blackview/storerating/PlaybackSession\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,159:1\n1#2:160\n*E\n"
)
public final class PlaybackSession {
   @NonNull
   private final RatingCoordinator coordinator;
   @NonNull
   private final String sceneId;
   @NonNull
   private final String operationId;
   @NonNull
   private final PlayDurationMode durationMode;
   /**
    * Holds time from closed segments only. getTotalPlayMs adds the open segment when it reads the
    * total.
    */
   private long accumulatedPlayMs;
   /**
    * Wall-clock start of the open segment, or 0 when none is open. Both readers treat 0 as no
    * segment.
    */
   private long segmentStartMs;
   private boolean timing;
   private boolean paused;
   private boolean buffering;
   private boolean stopped;
   private boolean ended;
   @NonNull
   private static final String TAG = "PlaybackSession";
   @NonNull
   public static final PlaybackSession.Companion Companion = new PlaybackSession.Companion((DefaultConstructorMarker)null);

   /**
    * Uses operationId exactly as given. The UUID fallback happens only in Companion.create.
    */
   public PlaybackSession(@NonNull RatingCoordinator coordinator, @NonNull String sceneId, @NonNull String operationId, @NonNull PlayDurationMode durationMode) {
      Intrinsics.checkNotNullParameter(coordinator, "coordinator");
      Intrinsics.checkNotNullParameter(sceneId, "sceneId");
      Intrinsics.checkNotNullParameter(operationId, "operationId");
      Intrinsics.checkNotNullParameter(durationMode, "durationMode");
      this.coordinator = coordinator;
      this.sceneId = sceneId;
      this.operationId = operationId;
      this.durationMode = durationMode;
   }

   /**
    * False for APP_REPORTED and after ending, which turns pause, startBuffering, resume and stop
    * into no-ops.
    */
   private final boolean isSessionMode() {
      return this.durationMode == PlayDurationMode.SESSION && !this.ended;
   }

   /**
    * Length of the open segment so far. It is 0 when no segment runs or when a pause, buffer or
    * stop flag is up.
    */
   private final long elapsedSegmentMs() {
      return this.timing && !this.stopped && !this.paused && !this.buffering && this.segmentStartMs > 0L
         ? MathUtils4.coerceAtLeast(System.currentTimeMillis() - this.segmentStartMs, 0L)
         : 0L;
   }

   /**
    * Closes the open segment: resume at 1000 then pause at 4000 adds 3000 ms. While held, nothing
    * is added, but the segment is always cleared so the next resume starts fresh.
    */
   private final void flushSegment() {
      if (this.timing && !this.stopped && !this.paused && !this.buffering) {
         long now = System.currentTimeMillis();
         if (this.segmentStartMs > 0L) {
            this.accumulatedPlayMs += MathUtils4.coerceAtLeast(now - this.segmentStartMs, 0L);
         }

         this.timing = false;
         this.segmentStartMs = 0L;
      } else {
         this.timing = false;
         this.segmentStartMs = 0L;
      }
   }

   /**
    * Freezes the total without offering it. Because ended is now set, a later endAndOffer returns
    * at once and nothing reaches the coordinator.
    */
   public final void markEnded() {
      this.ended = true;
      if (this.durationMode == PlayDurationMode.SESSION) {
         this.flushSegment();
      }

   }

   /**
    * Always 0 in APP_REPORTED mode. While playing, 3000 accumulated plus a segment opened 2000 ms
    * ago gives 5000.
    */
   public final long getTotalPlayMs() {
      return this.durationMode != PlayDurationMode.SESSION ? 0L : this.accumulatedPlayMs + this.elapsedSegmentMs();
   }

   @JvmOverloads
   public final void endPlayback() {
      endAndOffer$default(this, (Long)null, 1, (Object)null);
   }

   @JvmOverloads
   public final void endAndOffer(@Nullable Long appReportedPlayMs) {
      if (this.ended) {
         return;
      }

      this.ended = true;
      // Closes any running segment so accumulatedPlayMs holds the full measured time before it is
      // read below.
      if (this.durationMode == PlayDurationMode.SESSION) {
         this.flushSegment();
      }

      long playMs;
      switch (this.durationMode) {
         case SESSION:
            // A non-negative reported value overrides the measured time. Null or negative falls
            // back to accumulatedPlayMs, so -5 yields the measured total.
            if (appReportedPlayMs != null) {
               Long reportedMs = appReportedPlayMs >= 0L ? appReportedPlayMs : null;
               if (reportedMs != null) {
                  playMs = reportedMs;
                  break;
               }
            }

            playMs = this.accumulatedPlayMs;
            break;
         case APP_REPORTED:
            if (appReportedPlayMs != null) {
               Long reportedMs = appReportedPlayMs >= 0L ? appReportedPlayMs : null;
               if (reportedMs != null) {
                  playMs = reportedMs;
                  break;
               }
            }

            // A negative reported value also becomes 0 here, but only a null one is logged.
            playMs = 0L;
            if (appReportedPlayMs == null) {
               Log.w(TAG, "endAndOffer APP_REPORTED without appReportedPlayMs, playMs=0 scene=" + this.sceneId);
            }
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      this.coordinator.tryOffer(this.sceneId, this.operationId, playMs, true);
   }

   /**
    * Closes the running segment into the total. resume clears the flag and opens a new segment.
    */
   public final void pause() {
      if (this.isSessionMode()) {
         this.flushSegment();
         this.timing = false;
         this.paused = true;
      }
   }

   public final void startBuffering() {
      if (this.isSessionMode()) {
         this.flushSegment();
         this.timing = false;
         this.buffering = true;
      }
   }

   /**
    * Clears all three hold flags, so resume also restarts timing after stop. A start time is taken
    * only when no segment is open, so repeated calls do not reset the clock.
    */
   public final void resume() {
      if (this.isSessionMode()) {
         this.buffering = false;
         this.stopped = false;
         this.paused = false;
         if (!this.timing) {
            this.timing = true;
            this.segmentStartMs = System.currentTimeMillis();
         }
      }
   }

   public final void stop() {
      if (this.isSessionMode()) {
         this.flushSegment();
         this.timing = false;
         this.stopped = true;
      }
   }

   @NonNull
   public final String getOperationId() {
      return this.operationId;
   }

   @NonNull
   public final PlayDurationMode getDurationMode() {
      return this.durationMode;
   }

   // 默认参数入口：mask 第 0 位表示 appReportedPlayMs 使用默认值 null
   public static void endAndOffer$default(PlaybackSession session, Long appReportedPlayMs, int mask, Object marker) {
      if ((mask & 1) != 0) {
         appReportedPlayMs = null;
      }

      session.endAndOffer(appReportedPlayMs);
   }

   @SourceDebugExtension(
      value = "SMAP\nPlaybackSession.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PlaybackSession.kt\ncom/blackview/storerating/PlaybackSession$Companion\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,159:1\n1#2:160\n*E\n"
   )
   public static final class Companion {
      private Companion() {
      }

      /**
       * Replaces a null operationId, or one for which h.S1 returns true, with a random UUID
       * string. APP_REPORTED sessions are logged here because their state calls never time
       * anything.
       */
      @NonNull
      public final PlaybackSession create(@NonNull RatingCoordinator coordinator, @NonNull String sceneId, @Nullable String operationId, @NonNull PlayDurationMode durationMode) {
         String op;
         Intrinsics.checkNotNullParameter(coordinator, "coordinator");
         Intrinsics.checkNotNullParameter(sceneId, "sceneId");
         Intrinsics.checkNotNullParameter(durationMode, "durationMode");
         if (operationId != null) {
            if (!h.S1(operationId)) {
               op = operationId;
            } else {
               op = UUID.randomUUID().toString();
               Intrinsics.checkNotNullExpressionValue(op, "toString(...)");
            }
         } else {
            op = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(op, "toString(...)");
         }

         if (durationMode == PlayDurationMode.APP_REPORTED) {
            Log.i(PlaybackSession.TAG, "beginPlayback scene=" + sceneId + " mode=APP_REPORTED (session timing off; host reports ms via offer/endAndOffer)");
         }

         return new PlaybackSession(coordinator, sceneId, op, durationMode);
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}

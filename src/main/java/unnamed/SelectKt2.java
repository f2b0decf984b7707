/*
 * Supports select expressions over Kotlin coroutines and the resumption of
 * CancellableContinuation2 values. Every select variant follows one path: wrap the caller's
 * continuation in a builder, run the user's block to register clauses, and route any exception
 * from the block into the builder. It then returns either the result or the suspension marker.
 * resume and resumeWithException forward to private helpers that pass the context's dispatcher
 * along when one is present.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.selects.SelectBuilder;
import kotlinx.coroutines.selects.SelectBuilderImpl;
import kotlinx.coroutines.selects.UnbiasedSelectBuilderImpl;

public final class SelectKt2 {
   private static final <T> void dispatchResume(CancellableContinuation2<? super T> $this$dispatchResume, T value) {
      // Looks up the dispatcher in the continuation's context. With one, resumeUndispatched is
      // given it; without one, the value is wrapped in a successful Result and passed to
      // resumeWith.
      CoroutineDispatcher dispatcher = $this$dispatchResume.getContext().get(CoroutineDispatcher.Key);
      if (dispatcher != null) {
         $this$dispatchResume.resumeUndispatched(dispatcher, value);
      } else {
         Result.Companion companion = Result.Companion;
         $this$dispatchResume.resumeWith(Result.constructor_impl(value));
      }

   }

   private static final void dispatchResumeWithException(CancellableContinuation2<?> $this$dispatchResumeWithException, Throwable e) {
      CoroutineDispatcher dispatcher = $this$dispatchResumeWithException.getContext().get(CoroutineDispatcher.Key);
      if (dispatcher != null) {
         $this$dispatchResumeWithException.resumeUndispatchedWithException(dispatcher, e);
      } else {
         Result.Companion companion = Result.Companion;
         // The throwable becomes a failed Result through createFailure, so the continuation
         // receives an exception instead of a value.
         $this$dispatchResumeWithException.resumeWith(Result.constructor_impl(ResultKt.createFailure(e)));
      }

   }

   public static final void resume(CancellableContinuation2 $this$resume, Object value) {
      dispatchResume($this$resume, value);
   }

   public static final void resumeWithException(CancellableContinuation2 $this$resumeWithException, Throwable cause) {
      dispatchResumeWithException($this$resumeWithException, cause);
   }

   @InternalApi
   @MaybeNull
   public static final <R> Object select(@NeverNull Function1<? super SelectBuilder<? super R>, UnitType> builder, @NeverNull Continuation2<? super R> $completion) {
      // The builder holds the caller's continuation, which is how the selected clause later
      // resumes the caller.
      SelectBuilderImpl selectBuilder = new SelectBuilderImpl<>($completion);

      try {
         ((Function1) builder).invoke(selectBuilder);
      } catch (Throwable e) {
         // An exception from the block does not propagate out of select; it is handed to the
         // builder instead.
         selectBuilder.handleBuilderException(e);
      }

      Object result = selectBuilder.getResult();
      // When no clause was ready, the result is the COROUTINE_SUSPENDED marker. The probe is told
      // about the suspension, and the marker is returned so the caller suspends.
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         ProbeSupport.probeCoroutineSuspended($completion);
      }

      return result;
   }

   @InternalApi
   private static final <R> Object selectDebug(Function1<? super SelectBuilder<? super R>, UnitType> builder, Continuation2<? super R> $completion) {
      // Same steps as select, bracketed by DebugProbes2.mark with 0 before and 1 after.
      DebugProbes2.mark(0);
      SelectBuilderImpl selectBuilder = new SelectBuilderImpl<>($completion);

      try {
         ((Function1) builder).invoke(selectBuilder);
      } catch (Throwable e) {
         selectBuilder.handleBuilderException(e);
      }

      Object result = selectBuilder.getResult();
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         ProbeSupport.probeCoroutineSuspended($completion);
      }

      DebugProbes2.mark(1);
      return result;
   }

   @InternalApi
   @MaybeNull
   public static final <R> Object selectUnbiased(@NeverNull Function1<? super SelectBuilder<? super R>, UnitType> builder, @NeverNull Continuation2<? super R> $completion) {
      UnbiasedSelectBuilderImpl selectBuilder = new UnbiasedSelectBuilderImpl<>($completion);

      try {
         ((Function1) builder).invoke(selectBuilder);
      } catch (Throwable e) {
         selectBuilder.handleBuilderException(e);
      }

      // initSelectResult takes the place of getResult here; in the unbiased builder, this step
      // registers the collected clauses in shuffled order before the result is read.
      Object result = selectBuilder.initSelectResult();
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         ProbeSupport.probeCoroutineSuspended($completion);
      }

      return result;
   }

   @InternalApi
   private static final <R> Object selectUnbiasedDebug(Function1<? super SelectBuilder<? super R>, UnitType> builder, Continuation2<? super R> $completion) {
      // Debug counterpart of selectUnbiased, with the same mark(0) and mark(1) bracketing.
      DebugProbes2.mark(0);
      UnbiasedSelectBuilderImpl selectBuilder = new UnbiasedSelectBuilderImpl<>($completion);

      try {
         ((Function1) builder).invoke(selectBuilder);
      } catch (Throwable e) {
         selectBuilder.handleBuilderException(e);
      }

      Object result = selectBuilder.initSelectResult();
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         ProbeSupport.probeCoroutineSuspended($completion);
      }

      DebugProbes2.mark(1);
      return result;
   }
}

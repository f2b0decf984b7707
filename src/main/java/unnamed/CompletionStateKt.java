/*
 * Converts between Result values and completion-state objects. A failure becomes
 * CompletedExceptionally holding its cause, and that state turns back into a failed Result. A
 * success passes through unchanged, or is wrapped in CompletedWithCancellation when a cancellation
 * handler is supplied.
 */
package unnamed;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

@SourceDebugExtension("SMAP\nCompletionState.kt\nKotlin\n*S Kotlin\n*F\n+ 1 CompletionState.kt\nkotlinx/coroutines/CompletionStateKt\n+ 2 StackTraceRecovery.kt\nkotlinx/coroutines/internal/StackTraceRecoveryKt\n*L\n1#1,63:1\n57#2,2:64\n57#2,2:66\n*S KotlinDebug\n*F\n+ 1 CompletionState.kt\nkotlinx/coroutines/CompletionStateKt\n*L\n17#1:64,2\n23#1:66,2\n*E\n")
public final class CompletionStateKt {
    @NonNull
    public static final <T> Object recoverResult(@Nullable Object state, @NonNull Continuation<? super T> continuation) {
        Object result;
        // A CompletedExceptionally state becomes a failed Result carrying its cause; any other
        // state, null included, becomes a successful Result of itself.
        if (state instanceof CompletedExceptionally) {
            result = Result.constructor_impl(kotlin.ResultKt.createFailure(((CompletedExceptionally) state).cause));
        } else {
            result = Result.constructor_impl(state);
        }
        return result;
    }

    @Nullable
    public static final <T> Object toCompletedState(@NonNull Object obj, @NonNull CancellableContinuation<?> cancellableContinuation) {
        Throwable exception = Result.exceptionOrNull_impl(obj);
        return exception != null ? new CompletedExceptionally(exception, false, 2, null) : obj;
    }

    @Nullable
    public static final <T> Object withOnCancellation(@NonNull Object obj, @Nullable Function1<? super Throwable, Unit> onCancellation) {
        Throwable exception = Result.exceptionOrNull_impl(obj);
        if (exception == null) {
            // Without a handler the original Result object is returned as is, so a success with no
            // handler allocates nothing.
            return onCancellation == null ? obj : new CompletedWithCancellation(obj, onCancellation);
        }
        return new CompletedExceptionally(exception, false, 2, null);
    }

    /**
     * Bit 0 of mask set means onCancellation was omitted, so it is forced to null; other bits and
     * marker are ignored. For example, mask 1 drops any passed handler.
     */
    public static Object withOnCancellation$default(Object obj, Function1 onCancellation, int mask, Object marker) {
        if ((mask & 1) != 0) {
            onCancellation = null;
        }
        return withOnCancellation(obj, onCancellation);
    }
}

/*
 * Holds a completion result together with the callback to run on cancellation, as an immutable
 * value with data-class style copy, equality, hashing and text form.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.jvm.functions.Function1;

/**
 * 带取消回调的完成结果
 */
public final class CompletedWithCancellation {

    @DebugToggle
    @Nullable
    public final Object result;
    @DebugToggle
    @NonNull
    public final Function1<Throwable, Unit> onCancellation;

    public CompletedWithCancellation(@Nullable Object result, @NonNull Function1<? super Throwable, Unit> onCancellation) {
        this.result = result;
        // The cast drops the wildcard so the field can be typed Function1<Throwable, Unit>; the
        // same callback object is stored.
        this.onCancellation = (Function1<Throwable, Unit>) onCancellation;
    }

    // mask 中置位的参数沿用当前对象的值
    public static CompletedWithCancellation copy$default(CompletedWithCancellation original, Object result, Function1 onCancellation, int mask, Object unused) {
        // Bit 1 keeps the original result and bit 2 keeps the original callback. For example, mask
        // 2 yields the new result with the original callback, and mask 3 yields an equal copy. The
        // last parameter is ignored.
        return original.copy((mask & 1) != 0 ? original.result : result, (mask & 2) != 0 ? original.onCancellation : onCancellation);
    }

    @Nullable
    public final Object getResult() {
        return this.result;
    }

    @NonNull
    public final Function1<Throwable, Unit> getOnCancellation() {
        return this.onCancellation;
    }

    @NonNull
    public final CompletedWithCancellation copy(@Nullable Object result, @NonNull Function1<? super Throwable, Unit> onCancellation) {
        return new CompletedWithCancellation(result, onCancellation);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompletedWithCancellation)) {
            return false;
        }
        CompletedWithCancellation that = (CompletedWithCancellation) other;
        // Intrinsics.areEqual allows null on either side. The callbacks are compared with equals,
        // so two separately created lambdas make the objects unequal.
        if (!Intrinsics.areEqual(this.result, that.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onCancellation, that.onCancellation)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Object object = this.result;
        // A null result counts as 0. With result hash h and callback hash k, the hash is 31*h + k.
        return ((object == null ? 0 : object.hashCode()) * 31) + this.onCancellation.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "CompletedWithCancellation(result=" + this.result + ", onCancellation=" + this.onCancellation + ')';
    }
}

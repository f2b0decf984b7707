/*
 * Wraps another pending result and forwards operations to it, so the wrapped object can be handed
 * out as the wg7 type. Every override except j and k calls the same-named method on the stored
 * object. j and k add their own logic.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.concurrent.TimeUnit;

/**
 * 管理 [BasePendingResult] 的包装器。
 *
 * @param <R> PendingResult 的结果的类型。
 */
@s65
public final class PendingResultWrapper<R extends pj8> extends wg7<R> {
    private final BasePendingResult<R> pendingResult;

    public PendingResultWrapper(@RecentlyNonNull ro7<R> pendingResult) {
        // The constructor accepts ro7 but stores it as BasePendingResult, so an argument of any
        // other implementation fails here with ClassCastException.
        this.pendingResult = (BasePendingResult<R>) pendingResult;
    }

    @Override
    public final void b(@RecentlyNonNull ro7.a statusListener) {
        this.pendingResult.b(statusListener);
    }

    @Override
    @RecentlyNonNull
    public final R c() {
        return this.pendingResult.c();
    }

    @Override
    @RecentlyNonNull
    public final R d(@RecentlyNonNull long timeout, @RecentlyNonNull TimeUnit timeUnit) {
        return this.pendingResult.d(timeout, timeUnit);
    }

    @Override
    public final void e() {
        this.pendingResult.e();
    }

    @Override
    @RecentlyNonNull
    public final boolean f() {
        return this.pendingResult.f();
    }

    @Override
    public final void g(@RecentlyNonNull qj8<? super R> resultCallback) {
        this.pendingResult.g(resultCallback);
    }

    @Override
    public final void h(@RecentlyNonNull qj8<? super R> resultCallback,
                        @RecentlyNonNull long timeout,
                        @RecentlyNonNull TimeUnit timeUnit) {
        this.pendingResult.h(resultCallback, timeout, timeUnit);
    }

    @Override
    @NonNull
    public final <S extends pj8> g3a<S> i(
            @RecentlyNonNull vj8<? super R, ? extends S> resultTransform) {
        return this.pendingResult.i(resultTransform);
    }

    @Override
    @RecentlyNonNull
    public final R j() {
        // k() must be true first, otherwise this throws IllegalStateException. Once it is, d is
        // called with a zero timeout in milliseconds.
        if (!k()) {
            throw new IllegalStateException(
                    "Result is not available. Check that isDone() returns true before calling get()."
            );
        }
        return this.d(0, TimeUnit.MILLISECONDS);
    }

    @Override
    @RecentlyNonNull
    public final boolean k() {
        // Unlike the other overrides, k maps onto the wrapped object's l method rather than a
        // same-named one.
        return this.pendingResult.l();
    }
}

/*
 * Holds two private constants and a nested adapter that lets a Kotlin one-argument function act as
 * an androidx LiveData Observer, handing each onChanged value straight to the wrapped function.
 */
package com.jalnenor.fourth.activity;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TrackReasonTip {
    private static final int trackReasonRequestCode = 345;
    @NotNull
    private static final String trackReasonTipShownKey = "track_reason_tip_shown_v1";

    /**
     * Identity comes from the wrapped function, so two wrappers around the same function instance
     * compare equal and share a hash code.
     */
    static final class FunctionObserver implements Observer, FunctionAdapter {
        private final Function1 function;

        FunctionObserver(Function1 function) {
            // Fails fast on a null function, so onChanged and hashCode can dereference it without
            // checks.
            Intrinsics.checkNotNullParameter(function, "function");
            this.function = function;
        }

        @Override
        @NotNull
        public final Function<?> getFunctionDelegate() {
            return this.function;
        }

        @Override
        public final boolean equals(@Nullable Object object) {
            boolean isEqual = false;
            if (object instanceof Observer && object instanceof FunctionAdapter) {
                isEqual = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) object).getFunctionDelegate());
            }
            return isEqual;
        }

        @Override
        public final void onChanged(Object object) {
            this.function.invoke(object);
        }

        @Override
        public final int hashCode() {
            return this.getFunctionDelegate().hashCode();
        }
    }
}

/*
 * Wraps each observer so that a value set or posted is forwarded at most once. setValue and call
 * raise a shared pending flag, and the wrapping observer added in observe clears it atomically
 * before forwarding, so later re-deliveries of the same value are dropped.
 */
package com.jalnenor.common_base.event;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData that delivers each value set or posted to its observer only once.
 *
 * @param <T>
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private static final String TAG = "SingleLiveEvent";

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    public void clear(){
        // Goes through the overridden setValue, so pending is raised and observers receive null.
        setValue(null);
    }

    public void call(){
        // The flag is raised before posting so the null dispatched later is forwarded.
        pending.set(true);
        postValue(null);
    }

    @Override
    @MainThread
    public void observe(@NonNull LifecycleOwner owner, final @NonNull Observer<? super T> observer) {

        // Only the first wrapper that clears the flag forwards the value.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Observe the internal MutableLiveData
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // Swapping true to false means a later onChanged for the same value finds false
                // and is skipped.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    @MainThread
    public void setValue(@Nullable T t) {
        pending.set(true);
        super.setValue(t);
    }
}

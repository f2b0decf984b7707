package com.jalnenor.fourth.fragment

import androidx.lifecycle.Observer
import unnamed.qg3

@Suppress("EXPERIMENTAL_FEATURE_WARNING")
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, qg3 {

    override val functionDelegate
        get() = function

    /**
     * Two wrappers around the same function compare equal, so either one identifies the observer.
     */
    override fun equals(other: Any?): Boolean =
            other is Observer<*> &&
                    other is qg3 &&
                    functionDelegate == other.functionDelegate

    /**
     * Uses the same delegate as equals so the two stay consistent.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: T) = function(value)

}

/*
 * Function object whose invoke does nothing, so it serves as a no-op callback.
 */
package com.jalnenor.fourth

internal object CenterTipPopupAction : () -> Unit {
    override fun invoke() = Unit
}

/*
 * Closes the live activity when the tip popup finishes.
 */
package com.jalnenor.fourth.activity

class LiveFourGTipPopupFinish(private val activity: LiveFourGActivity) {
    operator fun invoke() {
        activity.finish()
    }
}

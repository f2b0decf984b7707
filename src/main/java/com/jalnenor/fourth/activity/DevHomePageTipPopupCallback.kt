package com.jalnenor.fourth.activity

// No-op callback for the tip popup.
object DevHomePageTipPopupCallback : () -> Unit {
    /**
     * Does nothing, so repeated or early calls change no state.
     */
    override fun invoke() {
    }
}

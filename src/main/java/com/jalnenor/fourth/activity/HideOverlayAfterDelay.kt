/*
 * Waits two seconds, then hides the overlay on the main thread.
 */
package com.jalnenor.fourth.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun DevHomePageActivity.hideOverlayAfterDelay() {
    delay(2000)
    // Switches to the main thread because views must be changed there.
    withContext(Dispatchers.Main) {
        hideBindingOverlay()
    }
}

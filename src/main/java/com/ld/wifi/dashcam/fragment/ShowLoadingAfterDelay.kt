/*
 * Waits two seconds, then hides the fragment's loading view.
 */
package com.ld.wifi.dashcam.fragment

import kotlinx.coroutines.delay

internal suspend fun GalleryVideoFragment.showLoadingAfterDelay() {
    delay(2000)
    peekBinding.loadingView.hide()
}

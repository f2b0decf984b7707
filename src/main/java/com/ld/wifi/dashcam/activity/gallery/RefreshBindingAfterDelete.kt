/*
 * Releases the ijkPlaySingle player after a successful delete.
 */
package com.ld.wifi.dashcam.activity.gallery

internal fun VideoPlayOnlineActivity.refreshBindingAfterDelete() {
    getBindingOf().ijkPlaySingle.release()
}

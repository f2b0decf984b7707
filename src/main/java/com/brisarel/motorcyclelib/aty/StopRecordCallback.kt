/*
 * Result of stopping the recording before the album opens. Success and error both go to the album,
 * so a failed stop still leads there, and each path switches to the UI thread before navigating.
 */
package com.brisarel.motorcyclelib.aty

import com.brisarel.motorcyclelib.CameraController

class StopRecordCallback(
    private val activity: LiveBicycleActivity
) : CameraController.ResultCallback {
    override fun onSuccess() {
        activity.runOnUiThread { goAlbumOnSuccess(activity) }
    }

    override fun onError(message: String) {
        activity.runOnUiThread { goAlbumOnError(activity) }
    }

    private fun goAlbumOnSuccess(activity: LiveBicycleActivity) {
        activity.goToAlbum()
    }

    private fun goAlbumOnError(activity: LiveBicycleActivity) {
        activity.goToAlbum()
    }
}

/*
 * Receives an integer capability result, logs it, and opens the album activity on the UI thread,
 * whatever thread invoked it.
 */
package com.brisarel.motorcyclelib.aty

import unnamed.Logger4

internal class AlbumReadyCallback(
    private val activity: LiveBicycleActivity
) : (Int) -> Unit {
    override fun invoke(result: Int) {
        activity.runOnUiThread {
            Logger4.debug("backToLive_Playback album ready, capability=$result")
            activity.openAlbumActivity()
        }
    }
}

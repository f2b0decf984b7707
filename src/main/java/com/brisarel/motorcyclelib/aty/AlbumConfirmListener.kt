/*
 * Confirm handler for going to the album. While recording, it shows a dialog and stops recording,
 * and StopRecordCallback opens the album afterwards; otherwise it opens the album directly. Cancel
 * does nothing.
 */
package com.brisarel.motorcyclelib.aty

class AlbumConfirmListener(private val activity: LiveBicycleActivity) : LiveBicycleActivity.ConfirmCallback {
    override fun onConfirm() {
        if (activity.isRec) {
            activity.showDialog()
            activity.bicycleController.setRecordingWithCallback(
                false,
                StopRecordCallback(activity)
            )
        } else {
            activity.goToAlbum()
        }
    }

    override fun onCancel() {
    }
}

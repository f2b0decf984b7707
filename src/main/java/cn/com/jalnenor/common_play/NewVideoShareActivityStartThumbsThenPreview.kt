/*
 * Reads the video's duration, plus a cover bitmap when motorolaOpt is set, in the caller's
 * coroutine context. It then switches to the main dispatcher, where it either falls back to plain
 * playback or prepares thumbnails and starts generating them. The two thumbnail branches differ in
 * the local cover and in the completion callback passed to generateThumbs.
 */
package cn.com.jalnenor.common_play

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppLogger

internal suspend fun NewVideoShareActivity.startThumbsThenPreview(motorolaOpt: Boolean) {
    var metaDuration = 0
    var motoCover: Bitmap? = null

    if (motorolaOpt) {
        val bundle = getMotorolaCover()
        metaDuration = bundle.first
        motoCover = bundle.second
    } else {
        metaDuration = readMetaDuration()
    }

    withContext(Dispatchers.Main) {
        // The activity may have been destroyed while the duration was read, so nothing touches its
        // state then.
        if (isDestroyed) {
            return@withContext
        }
        // A zero or negative duration means reading failed, so playback starts without thumbnails
        // instead.
        if (metaDuration <= 0) {
            AppLogger.logWarning("biejiShare meta duration failed, fallback play then thumbs")
            playWithoutThumbs()
            return@withContext
        }

        setMetaDuration(metaDuration)
        prepareThumbs()
        if (motorolaOpt) {
            setLocalCover(motoCover)
            setThumbsReady(true)
            setPreviewPending(false)
            AppLogger.logInfo("biejiShare Motorola B+: local cover then thumbs duration=${thumbDuration()} count=${thumbCount()} cover=${motoCover != null}")
            generateThumbs(thumbCount(), thumbDuration(), thumbsDoneMotorolaCallback())
        } else {
            setThumbsReady(true)
            AppLogger.logInfo("biejiShare B: thumbs before preview duration=${thumbDuration()} count=${thumbCount()}")
            generateThumbs(thumbCount(), thumbDuration(), thumbsDoneCallback())
        }
    }
}

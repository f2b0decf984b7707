package unnamed

/**
 * Store-rating candidate left by a phone-album playback: the local player marks the play time of a
 * clip watched long enough as pending, and clears it after a short play.
 */
object AlbumRating {

    @Volatile
    var pendingPlayMs: Long = 0L
        private set

    @JvmStatic
    fun markPending(playMs: Long) {
        pendingPlayMs = playMs
    }

    @JvmStatic
    fun clearPending() {
        pendingPlayMs = 0L
    }
}

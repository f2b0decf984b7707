package com.brisarel.motorcyclelib

/**
 * Base URL ends with a slash, so relative paths such as app/getfilelist are appended directly.
 */
object Constant {
    const val BICYCLER_IP ="http://192.168.169.1/"
    const val BICYCLER_IP2 ="http://192.168.169.1"
    /** Playback capability flag of the camera (PlaybackCapabilityCallback stores it under this key). */
    const val BI_PLAY_BACK_CAPABILITY = "yz_playback_capability"
    const val BICYCLER_THUMBNAIL ="http://192.168.169.1/app/getthumbnail?file=/"
}

package com.brisarel.motorcyclelib

/**
 * Base URL ends with a slash, so relative paths such as app/getfilelist are appended directly.
 */
object Constant {
    const val BICYCLER_IP ="http://192.168.169.1/"
    const val BICYCLER_IP2 ="http://192.168.169.1"
    const val BICYCLER_THUMBNAIL ="http://192.168.169.1/app/getthumbnail?file=/"
}

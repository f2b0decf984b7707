package com.ld.wifi.dashcam.protocol.gs

/**
 * Name of the clip whose GPS text a GS device is asked for (Config.cgi?action=gps&property=...)
 * and after which the local GPS file is named: the file name without any directory part ("/",
 * "\" or the "$" the device uses in paths). A blank name gives "".
 */
fun resolveGsGpsFileName(fileName: String): String =
    fileName.trim()
        .substringAfterLast('/')
        .substringAfterLast('\\')
        .substringAfterLast('$')

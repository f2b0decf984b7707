package com.ld.wifi.dashcam.datacover.sort

/**
 * HaiSi commands that are not OSD items but are still per-work-mode camera parameters, so they are
 * written with the NORM_REC work mode (setcamparam) like the OSD set: MEDIAMODE (1002),
 * ENC_PAYLOAD_TYPE (1003), ANTI_FLICKER (1007), LAPSE_INTERVAL (1017), REC_SPLIT_TIME (1018),
 * MIRROR (1056), FLIP (1083). Keyed by cmd text like hiCmdOSDSet.
 */
val hiSpecialSet: Set<String> = setOf("1002", "1003", "1007", "1017", "1018", "1056", "1083")

/**
 * HaiSi commands left out of the generic setting rows because the system group builds their rows
 * itself: SD card, format, reset, Wi-Fi (1028-1031) and the firmware version (1032, read from the current
 * values by getSystemMenuStaleList).
 */
val hiCmdFilterSet: Set<String> = setOf("1028", "1029", "1030", "1031", "1032")

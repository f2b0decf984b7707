package com.ld.wifi.dashcam.data.bean.yizhi

/**
 * Answer of the Yizhi app/getfilelist request (Gson): result 0 = success, info = one entry per
 * device folder with its files (device path, creation time, size, GPS file path).
 */
data class YzFileListResponse(
    val result: Int = 0,
    val info: List<YzFileFolder>? = null
) {
    data class YzFileFolder(
        val folder: String? = null,
        val files: List<YzFile>? = null
    )

    data class YzFile(
        val name: String? = null,
        val createtime: String? = null,
        val size: Long = 0,
        /** The device path of the clip's GPS file ("" when it has none). */
        val GPSPATH: String? = null
    )
}

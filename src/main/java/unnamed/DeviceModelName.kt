package unnamed

/**
 * The device model named in a device-info text (VideoInfoRepository stores it with each video):
 * the text without surrounding blanks.
 */
fun getDevModel(info: String): String = info.trim()

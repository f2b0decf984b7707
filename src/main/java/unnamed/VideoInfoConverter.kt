package unnamed

/**
 * The recorder text stored with a video (VideoInfoEntity.videoInfoOne) as the licence report sends
 * it: the repository stores "0" when the device gave none, which is sent as "".
 */
object VideoInfoConverter {
    fun convert(value: String?): String {
        val text = value.orEmpty().trim()
        return if (text == "0") "" else text
    }
}

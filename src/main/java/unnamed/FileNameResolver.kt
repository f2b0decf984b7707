package unnamed

/**
 * Base name of a dashcam file: the name without its folder path and last extension
 * ("/A/2024_0101_120000_F.MP4" gives "2024_0101_120000_F").
 */
object FileNameResolver {

    @JvmStatic
    fun resolve(fileName: String?): String {
        return fileName.orEmpty().substringAfterLast('/').substringAfterLast('\\').substringBeforeLast('.')
    }
}

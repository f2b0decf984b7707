package unnamed

/** Pixel size of a stored plate crop image. */
data class CropSize(val width: Int, val height: Int)

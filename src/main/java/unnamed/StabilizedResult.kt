package unnamed

/** Plate records after PlateFrameStabilizer, with how many crops/texts it replaced or carried. */
data class StabilizedResult(
    val frames: List<PlateRecord>,
    val replacedCropCount: Int,
    val replacedTextCount: Int,
    val carriedCaptureCount: Int,
    val upgradedBestCaptureCount: Int,
)

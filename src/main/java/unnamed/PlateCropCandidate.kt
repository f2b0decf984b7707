package unnamed

/** A crop candidate (frame) with the quality PlateCropSelector scored for it. */
data class PlateCropCandidate(val frame: CropCandidate, val quality: PlateCropQuality)

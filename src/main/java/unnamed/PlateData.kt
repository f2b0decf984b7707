package unnamed

/** Plate records of one video, analysed with the settings in metadata. */
data class PlateData(val records: List<PlateRecord>, val metadata: PlateFrameMetadata)

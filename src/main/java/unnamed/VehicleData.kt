package unnamed

/** Vehicle records of one video, analysed with the settings in metadata. */
data class VehicleData(val records: List<VehicleRecord>, val metadata: VehicleFrameMetadata)

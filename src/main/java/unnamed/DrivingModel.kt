package unnamed

/**
 * Vehicle detection model of an AR playback request. YOLO11 is built in; other models come from
 * a DrivingModelProvider.
 */
enum class DrivingModel(val modeName: String) {
    YOLO11("yolo11");

    companion object {
        @JvmField
        val DEFAULT: DrivingModel = YOLO11
    }
}

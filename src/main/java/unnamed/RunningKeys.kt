package unnamed

/** Marker the dashcam message services implement (JieliMessageService). */
interface RunningKeys

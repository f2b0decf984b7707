package unnamed

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.data.entity.DeviceVideoGroupEntity

/**
 * Groups gallery files by day (the yyyy-MM-dd start of fullDate) for the grouped lists of the
 * device and phone galleries: newest day first, newest file first within a day.
 */
object VideoGroupHelper {

    @JvmStatic
    fun group(videos: ArrayList<DeviceVideoEntity>): List<DeviceVideoGroupEntity> =
        videos.sortedWith(compareByDescending<DeviceVideoEntity> { it.fullDate }.thenByDescending { it.time })
            .groupBy { it.fullDate.take(10) }
            .map { (day, files) -> DeviceVideoGroupEntity(day, files.toMutableList()) }

    @JvmStatic
    fun groupVideos(videos: ArrayList<DeviceVideoEntity>): List<DeviceVideoGroupEntity> = group(videos)
}

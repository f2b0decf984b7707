/*
 * Groups event records by a per-minute time key and builds a fixed three-event sample response.
 * groupEventsByTime keys each event by TimeUtils.formatTimeToMinute of its eventTime string and
 * turns every key with its events into one NotifyGroupEntity. createSampleResponse takes no input
 * and returns the same hard-coded page on each call.
 */
package unnamed

import com.jalnenor.fourth.entity.EventResponseEntity
import com.jalnenor.fourth.entity.NotifyGroupEntity
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.repository.entity.MediaInfo

/**
 * Holds no state, so calls to either function do not affect each other.
 */
object EventDataConverter {
    /**
     * 将事件列表按时间分组
     *
     * @param events 原始事件数据
     * @return 按时间分组的事件列表
     */
    fun groupEventsByTime(events: List<EventEntity>): List<NotifyGroupEntity> {
        // 按格式化后的时间分组
        val groupedMap = events.groupBy {
            // Kotlin's groupBy keeps keys in the order each first appears and keeps events within
            // a key in input order, so groups follow the input sequence rather than being sorted;
            // an empty list gives an empty result.
            TimeUtils.formatTimeToMinute(it.eventTime)
        }

        // 转换为NotifyGroupEntity列表
        return groupedMap.map { (timeKey, eventList) ->
            NotifyGroupEntity(timeKey, eventList)
        }
    }

    /**
     * 创建示例数据Response
     */
    fun createSampleResponse(): EventResponseEntity {
        // One media item, reused as the mediaInfo list of the first two events; the third event
        // carries an empty list instead.
        val medias=listOf(
            MediaInfo(
                channelNo = 1,
                mediaType = 1,
                mediaUrl = "https://example.com/1.jpg",
                thumbnail = "https://example.com/thumb1.jpg",
                fileSize = 2048,
                videoDuration = 0,
                fileState = 1
            )
        )
        // The first two events carry the identical eventTime string and differ in id, eventType
        // and alarmInfo, while the third has an eventTime one day earlier and a different device.
        val list = arrayListOf(
            EventEntity(
                id = 1,
                deviceSn = "SN-001",
                carName = "沪A12345",
                eventTime = "2025-06-23 14:30:00",
                formattedDateTime = "2025-06-23 14:30:00",
                eventType = 0,
                alarmType = 101,
                alarmInfo = "震动告警",
                longitude = 121.4737,
                latitude = 31.2304,
                gpsTime = "14:30:00",
                speed = 0.0,
                direction = 0,
                readState = 0,
                formattedAddress = "上海市浦东新区",
                mediaInfo = medias,
                mediaType = 1
            ),
            EventEntity(
                id = 11,
                deviceSn = "SN-001",
                carName = "沪A12345",
                eventTime = "2025-06-23 14:30:00",
                formattedDateTime = "2025-06-23 14:30:00",
                eventType = 9,
                alarmType = 101,
                alarmInfo = "超速报警",
                longitude = 121.4737,
                latitude = 31.2304,
                gpsTime = "14:30:00",
                speed = 0.0,
                direction = 0,
                readState = 0,
                formattedAddress = "上海市浦东新区",
                mediaInfo = medias,
                mediaType = 1
            ),
            EventEntity(
                id = 3,
                deviceSn = "SN-003",
                carName = "沪C45678",
                eventTime = "2025-06-22 14:30:00",
                formattedDateTime = "2025-06-22 14:30:00",
                eventType = 9,
                alarmType = 103,
                alarmInfo = "电子围栏",
                longitude = 121.4750,
                latitude = 31.2325,
                gpsTime = "18:45:00",
                speed = 0.0,
                direction = 0,
                readState = 0,
                formattedAddress = "上海市静安区",
                mediaInfo = emptyList(),
                mediaType = 3
            )
        )
        // Paging numbers are literals, not derived from the list: total 3 matches its size, while
        // current and totalPage are fixed at 1 and 3.
        return EventResponseEntity(
            timestamp = 1,
            total = 3,
            current = 1,
            totalPage = 3,
            pageRecords = list
        )
    }
}

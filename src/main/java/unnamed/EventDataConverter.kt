package unnamed

import com.jalnenor.fourth.entity.EventEntity
import com.jalnenor.fourth.entity.EventResponseEntity
import com.jalnenor.fourth.entity.MediaInfo
import com.jalnenor.fourth.entity.NotifyGroupEntity

/**
 * Groups event lists for display and builds a fixed sample response.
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
            // Events whose times format to the same minute share one group. groupBy keeps keys in
            // first-seen order and keeps input order inside each group, so the result follows the
            // input rather than sorting by time. An empty list gives an empty result.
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
        val medias=listOf(
            MediaInfo(
                id = 1,
                mediaType = 1,
                fileUrl = "https://example.com/1.jpg",
                fileThumbUrl = "https://example.com/thumb1.jpg",
                fileSize = 2048,
                duration = 0,
                orderNum = 1
            )
        )
        // Three events. The first two have the same event time, so groupEventsByTime puts them in
        // one group of two. The third is on another day and forms a group of its own.
        val list = arrayListOf(
            EventEntity(
                id = 1,
                cameraSn = "SN-001",
                plateNo = "沪A12345",
                eventTime = "2025-06-23 14:30:00",
                createTime = "2025-06-23 14:30:00",
                appStatus = 0,
                eventCode = 101,
                eventName = "震动告警",
                longitude = 121.4737,
                latitude = 31.2304,
                eventTimeShort = "14:30:00",
                evidenceCount = 130,
                plateConfidence = 90,
                mediaEncryptStatus = 0,
                address = "上海市浦东新区",
                mediaList = medias,
                tagCount = 3,
                status = 1,
                mediaConfidence = 100,
                mediaNum = 0
            ),
            EventEntity(
            id = 11,
            cameraSn = "SN-001",
            plateNo = "沪A12345",
            eventTime = "2025-06-23 14:30:00",
            createTime = "2025-06-23 14:30:00",
            appStatus = 9,
            eventCode = 101,
            eventName = "超速报警",
            longitude = 121.4737,
            latitude = 31.2304,
            eventTimeShort = "14:30:00",
            evidenceCount = 130,
            plateConfidence = 90,
            mediaEncryptStatus = 0,
            address = "上海市浦东新区",
            mediaList = listOf(
                MediaInfo(
                    id = 1,
                    mediaType = 1,
                    fileUrl = "https://example.com/1.jpg",
                    fileThumbUrl = "https://example.com/thumb1.jpg",
                    fileSize = 2048,
                    duration = 0,
                    orderNum = 1
                )
            ),
            tagCount = 3,
                status = 1,
                mediaConfidence = 100,
                mediaNum = 0
            ),
            EventEntity(
                id = 3,
                cameraSn = "SN-003",
                plateNo = "沪C45678",
                eventTime = "2025-06-22 14:30:00",
                createTime = "2025-06-22 14:30:00",
                appStatus = 9,
                eventCode = 103,
                eventName = "电子围栏",
                longitude = 121.4750,
                latitude = 31.2325,
                eventTimeShort = "18:45:00",
                evidenceCount = 30,
                plateConfidence = 270,
                mediaEncryptStatus = 0,
                address = "上海市静安区",
                mediaList = emptyList(),
                tagCount = 3,
                status = 1,
                mediaNum = 0
            )
        )
        // total and totalPage are fixed values, not counted from the list, so editing the list
        // does not change them.
        return EventResponseEntity(
            timestamp = 1,
            total = 3,
            current = 1,
            totalPage = 3,
            eventList = list
        )
    }
}

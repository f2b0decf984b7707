package com.jalnenor.common_roomdb.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * One camera file of the gallery, as listed from the device and kept in local_video_db_info once
 * downloaded. The constructor order is the column order of unnamed.DeviceVideoDaoImpl (the
 * device converters pass the first 27 by position); id 0 lets the table pick the key.
 */
@Entity(tableName = "local_video_db_info")
data class DeviceVideoEntity @JvmOverloads constructor(
    var fileType: Int = 0,
    var videoPlayUrl: String = "",
    var videoDownloadUrl: String = "",
    var videoThumbnailUrl: String = "",
    var photoThumbnailUrl: String = "",
    var filePath: String = "",
    var fileTypeDesc: String = "",
    var nameStr: String = "",
    var startDatetime: String = "",
    var size: Long = 0L,
    var sizeStr: String = "",
    var duration: Long = 0L,
    var durationStr: String = "",
    var fullDate: String = "",
    var shortDate: String = "",
    var time: String = "",
    var cameraTagImg: String = "",
    var isTimeLapse: Boolean = false,
    var selectStatus: Boolean = false,
    var protocolType: Int = 0,
    var deviceModel: String = "",
    var downloadedStatus: Int = 0,
    var savedFilePath: String = "",
    var srSupportType: Int = 0,
    var cameraTagHidden: Int = 0,
    var localThumbnailPath: String = "",
    var baseName: String = "",
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var timestamp: Long = 0L,
    var statue: Int = 0,
    var fieldOne: String = "",
    var fieldTwo: String = "",
    var fieldThree: Long = 0L,
    var fieldFour: Long = 0L,
    var fieldFine: Int = 0,
    var fieldSix: Int = 0,
    /** Extension of the saved file (DownloadManager sets it); not a column of the table. */
    @Ignore
    var extension: String = "",
)

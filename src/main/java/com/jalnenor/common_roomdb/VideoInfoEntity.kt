package com.jalnenor.common_roomdb

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * What is known of a recorded video: its name, name base (before the first "."), the Wi-Fi name
 * (videoInfoOne) and device model (videoInfoTwo) it came from, its protocol type and whether it
 * was AR-merged. Columns and constructor order as in unnamed.VideoInfoDaoImpl (table video_info).
 */
@Entity(tableName = "video_info")
data class VideoInfoEntity @JvmOverloads constructor(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val videoName: String = "",
    val videoNameBase: String = "",
    var videoInfoOne: String = "",
    val videoInfoTwo: String = "",
    var videoInfoThree: String? = null,
    var videoInfoFour: String? = null,
    var protocolType: Int = -1,
    var mIsArMergeAfter: Boolean = false,
    /** Model name worked out from videoInfoTwo; not stored. */
    @Ignore
    var devModeName: String? = null,
) {

    fun toStringDetail(): String =
        "VideoInfoEntity(id=$id, videoName=$videoName, videoNameBase=$videoNameBase, videoInfoOne=$videoInfoOne, " +
            "videoInfoTwo=$videoInfoTwo, videoInfoThree=$videoInfoThree, videoInfoFour=$videoInfoFour, " +
            "protocolType=$protocolType, mIsArMergeAfter=$mIsArMergeAfter, devModeName=$devModeName)"
}

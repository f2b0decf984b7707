/*
 * Room data-access interface over the tb_video_info table, where queries select rows by video_name
 * and a name may appear in several rows with different tag_name values. Room generates the
 * implementation, and these are plain blocking calls, so Room rejects them on the main thread
 * unless the database allows main-thread queries.
 */
package com.jalnenor.common_roomdb

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface VideoInfoDao{
    /**
     * A conflicting insert replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(videoInfo: VideoInfoEntity)


    @Delete
    fun delete(videoInfo: VideoInfoEntity)

    @Query("DELETE FROM tb_video_info WHERE video_name = :videoNameBase")
    fun deleteByVideoName(videoNameBase: String)


    /**
     * Returns null when no row has that name.
     */
    @Query("SELECT * FROM tb_video_info WHERE video_name = :videoNameBase")
    fun queryVideoInfo(videoNameBase: String): VideoInfoEntity?

    // 查询tagName字段，使用distinct去重
    @Query("SELECT DISTINCT tag_name FROM tb_video_info WHERE video_name = :videoNameBase")
    fun getTagsForVideo(videoNameBase: String): List<String>


    // 查询所有video_name值不是default_image的条目
    @Query("SELECT * FROM tb_video_info WHERE video_name != 'default_image'")
    fun queryAllNonDefaultVideos(): List<VideoInfoEntity>


    /**
     * Only these two columns are selected, so each returned entity stands for one distinct
     * name/tag pair rather than a full row.
     */
    @Query("SELECT DISTINCT video_name,tag_name FROM tb_video_info")
    fun getAllVideoTags(): List<VideoInfoEntity>

}

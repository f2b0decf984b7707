/*
 * Room access interface for the local_video_db_info table: lookups and deletes by baseName,
 * observable lists by status or file type, and a one-shot list of downloaded rows. insert replaces
 * any existing row it conflicts with.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity;

import java.util.List;

@Dao
public interface LocalVideoDao {

    // 插入新视频
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NonNull DeviceVideoEntity video);

    // 根据文件名查询视频
    @Nullable
    @Query("SELECT * FROM local_video_db_info WHERE baseName = :baseName LIMIT 1")
    DeviceVideoEntity findByBaseName(@NonNull String baseName);

    /**
     * Returns every row whose baseName is in the list; names with no row are simply absent from
     * the result.
     */
    @NonNull
    @Query("SELECT * FROM local_video_db_info WHERE baseName IN (:baseNames)")
    List<DeviceVideoEntity> findByBaseNames(@NonNull List<String> baseNames);

    /**
     * Room runs LiveData queries off the main thread and emits again whenever the table changes;
     * this one returns rows whose statue is 0.
     */
    @Query("SELECT * FROM local_video_db_info WHERE statue = 0")
    @NonNull
    LiveData<List<DeviceVideoEntity>> getPendingVideos();

    /**
     * Newest first by timestamp, for rows of the given fileType.
     */
    @NonNull
    @Query("SELECT * FROM local_video_db_info WHERE fileType = :fileType ORDER BY timestamp DESC")
    LiveData<List<DeviceVideoEntity>> getVideosByType(int fileType);
    // 根据状态查询视频
    @NonNull
    @Query("SELECT * FROM local_video_db_info WHERE statue = :status ")
    LiveData<List<DeviceVideoEntity>> getVideosByStatus(int status);

    /**
     * Returns a plain List, not LiveData, so the query runs on the calling thread. Rows need
     * downloadedStatus 1 and a non-empty savedFilePath; a NULL path is excluded too, because
     * comparing NULL yields NULL.
     */
    @NonNull
    @Query("SELECT * FROM local_video_db_info WHERE downloadedStatus = 1 AND savedFilePath != ''")
    List<DeviceVideoEntity> getDownloadedVideos();
    /**
     * Returns how many rows were deleted, 0 when no row has that name.
     */
    @Query("DELETE FROM local_video_db_info WHERE baseName = :baseVideoName")
    int deleteByBaseName(@NonNull String baseVideoName);
}

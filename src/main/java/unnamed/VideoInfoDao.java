/*
 * Room statements on video_info, addressed by videoNameBase: an insert replaces a conflicting row,
 * deletes go by entity or by name base, and reads give all rows, one row, the videoInfoOne texts
 * of a name base, or the rows whose videoInfoTwo is not '0'.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalnenor.common_roomdb.VideoInfoEntity;

import java.util.List;

/**
 * Room access to video_info (CommonDatabase); the statements are those of VideoInfoDaoImpl.
 */
@Dao
public interface VideoInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoInfoEntity videoInfo);

    @Delete
    void delete(VideoInfoEntity videoInfo);

    @Query("DELETE FROM video_info WHERE videoNameBase = :videoNameBase")
    void deleteByVideoNameBase(String videoNameBase);

    @Query("SELECT * FROM video_info")
    List<VideoInfoEntity> getAll();

    /**
     * Returns an empty list, not null, when no row has that name base.
     */
    @Query("SELECT videoInfoOne FROM video_info WHERE videoNameBase = :videoNameBase")
    List<String> getInfoOneByVideoNameBase(String videoNameBase);

    @Query("SELECT * FROM video_info WHERE videoNameBase = :videoNameBase")
    VideoInfoEntity getByVideoNameBase(String videoNameBase);

    @Query("SELECT * FROM video_info WHERE videoInfoTwo != '0'")
    List<VideoInfoEntity> getWithInfoTwo();
}

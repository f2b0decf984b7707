/*
 * Inserts a DeviceVideoEntity for a camera file through the shared LocalVideoInfoRepository. A
 * separate thread then polls every 50 ms, up to 100 times, for the entry found by the name without
 * its extension. The found entity must keep the file name and the saved path and report
 * downloadedStatus 1, a value the test never sets on it.
 */
package com.jalnenor.common_roomdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** A downloaded camera file goes into local_video_db_info and is found again by its base name. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoDatabaseTest {

    @Test
    public void insertedVideoIsFoundAsDownloaded() throws Exception {
        DeviceVideoEntity video = new DeviceVideoEntity();
        video.setFileType(3);
        video.setNameStr("IMG_0001.JPG");
        video.setSavedFilePath("/sdcard/DCIM");
        video.setFullDate("2024-01-01");
        video.setTime("12:00:00");
        LocalVideoInfoRepository repository = LocalVideoInfoRepository.Companion.getInstance();
        repository.insertVideoInfo(video, "");

        AtomicReference<DeviceVideoEntity> found = new AtomicReference<>();
        Thread reader = new Thread(() -> {
            for (int i = 0; i < 100 && found.get() == null; i++) {
                // IMG_0001 is the inserted name with ".JPG" removed, so the lookup goes by base
                // name and not by full name.
                found.set(repository.findByBaseName("IMG_0001"));
                if (found.get() == null) {
                    try { Thread.sleep(50); } catch (InterruptedException e) { return; }
                }
            }
        });
        reader.start();
        // join caps the wait at 10 s; if the poll never finds the row, found stays null and
        // assertNotNull fails.
        reader.join(10000);

        DeviceVideoEntity entity = found.get();
        assertNotNull(entity);
        assertEquals("IMG_0001.JPG", entity.getNameStr());
        assertEquals(1, entity.getDownloadedStatus());
        assertEquals("/sdcard/DCIM", entity.getSavedFilePath());
    }
}

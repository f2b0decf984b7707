/*
 * Has the download dialog record a saved video with a device model and a video type. A separate
 * thread then polls the shared database's videoInfoDao every 50 ms, up to 100 times, for the entry
 * whose name base is the file name without its extension. The found entity must carry the full
 * file name, the model in getVideoInfoTwo and the type as its protocol type.
 */
package com.jalnenor.common_roomdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The download dialog records a saved video in video_info; the repository finds it by its name base. */
@RunWith(RobolectricTestRunner.class)
public class CommonDatabaseTest {

    @Test
    public void savedVideoIsFoundByItsBaseName() throws Exception {
        Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
        dialog.setDeviceModel("LNDU-S41");
        dialog.setVideoType(2);
        dialog.saveVideoInfo("2024_0101_120000_F.MP4");

        AtomicReference<VideoInfoEntity> found = new AtomicReference<>();
        // The row is polled for rather than read once, so a save that completes after
        // saveVideoInfo returns is still seen.
        Thread reader = new Thread(() -> {
            for (int i = 0; i < 100 && found.get() == null; i++) {
                found.set(CommonDatabase.Companion.getDatabase().videoInfoDao().getByVideoNameBase("2024_0101_120000_F"));
                if (found.get() == null) {
                    try { Thread.sleep(50); } catch (InterruptedException e) { return; }
                }
            }
        });
        reader.start();
        // join caps the wait at 10 s; if nothing was found, found stays null and assertNotNull
        // fails.
        reader.join(10000);

        VideoInfoEntity entity = found.get();
        assertNotNull(entity);
        assertEquals("2024_0101_120000_F.MP4", entity.getVideoName());
        assertEquals("LNDU-S41", entity.getVideoInfoTwo());
        assertEquals(2, entity.getProtocolType());
    }
}

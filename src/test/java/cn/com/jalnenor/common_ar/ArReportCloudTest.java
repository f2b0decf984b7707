/*
 * Starts the local cloud server on a free port and points CloudServer at it through a system
 * property. It then uploads a finished analysis on channel 1 and checks that the server keeps
 * exactly one report. That report must carry the video's recorder serial and Wi-Fi name, and an
 * arImportResult that begins with "1".
 */
package cn.com.jalnenor.common_ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import com.jalnenor.common_repository.CloudServer;
import com.jalnenor.common_roomdb.VideoInfoEntity;
import localcloud.LocalCloudServer;

/**
 * Against the local cloud replacement: when a video's AR analysis ends, its licence use is
 * reported (as the analysis queue reports it, channel 1) and the server keeps the report.
 */
@RunWith(RobolectricTestRunner.class)
public class ArReportCloudTest {

    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalCloudServer.startOnFreePort();
        // Set before the upload so that its request reaches the local server; stopServer clears it
        // so later tests start without it.
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    @Test
    public void finishedAnalysisIsReported() throws Exception {
        VideoInfoEntity video = new VideoInfoEntity(0, "2024_0101_120000_F.MP4", "2024_0101_120000_F",
                "1.0.0", "G1", "G1-WIFI", null, 1, false, null);
        ARParseManager.Companion.getInstance().arUpload(true, video, 1);
        // The report may arrive after arUpload returns, so this polls every 20 ms, at most 250
        // times (about 5 s), until the server holds one.
        for (int i = 0; i < 250 && server.arReports().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, server.arReports().size());
        Map<String, String> kept = server.arReports().get(0);
        assertEquals("report", kept.get("kind"));
        assertEquals("G1", kept.get("recorderSerial"));
        assertEquals("G1-WIFI", kept.get("recorderWifiName"));
        // Only the leading "1" is checked; the rest of the result text is left open.
        assertTrue(kept.get("arImportResult").startsWith("1"));
    }
}

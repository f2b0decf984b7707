/*
 * Checks GalleryYizhiProtocolHandler against a local YizhiDevice that serves a temporary card
 * folder. startDevice writes one clip into loop and one into emr, starts the device, points the
 * DeviceHost system property at it and selects YI_ZHI, so handler calls made after it reach that
 * device. stopDevice undoes both. One test lists the emergency kind and expects only the emr clip.
 * The other writes a GPS text file beside the loop clip and checks the speeds parsed from it.
 */
package com.ld.wifi.dashcam.protocol.yizhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnenor.common_repository.DeviceHost;
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity;
import com.ld.wifi.dashcam.data.gps.GpsInfoBean;
import com.ld.wifi.dashcam.enumbean.FileType;
import com.ld.wifi.dashcam.protocol.IProtocolCallBack;
import com.ld.wifi.dashcam.protocol.ProtocolResult;
import com.ld.wifi.dashcam.protocol.StandInJobs;
import com.ld.wifi.dashcam.util.TypeRecognitionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import localdevice.YizhiDevice;
import unnamed.AppConfig;

/**
 * For the Yizhi family against its stand-in (stubs/localdevice): the gallery lists the
 * card's files (app/getfilelist) and a tab keeps only its kind (emr folder = emergency).
 */
@RunWith(RobolectricTestRunner.class)
public class YizhiGalleryStandInTest {

    /**
     * Each test gets a fresh card root that is deleted afterwards, so the GPS file written by one
     * test is never listed by another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private YizhiDevice device;

    @Before
    public void startDevice() throws Exception {
        File card = tmp.newFolder("card");
        new File(card, "loop").mkdirs();
        new File(card, "emr").mkdirs();
        // The 16 zero bytes only make the file exist, since the assertions look at names and URLs
        // and never at content.
        Files.write(new File(card, "loop/20240101120000_F.mp4").toPath(), new byte[16]);
        Files.write(new File(card, "emr/20240101120500_F.mp4").toPath(), new byte[16]);
        device = YizhiDevice.startOnFreePort(card, new File("stubs/localdevice/yizhi.txt"));
        // This is set after the device starts because hostSetting depends on the port the device
        // picked.
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.YI_ZHI;
    }

    @After
    public void stopDevice() {
        // Clearing the property keeps later tests from reaching this stopped device.
        System.clearProperty(DeviceHost.PROPERTY);
        device.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void emergencyTabListsTheEmrFile() throws Exception {
        // The one-element array lets the anonymous callback hand back either the result or the
        // Throwable, because a lambda or inner class can only capture effectively final locals.
        Object[] outcome = new Object[1];
        new GalleryYizhiProtocolHandler().getVideoByType(FileType.EMERGENCY, new IProtocolCallBack() {
            @Override
            public void onSuccess(ProtocolResult r) {
                outcome[0] = r;
            }

            @Override
            public void onFail(Throwable t) {
                outcome[0] = t;
            }
        });
        // The loop idles Robolectric's main looper so that callbacks posted to it run, sleeps 20
        // ms between polls, and stops after 10 s. The assert below then shows whatever arrived, or
        // null.
        long end = System.currentTimeMillis() + 10000;
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // If onFail ran, the message prints the Throwable.
        assertTrue("answer: " + outcome[0], outcome[0] instanceof ProtocolResult);
        List<DeviceVideoEntity> files = (List<DeviceVideoEntity>) ((ProtocolResult) outcome[0]).getData();
        assertEquals(1, files.size());
        assertEquals("20240101120500_F.mp4", files.get(0).getNameStr());
        // The URL has to end with the emr path, which shows the entry came from that folder and
        // was not matched by its name alone.
        assertTrue(files.get(0).getVideoDownloadUrl(), files.get(0).getVideoDownloadUrl().endsWith("/emr/20240101120500_F.mp4"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aGpsSpeedOfTwelvePointFourReadsTwelveAndMinusThreeStaysNegative() throws Exception {
        // The two track lines carry speeds of 12.4 and -3 km/h. The test expects 12 and -3, so the
        // fraction is dropped and the sign is kept.
        Files.write(new File(tmp.getRoot(), "card/loop/20240101120000_F.txt").toPath(),
                ("2024/01/01 12:00:00 N:22.5432 E:113.9173 12.4 km/h - -\n"
                        + "2024/01/01 12:00:01 N:22.5433 E:113.9174 -3 km/h - -\n").getBytes());
        // await hands the call a callback and returns its ProtocolResult. The track data is
        // expected to come from the text file written just above.
        ProtocolResult r = StandInJobs.await(cb -> new GalleryYizhiProtocolHandler()
                .getOnlineGps("20240101120000_F.mp4", cb, "/mnt/card/loop/20240101120000_F.txt"));
        List<GpsInfoBean> track = (List<GpsInfoBean>) r.getData();
        assertEquals(12, track.get(0).getSpeed());
        assertEquals(-3, track.get(1).getSpeed());
    }
}

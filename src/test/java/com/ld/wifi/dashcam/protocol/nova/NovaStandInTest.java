/*
 * Runs the LIAN_YONG setting and gallery handlers against a local NovaDevice on a free port, using
 * a card with two movies and one photo. Setup repeats the app's connect step: it clears
 * AppConfig.firmwareVersion, asks the device for its version through DashcamRepository and
 * VersionCallback, and polls the main looper until the version is set. If the version is not the
 * expected one, setup fails. This file's own await keeps success and failure apart and fails on
 * either a failure or no answer; list wraps getVideo and requires code 200. The tests cover
 * listing, deleting, settings read back through the handler's preferences, Wi-Fi, reset, format,
 * downloads recorded by DownloadManager, and two failure paths.
 */
package com.ld.wifi.dashcam.protocol.nova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnenor.common_repository.DeviceHost;
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity;
import com.ld.wifi.dashcam.activity.device.VersionCallback;
import com.ld.wifi.dashcam.data.bean.nova.CamWiFiCmdBean;
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean;
import com.ld.wifi.dashcam.download.DownloadManager;
import com.ld.wifi.dashcam.protocol.IGalleryProtocol;
import com.ld.wifi.dashcam.protocol.IProtocolCallBack;
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory;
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
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import localdevice.NovaDevice;
import unnamed.AppConfig;
import unnamed.DashcamRepository;
import unnamed.DownloadTaskInfo;

/**
 * Against the Nova stand-in (stubs/localdevice), reached through the LD
 * protocol factory as the LD screens reach it, with the device setting pointing at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NovaStandInTest {

    /**
     * A fresh card per test, so a format or delete does not touch other tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private NovaDevice device;

    @Before
    public void startDevice() throws Exception {
        File card = tmp.newFolder("card");
        // Two movies under CARDV/Movie and one photo under CARDV/Photo; each file's bytes are
        // "sample " plus its path.
        put(card, "CARDV/Movie/2024_0101_120000_F.MP4");
        put(card, "CARDV/Movie/2024_0101_120100_F.MP4");
        put(card, "CARDV/Photo/2024_0101_120200_F.JPG");
        // A free port avoids clashes between runs; nova.txt drives the device's answers.
        device = NovaDevice.startOnFreePort(card, new File("stubs/localdevice/nova.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.LIAN_YONG;
        // What the connect dialog does on connecting: it reads the device's version (cmd 3012).
        AppConfig.firmwareVersion = null;
        // The version request is sent the way the connect step sends it. Starting from null lets
        // the loop below tell when the answer has arrived.
        new DashcamRepository().getVersionNum2(1, 3012, new VersionCallback());
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s, idling the main looper so the callback can run and set
        // firmwareVersion.
        while (AppConfig.firmwareVersion == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Every test therefore starts with a device that has already answered the version request.
        assertEquals("NOVA-STANDIN-251201-100000", AppConfig.firmwareVersion);
    }

    @After
    public void stopDevice() {
        // Cleared before stopping, so nothing later points at a closed port.
        System.clearProperty(DeviceHost.PROPERTY);
        device.stop();
    }

    /**
     * Creates the parent folders, then writes "sample " plus the path, so a downloaded file can be
     * matched to its source.
     */
    private static void put(File card, String path) throws Exception {
        File f = new File(card, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("sample " + path).getBytes());
    }

    /** Runs the call and waits (on the main looper, where the app's answers arrive) for its result. */
    private static ProtocolResult await(Consumer<IProtocolCallBack> call) throws Exception {
        // Separate arrays keep an onFail from being read as a result.
        ProtocolResult[] result = new ProtocolResult[1];
        Throwable[] failure = new Throwable[1];
        call.accept(new IProtocolCallBack() {
            @Override
            public void onSuccess(ProtocolResult r) {
                result[0] = r;
            }

            @Override
            public void onFail(Throwable t) {
                failure[0] = t;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        // Stops at the first answer of either kind, or after 10 s.
        while (result[0] == null && failure[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The failure is checked first, so a failed call reports its Throwable instead of just "no
        // answer".
        assertTrue("failed: " + failure[0], failure[0] == null);
        assertNotNull("no answer", result[0]);
        return result[0];
    }

    /**
     * The cast is unchecked: with code 200 the data is taken to be the file list.
     */
    @SuppressWarnings("unchecked")
    private static List<DeviceVideoEntity> list(IGalleryProtocol gallery) throws Exception {
        ProtocolResult r = await(gallery::getVideo);
        assertEquals(200, r.getCode());
        return (List<DeviceVideoEntity>) r.getData();
    }

    @Test
    public void galleryListsTheCardAndADeletedFileLeavesIt() throws Exception {
        IGalleryProtocol gallery = LDProtocolHandlerFactory.createGalleryHandler(TypeRecognitionUtil.Protocols.LIAN_YONG);
        List<DeviceVideoEntity> files = list(gallery);
        // The JPG photo is listed alongside the two movies.
        assertEquals(3, files.size());
        List<String> names = new ArrayList<>();
        for (DeviceVideoEntity f : files) {
            names.add(f.getNameStr());
        }
        assertTrue(names.toString(), names.contains("2024_0101_120100_F.MP4"));

        // The path is given in the device's form, with the A: prefix and backslash separators, and
        // points at the second movie.
        String path = "A:\\CARDV\\Movie\\2024_0101_120100_F.MP4";
        // A successful delete answers with code 0, unlike the 200 of a listing.
        assertEquals(0, await(cb -> gallery.deleteVideo(path, cb)).getCode());
        files = list(gallery);
        assertEquals(2, files.size());
        for (DeviceVideoEntity f : files) {
            assertFalse(f.getNameStr().equals("2024_0101_120100_F.MP4"));
        }
    }

    @Test
    public void aSettingChangedReadsBackChanged() throws Exception {
        LDNovaProtocolHandler handler = (LDNovaProtocolHandler) LDProtocolHandlerFactory.createHandler(TypeRecognitionUtil.Protocols.LIAN_YONG);
        // The device's setting info is fetched before entering the settings, and then the menu is
        // read.
        await(handler::getDeviceSettingInfo);
        await(handler::onEnterDeviceSetting);
        SettingItemBean loop = null;
        // There is no break, so if cmd 2003 appeared twice the last match would be kept.
        for (SettingItemBean item : handler.getSettingData()) {
            if (item.getCmd() == 2003) {
                loop = item;
            }
        }
        assertNotNull("the device's menu has loop recording", loop);
        // The current loop value is read from the handler's preferences under key "2003"; it
        // starts as "1".
        assertEquals("1", handler.getPreferencesUtil().getString("2003", ""));

        SettingItemBean item = loop;
        await(cb -> handler.onMenuSwitch(item, 2, cb));
        // Blanking the stored value before re-entering means a "2" read afterwards can only come
        // from the device's answer.
        handler.getPreferencesUtil().putString("2003", "");
        await(handler::onEnterDeviceSetting);
        assertEquals("2", handler.getPreferencesUtil().getString("2003", ""));
    }

    @Test
    public void wifiNameSdFormatAndFactoryResetReachTheDevice() throws Exception {
        LDNovaProtocolHandler handler = (LDNovaProtocolHandler) LDProtocolHandlerFactory.createHandler(TypeRecognitionUtil.Protocols.LIAN_YONG);
        // getWifiInfo returns a CamWiFiCmdBean, so the name is read back through the handler, not
        // from the device object.
        assertEquals("DASHCAM-STANDIN", ((CamWiFiCmdBean) await(handler::getWifiInfo).getData()).getSsid());
        await(cb -> handler.onModifyWifiName("MY-CAR", cb));
        assertEquals("MY-CAR", ((CamWiFiCmdBean) await(handler::getWifiInfo).getData()).getSsid());

        await(handler::onFactoryDataReset);
        // The reset is checked on the device's own ssid, which must return to its starting name.
        assertEquals("DASHCAM-STANDIN", device.ssid());
        await(handler::onFormatSDCard);
        // After the format, a new gallery handler finds no files.
        assertTrue(list(LDProtocolHandlerFactory.createGalleryHandler(TypeRecognitionUtil.Protocols.LIAN_YONG)).isEmpty());
    }

    @Test
    public void aListedFileDownloadsIntoThePhoneAlbum() throws Exception {
        IGalleryProtocol gallery = LDProtocolHandlerFactory.createGalleryHandler(TypeRecognitionUtil.Protocols.LIAN_YONG);
        // The downloaded bytes must match what startDevice wrote for that movie.
        File saved = StandInJobs.download(StandInJobs.named(list(gallery), "2024_0101_120000_F.MP4"));
        assertEquals("sample CARDV/Movie/2024_0101_120000_F.MP4", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void aListedPhotoDownloadsAsAPhoto() throws Exception {
        IGalleryProtocol gallery = LDProtocolHandlerFactory.createGalleryHandler(TypeRecognitionUtil.Protocols.LIAN_YONG);
        DeviceVideoEntity photo = StandInJobs.named(list(gallery), "2024_0101_120200_F.JPG");
        // The photo is listed with file type 3, not as a video.
        assertEquals(3, photo.getFileType());
        StandInJobs.download(photo);
        // The record the phone album keeps (and lists on its photo page, type 3).
        DownloadTaskInfo done = null;
        for (DownloadTaskInfo t : DownloadManager.INSTANCE.allTasks()) {
            // Download tasks are found by file name; if there were duplicates, the last one
            // scanned would be kept.
            if (t.getTaskId().equals("2024_0101_120200_F.JPG")) done = t;
        }
        assertNotNull(done);
        // The saved record keeps type 3, which is what puts it on the album's photo page.
        assertEquals(3, done.getVideoData().getFileType());
    }

    @Test
    public void aGpsRequestWithNoDeviceConnectedIsAnswered() throws Exception {
        // With novaConnected false, the GPS request must still answer, with code 400; otherwise
        // await would time out and fail.
        AppConfig.novaConnected = false;
        IGalleryProtocol gallery = LDProtocolHandlerFactory.createGalleryHandler(TypeRecognitionUtil.Protocols.LIAN_YONG);
        assertEquals(400, await(cb -> gallery.getOnlineGps("A:\\CARDV\\Movie\\2024_0101_120000_F.MP4", cb, "")).getCode());
    }

    @Test
    public void aFailedPipSwitchIsReportedToTheCaller() {
        LDNovaProtocolHandler handler = (LDNovaProtocolHandler) LDProtocolHandlerFactory.createHandler(TypeRecognitionUtil.Protocols.LIAN_YONG);
        Throwable[] failure = new Throwable[1];
        // The callback is built directly and given an IOException through onError. That failure
        // must reach the caller's onFail, which the test then checks was called.
        new SwitchPipCallback(1, handler, 3028, 0, new IProtocolCallBack() {
            @Override
            public void onSuccess(ProtocolResult r) {
            }

            @Override
            public void onFail(Throwable t) {
                failure[0] = t;
            }
        }).onError(new IOException("timeout"));
        assertNotNull(failure[0]);
    }
}

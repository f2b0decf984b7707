/*
 * Runs the HAI_SI setting handler and gallery handler against a local HiDevice on a free port. The
 * device uses a temporary card holding two normal front recordings and one emergency front
 * recording, plus the hisi.txt script. Setup sets DeviceHost.PROPERTY, AppConfig.currentProtocol
 * and AppConfig.firmwareVersion before the factory builds the LDHSProtocolHandler; teardown clears
 * the property and stops the device. Each asynchronous call finishes through await, which idles
 * the Robolectric main looper for up to ten seconds until onSuccess or onFail is called. The
 * checks read results back through the handler, the gallery, the card folder, or the device's ssid
 * and camera state.
 */
package com.ld.wifi.dashcam.protocol.haisi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnenor.common_repository.DeviceHost;
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean;
import com.ld.wifi.dashcam.protocol.IProtocolCallBack;
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory;
import com.ld.wifi.dashcam.protocol.ProtocolResult;
import com.ld.wifi.dashcam.util.TypeRecognitionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity;
import com.ld.wifi.dashcam.protocol.IGalleryProtocol;
import com.ld.wifi.dashcam.protocol.StandInJobs;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import localdevice.HiDevice;
import unnamed.AppConfig;

/**
 * For the HiSilicon family against its stand-in (stubs/localdevice), through the
 * LD protocol factory as the LD setting screens reach it, with the device setting pointing there;
 * the snapshot and picture switch as live view's panel calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class HiStandInTest {

    /**
     * Each test gets a new card folder, so a format or delete in one test leaves the others' files
     * untouched.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HiDevice device;
    /**
     * The factory must return an LDHSProtocolHandler for HAI_SI, otherwise the cast in setup
     * fails.
     */
    private LDHSProtocolHandler handler;

    @Before
    public void startDevice() throws Exception {
        File card = tmp.newFolder("card");
        // The folders front_norm and front_emr hold the recordings. Each file's bytes are "sample
        // " plus its relative path, which the download test compares against.
        for (String path : new String[] {"front_norm/2024_0101_120000_F.MP4", "front_norm/2024_0101_120100_F.MP4", "front_emr/2024_0101_120200_F.MP4"}) {
            File f = new File(card, path);
            f.getParentFile().mkdirs();
            // Files.write needs the parent folder to exist, hence the mkdirs just before it.
            Files.write(f.toPath(), ("sample " + path).getBytes());
        }
        device = HiDevice.startOnFreePort(card, new File("stubs/localdevice/hisi.txt"));
        // Points the app's device host at this HiDevice's address and free port.
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.HAI_SI;
        // What the connect dialog takes from the device's getdeviceattr (its model).
        AppConfig.firmwareVersion = "HI-STANDIN";
        // All the AppConfig values are set first, so the handler is created under the
        // configuration the tests expect.
        handler = (LDHSProtocolHandler) LDProtocolHandlerFactory.createHandler(TypeRecognitionUtil.Protocols.HAI_SI);
    }

    @After
    public void stopDevice() {
        // Cleared before the device stops, so no later code reaches a port that is now closed.
        System.clearProperty(DeviceHost.PROPERTY);
        device.stop();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Ends quietly after 10 s; reaching the timeout is only caught by the assertion that
        // follows the wait.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Answers are posted to the main looper, and Robolectric runs them only when it is
            // idled.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the call and waits (on the main looper, where the app's answers arrive) for its result. */
    private static ProtocolResult await(Consumer<IProtocolCallBack> call) throws Exception {
        // Holds whichever arrives first: the ProtocolResult from onSuccess or the Throwable from
        // onFail.
        Object[] outcome = new Object[1];
        call.accept(new IProtocolCallBack() {
            @Override
            public void onSuccess(ProtocolResult r) {
                outcome[0] = r;
            }

            @Override
            public void onFail(Throwable t) {
                outcome[0] = t;
            }
        });
        waitFor(() -> outcome[0] != null);
        // A failure, or no answer at all (still null), fails here, and the message shows the
        // outcome.
        assertTrue("answer: " + outcome[0], outcome[0] instanceof ProtocolResult);
        return (ProtocolResult) outcome[0];
    }

    /**
     * Returns the first setting whose cmd matches, or null. It reads whatever onEnterDeviceSetting
     * last loaded.
     */
    private SettingItemBean item(int cmd) {
        for (SettingItemBean item : handler.getSettingData()) {
            if (item.getCmd() == cmd) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void aSettingChangedReadsBackChanged() throws Exception {
        // Loads the device's menu into the handler. Until this runs, getSettingData holds no
        // device values.
        await(handler::onEnterDeviceSetting);
        SettingItemBean volume = item(1010);
        assertNotNull("the device's menu has the speaker volume", volume);
        // This family reports the volume as a number string: "1" at start, and "2" after choosing
        // option index 2.
        assertEquals("1", volume.getItemValue());

        await(cb -> handler.onMenuSwitch(volume, 2, cb));
        // Entering the settings again reads the value back from the device instead of trusting the
        // locally changed bean.
        await(handler::onEnterDeviceSetting);
        assertEquals("2", item(1010).getItemValue());
    }

    @Test
    public void wifiNameSdFormatAndFactoryResetReachTheDevice() throws Exception {
        await(cb -> handler.onModifyWifiName("MY-CAR", cb));
        // The rename can reach the device after the callback, so the test waits on the device's
        // own ssid.
        waitFor(() -> "MY-CAR".equals(device.ssid()));
        assertEquals("MY-CAR", device.ssid());

        await(handler::onFactoryDataReset);
        // The reset is also waited on here, because the device may restore its ssid after the
        // callback has answered.
        waitFor(() -> "DASHCAM-HI-STANDIN".equals(device.ssid()));
        assertEquals("DASHCAM-HI-STANDIN", device.ssid());
        await(handler::onFormatSDCard);
        // A new gallery handler lists the card after the format; all three recordings must be
        // gone.
        assertTrue(StandInJobs.list(LDProtocolHandlerFactory.createGalleryHandler(TypeRecognitionUtil.Protocols.HAI_SI)).isEmpty());
    }

    @Test
    public void snapshotLeavesAPhotoAndThePictureSwitchShowsTheRearCamera() throws Exception {
        // As live view's panel calls them: a snapshot, then the picture switch's rear camera (position 1).
        await(handler::takeSnapshot);
        // After the snapshot, card/front_photo must exist and hold exactly one file; it was not
        // made in startDevice.
        assertEquals(1, new File(tmp.getRoot(), "card/front_photo").list().length);
        // The picture switch answers with the chosen position as its data, so position 1 comes
        // back as "1".
        assertEquals("1", await(cb -> handler.switchPip(1, cb)).getData());
        // The device's own camera state must match the position the handler sent.
        assertEquals("1", device.camera());
    }

    @Test
    public void galleryListsTheCardDownloadsAFileAndADeletedFileLeavesIt() throws Exception {
        IGalleryProtocol gallery = LDProtocolHandlerFactory.createGalleryHandler(TypeRecognitionUtil.Protocols.HAI_SI);
        List<DeviceVideoEntity> files = StandInJobs.list(gallery);
        // All three sample files are listed; the message shows the names if the count is wrong.
        assertEquals(StandInJobs.names(files).toString(), 3, files.size());

        File saved = StandInJobs.download(StandInJobs.named(files, "2024_0101_120000_F.MP4"));
        // The downloaded bytes must equal what startDevice wrote for front_norm's first recording.
        assertEquals("sample front_norm/2024_0101_120000_F.MP4", new String(Files.readAllBytes(saved.toPath())));

        // Deletes the second normal recording and lists the card again; that name must no longer
        // appear.
        files = StandInJobs.deleteAndList(gallery, StandInJobs.named(files, "2024_0101_120100_F.MP4"));
        assertEquals(StandInJobs.names(files).toString(), 2, files.size());
        assertFalse(StandInJobs.names(files).contains("2024_0101_120100_F.MP4"));
    }
}

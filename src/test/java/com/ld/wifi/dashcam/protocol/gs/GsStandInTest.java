/*
 * Runs the LD_SIG_MASTAR setting handler and gallery handler against a local GsDevice on a free
 * port. The device is fed a temporary card with three sample recordings and the gs.txt script.
 * Each test gets a fresh device from startDevice, with DeviceHost.PROPERTY set to that device and
 * a handler built by LDProtocolHandlerFactory; stopDevice clears the property and stops the
 * device. Asynchronous calls go through await, which hands the call a callback and then polls
 * until an answer lands. Results are checked either by reading them back through the handler or
 * from the device's own state (ssid, listing, file bytes).
 */
package com.ld.wifi.dashcam.protocol.gs;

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

import kotlin.Unit;
import localdevice.GsDevice;
import unnamed.AppConfig;

/**
 * For the GS (Config.cgi) family against its stand-in (stubs/localdevice), through the
 * LD protocol factory as the LD setting screens reach it, with the device setting pointing there.
 */
@RunWith(RobolectricTestRunner.class)
public class GsStandInTest {

    /**
     * A new card root is made for every test and removed after it, so files deleted or formatted
     * in one test never reach the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GsDevice device;
    /**
     * The factory is expected to return an LDGSProtocolHandler for LD_SIG_MASTAR. If it returns
     * any other class, the cast fails in setup.
     */
    private LDGSProtocolHandler handler;

    @Before
    public void startDevice() throws Exception {
        File card = tmp.newFolder("card");
        // The card holds a front and a rear recording under Normal and one front recording under
        // Event. Each file's content is "sample " plus its relative path, so a download can be
        // matched byte for byte to the file it came from.
        for (String path : new String[] {"Normal/F/2024_0101_120000_F.MP4", "Normal/R/2024_0101_120000_R.MP4", "Event/F/2024_0101_120200_F.MP4"}) {
            File f = new File(card, path);
            // Files.write does not create folders, so the Normal/F, Normal/R and Event/F parents
            // are made first.
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), ("sample " + path).getBytes());
        }
        // Taking a free port keeps repeated or parallel runs from colliding on a fixed one.
        device = GsDevice.startOnFreePort(card, new File("stubs/localdevice/gs.txt"));
        // hostSetting() is the value this device gives for the app's host setting. Setting it here
        // makes the handler's requests go to the local device.
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.LD_SIG_MASTAR;
        // The protocol and host are set before the handler is created, so it is built under the
        // same configuration the tests run with.
        handler = (LDGSProtocolHandler) LDProtocolHandlerFactory.createHandler(TypeRecognitionUtil.Protocols.LD_SIG_MASTAR);
    }

    @After
    public void stopDevice() {
        // The property is cleared before stopping so that no later test is left pointing at a port
        // that is now closed.
        System.clearProperty(DeviceHost.PROPERTY);
        device.stop();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Gives up after 10 s without failing. Callers therefore assert on their own afterwards;
        // with 20 ms sleeps, that is roughly 500 rounds at most.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Under Robolectric, work posted to the main looper only runs when the looper is
            // idled. Without this call the answers would never be delivered and every wait would
            // run to its timeout.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the call and waits (on the main looper, where the app's answers arrive) for its result. */
    private static ProtocolResult await(Consumer<IProtocolCallBack> call) throws Exception {
        // A one-element array lets the anonymous callback store its outcome: a ProtocolResult from
        // onSuccess or the Throwable from onFail.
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
        // If onFail was called, or nothing came within the timeout (outcome still null), the check
        // fails and its message shows which one happened.
        assertTrue("answer: " + outcome[0], outcome[0] instanceof ProtocolResult);
        return (ProtocolResult) outcome[0];
    }

    /**
     * Searches the handler's current setting list for the first item with this command id, or
     * returns null if there is none. The list only holds the device's menu after
     * onEnterDeviceSetting has completed.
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
        await(handler::onEnterDeviceSetting);
        // The item is looked up by cmd 1010, which the assertion message below calls the speaker
        // volume. The device starts with it at MIDDLE.
        SettingItemBean volume = item(1010);
        assertNotNull("the device's menu has the speaker volume", volume);
        assertEquals("MIDDLE", volume.getItemValue());

        // Choosing option index 2 should make the device report HIGH.
        await(cb -> handler.onMenuSwitch(volume, 2, cb));
        // Entering the settings again reloads them from the device, so item(1010) returns a fresh
        // bean rather than the one changed locally.
        await(handler::onEnterDeviceSetting);
        assertEquals("HIGH", item(1010).getItemValue());
    }

    @Test
    public void wifiNameSdFormatAndFactoryResetReachTheDevice() throws Exception {
        await(cb -> handler.onModifyWifiName("MY-CAR", cb));
        // The device may apply the new name after the callback has answered, so the test waits on
        // the device's own ssid.
        waitFor(() -> "MY-CAR".equals(device.ssid()));
        assertEquals("MY-CAR", device.ssid());

        await(handler::onFactoryDataReset);
        // No wait is used here: the reset's ssid is expected to be in place as soon as its
        // callback returns.
        assertEquals("DASHCAM-GS-STANDIN", device.ssid());
        await(handler::onFormatSDCard);
        // A new gallery handler lists the card after the format. An empty list means all three
        // recordings are gone.
        assertTrue(StandInJobs.list(LDProtocolHandlerFactory.createGalleryHandler(TypeRecognitionUtil.Protocols.LD_SIG_MASTAR)).isEmpty());
    }

    @Test
    public void galleryListsTheCardDownloadsAFileAndADeletedFileLeavesIt() throws Exception {
        IGalleryProtocol gallery = LDProtocolHandlerFactory.createGalleryHandler(TypeRecognitionUtil.Protocols.LD_SIG_MASTAR);
        List<DeviceVideoEntity> files = StandInJobs.list(gallery);
        // All three sample files are listed; if the count is wrong, the message shows the names
        // that were found.
        assertEquals(StandInJobs.names(files).toString(), 3, files.size());

        // Downloads the rear Normal recording. Its bytes must equal what startDevice wrote for
        // that path.
        File saved = StandInJobs.download(StandInJobs.named(files, "2024_0101_120000_R.MP4"));
        assertEquals("sample Normal/R/2024_0101_120000_R.MP4", new String(Files.readAllBytes(saved.toPath())));

        // deleteAndList removes the Event recording and lists the card again, so the returned list
        // reflects the device after the delete.
        files = StandInJobs.deleteAndList(gallery, StandInJobs.named(files, "2024_0101_120200_F.MP4"));
        assertEquals(StandInJobs.names(files).toString(), 2, files.size());
        assertFalse(StandInJobs.names(files).contains("2024_0101_120200_F.MP4"));
    }

    @Test
    public void recordingWithTheEmergencyFlagOffReadsAsRecordingAndTheEmergencyFlagAloneNot() {
        boolean[] recording = new boolean[1];
        // The status parser is fed responses directly, with no device involved. The Kotlin lambda
        // keeps only the normal-recording flag and returns Unit.INSTANCE, as a Kotlin function
        // type requires.
        QueryRecordStatusCallBack status = new QueryRecordStatusCallBack((normal, emergency) -> {
            recording[0] = normal;
            return Unit.INSTANCE;
        });
        // Recording=1 together with EmrRecording=0 must give normal = true.
        status.onNextResponse("0\nOK\nRecording=1\nEmrRecording=0\n");
        assertTrue(recording[0]);
        // The second response has EmrRecording=1 and no Recording line, and must turn the same
        // flag back to false.
        status.onNextResponse("0\nOK\nEmrRecording=1\n");
        assertFalse(recording[0]);
    }
}

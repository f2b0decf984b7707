/*
 * Each test starts one local dashcam device of a family and sets the static connection state the
 * app reads. It then starts that family's message service through Robolectric's service
 * controller, opens the GPS activity, has the device push a GPS event and polls until the latitude
 * text matches. The GS and HiSilicon tests first register a client through DashcamRepository and
 * wait for its callback; the Nova tests instead open the device's event channel on port 3333.
 * Teardown clears the host property, destroys the service and stops whichever device is current.
 */
package com.ld.wifi.dashcam.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.os.Looper;
import android.widget.TextView;

import com.jalnenor.common_repository.DeviceHost;
import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.service.NovaMessageService;
import com.ld.wifi.dashcam.util.TypeRecognitionUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.service.GSMessageService;
import cn.com.jalnenor.dashcam.service.HiMessageService;
import localdevice.GsDevice;
import localdevice.HiDevice;
import localdevice.NovaDevice;
import unnamed.AppConfig;
import unnamed.DashcamRepository;
import unnamed.ResponseSubscriber;

/**
 * Against the device stand-ins: a GPS notification the device sends over its family's TCP
 * channel (Novatek 3333, HiSilicon 9002, GS 9003) reaches the message service the connect dialog
 * starts and, through it, the GPS information screen, which shows the position.
 */
@RunWith(RobolectricTestRunner.class)
public class LDGpsNotifyStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Holds the stop action of the device in use. A test that swaps devices replaces it, so
     * teardown stops only the most recent device.
     */
    private Runnable stopDevice;
    /**
     * The wildcard type is needed because each test builds a different service class; the field is
     * null until a test starts one, hence the check in stop().
     */
    private ServiceController<? extends Service> service;

    @After
    public void stop() {
        System.clearProperty(DeviceHost.PROPERTY);
        if (service != null) {
            service.destroy();
        }
        if (stopDevice != null) {
            stopDevice.run();
        }
    }

    /**
     * Polls for up to 15 seconds, idling the main looper on each pass so results posted there are
     * delivered. On timeout it returns silently and leaves the failure to the caller's assertion.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** As the connect dialog leaves it for the family (connectType, protocol, the device setting). */
    private void connected(String hostSetting, int connectType, TypeRecognitionUtil.Protocols protocol) {
        System.setProperty(DeviceHost.PROPERTY, hostSetting);
        AppConfig.connectType = connectType;
        AppConfig.currentProtocol = protocol;
    }

    /** Opens the GPS screen (settings, GPS row) and waits for the latitude the device sent. */
    private void gpsScreenShows(String latitude, Pusher push) throws Exception {
        // The screen is set up before push() runs, so the event is sent while the screen is
        // already showing.
        LDDashCamGPSActivity gps = Robolectric.buildActivity(LDDashCamGPSActivity.class).setup().get();
        push.push();
        TextView shown = gps.findViewById(R.id.gps_latitude);
        // The lambda reads the view's text again on every pass, so the wait ends as soon as the
        // screen updates it; contentEquals compares against the CharSequence directly.
        waitFor(() -> latitude.contentEquals(shown.getText()));
        assertEquals(latitude, shown.getText().toString());
    }

    /**
     * Lets each test pass a device push that can throw a checked exception, which a Runnable
     * cannot.
     */
    interface Pusher {
        void push() throws Exception;
    }

    /**
     * Runs one repository call and waits until either callback fires, storing the string or the
     * error in a one-element array the anonymous subscriber can write to. Neither an error nor a
     * timeout is asserted against, so a failed registration only shows up later as a missing
     * latitude.
     */
    private static void await(java.util.function.Consumer<ResponseSubscriber<String>> call) throws Exception {
        Object[] outcome = new Object[1];
        call.accept(new ResponseSubscriber<String>() {
            @Override
            public void onNextResponse(String s) {
                outcome[0] = s;
            }

            @Override
            public void onErrorResponse(Throwable e) {
                outcome[0] = e;
            }
        });
        waitFor(() -> outcome[0] != null);
    }

    @Test
    public void gsGpsPackReachesTheGpsScreen() throws Exception {
        // Each device gets its own temporary card folder and the configuration file for its
        // family.
        GsDevice device = GsDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/gs.txt"));
        stopDevice = device::stop;
        connected(device.hostSetting(), 5, TypeRecognitionUtil.Protocols.LD_SIG_MASTAR);
        // create() followed by startCommand(0, 1) runs onCreate and then onStartCommand with no
        // flags and start id 1.
        service = Robolectric.buildService(GSMessageService.class).create().startCommand(0, 1);
        // Registers with the device and waits for the answer before the screen opens, so the GPS
        // event is pushed only after registration has finished or failed.
        await(cb -> new DashcamRepository().connectClient("set", "register", "192.168.1.100", cb));
        gpsScreenShows("22.543", () -> device.pushEvent("{\"eventid\":\"GPS_DATA_PACK\",\"payload\":{\"SatelliteNum\":\"7\","
                + "\"Longitude\":\"113.952\",\"Latitude\":\"22.543\",\"Speed\":\"40\",\"StarId\":[\"3\"],\"Strength\":[\"35\"]}}"));
    }

    @Test
    public void hiSyncStateReachesTheGpsScreen() throws Exception {
        HiDevice device = HiDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/hisi.txt"));
        stopDevice = device::stop;
        connected(device.hostSetting(), 1, TypeRecognitionUtil.Protocols.HAI_SI);
        service = Robolectric.buildService(HiMessageService.class).create().startCommand(0, 1);
        await(cb -> new DashcamRepository().setClient2("register", "192.168.0.100", cb));
        gpsScreenShows("31.230", () -> device.pushEvent("{\"eventid\":\"GPS_DATA_PACK\",\"payload\":{\"SatelliteNum\":\"6\","
                + "\"Longitude\":\"121.473\",\"Latitude\":\"31.230\",\"Speed\":\"0\",\"StarId\":[\"5\"],\"Strength\":[\"28\"]}}"));
    }

    @Test
    public void novaGpsNotificationReachesTheGpsScreen() throws Exception {
        NovaDevice device = NovaDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/nova.txt"));
        // The event channel is opened on the device before the service starts.
        device.openEventChannel(3333);
        stopDevice = device::stop;
        connected(device.hostSetting(), 2, TypeRecognitionUtil.Protocols.LIAN_YONG);
        service = Robolectric.buildService(NovaMessageService.class).create().startCommand(0, 1);
        gpsScreenShows("39.904", () -> device.pushEvent("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n"
                + "<Cmd>3020</Cmd>\n<Status>0</Status>\n<Longitude>116.407</Longitude>\n<Latitude>39.904</Latitude>\n"
                + "<SatelliteNum>8</SatelliteNum>\n<Speed>60</Speed>\n<MenuList>\n<Option>\n<StarId>9</StarId>\n"
                + "<Strength>40</Strength>\n</Option>\n</MenuList>\n</Function>\n"));
    }

    /**
     * Checks that delivery survives the device's channel closing. The first device is stopped, and
     * a second starts on a new free port with a new card folder. The host property is then pointed
     * at it while the same service instance keeps running.
     */
    @Test
    public void novaGpsNotificationReachesTheGpsScreenAfterTheCameraReopensItsChannel() throws Exception {
        NovaDevice first = NovaDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/nova.txt"));
        first.openEventChannel(3333);
        stopDevice = first::stop;
        connected(first.hostSetting(), 2, TypeRecognitionUtil.Protocols.LIAN_YONG);
        service = Robolectric.buildService(NovaMessageService.class).create().startCommand(0, 1);
        gpsScreenShows("39.904", () -> first.pushEvent(novaGps("39.904")));
        // The camera closes its channel (the service reads end of stream) and opens it again.
        first.stop();
        // A different folder name is needed because TemporaryFolder.newFolder throws if the name
        // already exists.
        NovaDevice again = NovaDevice.startOnFreePort(tmp.newFolder("card2"), new File("stubs/localdevice/nova.txt"));
        again.openEventChannel(3333);
        stopDevice = again::stop;
        // Only the static connection state is updated; the service is not rebuilt, so the second
        // latitude has to reach the screen through the service that is already running.
        connected(again.hostSetting(), 2, TypeRecognitionUtil.Protocols.LIAN_YONG);
        gpsScreenShows("31.230", () -> again.pushEvent(novaGps("31.230")));
    }

    /**
     * Builds the same XML notification as the first Nova test with only the latitude changed, so
     * the screen's text tells the two pushes apart: 39.904 before the reopen, 31.230 after it.
     */
    private static String novaGps(String latitude) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n<Cmd>3020</Cmd>\n<Status>0</Status>\n"
                + "<Longitude>116.407</Longitude>\n<Latitude>" + latitude + "</Latitude>\n<SatelliteNum>8</SatelliteNum>\n"
                + "<Speed>60</Speed>\n<MenuList>\n<Option>\n<StarId>9</StarId>\n<Strength>40</Strength>\n</Option>\n"
                + "</MenuList>\n</Function>\n";
    }
}

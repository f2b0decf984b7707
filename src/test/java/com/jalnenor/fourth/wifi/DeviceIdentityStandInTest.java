/*
 * Checks that two identity readers, one in the devices tab and one in the LD module, read a Wi-Fi
 * camera's serial from a local device server. The device is started on a free port with its card
 * folder in a temporary directory. Two system properties route the device host: the default one
 * points at a port that nothing listens on, and a per-address one points at the device. Each
 * reader's suspend call is run through runBlocking, and both must report the same serial.
 */
package com.jalnenor.fourth.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalnenor.common_repository.DeviceHost;
import com.jalnenor.fourth.entity.MonetEntity;
import com.ld.wifi.dashcam.util.TypeRecognitionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localdevice.NovaDevice;

/**
 * The identity check of the devices tab's card tap: on the Nova stand-in's Wi-Fi (the other
 * families' addresses go to a closed local port) the device's identity read (cmd 6845) gives its
 * serial, tagged as a Novatek device, through the devices tab's reader and the LD module's.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private NovaDevice device;

    @Before
    public void startDevice() throws Exception {
        device = NovaDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/nova.txt"));
        // A socket bound to port 0 takes a free port and is closed at the end of the block, so
        // nothing listens there afterwards.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty(DeviceHost.PROPERTY, "127.0.0.1:" + closed);
        // The address-specific key overrides the default for that one host, so only requests to it
        // reach the device.
        System.setProperty(DeviceHost.PROPERTY + ".192.168.1.254", device.hostSetting());
    }

    @After
    public void stopDevice() {
        // Both properties are cleared so that later tests in the same JVM do not inherit the
        // routing.
        System.clearProperty(DeviceHost.PROPERTY);
        System.clearProperty(DeviceHost.PROPERTY + ".192.168.1.254");
        device.stop();
    }

    @Test
    public void identityReadGivesTheCamerasSerial() throws Exception {
        // The suspend method is called from Java by passing the continuation that runBlocking's
        // lambda receives.
        MonetEntity card = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> new RequestWifiDevProxy("NOVA-STANDIN").getWifiDevInfo(done));
        assertNotNull(card);
        assertEquals("NOVASTANDIN0001", card.getDeviceSn());
        assertEquals(0, card.getExist());
        assertEquals(TypeRecognitionUtil.Protocols.LIAN_YONG.toString(), card.getDeviceType());

        // This is the LD module's class of the same simple name, so it is fully qualified.
        MonetEntity ld = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> new com.ld.wifi.dashcam.wifi.RequestWifiDevProxy("NOVA-STANDIN").fetchMonet(done));
        assertNotNull(ld);
        assertEquals("NOVASTANDIN0001", ld.getDeviceSn());
    }
}

/*
 * Starts a NovaDevice on a free port and points the plain device host property at a local port
 * that was just closed, while the address-suffixed property points at the running device. A
 * parallel type probe then runs through runBlocking on its own single-thread executor. It must
 * come back within 30 seconds with the first entry recognised and the other five UN_KNOWN. Setup
 * and teardown set and clear the same two properties, so no routing outlives a test.
 */
package com.jalnenor.base;

import static org.junit.Assert.assertEquals;

import com.jalnenor.common_repository.DeviceHost;
import com.jalnenor.base.TypeRecognitionUtil.Protocols;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import localdevice.NovaDevice;

/**
 * The base module's device type probes on the Nova stand-in's Wi-Fi (the other families' addresses
 * go to a closed local port).
 */
@RunWith(RobolectricTestRunner.class)
public class TypeRecognitionUtilStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private NovaDevice device;

    @Before
    public void startDevice() throws Exception {
        // The device's card lives in a fresh temporary folder, so every run starts from an empty
        // card.
        device = NovaDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/nova.txt"));
        int closed;
        // Binding port 0 picks a free port, and closing the socket at the end of the try leaves a
        // port on which connections are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // The plain property goes to the closed port and the suffixed one to the running device,
        // so as set here only one probed address can reach a device.
        System.setProperty(DeviceHost.PROPERTY, "127.0.0.1:" + closed);
        System.setProperty(DeviceHost.PROPERTY + ".192.168.1.254", device.hostSetting());
    }

    @After
    public void stopDevice() {
        // Clearing both properties keeps later tests in the same JVM from routing to a device that
        // is about to be stopped.
        System.clearProperty(DeviceHost.PROPERTY);
        System.clearProperty(DeviceHost.PROPERTY + ".192.168.1.254");
        device.stop();
    }

    @Test
    public void parallelProbesReturnWhenOnlyOneDeviceAnswers() throws Exception {
        // The probe runs on its own thread so that probed.get can bound the wait at 30 seconds;
        // runBlocking on the test thread would block with no limit.
        ExecutorService caller = Executors.newSingleThreadExecutor();
        try {
            // getCompleted throws unless the Deferred that runParallelJobs returns has completed
            // by the time runBlocking returns.
            Future<List<? extends Protocols>> probed = caller.submit(() -> BuildersKt.<Deferred<? extends List<? extends Protocols>>>runBlocking(
                    EmptyCoroutineContext.INSTANCE,
                    (scope, done) -> new TypeRecognitionUtil().runParallelJobs(done)).getCompleted());
            // LIAN_YONG, HAI_SI, MSTAR, LD_SIG_MASTAR, YI_ZHI, then JieLi
            assertEquals(Arrays.asList(Protocols.LIAN_YONG, Protocols.UN_KNOWN, Protocols.UN_KNOWN,
                    Protocols.UN_KNOWN, Protocols.UN_KNOWN, Protocols.UN_KNOWN), probed.get(30, TimeUnit.SECONDS));
        } finally {
            // shutdownNow interrupts the probe thread if the 30-second wait ran out, so a hung
            // probe does not keep running past the test.
            caller.shutdownNow();
        }
    }
}

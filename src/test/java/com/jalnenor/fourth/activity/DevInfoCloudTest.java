/*
 * A fresh local cloud is started before and stopped after the test. The test logs in and binds the
 * serial under one plate, renames the plate through the device-info model, and then checks that a
 * new devices-tab model lists the new plate. It finally unbinds the device and checks that the
 * server holds no devices. Each call's completion is detected by an observer on its result
 * LiveData.
 */
package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import com.jalnenor.fourth.entity.DeviceListItemEntity;
import com.jalnenor.fourth.model.DevInfoModel;
import com.jalnenor.fourth.model.DeviceFragmentModel;
import localcloud.LocalCloudServer;

/**
 * Against the local cloud replacement: the device info screen's view model renames the
 * bound 4G device's plate, which the devices tab's list then carries, and unbinds the device.
 */
@RunWith(RobolectricTestRunner.class)
public class DevInfoCloudTest {

    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = FleetCloud.start();
    }

    @After
    public void stopServer() {
        FleetCloud.stop(server);
    }

    @Test
    public void plateRenamedThenUnbound() throws Exception {
        FleetCloud.logIn(server, "13800000041");
        FleetCloud.bind(server, "B44444");

        DevInfoModel info = new DevInfoModel();
        AtomicBoolean renamed = new AtomicBoolean();
        // The observer only marks that an answer arrived; its content is not checked.
        info.getCarNameResult().observeForever(answer -> renamed.set(true));
        info.changeCarName("B55555", FleetCloud.SN);
        FleetCloud.waitFor(renamed::get);

        // A separate model loads the list from the server, so the new plate it shows must have
        // been stored on the server.
        DeviceFragmentModel devices = new DeviceFragmentModel();
        AtomicReference<List<DeviceListItemEntity>> list = new AtomicReference<>();
        devices.getDeviceListData().observeForever(list::set);
        // The request answers by posting the list into getDeviceListData, which the observer above
        // captures.
        devices.getDeviceList();
        FleetCloud.waitFor(() -> list.get() != null);
        assertEquals("B55555", list.get().get(0).getCarName());

        AtomicBoolean unbound = new AtomicBoolean();
        info.getUnbindResult().observeForever(answer -> unbound.set(true));
        info.unbindDevice(FleetCloud.SN);
        FleetCloud.waitFor(unbound::get);
        // Only this one device was bound, so the unbind must leave the server with no devices.
        assertTrue(server.fleetDevices().isEmpty());
    }
}

/*
 * A fresh local cloud is started before and stopped after the test. The test logs in, subscribes
 * to the devices-tab model's update answer and asks it to check the version. It waits until an
 * answer arrives and then compares the latest version it carries.
 */
package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import com.jalnenor.common_repository.entity.AppUpdateResponse;
import com.jalnenor.fourth.entity.CheckUpdateEntity;
import com.jalnenor.fourth.model.DeviceFragmentModel;
import localcloud.LocalCloudServer;

/**
 * The devices tab's app-update check against the local cloud replacement: the check
 * answers the latest app version the seed publishes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateCloudTest {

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
    public void latestVersionIsAnswered() throws Exception {
        FleetCloud.logIn(server, "13800000042");
        DeviceFragmentModel devices = new DeviceFragmentModel();
        AtomicReference<AppUpdateResponse> answer = new AtomicReference<>();
        // observeForever needs no lifecycle owner, and the AtomicReference lets the lambda hand
        // the answer back to the waiting test.
        devices.getAppUpdate().observeForever(answer::set);
        // The request carries the current version "1.0" and the account; the answered latest
        // version is the seed's, also "1.0".
        devices.checkAppUpdate(new CheckUpdateEntity("1.0", "13800000042"));
        FleetCloud.waitFor(() -> answer.get() != null);
        assertEquals("1.0", answer.get().getLatestVersion());
    }
}

/*
 * Logs a user in, binds the seeded device, loads the device list through its view model and opens
 * the device home from the first listed item. It waits for the offline status, clicks the live
 * entry, and checks that a tip appears and no activity starts. It then calls the live view model's
 * start directly and checks the returned code.
 */
package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnenor.fourth.R;
import com.jalnenor.fourth.entity.DeviceListItemEntity;
import com.jalnenor.fourth.model.DeviceFragmentModel;
import com.jalnenor.fourth.model.LiveModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import localcloud.LocalCloudServer;

/**
 * Against the local cloud replacement, where no device is connected: the bound device's
 * home page shows it offline and its live entry answers "device offline" instead of opening the
 * live view; the live view's own start request gets the code it reads as the device not answering.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCloudTest {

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
    public void liveViewAnswersDeviceNotConnected() throws Exception {
        FleetCloud.logIn(server, "13800000052");
        FleetCloud.bind(server, "B12121");
        DeviceFragmentModel devices = new DeviceFragmentModel();
        AtomicReference<List<DeviceListItemEntity>> list = new AtomicReference<>();
        // observeForever records each posted list, and the wait below ends on the first one.
        devices.getDeviceListData().observeForever(list::set);
        devices.getDeviceList();
        FleetCloud.waitFor(() -> list.get() != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevHomePageActivity.class)
                .putExtra("dev_info", new Gson().toJson(list.get().get(0)));
        DevHomePageActivity home = Robolectric.buildActivity(DevHomePageActivity.class, intent).setup().get();
        TextView status = home.findViewById(R.id.btn_dev_status);
        TextView tips = home.findViewById(R.id.tv_capture_tips);
        String offline = home.getString(R.string.dev_switch_offline);
        // Waiting for the offline status first means the home page's state request has answered
        // before the click.
        FleetCloud.waitFor(() -> offline.equals(status.getText().toString()));
        // Intents started while the home page loaded are dropped, so the null check below only
        // sees what the click starts.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.iv_last_live).performClick();
        String tip = home.getString(R.string.device_offline);
        FleetCloud.waitFor(() -> tip.equals(tips.getText().toString()));
        assertNull(shadowOf(home).getNextStartedActivity());

        LiveModel live = new LiveModel();
        live.startLive(FleetCloud.SN, 1);
        FleetCloud.waitFor(() -> live.getStartLiveCode().getValue() != null);
        assertEquals(3003, (int) live.getStartLiveCode().getValue());
    }
}

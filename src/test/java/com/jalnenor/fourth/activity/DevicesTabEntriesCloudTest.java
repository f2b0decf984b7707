/*
 * Each test runs inside the DevicesTab rule and drives the real main and add screens, then waits
 * for the intent of the expected activity. The first two tests reach a Wi-Fi card through
 * DevicesTab.wifiCard; the third logs a user in and grants the camera permission before choosing
 * the 4G camera type.
 */
package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.jalnenor.fourth.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.ota_tool.bi.NewVersionDetailAty;

/**
 * From the devices tab of the main screen: a Wi-Fi dashcam card's menu
 * opens its firmware page, its FindMy entry shows and opens the instructions, and the 4G add
 * opens the QR scan screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTabEntriesCloudTest {

    /**
     * As a rule, DevicesTab runs its before and after around every test, so each test gets fresh
     * servers and properties.
     */
    @Rule
    public DevicesTab tab = new DevicesTab();

    @Test
    public void cardMenuOpensItsFirmwarePage() throws Exception {
        View more = DevicesTab.wifiCard(DevicesTab.open()).findViewById(R.id.device_more);
        // isShown alone does not prove the view was laid out; a width above zero shows it has real
        // space on the card.
        assertTrue(more.isShown() && more.getWidth() > 0);
        more.performClick();
        Intent firmware = DevicesTab.waitForStarted(NewVersionDetailAty.class);
        assertEquals(DevicesTab.SSID, firmware.getStringExtra("deviceWifiSSID"));
        // The firmware page is told which device it is for by its SSID, along with the
        // protocolType extra the menu passes for this camera.
        assertEquals(1, firmware.getIntExtra("protocolType", -1));
    }

    @Test
    public void findMyEntryShows() throws Exception {
        View card = DevicesTab.wifiCard(DevicesTab.open());
        View entry = card.findViewById(R.id.device_find_my);
        assertTrue(entry.isShown() && entry.getWidth() > 0);
        assertNotNull(((ImageView) card.findViewById(R.id.iv_find_my)).getDrawable());
        entry.performClick();
        DevicesTab.waitForStarted(FindMyActivity.class);
    }

    @Test
    public void fourGAddOpensTheScanScreen() throws Exception {
        FleetCloud.logIn(tab.server, "13800000071");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddDeviceActivity add = DevicesTab.openAddScreen(DevicesTab.open());
        add.findViewById(R.id.rl_four_g_cam).performClick();
        Intent scan = DevicesTab.waitForStarted(ScanActivity.class);
        ScanActivity screen = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The scan screen must still be open once its posted work has run, and must show its
        // manual input button.
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.rtv_manual_input).isShown());
    }
}

package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.jalnenor.fourth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A dashcam's Wi-Fi could not be joined; the devices tab opens the troubleshooting page
 * (the extras of DeviceFragmentConnectWifiFailSsid), whose button sends the user to the phone's
 * Wi-Fi settings. The retry on return needs the camera and is not run; a return with Wi-Fi still
 * off only closes the progress dialog it opened.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiConnectErrorActivityTest {

    @Test
    public void failedConnectionPageOpensWifiSettings() {
        Bundle bund = new Bundle();
        bund.putString("wifiSSID", "DASHCAM_0001");
        bund.putBoolean("isFirstConnect", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiConnectErrorActivity.class)
                .putExtras(bund);
        WifiConnectErrorActivity activity =
                Robolectric.buildActivity(WifiConnectErrorActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View confirm = activity.findViewById(R.id.btn_confirm);
        assertNotNull(confirm);
        assertTrue(confirm.isShown());
        confirm.performClick();

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started.getAction());
    }

    @Test
    public void returningWithWifiStillOffClosesTheProgressDialog() {
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setWifiEnabled(false);
        Bundle bund = new Bundle();
        bund.putString("wifiSSID", "DASHCAM_0001");
        bund.putBoolean("isFirstConnect", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiConnectErrorActivity.class)
                .putExtras(bund);
        ActivityController<WifiConnectErrorActivity> controller =
                Robolectric.buildActivity(WifiConnectErrorActivity.class, intent).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Back from the Wi-Fi settings, Wi-Fi still off.
        controller.pause().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        assertTrue(progress.isShowing());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(progress.isShowing());
    }
}

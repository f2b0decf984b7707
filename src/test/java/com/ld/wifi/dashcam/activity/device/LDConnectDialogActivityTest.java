package com.ld.wifi.dashcam.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.jalnenor.fourth.FourthUtilKt;
import com.ld.wifi.dashcam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The devices tab's Wi-Fi preview start (FourthUtil.startLdConnectDialogActivity) opens
 * the connect dialog, which shows its connecting layout. No network is up (no device here), so no
 * protocol probe is sent; the phone is on no Wi-Fi, so the dialog asks to join the dashcam's.
 */
@RunWith(RobolectricTestRunner.class)
public class LDConnectDialogActivityTest {

    @Test
    public void wifiPreviewStartShowsTheConnectDialog() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).clearAllNetworks();

        FourthUtilKt.startLdConnectDialogActivity(app);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(LDConnectDialogActivity.class.getName(), started.getComponent().getClassName());

        LDConnectDialogActivity dialog = Robolectric.buildActivity(LDConnectDialogActivity.class, started)
                .create().start().resume().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_content_connect_dialog).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_content_connect_dialog_failed).getVisibility());
        assertNotNull(dialog.findViewById(R.id.btn_cancel_connect_dialog));
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}

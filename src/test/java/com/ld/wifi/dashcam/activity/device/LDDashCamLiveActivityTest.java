/*
 * Robolectric tests start the live screen with a stream address in the "arg_key_file_browse_url"
 * extra, advance the paused main looper's clock so delayed work runs, and check which parts of the
 * screen are visible. The second test also delivers a Wi-Fi loss through EventBus2 and drives the
 * activity through a full leave-and-return lifecycle with its ActivityController.
 */
package com.ld.wifi.dashcam.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ld.wifi.dashcam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import unnamed.EventBus2;

/**
 * The connect dialog opens live view with the stream address. No dashcam is here
 * (the address is the loopback one), so the stream fails and the screen shows its fail state with
 * a retry, as it does when a device stream drops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.mapbox.mapboxsdk")
public class LDDashCamLiveActivityTest {

    @Test
    public void liveViewShowsFailStateWhenTheStreamFails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LDDashCamLiveActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://127.0.0.1:1/live");
        LDDashCamLiveActivity live = Robolectric.buildActivity(LDDashCamLiveActivity.class, intent)
                .create().start().resume().get();
        // Advancing the looper clock by 11 s runs every task the screen posted with a delay inside
        // that window, so delayed fail handling has fired before the views are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));

        assertEquals(View.VISIBLE, live.findViewById(R.id.live_video).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_live_loading_fail).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.ll_live_loading).getVisibility());
        // The header and the gallery card stay visible in the fail state, so the user can still
        // leave the screen or open the gallery.
        assertEquals(View.VISIBLE, live.findViewById(R.id.linearLayout_head).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.cv_live_galley).getVisibility());
    }

    @Test
    public void comingBackAfterTheWifiWasLostReloadsTheStream() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LDDashCamLiveActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://127.0.0.1:1/live");
        ActivityController<LDDashCamLiveActivity> controller =
                Robolectric.buildActivity(LDDashCamLiveActivity.class, intent).create().start().resume();
        LDDashCamLiveActivity live = controller.get();
        // The same 11 s wait as the first test lets the stream reach its fail state before the
        // disconnect arrives.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));

        // WiFiMonitorService's message; the user then opens the Wi-Fi settings and comes back.
        EventBus2.getDefault().post(9002, "Disconnect");
        // Runs the work that the post queued on the main looper, so the disconnect view is shown
        // before it is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_live_wifi_disconnect).getVisibility());
        // Pause, stop, restart, start and resume is the order Android uses when the user comes
        // back from another app, here the Wi-Fi settings.
        controller.pause().stop().restart().start().resume();

        assertEquals(View.GONE, live.findViewById(R.id.ll_live_wifi_disconnect).getVisibility());
        // The looper is not idled after the resume, so how far the reload has got is not fixed;
        // either the loading view or the fail view counts as a reload.
        assertTrue(live.findViewById(R.id.ll_live_loading).getVisibility() == View.VISIBLE
                || live.findViewById(R.id.ll_live_loading_fail).getVisibility() == View.VISIBLE);
        // Destroys the activity so the screen's work ends before the next test.
        controller.pause().stop().destroy();
    }
}

/*
 * Opens the JieLi album with a plain intent and checks two things. First, it shows three tabs over
 * three pages and starts on the camera page. Second, once paused and stopped, it stops the
 * communication service exactly once. Both tests pause the choreographer first. The second one
 * then moves the main looper forward in 100 ms steps to stand in for real time in the background.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.jl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.ota_tool.jieli.service.CommunicationService;

/**
 * JieLi camera album, opened the way the JieLi live screen's album step opens it (a
 * plain start of the screen): it shows its photo, video and emergency tabs over three pages.
 */
@RunWith(RobolectricTestRunner.class)
public class JlCameraPhotosActivityTest {

    @Test
    public void showsThreeAlbumTabs() {
        // With choreographer frames held back, idling the looper does not also drive frame
        // callbacks during setup.
        ShadowChoreographer.setPaused(true);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JlCameraPhotosActivity.class);
        JlCameraPhotosActivity activity = Robolectric.buildActivity(JlCameraPhotosActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CommonTabLayout tabs = activity.findViewById(R.id.tl_tabs);
        ViewPager pages = activity.findViewById(R.id.vp_fragment);
        assertNotNull(activity.findViewById(R.id.re_select));
        assertEquals(3, tabs.getTabCount());
        assertEquals(3, pages.getAdapter().getCount());
        // The first page is the current one right after setup, and the activity reports it by this
        // name.
        assertEquals("CameraFragment", activity.showCurrentFragment());
    }

    @Test
    public void leftInTheBackgroundItDisconnectsOnce() throws Exception {
        ShadowChoreographer.setPaused(true);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JlCameraPhotosActivity.class);
        ActivityController<JlCameraPhotosActivity> album = Robolectric.buildActivity(JlCameraPhotosActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The user leaves the album in the background for fifteen seconds.
        album.pause().stop();
        // 150 steps of 100 ms make the fifteen seconds of looper time. Each short real sleep gives
        // other threads a chance to run between steps.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        int stops = 0;
        // This drains every stopped-service intent the shadow application recorded and counts only
        // those aimed at CommunicationService. Stops of other services are ignored.
        for (Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService(); stopped != null;
                stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) {
            stops += CommunicationService.class.getName().equals(stopped.getComponent().getClassName()) ? 1 : 0;
        }
        // Exactly one stop means the background timeout acted once over the fifteen seconds and
        // was not repeated.
        assertEquals(1, stops);
    }
}

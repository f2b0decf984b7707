package cn.com.jalnenor.common_sr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.com.privemex.gps.GPSInfo;
import kotlin.Unit;

/**
 * The SR dashboard as the phone player lays it out: GPS samples of a clip put the speed,
 * steering, acceleration, track and turn components into the controller's SR container; a clip
 * without GPS gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class SRServicesTest {

    @Test
    public void gpsSamplesLayTheDashboardIntoTheContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout srRoot = new RelativeLayout(activity);
        List<GPSInfo> samples = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            GPSInfo info = new GPSInfo();
            info.setLatitude(22.5 + i * 0.0001);
            info.setLongitude(113.9 + i * 0.0001);
            info.setSpeed(30 + i);
            info.setAngle(90f + i * 20f);
            info.setCamDateTime(20240101120000L + i);
            samples.add(info);
        }

        boolean ok = new SRServices().initSRView("/sdcard/DashRec/Movie/A001.mp4", "/sdcard/DashRec/Movie/",
                srRoot, activity, samples, () -> 0, () -> Unit.INSTANCE);

        assertTrue(ok);
        assertEquals(5, srRoot.getChildCount());

        RelativeLayout emptyRoot = new RelativeLayout(activity);
        assertFalse(new SRServices().initSRView("/sdcard/DashRec/Movie/A002.mp4", "/sdcard/DashRec/Movie/",
                emptyRoot, activity, Collections.emptyList(), () -> 0, () -> Unit.INSTANCE));
        assertEquals(0, emptyRoot.getChildCount());
    }
}

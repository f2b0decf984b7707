/*
 * Exercises the SR module under Robolectric with three checks. initSRView returns true and fills
 * the container when given samples, but returns false and adds nothing when given none.
 * writeBitmapInit fills report rows whose third and fourth values begin with the counts.
 * SpeedComponent, after setInfo and update, draws the record's speed as its last text.
 */
package cn.com.jalnenor.common_sr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.RelativeLayout;

import com.ads.srmodule.common.ADSERouteReportComponent;
import com.ads.srmodule.entity.RMCEntity;
import com.ads.srmodule.entity.ReportItemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.com.privemex.gps.GPSInfo;
import kotlin.Unit;

/**
 * The SR dashboard as the phone player lays it out: GPS samples of a clip put the speed,
 * steering, acceleration, track and turn components into the controller's SR container; a clip
 * without GPS gets none. The route summary a bitmap pass draws counts speed-ups and slow-downs
 * apart.
 */
@RunWith(RobolectricTestRunner.class)
public class SRServicesTest {

    @Test
    public void gpsSamplesLayTheDashboardIntoTheContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout srRoot = new RelativeLayout(activity);
        List<GPSInfo> samples = new ArrayList<>();
        // There are five samples, each 0.0001 degrees further north and east, with speed rising
        // from 30 to 34, heading from 90 to 170 in steps of 20, and a time value one higher than
        // the one before.
        for (int i = 0; i < 5; i++) {
            GPSInfo info = new GPSInfo();
            info.setLatitude(22.5 + i * 0.0001);
            info.setLongitude(113.9 + i * 0.0001);
            info.setSpeed(30 + i);
            info.setAngle(90f + i * 20f);
            info.setCamDateTime(20240101120000L + i);
            samples.add(info);
        }

        // Each call uses a fresh SRServices and a fresh, empty container, so the child count comes
        // from that call alone.
        boolean ok = new SRServices().initSRView("/sdcard/DashRec/Movie/A001.mp4", "/sdcard/DashRec/Movie/",
                srRoot, activity, samples, () -> 0, () -> Unit.INSTANCE);

        assertTrue(ok);
        assertEquals(5, srRoot.getChildCount());

        RelativeLayout emptyRoot = new RelativeLayout(activity);
        // With an empty sample list the call must refuse and leave its container untouched.
        assertFalse(new SRServices().initSRView("/sdcard/DashRec/Movie/A002.mp4", "/sdcard/DashRec/Movie/",
                emptyRoot, activity, Collections.emptyList(), () -> 0, () -> Unit.INSTANCE));
        assertEquals(0, emptyRoot.getChildCount());
    }

    @Test
    public void routeSummaryCountsSlowDownsInItsSpeedDownRow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ADSERouteReportComponent report = new ADSERouteReportComponent(activity);
        List<RMCEntity> records = new ArrayList<>();
        // Up, down, up, up, down: two speed-ups end and one slow-down ends.
        for (float speed : new float[]{0, 10, 0, 10, 20, 10}) {
            RMCEntity record = new RMCEntity();
            record.setLatitude(22.5f);
            record.setLongitude(113.9f);
            record.setSpeed(speed);
            records.add(record);
        }
        report.setInfos(records);

        report.writeBitmapInit();

        // getDeclaredField with setAccessible reads the field whatever its access modifier is;
        // writeBitmapInit has already filled it by this point.
        Field field = ADSERouteReportComponent.class.getDeclaredField("reportItemEntities");
        field.setAccessible(true);
        List<?> rows = (List<?>) field.get(report);
        // The trailing space in "2 " lets a unit follow the number while ruling out values such as
        // 20 or 25.
        assertTrue(String.valueOf(((ReportItemEntity) rows.get(2)).getiTemValue()).startsWith("2 "));
        assertTrue(String.valueOf(((ReportItemEntity) rows.get(3)).getiTemValue()).startsWith("1 "));
    }

    @Test
    public void speedGaugeShowsTheSpeedOfTheRecordItIsUpdatedWith() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpeedComponent gauge = new SpeedComponent(activity);
        RMCEntity record = new RMCEntity();
        record.setSpeed(60);
        gauge.setInfo(record);
        gauge.update();
        // A one-element array gives the anonymous Canvas somewhere to write, since captured locals
        // must be effectively final.
        String[] shown = new String[1];
        // Overriding drawText records each string instead of drawing it. Only the last one is
        // kept, so the assertion checks the final text srDispatchDraw draws on the 300 by 300
        // bitmap.
        gauge.srDispatchDraw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                shown[0] = text;
            }
        }, 300, 300);
        assertEquals("60", shown[0]);
    }
}

/*
 * Both tests build screens from hand-made intents whose dev_info extra is a device JSON string,
 * then idle the main looper so posted work runs. The first follows startEventAlarm from a device
 * home page to the intent it starts and builds the alarm list from that same intent. The second
 * opens the alarm list directly and drags it before any list answer has arrived, checking that the
 * list ends idle and the screen stays open.
 */
package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnenor.fourth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

/** Event alarms: the device home's startEventAlarm opens the alarm list with its layout. */
@RunWith(RobolectricTestRunner.class)
public class EventAlarmActivityTest {

    @Test
    public void deviceHomeOpensTheEventAlarmList() {
        Bundle extras = new Bundle();
        extras.putString("dev_info",
                "{\"deviceSn\":\"SN0001\",\"imei\":\"860000000000001\",\"deviceName\":\"My car\",\"status\":1}");
        // The home page is also given an empty device list.
        extras.putString("dev_list", "[]");
        Intent home = new Intent(RuntimeEnvironment.getApplication(), DevHomePageActivity.class)
                .putExtras(extras);
        DevHomePageActivity devHome = Robolectric.buildActivity(DevHomePageActivity.class, home)
                .setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Under Robolectric the intent is only recorded; getNextStartedActivity returns it, and
        // the alarm screen is built from it so that it receives the same extras.
        StartEventAlarmKt.startEventAlarm(devHome);
        Intent started = Shadows.shadowOf(devHome).getNextStartedActivity();
        assertEquals(EventAlarmActivity.class.getName(), started.getComponent().getClassName());

        EventAlarmActivity alarms = Robolectric.buildActivity(EventAlarmActivity.class, started)
                .setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(alarms.findViewById(R.id.recyclerView));
        assertNotNull(alarms.findViewById(R.id.pullRefreshLayout));
    }

    @Test
    public void draggingTheAlarmListBeforeItsFirstAnswerKeepsTheScreen() {
        Bundle extras = new Bundle();
        extras.putString("dev_info",
                "{\"deviceSn\":\"SN0001\",\"imei\":\"860000000000001\",\"deviceName\":\"My car\",\"status\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventAlarmActivity.class)
                .putExtras(extras);
        EventAlarmActivity alarms = Robolectric.buildActivity(EventAlarmActivity.class, intent)
                .setup().get();

        // The list is still empty (no answer yet): the user drags it slowly and lets go.
        RecyclerView list = alarms.findViewById(R.id.recyclerView);
        // All three events share the current uptime as their down time, and each event's own time
        // is offset from it.
        long t = SystemClock.uptimeMillis();
        // The drag goes from y 300 to y 200, 100 px up, over 500 ms, then the finger rests 1 s
        // before lifting at the same spot, so the release carries little or no fling speed.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 100, 200, 0));
        // Advancing 1 s runs any delayed work the drag posted, so the final scroll state can be
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
        assertFalse(alarms.isFinishing());
    }
}

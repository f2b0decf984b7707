package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.jalnenor.fourth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Event alarms (job 4.7): the device home's startEventAlarm opens the alarm list with its layout. */
@RunWith(RobolectricTestRunner.class)
public class EventAlarmActivityTest {

    @Test
    public void deviceHomeOpensTheEventAlarmList() {
        Bundle extras = new Bundle();
        extras.putString("dev_info",
                "{\"deviceSn\":\"SN0001\",\"imei\":\"860000000000001\",\"deviceName\":\"My car\",\"status\":1}");
        extras.putString("dev_list", "[]");
        Intent home = new Intent(RuntimeEnvironment.getApplication(), DevHomePageActivity.class)
                .putExtras(extras);
        DevHomePageActivity devHome = Robolectric.buildActivity(DevHomePageActivity.class, home)
                .setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        StartEventAlarmKt.startEventAlarm(devHome);
        Intent started = Shadows.shadowOf(devHome).getNextStartedActivity();
        assertEquals(EventAlarmActivity.class.getName(), started.getComponent().getClassName());

        EventAlarmActivity alarms = Robolectric.buildActivity(EventAlarmActivity.class, started)
                .setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(alarms.findViewById(R.id.recyclerView));
        assertNotNull(alarms.findViewById(R.id.pullRefreshLayout));
    }
}

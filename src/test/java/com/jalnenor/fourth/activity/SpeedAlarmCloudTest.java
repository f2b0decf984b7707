package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jalnenor.fourth.R;
import com.jalnenor.fourth.entity.SpeedAlarmResponseEntity;
import com.jalnenor.fourth.model.SpeedAlarmSetModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import localcloud.LocalCloudServer;

/**
 * The speeding threshold of a bound 4G device is set (the upload the speeding screen
 * makes) and the speeding screen, opened again, reads it back from the local cloud replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedAlarmCloudTest {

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
    public void thresholdReadsBack() throws Exception {
        FleetCloud.logIn(server, "13800000023");
        FleetCloud.bind(server, "B33333");

        // The screen's save: it uploads through its view model (once the device reports online).
        SpeedAlarmSetModel model = new SpeedAlarmSetModel();
        AtomicBoolean saved = new AtomicBoolean();
        model.getSpeedAlarmResult().observeForever(answer -> saved.set(true));
        model.uploadSpeedAlarm(new SpeedAlarmResponseEntity(FleetCloud.SN, 1, 95, 0));
        FleetCloud.waitFor(saved::get);

        // As the device info screen opens it: the device card's entity as JSON in "dev_info".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeedAlarmSetActivity.class)
                .putExtra("dev_info", "{\"deviceSn\":\"" + FleetCloud.SN + "\",\"status\":0}");
        SpeedAlarmSetActivity page = Robolectric.buildActivity(SpeedAlarmSetActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText speed = page.findViewById(R.id.et_speed);
        FleetCloud.waitFor(() -> "95".equals(speed.getText().toString()));
        assertEquals("95", speed.getText().toString());
    }
}

package cn.com.jalnenor.ota_tool.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.com.jalnenor.ota_tool.OtaModel;
import cn.com.jalnenor.ota_tool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Firmware update page, opened with the extras the devices tab's firmware item sends.
 * The phone is not on the dashcam's Wi-Fi, so the page asks the user to join it (no device asked).
 */
@RunWith(RobolectricTestRunner.class)
public class NewVersionDetailAtyTest {

    @Test
    public void firmwarePageShowsTheDeviceAndAsksForItsWifi() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewVersionDetailAty.class);
        intent.putExtra("AppType", OtaModel.AppType.LINDUCARLIFE.getId());
        intent.putExtra("protocolType", 1);
        intent.putExtra("userAccount", "");
        intent.putExtra("isWifi", true);
        intent.putExtra("deviceWifiSSID", "D600_A1B2");
        NewVersionDetailAty activity = Robolectric.buildActivity(NewVersionDetailAty.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        TextView name = activity.findViewById(R.id.tv_device_name);
        assertEquals("D600_A1B2", name.getText().toString());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("comm_update2"));
    }
}

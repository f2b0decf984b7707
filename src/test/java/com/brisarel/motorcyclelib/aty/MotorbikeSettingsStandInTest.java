package com.brisarel.motorcyclelib.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brisarel.motorcyclelib.R;
import com.brisarel.motorcyclelib.entity.VideoSettingBean;
import com.brisarel.motorcyclelib.util.PopListDialog;
import com.jalnenor.common_repository.DeviceHost;

import cn.com.privemex.service.WiFiMonitorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import localdevice.YizhiDevice;

/**
 * Motorbike camera settings against the Yizhi stand-in: a plate set reads back in the
 * settings list, a setting changed in the list reads back changed, the Wi-Fi name and password reach the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class MotorbikeSettingsStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private YizhiDevice device;

    @Before
    public void startDevice() throws Exception {
        // The camera's starting values, such as mic, rec and gsr_sensitivity, come from the
        // yizhi.txt stub; each test begins with a fresh card folder.
        device = YizhiDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/yizhi.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        // The screens bind the phone's Wi-Fi watch service (same process): hand them its binder.
        Application app = RuntimeEnvironment.getApplication();
        // The service is created and bound here so its onBind returns a real binder; the shadow
        // application then hands that binder to any bindService for this component.
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
    }

    @After
    public void stopDevice() {
        System.clearProperty(DeviceHost.PROPERTY);
        device.stop();
    }

    /**
     * Polls for up to 10 s, running main-looper work between 20 ms sleeps; a timeout is not an
     * error here, and the assertion that follows reports it.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Returns the first item whose parameter title equals the given text, or null while the list
     * has not loaded that row.
     */
    private static VideoSettingBean row(BiSettingAty settings, String title) {
        for (VideoSettingBean bean : settings.getSettingItems()) {
            if (title.equals(bean.mParamsItem.getTitle())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * A null result means the row is not loaded yet, so wait conditions stay false rather than
     * throwing.
     */
    private static String value(BiSettingAty settings, String title) {
        VideoSettingBean bean = row(settings, title);
        return bean == null ? null : bean.mParamsItem.getValue();
    }

    @Test
    public void plateSetReadsBack() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SetCarPlateAty.class)
                .putExtra("property", "car_plate").putExtra("value", "");
        // The empty "value" extra opens the plate screen with no current plate.
        SetCarPlateAty plate = Robolectric.buildActivity(SetCarPlateAty.class, open).setup().get();
        ((EditText) plate.findViewById(R.id.input_edit)).setText("\u4eacA12345");
        plate.findViewById(R.id.btn_save).performClick();
        // The screen finishes once it has saved, which marks the request as done.
        waitFor(plate::isFinishing);
        assertEquals("\\u4eacA12345", device.value("car_plate"));

        BiSettingAty settings = Robolectric.buildActivity(BiSettingAty.class).setup().get();
        // A fresh settings screen reads the plate back from the camera, so this checks the full
        // round trip.
        waitFor(() -> "\u4eacA12345".equals(value(settings, "车牌号")));
        assertEquals("\u4eacA12345", value(settings, "车牌号"));
    }

    @Test
    public void settingChangedReadsBack() throws Exception {
        BiSettingAty settings = Robolectric.buildActivity(BiSettingAty.class).setup().get();
        waitFor(() -> "中".equals(value(settings, "重力感应")));
        assertEquals("中", value(settings, "重力感应"));

        // Tap the G-sensor row: its option list opens; pick "high" and confirm.
        RecyclerView list = settings.findViewById(R.id.bi_recycler_view_setting);
        // The items are read before the list is told of them (a scroll before that is dropped):
        // scroll until the row is laid out.
        waitFor(() -> {
            // The scroll is repeated on each poll because one sent before the adapter knows the
            // items is dropped; the lookup succeeds once the row has a view holder.
            list.scrollToPosition(settings.getSettingItems().indexOf(row(settings, "重力感应")));
            return list.findViewHolderForAdapterPosition(settings.getSettingItems().indexOf(row(settings, "重力感应"))) != null;
        });
        list.findViewHolderForAdapterPosition(settings.getSettingItems().indexOf(row(settings, "重力感应")))
                .itemView.performClick();
        // Running the looper lets the click open the row's option list.
        shadowOf(Looper.getMainLooper()).idle();
        PopListDialog pop = settings.getPopListDialog();
        // Index and item are both set, as the dialog's confirm reads the selection; index 3
        // reaches the camera as gsr_sensitivity "3" and reads back as 高.
        pop.setSelectedIndex(3);
        pop.setSelectedItem(pop.getAdapter().getItem(3));
        View confirm = pop.getView().findViewById(R.id.tvConfirm);
        confirm.performClick();
        waitFor(() -> "3".equals(device.value("gsr_sensitivity")));
        assertEquals("3", device.value("gsr_sensitivity"));

        // A new settings screen reads the level from the camera again, not from the first screen's
        // list.
        BiSettingAty again = Robolectric.buildActivity(BiSettingAty.class).setup().get();
        waitFor(() -> "高".equals(value(again, "重力感应")));
        assertEquals("高", value(again, "重力感应"));

        // Back, the title's arrow (shown, with a size), closes the settings page.
        View back = again.findViewById(R.id.iv_page_back);
        // The arrow must be visible and measured (width above 0), not just present in the layout.
        assertTrue(back.isShown() && back.getWidth() > 0);
        back.performClick();
        // Back finishes the page at once, with no looper step between.
        assertTrue(again.isFinishing());
    }

    @Test
    public void wifiNameReachesTheCamera() throws Exception {
        // The current SSID is passed as the screen's starting value.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SetWifiAty.class)
                .putExtra("wifi_ssid", device.ssid());
        SetWifiAty wifi = Robolectric.buildActivity(SetWifiAty.class, open).setup().get();
        ((EditText) wifi.findViewById(R.id.et_set_wifi)).setText("CAR1");
        wifi.findViewById(R.id.btn_set_wifi_submit).performClick();
        // The camera ends up with the typed "CAR1" after the prefix LNDU-M200S_.
        waitFor(() -> "LNDU-M200S_CAR1".equals(device.ssid()));
        assertEquals("LNDU-M200S_CAR1", device.ssid());
    }

    @Test
    public void wifiPasswordWithAnAmpersandReachesTheCamera() throws Exception {
        // This screen opens without extras; both fields must hold the same password.
        SetPwdAty pwd = Robolectric.buildActivity(SetPwdAty.class).setup().get();
        ((EditText) pwd.findViewById(R.id.et_set_wifi1)).setText("road&rain9");
        ((EditText) pwd.findViewById(R.id.et_set_wifi2)).setText("road&rain9");
        pwd.findViewById(R.id.btn_set_wifi_submit).performClick();
        // Waits for any change away from 12345678 and then checks the exact value, so the
        // ampersand must survive the request intact.
        waitFor(() -> !"12345678".equals(device.password()));
        assertEquals("road&rain9", device.password());
    }
}

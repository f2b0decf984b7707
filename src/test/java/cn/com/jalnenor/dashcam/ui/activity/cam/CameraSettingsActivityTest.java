/*
 * Checks two parts of the camera settings screen. With AppConstants.counter set to 5, the
 * activity's settings container must hold a GsSettingsFragment with its hi_recycler list. A
 * GsSettingBean for command 1027 must take its title from the matching gsCurrentValues entry, with
 * the escaped text turned back into characters. Both tests change static state that the @After
 * method puts back.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.dashcam.model.bean.gs.GsSettingBean;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.gs.GsSettingsFragment;
import cn.com.privemex.service.WiFiMonitorService;
import unnamed.AppConstants;

/**
 * Settings page of the connected camera, opened by the "settings" button of the live
 * screens: the protocol id picks the settings list shown in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsActivityTest {

    @After
    public void reset() {
        // counter and gsCurrentValues are static and shared by every test in the JVM, so they
        // return to 0 and an empty list after each test.
        AppConstants.counter = 0;
        DashCamApplication.gsCurrentValues = new ArrayList<>();
    }

    @Test
    public void gsCameraShowsTheGsSettingsList() {
        // 5 is the counter value under which the container is expected to show GsSettingsFragment.
        AppConstants.counter = 5;
        // The GS settings list binds WiFiMonitorService: hand it the real service's binder.
        WiFiMonitorService service = Robolectric.buildService(WiFiMonitorService.class).get();
        // Robolectric does not bind to real services by itself; mapping this component name to the
        // service's binder lets the fragment's bindService connect to it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), WiFiMonitorService.class), service.onBind(null));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CameraSettingsActivity.class);
        CameraSettingsActivity activity = Robolectric.buildActivity(CameraSettingsActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment is looked up by its container id, so the check holds whichever tag it was
        // added under.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertTrue(shown instanceof GsSettingsFragment);
        assertNotNull(activity.findViewById(R.id.hi_recycler));
    }

    @Test
    public void gsPlateRowShowsThePlateAsText() {
        // The camera reports the plate (1027) with its Chinese characters escaped.
        GsGetSettingBean.CurrentValuesBean plate = new GsGetSettingBean.CurrentValuesBean();
        plate.setCmd("1027");
        // The Java literal keeps a backslash followed by u4eac, six characters as the camera sends
        // them; the expected title below holds the single decoded character.
        plate.setId("\\u4eacA 12345");
        DashCamApplication.gsCurrentValues = Collections.singletonList(plate);
        // The bean is built for command 1027 and must take its title from the gsCurrentValues
        // entry whose cmd is "1027".
        assertEquals("\u4eacA 12345", new GsSettingBean(0, 0, 1027, "CAR_NUM", "").getItem_title());
    }
}

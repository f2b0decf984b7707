/*
 * Starts a local NovaDevice, renames its Wi-Fi directly through an HTTP command URL, then opens
 * the LD settings activity with a one-item menu placed in GlobalApplication. The test finds the
 * reset row by its label, confirms the popup and polls until the device reports its default SSID
 * again. The device address reaches app code through the DeviceHost system property and the
 * protocol through AppConfig. All of this state is static, so the teardown clears it for the next
 * test.
 */
package com.ld.wifi.dashcam.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnenor.common_repository.DeviceHost;
import com.ld.wifi.dashcam.GlobalApplication;
import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSettingBean;
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSettingItemBean;
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSettingListBean;
import com.ld.wifi.dashcam.util.TypeRecognitionUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import localdevice.NovaDevice;
import unnamed.AppConfig;

/**
 * Against the Nova stand-in: the LD settings screen's "Factory reset" row, confirmed, resets
 * the device (a Wi-Fi name changed on it goes back to the device's own).
 */
@RunWith(RobolectricTestRunner.class)
public class LDFactoryResetStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private NovaDevice device;

    @After
    public void stopDevice() {
        // Static values set by the test outlive it in the same JVM, so the menu and the host
        // property are cleared before the device is stopped, keeping them out of later tests.
        GlobalApplication.mCamSetting = null;
        System.clearProperty(DeviceHost.PROPERTY);
        device.stop();
    }

    /**
     * Depth-first search of the view tree for the first setting row whose name label equals name.
     * It returns null when no row currently laid out matches, so a row scrolled out of the
     * RecyclerView is not found.
     */
    private static View rowNamed(View view, String name) {
        if (view.getId() == R.id.rl_item_content) {
            TextView text = view.findViewById(R.id.tv_item_name);
            // A row with the right id but a different label ends the search in this branch rather
            // than descending further, since its children are that row's own views.
            return text != null && name.contentEquals(text.getText()) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowNamed(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void factoryResetRowResetsTheDevice() throws Exception {
        // Each test gets a fresh card folder from the TemporaryFolder rule; the device is
        // configured from nova.txt and starts on a free port, and hostSetting() gives the address
        // used in the URLs below.
        device = NovaDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/nova.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.LIAN_YONG;
        // Renames the device's Wi-Fi over HTTP before the app is involved, so the later reset has
        // an observable change to undo; the assertion below confirms the rename took.
        new URL("http://" + device.hostSetting() + "/?custom=1&cmd=3003&str=RENAMED").openStream().close();
        assertEquals("RENAMED", device.ssid());
        // The menu the device gave on connecting (kept in GlobalApplication), as the live screen leaves it.
        NovaCamSettingBean loop = new NovaCamSettingBean();
        loop.setCmd(2003);
        loop.setName("Loop Recording");
        NovaCamSettingItemBean option = new NovaCamSettingItemBean();
        option.setIndex(0);
        option.setId("1 min");
        NovaCamSettingListBean menu = new NovaCamSettingListBean();
        menu.setOption(Arrays.asList(option));
        loop.setMenu(Arrays.asList(menu));
        GlobalApplication.mCamSetting = new ArrayList<>(Arrays.asList(loop));

        LDDashCamSettingActivity settings = Robolectric.buildActivity(LDDashCamSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LDDashCamSettingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String name = settings.getString(R.string.settings_reset_device);
        androidx.recyclerview.widget.RecyclerView list = settings.findViewById(R.id.rv_setting);
        View row = null;
        // RecyclerView only lays out rows near the visible area, so the loop scrolls to each
        // position in turn and idles the looper to let layout run before searching. It stops as
        // soon as the row is found or the positions run out.
        for (int i = 0; i < list.getAdapter().getItemCount() && row == null; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            row = rowNamed(list, name);
        }
        // The message is the label being sought, so a failure reports which row was missing.
        assertNotNull(name, row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row click opens a confirmation popup; tapping its confirm button, taken from the
        // common_xpopup module's layout, is what goes on to reset the device.
        ShadowDialog.getLatestDialog().findViewById(com.jalnenor.common_xpopup.R.id.tv_save_delete).performClick();

        // The reset finishes asynchronously, so the loop polls for up to 10 seconds, idling the
        // main looper on each pass so callbacks posted there can run. If the deadline passes, the
        // assertion below reports the SSID that is still set.
        long end = System.currentTimeMillis() + 10000;
        while (!"DASHCAM-STANDIN".equals(device.ssid()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("DASHCAM-STANDIN", device.ssid());
    }
}

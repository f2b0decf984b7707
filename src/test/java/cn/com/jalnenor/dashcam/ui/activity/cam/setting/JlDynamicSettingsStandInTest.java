/*
 * Checks that a JieLi camera which serves a settings menu leads to the dynamic settings page, and
 * that a choice made there reaches the camera. Setup starts a local JieliDevice and connects the
 * shared ClientManager control client to its port; teardown releases that client and then stops
 * the device. The test has the device serve its menu, builds LiveJlActivity so that it fills
 * DashCamApplication.jlMenus, and opens the settings page. It then finds the Loop recording row,
 * opens its option list, picks 5 min, and reopens the list to see the device's answer selected.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnenor.common_repository.DeviceHost;
import com.jieli.lib.dv.control.DeviceClient;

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
import java.time.Duration;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveJlActivity;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.jl.JlDynamicSettingsFragment;
import cn.com.privemex.service.WiFiMonitorService;
import localdevice.JieliDevice;
import unnamed.AppConstants;
import unnamed.LoadingDialog;

/**
 * For JieLi cameras that serve a settings menu (on their web port 8080), in a class of its
 * own: the live screen keeps reading the menu in the background, which the fixed-page tests must not see.
 */
@RunWith(RobolectricTestRunner.class)
public class JlDynamicSettingsStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private JieliDevice device;

    @Before
    public void connect() throws Exception {
        device = JieliDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/jieli.txt"));
        // The control channel, as the JieLi connect step opens it.
        DeviceClient client = ClientManager.getClient();
        // This is the same client the app's screens get from ClientManager, so they find it
        // already connected.
        client.connect("127.0.0.1", device.port());
        // Polls up to 500 rounds of 20 ms, about 10 s, running due main-looper tasks so that
        // connect callbacks posted there are delivered.
        for (int i = 0; i < 500 && !client.isConnected(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @After
    public void disconnect() {
        ClientManager.release();
        device.stop();
    }

    /**
     * JieLi, cameras with a settings menu: the live screen reads the device's menu, the
     * settings page is then the dynamic one listing it, and a row opens the device's options.
     */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void menuReadByTheLiveScreenMakesTheDynamicPage() throws Exception {
        // This must happen before the live screen starts, because the live screen reads the menu
        // from this port.
        device.serveMenu(8080);
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
        // AppConstants is static and shared between tests, so this value is reset to 0 in finally.
        AppConstants.counter = 4;
        // Device addresses built by the live screen go to this machine, where the device and its
        // menu port run.
        System.setProperty(DeviceHost.PROPERTY, "127.0.0.1");
        try {
            Robolectric.buildActivity(LiveJlActivity.class).setup();
            // Waits up to 100 rounds of 100 ms of looper time, until the live screen has stored a
            // non-empty menu.
            for (int i = 0; i < 100 && DashCamApplication.jlMenus.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            CameraSettingsActivity page = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // With a non-empty jlMenus, the settings container holds the dynamic fragment.
            assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.settings_container) instanceof JlDynamicSettingsFragment);
            RecyclerView list = page.findViewById(R.id.hi_recycler);
            RecyclerView.Adapter adapter = list.getAdapter();
            StringBuilder names = new StringBuilder();
            Intent next = null;
            // The list is never laid out here, so rows are created and bound through the adapter
            // one at a time. The loop stops at the first row labelled Loop recording, once its
            // click has produced an intent.
            for (int i = 0; i < adapter.getItemCount() && next == null; i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                TextView name = holder.itemView.findViewById(R.id.tv_item);
                // Every label seen, or a dash for a row without one, goes into the failure message
                // used if the row is not found.
                names.append(name == null ? "-" : name.getText()).append('|');
                if (name != null && "Loop recording".contentEquals(name.getText())) {
                    holder.itemView.findViewById(R.id.re_nova).performClick();
                    next = shadowOf(page).getNextStartedActivity();
                }
            }
            assertTrue(names.toString(), next != null);
            assertEquals(JlDynamicSettinglistActivity.class.getName(), next.getComponent().getClassName());
            // The row passes its menu topic to the option page, here VIDEO_LOOP.
            assertEquals("VIDEO_LOOP", next.getStringExtra("arg_key_jl_topic"));
            JlDynamicSettinglistActivity options = Robolectric.buildActivity(JlDynamicSettinglistActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The device's menu gives three options for this topic, and position 2 is the 5 min
            // one.
            assertEquals(3, ((RecyclerView) options.findViewById(R.id.rv)).getAdapter().getItemCount());
            // A pick of 5 min reaches the camera; the page opened again marks the camera's answer.
            ((RecyclerView) options.findViewById(R.id.rv)).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_relat).performClick();
            // Polls until the shared setting info reports a loop value of 5, that is, until the
            // device has answered the pick.
            for (int i = 0; i < 100 && DashCamApplication.getDeviceSettingInfo().getVideoLoop() != 5; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // The page is built again from the same intent, so it reads the updated setting; the
            // selected mark at position 2 shows the device's answer.
            options = Robolectric.buildActivity(JlDynamicSettinglistActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder five = ((RecyclerView) options.findViewById(R.id.rv)).findViewHolderForAdapterPosition(2);
            assertTrue(five.itemView.findViewById(R.id.iv_Select).isSelected());
        } finally {
            // The loading dialog and the static settings are undone even when an assertion fails.
            LoadingDialog.dismissLoading();
            System.clearProperty(DeviceHost.PROPERTY);
            AppConstants.counter = 0;
        }
    }
}

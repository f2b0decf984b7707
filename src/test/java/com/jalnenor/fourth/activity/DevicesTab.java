package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalnenor.common_repository.DeviceHost;
import com.jalnenor.fourth.R;
import com.jalnenor.fourth.fragment.DeviceFragment;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import localcloud.LocalCloudServer;
import localdevice.NovaDevice;

/**
 * For the devices tab tests: the local cloud replacement, the Novatek stand-in on the phone's
 * Wi-Fi (the other families' addresses reach a closed local port), and the tab's screens and cards.
 */
final class DevicesTab extends ExternalResource {

    /**
     * Set as the shadow connection's SSID in before; wifiCard and the tests compare the listed
     * device's SSID and the firmware intent against it.
     */
    static final String SSID = "DASHCAM-STANDIN";

    /**
     * Created first in before, because the camera's card folder is made inside it, and deleted
     * last in after.
     */
    private final TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Package-visible so tests can log users in against the same server the rule started.
     */
    LocalCloudServer server;
    private NovaDevice nova;

    @Override
    protected void before() throws Throwable {
        tmp.create();
        server = FleetCloud.start();
        // The card folder is new for each test, so each test starts from an empty card directory.
        nova = NovaDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/nova.txt"));
        int closed;
        // Binding port 0 lets the system pick a free port, and the try closes the socket at once,
        // leaving a port number on which nothing listens.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty(DeviceHost.PROPERTY, "127.0.0.1:" + closed);
        System.setProperty(DeviceHost.PROPERTY + ".192.168.1.254", nova.hostSetting());
        // The shadow WifiManager reports the connection info set here, so the app sees the phone
        // joined to the SSID network.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Override
    protected void after() {
        // Both properties are cleared so a later test in the same JVM does not inherit hosts that
        // point at stopped servers.
        System.clearProperty(DeviceHost.PROPERTY);
        System.clearProperty(DeviceHost.PROPERTY + ".192.168.1.254");
        nova.stop();
        FleetCloud.stop(server);
        tmp.delete();
    }

    /** The main screen with its devices tab selected (it asks for the list at most every 5 s). */
    static DeviceFragment open() {
        // Moves the shadow clock 10 s ahead, more than the 5 s interval, so the tab's list request
        // is not skipped as too recent.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        NewCommunityMainActivity main = Robolectric.buildActivity(NewCommunityMainActivity.class).setup().get();
        // Runs the work that setup posted to the main looper before the bottom navigation is
        // touched.
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) main.findViewById(cn.com.jalnenor.community.R.id.bottom_navigation)).setSelectedItemId(1);
        // Lets the tab switch and its fragment transaction finish before the fragments are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's fragment may sit inside another fragment, so find searches child managers too;
        // the assert fails the test if the tab never appeared.
        DeviceFragment devices = find(main.getSupportFragmentManager().getFragments());
        assertNotNull(devices);
        return devices;
    }

    /** The tab's add button opens the add screen. */
    static AddDeviceActivity openAddScreen(DeviceFragment devices) throws InterruptedException {
        devices.requireView().findViewById(R.id.iv_add_device).performClick();
        // Robolectric only records the intent the click starts, so the add screen is built here
        // from that intent.
        Intent add = waitForStarted(AddDeviceActivity.class);
        return Robolectric.buildActivity(AddDeviceActivity.class, add).setup().get();
    }

    /**
     * Adds the camera on the phone's Wi-Fi as a Wi-Fi camera with a screen (the search that the
     * add screen runs once its Wi-Fi guide has ended), and gives the card the devices tab shows.
     */
    static View wifiCard(DeviceFragment devices) throws InterruptedException {
        AddDeviceActivity add = openAddScreen(devices);
        // Picks the camera-with-screen type before the search starts.
        add.findViewById(R.id.rl_have_screen_cam).performClick();
        // searchWifiDevices is a suspending function, so from Java it takes the coroutine's
        // continuation; launching it in the add screen's lifecycle scope runs it as the screen
        // would.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(add), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, done) -> add.searchWifiDevices(done));
        // The card shows up in the devices tab's list, not on the add screen, once the added
        // device reaches the tab's adapter.
        RecyclerView list = devices.requireView().findViewById(R.id.recyclerView);
        AtomicReference<View> card = new AtomicReference<>();
        // Polls until position 0 has a bound view holder; holder is null while the adapter is
        // empty or the row is not laid out yet.
        FleetCloud.waitFor(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            card.set(holder == null ? null : holder.itemView);
            return card.get() != null;
        });
        assertEquals(SSID, devices.getAdapter().getData().get(0).getWifiSSID());
        return card.get();
    }

    /** Waits for the program to start an activity of the given class, and gives its intent. */
    static Intent waitForStarted(Class<?> screen) throws InterruptedException {
        // getNextStartedActivity removes each intent it returns, so intents for other classes seen
        // while waiting are consumed and dropped.
        AtomicReference<Intent> started = new AtomicReference<>();
        FleetCloud.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && screen.getName().equals(next.getComponent().getClassName())) {
                started.set(next);
            }
            return started.get() != null;
        });
        return started.get();
    }

    /**
     * Depth-first search that returns the first DeviceFragment or null; child managers are only
     * read from added fragments.
     */
    private static DeviceFragment find(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof DeviceFragment) return (DeviceFragment) f;
            if (f.isAdded()) {
                DeviceFragment inner = find(f.getChildFragmentManager().getFragments());
                if (inner != null) return inner;
            }
        }
        return null;
    }
}

/*
 * Each test first replaces the app's 4G API client with a proxy whose device list holds the one
 * device in DEVICE and whose other calls throw. The tests then build screens from intents carrying
 * that device as dev_info. The first goes from the device home's last-live picture to the live
 * view and checks its layout; the other two open the live view directly and drive its video
 * controller, checking when the bottom bar hides. The proxy is written into a static lazy field by
 * reflection, so later reads of the client return it.
 */
package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnenor.common_repository.base.BaseResponse;
import com.jalnenor.fourth.FourthApiService;
import com.jalnenor.fourth.entity.DeviceListItemEntity;
import com.jalnenor.fourth.R;
import com.jalnenor.indexplayer.videocontroller.StandardVideoControllerPlus;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** 4G remote live view: the device home's last-live picture opens the live view with its layout. */
@RunWith(RobolectricTestRunner.class)
public class LiveFourGActivityTest {

    /**
     * The single device that the proxy lists and that the screens are given as dev_info.
     */
    private static final String DEVICE =
            "{\"deviceSn\":\"SN0001\",\"imei\":\"860000000000001\",\"deviceName\":\"My car\",\"status\":1,\"channelCount\":2}";

    /**
     * A stand-in for the 4G cloud: the device list holds the one online device, every other call
     * fails, so no request leaves the test.
     */
    private static void offlineCloud() throws Exception {
        Object offline = Proxy.newProxyInstance(FourthApiService.class.getClassLoader(),
                new Class<?>[]{FourthApiService.class}, (proxy, method, args) -> {
                    // Object methods are answered here so that equals, hashCode and toString on
                    // the client do not throw: equals compares by identity, hashCode is 0 and
                    // toString is a fixed text.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? 0 : "offline";
                    }
                    if (method.getName().equals("getDeviceList")) {
                        // The anonymous TypeToken keeps the full generic type, so Gson builds a
                        // BaseResponse holding a list of DeviceListItemEntity rather than raw
                        // maps.
                        return new Gson().fromJson("{\"code\":200,\"data\":[" + DEVICE + "]}",
                                new TypeToken<BaseResponse<List<DeviceListItemEntity>>>() { }.getType());
                    }
                    // IllegalStateException is unchecked, so it reaches the caller as it is rather
                    // than wrapped in UndeclaredThrowableException.
                    throw new IllegalStateException("offline in test");
                });
        // The top-level lazy client's delegate is a static field of the file class; setting its
        // _value makes the lazy hand out the proxy in place of a client it would build.
        Field delegate = Class.forName("com.jalnenor.fourth.FourthNetworkApiKt")
                .getDeclaredField("fourthApiService$delegate");
        delegate.setAccessible(true);
        Object lazy = delegate.get(null);
        Field value = lazy.getClass().getDeclaredField("_value");
        value.setAccessible(true);
        value.set(lazy, offline);
    }

    @Test
    public void lastLivePictureOpensTheLiveView() throws Exception {
        offlineCloud();
        Bundle extras = new Bundle();
        extras.putString("dev_info", DEVICE);
        extras.putString("dev_list", "[]");
        Intent home = new Intent(RuntimeEnvironment.getApplication(), DevHomePageActivity.class)
                .putExtras(extras);
        DevHomePageActivity devHome = Robolectric.buildActivity(DevHomePageActivity.class, home)
                .setup().get();
        // About 400 ms in all (20 rounds of 20 ms), giving the background list request time to
        // answer and the main looper time to deliver it.
        for (int i = 0; i < 20; i++) {
            // The device home takes its device from the cloud's device list (onResume).
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        devHome.findViewById(R.id.iv_last_live).performClick();
        Intent started = null;
        // Waits up to about 2 s (100 rounds of 20 ms) for the click to start an activity.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            started = Shadows.shadowOf(devHome).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(LiveFourGActivity.class.getName(), started.getComponent().getClassName());

        LiveFourGActivity live = Robolectric.buildActivity(LiveFourGActivity.class, started)
                .setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View player = live.findViewById(R.id.ijk_devices_live);
        assertNotNull(player);
        // The player's container must be on screen, not merely present in the layout.
        assertTrue(live.findViewById(R.id.fl_ijk_device_live).isShown());
        assertNotNull(live.findViewById(R.id.tv_live_setup));
    }

    @Test
    public void hidingTheControlsHidesTheBottomBar() throws Exception {
        offlineCloud();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveFourGActivity.class)
                .putExtra("dev_info", DEVICE);
        LiveFourGActivity live = Robolectric.buildActivity(LiveFourGActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        StandardVideoControllerPlus controller = live.getVideoController();

        // Showing and then hiding at once tests hideController itself, with no timeout involved.
        controller.showController();
        controller.hideController();
        assertEquals(View.GONE,
                controller.findViewById(com.jalnenor.indexplayer.R.id.bottom_container).getVisibility());
    }

    @Test
    public void shownControlsHideAfterTheDefaultTimeout() throws Exception {
        offlineCloud();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveFourGActivity.class)
                .putExtra("dev_info", DEVICE);
        LiveFourGActivity live = Robolectric.buildActivity(LiveFourGActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        StandardVideoControllerPlus controller = live.getVideoController();
        View bottomBar = controller.findViewById(com.jalnenor.indexplayer.R.id.bottom_container);

        controller.showController();
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
        // idleFor moves the shadow clock 5 s ahead and runs the main-looper messages due by then,
        // so a hide posted with a delay of up to 5 s has run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, bottomBar.getVisibility());
    }
}

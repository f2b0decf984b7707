/*
 * Starts a local cloud server on a free port before each test and points the CloudServer property
 * at it, clearing both afterward. The test navigates the route, builds the started activity from
 * the captured intent, and pumps the main looper until the list shows rows. It then taps the first
 * row's image and checks the web view intent.
 */
package com.jalnenor.storemodule.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.privemex.tencent.X5TbsWebViewActivity;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;
import unnamed.ArouterRouter;

/**
 * Against the local cloud replacement: the owner-services page (/store/car/two, as the
 * community tab's grid opens it) lists the car-service entries the server publishes, and a tapped
 * entry opens its page in the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class CarServiceCloudTest {

    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalCloudServer.startOnFreePort();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    @Test
    public void carServicesListedAndOpened() throws Exception {
        ArouterRouter.navigate("/store/car/two");
        // The route starts its activity from the application, so the intent is taken from the
        // application's shadow and not an activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        // Building from the captured intent keeps any extras the route attached.
        NewCarServiceActivity page = Robolectric.buildActivity(NewCarServiceActivity.class, started).setup().get();
        RecyclerView list = page.findViewById(com.jalnenor.storemodule.R.id.rv_new_car_service);
        // At most 250 rounds of idle plus a 20 ms sleep, about 5 seconds, while the list has no
        // child views. A timeout is not asserted here; the checks below fail instead.
        for (int i = 0; i < 250 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The server publishes one car-service entry, so the adapter must hold exactly one item
        // and at least one row must be laid out.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(list.getChildCount() > 0);

        list.getChildAt(0).findViewById(com.jalnenor.storemodule.R.id.iv_car_service).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(X5TbsWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL comes from the tapped entry's data on the server and is handed to the web view
        // page under "x5_webView_url".
        assertEquals("about:blank#car-wash", web.getStringExtra("x5_webView_url"));
    }
}

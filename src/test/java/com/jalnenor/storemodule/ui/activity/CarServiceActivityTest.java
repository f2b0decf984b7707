/*
 * Builds the car-service activity directly and checks that its QR code entry exists. It then taps
 * the ETC entry and checks that the next started activity is the X5 web view page with the
 * expected URL extra.
 */
package com.jalnenor.storemodule.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalnenor.storemodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.privemex.tencent.X5TbsWebViewActivity;

/** The car-service page (route /store/car/one) shows its two entries; the ETC entry opens its web page. */
@RunWith(RobolectricTestRunner.class)
public class CarServiceActivityTest {

    @Test
    public void showsEntriesAndEtcOpensWebPage() {
        CarServiceActivity activity = Robolectric.buildActivity(CarServiceActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.car_qr_code));

        // The click runs synchronously, so the intent is queued on the activity's shadow by the
        // next line.
        activity.findViewById(R.id.car_etc).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(X5TbsWebViewActivity.class.getName(), started.getComponent().getClassName());
        // The URL is checked under the "x5_webView_url" key, the extra through which this page
        // hands its address to the web view.
        assertEquals("http://orders.example/m/7aSpoXUr63", started.getStringExtra("x5_webView_url"));
    }
}

/*
 * Opens the protocol route the way the splash screen's agreement link does, with click set to 1
 * and isFlash set to true. It builds the activity from the Intent that routing started, then
 * checks the title text, that the refuse button is gone, and which asset page the WebView was
 * asked to load.
 */
package cn.com.jalnenor.core.activity.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.core.R;
import unnamed.ArouterRouter;

/**
 * The splash's agreement link (/me/protocol, click 1, isFlash) opens the protocol page
 * with the user agreement from the app's assets, without the refuse button.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutProtocolActivityTest {

    @Test
    public void splashAgreementLinkOpensTheUserAgreement() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("click", 1);
        bundle.putBoolean("isFlash", true);
        // The extras travel in the bundle, and every assertion below depends on click being 1 and
        // isFlash being true.
        ArouterRouter.navigate("/me/protocol", bundle);

        Intent started = AboutActivityTest.nextStartedActivity();
        assertNotNull(started);
        assertEquals(AboutProtocolActivity.class.getName(), started.getComponent().getClassName());

        // The page is built from the routed Intent itself so the route's extras reach the
        // activity; setup runs create, start and resume in order.
        AboutProtocolActivity page = Robolectric.buildActivity(AboutProtocolActivity.class, started).setup().get();
        // Idling runs work posted to the main looper during setup before any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title_protocol)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_btn_refuse).getVisibility());
        // Robolectric's WebView shadow records the last URL it is given instead of rendering it,
        // so the test checks which asset was requested.
        assertEquals("file:///android_asset/sample.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}

/*
 * Builds the FindMy screen, reads through the shadow the last HTML loaded into its WebView, and
 * checks that the first PNG the page references opens from the app's assets.
 */
package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.jalnenor.fourth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The devices tab's "find" item opens the FindMy instructions, a page built in the app
 * whose pictures are the app's own assets.
 */
@RunWith(RobolectricTestRunner.class)
public class FindMyActivityTest {

    @Test
    public void findItemShowsInstructionsWithBundledPictures() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindMyActivity.class);
        FindMyActivity activity = Robolectric.buildActivity(FindMyActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        WebView web = activity.findViewById(R.id.m_web_view);
        ShadowWebView.LoadDataWithBaseURL page = Shadows.shadowOf(web).getLastLoadDataWithBaseURL();
        assertNotNull(page);
        // With the asset root as the base URL, a relative src resolves inside the bundled assets.
        assertEquals("file:///android_asset/", page.baseUrl);
        Matcher img = Pattern.compile("src=\"([^\"]+\\.png)\"").matcher(page.data);
        assertTrue(img.find());
        // A first read of zero or more, not -1, shows that the asset exists and holds at least one
        // byte.
        try (InputStream in = activity.getAssets().open(img.group(1))) {
            assertTrue(in.read() >= 0);
        }
    }
}

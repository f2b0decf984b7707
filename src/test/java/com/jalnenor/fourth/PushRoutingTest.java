package com.jalnenor.fourth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.community.ui.activity.CommunityMainActivity;
import unnamed.PreferenceStore;

/**
 * Push routing: once the start-up has registered push (IndexInitializer.initDatabase,
 * which FlashActivity calls after the privacy consent), a clicked notification of type 3 that the
 * vivo channel delivers reaches the app's push receiver, which routes it to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {

    @Test
    public void clickedMainScreenPushOpensMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.INSTANCE.putValue("token", "signed-in");
        IndexInitializer.INSTANCE.initDatabase(app);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();

        app.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE")
                .setPackage(app.getPackageName())
                .putExtra("method", "onNotificationMessageClicked")
                .putExtra("title", "Notice")
                .putExtra("content", "Open the app")
                .putExtra("skipContent", "{\"contentType\":\"3\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CommunityMainActivity.class.getName(), started.getComponent().getClassName());
    }
}

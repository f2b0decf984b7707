package cn.com.jalnenor.core.activity.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;
import cn.com.jalnenor.community.widgets.SettingBar;
import cn.com.jalnenor.core.R;

/**
 * The Me tab's about row opens the about screen, which shows its rows and the version,
 * and dials the service number from its customer-service row; its WeChat row's page saves the
 * official account's picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutActivityTest {

    @Test
    public void meTabAboutRowOpensTheAboutScreen() throws Exception {
        NewCommunityMainActivity main =
                Robolectric.buildActivity(NewCommunityMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationView navigation = main.findViewById(cn.com.jalnenor.community.R.id.bottom_navigation);
        navigation.setSelectedItemId(3);
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(cn.com.jalnenor.community.R.id.about_item).performClick();

        Intent started = AboutActivityTest.nextStartedActivity();
        assertNotNull(started);
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(about.findViewById(R.id.about_wx).isShown());
        SettingBar version = about.findViewById(R.id.about_version);
        assertTrue(version.isShown());
        assertNotNull(version.getRightText());
        // The customer-service row dials the service number it shows.
        about.findViewById(R.id.about_service).performClick();
        assertEquals("tel:400-000-0000", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // The WeChat page saves into the app's files folder on the phone's storage (there from the
        // app's first start on a phone; made here).
        File files = new File("/storage/emulated/0/Android/data/cn.com.jalnenor.dashcam/files");
        assertTrue(files.isDirectory() || files.mkdirs());
        about.findViewById(R.id.about_wx).performClick();
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AboutWechat.class.getName(), started.getComponent().getClassName());
        AboutWechat wechat = Robolectric.buildActivity(AboutWechat.class, started).setup().get();
        wechat.findViewById(R.id.about_save_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = new File(files, "lingdu").listFiles();
        assertNotNull(saved);
        assertTrue(saved.length > 0 && saved[0].length() > 0);
    }

    /** ARouter hands a navigation to its interceptor thread, then back to the main looper. */
    static Intent nextStartedActivity() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }
}

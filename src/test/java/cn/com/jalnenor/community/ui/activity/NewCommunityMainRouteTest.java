/*
 * Navigates the main screen's route with no activity or context of its own, then reads the next
 * activity start recorded on the Robolectric application. It checks that this start targets
 * NewCommunityMainActivity, which can only happen if the router was set up when the application
 * started.
 */
package cn.com.jalnenor.community.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ArouterRouter;

/** The route of the main screen opens it through the router the application starts. */
@RunWith(RobolectricTestRunner.class)
public class NewCommunityMainRouteTest {

    @Test
    public void newActivityRouteOpensTheMainScreen() {
        ArouterRouter.navigate("/new/activity");

        // getNextStartedActivity returns null when nothing was started, so the assertNotNull
        // guards the component check that follows.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NewCommunityMainActivity.class.getName(), started.getComponent().getClassName());
    }
}

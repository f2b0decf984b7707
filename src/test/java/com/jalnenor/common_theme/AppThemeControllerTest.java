/*
 * Applies light mode and builds a DevSharedActivity, then applies dark mode and builds another,
 * and reads each screen's page background from its theme attribute. Each colour must equal the one
 * the matching light or dark module theme resolves on a plain wrapper, and the two must differ, so
 * the mode switch changes the colour the screen really uses.
 */
package com.jalnenor.common_theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.ContextThemeWrapper;

import com.jalnenor.fourth.activity.DevSharedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ThemeUtils3;

/** Switching day/night changes the colours a module screen takes from its theme. */
@RunWith(RobolectricTestRunner.class)
public class AppThemeControllerTest {

    private static int pageBackground(android.content.Context context) {
        // The attribute is resolved against the given context's theme, so the result depends on
        // which theme that context carries.
        return ThemeUtils3.resolveColor(context, com.jalnenor.fourth.R.attr.fourthColorPageBackground);
    }

    @Test
    public void switchingTheModeSwitchesTheScreenColours() {
        AppThemeController.applyDark(false, false);
        // Each activity is built after its applyDark call, so each one is created under the mode
        // set just before it.
        DevSharedActivity day = Robolectric.buildActivity(DevSharedActivity.class).setup().get();
        int dayBackground = pageBackground(day);

        AppThemeController.applyDark(true, false);
        DevSharedActivity night = Robolectric.buildActivity(DevSharedActivity.class).setup().get();
        int nightBackground = pageBackground(night);

        android.content.Context app = RuntimeEnvironment.getApplication();
        // The expected colours come from wrapping the application in each theme directly, with no
        // mode switch involved.
        assertEquals(pageBackground(new ContextThemeWrapper(app, com.jalnenor.fourth.R.style.FourthThemeLight)), dayBackground);
        assertEquals(pageBackground(new ContextThemeWrapper(app, com.jalnenor.fourth.R.style.FourthThemeDark)), nightBackground);
        assertNotEquals(dayBackground, nightBackground);
    }
}

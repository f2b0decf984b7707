/*
 * Routes to the settings screen and builds it from the Intent the route started. It taps the ad
 * row, takes the dialog that tap opened, taps the dialog's close row, and then checks the stored
 * ad switch state and the row's label. The main looper is idled after each click so posted work,
 * such as showing the dialog, finishes before the next step.
 */
package cn.com.jalnenor.core.activity.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.jalnenor.core.R;
import unnamed.ArouterRouter;
import unnamed.PreferenceStore;

/**
 * The settings screen (/skill/activity, as the Me tab opens it) turns personalised ads
 * off through its bottom popup; the choice is stored and shown on the row.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutSkillActivityTest {

    @Test
    public void settingsTurnPersonalisedAdsOff() throws Exception {
        ArouterRouter.navigate("/skill/activity");
        Intent started = AboutActivityTest.nextStartedActivity();
        assertNotNull(started);
        assertEquals(AboutSkillActivity.class.getName(), started.getComponent().getClassName());

        AboutSkillActivity settings = Robolectric.buildActivity(AboutSkillActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        settings.findViewById(R.id.cl_ad_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowDialog returns the most recently created dialog, which here is the popup the row
        // click opened; null means no dialog appeared.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull(popup);
        popup.findViewById(R.id.cl_ad_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 0 is the state the close choice is expected to store.
        assertEquals(Integer.valueOf(0), PreferenceStore.INSTANCE.getAdLocalSwitchState());
        // The label is compared with the app's own string resource, not a literal, so the check
        // follows whatever text that resource holds.
        assertEquals(settings.getString(R.string.ad_state_close),
                ((android.widget.TextView) settings.findViewById(R.id.tv_switch_state)).getText().toString());
    }
}

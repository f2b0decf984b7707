/*
 * Builds the notice screen under Robolectric and runs its pending main-loop work. It then checks
 * that the title and body match the app's string resources. Finally it taps the button and checks
 * that the connect dialog was started and that the notice is finishing.
 */
package cn.com.jalnenor.dashcam.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.com.jalnenor.dashcam.R;

/**
 * Live screens: when the camera's Wi-Fi is lost the live screens open this notice;
 * it shows its text and its button leads to the connect dialog, closing itself.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    @Test
    public void noticeShowsItsTextAndOpensTheConnectDialog() {
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(DialogActivity.class,
                new Intent(context, DialogActivity.class)).setup().get();
        // Setup can leave work posted on the main looper; idling runs it so the texts are final
        // before they are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        TextView title = activity.findViewById(R.id.tv_dialog_title);
        TextView content = activity.findViewById(R.id.tv_dialog_content);
        assertEquals(context.getString(R.string.album_note), title.getText().toString());
        assertEquals(context.getString(R.string.dialog_activity_content), content.getText().toString());

        activity.findViewById(R.id.btn_dialog_enter).performClick();
        // Robolectric records started activities instead of launching them, so the click's intent
        // is read back from the application's shadow.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConnectDialogActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

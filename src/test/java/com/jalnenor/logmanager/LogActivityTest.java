package com.jalnenor.logmanager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Feedback page, opened as the Wi-Fi guide's OpenMobilePop "feedback" button opens it
 * (no extras). Sending needs the feedback host, so only the page itself is checked.
 */
@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {

    @Test
    public void feedbackPageShowsItsForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogActivity.class);
        LogActivity activity = Robolectric.buildActivity(LogActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.findViewById(R.id.et_feedback_text));
        assertNotNull(activity.findViewById(R.id.et_feedback_phone));
        assertTrue(activity.findViewById(R.id.btn_device_issue).isSelected());
    }
}

/*
 * Opens the report hotline screen with an explicit intent, taps report_d and takes the latest
 * dialog Robolectric recorded as the call menu. The first child of the dialog's content is taken
 * as the item list, and its first item is clicked. The test then expects an ACTION_DIAL intent
 * whose data is "tel:" followed by the text shown in report_number.
 */
package cn.com.jalnenor.community.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.jalnenor.community.R;

/** Report hotline: the "me" page opens this screen; tapping the number offers a call that opens the dialer. */
@RunWith(RobolectricTestRunner.class)
public class ReportMueinActivityTest {

    @Test
    public void tappingTheHotlineOpensTheDialerWithTheNumber() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReportMueinActivity.class);
        ReportMueinActivity activity = Robolectric.buildActivity(ReportMueinActivity.class, open).setup().get();
        TextView number = activity.findViewById(R.id.report_number);
        assertNotNull(number);

        activity.findViewById(R.id.report_d).performClick();
        // Draining the looper lets the dialog opened by the click be created and shown before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        // The walk goes content, then its first child as the list, then that list's first child as
        // the call item; a dialog laid out differently makes these casts or indices fail.
        ViewGroup items = (ViewGroup) menu.findViewById(android.R.id.content);
        ViewGroup list = (ViewGroup) items.getChildAt(0);
        list.getChildAt(0).performClick();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The URI must equal "tel:" plus the shown text exactly; for example, a shown "12345" must
        // give "tel:12345".
        assertEquals("tel:" + number.getText(), dial.getData().toString());
    }
}

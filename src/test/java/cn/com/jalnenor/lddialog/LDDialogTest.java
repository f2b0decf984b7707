/*
 * Tests the dialog library in two ways. The first test uses the fluent builder to create and show
 * a dialog over a plain Activity, reads its views by id, and taps the positive button. The
 * callback records the host it receives, and the test checks that this host is the dialog itself
 * and that dismissing from inside the callback closes it. The second test skips showing anything
 * and checks that apply copies a width from the controller's builder onto a controller.
 */
package cn.com.jalnenor.lddialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.privemex.R;

/** The app's standard dialog shows its title, content and both buttons, and a button closes it. */
@RunWith(RobolectricTestRunner.class)
public class LDDialogTest {

    @Test
    public void showsTextAndButtonsAndAButtonClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element array so the lambda can hand back the host, since locals captured by a
        // lambda must be effectively final.
        DialogHost[] clicked = new DialogHost[1];
        LDDialog dialog = new LDDialog.Builder(activity)
                .setTitle("Title")
                .setContent("Body <br>text")
                .setPositiveButton("Agree", host -> {
                    clicked[0] = host;
                    host.dismiss();
                })
                .setNegativeButton("Refuse", host -> host.dismiss())
                .show();

        assertTrue(dialog.isShowing());
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // Only "Body" is checked because the content carries a <br> tag, so the shown text need
        // not equal the raw string.
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString().contains("Body"));
        assertEquals("Refuse", ((TextView) dialog.findViewById(R.id.btn_cancel)).getText().toString());
        TextView ok = dialog.findViewById(R.id.btn_ok);
        assertEquals("Agree", ok.getText().toString());

        ok.performClick();
        assertSame(dialog, clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aBuilderWidthBecomesTheControllerWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The controller is built with null and never shown; only the width that apply copies onto
        // it is read.
        DialogController controller = new DialogController(null);
        DialogController.Builder builder = new DialogController.Builder();
        builder.width = 300;
        // The builder gets a view created on the activity, which is why this test also sets one
        // up.
        builder.dialogView = new View(activity);
        builder.apply(controller);
        assertEquals(300, controller.getWidth());
    }
}

/*
 * Shows two of the project's popups through XPopup.Builder on a plain activity, idling the main
 * looper so the show completes before any view is checked. FlashProtocolPopup must show its text
 * and its exit button, call only the first callback when agree is clicked, and be gone afterwards.
 * DeleteConfirmPopupView must show the cancel text it was given.
 */
package com.jalnenor.common_xpopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.widgets.FlashProtocolPopup;
import com.jalnenor.common_xpopup.impl.DeleteConfirmPopupView;

/** A popup shown through the project's XPopup copy shows its layout's text and buttons. */
@RunWith(RobolectricTestRunner.class)
public class XPopupTest {

    @Test
    public void showsTheProtocolPopupAndItsButtonsAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // answered[0] records the first callback passed to setCallbacks and answered[1] the
        // second.
        boolean[] answered = new boolean[2];
        FlashProtocolPopup popup = new FlashProtocolPopup(activity);
        popup.setCallbacks(() -> answered[0] = true, () -> answered[1] = true);
        // Back press and outside touch are turned off, so only a button can close this popup.
        new XPopup.Builder(activity).dismissOnBackPressed(Boolean.FALSE).dismissOnTouchOutside(false).asCustom(popup).show();
        // Idling runs the show work that was posted to the main looper; the views are checked only
        // after it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        TextView content = popup.findViewById(R.id.tv_flash_content);
        assertTrue(content.isShown());
        // The content must include the bracketed title checked here, so the popup's text came from
        // its layout.
        assertTrue(content.getText().toString().contains("《用户协议》"));
        assertTrue(popup.findViewById(R.id.rtv_exit_btn).isShown());
        popup.findViewById(R.id.rtv_agree_btn).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(answered[0]);
        assertFalse(answered[1]);
        // After agree and another idle the content is no longer shown, so agree also closes the
        // popup.
        assertFalse(content.isShown());
    }

    @Test
    public void deleteConfirmShowsTheCancelTextItIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeleteConfirmPopupView popup = new DeleteConfirmPopupView(activity)
                .setTitleAndContent("Delete video", "Delete this video?")
                .setCancelText("Keep");
        // This popup uses the builder's default options.
        new XPopup.Builder(activity).asCustom(popup).show();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        TextView cancel = popup.findViewById(com.jalnenor.common_xpopup.R.id.tv_cancel_delete);
        assertTrue(cancel.isShown());
        assertEquals("Keep", cancel.getText().toString());
    }
}

/*
 * Opens the custom crash screen with the same two extras the crash library puts on its intent, a
 * stack trace and a serialized config, then checks that the trace is shown in full, the button
 * carries the restart label, and the copy button puts the trace on the clipboard.
 */
package cn.com.jalnenor.dashcam.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cat.ereza.customactivityoncrash.config.CaocConfig;
import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.activity.FlashActivity;

/** The crash screen, opened as the crash library opens it, shows the report and copies it. */
@RunWith(RobolectricTestRunner.class)
public class CustomErrorActivityTest {

    @Test
    public void crashScreenShowsTheReportAndCopiesIt() {
        Context context = RuntimeEnvironment.getApplication();
        // A restart activity plus showRestartButton puts the screen in the restart case that the
        // label assertion below checks.
        CaocConfig config = CaocConfig.Builder.create()
                .errorActivity(CustomErrorActivity.class)
                .restartActivity(FlashActivity.class)
                .showRestartButton(true)
                .get();
        String trace = "java.lang.IllegalStateException: test crash\n\tat a.b.C.d(C.java:1)";
        // The extra keys are the library's own names; the config travels as a Serializable extra.
        Intent intent = new Intent(context, CustomErrorActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", trace)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", config);

        CustomErrorActivity activity = Robolectric.buildActivity(CustomErrorActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals(trace, ((TextView) activity.findViewById(R.id.error_details)).getText().toString());
        assertEquals(context.getString(R.string.restart_app),
                ((Button) activity.findViewById(R.id.restart_button)).getText().toString());

        // Only the clipboard's first item is read, and contains rather than equals lets the copied
        // text carry more than the trace.
        activity.findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("test crash"));
    }
}

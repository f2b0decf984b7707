/*
 * Walks the language setting end to end: main screen, Personal tab, settings page, language list,
 * then a pick of the first row. Each screen is built from the intent the previous one started,
 * read from its shadow. The outcome is checked in four places: the saved preference, the
 * resources' locale, the row's checkbox and the restart intent. With the choreographer paused, the
 * RecyclerView is never laid out by frames, which is why row lays the list out by hand before it
 * asks for a view holder.
 */
package cn.com.jalnenor.dashcam.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.activity.MainActivity;
import cn.com.jalnenor.dashcam.ui.activity.personal.tabs.PersonalSettingLanguageActivity;
import cn.com.jalnenor.dashcam.ui.fragment.personal.PersonalRootFragment;
import cn.com.jalnenor.dashcam.ui.fragment.personal.child.PersonalFragment;
import cn.com.privemex.utils.PreferencesUtil;

/**
 * The Personal tab's Settings row opens the settings page, whose language row opens
 * the list; picking English is saved and applied, and the app restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {

    @Test
    public void pickingEnglishIsSavedAndApplied() {
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(MainActivity.TAB_PERSONAL).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        main.findFragment(PersonalRootFragment.class).findChildFragment(PersonalFragment.class).getView()
                .findViewById(R.id.personal_setting).performClick();
        // The looper moves on past the click debounce of the bound buttons.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent row = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalSettingActivity.class.getName(), row.getComponent().getClassName());

        PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class, row).setup().get();
        // The language row's activity is read straight after the click, with no debounce wait,
        // unlike the Personal fragment's rows.
        settings.findViewById(R.id.settings_language).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(PersonalSettingLanguageActivity.class.getName(), open.getComponent().getClassName());

        PersonalSettingLanguageActivity languages = Robolectric.buildActivity(PersonalSettingLanguageActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = languages.findViewById(R.id.language_recycler);
        // Exactly three languages are expected, and position 0 is the row that the later checks
        // treat as English.
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The default of 1 passed to getInt differs from the expected 0, so this fails if no
        // choice was saved.
        assertEquals(0, new PreferencesUtil(languages, true).getInt("Language", 1));
        assertEquals(Locale.ENGLISH, languages.getResources().getConfiguration().locale);
        // row is called again after the click, so a fresh measure and layout pass rebinds the row
        // and its checkbox shows the adapter's current state.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.checkbox)).isChecked());
        Intent restart = shadowOf(languages).getNextStartedActivity();
        // FLAG_ACTIVITY_CLEAR_TASK marks the restart: the task is cleared rather than a screen
        // being stacked on top.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** The list's row at that position, laid out here: no frames are drawn (the choreographer is paused). */
    private static View row(RecyclerView list, int position) {
        // Fixed 1080 by 1920 EXACTLY specs make the layout pass create holders for the visible
        // rows. Without this, findViewHolderForAdapterPosition returns null and itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

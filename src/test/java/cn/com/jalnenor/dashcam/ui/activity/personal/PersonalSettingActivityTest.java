package cn.com.jalnenor.dashcam.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.activity.personal.tabs.PersonalSettingLanguageActivity;
import cn.com.privemex.utils.PreferencesUtil;

/** Job 2.4.2: the settings page's language row opens the list; picking English is saved and applied, and the app restarts. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {

    @Test
    public void pickingEnglishIsSavedAndApplied() {
        PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalSettingActivity.class)).setup().get();
        settings.findViewById(R.id.settings_language).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(PersonalSettingLanguageActivity.class.getName(), open.getComponent().getClassName());

        PersonalSettingLanguageActivity languages = Robolectric.buildActivity(PersonalSettingLanguageActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = languages.findViewById(R.id.language_recycler);
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, new PreferencesUtil(languages, true).getInt("Language", 1));
        assertEquals(Locale.ENGLISH, languages.getResources().getConfiguration().locale);
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox)).isChecked());
        Intent restart = shadowOf(languages).getNextStartedActivity();
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}

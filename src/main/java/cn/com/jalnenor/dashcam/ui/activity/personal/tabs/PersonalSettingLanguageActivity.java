/*
 * Lets the user pick the app language from three rows. initView builds the list, marks the saved
 * choice as selected and hooks row taps to switchLanguage. switchLanguage sets the locale on the
 * app resources, stores the position under the "Language" preference and starts the app's launch
 * activity again. The stored position is what initView reads back on the next visit.
 */
package cn.com.jalnenor.dashcam.ui.activity.personal.tabs;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.nova.DashLanguageAdaoter;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PersonalSettingLanguageActivity extends BaseCompatActivity {

    @BindView(R.id.language_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    private List<String> languages;
    private PreferencesUtil preferences;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting_language;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        preferences = new PreferencesUtil(this, true);
        // Row order must match the cases in switchLanguage: position 0 is English, 1 is Simplified
        // Chinese and 2 is Traditional Chinese.
        languages = Arrays.asList(getString(R.string.settings_language_en), getString(R.string.settings_language_sc), getString(R.string.settings_language_tc));

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        DashLanguageAdaoter adaoter = new DashLanguageAdaoter(languages);
        // With nothing saved yet, the default of 1 marks the Simplified Chinese row.
        adaoter.setSelectedPosition(preferences.getInt("Language", 1));
        mRecyclerView.setAdapter(adaoter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adaoter.setListener((view, i) -> {
            switchLanguage(adaoter, view, i);
        });
    }

    private void switchLanguage(DashLanguageAdaoter adapter, View view, int position) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        switch (position) {
            case 0:
                config.locale = Locale.ENGLISH;
                break;
            case 1:
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                config.locale = Locale.TRADITIONAL_CHINESE;
                break;
            // Any other position keeps the current locale, yet the steps below still select it,
            // save it and restart.
            default:
                break;
        }
        adapter.setSelectedPosition(position);
        // Saved before the restart so the relaunched screen reads the new choice; for example,
        // tapping the third row stores 2.
        saveLanguage(position);
        resources.updateConfiguration(config, dm);
        // The launch activity is started again with FLAG_ACTIVITY_CLEAR_TASK so that new screens
        // load their strings under the updated configuration.
        Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    private void saveLanguage(int position) {
        preferences.putInt("Language", position);
    }

    @OnClick(R.id.ijk_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ijk_back) finish();
    }
}

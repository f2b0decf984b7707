/*
 * Shows a settings screen whose back row finishes the activity and whose language row opens
 * PersonalSettingLanguageActivity. initView sets nothing up because both rows are wired to
 * onViewClicked through the binding.
 */
package cn.com.jalnenor.dashcam.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.activity.personal.tabs.PersonalSettingLanguageActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;

public class PersonalSettingActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.settings_language)
    RelativeLayout settings_language;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @OnClick({R.id.ijk_back, R.id.settings_language})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.settings_language:
                startActivity(PersonalSettingLanguageActivity.class);
                break;
        }
    }
}

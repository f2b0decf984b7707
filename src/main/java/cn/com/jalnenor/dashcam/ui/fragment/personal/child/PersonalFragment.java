/*
 * Main menu of the personal section, shown inside PersonalRootFragment's container.
 * PersonalFragment_ViewBinding binds three rows to the fields below and to onViewClicked. That
 * method switches on the tapped view's id and starts the matching activity through the base class.
 * The fragment also styles the status bar when the base class asks for immersion setup.
 */
package cn.com.jalnenor.dashcam.ui.fragment.personal.child;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.dashcam.ui.activity.personal.PersonalLogActivity;
import cn.com.jalnenor.dashcam.ui.activity.personal.PersonalSettingActivity;
import cn.com.privemex.base.fragment.BaseCompatFragment;

import com.gyf.immersionbar.ImmersionBar;

public class PersonalFragment extends BaseCompatFragment {

    /**
     * Filled in by the generated binding when the view is bound and set back to null on unbind;
     * nothing else in this class reads them.
     */
    @BindView(R.id.personal_setting)
    RelativeLayout personal_setting;
    @BindView(R.id.personal_about)
    RelativeLayout personal_about;
    @BindView(R.id.settings_log)
    TextView settings_log;
    public static PersonalFragment newInstance() {

        Bundle args = new Bundle();

        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons over the toolbar colour, unlike the log and registration tabs,
        // which use light icons.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }
    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Each of the three rows opens its screen: settings (the language setting), about and log.
     */
    @OnClick(value = {R.id.personal_setting,R.id.personal_about,R.id.settings_log})
    public void onViewClicked(View view){

        int id = view.getId();

        switch (id){
            case R.id.personal_setting:
                startNewActivity(PersonalSettingActivity.class);
                break;
            case R.id.settings_log:
                startNewActivity(PersonalLogActivity.class);
                break;
            case R.id.personal_about:
                // Only the about route passes extras, with NovaAbout set to false; the other two
                // routes start their activities without a bundle.
                Bundle bundle = new Bundle();
                bundle.putBoolean("NovaAbout",false);
                startNewActivity(PersonalAboutActivity.class,bundle);
                break;
        }

    }


}

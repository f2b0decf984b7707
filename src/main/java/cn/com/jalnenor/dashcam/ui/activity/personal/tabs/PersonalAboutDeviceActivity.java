/*
 * Displays a static about-device screen. The layout comes from getLayoutId, initView does no
 * setup, and initImmersionBar styles the status bar. The back control is wired to onViewClicked by
 * the companion binding class and closes the activity.
 */
package cn.com.jalnenor.dashcam.ui.activity.personal.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

public class PersonalAboutDeviceActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @OnClick({R.id.ijk_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ijk_back) {
            finish();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons suit the toolbar colour behind them, and fitsSystemWindows keeps
        // the layout below the status bar instead of drawing under it.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_about_device;
    }
}

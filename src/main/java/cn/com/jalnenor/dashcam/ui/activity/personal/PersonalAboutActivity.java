/*
 * Builds the app's about screen, which shows the installed app version name, a camera version
 * string and the current cache size. From it the user can clear the cache or open the store page
 * for updates. initView fills the camera version and sets the Nova section's visibility from an
 * intent extra. initData hides the device row and fills the app version and cache size. Clicks
 * bound to onViewClicked finish the activity, open the device screen, or show an AlertDialogHelper
 * dialog whose action runs refreshCacheSize or openAppStore.
 */
package cn.com.jalnenor.dashcam.ui.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.activity.personal.tabs.PersonalAboutDeviceActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import unnamed.AlertDialogHelper;
import unnamed.AppConstants;
import unnamed.AndroidUtils;
import unnamed.CacheUtil;

/**
 * 关于APP
 */
public class PersonalAboutActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.about_device)
    RelativeLayout about_device;
    @BindView(R.id.progress_version)
    TextView p_version;
    @BindView(R.id.progress_cam_version)
    TextView p_cam_version;
    @BindView(R.id.about_clear)
    RelativeLayout about_clear;
    @BindView(R.id.about_clear_size)
    TextView about_clear_size;
    @BindView(R.id.about_upgrade)
    RelativeLayout about_upgrade;
    @BindView(R.id.nova_version)
    LinearLayout nova_version;
    @BindView(R.id.about_central)
    LinearLayout about_central;
    /**
     * Shown as the camera version whenever AppConstants.DeviceState.deviceUrl is null.
     */
    public String defaultVersion = "v1.0";

    @Override
    protected void initData() {
        super.initData();
        // The device row is hidden here, so its click case is reached only if the row is made
        // visible again.
        about_device.setVisibility(View.GONE);
        p_version.setText(AndroidUtils.getVersionName(this));
        about_clear_size.setText(CacheUtil.getTotalCacheSize(this));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // isReady picks between the camera-connection colour with light icons and the toolbar
        // colour with dark icons.
        if (AppConstants.isReady) {
            ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.ic_connection_cam).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // deviceUrl is static: the null cast only names the class, the read does not throw
        String url = AppConstants.DeviceState.deviceUrl;
        if (url != null) {
            p_cam_version.setText(url);
        } else {
            p_cam_version.setText(defaultVersion);
        }

        // With no extras, the Nova section keeps the visibility set in the layout. With extras, a
        // missing NovaAbout key reads as false and hides the section.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            boolean isNovaModel = extras.getBoolean("NovaAbout");
            if (isNovaModel) {
                nova_version.setVisibility(View.VISIBLE);
            } else {
                nova_version.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.ijk_back, R.id.about_device, R.id.about_clear, R.id.about_upgrade, R.id.about_email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.about_device:
                startActivity(PersonalAboutDeviceActivity.class);
                break;
            case R.id.about_clear:
                clearCache();
                break;
            case R.id.about_upgrade:
                checkUpdate();
                break;
        }
    }

    private void clearCache() {
        AlertDialogHelper dialogHelper = AlertDialogHelper.create(this);
        // The dialog gets dismiss for one action and refreshCacheSize for the other. The cache is
        // therefore cleared only from inside the dialog, never directly by the row click.
        dialogHelper.show(dialogHelper, true, 0, R.string.main_clean_cache, dialogHelper::dismiss, this::refreshCacheSize);
    }

    private void checkUpdate() {
        AlertDialogHelper dialogHelper = AlertDialogHelper.create(this);

        // Same dialog pattern as clearCache, with openAppStore in place of refreshCacheSize.
        dialogHelper.show(dialogHelper, true, 0, R.string.main_check_update, dialogHelper::dismiss, this::openAppStore);
    }

    private void openAppStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        if (intent.resolveActivity(getPackageManager()) != null) { // 判断是否安装有应用商店
            startActivity(intent);  // 打开应用商店对应App的详情
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent); // 打开google play 对应App的详情
        }
    }

    private void refreshCacheSize() {
        // Clears the cache before measuring it again, so the label shows the size left after
        // clearing rather than the old total. A success tip follows.
        CacheUtil.clearCache(this);
        String cacheSize = CacheUtil.getTotalCacheSize(this);
        about_clear_size.setText(cacheSize);
        TipDialog.show(this, getString(R.string.about_cache_done), TipDialog.TYPE.SUCCESS);
    }
}

/*
 * Shows the crash screen that CustomActivityOnCrash opens after an uncaught exception. It reads
 * the stack trace and the crash config from the launching intent and prints the trace. It then
 * wires one button to restart or close the app and another to copy the error report. The layout
 * and status-bar styling come from the getLayoutId and initImmersionBar hooks of
 * BaseCompatActivity, and initView does the rest.
 */
package cn.com.jalnenor.dashcam.error;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import cn.com.jalnenor.dashcam.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 全局异常捕捉页面
 */

public class CustomErrorActivity extends BaseCompatActivity {

    /**
     * Assigned from R.id.copy_button by CustomErrorActivity_ViewBinding; initView calls
     * setOnClickListener on it, so it has to be bound before initView runs.
     */
    Button copy_text;

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView errorInformation  = (TextView) findViewById(R.id.error_details);

        final String stackTraceString =  CustomActivityOnCrash.getStackTraceFromIntent(getIntent());
        errorInformation.setText(stackTraceString);


        Button restartButton = (Button) findViewById(R.id.restart_button);

        // The config travels in the same intent as the trace; without it neither button action can
        // be built, so the screen closes rather than stay with buttons that cannot act.
        final CaocConfig config =  CustomActivityOnCrash.getConfigFromIntent(getIntent());
        if (config == null) {
            //This should never happen - Just finish the activity to avoid a recursive crash.
            finish();
            return;
        }
        // Restart is offered only when the config both enables the restart button and names an
        // activity to restart into; otherwise the same button closes the app and keeps its layout
        // label.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setText(R.string.restart_app);
            restartButton.setOnClickListener(v ->  CustomActivityOnCrash.restartApplication(CustomErrorActivity.this, config));
        } else {
            restartButton.setOnClickListener(v ->  CustomActivityOnCrash.closeApplication(CustomErrorActivity.this, config));
        }
        copy_text.setOnClickListener(v -> {
            // Copies the full report from getAllErrorDetailsFromIntent, which is more than the
            // trace shown on screen; if the clipboard service is unavailable nothing is copied and
            // no toast appears.
            String AllErrorD = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this,getIntent());
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

            if (clipboard != null) {
                ClipData clipData = ClipData.newPlainText(getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), AllErrorD );
                clipboard.setPrimaryClip(clipData);
                ToastUtils.showToast("复制到剪贴板");
            }
        });

    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    @Override
    protected void initImmersionBar() {
        // The base styling runs first so the settings below override it.
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_error;
    }
}

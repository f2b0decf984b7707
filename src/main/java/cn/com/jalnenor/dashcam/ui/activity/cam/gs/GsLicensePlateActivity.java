/*
 * The screen reads the current plate from the intent, decodes it for editing, and shows a live
 * character count against a limit of 10. On confirm it checks the length and the plate format,
 * escapes the text and sends it to the camera. Only an "OK" reply stores the escaped value and
 * finishes. Back and the back button both leave through finishWithResult, so the caller gets
 * result code 1 with either the newly accepted plate or the value it passed in.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.gs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalnenor.dashcam.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.DeviceModelMapper;
import unnamed.PlateUtils;
import unnamed.ToastUtils2;

/**
 * Plate editor of the GS cameras. Opened by GsSettingsFragment (cmd 1027) with the current value
 * in "arg_key_hi_setting_value"; sets the Config.cgi property "LicensePlate" (Chinese characters as
 * \\uXXXX) and returns the plate with result code 1 under "arg_key_hi_setting_result".
 * Views and clicks are bound by GsLicensePlateActivity_ViewBinding.
 */
public class GsLicensePlateActivity extends BaseCompatActivity {
    /**
     * These fields are assigned by the generated binding class, not here, and are null until that
     * binding has run.
     */
    RelativeLayout mComplete;
    RelativeLayout mBack;
    EditText input_edit;
    TextView edit_text;

    /** Value handed back on back; changes only after the camera accepted a new plate. */
    private String plateNumber = "null";

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_car;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent data = getIntent();
        if (null != data) {
            // getStringExtra yields null when the extra is missing. In that case plateNumber
            // becomes null and is handed back as null.
            plateNumber = data.getStringExtra("arg_key_hi_setting_value");
        }
        if (TextUtils.isEmpty(plateNumber) || DeviceModelMapper.isNumeric(plateNumber)) {
            edit_text.setText("0" + "/10");
        } else {
            String content = PlateUtils.unicodeToString(plateNumber);
            edit_text.setText(content.length() + "/10");
            input_edit.setText(content);
        }
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter follows every edit and switches to the warning color past 10
                // characters. Typing is not blocked; only the confirm button rejects the text.
                edit_text.setText(s.length() + "/10");
                if (s.length() > 10) {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                } else {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here instead of by the superclass, so the result is set before the
        // screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(plateNumber);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult(String value) {
        Intent data = new Intent();
        data.putExtra("arg_key_hi_setting_result", value);
        // setResult has to come before finish so the result reaches the caller.
        setResult(1, data);
        finish();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_settings:
                KeyboardUtils.hideSoftInput(GsLicensePlateActivity.this);
                String text = input_edit.getText().toString().trim();
                // The length check uses the untrimmed text, so trailing spaces count toward the
                // 10. The format check and the save use the trimmed text.
                if (input_edit.getText().length() > 10) {
                    input_edit.setError(getResources().getString(R.string.album_note));
                } else if (PlateUtils.isStandardPlate(text) || PlateUtils.isSpecialPlate(text)) {
                    savePlate(text);
                } else {
                    // Input that passes neither plate check keeps the screen open and sends
                    // nothing.
                    ToastUtils2.show("请输入正确的车牌号");
                }
                break;
            case R.id.ijk_back:
                finishWithResult(plateNumber);
                break;
        }
    }

    /**
     * A reply containing "OK" counts as accepted. Any other reply keeps the screen open with the
     * not-supported notice and leaves plateNumber unchanged.
     */
    private void savePlate(String text) {
        String value = PlateUtils.encodeChineseToUnicode(text);
        new CameraRepository().getGsPropertyValue("set", "LicensePlate", value, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                // A failed request keeps the screen open and leaves plateNumber unchanged, so back
                // still returns the old value.
                ToastUtils2.show(R.string.dash_setting_error);
            }

            @Override
            protected void handleNext(String s) {
                if (s.contains("OK")) {
                    // The escaped form is stored, which is the same form the intent delivered, so
                    // the caller receives one encoding both ways.
                    plateNumber = value;
                    finishWithResult(plateNumber);
                    ToastUtils2.show(getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils2.show(getResources().getString(R.string.note_not_support));
                }
            }
        });
    }
}

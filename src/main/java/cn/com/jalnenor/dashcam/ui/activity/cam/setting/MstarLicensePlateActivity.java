/*
 * Edits the camera's license plate setting. The property key and the stored value arrive as the
 * "property" and "value" extras. The stored value is decoded with PlateUtils.unicodeToString into
 * the text field. The completion button checks the length and plate format, then sends a "set"
 * with the text encoded by PlateUtils.encodeChineseToUnicode. An "OK" reply returns the new plate
 * as the "arg_key_mstar_menu_item" extra with result code 0 and finishes. Both back paths return
 * the current licensePlate. The input filters depend on the SSID of the connected Wi-Fi.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.com.jalnenor.dashcam.global.GlobalVariables;
import unnamed.BaseObserver;
import unnamed.PlateUtils;
import unnamed.ToastUtils2;

/**
 * 车牌设置
 */
public class MstarLicensePlateActivity extends BaseCompatActivity {
    
    /**
     * Camera property key taken from the "property" extra. It is sent as the property in the set
     * request.
     */
    private String propertyName;
    
    /**
     * Plate returned on any back path. It holds the decoded stored value after initView.
     * saveLicensePlate overwrites it with the trimmed input before the request is sent, so a later
     * back returns that text even when the camera did not reply "OK".
     */
    private String licensePlate;

    @BindView(R.id.ijk_settings)
    RelativeLayout mComplete;
    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.input_edit)
    EditText input_edit;
    @BindView(R.id.edit_text)
    TextView edit_text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_car;
    }

    private void finishWithResult(String value) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_mstar_menu_item", value);
        setResult(0, intent);
        finish();
    }

    /**
     * Symbol filter shared by both filter setups in initView.
     */
    private InputFilter filter = (source, start, end, dest, dstart, dend) -> filterSymbols(source, start, end, dest, dstart, dend);
    /**
     * Returning "" discards the whole inserted chunk when any character of source matches.
     * Returning null accepts it unchanged. For example, pasting "AB#12" inserts nothing, while
     * "AB12" goes in as typed.
     */
    private static CharSequence filterSymbols(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The character class lists ASCII and full-width punctuation and the underscore. Letters
        // and digits are not in it, so they pass.
        String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_]";

        Pattern pattern = Pattern.compile(speChat);
        Matcher matcher = pattern.matcher(source.toString());
        if (matcher.find()) {
            return "";
        } else {
            return null;
        }
    }

    /**
     * Rejects an insertion if any character between start and end lies in the CJK Unified
     * Ideographs block. A character from any other Unicode block passes.
     */
    public class CjkCharacterFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (Character.UnicodeBlock.of(source.charAt(i)).equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)) {
                    return "";
                }
            }
            return null;
        }
    }

    /**
     * The text is trimmed before it is encoded and sent. Leading or trailing spaces never reach
     * the camera.
     */
    private void saveLicensePlate() {
        licensePlate = input_edit.getText().toString().trim();
        GlobalVariables.getInstance().getRepository().getPropertyWithValue("set", propertyName, PlateUtils.encodeChineseToUnicode(licensePlate), new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                ToastUtils2.show(e.toString());
            }

            @Override
            protected void handleNext(String s) {
                // An "OK" reply closes the screen with the new plate. Any other reply shows the
                // not-supported toast and keeps the screen open for another try.
                if (s.contains("OK")) {
                    licensePlate = input_edit.getText().toString().trim();
                    finishWithResult(licensePlate);
                    ToastUtils2.show(getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils2.show(getResources().getString(R.string.note_not_support));
                }
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            propertyName = intent.getStringExtra("property");
            licensePlate = intent.getStringExtra("value");
        }

        // getSSID may return the name wrapped in quotes. contains("S19") still matches in that
        // case.
        WifiManager wifiManger = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String wifi_name = wifiManger.getConnectionInfo().getSSID();
        // For an SSID containing "S19", CJK ideographs are also rejected and the length is capped
        // at 10 characters. Other cameras get only the symbol filter, with no length cap here.
        if (wifi_name.contains("S19")) {
            input_edit.setFilters(new InputFilter[]{filter, new CjkCharacterFilter(), new InputFilter.LengthFilter(10)});
        } else {
            input_edit.setFilters(new InputFilter[]{filter});
        }
        
        // A missing or empty stored value leaves the field blank. licensePlate stays null or
        // empty, and that is what back returns.
        if (TextUtils.isEmpty(licensePlate)) {
            input_edit.setText("");
        } else {
            licensePlate = licensePlate.trim();
            // The stored value may hold escaped characters. It is decoded so the user sees and
            // edits plain text.
            licensePlate = PlateUtils.unicodeToString(licensePlate);
            input_edit.setText(licensePlate.trim());
        }
        edit_text.setVisibility(View.INVISIBLE);
        
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(licensePlate);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ijk_settings, R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_settings:
                KeyboardUtils.hideSoftInput(this);
                // Input up to 50 characters goes on to format checking. Longer input gets an
                // inline error. Under the 10-character S19 filter this branch cannot trigger.
                if (input_edit.getText().length() <= 50) {
                    // The trimmed text must pass either the standard or the special plate check
                    // before anything is sent.
                    if (PlateUtils.isStandardPlate(input_edit.getText().toString().trim())
                            || PlateUtils.isSpecialPlate(input_edit.getText().toString().trim())) {
                        saveLicensePlate();
                    } else {
                        ToastUtils2.show("请输入正确的车牌号");
                    }
                } else {
                    input_edit.setError(getResources().getString(R.string.album_note));
                }
                break;
            case R.id.ijk_back:
                finishWithResult(licensePlate);
                break;
            default:
                break;
        }
    }
}

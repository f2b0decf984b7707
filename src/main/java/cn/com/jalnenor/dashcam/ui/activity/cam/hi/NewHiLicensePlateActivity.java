/*
 * Lets the user edit a dash-camera licence plate, send it to the device and return a result to the
 * calling screen. initView reads the current value from the launching Intent. It fills the field
 * and a live n/10 length counter, and for GS63 models it installs a character filter. The save
 * button in onViewClicked picks one of two paths by AppConstants.counter: saveCarNumber through
 * CameraRepository, or requestSetting through a Retrofit call with command 6810, which then
 * patches the cached entry in DashCamApplication.novaSettings. The field plateNumber is shared
 * state: both back paths hand it to finishWithResult, so the caller receives whatever value was
 * last stored there.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppConstants;
import unnamed.DeviceModelMapper;
import unnamed.CameraRepository;
import cn.com.privemex.utils.StringUtils;
import unnamed.RxSchedulers;
import unnamed.PlateUtils;
import unnamed.RetrofitHelper;
import unnamed.CameraApi;
import unnamed.ToastUtils2;
import unnamed.BaseObserver;
import unnamed.OtaUtils;

public class NewHiLicensePlateActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_settings)
    RelativeLayout mComplete;
    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.input_edit)
    EditText input_edit;
    @BindView(R.id.edit_text)
    TextView edit_text;
    /**
     * Last committed plate value. It is replaced by the Intent extra in initView, by a successful
     * saveCarNumber, and by requestSetting before it sends.
     */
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
            // getStringExtra yields null when the extra is absent; the TextUtils.isEmpty check
            // below covers that case.
            plateNumber = data.getStringExtra("arg_key_hi_setting_value");
        }

        // 添加过滤器
        if (AppConstants.deviceModel.contains("GS63")) {
            // Installed only when deviceModel contains "GS63". Other models accept any character.
            InputFilter filter = (source, start, end, dest, dstart, dend) ->
                    filterPlateChars(source, start, end, dest, dstart, dend);
            // setFilters replaces the field's whole filter array, so the 10-character limit is
            // enforced only by the length check in onViewClicked.
            input_edit.setFilters(new InputFilter[]{filter});
        }

        if (TextUtils.isEmpty(plateNumber)) {
            edit_text.setText("0" + "/10");
        } else if (DeviceModelMapper.isNumeric(plateNumber)) {
            edit_text.setText("0" + "/10");
        } else {
            // The stored value passes through PlateUtils.unicodeToString first, and the counter
            // counts the resulting characters, not the stored ones.
            String content = PlateUtils.unicodeToString(plateNumber);
            edit_text.setText(content.length() + "/10");
            input_edit.setText(content);
        }
        //添加文字改变的监听事件
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入的长度
                int number = s.length();
                edit_text.setText(number + "/10");
                // Example: typing 11 characters shows 11/10 in ic_editt_bar colour, and deleting
                // one goes back to 10/10 in ic_bg_view. The text itself is never truncated here.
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Hardware back returns the stored plateNumber, not the field text, so edits that were
            // never saved are not passed back.
            finishWithResult(plateNumber);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult(String value) {
        Intent data = new Intent();
        data.putExtra("arg_key_hi_setting_result", value);
        // Result code 1 with the value under arg_key_hi_setting_result is what both back paths and
        // a successful saveCarNumber deliver.
        setResult(1, data);
        finish();


    }


    /**
     * 判断型号
     */
    private boolean isRestrictedModel() {
        String fwVersion = OtaUtils.INSTANCE.getFwVersion();
        String deviceModel = AppConstants.deviceModel;
        // True when the firmware version contains Z600X or the model name contains LNDU-BL990X_.
        // These devices skip the plate-format check before requestSetting. An empty firmware
        // version skips only the first test.
        if (
                !StringUtils.isEmpty(fwVersion) && (fwVersion.contains("Z600X")
        )) return true;
        if (deviceModel.contains("LNDU-BL990X_")) return true;
        return false;
    }


    @OnClick({R.id.ijk_settings, R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_settings:
                KeyboardUtils.hideSoftInput(NewHiLicensePlateActivity.this);
                // Saving is allowed up to 10 characters; longer text gets an error on the field
                // instead. Counter values other than 1 or 2 do nothing after hiding the keyboard.
                if (input_edit.getText().length() <= 10) {
                    if (AppConstants.counter == 1) {
                        saveCarNumber();
                    } else if (AppConstants.counter == 2) {
                        if (!isRestrictedModel()) {
                            // Text is trimmed for validation. The request goes ahead if either
                            // PlateUtils format check accepts it; otherwise a toast asks for a
                            // valid plate.
                            boolean validFormat1 = PlateUtils.isStandardPlate(input_edit.getText().toString().trim());
                            boolean validFormat2 = PlateUtils.isSpecialPlate(input_edit.getText().toString().trim());
                            if (validFormat1 || validFormat2) {
                                requestSetting();
                            } else {
                                ToastUtils2.show("请输入正确的车牌号");
                            }
                        } else {
                            requestSetting();
                        }
                    }
                } else {
                    input_edit.setError(getResources().getString(R.string.album_note));
                }
                break;
            case R.id.ijk_back:
                finishWithResult(plateNumber);
                break;
        }
    }

    /**
     * 过滤器 过滤特殊字符
     */
    private static CharSequence filterPlateChars(CharSequence source,
                                                 int start,
                                                 int end,
                                                 Spanned dest,
                                                 int dstart,
                                                 int dend) {
        // The class covers ASCII and full-width punctuation, the underscore and the CJK ideograph
        // range U+4E00 to U+9FA5, so Latin letters and digits pass.
        String illegalStr = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_\\u4e00-\\u9fa5]";
        Pattern pattern = Pattern.compile(illegalStr);
        Matcher matcher = pattern.matcher(source.toString());
        // Any match anywhere in the inserted chunk rejects the whole chunk: pasting AB#12 inserts
        // nothing, not AB12. Returning null keeps the source unchanged, per the InputFilter
        // contract.
        if (matcher.find()) {
            return "";
        }
        return null;
    }


    private static void showSaveToast() {
        ToastUtils2.show(R.string.dash_setting_toast);
    }

    private void onSettingUpdated(NovaCamBean settingJsonBean) throws Exception {
        // Finds the first cached setting with command 6810 and writes plateNumber into the first
        // option of its first menu, so the cache matches what was sent. If no entry has 6810, the
        // cache is left as is.
        for (int i = 0; i <DashCamApplication.novaSettings.size() ; i++) {
            if (DashCamApplication.novaSettings.get(i).getCmd()==6810){
                NovaCamSettingListBean listBean =
                        DashCamApplication.novaSettings.get(i).getMenu().get(0);
                NovaCamSettingItemBean itemBean = listBean.getOption().get(0);
                itemBean.setId(plateNumber);
                break;
            }
        }
        // The success toast appears after a one-second delay, through a Handler bound to the
        // calling thread's looper.
        new Handler().postDelayed(() -> showSaveToast(), 1_000);
    }

    private static void showSaveError(Throwable t) throws Exception {
        ToastUtils2.show(R.string.dash_setting_error);
    }

    private void saveCarNumber() {
        CameraRepository repository = new CameraRepository();
        // The raw field text is sent under the key CAR_NUM. plateNumber is updated only when the
        // reply contains Success, which also closes the screen with that value.
        repository.setSetting4("CAR_NUM", input_edit.getText().toString(), new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                ToastUtils2.show(e.toString());
            }

            @Override
            protected void handleNext(String value) {
                if (value.contains("Success")) {
                    plateNumber = input_edit.getText().toString().trim();
                    finishWithResult(plateNumber);
                    ToastUtils2.show(getResources().getString(R.string.dash_setting_toast));
                } else if (value.contains("5555")) {
                    ToastUtils2.show(getResources().getString(R.string.note_not_support));
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void requestSetting() {
        // plateNumber is assigned before sending so onSettingUpdated can copy it into the cache,
        // and it is passed through PlateUtils.encodeChineseToUnicode for the request. Unlike
        // saveCarNumber, this path does not close the screen.
        plateNumber = input_edit.getText().toString().trim();
        RetrofitHelper.createXmlService("http://192.168.1.254", CameraApi.class)
                .getSetting(1, 6810, PlateUtils.encodeChineseToUnicode(plateNumber))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(settingJsonBean -> {
                            onSettingUpdated(settingJsonBean);
                        },
                        t -> {
                            // Request failures show the generic setting-error toast.
                            showSaveError(t);
                        });
    }
}

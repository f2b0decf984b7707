/*
 * Lets the user type a device IMEI by hand and binds that device to the signed-in account.
 * initView finds the back area, the input box and the bind button. initData then wires their
 * clicks and puts two input rules on the box: a space filter and a 15-character cap. A tap on the
 * bind button runs submitImei, which checks for empty and short input before bindDevice applies
 * the WifiGate checks and sends the bind request with the token from UserPrefs. On a 200 reply the
 * screen opens DevManageAty or ControlAty, depending on the "fromSrc" extra, and then finishes.
 */
package cn.com.jalnenor.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.base.BaseActivity;
import cn.com.jalnenor.community.bean.BoundEntity;
import cn.com.jalnenor.community.databinding.AtyInputBinding;
import cn.com.jalnenor.community.domain.UserPrefs;
import cn.com.jalnenor.community.repository.FindRepository;

import com.kongzue.dialog.v3.TipDialog;

import unnamed.BaseObserver;
import unnamed.DialogHelper;
import androidx.annotation.Nullable;
import unnamed.RxSchedulers;
import unnamed.ToastUtils2;
import unnamed.WifiGate;

public class InputAty extends BaseActivity<AtyInputBinding> {

    private LinearLayout backLayout;
    private AppCompatEditText inputEdit;
    private TextView boundButton;
    private FindRepository repository;
    /**
     * Value of the "fromSrc" extra; only "DevManageAty" sends a successful bind back to
     * DevManageAty, and any other value or null goes to ControlAty.
     */
    private String source;

    public InputAty() {
        super(AtyInputBinding::inflate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_input;
    }

    @Override
    public void initData() {
        repository = new FindRepository();
        // initListener and the two input rules use views found in initView, so they need initView
        // to have run first.
        initListener();
        Intent intent = getIntent();
        source = intent.getStringExtra("fromSrc");
        setNoSpaceFilter(inputEdit);
        // With the cap at 15, the length check in submitImei can only fail for input shorter than
        // 15.
        limitLength(inputEdit, 15);
    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        backLayout = findViewById(R.id.ll_back_input_frag);
        inputEdit = findViewById(R.id.et_input);
        boundButton = findViewById(R.id.tv_bound_input);
    }

    private void submitImei() {
        // Example: 14 digits pass the empty check but fail the length check, so the second toast
        // shows and no request is sent.
        if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
            ToastUtils2.show("请输入IMEI号");
        } else if (inputEdit.getText().length() != 15) {
            ToastUtils2.show("请输入长度为15位的IMEI号");
        } else {
            bindDevice(inputEdit.getText().toString().trim());
        }
    }

    private void bindDevice(String metrixId) {
        // Rejected before any network call or loading dialog; only input that also passes
        // WifiGate.isImei reaches the request.
        if (WifiGate.INSTANCE.isAllSameChar(metrixId)) {
            TipDialog.I();
            ToastUtils2.show("此为非法IMEI号");
            return;
        }
        if (!WifiGate.INSTANCE.isImei(metrixId)) {
            ToastUtils2.show("请扫描设备上凌度车生活二维码");
            return;
        }
        Log.w("yang", "imeiStr: " + metrixId);
        DialogHelper.showLoading(InputAty.this, null).setCancelable(true);
        // The IMEI is sent with three empty strings for the remaining arguments, and the token is
        // read from UserPrefs on the application context.
        repository.setBoundDevice(UserPrefs.Companion.getInstance(this.getApplicationContext()).getToken2(), metrixId, "", "", "")
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<BoundEntity>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        TipDialog.I();
                    }

                    @Override
                    protected void handleNext(BoundEntity bModel) {
                        TipDialog.I();
                        // Only code 200 counts as success; any other code shows the server message
                        // and keeps the screen open for another try.
                        if (bModel.getCode() == 200) {
                            if ("DevManageAty".equals(source)) {
                                startActivity(new Intent(InputAty.this, DevManageAty.class));
                            } else {
                                startActivity(new Intent(InputAty.this, ControlAty.class));
                            }
                            // Finishes this screen after the next one starts, so pressing back
                            // from the target does not return to the input.
                            InputAty.this.back();
                        } else {
                            ToastUtils2.show(bModel.getMessage());
                        }
                    }
                });
    }

    /**
     * setFilters replaces any filters already on the box, so a filter added before this call would
     * be dropped.
     */
    public static void setNoSpaceFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An inserted chunk is dropped by returning empty only when it is exactly one
                // space; null keeps the chunk unchanged, so a paste such as "12 34" passes
                // through.
                if (" ".equals(source.toString())) return "";
                return null;
            }
        }});
    }

    private void back() {
        finish();
    }

    private void initListener() {
        backLayout.setOnClickListener(v -> back());
        boundButton.setOnClickListener(v -> submitImei());
    }

    /**
     * 限制EditText输入的最大长度，并保持光标位置在范围内
     *
     * @param editText 输入框
     * @param MAX_LEN  最大长度
     */
    public void limitLength(EditText editText, int MAX_LEN) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the editor's live text rather than s, and records the cursor before any
                // truncation.
                CharSequence mContent = editText.getText();
                int selectionEnd = Selection.getSelectionEnd(mContent);
                if (mContent.length() > MAX_LEN) {
                    String truncated = mContent.toString().substring(0, MAX_LEN);
                    // setText fires this watcher again, but the new text is at most MAX_LEN long,
                    // so the second pass changes nothing and there is no further recursion.
                    editText.setText(truncated);
                    mContent = editText.getText();

                    // Example: 17 characters with the cursor at 17 become 15 characters with the
                    // cursor at 15, while a cursor at 3 stays at 3.
                    int newSelectionEnd = selectionEnd > mContent.length() ? mContent.length() : selectionEnd;
                    Selection.setSelection((Editable) mContent, newSelectionEnd);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back goes through back() and is consumed, so the default handling does not run
        // for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

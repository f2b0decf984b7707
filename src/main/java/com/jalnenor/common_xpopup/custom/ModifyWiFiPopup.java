/*
 * Bottom sheet that shows a network name and collects a text entry of 8 to 12 characters. onCreate
 * finds the views in layout_bottom_wifi_view and shows the name. It adds a watcher that keeps the
 * counter label at the current length over 12, and routes the done button to validateAndSubmit.
 * That method either hands the text to the listener and closes the sheet, or clears the field and
 * flags an error. The listener is read only when the button is pressed, so setListener may be
 * called before or after the sheet is shown.
 */
package com.jalnenor.common_xpopup.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.jalnenor.common_constant.R;
import com.jalnenor.common_xpopup.core.BottomPopupView;

import java.util.Objects;

import unnamed.StringCallback;

public class ModifyWiFiPopup extends BottomPopupView {

    /**
     * Shown in the header. It stays null with the single-argument constructor, and
     * TextView.setText shows null as empty text.
     */
    private String wifiName;

    private AppCompatEditText passwordInput;
    private StringCallback listener;
    private TextView lengthText;

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ModifyWiFiPopup setListener(StringCallback listener) {
        this.listener = listener;
        return this;
    }

    public ModifyWiFiPopup(@NonNull Context context) {
        super(context);
    }

    public ModifyWiFiPopup(@NonNull Context context, String name) {
        super(context);
        wifiName = name;
    }

    /**
     * Reads passwordInput, so it only works after onCreate has found the views. Example:
     * "abcdefgh" (8 characters) passes, goes to the listener and closes the sheet. "abc" (3) or
     * any 13-character entry is rejected: the field is cleared, which also fires the watcher and
     * resets the counter to 0/12, and an error marker is set on the field.
     */
    private void validateAndSubmit(){
        String inputSSID = Objects.requireNonNull(passwordInput.getText()).toString();

        // Accept only 8 to 12 characters
        if(8<=inputSSID.length()&&inputSSID.length()<=12){
            if(listener!=null) listener.onReturn(inputSSID);
            dismiss();
        }else {
            passwordInput.setText(null);
            passwordInput.setError(getResources().getString(R.string.error));
        }
    }

    @Override
    protected int getImplLayoutId() {
        return com.jalnenor.common_xpopup.R.layout.layout_bottom_wifi_view;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        TextView ssidTextView = findViewById(com.jalnenor.common_xpopup.R.id.tv_wifi_name);
        lengthText = findViewById(com.jalnenor.common_xpopup.R.id.tv_wifi_length);
        passwordInput = findViewById(com.jalnenor.common_xpopup.R.id.et_pwd);

        Button done = findViewById(com.jalnenor.common_xpopup.R.id.btn_done);


        ssidTextView.setText(wifiName);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter always reads against 12, matching the upper bound checked in
                // validateAndSubmit; typing past 12 shows values such as 13/12.
                String text = s.length()+"/"+12;
                lengthText.setText(text);
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });
    }

}

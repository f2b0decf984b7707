/*
 * Lets the user edit a name in a single text field and confirm it. Texts, maximum length and
 * listener are stored by chained setters and applied in initPopup(), which installs the input
 * filters, applies theme colors, runs onContentReady(), fills the texts and adds a watcher that
 * recolors the save button as the field becomes empty or non-empty. onClick() closes on cancel,
 * clears the field on the clear icon, and on save reports the raw text to resultListener, closing
 * only under PopupConfig.dismissOnConfirm.
 */
package com.jalnenor.common_xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnenor.common_xpopup.R;
import com.jalnenor.common_xpopup.core.CenterPopupView;

import unnamed.ThemeApplier;
import unnamed.NameInputFilter;
import unnamed.ResultListener;

public class RenamePopupView extends CenterPopupView implements View.OnClickListener {
    /**
     * Kept for updateSaveColor(), which reads theme colors and resources through it.
     */
    private Context context;

    /**
     * Runs after theme colors are applied and before the click listeners and texts are set, so an
     * override can restyle the views but sees no caller text yet.
     */
    protected void onContentReady() {
        // Default: no custom styling
    }

    public RenamePopupView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    TextView titleView;
    TextView cancelView, saveView;
    EditText inputView;
    ImageView clearIcon;
    String cancelText, saveText, content, title, hint;
    /**
     * Zero or negative means no length filter and no two-line cap.
     */
    int maxLength;
    private int textLength;
    ResultListener resultListener;

    /**
     * With both theme colors available, an enabled button gets the secondary color and a disabled
     * one the primary; if either is null, a fixed parsed color and R.color.popup_gray_c are used
     * instead.
     */
    private void updateSaveColor(boolean enabled) {
        Integer secondary = ThemeApplier.getSecondaryTextColorOrNull(context);
        Integer primary = ThemeApplier.getPrimaryTextColorOrNull(context);
        if (secondary != null && primary != null) {
            saveView.setTextColor(enabled ? secondary : primary);
        } else {
            saveView.setTextColor(enabled ? Color.parseColor("#1C77F4") : context.getResources().getColor(R.color.popup_gray_c));
        }
    }

    public RenamePopupView setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public RenamePopupView setSaveText(String text) {
        this.saveText = text;
        return this;
    }

    public RenamePopupView setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public RenamePopupView setResultListener(ResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    public RenamePopupView setTexts(String title, String content, String hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_center_impl_rename;
    }

    @Override
    protected void initPopup() {
        super.initPopup();
        titleView = findViewById(R.id.tv_title_rename);
        cancelView = findViewById(R.id.tv_cancel_rename);
        saveView = findViewById(R.id.tv_save_rename);
        inputView = findViewById(R.id.et_name_rename);
        InputFilter[] filters;
        // Example: maxLength 20 keeps at most 20 characters after NameInputFilter has run;
        // otherwise only NameInputFilter applies.
        if(maxLength > 0) {
            // 最大2行限制
            inputView.setMaxLines(2);
            filters = new InputFilter[] {
                    new NameInputFilter(), new InputFilter.LengthFilter(maxLength)
            };
        } else {
            filters = new InputFilter[] {
                    new NameInputFilter()
            };
        }
        inputView.setFilters(filters);
        clearIcon = findViewById(R.id.iv_clear);

        ThemeApplier.applyInputColors(getContext(), findViewById(R.id.root_rename_popup),
                titleView, findViewById(R.id.cl_edit_name), inputView,
                cancelView, saveView, findViewById(R.id.tv_rename_line), clearIcon);

        // Subclass hook, empty by default
        onContentReady();

        cancelView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        // The watcher is added only further down, so the first save color is set here by hand:
        // enabled when content is non-empty, otherwise disabled with the hint set if it is
        // non-empty.
        if (!TextUtils.isEmpty(content)) {
            inputView.setText(content);
            inputView.setSelection(content.length());
            updateSaveColor(true);
        } else {
            updateSaveColor(false);
            if (!TextUtils.isEmpty(hint)) inputView.setHint(hint);
        }
        if (!TextUtils.isEmpty(cancelText)) cancelView.setText(cancelText);
        if (!TextUtils.isEmpty(saveText)) saveView.setText(saveText);

        inputView.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the whole field rather than the changed range; any text, spaces included,
                // counts as non-empty.
                String text = inputView.getText().toString();
                textLength = text.length();
                updateSaveColor(textLength > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            // Cancel calls close() without any listener, so the caller gets no notice.
            close();
        } else if (v == saveView) {
            String input = inputView.getText().toString();
            // Example: empty text or the literal "null" returns without reporting or closing; the
            // text is not trimmed, so " a " is reported as it is.
            if (input.equals("null") || input.length() <= 0) return;
            if(resultListener != null) resultListener.onResult(input);
            if(PopupConfig.dismissOnConfirm) close();
        } else if (v == clearIcon) {
            // Clearing fires the watcher, which switches the save button to its disabled color.
            inputView.setText("");
        }
    }

}

package com.jalnenor.common_xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnenor.common_xpopup.R;
import com.jalnenor.common_xpopup.XPopup;
import com.jalnenor.common_xpopup.core.CenterPopupView;

import unnamed.CancelListener;
import unnamed.ConfirmListener;

/**
 * Confirm dialog with a title, a content text and confirm and cancel buttons (the cancel one can
 * be hidden). Text set through the builders is applied only once initPopup() runs.
 */
public class ConfirmPopupView extends CenterPopupView implements View.OnClickListener {
    TextView titleView, contentView;
    TextView cancelView, confirmView;
    String confirmText, cancelText, content, title;
    ConfirmListener confirmListener;
    CancelListener cancelListener;
    boolean isHideCancel = false;
    String hint;

    public ConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * Sets the confirm button text (confirmText, shown on confirmView).
     */
    public ConfirmPopupView setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    /**
     * Sets the cancel button text (cancelText, shown on cancelView).
     */
    public ConfirmPopupView setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public ConfirmPopupView setListener(ConfirmListener confirmListener, CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }

    /**
     * hint is only stored. This class never reads it; subclasses such as InputConfirmPopupView use
     * it.
     */
    public ConfirmPopupView setTexts(String title, String content, String hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_center_impl_confirm;
    }

    @Override
    protected void initPopup() {
        super.initPopup();
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);

        // The hook runs after the views are found and before the texts are set, so overrides may
        // read cancelView and confirmView but not assume the final texts.
        applyAccentColor();

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // Null or empty values keep the layout's default text.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        if (!TextUtils.isEmpty(content)) contentView.setText(content);
        if (!TextUtils.isEmpty(cancelText)) cancelView.setText(cancelText);
        if (!TextUtils.isEmpty(confirmText)) confirmView.setText(confirmText);
        if (isHideCancel) cancelView.setVisibility(GONE);
    }

    /**
     * Hides the cancel button. Only initPopup() reads the flag, so it must be set before that.
     */
    public ConfirmPopupView hideCancel() {
        this.isHideCancel = true;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view == cancelView) {
            if (cancelListener != null)
                cancelListener.onCancel();
            // Cancel always calls close(), but confirm calls it only when PopupConfig.dismissOnConfirm holds.
            close();
        } else if (view == confirmView) {
            if (confirmListener != null)
                confirmListener.onConfirm();
            if (PopupConfig.dismissOnConfirm)
                close();
        }
    }

    /**
     * Subclasses override this to tint their own custom views (input fields, etc.).
     */
    protected void applyAccentColor() {
        // Tint both action buttons
        cancelView.setTextColor(XPopup.getPrimaryColor());
        confirmView.setTextColor(XPopup.getPrimaryColor());
    }
}

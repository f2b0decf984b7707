/*
 * Builds a two-button confirm popup whose texts, alignment and dark-mode flag are stored by
 * chained setters and applied only when initPopup() runs. initPopup() finds the views, calls the
 * applyStyle() hook, wires both buttons to onClick(), fills in the non-empty texts, decides
 * whether cancel is shown, and finally hands the views to ThemeApplier together with the darkMode
 * flag. onClick() notifies cancelListener or resultListener; cancel always closes, while save
 * closes only under PopupConfig.autoDismiss.
 */
package com.jalnenor.common_xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnenor.common_xpopup.R;
import com.jalnenor.common_xpopup.core.CenterPopupView;

import unnamed.ThemeApplier;
import unnamed.CancelListener;
import unnamed.ResultListener;

public class DeleteConfirmPopupView extends CenterPopupView implements View.OnClickListener {
    TextView titleView, contentView;
    TextView cancelView, saveView;
    String cancelText, saveText, content, title, extraText;
    ResultListener resultListener;
    CancelListener cancelListener;
    private boolean leftAligned;

    private boolean darkMode;

    public DeleteConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    public DeleteConfirmPopupView setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public DeleteConfirmPopupView setSaveText(String text) {
        this.saveText = text;
        return this;
    }

    /**
     * Writes the same content field as setTitleAndContent() and setTexts(), so whichever of these
     * is called last wins.
     */
    public DeleteConfirmPopupView setContentText(String message) {
        this.content = message;
        return this;
    }

    /**
     * Only a true value changes gravity in initPopup(). alignCenter leaves the layout's own gravity in
     * place rather than forcing center.
     */
    public DeleteConfirmPopupView alignLeft() {
        this.leftAligned = true;
        return this;
    }

    public DeleteConfirmPopupView alignCenter() {
        this.leftAligned = false;
        return this;
    }

    /**
     * Read only in initPopup(), where it is passed to ThemeApplier, so changing it after the popup
     * is built has no effect.
     */
    public DeleteConfirmPopupView setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        return this;
    }

    public DeleteConfirmPopupView setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public DeleteConfirmPopupView setResultListener(ResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    public DeleteConfirmPopupView setTitleAndContent(String titleText, String bodyText) {
        this.title = titleText;
        this.content = bodyText;
        return this;
    }

    /**
     * hint is stored in extraText, which initPopup() never reads.
     */
    public DeleteConfirmPopupView setTexts(String title, String content, String hint) {
        this.title = title;
        this.content = content;
        this.extraText = hint;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_center_impl_delete;
    }

    @Override
    protected void initPopup() {
        super.initPopup();
        titleView = findViewById(R.id.tv_title_delete);
        cancelView = findViewById(R.id.tv_cancel_delete);
        saveView = findViewById(R.id.tv_save_delete);
        contentView = findViewById(R.id.tv_content_delete);

        // Runs before the click listeners and texts are set, so an override sees the found views
        // but not the caller's texts.
        applyStyle();

        cancelView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        // Each text is applied only when non-empty; null or "" keeps whatever the layout defines.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        if (!TextUtils.isEmpty(content)) contentView.setText(content);
        if (!TextUtils.isEmpty(saveText)) saveView.setText(saveText);
        // A one-character cancel text (callers pass "-") hides the cancel button. Null or empty
        // text shows it with the layout's label, longer text shows it with that text.
        if (!TextUtils.isEmpty(cancelText) && cancelText.length() == 1) {
            cancelView.setVisibility(GONE);
        } else {
            cancelView.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(cancelText)) cancelView.setText(cancelText);
        }
        // Only the content view's gravity changes; the title keeps its layout alignment.
        if (leftAligned) {
            contentView.setGravity(Gravity.LEFT);
        }
        // Runs after applyStyle(), the texts, the cancel visibility and the gravity are settled,
        // with null passed in one view slot and darkMode passed through.
        ThemeApplier.applyThemeColors(getContext(), findViewById(R.id.root_delete_popup),
                titleView, contentView, cancelView, saveView,
                findViewById(R.id.view_delete_line), null,
                darkMode);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            if (cancelListener != null)
                cancelListener.onCancel();
            close();
        } else if (v == saveView) {
            if (resultListener != null)
                resultListener.onResult("");
            if (PopupConfig.autoDismiss)
                close();
        }
    }

    /**
     * Subclasses override to style the views.
     */
    protected void applyStyle() {
        // Default: no custom styling
    }
}

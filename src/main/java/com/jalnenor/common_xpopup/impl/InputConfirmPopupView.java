package com.jalnenor.common_xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.jalnenor.common_xpopup.R;
import com.jalnenor.common_xpopup.XPopup;

import unnamed.CancelListener;
import unnamed.ResultListener;
import unnamed.ViewUtils;

/**
 * Confirm popup with a text field. Its own resultListener and inputCancelListener replace the
 * parent's, so the listeners passed to the parent's setListener are never called here.
 */
public class InputConfirmPopupView extends ConfirmPopupView implements View.OnClickListener {
    public InputConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    ResultListener resultListener;

    CancelListener inputCancelListener;

    AppCompatEditText inputView;

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_center_impl_confirm;
    }

    @Override
    protected void initPopup() {
        // inputView must be assigned before super.initPopup(), because the parent's initPopup() calls the overridden
        // applyAccentColor(), which tints inputView.
        inputView = findViewById(R.id.tv_input);
        inputView.setVisibility(VISIBLE);
        super.initPopup();
        // The hint applies only when it is non-empty; otherwise the layout hint stays.
        if (!TextUtils.isEmpty(hint))
            inputView.setHint(hint);
    }

    @Override
    public void onClick(View view) {
        if (view == cancelView) {
            if (inputCancelListener != null)
                inputCancelListener.onCancel();
            close();
        } else if (view == confirmView) {
            if (resultListener != null)
                resultListener.onResult(inputView.getText().toString().trim());
            if (PopupConfig.dismissOnConfirm)
                close();
        }
    }

    public void setListener(ResultListener resultListener, CancelListener cancelListener) {
        this.inputCancelListener = cancelListener;
        this.resultListener = resultListener;
    }

    @Override
    protected void applyAccentColor() {
        super.applyAccentColor();
        ViewUtils.tintEditText(inputView, XPopup.getPrimaryColor());
        // The background drawables need the measured width, so build them after layout
        inputView.post(new Runnable() {
            @Override
            public void run() {
                // The normal state draws a grey line and the focused state uses the accent color
                // from XPopup.getPrimaryColor().
                BitmapDrawable normal = ViewUtils.createBottomLineDrawable(getResources(),
                        inputView.getMeasuredWidth(), Color.parseColor("#888888"));
                BitmapDrawable focused = ViewUtils.createBottomLineDrawable(getResources(),
                        inputView.getMeasuredWidth(), XPopup.getPrimaryColor());
                inputView.setBackgroundDrawable(ViewUtils.createStateDrawable(normal,focused));
            }
        });
    }
}

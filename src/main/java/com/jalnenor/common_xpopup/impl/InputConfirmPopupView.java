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
 * Confirm popup with a text field. Its own D and C listeners replace the parent's q and p, so
 * listeners passed to setListener() are never called here.
 */
public class InputConfirmPopupView extends ConfirmPopupView implements View.OnClickListener {
    public InputConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    ResultListener D;

    CancelListener C;

    AppCompatEditText B;

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_center_impl_confirm;
    }

    @Override
    protected void o() {
        // B must be assigned before super.o(), because the parent's o() calls the overridden applyAccentColor(),
        // which tints B.
        B = findViewById(R.id.tv_input);
        B.setVisibility(VISIBLE);
        super.o();
        // The hint applies only when it is non-empty; otherwise the layout hint stays.
        if (!TextUtils.isEmpty(hint))
            B.setHint(hint);
    }

    @Override
    public void onClick(View view) {
        if (view == cancelView) {
            if (C != null)
                C.onCancel();
            e();
        } else if (view == confirmView) {
            if (D != null)
                D.onResult(B.getText().toString().trim());
            if (PopupConfig.dismissOnConfirm)
                e();
        }
    }

    public void setListener(ResultListener resultListener, CancelListener cancelListener) {
        this.C = cancelListener;
        this.D = resultListener;
    }

    @Override
    protected void applyAccentColor() {
        super.applyAccentColor();
        ViewUtils.tintEditText(B, XPopup.getPrimaryColor());
        // The background drawables need the measured width, so build them after layout
        B.post(new Runnable() {
            @Override
            public void run() {
                // The normal state draws a grey line and the focused state uses the accent color
                // from XPopup.getPrimaryColor().
                BitmapDrawable normal = ViewUtils.createBottomLineDrawable(getResources(),
                        B.getMeasuredWidth(), Color.parseColor("#888888"));
                BitmapDrawable focused = ViewUtils.createBottomLineDrawable(getResources(),
                        B.getMeasuredWidth(), XPopup.getPrimaryColor());
                B.setBackgroundDrawable(ViewUtils.createStateDrawable(normal,focused));
            }
        });
    }
}

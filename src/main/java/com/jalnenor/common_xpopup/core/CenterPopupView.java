package com.jalnenor.common_xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Popup whose content (getImplLayoutId) sits in the middle of the screen.
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        if (getImplLayoutId() == 0) {
            return;
        }
        View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        LayoutParams lp = new LayoutParams(content.getLayoutParams());
        lp.gravity = Gravity.CENTER;
        if (PopupConfig != null && PopupConfig.maxWidth > 0 && lp.width > PopupConfig.maxWidth) {
            lp.width = PopupConfig.maxWidth;
        }
        content.setClickable(true);
        addView(content, lp);
    }
}

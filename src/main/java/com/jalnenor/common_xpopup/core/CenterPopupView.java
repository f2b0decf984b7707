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
    private View popupImplView;

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        if (getImplLayoutId() == 0) {
            return;
        }
        View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        popupImplView = content;
        LayoutParams lp = new LayoutParams(content.getLayoutParams());
        lp.gravity = Gravity.CENTER;
        int maxWidth = getMaxWidth();
        if (maxWidth > 0 && (lp.width > maxWidth || lp.width == LayoutParams.MATCH_PARENT)) {
            lp.width = maxWidth;
        }
        content.setClickable(true);
        addView(content, lp);
    }

    /** Widest the content may be; 0 = the Builder's maxWidth (or no cap). */
    protected int getMaxWidth() {
        return PopupConfig != null ? PopupConfig.maxWidth : 0;
    }

    @Override
    protected void initPopup() {
        initPopupContent();
    }

    /** Sets up the content once it has been added; then onCreate() runs. */
    protected void initPopupContent() {
        onCreate();
    }

    /** Runs once, after the content has been added. */
    protected void onCreate() {
    }

    /** The content view inflated from getImplLayoutId. */
    public View getPopupImplView() {
        return popupImplView;
    }
}

package com.jalnenor.common_xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Popup whose content (getImplLayoutId) sits at the bottom of the screen, full width.
 * Subclasses set up their views in onCreate(), which runs once before the popup first shows.
 */
public class BottomPopupView extends BasePopupView {
    private View popupImplView;

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        if (getImplLayoutId() == 0) {
            return;
        }
        popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        popupImplView.setClickable(true);
        addView(popupImplView, lp);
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

package com.jalnenor.common_xpopup;

import android.content.Context;
import android.graphics.Color;

import com.jalnenor.common_xpopup.core.BasePopupView;
import com.jalnenor.common_xpopup.impl.CenterListPopupView;
import com.jalnenor.common_xpopup.interfaces.OnSelectListener;

import unnamed.DialogStateListener;
import unnamed.PopupInfo;

/**
 * Entry to the popups: a Builder collects the settings and hands them to the popup.
 */
public class XPopup {
    private static final int primaryColor = Color.parseColor("#121212");

    /** The popups' accent colour (buttons, input line). */
    public static int getPrimaryColor() {
        return primaryColor;
    }

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether the back key closes the popup. */
        public Builder dismissOnBackPressed(Boolean dismissOnBackPressed) {
            popupInfo.isDismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /** Whether a touch outside the content closes the popup. */
        public Builder dismissOnTouchOutside(Boolean dismissOnTouchOutside) {
            popupInfo.isDismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /** Whether the popup closes itself after its confirm button. */
        public Builder dismissOnConfirm(Boolean dismissOnConfirm) {
            popupInfo.dismissOnConfirm = dismissOnConfirm;
            return this;
        }

        /** Whether the popup's window also covers the status bar. */
        public Builder hasStatusBar(Boolean hasStatusBar) {
            popupInfo.hasStatusBar = hasStatusBar;
            return this;
        }

        /** Whether the screen behind the popup is dimmed. */
        public Builder hasShadowBg(Boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        /** Whether touches on the dimmed background pass through to the screen below. */
        public Builder isClickThrough(Boolean isClickThrough) {
            popupInfo.isTouchThrough = isClickThrough;
            return this;
        }

        /** Whether the popup may be dragged to close (stored only; the popups never drag). */
        public Builder enableDrag(Boolean enableDrag) {
            popupInfo.enableDrag = enableDrag;
            return this;
        }

        /** Whether an input field in the popup opens the soft keyboard when shown (stored only). */
        public Builder autoOpenSoftInput(Boolean autoOpenSoftInput) {
            popupInfo.isAutoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        /** Whether the popup is drawn in its dark colours (stored only; no popup reads it yet). */
        public Builder isDarkTheme(Boolean isDarkTheme) {
            popupInfo.isDarkTheme = isDarkTheme;
            return this;
        }

        /** Whether a confirm button closes the popup after its listener ran. */
        public Builder autoDismiss(Boolean autoDismiss) {
            popupInfo.autoDismiss = autoDismiss;
            return this;
        }

        /** The popup's background colour (stored only; no popup reads it yet). */
        public Builder backgroundColor(int backgroundColor) {
            popupInfo.backgroundColor = backgroundColor;
            return this;
        }

        /** Widest the popup content may be, in px (CenterPopupView caps its content to it). */
        public Builder maxWidth(int maxWidth) {
            popupInfo.maxWidth = maxWidth;
            return this;
        }

        /** Highest the popup content may be, in px. */
        public Builder maxHeight(int maxHeight) {
            popupInfo.maxHeight = maxHeight;
            return this;
        }

        /** Widest the popup content may be, in px (same as maxWidth). */
        public Builder setMaxWidth(int maxWidth) {
            return maxWidth(maxWidth);
        }

        /** Moves the popup down by offsetY px (up when negative; stored only). */
        public Builder offsetY(int offsetY) {
            popupInfo.offsetY = offsetY;
            return this;
        }

        /** Told when the popup has been shown and when it has closed. */
        public Builder setPopupCallback(DialogStateListener callback) {
            popupInfo.popupCallback = callback;
            return this;
        }

        /**
         * A centered list of data with the entry at checkedPosition drawn in the colour resource
         * checkedColorRes; show it with showList().
         */
        public CenterListPopupView asCenterList(String[] data, int checkedPosition, int checkedColorRes, OnSelectListener selectListener) {
            CenterListPopupView popupView = new CenterListPopupView(context, data, selectListener, checkedPosition, checkedColorRes);
            popupView.PopupConfig = popupInfo;
            return popupView;
        }

        /** A centered list of data; show it with showList(). */
        public CenterListPopupView asCenterList(String[] data, OnSelectListener selectListener) {
            CenterListPopupView popupView = new CenterListPopupView(context, data, selectListener);
            popupView.PopupConfig = popupInfo;
            return popupView;
        }

        /** Gives the settings to a custom popup; show it with show(). */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.PopupConfig = popupInfo;
            return popupView;
        }
    }
}

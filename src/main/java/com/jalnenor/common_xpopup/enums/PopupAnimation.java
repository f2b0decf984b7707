package com.jalnenor.common_xpopup.enums;

/**
 * Animations a popup can open and close with.
 */
public enum PopupAnimation {
    ScaleAlphaFromCenter, ScaleAlphaFromLeftTop, ScaleAlphaFromRightTop, ScaleAlphaFromLeftBottom,
    ScaleAlphaFromRightBottom,
    TranslateFromLeft, TranslateFromRight, TranslateFromTop, TranslateFromBottom
}

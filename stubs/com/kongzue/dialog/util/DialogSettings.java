package com.kongzue.dialog.util;

/**
 * Stand-in for the kongzue dialog library's global settings (not served): the dialog style.
 */
public class DialogSettings {

    public enum STYLE {
        STYLE_MATERIAL, STYLE_KONGZUE, STYLE_IOS, STYLE_MIUI
    }

    public static STYLE style = STYLE.STYLE_MATERIAL;
}

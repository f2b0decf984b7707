package com.jalnenor.common_xpopup.enums;

/**
 * Side of the anchor view a popup opens on.
 */
public enum PopupPosition {
    Left, Right, Top, Bottom
}

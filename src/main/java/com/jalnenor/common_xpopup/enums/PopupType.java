package com.jalnenor.common_xpopup.enums;

/**
 * Kind of popup: where it is placed on the screen.
 */
public enum PopupType {
    Center, Bottom, AttachView, ImageViewer, Position
}

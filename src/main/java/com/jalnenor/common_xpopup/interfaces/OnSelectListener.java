package com.jalnenor.common_xpopup.interfaces;

/**
 * Called with the position and text of the entry picked in a list popup.
 */
public interface OnSelectListener {
    void onSelect(int position, String text);
}

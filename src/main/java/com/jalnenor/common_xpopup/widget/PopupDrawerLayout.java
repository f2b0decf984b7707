/*
 * FrameLayout with no drawer logic of its own: children stack as in any FrameLayout, and both
 * constructors, for code and for XML, just call super.
 */
package com.jalnenor.common_xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of a drawer popup (layout_drawer_popup_view), holding drawerContentContainer.
 */
public class PopupDrawerLayout extends android.widget.FrameLayout {

    public PopupDrawerLayout(Context context) {
        super(context);
    }

    public PopupDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

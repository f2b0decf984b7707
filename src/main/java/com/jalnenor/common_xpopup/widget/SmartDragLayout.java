package com.jalnenor.common_xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Container of a bottom popup's content (layout_bottom_popup_view); the content stacks vertically.
 */
public class SmartDragLayout extends android.widget.LinearLayout {

    public SmartDragLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SmartDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}

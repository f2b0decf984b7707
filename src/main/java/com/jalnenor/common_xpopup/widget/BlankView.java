/*
 * Plain View with no drawing or behaviour of its own; its two constructors let it be made in code
 * or inflated from XML.
 */
package com.jalnenor.common_xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Empty placeholder of the image viewer (layout_image_viewer_popup_view).
 */
public class BlankView extends android.view.View {

    public BlankView(Context context) {
        super(context);
    }

    public BlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * FrameLayout with nothing added, stacking its children as FrameLayout does; its constructors only
 * call super, one for code and one for XML inflation.
 */
package com.jalnenor.common_xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holder of the image viewer's pager (layout_image_viewer_popup_view).
 */
public class PhotoViewContainer extends android.widget.FrameLayout {

    public PhotoViewContainer(Context context) {
        super(context);
    }

    public PhotoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * FrameLayout subclass with no added behaviour; the context-only constructor serves creation in
 * code, the AttributeSet one inflation from XML, both only calling super.
 */
package com.jalnenor.common_xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of an attached popup's content (layout_attach_popup_view).
 */
public class PartShadowContainer extends android.widget.FrameLayout {

    public PartShadowContainer(Context context) {
        super(context);
    }

    public PartShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.jalnenor.common_xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;


/**
 * Vertical list of the attached core list popup (layout_attach_impl_core_list).
 */
public class VerticalCoreRecyclerView extends VerticalRecyclerView {

    public VerticalCoreRecyclerView(Context context) {
        super(context);
    }

    public VerticalCoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the round-corner widget library com.caldremch.widget.round (not served by Maven
// Central): a plain LinearLayout, used by layouts and bindings that name RoundLinearLayout.
package com.caldremch.widget.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {
    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

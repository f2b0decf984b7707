// Stand-in for ConsecutiveScroller's ConsecutiveScrollerLayout (not served on Maven Central), which
// the capture detail page's binding names: its children are laid out one under the other; the
// library's joined scrolling of nested lists is not rebuilt.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ConsecutiveScrollerLayout extends LinearLayout {
    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}

// Stand-in for com.github.jenly1314:viewfinderview (not served on Maven Central): the scan frame view
// that zxing-lite's BarcodeCameraScanActivity finds by id; a plain view that draws nothing.
package com.king.view.viewfinderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

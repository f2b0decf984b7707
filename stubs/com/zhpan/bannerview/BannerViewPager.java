// Stand-in for zhpan's BannerViewPager (com.github.zhpanvip:bannerviewpager, JitPack only, not
// served). Only what the app needs: a view that can sit in a layout; it shows no pages.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerViewPager extends FrameLayout {
    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

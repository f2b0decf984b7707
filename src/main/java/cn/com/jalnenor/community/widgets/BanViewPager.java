/*
 * Swipe paging that can be switched off at run time; the flag is read only in the two touch hooks,
 * so pages can still be changed from code.
 */
package cn.com.jalnenor.community.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose finger paging can be switched off with setNoScroll(true).
 */
public class BanViewPager extends ViewPager {

    private boolean noScroll = false;

    public BanViewPager(Context context) {
        super(context);
    }

    public BanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While paging is off, returning false without calling super means drags on the pager
        // itself are ignored.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets the child pages keep their own taps and scrolls while paging is
        // off.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}

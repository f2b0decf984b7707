package cn.com.jalnenor.community.widgets

import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.SlidingTabLayout

/** Adds a page listener built by init; the name the tab screens call addPageChangeListener by. */
fun ViewPager.addOnPageChangeListener(init: AddOnPageChangeListenerWrapper.() -> Unit) {
    addPageChangeListener(init)
}

/** Sets a tab listener built by init (onTabSelect / onTabReselect). */
fun CommonTabLayout.setOnTabSelectListener(init: OnTabSelectListenerWrapper.() -> Unit) {
    setOnTabSelectListener(OnTabSelectListenerWrapper().apply(init))
}

/** Sets a tab listener built by init (onTabSelect / onTabReselect). */
fun SlidingTabLayout.setOnTabSelectListener(init: OnTabSelectListenerWrapper.() -> Unit) {
    setOnTabSelectListener(OnTabSelectListenerWrapper().apply(init))
}

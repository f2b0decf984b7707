/*
 * Adapts ViewPager's three-method page-change interface to three optional Kotlin lambdas, so a
 * caller assigns only the callbacks it needs. Each override passes its arguments unchanged to the
 * matching lambda.
 */
package cn.com.privemex.widgets

import androidx.viewpager.widget.ViewPager

/**
 * Description : Kotlin 扩展ViewPager 页面监听
 */
class AddOnPageChangeListenerWrapper : ViewPager.OnPageChangeListener {

    /** 页面滚动监听回调 - 可能为null */
    var pageScrolledListener: ((position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit)? = null

    /** 页面滚动状态改变回调 - 可能为null */
    var pageScrollStateListener: ((state: Int) -> Unit)? = null

    /** 页面选择监听回调 - 可能为null */
    var pageSelectedListener: ((position: Int) -> Unit)? = null

    override fun onPageScrollStateChanged(state: Int) {
        // When a lambda is unset, the event is ignored instead of failing.
        pageScrollStateListener?.let { it(state) }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        pageScrolledListener?.let { it(position, positionOffset, positionOffsetPixels) }
    }

    override fun onPageSelected(position: Int) {
        pageSelectedListener?.let { it(position) }
    }
}

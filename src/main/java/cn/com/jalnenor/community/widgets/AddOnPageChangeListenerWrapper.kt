/*
 * Adapts ViewPager.OnPageChangeListener to three optional lambdas, so a caller can register one
 * wrapper and set only the callbacks it needs. Each override forwards its arguments unchanged to
 * the matching lambda and does nothing while that lambda is null.
 */
package cn.com.jalnenor.community.widgets

import androidx.viewpager.widget.ViewPager

class AddOnPageChangeListenerWrapper : ViewPager.OnPageChangeListener {
    var pageScrolledListener: ((position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit)? = null
    var pageSelectedListener: ((position: Int) -> Unit)? = null
    var scrollStateListener: ((state: Int) -> Unit)? = null

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        pageScrolledListener?.invoke(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        pageSelectedListener?.invoke(position)
    }

    /** Sets the page-selected callback, in the call form the tab screens use. */
    fun onPageSelected(block: (Int) -> Unit) {
        // Replaces any earlier page-selected lambda, because only one is held at a time.
        pageSelectedListener = block
    }

    override fun onPageScrollStateChanged(state: Int) {
        scrollStateListener?.invoke(state)
    }
}

package cn.com.jalnenor.community.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * Pager of the community tab. The listener set with setLisenler runs each time another page is
 * shown, so the page's owner can refresh what sits above the pager.
 */
class CusViewPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var listener: (() -> Unit)? = null

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                listener?.invoke()
            }
        })
    }

    fun setLisenler(listener: () -> Unit) {
        this.listener = listener
    }
}

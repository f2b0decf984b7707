package cn.com.privemex.widgets

import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener that reports when a list has been scrolled to its bottom (it can scroll no
 * further down). Subclasses override the callbacks they need.
 */
open class OnVerticalScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onScrolledToBottom()
        } else if (!recyclerView.canScrollVertically(-1)) {
            onScrolledToTop()
        } else if (dy < 0) {
            onScrollUp()
        } else if (dy > 0) {
            onScrollDown()
        }
    }

    open fun onScrolledToBottom() {
    }

    open fun onScrolledToTop() {
    }

    open fun onScrollUp() {
    }

    open fun onScrollDown() {
    }
}

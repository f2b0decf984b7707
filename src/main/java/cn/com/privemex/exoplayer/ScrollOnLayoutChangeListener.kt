package cn.com.privemex.exoplayer

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Waits for the RecyclerView to get a real width, then asks the fragment to center the given
 * position once.
 */
class ScrollOnLayoutChangeListener(
    private val recyclerView: RecyclerView,
    private val fragment: BaseTimelineFragment,
    private val position: Int,
    private val allowSmooth: Boolean
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val width = right - left
        // Layout passes with zero width are ignored; for example, a pass with width 0 is skipped,
        // and a later pass with width 1080 proceeds.
        if (width <= 0) return
        recyclerView.removeOnLayoutChangeListener(this)
        // Clears the fragment's stored listener only if it is still this one, so a newer listener
        // is not removed.
        if (BaseTimelineFragment.getLayoutChangeListener(fragment) === this) {
            BaseTimelineFragment.setLayoutChangeListener(fragment, null)
        }
        BaseTimelineFragment.canPostCenter(recyclerView, position, fragment, allowSmooth)
    }
}

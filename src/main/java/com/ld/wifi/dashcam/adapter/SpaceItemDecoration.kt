/*
 * Adds the same spacing on all four sides of every RecyclerView item, so neighbouring items end up
 * twice the spacing apart, e.g. space 8 gives a 16-pixel gap between them.
 */
package com.ld.wifi.dashcam.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = space
        outRect.right = space
        outRect.top = space
        outRect.bottom = space
    }
}

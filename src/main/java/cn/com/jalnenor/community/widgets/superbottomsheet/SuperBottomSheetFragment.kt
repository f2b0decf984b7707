/*
 * Subclasses override getCornerRadius; onStart then replaces the sheet's background with a white
 * shape rounded at the top.
 */
package cn.com.jalnenor.community.widgets.superbottomsheet

import android.graphics.drawable.GradientDrawable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet dialog fragment whose sheet gets rounded top corners of getCornerRadius() pixels.
 */
open class SuperBottomSheetFragment : BottomSheetDialogFragment() {

    open fun getCornerRadius(): Float = 0f

    override fun onStart() {
        super.onStart()
        // The sheet view exists by onStart; if it is not found, the background stays as it was.
        val sheet = dialog?.findViewById<android.view.View>(com.google.android.material.R.id.design_bottom_sheet)
        if (sheet != null) {
            val radius = getCornerRadius()
            sheet.background = GradientDrawable().apply {
                setColor(android.graphics.Color.WHITE)
                // The pairs run top-left, top-right, bottom-right, bottom-left, so only the top
                // corners are rounded.
                cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            }
        }
    }
}

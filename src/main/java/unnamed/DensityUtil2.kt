package unnamed

import android.content.Context

object DensityUtil2 {
    /** dp to pixels (rounded); with no context the value is returned as is. */
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int {
        val density = context?.resources?.displayMetrics?.density ?: 1f
        return (dp * density + 0.5f).toInt()
    }
}

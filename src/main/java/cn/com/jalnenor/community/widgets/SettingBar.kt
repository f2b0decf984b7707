package cn.com.jalnenor.community.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

/**
 * One row of the "me" tab's settings list: a horizontal, clickable bar whose label and icons are
 * its child views in the layout.
 */
class SettingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
    }
}

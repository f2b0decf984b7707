@file:JvmName("SingleClick")

package unnamed

import android.view.View
import cn.com.jalnenor.community.widgets.clickWithTrigger

/** A click listener that ignores repeated taps (the default interval of clickWithTrigger). */
fun <T : View> T.singleClick(block: (T) -> Unit) {
    clickWithTrigger(block = block)
}

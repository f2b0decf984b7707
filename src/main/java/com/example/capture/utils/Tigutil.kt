/*
 * Debounces view clicks: each view keeps its last click time and its minimum gap in view tags, and
 * the listener installed by clickWithTrigger runs the block only when enough time has passed since
 * the previous click.
 */
package com.example.capture.utils

import android.view.View
import com.example.capture.R

/**
 * @param T 继承View
 * 防止按钮点击事件过快
 */

private var <T : View> T.triggerLastTime: Long
    get() = if (getTag(R.id.triggerLastTimeKey) != null) getTag(R.id.triggerLastTimeKey) as Long else 0
    set(value) {
        setTag(R.id.triggerLastTimeKey, value)
    }

private var <T : View> T.triggerDelay: Long
    get() = if (getTag(R.id.triggerDelayKey) != null) getTag(R.id.triggerDelayKey) as Long else -1
    set(value) {
        setTag(R.id.triggerDelayKey, value)
    }

private fun <T : View> T.clickEnable(): Boolean {
    var flag = false
    val currentClickTime = System.currentTimeMillis()
    if ((currentClickTime - triggerLastTime) >= triggerDelay) {
        flag = true
    }
    // This is updated even for rejected clicks, so rapid taps keep being dropped until there is a
    // pause of the full delay.
    triggerLastTime = currentClickTime
    return flag
}
/**
 * 防止按钮点击事件过快
 */
fun <T : View> T.clickWithTrigger(time: Long = 500, block: (T) -> Unit) {
    triggerDelay = time
    setOnClickListener {
        if (clickEnable()) {
            block(this)
        }
    }
}

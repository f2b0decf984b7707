/*
 * Adds click handlers that drop repeat clicks arriving sooner than an interval kept on each view.
 * Both helpers go through isClickAllowed, which reads and updates two values stored in the view's
 * keyed tags.
 */
package unnamed

import android.view.View

// 默认点击（沿用已设置的连点间隔，未设置时不限制连点；支持泛型，兼容 TextView 等所有 View）
@Suppress("UNCHECKED_CAST")
fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener {
        if (isClickAllowed()) {
            block(it as T)
        }
    }
}

// 自定义点击间隔（单位：毫秒，支持泛型，兼容 TextView 等所有 View）
@Suppress("UNCHECKED_CAST")
fun <T : View> T.clickWithTrigger(triggerInterval: Long = 600L, block: (T) -> Unit) {
    // The interval is stored on the view, so a later click call on the same view reuses it.
    triggerDelay = triggerInterval
    setOnClickListener {
        if (isClickAllowed()) {
            block(it as T)
        }
    }
}

// 校验点击是否允许（防连点，距上次点击不小于阈值才返回 true）
private fun View.isClickAllowed(): Boolean {
    val currentTime = System.currentTimeMillis()
    // With no interval set, triggerDelay is -1 and every click passes. The time is recorded even
    // for a dropped click: with 600 ms, clicks at 1000, 1400 and 1900 let only the first through.
    val isAllowed = currentTime - lastClickTime >= triggerDelay
    lastClickTime = currentTime
    return isAllowed
}

// 用 setTag 记录状态，不侵入原代码
private var View.triggerDelay: Long
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else -1L
    set(value) = setTag(1123461123, value)

private var View.lastClickTime: Long
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else 0L
    set(value) = setTag(1123460103, value)

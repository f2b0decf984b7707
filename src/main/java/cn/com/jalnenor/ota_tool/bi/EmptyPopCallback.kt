/*
 * Confirm listener whose confirm action does nothing, for popups that need no follow-up.
 */
package cn.com.jalnenor.ota_tool.bi

import cn.com.jalnenor.ota_tool.CommonPop

internal class EmptyPopCallback : CommonPop.ConfirmListener {
    override fun onConfirm() = Unit
}

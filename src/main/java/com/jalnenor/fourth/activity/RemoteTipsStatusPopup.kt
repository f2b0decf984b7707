package com.jalnenor.fourth.activity

/**
 * showRemoteTips 中状态弹窗的回调，不做任何处理
 */
private val RemoteTipsStatusPopup: () -> Unit = {
}

package com.jalnenor.fourth.activity

/**
 * showNoECarTips 中状态弹窗的回调，不做任何处理
 */
private val NoECarTipsStatusPopup: () -> Unit = {
}

/*
 * Redraws the whole device list and clears the resume refresh flag.
 */
package com.jalnenor.fourth.fragment

/**
 * 刷新列表适配器并清除 pending 标记。
 */
internal fun DeviceFragment.refreshAdapterAndPending() {
    this.adapter.notifyDataSetChanged()
    this.pendingUpdateOnResume = false
}

/*
 * Hides the progress dialog, and does nothing when no dialog exists.
 */
package com.jalnenor.fourth.fragment

//隐藏加载框
private suspend fun DeviceFragment.dismissLoadingDialog() {
    progressDialog?.dismiss()
}

/*
 * Closes the fragment's progress dialog; a null dialog is skipped.
 */
package cn.com.jalnenor.module_index.fragment

private suspend fun DeviceFragment.dismissProgressDialog() {
    progressDialog?.dismiss()
}

/*
 * Reads the stored token every 300 ms and, whenever it differs from the last value seen, records
 * it and calls updateTrigger.
 */
package cn.com.jalnenor.module_index.fragment

import com.jalnenor.util.LogHelper
import com.jalnenor.util.SpUtil
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

// Polls the stored token and refreshes the view model whenever it changes
private suspend fun DeviceFragment.pollToken(previousToken: Ref.ObjectRef<String>, updateTrigger: () -> Unit) {
    // Loops until the calling coroutine is cancelled, which delay checks.
    while (true) {
        delay(300)
        // The `!!` throws if no token is stored.
        if (SpUtil.decodeString("token")!! != previousToken.element) {
            previousToken.element = SpUtil.decodeString("token")!!
            LogHelper.d("viewModel.updateTrigger()" + previousToken.element)
            updateTrigger()
            // Only a non-blank token resets the upload tag to false and calls uploadRegisterId; a
            // blank one only triggers the update.
            if (!previousToken.element.isBlank()) {
                setRegisterIdUploadTag(false)
                uploadRegisterId()
            }
        }
    }
}

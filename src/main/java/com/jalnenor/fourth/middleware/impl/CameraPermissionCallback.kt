/*
 * Turns the events of a camera permission selection into a single granted-or-not answer for
 * onResult.
 */
package com.jalnenor.fourth.middleware.impl

import android.content.Context
import com.jalnenor.fourth.R
import unnamed.ListSelectionListener

internal class CameraPermissionCallback(
    private val onResult: (Boolean) -> Unit,
    private val middleware: DeviceManagerMiddlewareImpl,
    private val context: Context
) : ListSelectionListener {
    override fun onSelectionChanged(
        selectedList: MutableList<String>,
        areAllGranted: Boolean
    ) {
        onResult(areAllGranted)
    }

    /**
     * A cleared selection always reports false, and the camera tip is shown first only when
     * shouldStayClosed is set.
     */
    override fun onSelectionCleared(
        selectedList: MutableList<String>,
        shouldStayClosed: Boolean
    ) {
        if (shouldStayClosed) {
            middleware.showPermissionTipFor(context, selectedList, R.string.camera_permission_tip)
        }
        onResult(false)
    }
}

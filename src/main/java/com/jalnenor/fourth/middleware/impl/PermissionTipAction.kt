package com.jalnenor.fourth.middleware.impl

import android.content.Context
import com.hjq.permissions.b0

/**
 * Implements a no-argument function type, so it can be handed over wherever a plain callback is
 * expected.
 */
class PermissionTipAction(
    private val context: Context,
    private val permissions: MutableList<String>
) : () -> Unit {
    override fun invoke() {
        b0.O(this.context, this.permissions)
    }
}

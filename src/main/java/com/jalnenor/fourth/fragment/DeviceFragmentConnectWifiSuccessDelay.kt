/*
 * Clears the fragment's pendingSn after a five-second suspension.
 */
package com.jalnenor.fourth.fragment

import kotlinx.coroutines.delay

suspend fun clearPendingSnAfterDelay(fragment: DeviceFragment) {
    delay(5000)
    fragment.pendingSn = ""
}

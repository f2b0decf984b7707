/*
 * Reports a successful unbind by passing DeviceResult.SUCCESS to the callback.
 */
package com.jalnenor.fourth.middleware.impl

import unnamed.DeviceResult

fun notifyUnbindSuccess(onResult: (DeviceResult) -> Unit) {
    onResult(DeviceResult.SUCCESS)
}

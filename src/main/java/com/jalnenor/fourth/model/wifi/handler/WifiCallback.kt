package com.jalnenor.fourth.model.wifi.handler

/**
 * Receives the outcome of an asynchronous Wi-Fi setting request.
 */
interface WifiCallback {
    fun onSuccess()
    fun onFailure(error: String)
}

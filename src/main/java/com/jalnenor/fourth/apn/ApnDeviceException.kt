package com.jalnenor.fourth.apn

import com.jalnenor.logmanager.util.TypeRecognitionUtil

/**
 * Why [ApnDeviceClient.setApnOnDevice] failed. It is handed back inside a failed Result, never
 * thrown to the caller.
 */
sealed class ApnDeviceException(message: String, cause: Throwable? = null) : Exception(message, cause) {

    /** The device did not answer within the client's time limit. */
    class Timeout(cause: Throwable? = null) : ApnDeviceException("device did not answer in time", cause)

    /** No APN command is known for this protocol; UN_KNOWN means no device was detected. */
    class Unsupported(val protocol: TypeRecognitionUtil.Protocols) :
        ApnDeviceException("no APN command for protocol $protocol")

    /** The device answered, but with an error status or a reply that does not confirm the write. */
    class Rejected(val httpCode: Int, val body: String?) :
        ApnDeviceException("device rejected APN: http=$httpCode body=$body")

    /** The request failed before any answer came (no route, refused, reset). */
    class Network(cause: Throwable) : ApnDeviceException("device request failed: ${cause.message}", cause)
}

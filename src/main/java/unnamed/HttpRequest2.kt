package unnamed

import android.app.Activity
import com.brisarel.motorcyclelib.util.HttpUtil

/**
 * Request client of the Yizhi/motorbike camera API (callers give the base address): request(path,
 * class, flag, callback) as motorcyclelib's HttpUtil.requestGet, with onSuccess/onError callbacks.
 * requestSilent and get send the same request. The camera's address comes from the callers.
 */
class HttpRequest2(val baseUrl: String) {

    constructor(activity: Activity, baseUrl: String) : this(baseUrl)

    interface DeleteCallback {
        fun onSuccess(result: Any?)
        fun onError(code: Int, message: String?)
    }

    private val client = HttpUtil(baseUrl)

    /** timeoutMs: how long to wait for the camera's answer; 0 = the client's default. */
    fun request(path: String, clazz: Class<*>?, flag: Boolean, callback: DeleteCallback?, timeoutMs: Int = 0) {
        client.requestGet(path, clazz, flag, callback?.let { cb ->
            object : HttpUtil.Callback {
                override fun OnSuccess(response: Any?) = cb.onSuccess(response)
                override fun OnError(code: Int, msg: String?) = cb.onError(code, msg)
            }
        }, timeoutMs)
    }

    fun requestSilent(path: String, clazz: Class<*>?, flag: Boolean, callback: DeleteCallback?) =
        request(path, clazz, flag, callback)

    fun get(path: String, clazz: Class<*>?, flag: Boolean, callback: DeleteCallback?) =
        request(path, clazz, flag, callback)
}

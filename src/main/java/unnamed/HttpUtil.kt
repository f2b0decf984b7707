package unnamed

import android.app.Activity

/**
 * Request client of the older HiSilicon time line (cn/com/privemex/exoplayer/hi): request(url,
 * class, flag, callback) sends a GET to the camera through HttpHelper (the device host setting
 * applies) and hands the callback, on the main thread, the answer text, or the XML answer read
 * into class. `flag` is passed by the callers; every request is sent the same way.
 */
class HttpUtil(activity: Activity?) {

    interface HttpCallback {
        fun onSuccess(result: Any?)
        fun onError(error: String?)
    }

    fun request(url: String, clazz: Class<*>?, flag: Boolean, callback: HttpCallback) {
        HttpHelper.get(url, clazz, object : HttpHelper.Callback {
            override fun onSuccess(response: Any?) = callback.onSuccess(response)
            override fun onError(code: Int, msg: String?) = callback.onError(msg)
        })
    }
}

/*
 * Handles the first of two chained device requests. It parses a file count from the reply and then
 * asks the device for that directory's file list from index 0 to that count. The reply goes to
 * EmrFileListCallback with the same fragment and dirName flag. Errors are only logged.
 */
package cn.com.privemex.exoplayer.hi

import unnamed.HttpUtil.HttpCallback
import unnamed.Logger2
import unnamed.ResponseParser

class EmrDataCallback(
    private val path: String,
    private val fragmentRef: HiVideoTimeFragment,
    private val dirName: Boolean
) : HttpCallback {
    override fun onSuccess(o: Any?) {
        Logger2.log("emr-ddddd", o.toString())
        val responseEntity = ResponseParser.parse(o.toString())
        // nothing is requested without a file count
        val intCout = responseEntity?.count?.toInt() ?: return
        val dirListFileSb =
            "http://192.168.0.1/cgi-bin/hisnet/getdirfilelist.cgi?&-dir=$path&-start=0&-end=$intCout"
        // The second request reuses the fragment's httpUtil, and its result arrives in
        // EmrFileListCallback.
        fragmentRef.httpUtil.request(
            dirListFileSb,
            null,
            false,
            EmrFileListCallback(fragmentRef, dirName)
        )
    }

    override fun onError(s: String?) {
        Logger2.e("emr-OnError：$s")
    }
}

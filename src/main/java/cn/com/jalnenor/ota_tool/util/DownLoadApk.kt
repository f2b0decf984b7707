/*
 * Downloads a firmware file over HTTP into local storage, streaming it in 1 KB chunks and
 * reporting progress and outcome to the OtaModel through navigate calls carrying UIMessage2. Each
 * request goes through the cellular network object from AppRuntime when one is set, or through the
 * default route otherwise. The two-argument downloadFile counts its calls, and on its first
 * failure it retries once, synchronously, through downloadFile111, which goes over the Wi-Fi
 * network object and reports failure with its own code, 13333. Every method blocks the calling
 * thread until the transfer ends, fails or is interrupted, so callers must run it off the main
 * thread.
 */
package cn.com.jalnenor.ota_tool.util

import unnamed.AppRuntime
import unnamed.UIMessage2
import unnamed.LogHelper
import unnamed.SpUtil
import cn.com.jalnenor.ota_tool.OtaModel
import java.io.BufferedInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class DownLoadApk {
    /**
     * Receives every progress message (what 11), the message sent after the copy loop (12) and the
     * failure messages.
     */
    var model: OtaModel
    constructor(model: OtaModel){
        this.model=model
    }
    fun downloadFile(urlString: String): HttpURLConnection? {
        try {
            val url = URL(urlString)
            val connection: HttpURLConnection
            // Network.openConnection binds the request to that specific network, whatever the
            // system's default route is.
            if (AppRuntime.INSTANCE.cellularNetwork != null) {
                LogHelper.logError("下载固件使用的网络是移动网络")
                connection = AppRuntime.INSTANCE.cellularNetwork!!.openConnection(url) as HttpURLConnection
            } else {
                LogHelper.logError("下载固件使用的网络是WiFi")
                connection = url.openConnection() as HttpURLConnection
            }
            connection.connect()
            if (connection.responseCode == 200) {
                val bufferedInputStream = BufferedInputStream(connection.inputStream)
                // The target name comes from SpUtil storage; a null or empty value falls back to
                // the fixed name below.
                val file_name = SpUtil.decodeString("file_name")
                val fos = if (file_name.isNullOrEmpty()) {
                    FileOutputStream(AppRuntime.INSTANCE.firmwarePath + "/FW98529Z.bin")
                } else {
                    FileOutputStream("${AppRuntime.INSTANCE.firmwarePath}/$file_name")
                }
                val data = ByteArray(1024)
                var len1 : Int = bufferedInputStream.read(data)
                var total: Float = 0F
                // contentLength is -1 when the server sends no length.
                val contentLength = connection.contentLength
                while ((len1 != -1)) {
                    // Thread.interrupted clears the flag; breaking here still closes the streams
                    // and sends message 12 below.
                    if (Thread.interrupted()) {
                        break
                    }
                    fos.write(data, 0, len1)
                    total += len1
                    // total is a Float, so the division is not integer division that would
                    // truncate to 0: 512000 of 1024000 bytes gives 50.0.
                    val progress = total / contentLength * 100
                    LogHelper.logError("progress:$progress")
                    val msg=UIMessage2()
                    msg.arg3=progress
                    msg.what=11
                    model.navigate(msg)

                    len1 = bufferedInputStream.read(data)
                }
                fos.close()

                bufferedInputStream.close()
                connection.disconnect()
                LogHelper.logError("completed")

                model.navigate(UIMessage2(12))
            } else {
                LogHelper.logError("下载错误：" + connection.responseCode + "--" + connection.responseMessage)

                model.navigate(UIMessage2(13))
            }
            // On the success path the returned connection has already been disconnected; null is
            // returned only after an exception.
            return connection
        } catch (e: Throwable) {
            LogHelper.logError("下载错误：" + e.localizedMessage)
            model.navigate(UIMessage2(13))
            return null
        }
    }

    /**
     * Increased on each call and reset to 0 only when the retry runs. A success leaves it at 1, so
     * the next call on this instance counts 2, and a failure then sends 13 with no retry.
     */
    var downloadCount:Int=0
    fun downloadFile(urlString: String, path: String): HttpURLConnection? {
        try {
            downloadCount++
            val url = URL(urlString)
            val connection: HttpURLConnection
            if (AppRuntime.INSTANCE.cellularNetwork != null) {
                LogHelper.logError("下载固件使用的网络是移动网络:${AppRuntime.INSTANCE.cellularNetwork}")
                connection = AppRuntime.INSTANCE.cellularNetwork!!.openConnection(url) as HttpURLConnection
            } else {
                LogHelper.logError("下载固件使用的网络是WiFi")
                connection = url.openConnection() as HttpURLConnection
            }
            // 15 s limits for connecting and for each read; a timeout throws and is handled by the
            // catch below.
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.connect()
            if (connection.responseCode == 200) {
                val bufferedInputStream = BufferedInputStream(connection.inputStream)
                // Creates the file at path or truncates it, so a partial earlier download is
                // overwritten.
                val fos = FileOutputStream(path)
                val data = ByteArray(1024)
                var len1 : Int = bufferedInputStream.read(data)
                var total: Float = 0F
                val contentLength = connection.contentLength
                while ((len1 != -1)) {
                    if (Thread.interrupted()) {
                        break
                    }
                    fos.write(data, 0, len1)
                    total += len1
                    val progress = total / contentLength * 100
                    LogHelper.logError("progress:$progress")
                    val msg=UIMessage2()
                    msg.arg3=progress
                    msg.what=11
                    model.navigate(msg)
                    len1 = bufferedInputStream.read(data)
                }
                fos.close()
                bufferedInputStream.close()
                connection.disconnect()
                LogHelper.logError("completed")
                model.navigate(UIMessage2(12))
            } else {
                LogHelper.logError("下载错误：" + connection.responseCode + "--" + connection.responseMessage+"--downloadCount:"+downloadCount)
                if(downloadCount==1){
                    downloadCount=0
                    // The retry runs on this thread, and its result is discarded; this call still
                    // returns the first connection.
                    downloadFile111(urlString,path)
                }else{
                    model.navigate(UIMessage2(13))
                }
            }
            return connection
        } catch (e: Throwable) {
            LogHelper.logError("下载错误：" + e.localizedMessage+"--downloadCount:"+downloadCount)
            if(downloadCount==1){
                downloadCount=0
                // Same single retry for exceptions, such as a timeout or a failure to open the
                // output file.
                downloadFile111(urlString,path)
            }else{
                model.navigate(UIMessage2(13))
            }
            return null
        }
    }
    fun downloadFile111(urlString: String, path: String): HttpURLConnection? {
        try {
            val url = URL(urlString)
            val connection: HttpURLConnection
            // Uses the Wi-Fi network object instead of cellular, or the default route when it is
            // null.
            if (AppRuntime.INSTANCE.wifiNetwork != null) {
                LogHelper.logError("下载固件使用的网络是Wifi网络:${AppRuntime.INSTANCE.wifiNetwork}")
                connection = AppRuntime.INSTANCE.wifiNetwork!!.openConnection(url) as HttpURLConnection
            } else {
                LogHelper.logError("下载固件使用的网络是WiFi")
                connection = url.openConnection() as HttpURLConnection
            }
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.connect()
            if (connection.responseCode == 200) {
                val bufferedInputStream = BufferedInputStream(connection.inputStream)
                val fos = FileOutputStream(path)
                val data = ByteArray(1024)
                var len1 : Int = bufferedInputStream.read(data)
                var total: Float = 0F
                val contentLength = connection.contentLength
                while ((len1 != -1)) {
                    if (Thread.interrupted()) {
                        break
                    }
                    fos.write(data, 0, len1)
                    total += len1
                    val progress = total / contentLength * 100
                    LogHelper.logError("progress:$progress")
                    val msg=UIMessage2()
                    msg.arg3=progress
                    msg.what=11
                    model.navigate(msg)
                    len1 = bufferedInputStream.read(data)
                }
                fos.close()
                bufferedInputStream.close()
                connection.disconnect()
                LogHelper.logError("completed")
                model.navigate(UIMessage2(12))
            } else {
                // This path never retries, and it sends 13333 for both a non-200 response and an
                // exception.
                model.navigate(UIMessage2(13333))
            }
            return connection
        } catch (e: Throwable) {
            LogHelper.logError("下载错误：" + e.localizedMessage)
            model.navigate(UIMessage2(13333))
            return null
        }
    }
}

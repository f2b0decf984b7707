package unnamed

import cn.com.jalnenor.ota_tool.OtaModel
import java.io.BufferedInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads a firmware package to a file. Progress and results go to the model as UIMessage2:
 * what=11 with the percent in arg3 after each chunk, 12 when the whole file is read (not when an
 * interrupt stops the loop early), 13 on a non-200 reply or any error. Blocks the calling thread;
 * the connection is kept in [connection] as soon as it opens, so a caller can cut it off while the
 * download runs, and is also returned.
 */
class Downloader(private val model: OtaModel) {

    /** The connection of the latest download, set as soon as it is opened. */
    @Volatile
    var connection: HttpURLConnection? = null
        private set

    /**
     * Downloads to the firmware folder under the stored "file_name", or FW98529Z.bin when no name
     * is stored.
     */
    fun download(urlString: String): HttpURLConnection? {
        val fileName = SpUtil.getString("file_name")
        val name = if (fileName.isNullOrEmpty()) "FW98529Z.bin" else fileName
        return download(urlString, AppRuntime.INSTANCE.firmwarePath + "/" + name)
    }

    fun download(urlString: String, path: String): HttpURLConnection? {
        try {
            val url = URL(com.jalnenor.common_repository.CloudServer.url(urlString))
            val mobile = AppRuntime.INSTANCE.cellularNetwork
            val connection = if (mobile != null) {
                LogHelper.logError("下载固件使用的网络是移动网络:$mobile")
                mobile.openConnection(url) as HttpURLConnection
            } else {
                url.openConnection() as HttpURLConnection
            }
            this.connection = connection
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.connect()
            if (connection.responseCode == 200) {
                val input = BufferedInputStream(connection.inputStream)
                val fos = FileOutputStream(path)
                val data = ByteArray(1024)
                var len = input.read(data)
                var total = 0f
                val contentLength = connection.contentLength
                while (len != -1) {
                    if (Thread.interrupted()) break
                    fos.write(data, 0, len)
                    total += len
                    val msg = UIMessage2()
                    msg.setWhat(11)
                    msg.setArg3(total / contentLength * 100)
                    model.navigate(msg)
                    len = input.read(data)
                }
                fos.close()
                input.close()
                connection.disconnect()
                if (len == -1) model.navigate(UIMessage2(12))
            } else {
                LogHelper.logError("下载错误：" + connection.responseCode + "--" + connection.responseMessage)
                model.navigate(UIMessage2(13))
            }
            return connection
        } catch (e: Throwable) {
            LogHelper.logError("下载错误：" + e.localizedMessage)
            model.navigate(UIMessage2(13))
            return null
        }
    }
}

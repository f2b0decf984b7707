package unnamed

import android.content.Context
import java.io.File
import java.io.FileInputStream
import org.apache.commons.net.tftp.TFTP
import org.apache.commons.net.tftp.TFTPClient

/**
 * Pushes a firmware file to the JieLi dashcam over TFTP (binary mode) at the address the JieLi
 * service connects to. Blocks the calling thread; true when the whole file was sent.
 */
class FirmwarePusher private constructor() {

    /**
     * The client of the latest push, or null before the first one. Closing it ends a push still
     * running, which then returns false.
     */
    @Volatile
    var client: TFTPClient? = null
        private set

    fun pushFirmwareUpdate(context: Context, fileName: String, filePath: String): Boolean {
        val client = TFTPClient().also { this.client = it }
        return try {
            client.setDefaultTimeout(java.time.Duration.ofSeconds(10))
            client.open()
            FileInputStream(File(filePath)).use { input ->
                client.sendFile(fileName, TFTP.BINARY_MODE, input, com.jalnenor.common_repository.DeviceHost.host(DEVICE_HOST), TFTP.DEFAULT_PORT)
            }
            true
        } catch (e: Exception) {
            LogHelper.logError("firmware push failed: ${e.message}")
            false
        } finally {
            client.close()
        }
    }

    companion object {
        private const val DEVICE_HOST = "192.168.1.1"

        private val pusher by lazy { FirmwarePusher() }

        @JvmStatic
        fun getInstance(): FirmwarePusher = pusher
    }
}

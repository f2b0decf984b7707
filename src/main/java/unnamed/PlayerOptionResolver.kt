package unnamed

import com.jalnenor.indexplayer.videoplayer.player.PlayerOptionSet
import com.ld.wifi.dashcam.util.TypeRecognitionUtil

/**
 * Ijk option set for the online (HTTP) playback of a device file: the MStar models that have their
 * own playback set are matched by name in any of the device's model strings; otherwise the
 * connected protocol family's remote-playback set.
 */
object PlayerOptionResolver {

    @JvmStatic
    fun resolve(deviceModel: String?, firmwareVersion: String?, deviceName: String?, productModel: String?): PlayerOptionSet {
        val names = listOf(deviceModel, firmwareVersion, deviceName, productModel).map { it.orEmpty() }
        fun named(id: String) = names.any { it.contains(id, ignoreCase = true) }
        return when {
            named("DT260") -> PlayerOptionSet.MstarDt260Playback
            named("F500H") -> PlayerOptionSet.MstarF500H_Playback
            named("HS996S") -> PlayerOptionSet.MstarHS996S_Playback
            named("T625") -> PlayerOptionSet.MstarT625_Playback
            else -> when (AppConfig.currentProtocol) {
                TypeRecognitionUtil.Protocols.LIAN_YONG -> PlayerOptionSet.NovatekRemotePlayback
                TypeRecognitionUtil.Protocols.HAI_SI -> PlayerOptionSet.HisiliconRemotePlayback
                TypeRecognitionUtil.Protocols.MSTAR,
                TypeRecognitionUtil.Protocols.LD_SIG_MASTAR -> PlayerOptionSet.MstarRemotePlayback
                TypeRecognitionUtil.Protocols.JIE_LI -> PlayerOptionSet.JieliRemotePlayback
                else -> PlayerOptionSet.RemotePlayback
            }
        }
    }
}

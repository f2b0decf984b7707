package unnamed

import com.jalnenor.indexplayer.videoplayer.player.PlayerOptionSet

/** IJK options for HiSilicon clips played from the device. */
object HiSiliconOptions {

    @JvmStatic
    fun forModel(model: String): PlayerOptionSet? {
        return PlayerOptionSet.HisiliconRemotePlayback
    }
}

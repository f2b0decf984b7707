package unnamed

import android.graphics.Rect
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView

/** An IJK player as the AR playback source; the bounds come from [boundsProvider] on each read. */
class IjkPlaybackSource(
    private val player: IjkVideoView,
    private val boundsProvider: () -> Rect,
) : ArPlaybackSource {
    override val position: Long get() = player.currentPosition
    override val duration: Long get() = player.duration
    override val isPlaying: Boolean get() = player.isPlaying
    override val bounds: ArViewBounds
        get() = boundsProvider().let { ArViewBounds(it.left, it.top, it.right, it.bottom) }
}

package unnamed

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import java.util.Locale

/** Time texts of the time-line players, and the progress of clips whose stream has no length. */
object PlayerTimelineHelper {

    /** A player duration that can be shown (set and above zero). */
    @JvmStatic
    fun isValidDuration(durationMs: Long): Boolean = durationMs != C.TIME_UNSET && durationMs > 0L

    /** mm:ss, or h:mm:ss from one hour on. */
    @JvmStatic
    fun formatMs(ms: Long): String = formatSeconds((ms.coerceAtLeast(0L) / 1000L).toInt())

    @JvmStatic
    fun formatSeconds(seconds: Int): String {
        val s = seconds.coerceAtLeast(0)
        val h = s / 3600
        val m = s % 3600 / 60
        val sec = s % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, sec)
        else String.format(Locale.US, "%02d:%02d", m, sec)
    }

    /**
     * Keeps the ExoPlayer controller's bar and duration text of a clip whose stream reports no
     * length (device TS) on the clip's own length from the time line; refreshed every half second
     * between start and stop.
     */
    class PlaybackBinding(
        private val playerView: PlayerView,
        private val player: () -> ExoPlayer?,
        private val part: () -> TimePart?,
    ) {
        private val handler = Handler(Looper.getMainLooper())
        private val ticker = object : Runnable {
            override fun run() {
                refresh()
                handler.postDelayed(this, 500L)
            }
        }

        fun start() {
            stop()
            handler.post(ticker)
        }

        fun stop() {
            handler.removeCallbacks(ticker)
        }

        fun refresh() {
            val exo = player() ?: return
            if (isValidDuration(exo.duration)) return
            val seconds = part()?.duration ?: return
            if (seconds <= 0) return
            val durationMs = seconds * 1000L
            val position = exo.currentPosition.coerceIn(0L, durationMs)
            playerView.findViewById<DefaultTimeBar>(androidx.media3.ui.R.id.exo_progress)?.apply {
                setDuration(durationMs)
                setPosition(position)
            }
            playerView.findViewById<TextView>(androidx.media3.ui.R.id.exo_duration)?.text = formatMs(durationMs)
            playerView.findViewById<TextView>(androidx.media3.ui.R.id.exo_position)?.text = formatMs(position)
        }
    }
}

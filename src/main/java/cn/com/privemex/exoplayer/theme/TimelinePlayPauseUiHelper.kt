/*
 * Sets the player view's exo_play_pause icon to this module's play or pause drawable, based on
 * Util.shouldShowPlayButton. bindPlayPauseButton looks up the button and loads both drawables
 * once. It then adds a player listener and posts a first refresh. Every refresh goes through
 * button.post, so it runs later on the button's UI thread rather than inside the listener call.
 */
package cn.com.privemex.exoplayer.theme

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.ui.PlayerView
import androidx.media3.ui.R
import kotlin.jvm.JvmStatic

/**
 * 根据 `shouldShowPlayButton` 设置播放键图标，并在播放状态相关事件发生后刷新。
 */
object TimelinePlayPauseUiHelper {

    @JvmStatic
    fun bindPlayPauseButton(playerView: PlayerView, player: Player) {
        val button = playerView.findViewById<ImageView>(R.id.exo_play_pause)
        // Returns silently when the layout has no exo_play_pause view, so no listener is added.
        if (button == null) return

        val context = playerView.context
        val playDrawable = AppCompatResources.getDrawable(
            context,
            cn.com.privemex.exoplayer.R.drawable.timeline_ic_play_arrow
        )
        val pauseDrawable = AppCompatResources.getDrawable(
            context,
            cn.com.privemex.exoplayer.R.drawable.timeline_ic_pause
        )

        player.addListener(object : Player.Listener {
            override fun onEvents(eventPlayer: Player, events: Player.Events) {
                // Any one of these four events in a batch queues a single refresh for that
                // onEvents call.
                if (events.contains(Player.EVENT_IS_PLAYING_CHANGED) ||
                    events.contains(Player.EVENT_PLAY_WHEN_READY_CHANGED) ||
                    events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED) ||
                    events.contains(Player.EVENT_TIMELINE_CHANGED)
                ) {
                    button.post {
                        updatePlayPauseIcon(player, button, playDrawable, pauseDrawable)
                    }
                }
            }
        })

        button.post {
            updatePlayPauseIcon(player, button, playDrawable, pauseDrawable)
        }
    }

    private fun updatePlayPauseIcon(
        player: Player,
        button: ImageView,
        playDrawable: Drawable?,
        pauseDrawable: Drawable?,
    ) {
        // Passing true also shows play while playback is suppressed; IDLE, ENDED or playWhenReady
        // false show play, while BUFFERING with playWhenReady true shows pause.
        val drawable = if (Util.shouldShowPlayButton(player, true)) {
            playDrawable
        } else {
            pauseDrawable
        }
        button.setImageDrawable(drawable)
        // Removes any color filter on the ImageView so the drawable renders in its own colors.
        button.clearColorFilter()
    }
}

/*
 * Plays one video from the "video_url" intent extra with a Media3 ExoPlayer attached to the
 * layout's player view. onCreate starts playback only when the extra exists, and onDestroy
 * detaches and releases the player.
 */
package cn.com.privemex.exoplayer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import cn.com.privemex.exoplayer.databinding.ActivityVideoBinding

class VideoActivity : AppCompatActivity() {

    // 1. 初始化绑定类
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityVideoBinding.inflate(layoutInflater)
    }

    // 2. 播放器全局变量
    private var player: ExoPlayer? = null

    /**
     * 开始播放逻辑
     */
    private fun startPlayback(videoUrl: String) {
        // 创建播放器实例
        val exoPlayer = ExoPlayer.Builder(this).build()

        // 创建媒体资源
        val mediaItem = MediaItem.fromUri(videoUrl)

        // 设置数据源并绑定 UI
        exoPlayer.addMediaItem(mediaItem)
        // The view is attached before prepare, so it shows the player from its first frame.
        binding.playerView.player = exoPlayer

        // 记录到全局变量
        player = exoPlayer

        // 准备并开始
        exoPlayer.prepare()
        player?.play()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 3. 获取传递过来的数据
        val extras = intent?.extras
        // Without this extra no player is created, and onDestroy then only detaches the view.
        val viewUrl = extras?.getString("video_url")

        // 4. 执行播放
        if (viewUrl != null) {
            startPlayback(viewUrl)
        }
    }

    override fun onDestroy() {
        // The view is detached before release so it no longer refers to a released player, and the
        // field is cleared afterwards.
        binding.playerView.player = null
        player?.release()
        player = null
        super.onDestroy()
    }
}

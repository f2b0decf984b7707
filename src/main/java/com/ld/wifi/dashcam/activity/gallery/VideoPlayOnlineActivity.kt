package com.ld.wifi.dashcam.activity.gallery

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.jalnenor.indexplayer.videoplayer.player.IjkPlayer
import com.jalnenor.indexplayer.videoplayer.player.PlayerConfig2
import com.jalnenor.indexplayer.videoplayer.player.PlayerOptionSet
import com.ld.wifi.dashcam.databinding.ActivityVideoPlayOnlineBinding
import com.ld.wifi.dashcam.protocol.IGalleryProtocol
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory
import com.ld.wifi.dashcam.showDeleteConfirm
import unnamed.AppConfig
import unnamed.AppLogger

/**
 * Plays one clip of the device gallery from the device ("videoEntity": the clip as JSON) and
 * deletes it on the device. A delete answers RESULT_OK with "deleted_file_path" and the clip's
 * "deleted_group_position" / "deleted_child_position" as the gallery page passed them, so the page
 * drops the tile without listing again. "arg_key_is_can_del" false (locked clips) hides delete.
 */
class VideoPlayOnlineActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVideoPlayOnlineBinding
    private lateinit var videoEntity: DeviceVideoEntity
    private var galleryProtocol: IGalleryProtocol? = null

    /** Group and child position of the clip in the gallery page that opened it (-1 unknown). */
    var groupPosition: Int = -1
        private set
    var childPosition: Int = -1
        private set

    fun getVideoEntityOf(): DeviceVideoEntity = videoEntity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayOnlineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        videoEntity = intent.getStringExtra("videoEntity")
            ?.let { Gson().fromJson(it, DeviceVideoEntity::class.java) }
            ?: DeviceVideoEntity()
        groupPosition = intent.getIntExtra("deleted_group_position", -1)
        childPosition = intent.getIntExtra("deleted_child_position", -1)
        val canDelete = intent.getBooleanExtra("arg_key_is_can_del", true)
        galleryProtocol = LDProtocolHandlerFactory.createGalleryHandler(AppConfig.currentProtocol)

        binding.tvPlayName.text = videoEntity.nameStr
        binding.ivPlayBack.setOnClickListener { finish() }
        binding.includeCommon.clDeleteParent.visibility = if (canDelete) View.VISIBLE else View.GONE
        binding.includeCommon.clCommonDelete.setOnClickListener {
            showDeleteConfirm(this, 0, SetListenerCallback(this))
        }
        play()
    }

    private fun play() {
        val url = videoEntity.videoPlayUrl.ifBlank { videoEntity.videoDownloadUrl }
        AppLogger.logDebug("VideoPlayOnlineActivity play name=${videoEntity.nameStr} url=$url")
        if (url.isBlank()) return
        val player = IjkPlayer(this).apply { setOptionSet(PlayerOptionSet.RemotePlayback) }
        binding.ijkPlaySingle.setPlayerConfig(PlayerConfig2.PlayerConfigBuilder().setPlayer(player).build())
        binding.ijkPlaySingle.setUrl(url)
        binding.ijkPlaySingle.start()
    }

    /** Asks the device to delete the clip; DeleteVideoCallback handles the answer. */
    fun deleteVideo() {
        galleryProtocol?.deleteVideo(videoEntity.filePath, DeleteVideoCallback(this))
    }

    override fun onPause() {
        super.onPause()
        binding.ijkPlaySingle.pause()
    }

    override fun onDestroy() {
        binding.ijkPlaySingle.destroy()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun callDeleteVideo(activity: VideoPlayOnlineActivity) {
            activity.deleteVideo()
        }
    }
}

/*
 * Downloads an advertisement image into Glide's cache in the background and stores the local file
 * path in shared preferences. Callers go through start, which queues an explicit intent carrying
 * the image address. onHandleIntent runs on the IntentService worker thread, one intent at a time,
 * and hands that address to loadAdImage.
 */
package cn.com.jalnenor.dashcam.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import cn.com.jalnenor.dashcam.global.DashCamApplication
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import unnamed.Logger4
import unnamed.SpUtils

/**
 * An [IntentService] subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
class ImageIntentService : IntentService("ImageIntentService") {

    /**
     * 预加载广告图片地址
     */
    private fun loadAdImage(param1: String?) {
        // A null or empty address ends the work without starting a request or touching the stored
        // path.
        if (param1.isNullOrEmpty()) {
            return
        } else {
            Logger4.log("广告图片：$param1")
            // asFile asks Glide for the downloaded file rather than a decoded image, and submit
            // starts the request with no view target, so the result arrives only through this
            // listener.
            Glide.with(this).asFile().load(param1).listener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide run its normal failure handling, and nothing is
                    // stored on failure.
                    return false
                }

                override fun onResourceReady(
                    resource: File,
                    model: Any,
                    target: Target<File>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    Logger4.log("广告图片地址:" + resource?.absolutePath)
                    // The absolute path of the cached file is written under this fixed key in the
                    // application's preferences.
                    SpUtils.put(DashCamApplication.instance,"dddddddd",resource?.absolutePath)
                    return false
                }

            }).submit()
        }

    }


    override fun onHandleIntent(intent: Intent?) {
        // A null intent, or an intent with any other action, is ignored.
        when (intent?.action) {
            ACTION_BAZ -> {
                val param1 = intent.getStringExtra(EXTRA_PARAM1)
                loadAdImage(param1)
            }
        }
    }

    companion object {
        private const val ACTION_BAZ = "cn.com.jalnenor.dashcam.service.action.BAZ"

        private const val EXTRA_PARAM1 = "cn.com.jalnenor.dashcam.service.extra.PARAM1"

        /**
         * Starts this service to perform action Baz with the given parameters. If
         * the service is already performing a task this action will be queued.
         *
         * @see IntentService
         */
        fun start(context: Context, param1: String) {
            val intent = Intent(context, ImageIntentService::class.java).apply {
                action = ACTION_BAZ
                putExtra(EXTRA_PARAM1, param1)
            }
            context.startService(intent)
        }
    }
}

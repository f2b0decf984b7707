/*
 * Watches live playback buffering. Once started, a main-thread Runnable samples the player's
 * cached video duration every second. After five low samples in a row it calls the listener, then
 * starts counting again.
 */
package cn.com.jalnenor.module_index

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.dueeeke.videoplayer.player.IjkPlayer

class LiveStreamManager(private val player: IjkPlayer, private val listener: LiveStreamListener) {

    private val TAG = "bieji"
    private val mHandler = Handler(Looper.getMainLooper())
    private var bitrateArray: ArrayList<Double> = ArrayList()
    /**
     * Threshold in seconds of cached video, so under 500 ms buffered counts as low.
     */
    private var mLowBitrate = 0.5
    private var isLowBitrateDetected = false

    // Samples the cached duration every second and reports a low bitrate after repeated low samples
    private val bitrateChecker = object : Runnable {
        override fun run() {
            val currentBitrate = getCurrentBitrate()
            Log.i(TAG, " 监测的码率:$currentBitrate")
            if (currentBitrate < mLowBitrate) {
                Log.i(TAG, "加入集合:$currentBitrate")
                bitrateArray.add(currentBitrate)
                if (bitrateArray.size >= 5) {
                    Log.i(TAG, "集合的数量超过了5")
                    val lowCount = bitrateArray.count { it < mLowBitrate}
                    if (lowCount >= 4) {
                        Log.i(TAG, " 触发了低码率")
                        isLowBitrateDetected = true
                        listener.onLowBitrateDetected()
                        bitrateArray.clear()
                    }
                }
            } else {
                // Any sample at or above the threshold empties the list, so the list only ever
                // holds an unbroken run of low samples.
                bitrateArray.clear()
            }
            // Reschedules itself, so sampling continues until stopMonitoring removes it.
            mHandler.postDelayed(this, 1000)
        }
    }

    fun startMonitoring() {
        mHandler.postDelayed(bitrateChecker, 1000)
    }

    fun stopMonitoring() {
        mHandler.removeCallbacks(bitrateChecker)
    }

    /**
     * Divides the cached duration in milliseconds by 1000, so 1200 ms gives 1.2.
     */
    fun getCurrentBitrate(): Double {
        return player.videoCachedDuration / 1000.00
    }

    interface LiveStreamListener {
        fun onLowBitrateDetected()
    }
}

/*
 * Shows a device's recordings on the shared timeline screen, with data from the Yizhi loader. The
 * factory stores the config and defer flag in the arguments bundle, and onCreate reads them back.
 * On each refresh request, the loader fetches the file list for the host activity. A zero result
 * code is mapped to timeline entries and handed to the base class. Releasing the views cancels any
 * loader work tied to that activity.
 */
package cn.com.privemex.exoplayer

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import cn.com.privemex.exoplayer.yizhi.YizhiTimelineConfig
import cn.com.privemex.exoplayer.yizhi.YizhiTimelineLoader
import cn.com.privemex.exoplayer.yizhi.YizhiTimelineLog
import cn.com.privemex.exoplayer.yizhi.YizhiTimelineMapper
import cn.com.privemex.exoplayer.yizhi.YzFileListResponse
import java.io.Serializable

class DeviceTimelineFragment : BaseTimelineFragment() {
    companion object Factory {
        /**
         * Bundle keys shared by newInstance and onCreate; both must use the same key for the
         * values to round-trip.
         */
        private const val argConfigKey: String = "arg_yizhi_timeline_config"
        private const val argDeferLoadKey: String = "arg_yizhi_timeline_defer_load"

        @JvmStatic
        fun newInstance(
            config: YizhiTimelineConfig = YizhiTimelineConfig(),
            deferLoad: Boolean = false
        ): DeviceTimelineFragment {
            val fragment: DeviceTimelineFragment = DeviceTimelineFragment()
            val args: Bundle = Bundle()
            args.putSerializable(argConfigKey, config)
            args.putBoolean(argDeferLoadKey, deferLoad)
            fragment.arguments = args
            return fragment
        }
    }

    override val platformName: String = "Yizhi"

    /**
     * Holds the default config until onCreate replaces it from the arguments, so refreshes before
     * onCreate use defaults.
     */
    private var config: YizhiTimelineConfig = YizhiTimelineConfig()

    /**
     * The base class calls this; a detached fragment has no activity, so no request starts.
     */
    override fun onRefreshRequested(silentRefresh: Boolean) {
        val activity: FragmentActivity? = getActivity()
        if (activity == null) return

        YizhiTimelineLoader.load(
            activity = activity,
            config = config,
            silent = shouldSkipRefresh(silentRefresh)
        ) { result: Result<YzFileListResponse> ->
            result.onSuccess { response: YzFileListResponse ->
                if (response.result != 0) {
                    YizhiTimelineLog.e("DeviceTimelineFragment getfilelist result=${response.result}")
                    return@load
                }

                val reserveResult = YizhiTimelineMapper.map(
                    response = response,
                    config = config
                )

                YizhiTimelineLog.d(
                    "DeviceTimelineFragment mappedCount=${reserveResult.size} refresh=$silentRefresh"
                )

                // The same silentRefresh flag is passed through, so the base class handles silent
                // and normal refreshes in its own way.
                applyTimelineResult(reserveResult, silentRefresh)
            }

            // Failures are only logged, so the timeline keeps whatever it showed before.
            result.onFailure { throwable: Throwable ->
                YizhiTimelineLog.e("DeviceTimelineFragment load error=${throwable.message}")
            }
        }
    }

    override fun onReleaseViews() {
        val activity: FragmentActivity? = getActivity()
        if (activity == null) return
        // Cancels loader work keyed by the activity, so a late callback does not try to apply
        // results after the views are released.
        YizhiTimelineLoader.cancel(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loaded: Bundle? = getArguments()
        val configValue: Serializable? = loaded?.getSerializable(argConfigKey)
        // Falls back to a default config when the arguments are missing or hold some other type.
        config = if (configValue is YizhiTimelineConfig) {
            configValue
        } else {
            YizhiTimelineConfig()
        }
        val deferLoad: Boolean = loaded?.getBoolean(argDeferLoadKey, false) ?: false
        // The defer flag read from the arguments (false if absent) goes straight to
        // setAutoShowEnabled.
        setAutoShowEnabled(deferLoad)
    }
}

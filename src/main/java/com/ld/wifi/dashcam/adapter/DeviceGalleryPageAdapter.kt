/*
 * Feeds a two-page pager: page 0 is the device gallery list, and page 1 is a timeline playback
 * page chosen from the current device protocol. Both fragments are built lazily on first request
 * and then reused, so getItem and getPlaybackFragment hand back the same instances. The timeline
 * page maps the protocol to a TimelineProtocol and a model string. Protocols it does not know get
 * a second list fragment instead.
 */
package com.ld.wifi.dashcam.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import cn.com.privemex.exoplayer.UnifiedTimelineFragment
import cn.com.privemex.exoplayer.bridge.TimelineProtocol
import com.ld.wifi.dashcam.fragment.DeviceGalleryListFragment
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import unnamed.AppConfig
import unnamed.LogHelper
import unnamed.isUsable

class DeviceGalleryPageAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val snapshotSupported: Boolean,
    private val onItemClick: () -> Unit,
) : FragmentPagerAdapter(
    fragmentManager
) {
    private companion object {
        const val LIST_PAGE_INDEX = 0
    }

    private val listFragment by lazy {
        DeviceGalleryListFragment.newInstance(snapshotSupported)
    }

    private val timelineFragment by lazy {
        createTimelineFragment()
    }

    private fun createTimelineFragment(): Fragment {
        // Protocols with no timeline mapping return early with a list fragment, so page 1 then
        // repeats the list view.
        val protocol = when (AppConfig.currentProtocol) {
            TypeRecognitionUtil.Protocols.LIAN_YONG -> TimelineProtocol.NOVA
            TypeRecognitionUtil.Protocols.HAI_SI -> TimelineProtocol.HI_SILICON
            TypeRecognitionUtil.Protocols.YI_ZHI -> TimelineProtocol.YIZHI
            TypeRecognitionUtil.Protocols.LD_SIG_MASTAR,
            TypeRecognitionUtil.Protocols.JIE_LI -> TimelineProtocol.GS
            else -> return DeviceGalleryListFragment.newInstance(snapshotSupported)
        }

        // If any of three config fields names M500S, the model is forced to "M500S", but only for
        // YIZHI. For example, a PRODUCT_MODEL of "LNDU_M500S_X" qualifies.
        val m500sProductSelection =
            protocol == TimelineProtocol.YIZHI && (
                (AppConfig.deviceModel ?: "").equals("M500S", ignoreCase = true) ||
                    (AppConfig.model ?: "").startsWith("LNDU-M500S-", ignoreCase = true) ||
                    (AppConfig.PRODUCT_MODEL ?: "").startsWith("LNDU_M500S_", ignoreCase = true)
                )
        val model = when {
            m500sProductSelection -> "M500S"
            else -> {
                // Otherwise the first usable value among deviceModel, model and PRODUCT_MODEL is
                // used, with nulls treated as empty strings.
                listOf(
                    AppConfig.deviceModel ?: "",
                    AppConfig.model ?: "",
                    AppConfig.PRODUCT_MODEL ?: ""
                ).firstOrNull { it.isUsable() }
                    // Falls back to the first part of the underscore-separated model name
                    ?: (AppConfig.deviceModel ?: "").ifBlank { (AppConfig.PRODUCT_MODEL ?: "").substringBefore("_") }
            }
        }
        LogHelper.logDebug("DeviceGalleryPageAdapter timeline protocol=$protocol model=$model m500s=$m500sProductSelection")
        return UnifiedTimelineFragment.createForDevice(protocol, model)
    }

    fun getPlaybackFragment(): Fragment = timelineFragment

    override fun getItem(position: Int): Fragment {
        // Any position other than 0 returns the timeline page.
        return if (position == LIST_PAGE_INDEX) listFragment else timelineFragment
    }

    override fun getCount(): Int = 2

}

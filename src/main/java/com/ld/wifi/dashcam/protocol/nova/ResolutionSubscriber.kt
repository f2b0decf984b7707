/*
 * Turns the camera's resolution list into a MOVIE_SIZE setting with cmd 2002 and merges it into
 * GlobalApplication.novaSettings. The raw list is also kept in GlobalApplication.resolutionList,
 * with frame rates cleared when NovaXudongModelUtil says to hide them. Success calls the callback
 * with an empty string, and failure calls it with the error message.
 */
package com.ld.wifi.dashcam.protocol.nova

import android.util.Log
import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.data.bean.nova.CamResolutionBean
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSettingBean
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSettingItemBean
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSettingListBean
import unnamed.LogHelper
import unnamed.ResponseSubscriber
import java.util.ArrayList

/**
 * 获取视频分辨率的 Subscriber
 */
internal class ResolutionSubscriber(
    private val callback: (String?) -> Unit,
    private val handler: LDNovaProtocolHandler
) : ResponseSubscriber<CamResolutionBean>() {

    override fun onErrorResponse(throwable: Throwable) {
        Log.d(handler.TAG, "onErrorResponse16:" + throwable.message)
        // A null message becomes the string null, so the callback never receives a Kotlin null
        // here.
        callback(throwable.message.toString())
    }

    override fun onNextResponse(camResolutionBean: CamResolutionBean?) {
        val novaCamSettingBean = NovaCamSettingBean()
        novaCamSettingBean.setName("MOVIE_SIZE")
        novaCamSettingBean.setCmd(2002)
        val menu = ArrayList<NovaCamSettingListBean>()
        val item = NovaCamSettingListBean()

        val option = ArrayList<NovaCamSettingItemBean>()
        // The old list is cleared before the reference is replaced. A null response leaves an
        // empty list.
        GlobalApplication.resolutionList.clear()
        GlobalApplication.resolutionList = camResolutionBean?.getItem() ?: ArrayList()
        for (i in 0 until GlobalApplication.resolutionList.size) {
            val dashCamResolutionListBean = GlobalApplication.resolutionList[i]
            if (NovaXudongModelUtil.shouldHideFrameRate()) {
                dashCamResolutionListBean.setFrameRate(null)
            }
            val resolutionOption = NovaCamSettingItemBean()
            // Each option's id is the formatted display text, and its index is the item's own
            // index parsed as an integer.
            resolutionOption.setId(NovaXudongModelUtil.formatResolutionDisplayFromBean(dashCamResolutionListBean))
            // parseInt throws NumberFormatException if an index is not a decimal integer.
            resolutionOption.setIndex(Integer.parseInt(camResolutionBean?.getItem()?.get(i)?.getIndex()!!))
            option.add(resolutionOption)
        }
        item.setOption(option)
        novaCamSettingBean.setMenu(menu)
        menu.add(item)
        var index = -1
        if (GlobalApplication.novaSettings != null) {
            for (i in GlobalApplication.novaSettings.indices) {
                val camSettingBean = GlobalApplication.novaSettings[i]
                if (camSettingBean.getCmd() == 2002) {
                    index = i
                    break
                }
            }
        }
        LogHelper.logDebug("hasResolution:" + (index >= 0))
        // An existing 2002 entry is replaced in place. Otherwise the new entry goes first; for
        // example, a list without one gets it at position 0.
        if (index >= 0) {
            GlobalApplication.novaSettings.set(index, novaCamSettingBean)
        } else {
            GlobalApplication.novaSettings.add(0, novaCamSettingBean)
        }
        callback("")
    }
}

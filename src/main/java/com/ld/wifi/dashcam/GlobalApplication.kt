package com.ld.wifi.dashcam

import android.content.Context
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.DashCamResolutionListBean
import com.jalnenor.common_constant.AppHolder
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSettingBean

/**
 * Process-wide state of the LD Wi-Fi dashcam module. The module has no Application class of its
 * own: its context is the app's (AppHolder.application, set in DashCamApplication.onCreate).
 * It also holds the Novatek setting lists the protocol objects share between screens.
 */
object GlobalApplication {

    @JvmStatic
    val appContext: Context
        @JvmName("appContextValue") get() = AppHolder.application

    /** The app context (the form the Java and protocol callers use). */
    @JvmStatic
    fun getAppContext(): Context = AppHolder.application

    /** Novatek settings with their options, as the setting screens edit them. */
    @JvmField
    var novaSettings: MutableList<NovaCamSettingBean> = ArrayList()

    /** Novatek menu list of the last full settings fetch (cmd 3031); null before it. */
    @JvmField
    var mCamSetting: MutableList<NovaCamSettingBean>? = null

    /** Novatek resolutions of the last resolution fetch. */
    @JvmField
    var resolutionList: MutableList<DashCamResolutionListBean> = ArrayList()
}

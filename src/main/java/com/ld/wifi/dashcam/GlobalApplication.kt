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

    /** GS menu (Config.cgi menu list): topics with their items and options; empty before the fetch. */
    @JvmField
    var gsMainTopics: MutableList<com.ld.wifi.dashcam.data.bean.gs.GsSettingListBean.MainTopicBean> = ArrayList()

    /** GS current values of the last values fetch (one bean per cmd); empty before it. */
    @JvmField
    var mGSGetSettingList: MutableList<com.ld.wifi.dashcam.data.bean.gs.GsGetSettingBean.CurrentValuesBean> = ArrayList()

    /** HaiSi menu (getcameracapability topics); null before the settings screen is entered. */
    @JvmField
    var hiMainTopics: List<com.ld.wifi.dashcam.data.bean.haisi.HiSettingListBean.MainTopicBean>? = null

    /** HaiSi current values (getcamparam list, one bean per cmd); null before the first fetch. */
    @JvmField
    var hiCurrentValues: List<com.ld.wifi.dashcam.data.bean.haisi.HiGetSettingBean.CurrentValuesBean>? = null

    /** Yizhi menu items of the last settings fetch; empty before it. */
    @JvmField
    var mYzSettingMenuDataList: MutableList<com.ld.wifi.dashcam.data.bean.yizhi.YzParamItem> = ArrayList()

    /** Yizhi current values of the last settings fetch; empty before it. */
    @JvmField
    var mYzSettingMenuValueList: MutableList<com.ld.wifi.dashcam.data.bean.yizhi.YzParamValueItem> = ArrayList()
}

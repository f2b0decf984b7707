package com.ld.wifi.dashcam.protocol

import android.content.Context
import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.data.bean.setting.ItemOption
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import unnamed.CoroutineContextProvider

/**
 * Protocol contract for one dashcam family. Asynchronous operations report through
 * IProtocolCallBack: onSuccess with a ProtocolResult, or onFail with a Throwable. Getters such as
 * getSettingData, getADASSwitch, getScreenMirrorSupport and getPipResInfo return their value
 * directly instead. onSyncDeviceTime delivers the device time as a plain String lambda rather than
 * through IProtocolCallBack. onSyncDateTime accepts a null callback and getMenuItemListIntercept a
 * null cmd, so implementations must accept both. handDeviceNotify receives a possibly null raw
 * notification string and must still return a DashCamParamBean. initServiceStart and
 * initServiceStop take a Context for starting and stopping the protocol's service. Members fall
 * into three groups: settings menu with ADAS switches, device management (recording, snapshot,
 * gallery, SD card, Wi-Fi, reset), and resolution switching. EmptyLDDashCamProtocol is the
 * placeholder: failing callbacks, empty lists and maps, false and default beans.
 */
interface ILDDashCamProtocol {
    /**
     * 同步设备时间
     */
    fun onSyncDeviceTime(callback: (devTime: String) -> Unit)

    /**
     * 设置时间
     */
    fun onSyncDateTime(callBack: IProtocolCallBack?)

    /**
     * 开启对应协议的服务
     * @param context 上下文
     */
    fun initServiceStart(context: Context)

    /**
     * 关闭对应协议的服务
     * @param context 上下文
     */
    fun initServiceStop(context: Context)

    /**
     * 初始化设置参数
     * @param scope       协程作用域
     * @param callBack    回调
     */
    fun initDashParam(scope: CoroutineContextProvider, callBack: IProtocolCallBack)

    /**
     * 打开视频流
     * @param callback 结果回调
     */
    fun openStream(callback: IProtocolCallBack)

    /**
     * 关闭视频流
     * @param callback 结果回调
     */
    fun closeStream(callback: IProtocolCallBack)

    /**
     * 进入设备设置页面
     * @param callback 结果回调
     */
    fun onEnterDeviceSetting(callback: IProtocolCallBack)

    /**
     * 退出设备设置页面
     * @param callback 结果回调
     */
    fun onExitDeviceSetting(callback: IProtocolCallBack)

    /**
     * 获取设置页面的数据
     * @param callback 结果回调
     */
    fun getDeviceSettingInfo(callback: IProtocolCallBack)

    /**
     * 获取设置信息列表
     */
    fun getSettingData(): List<SettingItemBean>

    /**
     * 获取ADAS 报警状态，是否开启
     * @param checkedIndex 选中下标
     * @param itemList 开关列表
     * @return 是否开启
     */
    fun getADASSwitch(checkedIndex: Int, itemList: List<ItemOption>): Boolean

    /**
     * 获取ADAS子项开关状态
     * @param itemBean 具体设置项
     */
    fun getADASSwitchMap(itemBean: SettingItemBean): Map<String, Boolean>

    /**
     * ADAS警报开关
     * @param index 选中下标
     * @param callback 回调
     */
    fun onADASSwitch(itemBean: SettingItemBean, index: Int, callback: IProtocolCallBack)

    /**
     * ADAS子项开关操作
     * @param switchMap 开关列表
     * @param callback 回调
     */
    fun onADASSubListSwitch(
        itemBean: SettingItemBean,
        switchMap: Map<String, Boolean>,
        callback: IProtocolCallBack,
    )

    /**
     * 常规设置单个开关操作
     * @param checked 是否开启
     * @param callback 回调
     */
    fun onMenuChecked(itemBean: SettingItemBean, checked: Boolean, callback: IProtocolCallBack)

    /**
     * 常规设置单个弹框二级菜单操作
     * @param position 选中位置
     */
    fun onMenuSwitch(itemBean: SettingItemBean, position: Int, callback: IProtocolCallBack)

    /**
     * ADAS小开关弹框二级列表操作
     * @param itemValue 当前选择的二级菜单的value
     * @return value 要修改成的值
     */
    fun onMenuPopListOperate(itemBean: SettingItemBean, itemValue: String): String

    /**
     * 获取停车监控下的设置项是否可点击
     * @param cmd 选择项
     */
    fun checkOperateParkMenu(cmd: Int): Boolean

    // =============================设备管理===========================================

    /**
     * 开始或停止录像
     * @param recording 是否开始录像
     * @param callBack
     */
    fun toggleRecording(recording: Boolean, callBack: IProtocolCallBack)

    /**
     * 开启或关闭音频录制
     * @param recording 是否开启录音
     * @param callback 回调
     */
    fun toggleAudioRecording(recording: Boolean, callback: IProtocolCallBack)

    /**
     * 截图
     * @param callBack 回调
     */
    fun takeSnapshot(callBack: IProtocolCallBack)

    /**
     * 发送心跳包
     */
    fun sendBeatHeart()

    /**
     * 进入本地视频列表
     * @param callBack 回调
     */
    fun onEnterDeviceGallery(callBack: IProtocolCallBack)

    /**
     * 退出本地视频列表
     * @param callBack 回调
     */
    fun onExitDeviceGallery(callBack: IProtocolCallBack)

    /**
     * 设置车牌号
     * @param callBack 回调
     */
    fun setCarPlateNumber(carPlateNumber: String, callBack: IProtocolCallBack)

    /**
     * 获取菜单信息
     */
    fun getDeviceMenuInfo()

    /**
     * 退出设备录像功能
     */
    fun exitRecorder()

    /**
     * 是否支持手机镜像
     * @return 是否支持
     */
    fun getScreenMirrorSupport(): Boolean

    /**
     * 获取小开关项是否拦截使用
     * @param cmd 选择项
     * @return 是否拦截
     */
    fun getMenuItemListIntercept(cmd: Int?): Boolean

    /**
     * 获取SD卡信息
     * @param callBack 回调
     */
    fun getSDCardInfo(callBack: IProtocolCallBack)

    /**
     * 获取SD卡分区是否正常信息
     * @param callBack 回调
     */
    fun getSDCardStatus(callBack: IProtocolCallBack)

    /**
     * 格式化SD卡
     * @param callBack 回调
     */
    fun onFormatSDCard(callBack: IProtocolCallBack)

    /**
     * 获取WIFI信息
     * @param callBack 回调
     */
    fun getWifiInfo(callBack: IProtocolCallBack)

    /**
     * 修改WIFI名称
     * @param callBack 回调
     */
    fun onModifyWifiName(wifiName: String, callBack: IProtocolCallBack)

    /**
     * 修改WIFI密码
     * @param callBack 回调
     */
    fun onModifyWifiPass(wifiPass: String, callBack: IProtocolCallBack)

    /**
     * 恢复出厂设置
     * @param callBack 回调
     */
    fun onFactoryDataReset(callBack: IProtocolCallBack)

    // ==================分辨率相关=========================================

    /**
     * 获取可切换分辨率列表
     * @param callback 结果回调
     */
    fun getSwitchPipList(callback: IProtocolCallBack)

    /**
     * 获取当前分辨率
     * @param callBack 结果回调
     */
    fun getSwitchPipCheckedPosition(callBack: IProtocolCallBack)

    /**
     * 获取对应分辨率信息
     * @param pipMap 分辨率列表
     * @param selectPosition 下标
     */
    fun getPipResInfo(pipMap: Map<Int, String>, selectPosition: Int): DashCamParamBean

    /**
     * 切换分辨率
     * @param position 分辨率位置
     * @param callback 结果回调
     */
    fun switchPip(position: Int, callback: IProtocolCallBack)

    /**
     * 对设备信息数据解析
     */
    fun handDeviceNotify(data: String?): DashCamParamBean
}

/*
 * Suspend action that handles a chosen device entry while the phone is expected to be on that
 * device's Wi-Fi. It first requires the fragment's checkWifiName to accept the entry's serial. It
 * then asks RequestWifiDevProxy for the device's Wi-Fi info and runs deviceFragmentMainUpdate on
 * the main thread before branching on the result. A reply with the same serial and exist equal to
 * 0 routes to the Wi-Fi page through an ISkill from ARouter. Any other exist value opens
 * FourGAndWifiActivity. A null reply starts a Wi-Fi connection attempt instead.
 */
package cn.com.jalnenor.module_index.fragment

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.com.jalnenor.module_index.ISkill
import cn.com.jalnenor.module_index.WifiConnectTool
import cn.com.jalnenor.module_index.activity.FourGAndWifiActivity
import cn.com.jalnenor.module_index.commonTip
import cn.com.jalnenor.module_index.wifi.RequestWifiDevProxy
import com.alibaba.android.arouter.launcher.ARouter
import com.jalnenor.base.NetworkUtil
import com.jalnenor.logmanager.util.SimpleConfigDDD
import com.jalnenor.repository.entity.DeviceListItemEntity
import com.jalnenor.util.LogHelper
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeviceFragmentWifiCheck (
    private val entity: DeviceListItemEntity,
    private val fragment: DeviceFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LogHelper.d("it.sn = ${entity.deviceSn}")
        // A failed check shows the connect-Wi-Fi tip and returns before any device request is
        // made.
        if (!fragment.checkWifiName(entity.deviceSn!!)) {
            fragment.activity!!.commonTip(
                fragment.getString(cn.com.jalnenor.common_res.R.string.connect_wifi_tip)
            )
            LogHelper.d("wifi 名不匹配")
            return
        }
        LogHelper.d("it.deviceModel = ${entity.deviceModel}")
        // The result may be null, and that case skips the serial comparison and goes to the
        // connection attempt at the end.
        val monet = RequestWifiDevProxy(entity.deviceModel!!).getWifiDevInfo()
        LogHelper.d("xxxmonet = $monet")
        // The main-thread update runs whether or not info came back, and before any tip or
        // navigation.
        withContext(Dispatchers.Main) {
            deviceFragmentMainUpdate(fragment)
        }
        if (monet != null){
            LogHelper.d("wifiDevInfo = ${monet.toString()}")
            // A reply whose serial differs from the entry is treated like a Wi-Fi name mismatch
            // and gets the same tip.
            if (monet.deviceSn != entity.deviceSn){
                fragment.activity!!.commonTip(
                    fragment.getString(cn.com.jalnenor.common_res.R.string.connect_wifi_tip)
                )
            }else{
                if (monet.exist == 0){
                    val iSkill = ARouter.getInstance().build("/mydata/ISkillImpl").navigation() as ISkill?
                    iSkill!!.gotoWifiPage()

                } else {
                    // open_link_num is set to 1 before FourGAndWifiActivity is opened.
                    SimpleConfigDDD.setParam(fragment.activity, "open_link_num", 1)
                    val context: Context = fragment.activity!!
                    val bundle = Bundle()
                    bundle.putString("dev_info", Gson().toJson(entity))
                    bundle.putString("dev_list", Gson().toJson(fragment.dataList))
                    val intent = Intent(context, FourGAndWifiActivity::class.java)
                    intent.putExtras(bundle)
                    if (context is Application) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                }
            }
        } else{
            // The connection attempt is given the current internet state and a callback that
            // reports back to the fragment.
            WifiConnectTool.connectToWifi(
                fragment.activity!!,
                fragment.binding.layoutMainIndexx,
                NetworkUtil.hasInternet(),
                deviceFragmentConnectCallback(fragment)
            )
        }
    }
}

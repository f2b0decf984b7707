package com.jalnenor.fourth.fragment

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.jalnenor.ota_tool.OtaModel
import cn.com.jalnenor.ota_tool.bi.NewVersionDetailAty
import com.jalnenor.common_base.fragment.BaseMVFragment
import com.jalnenor.common_constant.CommonController
import com.jalnenor.fourth.R
import com.jalnenor.fourth.activity.FindMyActivity
import com.jalnenor.fourth.activity.FourGAndWifiActivity
import com.jalnenor.fourth.adapter.DevAdapter
import com.jalnenor.fourth.databinding.FragmentDeviceBinding
import com.jalnenor.fourth.entity.CheckUpdateEntity
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.getAccountName
import com.jalnenor.fourth.getAppVersionName
import com.jalnenor.fourth.model.DeviceFragmentModel
import com.bumptech.glide.Glide
import com.google.gson.Gson
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.d0
import kotlinx.coroutines.launch
import unnamed.AdLoader
import unnamed.AdLoaderFactory
import unnamed.AdRenderer
import unnamed.DomesticAdRenderer
import unnamed.LogHelper
import unnamed.PreferenceUtil

/**
 * 设备列表
 */
class DeviceFragment : BaseMVFragment<FragmentDeviceBinding, DeviceFragmentModel>() {

    private var isNoDevBgShown = false
    private var pollCount = 0
    /**
     * Volatile so that a write made on one thread is seen by readers on another, such as
     * coroutines on Dispatchers.IO.
     */
    @Volatile
    private var isStopped = false
    private var adLoader: AdLoader? = null
    private var adHelper: AdRenderer? = null
    private var isWifi = false
    private var refreshJob: d0? = null

    private val logTag: String = DeviceFragment::class.java.simpleName

    private val dataList: MutableList<DeviceListItemEntity> = mutableListOf()
    val deviceList: MutableList<DeviceListItemEntity> = mutableListOf()
    private val handler by lazy { FragmentHandler(this) }
    /**
     * SupervisorJob lets one failing child fail without cancelling its siblings. This scope is not
     * bound to the fragment lifecycle.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var isLoading = false
    private val sharedViewModel: SharedViewModel by activityViewModels()
    private var currentSsid = ""
    /**
     * This is read once at construction. Unlike the live CommonController.mIsCarLife check before
     * startTokenReporting, it ignores any later change to the flag.
     */
    private val isCarLifeMode: Boolean = CommonController.mIsCarLife
    private val pendingSns: MutableList<String> = mutableListOf()

    /**
     * 使用弱引用 Handler 防止内存泄漏
     * 定时请求数据
     */
    private class FragmentHandler(fragment: DeviceFragment) : Handler(Looper.getMainLooper()) {
        // The weak reference keeps queued delayed messages from holding the fragment in memory.
        private val fragmentRef = WeakReference<DeviceFragment>(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()
            // Every handled message passes through this guard. Once the fragment is collected,
            // removing, detached or without an activity, no new message is sent, so the polling
            // chain ends by itself.
            if (fragment != null && !fragment.isRemoving && fragment.activity != null && !fragment.isDetached) {
                fragment.pollDeviceData()
                // 重新安排下一次消息
                sendEmptyMessageDelayed(fragment.pollMessageWhat, fragment.pollInterval)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        super.initView()
        adLoader = AdLoaderFactory.create(requireContext(), requireActivity())
        adHelper = DomesticAdRenderer()
        // 根据配置决定是否显示问候背景和通知图标
        if (CommonController.mIsShowGreetingBgIcon) {
            getBinding()?.c?.visibility = View.VISIBLE
        } else {
            getBinding()?.c?.visibility = View.GONE
        }
        if (CommonController.mIsShowDevNotificationIcon) {
            getBinding()?.h?.visibility = View.VISIBLE
        } else {
            getBinding()?.h?.visibility = View.GONE
        }

        animateBell()
        if (isDTLinkLicApp()) {
            hideImageViews()
        }

        // CarLife模式下不自动请求权限
        if (!isCarLifeMode) {
            LogHelper.logDebug("device page auto permission request enabled")
            checkHuaweiPermission()
        } else {
            LogHelper.logDebug("device page auto permission request skipped for CarLife")
        }

        // 所有品牌都需要请求通知权限
        checkNotificationPermission()

        if (CommonController.mIsCarLife) {
            startTokenReporting()
        }

        // 检查更新
        if (CommonController.mIsCheckUpdate) {
            val accountName = getAccountName()
            mViewModel.checkAppUpdate(
                CheckUpdateEntity(
                    getAppVersionName(),
                    if (accountName.isNullOrEmpty()) null else accountName,
                )
            )
        }

        sharedViewModel.deviceDataRefresh.observe(this) { isRefresh ->
            if (isRefresh) {
                Log.i(logTag, "requestDevData")
                requestDeviceData()
            }
        }

        mViewModel.deviceList.observe(this) {
            LogHelper.logDebug("")

            // 设备列表为空，展示空界面
            if (it.isEmpty()) {
                getBinding()?.d?.visibility = View.VISIBLE
                getBinding()?.o?.visibility = View.GONE

                // The background loads once per empty streak. The non-empty branch resets the
                // flag, so it reloads the next time the list becomes empty.
                if (!isNoDevBgShown) {
                    // The !! throws if the binding is null at this point.
                    Glide.with(this).load(R.mipmap.no_dev_bg_show).into(getBinding()?.j!!)
                    isNoDevBgShown = true
                }

                getBinding()?.g?.setImageResource(R.mipmap.add_device_icon_empty)
                getBinding()?.h?.setImageResource(R.mipmap.icon_dev_notification_empty)
                getBinding()?.c?.setBackgroundResource(R.mipmap.greetings_bg_empty)
                var colorWhiteId = R.color.fourth_white
                // These flags switch the text on the empty screen from white to black_333.
                if (CommonController.mIsCarLife
                    || CommonController.mIsLingDu
                    || CommonController.mIsKaCam
                    || CommonController.mIsBOAT
                ) {
                    colorWhiteId = R.color.black_333
                }
                getBinding()?.m?.setTextColor(resources.getColor(colorWhiteId, null))
                // postValue delivers on the main thread later. If it is posted again before
                // dispatch, only the last value is delivered.
                sharedViewModel.deviceListEmpty.postValue(true)
            } else {
                isNoDevBgShown = false
                // 设备列表非空，展示设备列表
                getBinding()?.d?.visibility = View.GONE
                getBinding()?.o?.visibility = View.VISIBLE
                getBinding()?.g?.setImageResource(R.mipmap.add_device_icon)
                getBinding()?.h?.setImageResource(R.mipmap.icon_dev_notification)
                getBinding()?.c?.setBackgroundResource(R.mipmap.greetings_bg)
                getBinding()?.m?.setTextColor(resources.getColor(R.color.black_333, null))
                sharedViewModel.deviceListEmpty.postValue(false)
            }

            // 先按deviceSn去重，再同步dataList
            val newList: MutableList<DeviceListItemEntity> = ArrayList()
            // distinctBy keeps the first item for each deviceSn. For example, sns [1, 2, 1] give
            // [1, 2]. All items with a null sn collapse into one.
            val uniqueList = it.distinctBy { item -> item.deviceSn }
            newList.addAll(uniqueList)
            // dataList is refilled in place rather than reassigned, because this instance was
            // handed to DevAdapter.
            dataList.clear()
            dataList.addAll(uniqueList)
            getAdapter().updateData(newList)
            onDeviceListUpdated(newList)

            Glide.with(this).load(R.mipmap.robot).into(getBinding()?.l!!)
        }

        setupAdObserver()
        startTokenUpdate()
        bindRobotMessage()

        getBinding()?.q?.layoutManager = LinearLayoutManager(activity)
        LogHelper.logDebug("dataList.size = ${dataList.size}")
        setAdapter(DevAdapter(dataList, { item ->
            onItemClick(item)
        }, { item ->
            LogHelper.logDebug("it.deviceNetworkingType:" + item.deviceNetworkingType)
            LogHelper.logDebug("connect stalker:" + item.deviceSn)
            // Type 0 connects directly, type 1 opens FourGAndWifiActivity, and types 2 to 4
            // connect over Wi-Fi behind the progress dialog. Any other value does nothing.
            when (item.deviceNetworkingType) {
                0 -> {
                    lifecycleScope.launch {
                        connectDevice(item)
                    }
                }
                1 -> {
                    PreferenceUtil.put(getActivity(), "open_link_num", 1)
                    val activity: Context? = getActivity()
                    if (activity != null) {
                        val bundle = Bundle().apply {
                            // 设备信息
                            putString("dev_info", Gson().toJson(item))
                            // 设备列表
                            putString("dev_list", Gson().toJson(deviceList))
                        }
                        val intent = Intent(activity, FourGAndWifiActivity::class.java)
                        intent.putExtras(bundle)
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (activity is Application) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        activity.startActivity(intent)
                    }
                }
                2, 3, 4 -> {
                    Log.i(logTag, "301 click item")
                    progressDialog?.show()
                    lifecycleScope.launch {
                        connectWifiDevice(item)
                    }
                }
            }
        }, { item ->
            if (item.deviceNetworkingType != 0) {
                val intent = Intent(context, NewVersionDetailAty::class.java)
                // The first matching branch wins. The DtLinc flag and the package-name checks come
                // before the LingDu and ProViewCam flags, and LINDUCARLIFE is the fallback.
                val appType: Int = when {
                    CommonController.mIsDtLinc -> OtaModel.AppType.DTLINC.id
                    context?.packageName == "com.directed.dtlinc" -> OtaModel.AppType.DTLINC.id
                    context?.packageName == "cn.com.jalnenor.azdome" -> OtaModel.AppType.AZDOME.id
                    context?.packageName == "com.jzones.dashcam.global" -> OtaModel.AppType.JZONES.id
                    CommonController.mIsLingDu -> OtaModel.AppType.LINGDU.id
                    CommonController.mIsProViewCam -> OtaModel.AppType.PROVIEWCAM.id
                    else -> OtaModel.AppType.LINDUCARLIFE.id
                }
                // This sn is what the sn observer later unbinds. The card removed is the last one
                // opened here, not the value that observer receives.
                currentSsid = item.deviceSn.toString()
                intent.putExtra("AppType", appType)
                intent.putExtra("protocolType", item.protocol)
                intent.putExtra("userAccount", getAccountName())
                isWifi = item.mIsLocalAddDevice
                intent.putExtra("isWifi", isWifi)
                // The SSID falls back to wifiPrefix, then deviceModel.
                intent.putExtra("deviceWifiSSID", item.wifiSSID ?: item.wifiPrefix ?: item.deviceModel)
                startActivity(intent)
            }
        }, { item ->
            //查找
            val activity: Context? = getActivity()
            if (activity != null) {
                val intent = Intent(activity, FindMyActivity::class.java)
                if (activity is Application) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                activity.startActivity(intent)
            }
        }))

        getBinding()?.q?.adapter = getAdapter()
        getBinding()?.p?.run {
            setOnRefreshListener { onRefreshRequested() }
        }

        mViewModel.deviceListData.observe(this) {
            println("retrofit deviceList监听返回 ${it?.size.toString()}")
            Log.i("bieji", " 610 it:${it}")
            if (it != null) {
                Log.i("bieji", " 610 it:${it.size}")
                pendingSns.clear()
                // Items without a deviceSn are dropped. The list is replaced wholesale before
                // requestUnreadCount reads it.
                pendingSns.addAll(it.mapNotNull { item -> item.deviceSn })
                println("retrofit deviceList监听返回 请求未读数量 ${pendingSns.size.toString()}")
                requestUnreadCount()
            }
            // This runs even when the value is null, so syncDeviceList has to accept null.
            lifecycleScope.launch(Dispatchers.IO) {
                syncDeviceList(it)
            }
        }

        mViewModel.sn.observe(this) {
            Log.e(logTag, "unbindDevice : $it")
            println("retrofit 调用4g解绑接口返回后删除本地数据库卡片${currentSsid}")
            unbindDevice(currentSsid)
        }

        mViewModel.em.observe(this) {
            // Only code 100777 stops the refreshing state on p. Other codes leave it as it is.
            if (it == 100777) {
                getBinding()?.p?.setRefreshing(false)
            }
        }
    }

}

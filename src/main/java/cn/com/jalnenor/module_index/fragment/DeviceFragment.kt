/*
 * Shows the user's devices as a two-column grid, swapping an empty-state container for the grid as
 * the view model's list changes. While the fragment is resumed, a coroutine asks the view model
 * for the device list about every 5.3 seconds if a token is stored. A network callback, plus one
 * delayed check, writes each listed device's online status to the database. Tapping a card
 * branches on deviceNetworkingType: types 0 and 2–4 start suspend tasks, and type 1 opens
 * FourGAndWifiActivity with JSON extras. setListener registers a broadcast receiver and a
 * connect-process listener on the shared BleWifiUtil, and onDestroy removes both, so setListener
 * must run first.
 */
package cn.com.jalnenor.module_index.fragment

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.jalnenor.common_res.R
import cn.com.jalnenor.module_index.NetWorkUtil
import cn.com.jalnenor.module_index.activity.AddDeviceActivity
import cn.com.jalnenor.module_index.activity.FourGAndWifiActivity
import cn.com.jalnenor.module_index.adapter.DevAdapter
import cn.com.jalnenor.module_index.databinding.FragmentDeviceBinding
import cn.com.jalnenor.module_index.isBleModuelEnable
import cn.com.jalnenor.module_index.isNotificationEnabled
import cn.com.jalnenor.module_index.model.DeviceFragmentModel
import cn.com.jalnenor.module_index.onClick
import cn.com.jalnenor.module_index.setChannels
import cn.com.jalnenor.ui.xpopup.XPopup
import com.alibaba.android.arouter.launcher.ARouter
import com.jalnenor.base.NetworkUtil
import com.jalnenor.base.base.BaseMVFragment
import com.jalnenor.base.base.ContextProvider
import com.jalnenor.logmanager.util.SimpleConfigDDD
import com.jalnenor.repository.dao.DatabaseSingleton
import com.jalnenor.repository.entity.DeviceListItemEntity
import com.jalnenor.repository.entity.Monet
import com.jalnenor.util.LogHelper
import com.jalnenor.util.SpUtil
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.ld.ble_wifi_util.BleWifiUtil
import com.ld.ble_wifi_util.utils.ConnectProcessListener
import com.selrivia.widget.TipPopup
import com.selrivia.widget.TipPopupWithoutCancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Job

/**
 * 设备页面
 */
class DeviceFragment : BaseMVFragment<FragmentDeviceBinding, DeviceFragmentModel>() {


    /**
     * Built in initView. netWorkChangeInvoke reads adapter.list, so that method can only run after
     * initView has assigned this.
     */
    lateinit var adapter: DevAdapter
    /**
     * Holds the polling loop started in onResume. Each resume replaces it, and both onPause and
     * onStop cancel it.
     */
    var job: Job? = null

    var mIsCarNameChange = false


    private val TAG = "DeviceFragment"


    /**
     * The same list object is handed to DevAdapter when it is built, and it is serialised as
     * dev_list when a type-1 card is opened.
     */
    var dataList = mutableListOf<DeviceListItemEntity>()


    /**
     * Built on first use from the host activity, so the first access must happen while the
     * fragment is attached, or activity!! throws.
     */
    val deviceDao by lazy {
        DatabaseSingleton.getDatabase(activity!!).deviceListDao()
    }


    override fun onPause() {
        super.onPause()
        LogHelper.d("guide guide onPause")
        // Stops polling and clears the network callback, so neither runs while the fragment is not
        // in the foreground.
        job?.cancel()
        NetworkUtil.setNetworkChangedCallBack(null)
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateTrigger()
        LogHelper.d("guide guide onResume")
        // A new loop starts on each resume. The first request comes 300 ms in, and later requests
        // follow every 5000 + 300 = 5300 ms until the job is cancelled. A blank token skips the
        // request but keeps the loop alive.
        job = lifecycleScope.launch {
            delay(300)
            while (true) {
                val token = SpUtil.decodeString("token")!!
                if (!token.isBlank()) {

                    viewModel.getDeviceList_2()

                } else {
                    LogHelper.d("********************************** no token **********************************")
                }
                delay(5000)
                delay(300)
            }
        }

        // Set again on every resume because onPause clears it.
        NetworkUtil.setNetworkChangedCallBack { isConnected ->
            LogHelper.d("networkChangedCallBack = $isConnected")
            netWorkChangeInvoke(isConnected)
        }

        // One check 600 ms after resume, on a background dispatcher, sets device statuses from the
        // current connection without waiting for a change event.
        lifecycleScope.launch(Dispatchers.Default) {
            delay(600)
            netWorkChangeInvoke(NetworkUtil.hasInternet())
        }


    }

    override fun onStart() {
        super.onStart()
        LogHelper.d("guide guide onStart")
    }

    override fun onStop() {
        super.onStop()
        LogHelper.d("guide guide onStop")
        // Cancelling a job that onPause already cancelled has no further effect.
        job?.cancel()
    }


    /**
     * Starts as true, so uploadRegisterId returns at once until this is set to false. A response
     * code of 200 sets it back to true.
     */
    var registerIdUploadTag = true

    /**
     * When the flag is false, waits 3 seconds and then calls uploadRegisterIdA. Any code other
     * than 200 leads to another 3-second wait and a retry. The first 200 ends the loop and makes
     * later calls return immediately.
     */
    suspend fun uploadRegisterId() {
        withContext(Dispatchers.Default) {
                if(registerIdUploadTag) {
                    return@withContext
                } else {
                    delay(3000)
                    while (true) {
                        val it = async {
                            uploadRegisterIdA()
                        }
                        LogHelper.d("onRegister a = ${it.await().code}")
                        // Awaiting the same Deferred a second time returns the stored result and
                        // does not repeat the upload.
                        val code = it.await().code
                        code.let {
                            if (code == 200) {
                                registerIdUploadTag = true
                            }
                            LogHelper.d("code stalk:$code")
                            if (registerIdUploadTag) {
                                return@let
                            }else {
                                delay(3000)
                            }
                        }
                        if (registerIdUploadTag == true) break
                    }
                }
        }
    }

    override fun initView() {
        super.initView()
        // Runs on every emission, including an empty list: it toggles which container is visible
        // and then replaces the adapter's items.
        viewModel.list.observe(this) {
            LogHelper.d("")
            if (it.isEmpty()) {
                binding.clNoDevice.visibility = View.VISIBLE
                binding.llGotDevice.visibility = View.GONE
            } else {
                binding.clNoDevice.visibility = View.GONE
                binding.llGotDevice.visibility = View.VISIBLE
            }
            adapter.setList(it)
        }


        // Read once while the view is built, so initViewTask never sees a token that changes
        // later.
        val token = SpUtil.decodeString("token")!!

        lifecycleScope.launch {
            initViewTask(token)
        }


        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .init()

        binding.recyclerView.layoutManager = GridLayoutManager(activity, 2)

        LogHelper.d("dataList.size = ${dataList.size}")
        // The first lambda handles a card's unbind action by asking for confirmation. The second
        // handles a tap according to the device's networking type.
        adapter = DevAdapter(
            dataList,
            {
                unbindDev(it)
            }, {
                LogHelper.d("it.deviceNetworkingType:${it.deviceNetworkingType}")
                LogHelper.d("connect stalker:${it.deviceSn}")
                // Types outside 0–4 fall through this when and do nothing.
                when (it.deviceNetworkingType) {
                    0 -> {
                        lifecycleScope.launch {
                            initView4ZeroTask(it)
                        }
                    }
                    1 -> {
                        // Stores 1 under open_link_num before the type-1 screen opens.
                        SimpleConfigDDD.setParam(activity, "open_link_num", 1)

                        val context: Context = activity!!
                        val bundle = Bundle()
                        // The tapped device goes under dev_info and the whole current list under
                        // dev_list, both as Gson JSON, so the receiving screen must parse the same
                        // field names.
                        var param = Gson().toJson(it)
                        bundle.putString("dev_info", param)
                        param = Gson().toJson(dataList)
                        bundle.putString("dev_list", param)
                        context.startActivity(Intent(context, FourGAndWifiActivity::class.java).apply {
                            putExtras(bundle)
                            if (context is Application) {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        })
                    }
                    2, 3, 4-> {
                        // The progress dialog, if one exists, is shown before the task for types 2
                        // to 4 is launched.
                        progressDialog?.show()
                        lifecycleScope.launch {
                            initView4Task(it)
                        }
                    }
                }
            })
        binding.recyclerView.adapter = adapter

        // Pulling to refresh only hides the spinner at once. New data comes from the polling loop
        // started in onResume.
        binding.pullRefreshLayout.setOnRefreshListener {
            binding.pullRefreshLayout.isRefreshing = false
        }
        // Each server list that arrives starts its own coroutine on Dispatchers.Default, so
        // processing of consecutive emissions is not serialised.
        viewModel.deviceList.observe(this) {
            lifecycleScope.launch(Dispatchers.Default) {
                processDeviceList(it)
            }
        }
    }

    override fun initData() {
        super.initData()


        // At start, marks devices as offline when there is no internet. When there is, it only
        // logs.
        lifecycleScope.launch {
            if (!NetworkUtil.hasInternet()) {
                LogHelper.d("NetworkUtil.hasInternet(): false")
                netWorkChangeInvoke(false)
            } else {
                LogHelper.d("NetworkUtil.hasInternet(): true")
            }
        }

        LogHelper.d("isNotificationEnabled = ${activity!!.isNotificationEnabled()}")
        // If notifications are off, the user is asked through a tip first. Channels are set up at
        // once only when notifications are already enabled.
        if (!activity!!.isNotificationEnabled()) {
            showTip()
        } else {
            activity!!.setChannels()
        }
    }

    fun showTip() {
        val popup = TipPopup(
            activity!!,
            getString(R.string.delete_tip_title),
            getString(R.string.notice_tip)
        ) {
            openNotification()
        }
        XPopup.Builder(activity).asCustom(popup).show()
    }

    fun openNotification() {
        // A denial is only logged. Channels are created only when every requested permission comes
        // back granted.
        XXPermissions.with(activity!!).permission(Permission.POST_NOTIFICATIONS)
            .request { permissions, allGranted ->
                if (!allGranted) {
                    LogHelper.d("*** allGranted ***")
                } else {
                    activity!!.setChannels()
                }
            }
    }

    /**
     * Handles two in-app actions: the scan action starts the BLE permission-and-scan flow, and the
     * stop action calls removeSth on the shared BleWifiUtil.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogHelper.d("Broadcast received!")
            when (intent?.action) {
                "com.cn.ld.scan.ble" -> {
                    startBleScan()
                }

                "com.cn.ld.stop.ble" -> {
                    val bleUtil = BleWifiUtil.getBleWifiUtil(ContextProvider.context as Application)
                    bleUtil.removeSth()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in setListener. It assumes setListener ran earlier in this
        // fragment's life.
        ContextProvider.context.unregisterReceiver(receiver)
        // Clears the listener set in setListener so the shared instance no longer refers to this fragment.
        BleWifiUtil.getBleWifiUtil(ContextProvider.context as Application).setConnectProcessListener(null)
    }

    override fun setListener() {
        super.setListener()
        val intentFilter = IntentFilter().apply {
            addAction("com.cn.ld.scan.ble")
            addAction("com.cn.ld.stop.ble")
        }
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the app.
        ContextProvider.context.registerReceiver(
            receiver,
            intentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )

        binding.btnAddDevice.onClick {
            val context: Context = activity!!
            context.startActivity(Intent(context, AddDeviceActivity::class.java).apply {
                if (context is Application) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            })
        }
        // Opens AddDeviceActivity in the same way as btnAddDevice, so both add buttons lead to the
        // same screen.
        binding.ivAddDevice.setOnClickListener {
            val context: Context = activity!!
            context.startActivity(Intent(context, AddDeviceActivity::class.java).apply {
                if (context is Application) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            })
        }

        // The listener is set on the shared instance. connectWifiSuccess is the callback that
        // starts further work, and the others log.
        BleWifiUtil.getBleWifiUtil(ContextProvider.context as Application).setConnectProcessListener(object :
            ConnectProcessListener {
            override fun connectBleFail() {
                LogHelper.d("ConnectProcessListener stalk connectBleFail")
            }

            override fun connectBleSuccess() {
                LogHelper.d("ConnectProcessListener stalk connectBleSuccess")

            }

            override fun startConnectBle() {
                LogHelper.d("ConnectProcessListener stalk startConnectBle")
                activity!!.runOnUiThread {  }
            }

            override fun startConnectWifi() {
                LogHelper.d("ConnectProcessListener stalk startConnectWifi")
                activity
            }

            override fun connectWifiFail() {
                LogHelper.d("ConnectProcessListener stalk connectWifiFail")
            }

            override fun connectWifiSuccess() {
                LogHelper.d("ConnectProcessListener stalk connectWifiSuccess")
                // Builds a Monet whose fourth and sixth arguments are both the current Wi-Fi name,
                // with the rest 0 or empty. It then runs connectWifiSuccessTask on the main thread
                // through lifecycleScope.
                val monet = Monet(
                    0,
                    "",
                    "",
                    NetWorkUtil.getWifiName(activity),
                    "",
                    NetWorkUtil.getWifiName(activity),
                    "",
                    ""
                )
                lifecycleScope.launch {
                    connectWifiSuccessTask(monet)
                }
            }

            override fun startBleScan() {
                LogHelper.d("ConnectProcessListener stalk startBleScan")
            }

        })


    }

    /**
     * Confirming passes the activity and the requested permission names to showPopTask. Tapping
     * outside dismisses the popup, and dragging is disabled.
     */
    fun showPop(permissions: List<String>) {
        val popup = activity?.let {
            TipPopupWithoutCancel(
                it,
                getString(R.string.dialog_title),
                getString(R.string.location_permission_tip)
            ) {
                showPopTask(
                    it,
                    permissions
                )
            }
        }
        XPopup.Builder(activity).dismissOnTouchOutside(true).enableDrag(false).asCustom(popup)
            .show()
    }

    /**
     * Cannot be dismissed by tapping outside. Confirming navigates to /app/login through ARouter
     * and finishes the host, so requireContext must be an Activity.
     */
    fun loginTipPop() {
        val popup = TipPopupWithoutCancel(
            requireContext(),
            getString(R.string.dialog_title),
            getString(R.string.dialog_token_expired)
        ) {
            ARouter.getInstance().build("/app/login").navigation()
            (requireContext() as Activity).finish()
        }
        XPopup.Builder(requireContext()).dismissOnTouchOutside(false).enableDrag(false)
            .asCustom(
                popup
            ).show()
    }

    override fun initViewObservable() {
        super.initViewObservable()

    }

    /**
     * The unbind task runs only after confirmation, inside a MainScope coroutine on
     * Dispatchers.Default. That coroutine is not tied to this fragment's lifecycle, so it keeps
     * going after the fragment is destroyed.
     */
    private fun unbindDev(device: DeviceListItemEntity) {
        val popup = TipPopup(
            activity!!,
            getString(R.string.dialog_title),
            getString(R.string.unbind_dev_tip)
        ) {
            MainScope().launch(Dispatchers.Default) {
                unbindDevTask(device)
            }
        }
        XPopup.Builder(activity).dismissOnTouchOutside(true).enableDrag(false).asCustom(popup)
            .show()
    }


    /**
     * Looks the device up by serial under two keys: domainIndex (default 1000) followed by f_acc,
     * and domainIndex alone. For example, index 1000 with f_acc "abc" gives "1000abc" and "1000".
     */
    suspend fun checkWifiName(sn: String): Boolean {
        return withContext(Dispatchers.IO) {

            var wifiPrefix: String?
            var existFlag: Int

            val device = deviceDao.getDeviceByDeviceSn(
                sn,
                listOf(
                    SpUtil.decodeIntWithDefault("domainIndex", 1000)
                        .toString() + SpUtil.decodeString("f_acc"),
                    SpUtil.decodeIntWithDefault("domainIndex", 1000)
                        .toString()
                )
            )
            wifiPrefix = device.wifiPrefix
            existFlag = device.exist
            LogHelper.d("xxx wifiName = ${NetWorkUtil.getWifiName(activity)}")
            // With no prefix the result is false, and an SSID that starts with the prefix gives
            // true. Otherwise the stored exist flag decides, and only 1 counts: prefix "Cam_" with
            // SSID "Cam_12" gives true, while SSID "Home" returns exist == 1.
            if (wifiPrefix == null) {
                LogHelper.d("wifiPrefix == null")
                false
            } else {
                if (NetWorkUtil.getWifiName(activity).startsWith(wifiPrefix)) {
                    LogHelper.d("wifi 名匹配")
                    true
                } else {
                    existFlag == 1
                }
            }
        }
    }

    fun netWorkChangeInvoke(isConnected: Boolean) {
        LogHelper.d("xxx netWorkChange isConnected = $isConnected")
        LogHelper.d("xxx netWorkChange dataList = ${dataList.size}")
        // The SSID is read once and used for every device in this pass.
        val currWifiSSid = NetWorkUtil.getWifiName(activity)
        // Does nothing while the adapter has no items, so calls made before any data arrives
        // change nothing.
        if (adapter.list?.isNotEmpty() == true) {


            adapter.list.forEach {
                LogHelper.d("xxx netWorkChange currWifiSSid = $currWifiSSid")
                LogHelper.d("xxx netWorkChange currWifiSSid  it= $it")
                // For types other than 0 and 1, a device whose wifiSSID is "Dev" is set to 1 while
                // the phone is on "Dev_5G", and an empty wifiSSID always gives 1. Types 0 and 1
                // are written only when the token is blank, and then always as 0.
                if (!(it.deviceNetworkingType == 0 || it.deviceNetworkingType == 1)) {
                    lifecycleScope.launch(Dispatchers.Default) {
                        // Online when the current SSID starts with the device's SSID
                        deviceDao.updateStatus(
                            it.deviceSn!!,
                            if (currWifiSSid.startsWith(it.wifiSSID!!)) 1 else 0
                        )
                    }
                } else {
                    val token = SpUtil.decodeString("token")!!
                    if (token.isBlank()) {
                        lifecycleScope.launch(Dispatchers.Default) {
                            deviceDao.updateStatus(it.deviceSn!!, 0)
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for location, nearby Wi-Fi and Bluetooth scan and connect in one request. onGranted
     * starts a delayed BLE scan without checking the all flag, and a denial is ignored.
     */
    private fun requestPermissionsForBle() {
        XXPermissions.with(this).apply {
            permission(Permission.ACCESS_FINE_LOCATION)
            permission(Permission.ACCESS_COARSE_LOCATION)
            permission(Permission.NEARBY_WIFI_DEVICES)
            permission(Permission.BLUETOOTH_SCAN)
            permission(Permission.BLUETOOTH_CONNECT)
        }.request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                val bleUtil = BleWifiUtil.getBleWifiUtil(ContextProvider.context as Application)
                bleUtil.delayScanBle(activity)
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
            }
        })
    }

    /**
     * Switches to the main thread before running addCardTask, so callers on any dispatcher can use
     * it.
     */
    suspend fun addCard(monet: Monet) {
        withContext(Dispatchers.Main) {
            addCardTask(monet)
        }
    }

    /**
     * Like addCard, moves to the main thread before running tailCallTask.
     */
    suspend fun tailCall() {
        withContext(Dispatchers.Main) {
            tailCallTask()
        }
    }


    /**
     * Reached from the scan broadcast. When isBleModuelEnable returns false it returns without
     * asking for permissions or scanning.
     */
    fun startBleScan() {
        LogHelper.d("startBleScan xxx")
        //判断蓝牙是否开启
        if (isBleModuelEnable()) {
            requestPermissionsForBle()
        }
    }
}

/*
 * A device screen that offers two ways forward: set the device up over Wi-Fi, or open its home
 * page through the 4G/cloud path. initData decodes the device and the device list from JSON intent
 * extras, registers a receiver for a no-network broadcast, and polls the current Wi-Fi name every
 * two seconds to update a hint. setListener wires both buttons and a receiver for the Wi-Fi
 * guide's finish action; the Wi-Fi connect callbacks and the guide-finish poll open the Wi-Fi page
 * through ARouter. Binding goes through the view model, whose bindRes observer marks the device
 * bound, updates the local database and opens DevHomePageActivity.
 */
package cn.com.jalnenor.module_index.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import cn.com.jalnenor.common_res.R
import cn.com.jalnenor.module_index.ISkill
import cn.com.jalnenor.module_index.NetWorkUtil
import cn.com.jalnenor.module_index.WifiConnectTool
import cn.com.jalnenor.module_index.commonTip
import cn.com.jalnenor.module_index.databinding.ActivityFourGAndWifiBinding
import cn.com.jalnenor.module_index.getBigPicDir
import cn.com.jalnenor.module_index.getDevTypesList
import cn.com.jalnenor.module_index.isWlanEnabled
import cn.com.jalnenor.module_index.model.FourGAndWifiModel
import cn.com.jalnenor.module_index.noNetWorkTip
import cn.com.jalnenor.module_index.onClick
import cn.com.jalnenor.ui.xpopup.XPopup
import com.alibaba.android.arouter.launcher.ARouter
import com.jalnenor.base.NetworkUtil
import com.jalnenor.base.base.BaseMVActivity
import com.jalnenor.base.base.ContextProvider
import com.jalnenor.base.title.PageHeadx
import com.jalnenor.logmanager.guide.WifiGuideAty
import com.jalnenor.logmanager.util.SimpleConfigDDD
import com.jalnenor.repository.dao.DatabaseSingleton
import com.jalnenor.repository.entity.DeviceListItemEntity
import com.jalnenor.util.LogHelper
import com.jalnenor.util.SpUtil
import com.jalnenor.util.toastStr
import com.bumptech.glide.Glide
import com.fingerth.supdialogutils.SYSDiaLogUtils
import com.google.gson.Gson
import com.selrivia.widget.TipPopupWithoutCancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FourGAndWifiActivity:BaseMVActivity<ActivityFourGAndWifiBinding, FourGAndWifiModel>() {
    /**
     * Stays null until initData decodes it; most handlers dereference it with !!, so they depend
     * on initData having run first.
     */
    var device: DeviceListItemEntity? = null
    /**
     * The full device list, forwarded as JSON to DevHomePageActivity together with the current
     * device.
     */
    var dataList:MutableList<DeviceListItemEntity> = mutableListOf()
    /**
     * Created once in setListener, registered through WifiGuideAty, and unregistered in onDestroy.
     */
    private var mReceiver: BroadcastReceiver? = null
    //界面-变量
    private var mNewCarName: String? = null

    //注册一个调用界面的回调方法
    val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {
        result-> //在result.resultCode属性中获取执行结果码
        //在result.data属性中获取跳转界面（子界面）返回的数据
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            //从子界面回来之后，改变上面选中的数据
            mNewCarName = data?.getStringExtra("car_name").toString()
            // Because toString() is applied to a nullable value, a missing car_name extra becomes
            // the text "null" and is stored as the car name.
            device?.carName=mNewCarName
            Log.i("bieji", "mNewCarName:" + mNewCarName)
        } else {
            // A cancelled or non-OK result clears mNewCarName but leaves device.carName unchanged.
            mNewCarName = ""
        }
    }

    override fun initView() {
        super.initView()
        // The detail icon opens DevInfoActivity with the device as JSON; its result comes back
        // through launcher.
        pageHead.setRightIconResource(R.mipmap.dev_detailx)
            .setOnClickListener {
                LogHelper.d("device:${device}")
                val intent = Intent(this@FourGAndWifiActivity, cn.com.jalnenor.module_index.activity.DevInfoActivity::class.java)
                val bundle = Bundle()
                val devInfo = Gson().toJson(device)
                bundle.putString("dev_info", devInfo)
                bundle.putBoolean("isSingle", false)
                // Throws if device is null. A null, empty or blank bindTime means the
                // device is not bound yet, which is the same test used for the 4G button.
                bundle.putBoolean("isWifi", device!!.bindTime.isNullOrBlank())
                intent.putExtras(bundle)
                launcher.launch(intent)
            }
        pageHead.setBackClick(object : PageHeadx.IBack {
            override fun onPressBack() {
                LogHelper.d("onPressBack()")
                // Stores open_link_num = 1 before closing when the header's back control is used.
                SimpleConfigDDD.setParam(this@FourGAndWifiActivity,"open_link_num",1)
                finish()
            }
        })
    }

    override fun initData() {
        super.initData()
        val devInfo = intent.getStringExtra("dev_info")
        LogHelper.e("xxxdevInfo = $devInfo")
        // Gson returns null for a missing extra; the picture path below then needs both device and
        // deviceModel to be non-null.
        device = Gson().fromJson<DeviceListItemEntity>(devInfo, DeviceListItemEntity::class.java)
        val devdataListString = intent.getStringExtra("dev_list")
        LogHelper.e("xxxdevdataListString = $devdataListString")
        // dev_list is read as a JSON array of devices.
        val tp = Gson().fromJson(devdataListString, Array<DeviceListItemEntity>::class.java)
        dataList = tp.toMutableList()
        binding.tvModel.text =device?.deviceModel ?: ""
        val picPath = getBigPicDir(this@FourGAndWifiActivity,device!!.deviceModel!!)
        LogHelper.d("xxx picPath = $picPath")
        // While loading, and if the path fails, the default large device image is shown.
        Glide.with(this@FourGAndWifiActivity)
            .load(picPath)
            .placeholder(R.mipmap.dev_default_big) // 占位图片
            .error(R.mipmap.dev_default_big) // 错误路径图片
            .into(binding.ivDevIconBig)
        //监听配网的广播
        val filter = IntentFilter()
        filter.addAction("com.cn.ld.guide.nonet") // 根据需要添加多个Action
        // Registered on the application context as not exported, so other apps cannot send it;
        // onDestroy must unregister it on the same context.
        ContextProvider.context.registerReceiver(receiver, filter,Context.RECEIVER_NOT_EXPORTED)
        //实时更新wifi信息
        lifecycleScope.launch (Dispatchers.Default){
            // Runs on Default and switches to Main only for the view update; lifecycleScope
            // cancels the loop when the activity is destroyed.
            while (isActive){
                withContext(Dispatchers.Main){
                    LogHelper.d("xxx wifi name = ${NetWorkUtil.getWifiName(this@FourGAndWifiActivity)}")
                    // A blank prefix is excluded, but a null prefix passes the first test (null !=
                    // true) and is then compared against the literal "xxx". For example, prefix
                    // "DEV_" with the current Wi-Fi name "DEV_1234" shows the connected text.
                    if(getDevTypesList().filter {
                            it.wifiPrefix?.isBlank() != true &&
                            NetWorkUtil.getWifiName(this@FourGAndWifiActivity).startsWith(it.wifiPrefix?:"xxx")
                        }.isNotEmpty()){
                        binding.tvWifiTip.text = getString(R.string.connected_dev_wifi)
                    }else{
                        binding.tvWifiTip.text = getString(R.string.goto_wifi_page_tip)
                    }
                }
                delay(2000)
            }
        }
    }

    override fun setListener() {
        super.setListener()
        binding.llWifi.onClick(3000){
            lifecycleScope.launch {
                LogHelper.d("xxx clicked wifi button isWlanEnabled = ${isWlanEnabled(this@FourGAndWifiActivity)}")
                // Wi-Fi must be switched on; otherwise only a tip is shown and no dialog opens.
                if(!isWlanEnabled(this@FourGAndWifiActivity)){
                    val msg = getString(R.string.connect_wifi_tip)
                    commonTip(this@FourGAndWifiActivity,msg)
                    return@launch
                }
                progressDialog?.show()
                LogHelper.d("xxx clicked wifi button")
               // The third argument is false here and true in the no-network receiver; the
               // callback starts tailCall in a new coroutine.
               WifiConnectTool.connectToWifi(this@FourGAndWifiActivity,binding.layoutMainIndexx,false){
                   LogHelper.d("tail stalker:")
                   lifecycleScope.launch{
                       tailCall()
                   }
               }
                progressDialog?.dismiss()
            }
        }
        binding.llFourG.onClick {
            lifecycleScope.launch {
                progressDialog?.show()
                LogHelper.d("xxx clicked 4g button")
                // The 4G path needs internet access and a stored login token. Each failed check
                // dismisses the dialog itself, because return@launch skips the dismiss at the end.
                if (!NetworkUtil.hasInternet()) {
                    noNetWorkTip(this@FourGAndWifiActivity)
                    progressDialog?.dismiss()
                    return@launch
                } else {
                    val token = SpUtil.decodeString("token")
                    if ((token?:"").isBlank()) {
                        loginTipPop()
                        progressDialog?.dismiss()
                        return@launch
                    }
                    if (!token.isNullOrBlank()) {
                            LogHelper.d("xxx dev = $device")
                            val bindTime = device?.bindTime?:""
                            // Only an empty or missing bindTime counts as unbound here, so a
                            // whitespace-only value is treated as bound, unlike the info button's
                            // test. Unbound devices are only bound at this point; the navigation
                            // happens later in the bindRes observer.
                            if(bindTime==""){
                                LogHelper.d("xxx未绑定")
                                viewModel.bindDevice(device!!.deviceSn!!, device!!.deviceModel!!)
                            }else{
                                val intent_1 = Intent(this@FourGAndWifiActivity, DevHomePageActivity::class.java)
                                val bundle:Bundle?=Bundle()
                                bundle!!.putString("dev_info",Gson().toJson(device))
                                bundle.putString("dev_list",Gson().toJson(dataList))
                                intent_1.putExtras(bundle)
                                startActivity(intent_1)
                            }
                    }
                }
                progressDialog?.dismiss()
            }
        }
        // The guard keeps a single receiver instance even if setListener runs again.
        if(mReceiver == null){
            mReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // After the guide finishes, the current Wi-Fi name is checked once per second
                    // for six rounds (i from 0 to 5, about six seconds).
                    if ("WIFI_ACTIVITY_FINISH" == intent.action) {
                        LogHelper.d("WIFI_GUIDE_ATY")
                        lifecycleScope.launch(Dispatchers.Default) {
                            withContext(Dispatchers.Main){ progressDialog?.show() }
                            for (i in 0..5){
                                delay(1000)
                                LogHelper.d("wifi name = ${NetWorkUtil.getWifiName(this@FourGAndWifiActivity)}")
                                getDevTypesList().forEach {
                                    // Skips device types with networking type 0 or a null or blank
                                    // prefix. The first prefix match dismisses the dialog, opens
                                    // the Wi-Fi page and ends the whole coroutine through
                                    // return@launch.
                                    if(it.deviceNetworkingType==0)return@forEach
                                    if(it.wifiPrefix==null)return@forEach
                                    if(it.wifiPrefix!!.isBlank())return@forEach
                                    if(NetWorkUtil.getWifiName(this@FourGAndWifiActivity).startsWith(it.wifiPrefix!!)){
                                        withContext(Dispatchers.Main){ progressDialog?.dismiss() }
                                        val iSkill = ARouter.getInstance().build("/mydata/ISkillImpl").navigation() as ISkill
                                        iSkill.gotoWifiPage()
                                        return@launch
                                    }
                                }
                                // The failure toast is shown only after the sixth round finds no
                                // match.
                                if(i==5){
                                    withContext(Dispatchers.Main){ progressDialog?.dismiss() }
                                    toastStr(this@FourGAndWifiActivity,"连接失败")
                                }
                            }
                        }
                    }
                }
            }
        }
        WifiGuideAty.registerFinishReceiver(this@FourGAndWifiActivity, mReceiver!!)
    }

    override fun onPause() {
        super.onPause()
        // Closes the progress dialog so it is not left open when another screen, such as the Wi-Fi
        // page, comes to the front.
        progressDialog?.dismiss()
    }

    /**
     * Shows a prompt that outside touches and dragging cannot dismiss; its single button opens the
     * login route and closes this screen.
     */
    fun loginTipPop(){
        val popupView =
            TipPopupWithoutCancel(this, getString(R.string.dialog_title), getString(R.string.dialog_token_expired)) {
                ARouter.getInstance().build("/app/login").navigation()
                finish()
            }
        XPopup.Builder(this).dismissOnTouchOutside(false)
            .enableDrag(false)
            .asCustom(popupView).show()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.bindRes.observe(this@FourGAndWifiActivity){
            // Any non-empty bindTime makes the 4G button open the home page directly next time
            // instead of binding again.
            device!!.bindTime = "1991"
            LogHelper.d("xxx dev after = $device")
            lifecycleScope.launch(Dispatchers.Default){
                // Sets the device's networking type to 1 under the account key. The key is
                // domainIndex (default 1000) followed by f_acc, so 1000 and "abc" give "1000abc".
                DatabaseSingleton.getDatabase(this@FourGAndWifiActivity).deviceListDao().updateDeviceNetworkingType(device!!.deviceSn!!,1,
                    SpUtil.decodeIntWithDefault("domainIndex",1000).toString()+ SpUtil.decodeString("f_acc"))
                withContext(Dispatchers.Main){
                    val intent_1 = Intent(this@FourGAndWifiActivity, DevHomePageActivity::class.java)
                    val bundle1 = Bundle()
                    bundle1.putString("dev_info",Gson().toJson(device))
                    bundle1.putString("dev_list",Gson().toJson(dataList))
                    intent_1.putExtras(bundle1)
                    startActivity(intent_1)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        //验证设备是否存在
        lifecycleScope.launch(Dispatchers.Default) {
            // The serial is looked up under either the account key or the bare domainIndex; if
            // neither has it, the screen closes on Main.
            if (!DatabaseSingleton.getDatabase(this@FourGAndWifiActivity).deviceListDao()
                    .hasDeviceByDeviceSn(
                        device!!.deviceSn!!,
                        listOf(
                            SpUtil.decodeIntWithDefault("domainIndex", 1000)
                                .toString() + SpUtil.decodeString("f_acc"),
                            SpUtil.decodeIntWithDefault("domainIndex", 1000).toString()
                        )
                    )
            ) {
                withContext(
                    Dispatchers.Main
                ) {
                    finish()
                }
            }
        }
    }
    override fun onStop() {
        super.onStop()
        // SYSDiaLogUtils keeps its own progress dialog, separate from progressDialog, so it is
        // dismissed here as well.
        SYSDiaLogUtils.dismissProgress()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Depends on setListener having created mReceiver; the second receiver was registered on
        // ContextProvider.context in initData.
        WifiGuideAty.unRegisterFinishReceiver(this@FourGAndWifiActivity, mReceiver!!)
        ContextProvider.context.unregisterReceiver(receiver)
    }
    /**
     * Called from both connect callbacks. It switches to Main, resolves the ISkill implementation
     * by its ARouter path and opens the Wi-Fi page.
     */
    suspend fun tailCall(){
        withContext(Dispatchers.Main){
            val iSkill = ARouter.getInstance().build("/mydata/ISkillImpl").navigation() as ISkill
            iSkill.gotoWifiPage()
        }
    }
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogHelper.d("Broadcast received!")
            // 在这里处理接收到广播时的逻辑
            val action = intent?.action
            when (action) {
                "com.cn.ld.guide.nonet" -> {
                    // On the no-network broadcast, the connection is retried with true as the
                    // third argument, and the same tailCall follow-up runs.
                    WifiConnectTool.connectToWifi(this@FourGAndWifiActivity,binding.layoutMainIndexx,true){
                        LogHelper.d("tail stalker:")
                        lifecycleScope.launch{
                            tailCall()
                        }
                    }
                }
            }
        }
    }
}

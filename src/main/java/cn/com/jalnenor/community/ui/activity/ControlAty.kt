/*
 * Shows where a bound device is on an AMap map and sends it photo and video capture commands.
 * onResume fetches the bound-device list and keeps its first entry in dataBean. It also starts a
 * Timer that asks for that device's position every 2 seconds; PositionObserver then
 * reverse-geocodes the point into address and redraws the single marker. onPause cancels that
 * Timer, and the next onResume builds a new one. A capture posts a command, then requestCapture
 * polls for the result, sharing pollCount, before restoring the control icons. A receiver
 * registered in initData refreshes the device list or closes the screen.
 */
package cn.com.jalnenor.community.ui.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.bean.ActionPhoto
import cn.com.jalnenor.community.bean.ActionResoultEntity
import cn.com.jalnenor.community.bean.ActionVideo
import cn.com.jalnenor.community.bean.BoundMngEntity
import cn.com.jalnenor.community.bean.PositionEntity
import cn.com.jalnenor.community.databinding.AtyControlBinding
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.repository.ControlRepository
import cn.com.jalnenor.community.repository.FindRepository
import cn.com.jalnenor.community.viewmodel.ControlViewModel
import cn.com.privemex.utils.PreferencesUtil

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.example.capture.ui.TrackGPSActivity
import com.hjq.permissions.XXPermissions
import com.kongzue.dialog.v3.TipDialog

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import org.json.JSONObject

import unnamed.BaseObserver
import cn.com.jalnenor.community.repository.DevManageRepository as DevRepository
import unnamed.DialogHelper
import unnamed.ListSelectionListener
import unnamed.Logger4
import unnamed.RxSchedulers
import unnamed.SpUtils
import unnamed.ToastUtils2
import unnamed.WifiGate

class ControlAty : BaseActivity<AtyControlBinding>(AtyControlBinding::inflate), View.OnClickListener,
    GeocodeSearch.OnGeocodeSearchListener {
    private lateinit var mviewModel: ControlViewModel
    private lateinit var aMap: AMap
    private var findRepository: FindRepository? = null
    private var controlRepository: ControlRepository? = null
    private var devRepository: DevRepository? = null

    lateinit var iccid: String

    lateinit var geoCoder: GeocodeSearch
    /**
     * Latest reverse-geocoded address. onResume clears it, onRegeocodeSearched writes it and
     * showLocationMarker reads it; "" hides the marker label.
     */
    var address = ""
    /**
     * Each startPolling call replaces it with a new Timer, because a cancelled Timer cannot
     * schedule again; onPause cancels it.
     */
    lateinit var positionTimer: Timer
    /**
     * Counts result requests for the capture in progress. requestCapture raises it before each
     * request, and every final outcome sets it back to 0, so photo and video share it.
     */
    var pollCount = 0
    /**
     * First entry of the last non-empty bound-device list; null until fetchBoundDevices gets one,
     * and every device action reads its iccid, online state or userId from it.
     */
    private var dataBean: BoundMngEntity.DataBean? = null
    /**
     * Model of dataBean; when it contains "170", video capture is refused and the devices button
     * is hidden.
     */
    private var deviceModel = ""

    override fun getLayoutId() = R.layout.aty_control
    /**
     * Creates the repositories, registers the unbind/update receiver and asks for media
     * permissions before any click can use them.
     */
    override fun initData() {
        findRepository = FindRepository()
        controlRepository = ControlRepository()
        devRepository = DevRepository()
        val intentFilter = IntentFilter().apply {
            addAction("com.cn.lingdu.unBind.dev_more")
            addAction("com.cn.lingdu.unBind.dev_one")
            addAction("com.cn.lingdu.unBind.dev_update")
        }
        // The three-argument registerReceiver overload exists from API 26; older versions fall
        // back to the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(receiver, intentFilter)
        }
        requestStoragePermissions()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Privacy consent is set for the AMap SDK before GeocodeSearch is built at the end of
        // initView.
        ServiceSettings.updatePrivacyShow(this, true, true)
        ServiceSettings.updatePrivacyAgree(this, true)
        val prefUtil = PreferencesUtil(applicationContext, true)
        prefUtil.putBoolean(
            "isBind4gDevice",
            true
        )


        // 在onCreate方法中给aMap对象赋值
        binding?.liveMap?.onCreate(savedInstanceState)
        // getMap is only valid after the MapView's onCreate above; the !! throws if binding is
        // null here.
        aMap = binding?.liveMap?.getMap()!!
        aMap.getUiSettings().setZoomControlsEnabled(false)

        // 比例尺 默认不显示比例尺，设为true时显示比例尺。
        aMap.getUiSettings().setScaleControlsEnabled(false)
        // Built directly rather than through a ViewModelProvider, so it does not survive
        // configuration changes.
        mviewModel = ControlViewModel()

        // Reverse-geocode results come back through onRegeocodeSearched on this activity.
        geoCoder = GeocodeSearch(this)
        geoCoder.setOnGeocodeSearchListener(this)
    }


    /**
     * RequiresApi M because capturePhoto's error path calls enableAllControls, which uses
     * Context.getColor(int) from API 23.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_back_ctr -> finish()
            // isFastClick guards every action except back.
            R.id.cl_dev_manage_ctr -> if (!isFastClick) openDevManage()
            R.id.cv_pic_ctr -> if (!isFastClick) capturePhoto()
            R.id.cv_video_ctr -> if (!isFastClick) {
                // For a model containing "170", a toast is shown and no video request is sent.
                if (deviceModel.contains("170")) {
                    ToastUtils2.show("该设备不支持视频抓拍")
                } else captureVideo()//录制
            }
            R.id.cv_record_ctr -> if (!isFastClick) openCaptureMain()//抓拍
            R.id.cv_track_ctr -> if (!isFastClick) openTrackActivity()
            R.id.cv_album_ctr -> if (!isFastClick) openCyberLive()
            R.id.cv_warn_ctr -> if (!isFastClick) openWarnActivity()
            R.id.tv_devices_ctr -> if (!isFastClick) onDevicesClick()
            R.id.iv_location -> if (!isFastClick) locateDevice()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.liveMap?.onDestroy()
        // Pairs with the registration in initData; the same receiver instance is used for both.
        unregisterReceiver(receiver)
    }

    override fun onPause() {
        super.onPause()
        binding?.liveMap?.onPause()
        // Stops position polling while the screen is hidden; onResume starts a fresh Timer.
        cancelTimer(positionTimer)
    }

    override fun onResume() {
        super.onResume()
        binding?.liveMap?.onResume()
        // Clears the previous visit's address so the first marker is drawn without a stale label.
        address = ""
        // Polling is started before the device list refresh, so the first ticks are skipped while
        // dataBean is still null.
        startPolling()
        fetchBoundDevices()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.liveMap?.onSaveInstanceState(outState)
    }

    /**
     * reverseGeocode only issues reverse queries, so forward results are ignored.
     */
    override fun onGeocodeSearched(result: GeocodeResult?, resultCode: Int) = Unit

    /**
     * resultCode is not checked: a null result or address leaves address as "", which hides the
     * label.
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, resultCode: Int) {
        val regeocodeAddress: RegeocodeAddress? = result?.regeocodeAddress
        address = regeocodeAddress?.formatAddress ?: ""
    }


    /**
     * dev_more and dev_update reload the bound device; dev_one closes this screen.
     */
    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "com.cn.lingdu.unBind.dev_more" -> fetchBoundDevices()
                "com.cn.lingdu.unBind.dev_one" -> {
                    finish()
                    Log.d("goood", "aaa finish")
                }
                "com.cn.lingdu.unBind.dev_update" -> fetchBoundDevices()
            }
        }
    }

    /**
     * Created with the activity, registered in initData and unregistered in onDestroy.
     */
    private val receiver = MyReceiver()


    /**
     * Re-enables all control cards and restores their normal icons and text colour after a photo
     * capture ends; getColor(int) needs API 23, hence RequiresApi.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun enableAllControls() {
        binding?.clDevManageCtr?.isEnabled = true
        binding?.cvPicCtr?.isEnabled = true
        binding?.cvVideoCtr?.isEnabled = true
        binding?.cvRecordCtr?.isEnabled = true
        binding?.cvTrackCtr?.isEnabled = true
        binding?.cvAlbumCtr?.isEnabled = true
        binding?.cvWarnCtr?.isEnabled = true
        binding?.tvDevicesCtr?.isEnabled = true

        binding?.tvPicCtr?.setDrawableTop(binding?.tvPicCtr, R.mipmap.img_pic_ctr)
        binding?.tvVideoCtr?.setDrawableTop(binding?.tvVideoCtr, R.mipmap.img_video_ctr)
        binding?.tvRecordCtr?.setDrawableTop(binding?.tvRecordCtr, R.mipmap.img_record_ctr)
        binding?.tvTrackCtr?.setDrawableTop(binding?.tvTrackCtr, R.mipmap.img_track_ctr)
        binding?.tvPicCtr?.setTextColor(getColor(R.color.black_37))
        binding?.tvVideoCtr?.setTextColor(getColor(R.color.black_37))
        binding?.tvRecordCtr?.setTextColor(getColor(R.color.black_37))
        binding?.tvTrackCtr?.setTextColor(getColor(R.color.black_37))
        binding?.tvAlbumCtr?.setTextColor(getColor(R.color.black_37))
        binding?.tvWarnCtr?.setTextColor(getColor(R.color.black_37))
    }

    /**
     * Restores only the video card, undoing the grey icon set in captureVideo;
     * ContextCompat.getColor keeps it free of the API 23 requirement.
     */
    private fun enableVideoControls() {
        binding?.cvVideoCtr?.isEnabled = true
        binding?.tvVideoCtr?.setDrawableTop(binding?.tvVideoCtr, R.mipmap.img_video_ctr)
        binding?.tvVideoCtr?.setTextColor(ContextCompat.getColor(this, R.color.black_37))
    }

    private fun startPolling() {
        val token = UserPrefs.getInstance(applicationContext).token
        Logger4.log("goood", "goood token loaded")
        // The dialog is cancellable; ScanDevObserver calls TipDialog.I() on both success and
        // error.
        DialogHelper.showLoading(this, null).setCancelable(true)
        findRepository!!.getOnlineDev2(token)
            .compose(RxSchedulers.ioToMain())
            .subscribe(ScanDevObserver())

        positionTimer = Timer()
        // Runs on the Timer's background thread: first tick after 1000 ms, then every 2000 ms (1
        // s, 3 s, 5 s…). ioToMain moves the result to the main thread before PositionObserver
        // touches views.
        positionTimer.schedule(object : TimerTask() {
            override fun run() {
                dataBean?.apply {
                    // Returns from run() for this tick only; the Timer keeps firing until it is
                    // cancelled.
                    val iccid = this.iccid ?: return
                    findRepository?.getPosition2(
                        UserPrefs
                            .getInstance(applicationContext)
                            .token,
                        iccid,
                    )
                        ?.compose(RxSchedulers.ioToMain())
                        ?.subscribe(PositionObserver(this@ControlAty))
                }
            }
        }, 1000, 2000)
    }

    /**
     * Takes the first bound device as the active one and caches its iccid, userId and model in
     * SpUtils for other screens.
     */
    private fun fetchBoundDevices() {
        val token = UserPrefs.getInstance(applicationContext).token
        findRepository!!.getBoundDev2(token)
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : BaseObserver<BoundMngEntity>() {
                override fun handleError(throwable: Throwable) {
                    throwable.printStackTrace()
                }

                override fun handleNext(boundMngEntity: BoundMngEntity) {
                    // With a null list nothing changes; with an empty list dataBean keeps its
                    // previous device.
                    val dataBeans = boundMngEntity.data ?: return
                    if (dataBeans.isNotEmpty()) {
                        dataBean = dataBeans.get(0)
                    }

                    dataBean?.apply {
                        // An offline device only triggers a toast here; each action checks online
                        // again before it sends anything.
                        if (online == 0) {
                            ToastUtils2.show("设备已离线")
                        }
                        if (iccid.isNotEmpty()) {
                            SpUtils.put(this@ControlAty, "warn_iccid", this.iccid)
                        }
                        // A userId of 0 is treated as absent, so no key is stored and the unread
                        // count is not fetched.
                        if (userId != 0) {
                            SpUtils.put(this@ControlAty, "warn_userid", this.userId)

                            fetchEventNotReadCount(this.userId)
                        }

                        // An empty model keeps the previous deviceModel and button visibility.
                        if (this.model.isNotEmpty()) {
                            SpUtils.put(this@ControlAty, modelKey, model)
                            deviceModel = model
                            binding?.tvDevicesCtr?.visibility =
                                if (deviceModel.contains("170")) View.GONE else View.VISIBLE
                        }
                    }
                }
            })
    }

    /**
     * Reads data.eventNotReadCount from the raw user-detail JSON and shows the warning dot only
     * when it is non-zero.
     */
    private fun fetchEventNotReadCount(userid: Int) {
        mviewModel.getUserDetail2(userid)
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun handleError(e: Throwable?) {
                    Logger4.d(e?.message)
                }

                override fun handleNext(t: ResponseBody?) {
                    if (t == null) return
                    try {
                        // ResponseBody.string() can be read only once; the text is parsed straight
                        // away.
                        val toString = t.string()
                        // getJSONObject throws when "data" is missing; the catch below swallows
                        // that and leaves the dot unchanged.
                        JSONObject(toString)
                            .getJSONObject("data").let {
                                // optInt returns 0 when the key is missing, so a missing count
                                // hides the dot.
                                it.optInt("eventNotReadCount").run {
                                    Logger4.d("eventNotReadCount:$this")
                                    binding?.ivWarningDot?.visibility =
                                        if (this != 0) View.VISIBLE else View.GONE
                                }
                            }
                    } catch (e: Throwable) {
                        // 解析失败时忽略
                    }
                }

            })
    }

    /**
     * Called on every position tick. It recentres the camera at zoom 16, so manual panning is
     * undone every 2 s, and it draws one marker labelled with the current address.
     */
    @SuppressLint("InflateParams")
    private fun showLocationMarker(lat: Double, lng: Double) {
        val latLng = LatLng(lat, lng)
        val update =
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .zoom(16.00f)
                    .target(latLng)
                    .build(),
            )
        aMap.moveCamera(update)

        // Inflate your custom view
        val mInflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val markerView: View = mInflater.inflate(R.layout.marker_layout, null)

        // Set the address to the TextView
        val tvAddress = markerView.findViewById<TextView>(R.id.tv_address)
        // A literal "null" string is treated like an empty address and the label is hidden.
        if ((address == "null") || (address == "")) {
            address = ""
            tvAddress.visibility = View.GONE
        }
        tvAddress.text = address

        val markerOptions =
            MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(markerView))
        // clear() removes the previous marker and all other overlays, so only the newest position
        // is shown.
        aMap.clear()
        aMap.addMarker(markerOptions)
    }

    private fun reverseGeocode(lp: LatLonPoint) {
        // Searches within 200 m using AMap coordinates. The result comes back asynchronously in
        // onRegeocodeSearched, so the label drawn on the same tick uses the previous tick's
        // address.
        val query = RegeocodeQuery(lp, 200f, GeocodeSearch.AMAP)
        geoCoder.getFromLocationAsyn(query)
    }

    private fun openDevManage() {
        startActivity(Intent(applicationContext, DevManageAty::class.java))
    }

    private fun openTrackActivity() {
        Intent(this, TrackGPSActivity::class.java).apply {
            // dataBean may still be null, in which case the iccid extra is null.
            putExtra("iccid", dataBean?.iccid)
            putExtra(
                "token",
                UserPrefs
                    .getInstance(applicationContext)
                    .token,
            )
            startActivity(this)
        }
    }

    /**
     * When the device is known to be offline, this only refreshes the device list and sends no
     * command. Otherwise it posts the photo command and, on code 200, hands over to requestCapture
     * for polling.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun capturePhoto() {
        //只有在线的时候才能抓拍
        dataBean?.apply {
            if (online == 0) {
                fetchBoundDevices()
                return
            }
        }

        // Also covers the case where no device has been loaded yet; no dialog is shown then.
        if (dataBean == null) return
        // The non-cancellable dialog stays until a final outcome calls TipDialog.I().
        DialogHelper.showLoading(this, "正在抓拍照片中，请耐心等待").setCancelable(false)


        dataBean?.apply {
            mviewModel.getPhotoAction(iccid)
                .compose(RxSchedulers.ioToMain())
                .subscribe(
                    object : BaseObserver<ActionPhoto>() {
                        override fun handleError(throwable: Throwable) {
                            TipDialog.I()
                            enableAllControls()
                        }

                        override fun handleNext(actionPhoto: ActionPhoto) {
                            // 处理 API 响应
                            if (actionPhoto.code == 200) {
                                //code=200表示真正抓拍发出成功
                                requestCapture("photo")
                            } else {
                                //其他表示抓拍发生失败
                                ToastUtils2.show(actionPhoto.message)
                                // A non-200 code means the command was not accepted, so polling
                                // never starts and pollCount stays 0.
                                enableAllControls()
                                TipDialog.I()
                            }
                        }
                    },
                )
        }
    }

    /**
     * Polls the capture result. State 202 means still pending: a retry is scheduled 4 s later
     * while pollCount < 8. Example: calls 1 to 7 each get 202 and retry, and call 8 with 202 gives
     * up, so there are 8 requests and about 28 s of waiting. Any other state ends polling and
     * resets pollCount.
     */
    private fun requestCapture(takeType: String) {
        pollCount++
        Logger4.d("lunxunNum:$pollCount")
        dataBean?.apply {
            mviewModel.getActionResult(iccid)
                .compose(RxSchedulers.ioToMain())
                .subscribe(
                    object : BaseObserver<ActionResoultEntity>() {
                        // RequiresApi M because enableAllControls uses Context.getColor(int).
                        @RequiresApi(Build.VERSION_CODES.M)
                        override fun handleError(throwable: Throwable) {
                            ToastUtils2.show("抓拍失败")
                            TipDialog.I()

                            pollCount = 0
                            if ("photo" == takeType) {
                                enableAllControls()
                            } else {
                                enableVideoControls()
                            }
                        }

                        @RequiresApi(Build.VERSION_CODES.M)
                        override fun handleNext(actionPhoto: ActionResoultEntity) {
                            //weather status is 202,if true->try request again, false->execute following code
                            // 处理 API 响应
                            if (actionPhoto.state == 202) {
                                //pollCount < 8 表示还能试
                                if (pollCount < 8) {
                                    // lifecycleScope cancels the delay if the activity is
                                    // destroyed, so no retry is sent after that.
                                    lifecycleScope.launch {
                                        delay(4000) // 等待4秒
                                        requestCapture(takeType)
                                    }
                                } else {
                                    //pollCount >= 8 表示试了8次都还是fail
                                    pollCount = 0
                                    TipDialog.I()
                                    ToastUtils2.show("抓拍失败")
                                    if ("photo" == takeType) {
                                        enableAllControls()
                                    } else {
                                        enableVideoControls()
                                    }
                                }
                            } else {
                                //跳转到图片展示界面
                                pollCount = 0
                                when (actionPhoto.state) {
                                    // On success TakePhotoActivity gets the result entity and
                                    // takeType ("photo" or "video") and shows the capture.
                                    200 -> {
                                        val intent = Intent(
                                            this@ControlAty, TakePhotoActivity::class.java
                                        )
                                        intent.putExtra("takeType", takeType)//传递图片类型
                                        intent.putExtra(
                                            "bean", actionPhoto
                                        ) // 传递数据给新的Activity
                                        startActivity(intent)
                                        TipDialog.I()
                                        if ("photo" == takeType) {
                                            enableAllControls()
                                        } else {
                                            enableVideoControls()
                                        }
                                    }

                                    // 204 ends polling silently, with no toast.
                                    204 -> {
                                        TipDialog.I()
                                        if ("photo" == takeType) {
                                            enableAllControls()
                                        } else {
                                            enableVideoControls()
                                        }
                                    }

                                    // 201 shows a timeout toast instead of the generic failure.
                                    201 -> {
                                        ToastUtils2.show("抓拍超时")
                                        TipDialog.I()
                                        if ("photo" == takeType) {
                                            enableAllControls()
                                        } else {
                                            enableVideoControls()
                                        }
                                    }

                                    else -> {
                                        TipDialog.I()
                                        ToastUtils2.show("抓拍失败")
                                        if ("photo" == takeType) {
                                            enableAllControls()
                                        } else {
                                            enableVideoControls()
                                        }
                                    }
                                }
                            }
                        }
                    },
                )
        }
    }


    /**
     * Asks for media read permissions on API 33+ and for legacy external-storage permissions below
     * that. The onSelectionCleared callback sends the user to the settings page for the listed
     * permissions.
     */
    private fun requestStoragePermissions() {
        val builder = XXPermissions.with(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            builder.permission("android.permission.READ_MEDIA_IMAGES")
            builder.permission("android.permission.READ_MEDIA_VIDEO")
            builder.request(
                object : ListSelectionListener {
                    override fun onSelectionChanged(
                        permissions: List<String>,
                        allGranted: Boolean,
                    ) {
                    }

                    override fun onSelectionCleared(permissions: List<String>, tip: Boolean) {
                        XXPermissions.startPermissionActivity(
                            this@ControlAty, permissions
                        )
                    }
                },
            )
        } else {
            builder.permission("android.permission.READ_EXTERNAL_STORAGE")
            builder.permission("android.permission.WRITE_EXTERNAL_STORAGE")
            builder.request(
                object : ListSelectionListener {
                    override fun onSelectionChanged(
                        permissions: List<String>,
                        allGranted: Boolean,
                    ) {
                    }

                    override fun onSelectionCleared(permissions: List<String>, tip: Boolean) {
                        XXPermissions.startPermissionActivity(
                            this@ControlAty, permissions
                        )
                    }
                },
            )
        }
    }

    /**
     * cancel() stops future ticks, and purge() drops the cancelled tasks from the Timer's queue.
     */
    fun cancelTimer(time: Timer) {
        time.cancel()
        time.purge()
    }

    /**
     * Shows a loading dialog and calls TipDialog.I() one second later; the position itself still
     * comes from the 2-second Timer.
     */
    private fun locateDevice() {
        DialogHelper.showLoading(this, null).setCancelable(true)


        binding?.ivLocation?.postDelayed({
            TipDialog.I()
        }, 1000)
    }

    private fun onDevicesClick() {
    }


    /**
     * dataBean can be null here, so iccid and userid may be passed as null extras.
     */
    private fun openWarnActivity() {
        Intent(this, WarnActivity::class.java).apply {
            putExtra("iccid", dataBean?.iccid)
            putExtra("userid", dataBean?.userId)
            putExtra(
                "token",
                UserPrefs
                    .getInstance(applicationContext)
                    .token,
            )
            startActivity(this)
        }
    }

    private fun openCaptureMain() {
        Intent(this, CaptureMainActivity::class.java).apply {
            // Passes the whole device entity rather than single fields.
            putExtra("dataBean", dataBean)
            startActivity(this)
        }
    }

    /**
     * Same flow as capturePhoto, but it also greys the video card while the command runs; every
     * failure path restores only the video controls.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun captureVideo() {
        //只有在线的时候才能抓拍
        dataBean?.apply {
            if (online == 0) {
                fetchBoundDevices()
                return
            }
        }

        if (dataBean == null) return
        DialogHelper.showLoading(this, "正在抓拍视频中，请耐心等待").setCancelable(false)
        binding?.tvVideoCtr?.setDrawableTop(binding?.tvVideoCtr, R.mipmap.un_img_video_ctr)
        // The grey colour comes from the cn.com.privemex resource package, not this app's R.
        binding?.tvVideoCtr?.setTextColor(getColor(cn.com.privemex.R.color.gray))

        dataBean?.apply {
            mviewModel.getVideoAction(iccid)
                .compose(RxSchedulers.ioToMain())
                .subscribe(
                    object : BaseObserver<ActionVideo>() {
                        override fun handleError(throwable: Throwable) {
                            TipDialog.I()
                            enableVideoControls()
                        }

                        override fun handleNext(actionPhoto: ActionVideo) {
                            // 处理 API 响应
                            if (actionPhoto.code == 200) {
                                //code=200表示真正抓拍发出成功
                                requestCapture("video")
                            } else {
                                //其他表示抓拍发生失败
                                ToastUtils2.show(actionPhoto.message)
                                enableVideoControls()
                                TipDialog.I()
                            }
                        }
                    },
                )
        }
    }

    /**
     * An offline device only triggers a refresh. With no device loaded the screen still opens,
     * with null iccid and count.
     */
    private fun openCyberLive() {
        dataBean?.apply {
            if (online == 0) {
                fetchBoundDevices()
                return
            }
        }

        Intent(this, CyberLiveActivity::class.java).apply {
            putExtra("iccid", dataBean?.iccid)
            putExtra(
                "token",
                UserPrefs.getInstance(applicationContext).token,
            )
            putExtra("count", dataBean?.cameraCount)
            startActivity(this)
        }
    }

    /**
     * Handles each 2-second position result. Errors are ignored, so the Timer keeps polling; a
     * null entity or data is skipped.
     */
    class PositionObserver(private val aty: ControlAty) : BaseObserver<PositionEntity>() {

        override fun handleError(e: Throwable?) {

        }

        @SuppressLint("SetTextI18n")
        override fun handleNext(entity: PositionEntity?) {
            entity?.apply {
                data?.apply {
                    // The geocode query is asynchronous, so showLocationMarker below labels the
                    // marker with the address from an earlier tick.
                    aty.reverseGeocode(LatLonPoint(latitude, longitude))
                    aty.showLocationMarker(latitude, longitude)
                    // The speed is multiplied by 3.6 and formatted, then labelled KM/h; for
                    // example, 10 gives 36.
                    aty.binding?.tvDateSpeed?.text =
                        "$date ${aty.getString(R.string.speed)}${WifiGate.formatDecimal(speed * 3.6)}KM/h"
                }
            }
        }
    }

    companion object {
        const val TAG = "ControlAty"

        private const val MODEL_KEY = "model"

        /**
         * Exposes the "model" key that fetchBoundDevices uses to store the device model in
         * SpUtils.
         */
        val modelKey get() = MODEL_KEY
    }
}

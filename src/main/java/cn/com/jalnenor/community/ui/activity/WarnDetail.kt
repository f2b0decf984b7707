/*
 * Shows one warning's details: the device IMEI, device name, event text and time, plus the
 * location resolved on an embedded MapFragment. onCreate sets the AMap privacy flags before the
 * layout is inflated. initView binds the text views and the fragment. initData fetches the detail
 * by the id passed in the Intent. The reply fills the views through showDetail, which asks the map
 * fragment to look up the address only for non-zero coordinates.
 */
package cn.com.jalnenor.community.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.bean.DeailMsg
import cn.com.jalnenor.community.bean.WarnDeailBean
import cn.com.jalnenor.community.databinding.ActivityWarnDetailBinding
import cn.com.jalnenor.community.ui.fragment.MapFragment
import cn.com.jalnenor.community.viewmodel.ControlViewModel
import com.amap.api.services.core.ServiceSettings

import unnamed.BaseObserver
import unnamed.Logger4
import unnamed.RxSchedulers
import unnamed.ToastUtils2

class WarnDetail : BaseActivity<ActivityWarnDetailBinding>(ActivityWarnDetailBinding::inflate) {

    companion object {
        const val TAG = "WarnDetail"
    }

    private var backButton: ImageView? = null
    private var imeiView: TextView? = null
    private var deviceNameView: TextView? = null
    private var eventContentView: TextView? = null
    private var eventTimeView: TextView? = null

    private var latitude = 0.0
    private var longitude = 0.0

    private lateinit var viewModel: ControlViewModel
    private lateinit var mapFragment: MapFragment
    lateinit var address : String

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout's MapFragment builds its address search while super.onCreate sets the
        // layout, so the AMap privacy status is set first.
        ServiceSettings.updatePrivacyShow(this, true, true)
        ServiceSettings.updatePrivacyAgree(this, true)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_warn_detail
    }

    override fun initData() {
        val intent = intent
        if (intent != null) {
            // Without extras, nothing is requested and viewModel stays uninitialised. A missing
            // "id" key makes getInt return 0, which is still sent.
            val bundle = intent.extras ?: return
            val id = bundle.getInt("id")
            viewModel = ControlViewModel()
            viewModel.getWarnDetail(id).compose(RxSchedulers.applySchedulers())
                .subscribe(object : BaseObserver<WarnDeailBean?>() {
                    // A null reply or null data leaves the screen unchanged. The response code is
                    // not checked here.
                    override fun handleNext(warnDeailBean: WarnDeailBean?) {
                        if (warnDeailBean != null) {
                            val msg: DeailMsg? = warnDeailBean.data
                            if (msg != null) {
                                showDetail(msg)
                            }
                        }
                    }

                    // Any failure only shows a toast and logs the error. The fields keep whatever
                    // the layout gave them.
                    override fun handleError(e: Throwable?) {
                        ToastUtils2.show("服务器错误，请稍后重试。。。")
                        Logger4.log(TAG, "获取详情 失败 " + e)
                    }
                })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        backButton = findViewById(R.id.back)
        imeiView = findViewById(R.id.dv_number_content)
        deviceNameView = findViewById(R.id.dv_name_content)
        eventContentView = findViewById(R.id.dv_content_content)
        eventTimeView = findViewById(R.id.dv_time_content)

        // The cast throws if the layout holds no MapFragment under this id, so the layout and this
        // type must stay in step.
        mapFragment = supportFragmentManager.findFragmentById(R.id.baidu_fm) as MapFragment

        backButton?.setOnClickListener { v -> handleBackClick(v) }
    }

    private fun handleBackClick(view: View?) {
        finish()
    }

    private fun showDetail(msg: DeailMsg) {
        //IMEI号
        imeiView?.text = msg.imei
        //设备名称
        deviceNameView?.text = msg.devName
        //事件内容
        eventContentView?.text = msg.eventContent
        //事件时间
        eventTimeView?.text = msg.eventTime
        //经纬度
        Logger4.log("经纬度：" + msg.latitude + "," + msg.longitude)
        // A coordinate of exactly 0.0 on either axis counts as missing. For example, (0.0, 116.4)
        // shows the toast and skips the map lookup, while the text fields above are already
        // filled.
        if (msg.latitude == 0.0 || msg.longitude == 0.0) {
            ToastUtils2.show("获取到的设备经纬度为空")
            return
        }
        mapFragment.searchAddressByLatLng(msg.latitude, msg.longitude)
    }
}

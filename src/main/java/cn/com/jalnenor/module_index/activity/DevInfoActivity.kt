/*
 * Shows the details of one device, passed in as JSON in the intent, and lets the user rename its
 * vehicle or unbind it. `initView` parses the device and fills the labels. It also registers
 * observers for the view model's unbind and rename results, which `setListener`'s button handlers
 * later trigger. Wi-Fi devices are unbound only from the local database, while other devices go
 * through the view model and are cleaned up in the `unbindDevRes` observer. A successful rename is
 * kept in `mChangedPlateNumber` and handed back to the caller as the activity result when the user
 * presses back.
 */
package cn.com.jalnenor.module_index.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.com.jalnenor.common_res.R
import cn.com.jalnenor.module_index.databinding.ActivityDevInfoBinding
import cn.com.jalnenor.module_index.model.DevInfoModel
import cn.com.jalnenor.module_index.noNetWorkTip
import cn.com.jalnenor.module_index.onClick
import cn.com.jalnenor.ui.xpopup.XPopup
import com.alibaba.android.arouter.launcher.ARouter
import com.jalnenor.base.NetworkUtil
import com.jalnenor.base.base.ActivityManager
import com.jalnenor.base.base.BaseMVActivity
import com.jalnenor.base.title.PageHeadx
import com.jalnenor.repository.dao.DatabaseSingleton
import com.jalnenor.repository.entity.DeviceListItemEntity
import com.jalnenor.util.LogHelper
import com.google.gson.Gson
import com.selrivia.widget.TipPopup
import com.selrivia.widget.TipPopupWithEdit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DevInfoActivity : BaseMVActivity<ActivityDevInfoBinding, DevInfoModel>() {

    lateinit var device: DeviceListItemEntity
    var isSingle = false//是否是单独绑定设备，还是从设备列表点击的

    /**
     * Lazy, so the database is opened on first use, once the activity can serve as its context.
     */
    val userDao by lazy { DatabaseSingleton.getDatabase(this).deviceListDao() }

    var isWifi = false

    override fun initView() {
        super.initView()
        pageHead.setTitleText(getString(R.string.dev_detail))
        pageHead.setBackClick(ownBackListener())

        val tempStr = intent.getStringExtra("dev_info")
        LogHelper.e("devInfo = $tempStr")
        device = Gson().fromJson(tempStr, DeviceListItemEntity::class.java)

        isSingle = intent.getBooleanExtra("isSingle", false)
        LogHelper.d("xxxdataList.isSingle:" + isSingle)


        isWifi = intent.getBooleanExtra("isWifi", false)
        LogHelper.d("xxxdataList.isWifi" + isWifi)
        // Wi-Fi devices have no vehicle plate or bind time, so those rows are hidden.
        if (isWifi) {
            binding.clCarNo.visibility = View.GONE
            binding.clBindTime.visibility = View.GONE
        }

        // The version row stays visible only for a non-blank value: null hides it via the run
        // branch, and "" or "  " hides it after being set.
        device.firmwareVersion?.let {
            binding.clVersion.visibility = View.VISIBLE
            binding.tvVersion.text = it
            if (it.isBlank()) {
                binding.clVersion.visibility = View.GONE
            }
        } ?: kotlin.run {
            binding.clVersion.visibility = View.GONE
        }

        binding.tvCarNo.text = device.carName
        binding.tvCarType.text = device.deviceModel
        binding.tvImei.text = device.imei
        binding.tvSn.text = device.deviceSn
        binding.tvTime.text = device.bindTime
        binding.tvIccid.text = device.iccid

        // The local row delete is launched on a separate scope and not awaited, so navigation or
        // finish below happens without waiting for it; deviceSn!! throws there if the serial is
        // null.
        viewModel.unbindDevRes.observe(this) {
            MainScope().launch(Dispatchers.Default) {
                userDao.deleteByDeviceSn(device.deviceSn!!)
            }

            // A device bound on its own goes back to the main route with the activity stack
            // cleared, while one opened from the list just returns to it.
            if (isSingle) {
                ARouter.getInstance()
                    .build("/main/activity")
                    .navigation()
                ActivityManager.getInstance().finishAllActivity()
            } else {
                finish()
            }
        }

        // Runs only after the server accepts the rename: the pending name becomes the confirmed
        // one, which the back handler later reports.
        viewModel.updatePlateNumberRes.observe(this) {
            kotlin.run {
                LogHelper.d("updatePlateNumberRes")
                this.mChangedPlateNumber = this.mPendingPlateNumber
                binding.tvCarNo.text = this.mChangedPlateNumber
            }
        }

    }

    fun showPop() {
        XPopup.Builder(this)
            .asCustom(DevDetailPopup(this))
            .show()
    }

    override fun setListener() {
        super.setListener()
        binding.btnUnbindDevice.setOnClickListener {
            lifecycleScope.launch {
                // show() on the confirmation popup returns at once, so the progress dialog is
                // dismissed before the user answers it.
                progressDialog?.show()
                if (!NetworkUtil.hasInternet()) {
                    noNetWorkTip(this@DevInfoActivity)
                } else {
                    withContext(Dispatchers.Main) {
                        XPopup.Builder(this@DevInfoActivity)
                            .dismissOnTouchOutside(true)
                            .enableDrag(false)
                            .asCustom(
                                TipPopup(
                                    this@DevInfoActivity,
                                    getString(R.string.dialog_title),
                                    getString(R.string.unbind_dev_tip)
                                ) {
                                    // Wi-Fi devices are removed only from the local database; the
                                    // navigation is switched back to the main thread after the
                                    // delete finishes.
                                    if (isWifi) {
                                        MainScope().launch(Dispatchers.Default) {
                                            userDao.deleteByDeviceSn(device.deviceSn!!)
                                            withContext(Dispatchers.Main) {
                                                ARouter.getInstance()
                                                    .build("/main/activity")
                                                    .navigation()
                                                ActivityManager.getInstance().finishAllActivity()
                                            }
                                        }
                                    } else {
                                        // The server request's outcome arrives through the
                                        // unbindDevRes observer registered in initView.
                                        viewModel.unbindDevice(device.deviceSn!!)
                                    }
                                }
                            ).show()
                    }
                }
                progressDialog?.dismiss()
            }
        }
        binding.clCarNo.onClick { changeCarNo() }
    }

    /**
     * Stays empty until a rename succeeds; mPendingPlateNumber holds the name still waiting for
     * the server.
     */
    private var mChangedPlateNumber = ""
    private var mPendingPlateNumber = ""
    fun changeCarNo() {
        val popup = TipPopupWithEdit(
            this,
            getString(R.string.change_car_name),
            getString(R.string.change_car_name_tip)
        ) {
            // Kept before the request so the label update can use the new name once it is saved.
            mPendingPlateNumber = it
            viewModel.changeCarName(it, device.deviceSn!!)
        }
        // Not dismissed by an outside touch or a drag, so the dialog closes only through its own
        // controls.
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .enableDrag(false)
            .asCustom(popup)
            .show()
    }

    private fun ownBackListener(): PageHeadx.IBack {
        return object : PageHeadx.IBack {
            override fun onPressBack() {
                // A result is sent only for a real change: renaming "A" to "B" returns car_name
                // "B" with RESULT_OK, while renaming back to the original carName or never
                // renaming just finishes with no result.
                if (mChangedPlateNumber == "" || mChangedPlateNumber == device.carName) {
                    finish()
                } else {
                    val intent = Intent()
                    intent.putExtra("car_name", mChangedPlateNumber)
                    setResult(Activity.RESULT_OK, intent);
                    finish()
                }

            }
        }
    }
}

/*
 * Runs the "about" settings screen, which shows and changes a locally stored ad switch, clears
 * cached and stored device data, unregisters the account, logs out, and opens document pages. The
 * ad state is read from PreferenceStore into localAdState in initView, changed through
 * ADSwitchPopup, and written back by the popup callback. Logout calls model.logout(), and the
 * result comes back through the logoutSuccess observer set up in initData. That observer
 * broadcasts LogoutEvent, clears the current user and closes the screen. Unregister does the same
 * cleanup itself once the server answers with code 200.
 */
package cn.com.jalnenor.core.activity.about

import android.os.Bundle
import android.util.Log
import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.activityViewModelProvider
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.community.widgets.showConfirmDialog
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.databinding.ActivityAboutSkillBinding
import cn.com.jalnenor.core.popup.ADSwitchPopup
import cn.com.jalnenor.core.repository.LoginRepository
import cn.com.jalnenor.core.viewmodel.LoginViewModel
import cn.com.jalnenor.lddialog.LDDialog
import com.jalnenor.fourth.IndexInitializer
import com.ld.ble_wifi_util.BleWifiUtil
import com.jalnenor.common_xpopup.XPopup
import unnamed.RxSchedulers
import unnamed.BaseObserver
import unnamed.CacheUtil
import unnamed.EventBus4
import cn.com.jalnenor.community.utils.LogoutEvent
import unnamed.PreferenceStore
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.ToastUtils2

/**
 * Registered with ARouter under this path, so other modules can open the screen by path instead of
 * by class.
 */
@Route(path = "/skill/activity")
class AboutSkillActivity : BaseActivity<ActivityAboutSkillBinding>(ActivityAboutSkillBinding::inflate) {
    /**
     * Shared logout channel: the logout dialog calls logout() on it, and initData observes its
     * logoutSuccess result.
     */
    private val model: LoginViewModel by activityViewModelProvider(LoginViewModel::class)

    /**
     * A value of 1 means the ad switch is open, and any other value means closed. It starts at 1
     * and is replaced in initView by the stored value when one exists.
     */
    private var localAdState: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_about_skill
    }


    /**
     * 清除缓存
     */
    fun clearCache(){
        CacheUtil.clearCache(this)
        // The size is read again after clearing so that the row shows the size left after the
        // wipe.
        val cacheSize = CacheUtil.getTotalCacheSize(this)
        binding.aboutClearCache.setRightText(cacheSize)
        //清除设备保存信息
        BleWifiUtil.getInstance(App.instance).clearBleWifiCache()
        BleWifiUtil.getInstance(App.instance).removeWifiConfig()
        ToastUtils2.show("清除成功!")


    }

    /**
     * 更新广告开关状态文本
     */
    private fun updateAdStateText() {
        // Only the exact value 1 shows the "open" text, so stored values such as 0 or 2 both show
        // "close".
        if(localAdState == 1 ){
            binding.tvSwitchState.text = getString(R.string.ad_state_open)
        }else{
            binding.tvSwitchState.text = getString(R.string.ad_state_close)
        }
    }

    /**
     * 显示广告开关弹窗
     */
    fun showAdSwitchPopup() {
        // Falls back to 1, the same default initView uses, so the popup opens showing the state
        // the label displays.
        val currentState = PreferenceStore.getAdLocalSwitchState() ?: 1
        // The callback gets the chosen state, mirrors it into localAdState, and saves it under
        // "ad_local_switch_state" before refreshing the label.
        val popup = ADSwitchPopup(this, getString(R.string.ad_server_title), currentState) { adState ->
            // 更新本地变量
            localAdState = adState
            Log.i("biejiAd","adState:$adState")
            PreferenceStore.putValue("ad_local_switch_state", adState)
            // 更新显示
            updateAdStateText()
        }
        // The back key closes the popup, but a tap outside it does not.
        XPopup.Builder(this)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(false)
            .asCustom(popup)
            .show()
    }

    /**
     *  数据
     */
    override fun initData() {
        // Fires after model.logout() succeeds. It posts LogoutEvent before clearing the local
        // user, so listeners run while the user object still holds its login state, and then it
        // closes this screen.
        model.logoutSuccess.observe(this){
            Log.d("logout", "initData: ")
            EventBus4.getDefault().post(LogoutEvent())
            User.getCurrentUser().logout()
            finish()
        }
    }

    /**
     * 初始化页面沉浸
     */
    override fun initImmersionBar() {
        // 初始化边到边显示
        initEdgeToEdgeSystemBars(cn.com.privemex.R.color.page_bg_f7f7f7, android.R.color.white)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Pads the header below the status bar and lifts the logout button above the navigation
        // bar, since the window draws edge to edge.
        applyStatusBarTopInset(binding.userDetailsRel)
        applyNavigationBarBottomMargin(binding.modifyLogout)
        //初始化广告开关状态
        val adState = PreferenceStore.getAdLocalSwitchState()
        localAdState = adState ?: 1
        Log.i("biejiAd","57 mLocalAdState:$localAdState")
        updateAdStateText()
        binding.aboutClearCache.setRightText( CacheUtil.getTotalCacheSize(this))

        binding.aboutClearCache.clickWithTrigger {
            // The cache is cleared only when the user picks "同意"; declining does nothing.
            this.showConfirmDialog(null, "是否清除缓存(同时会清除登录信息)", "同意", "不同意"){
                clearCache()
            }
        }

        binding.personalUserBack.clickWithTrigger { finish() }

        binding.unregisterLa.clickWithTrigger {
            // Both the unregister row and the logout row stop here with a toast when no user is
            // logged in.
            if(!User.getCurrentUser().isLogin()){
                ToastUtils2.show("请先登录")
                return@clickWithTrigger
            }
            this.showConfirmDialog(null, "注销账户后，将无法恢复，是否确认注销？","确定","取消"){
                val repository = LoginRepository()
                // The request runs on the IO scheduler and delivers its result on the main thread.
                // Only a response code of 200 triggers cleanup, so any other code leaves the
                // screen unchanged with no message.
                repository.unregister().compose(RxSchedulers.ioToMain())
                    .subscribe(object : BaseObserver<ApiResponse>() {
                        override fun handleError(e: Throwable?) {
                            ToastUtils2.show("服务器 异常 请稍后重试")
                        }

                        override fun handleNext(response: ApiResponse?) {
                            if (response!!.code == 200) {
                                // Clears the saved token, notifies listeners, logs the user out
                                // and blanks the stored login time and car model before closing.
                                IndexInitializer.savePreference("token", "")
                                ToastUtils2.show("注销成功")
                                EventBus4.getDefault().post(LogoutEvent())
                                User.getCurrentUser().logout()
                                UserPrefs.getInstance().loginTime = ""
                                UserPrefs.getInstance().carModel = ""
                                finish()
                            }
                        }
                    })
            }
        }

        //广告开关
        binding.clAdSwitch.clickWithTrigger {
            showAdSwitchPopup()
        }

        //退出登录
        binding.modifyLogout.clickWithTrigger {
            if(!User.getCurrentUser().isLogin()){
                ToastUtils2.show("请先登录")
                return@clickWithTrigger
            }
            // A modal confirm dialog at 70% of the width that back or an outside tap cannot
            // dismiss.
            LDDialog.Builder(this)
                .setTitle("提示")
                .setContent("确定要退出登录吗？")
                .setWidthRatio(0.7f)
                .setCancelable(false)
                .setPositiveButton("确定") { dialog->
                    IndexInitializer.savePreference("token", "")
                    // The token is cleared before the request. The screen does not close here; it
                    // waits for logoutSuccess in initData.
                    model.logout()
                    dialog.dismiss()
                }
                .setNegativeButton("取消  ") {dialog->
                    dialog.dismiss()
                }
                .show()
        }
        binding.aboutProtocol.clickWithTrigger{
            val bundle = Bundle()
            // The four document rows differ only in the "click" value passed to
            // AboutProtocolActivity: 1 for the protocol, 2 for the policy, 3 for the info list and
            // 4 for shared info.
            bundle.putInt("click",1)
            startActivity(AboutProtocolActivity::class.java,bundle)
        }

        binding.aboutPolicy.clickWithTrigger{
            val bundle = Bundle()
            bundle.putInt("click",2)
            startActivity(AboutProtocolActivity::class.java,bundle)
        }
        binding.aboutInfoList.clickWithTrigger{
            val bundle = Bundle()
            bundle.putInt("click",3)
            startActivity(AboutProtocolActivity::class.java,bundle)
        }
        binding.aboutShareInfo.clickWithTrigger{
            val bundle = Bundle()
            bundle.putInt("click",4)
            startActivity(AboutProtocolActivity::class.java,bundle)
        }

        // Hides the separator line of the shared-info row.
        binding.aboutShareInfo.setLineVisible(false)

    }

}

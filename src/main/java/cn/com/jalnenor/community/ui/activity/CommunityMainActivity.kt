/*
 * Main tabbed screen, where a ViewPager filled with the view model's fragments and titles is kept
 * in step with a bottom tab bar in both directions. On load it requests login again for a user
 * already marked as logged in, and it checks for an app update depending on the stored daily login
 * date. Leaving the screen takes two back presses within two seconds.
 */
package cn.com.jalnenor.community.ui.activity

import android.annotation.SuppressLint
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.TabFragmentAdapter
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.activityViewModelProvider
import cn.com.jalnenor.community.databinding.ActivityCommunityMainBinding
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.viewmodel.CommunityMainModel
import cn.com.jalnenor.community.widgets.addOnPageChangeListener
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.community.widgets.setOnTabSelectListener
import unnamed.Logger4
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.ToastUtils2
import unnamed.VersionCheckTask
import java.text.SimpleDateFormat
import java.util.Date

@Route(path = "/old/activity")
class CommunityMainActivity : BaseActivity<ActivityCommunityMainBinding>(
    ActivityCommunityMainBinding::inflate
) {

    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press always shows
     * the hint instead of exiting.
     */
    private var touchTime = 0L
    private val waitTime: Long = 2000

    private lateinit var pagerAdapter: TabFragmentAdapter


    private val modelCommunity by activityViewModelProvider(CommunityMainModel::class)


    /**
     * Reads this app's own versionName and passes it with the package name to VersionCheckTask; if
     * the package lookup fails, only the stack trace is printed and no check runs.
     */
    private fun checkUpdateApp() {
        var info: PackageInfo? = null
        try {
            val pm = packageManager
            //包名
            val packageName = packageName
            info = pm.getPackageInfo(packageName, 0)
            val version = info.versionName

            VersionCheckTask(this@CommunityMainActivity, version, info.packageName).execute()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_community_main
    }

    override fun initData() {
        initView()
        if (User.getInstance().isLogin) {
            modelCommunity.requestLogin()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding = ActivityCommunityMainBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // The update check runs only when the stored date string differs from today's.
        if (!isTodayFirstLogin) {
            checkUpdateApp()
        }
    }


    @get: SuppressLint("SimpleDateFormat")
    /**
     * Reading this property has a side effect: it reads loginTime2, writes today's date as
     * yyyy-MM-dd into loginTime, and returns true only when the two strings are equal.
     */
    val isTodayFirstLogin: Boolean
        get() {
            // 上次记录的登录时间
            val lastLoginTime: String = UserPrefs.getInstance().loginTime2
            // 设置一个日期格式
            val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val loginTime: String = sdf.format(Date())
            // 将本次登录时间记录.并且是yyyy-mm-dd格式的
            UserPrefs.getInstance().loginTime = loginTime
            return lastLoginTime == loginTime
        }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at 10000 ms stores 10000 and shows the toast. A second press
            // at 11500 ms gives 1500 < 2000 and finishes, while one at 12500 ms gives 2500 and
            // only restarts the window.
            if (System.currentTimeMillis() - touchTime < waitTime) {
                finish()
            } else {
                touchTime = System.currentTimeMillis()
                ToastUtils2.show( "再按一次退出")
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    private fun initView() {
        pagerAdapter = TabFragmentAdapter(supportFragmentManager).apply {
            // toMutableList gives the adapter new list copies; notifyDataSetChanged runs after
            // both are set so the pager reads the filled data.
            setFragments(modelCommunity.fragments.toMutableList())
            titles = modelCommunity.tabTitles.toMutableList()
            notifyDataSetChanged()
        }

        binding?.viewPager?.adapter = pagerAdapter
        binding?.bottomBar?.setTabData(modelCommunity.tabItems)
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        binding?.viewPager?.offscreenPageLimit = 4
        binding?.viewPager?.addOnPageChangeListener{
            pageSelectedListener = { position ->
                binding?.bottomBar?.currentTab = position
            }

        }

        // Selecting a tab jumps the pager without a smooth scroll; together with the page listener
        // above, moving either side updates the other.
        binding?.bottomBar?.setOnTabSelectListener {
            onTabSelect {index ->
                binding?.viewPager?.setCurrentItem(index, false)
            }

        }
        // Tapping the first tab icon while already on it only writes a log line; from any other
        // tab it jumps straight to page 0.
        binding?.bottomBar?.getIconView(0)?.clickWithTrigger {
            if (binding?.bottomBar?.currentTab == 0) {
                Logger4.log("ltnq", "111")
            } else {
                binding?.viewPager?.setCurrentItem(0, false)
            }
        }

    }

}

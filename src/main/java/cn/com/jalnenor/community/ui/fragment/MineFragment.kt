package cn.com.jalnenor.community.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.databinding.FragmentMineBinding
import cn.com.jalnenor.community.domain.User
import com.gyf.immersionbar.ImmersionBar
import unnamed.ArouterRouter
import unnamed.FragmentLifecycleProxy

/**
 * The "me" tab of the main screen: the user header (name, opens login or the personal page) and
 * the settings rows that open the local album and the about page.
 */
class MineFragment : BaseFragment<FragmentMineBinding>() {

    private val helper = FragmentLifecycleProxy(this)

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView(view: View) {
        // Logged out: login page; logged in: the personal page.
        binding.userProfile.setOnClickListener {
            if (!User.getInstance().isLogin()) {
                ArouterRouter.navigate("/login/activity", null)
            } else {
                ArouterRouter.navigate("/personal/activity", null)
            }
        }
        binding.albumItem.setOnClickListener { ArouterRouter.navigate("/local/video", null) }
        binding.aboutItem.setOnClickListener { ArouterRouter.navigate("/about/activity", null) }
    }

    override fun initData() {
        updateUserInfo()
    }

    /** Shows the stored nickname when logged in; the layout's login hint otherwise. */
    private fun updateUserInfo() {
        if (User.getInstance().isLogin()) {
            binding.userName.text = User.getInstance().nickname
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this, false)
            .statusBarDarkFont(true)
            .init()
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        if (view != null) {
            updateUserInfo()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        helper.setUserVisibleHint(isVisibleToUser)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        helper.onActivityCreated(savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        helper.onHiddenChanged(hidden)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        helper.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        helper.onDestroy()
    }
}

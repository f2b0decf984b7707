/*
 * Runs the "me" tab: a header showing the signed-in user, and entry points to reports, fans,
 * follows, help, feedback, about, skills, a local album and the personal page. initView fills the
 * header once from UserPrefs, and initData subscribes to user, user-info and close events that
 * refresh it again, then wires every click handler. Most actions check User.getInstance().isLogin
 * first and show a toast or go to the login route when it is false. The personal page is reached
 * only after a network check and a MeViewModel lookup whose callback builds the navigation bundle.
 * Visibility and lifecycle callbacks are forwarded to a FragmentLifecycleProxy.
 */
package cn.com.jalnenor.community.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.fragmentViewModelProvider
import cn.com.jalnenor.community.databinding.FragmentMeBinding
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.ui.activity.FeedbackAty
import cn.com.jalnenor.community.ui.activity.HelpAndFeedbackAty
import cn.com.jalnenor.community.ui.activity.ReportMueinActivity
import cn.com.jalnenor.community.viewmodel.MeViewModel
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import unnamed.ArouterRouter
import unnamed.CloseEvent
import unnamed.EventBus4
import unnamed.FragmentLifecycleProxy
import unnamed.NetworkChecker
import unnamed.ToastUtil
import unnamed.UserInfoEvent
import unnamed.UserStateEvent
import unnamed.ImageLoadKt.loadUserHead
import cn.com.jalnenor.community.widgets.clickWithTrigger

class MeFragment: BaseFragment<FragmentMeBinding>() {

    private val model: MeViewModel by fragmentViewModelProvider(MeViewModel::class)
    /**
     * Receives the forwarded setUserVisibleHint, onActivityCreated, onHiddenChanged,
     * onConfigurationChanged and onDestroy calls, always after the super call.
     */
    private val helper: FragmentLifecycleProxy  = FragmentLifecycleProxy(this)

    /**
     * All three event types lead to the same header refresh; each subscription goes into
     * disposables inherited from BaseFragment.
     */
    private fun bindEvents() {
        disposables.add(
            EventBus4.getInstance().subscribe(UserStateEvent::class.java) { updateUserInfo() }
        )

        disposables.add(
            EventBus4.getInstance().subscribe(UserInfoEvent::class.java) { updateUserInfo() }
        )

        disposables.add(
            EventBus4.getInstance().subscribe(CloseEvent::class.java) { updateUserInfo() }
        )
    }

    /**
     * type is 0 for the fans list and 1 for the follow list, as wired in initData; both pages are
     * opened for the stored user id.
     */
    private fun openUserPage(type: Int) {
        if (!User.getInstance().isLogin) {
            ToastUtil.show("请登录！")
            return
        }
        val bundle = Bundle().apply {
            putInt("user_userId", UserPrefs.getInstance().userId2)
            putInt("user_more", type)
        }
        ArouterRouter.navigate("/more/user", bundle)
    }

    /**
     * Both branches enable meRelative, so the header stays clickable and its click handler decides
     * between login and the personal page.
     */
    private fun updateUserInfo() {
        if (!User.getInstance().isLogin) {
            binding.meRelative.isEnabled = true
            binding.tvNickname.text = "登录/注册"
            binding.tvFansCount.text = "0"
            binding.tvFollowCount.text = "0"
            // Logged out: default white head image and zero counts instead of stale values from a
            // previous user.
            binding.ivUserIcon.setImageResource(R.mipmap.img_user_head_white)
            //隐藏性别标志
            binding.tvGender.visibility = View.GONE
        } else {
            binding.meRelative.isEnabled = true
            //显示性别标志
            binding.tvGender.visibility = View.VISIBLE
            binding.ivUserIcon.visibility = View.VISIBLE
            loadUserHead(binding.ivUserIcon, UserPrefs.getInstance().headImgUrl2)
            binding.tvNickname.text = UserPrefs.getInstance().nickname2
            binding.tvFansCount.text = UserPrefs.getInstance().fansCount2.toString()
            binding.tvFollowCount.text = UserPrefs.getInstance().followCount2.toString()
            // A gender of 0 shows the girl icon; any other value, including unexpected ones, shows
            // the male icon.
            binding.tvGender.setImageResource(when (UserPrefs.getInstance().gender2) {
                0 -> R.drawable.ic_personal_girl_white
                else -> R.drawable.ic_personal_male_white
            })
        }
    }

    @SuppressLint("CheckResult")
    private fun requestLocalVideoPermission() {
        // Android 13 (TIRAMISU) and later ask for READ_MEDIA_IMAGES and READ_MEDIA_VIDEO. Earlier
        // versions ask for the external storage pair. Both branches open /local/video when
        // onGranted fires and pass the denied list to XXPermissions.startPermissionActivity.
        val transformations = XXPermissions.with(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            transformations.permission("android.permission.READ_MEDIA_IMAGES")
            transformations.permission("android.permission.READ_MEDIA_VIDEO")
            transformations.request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, isDefault: Boolean) {
                    ArouterRouter.navigate("/local/video")
                }

                override fun onDenied(deselected: List<String>, quickSelect: Boolean)
                        = XXPermissions.startPermissionActivity(mContext, deselected)
            })
        } else {
            transformations.permission("android.permission.READ_EXTERNAL_STORAGE")
            transformations.permission("android.permission.WRITE_EXTERNAL_STORAGE")
            transformations.request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, isDefault: Boolean) {
                    ArouterRouter.navigate("/local/video")
                }

                override fun onDenied(deselected: List<String>, quickSelect: Boolean)
                        = XXPermissions.startPermissionActivity(mContext, deselected)
            })

        }
    }

     /**
      * Opens the report screen without extras; it is not gated on login, unlike feedback.
      */
     fun startReportActivity(){
         val intent = Intent(activity, ReportMueinActivity::class.java)
         startActivity(intent)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    /**
     * Sets a white navigation bar and enables ImmersionBar's automatic dark mode with a 0.2 value.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this,false).run {
            navigationBarColor(android.R.color.white)
            autoDarkModeEnable(true, 0.2F)
            init()
            init()
        }
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }


    /**
     * Events are bound before the click handlers, so header refreshes work as soon as the fragment
     * is set up.
     */
    override fun initData() {

        //注册监听事件
        bindEvents()

        binding.report.clickWithTrigger{
            startReportActivity()
        }
        binding.tvFans.clickWithTrigger {
            openUserPage(0)
        }
        binding.tvFollow.clickWithTrigger {
            openUserPage(1)
        }

        //帮助与服务
        binding.sbHelpService.clickWithTrigger { startActivity(Intent(activity, HelpAndFeedbackAty::class.java)) }

        //问题反馈
        binding.sbFeedback.clickWithTrigger {
            // Feedback needs a login; logged-out users get only a toast and stay on this screen.
            if(!User.getInstance().isLogin){
               ToastUtil.show("请登录")
            }else{
                startActivity(Intent(activity, FeedbackAty::class.java))
            }

        }

        //关于软件
        binding.btnAbout.clickWithTrigger { ArouterRouter.navigate("/about/activity") }

        //我的技能
        binding.sbSettingSkill.clickWithTrigger { ArouterRouter.navigate("/skill/activity") }

        //本地相册
        binding.sbSettingAlbum.clickWithTrigger { requestLocalVideoPermission() }

        // Three outcomes: logged out goes to the login route, logged in without a network shows a
        // toast, and logged in with a network fetches the user before opening the personal page.
        binding.meRelative.clickWithTrigger {

            if (!User.getInstance().isLogin) {
                ArouterRouter.navigate("/app/login")
            } else {
                NetworkChecker.INSTANCE.isNetworkAvailable(mContext).let {
                    if (it) {

                        // The callback's it is the fetched user; it is stored through
                        // User.getInstance().userId(it) before its fields are copied into the
                        // bundle.
                        model.loadUserId(UserPrefs.getInstance().userId2) {

                            User.getInstance().userId(it)
                            val bundle = Bundle()
                            bundle.putString("user_nickname", it.nickname)
                            bundle.putString("user_headImgUrl", it.headImgUrl)
                            bundle.putString("user_sign", it.sign)
                            bundle.putInt("user_gender", it.gender)
                            bundle.putInt("user_followCount", it.followCount)
                            bundle.putInt("user_fansCount", it.fansCount)
                            bundle.putInt("user_followState", it.followState)
                            // The id comes from UserPrefs, not from the fetched object, matching
                            // the id that was looked up.
                            bundle.putInt(
                                "user_userId",
                                UserPrefs.getInstance().userId2
                            )
                            ArouterRouter.navigate("/personal/activity", bundle)
                        }

                    } else {
                        ToastUtil.show("网络错误，请检查手机网络")
                    }

                }

            }

        }
    }

    /**
     * Kept so the proxy still learns visibility changes from hosts that drive this older callback.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        helper.setUserVisibleHint(isVisibleToUser)
    }


    /**
     * Fills the header immediately so it is correct before any event arrives.
     */
    override fun initView(view: View) {
        updateUserInfo()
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

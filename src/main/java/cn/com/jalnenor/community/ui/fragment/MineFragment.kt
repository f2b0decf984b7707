package cn.com.jalnenor.community.ui.fragment

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.fragmentViewModelProvider
import cn.com.jalnenor.community.databinding.FragmentMineBinding
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.repository.MsgRepository
import cn.com.jalnenor.community.ui.activity.FeedbackAty
import cn.com.jalnenor.community.ui.activity.HelpAndFeedbackAty
import cn.com.jalnenor.community.ui.activity.NewMessageActivity
import cn.com.jalnenor.community.ui.activity.ReportMueinActivity
import cn.com.jalnenor.community.viewmodel.MeViewModel
import cn.com.privemex.constant.Constant
import com.gyf.immersionbar.ImmersionBar
import unnamed.ArouterRouter
import unnamed.CloseEvent
import unnamed.EventBus4
import unnamed.FragmentLifecycleProxy
import unnamed.ImageLoadKt.loadUserHead
import unnamed.Logger4
import unnamed.NetworkChecker
import unnamed.RxSchedulers
import unnamed.SharedPrefsUtils
import unnamed.ToastUtil
import unnamed.UserInfoEvent
import unnamed.UserStateEvent

/**
 * The "me" tab of the main screen: the user header and counts (posts, following, fans, saved), the
 * message card (notices, comments, likes and follows, with a dot for unread messages) and the
 * rows that open the local album, help, feedback, report, settings and about pages.
 */
class MineFragment : BaseFragment<FragmentMineBinding>() {

    private val model: MeViewModel by fragmentViewModelProvider(MeViewModel::class)
    private val msgRepository = MsgRepository()
    private val helper = FragmentLifecycleProxy(this)

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView(view: View) {
        // Logged out: login page; logged in: the personal page on its posts or saved tab.
        binding.userProfile.setOnClickListener { openPersonalPage(0) }
        binding.tvRelease.setOnClickListener { openPersonalPage(0) }
        binding.tvCollect.setOnClickListener { openPersonalPage(1) }
        binding.tvFans.setOnClickListener { openUserPage(0) }
        binding.tvFollow.setOnClickListener { openUserPage(1) }
        // The messages screen's tabs: notices, comments, likes and follows.
        binding.tvNotify.setOnClickListener { openMessages(0) }
        binding.tvComment.setOnClickListener { openMessages(1) }
        binding.zanAndFollow.setOnClickListener { openMessages(2) }
        binding.albumItem.setOnClickListener { ArouterRouter.navigate("/local/video", null) }
        binding.helpItem.setOnClickListener { startActivity(Intent(activity, HelpAndFeedbackAty::class.java)) }
        binding.suggestionItem.setOnClickListener {
            if (!User.getInstance().isLogin) {
                ToastUtil.show("请登录")
            } else {
                startActivity(Intent(activity, FeedbackAty::class.java))
            }
        }
        binding.reportItem.setOnClickListener { startActivity(Intent(activity, ReportMueinActivity::class.java)) }
        binding.settingItem.setOnClickListener { ArouterRouter.navigate("/skill/activity") }
        binding.aboutItem.setOnClickListener { ArouterRouter.navigate("/about/activity", null) }
    }

    override fun initData() {
        disposables.add(EventBus4.getInstance().subscribe(UserStateEvent::class.java) { updateUserInfo() })
        disposables.add(EventBus4.getInstance().subscribe(UserInfoEvent::class.java) { updateUserInfo() })
        disposables.add(EventBus4.getInstance().subscribe(CloseEvent::class.java) { updateUserInfo() })
    }

    /**
     * Loads the user's profile from the server first (stored in User), then opens the personal
     * page with it, as the header of the older "me" tab does; tab 0 lists posts, 1 saved posts.
     */
    private fun openPersonalPage(tab: Int) {
        if (!User.getInstance().isLogin) {
            ArouterRouter.navigate("/app/login")
        } else if (!NetworkChecker.INSTANCE.isNetworkAvailable(mContext)) {
            ToastUtil.show("网络错误，请检查手机网络")
        } else {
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
                bundle.putInt("user_userId", UserPrefs.getInstance().userId2)
                bundle.putInt("user_tab", tab)
                ArouterRouter.navigate("/personal/activity", bundle)
            }
        }
    }

    /** type 0 lists the user's fans, 1 the users they follow. */
    private fun openUserPage(type: Int) {
        if (!User.getInstance().isLogin) {
            ToastUtil.show("请登录！")
            return
        }
        val bundle = Bundle()
        bundle.putInt("user_userId", UserPrefs.getInstance().userId2)
        bundle.putInt("user_more", type)
        ArouterRouter.navigate("/more/user", bundle)
    }

    private fun openMessages(position: Int) {
        startActivity(Intent(activity, NewMessageActivity::class.java).putExtra("position", position))
    }

    /** Header and counts from the stored profile; the login hint and zeros when logged out. */
    private fun updateUserInfo() {
        val prefs = UserPrefs.getInstance()
        if (!User.getInstance().isLogin) {
            binding.userName.text = "登录/注册"
            binding.ivUserIcon.setImageResource(R.mipmap.img_user_head_white)
            binding.userGender.visibility = View.GONE
            listOf(binding.tvReleaseCount, binding.tvFollowCount, binding.tvFansCount, binding.tvCollectCount)
                .forEach { it.text = "0" }
            listOf(binding.notifyRedRot, binding.commentRedRot, binding.zanAndFollowRedRot)
                .forEach { it.visibility = View.GONE }
            return
        }
        binding.userName.text = prefs.nickname2
        loadUserHead(binding.ivUserIcon, prefs.headImgUrl2)
        binding.userGender.visibility = View.VISIBLE
        // Gender 0 shows the girl icon, any other value the male icon.
        binding.userGender.setImageResource(
            if (prefs.gender2 == 0) R.drawable.ic_personal_girl_white else R.drawable.ic_personal_male_white
        )
        binding.tvReleaseCount.text = prefs.topicCount.toString()
        binding.tvFollowCount.text = prefs.followCount2.toString()
        binding.tvFansCount.text = prefs.fansCount2.toString()
        binding.tvCollectCount.text = prefs.favoriteCount.toString()
        updateMessageDots()
    }

    /**
     * A box's dot shows how many of its messages are newer than the last one its messages page
     * showed (the page stores that id).
     */
    private fun updateMessageDots() {
        disposables.add(
            msgRepository.getUnreadMessages(
                UserPrefs.getInstance().token2,
                SharedPrefsUtils.getInt(mContext, Constant.COMMUNITY_MSG_C, 0),
                SharedPrefsUtils.getInt(mContext, Constant.COMMUNITY_MSG_F, 0),
                SharedPrefsUtils.getInt(mContext, Constant.COMMUNITY_MSG_I, 0)
            ).compose(RxSchedulers.ioToMain()).subscribe({ unread ->
                val counts = unread.data ?: return@subscribe
                if (isRefreshBlocked()) return@subscribe
                showDot(binding.commentRedRot, counts.commentCount)
                showDot(binding.zanAndFollowRedRot, counts.followCount)
                showDot(binding.notifyRedRot, counts.systemCount)
            }, { Logger4.log("MineFragment unread " + it.message) })
        )
    }

    private fun showDot(dot: TextView, count: Int) {
        dot.text = count.toString()
        dot.visibility = if (count > 0) View.VISIBLE else View.GONE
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

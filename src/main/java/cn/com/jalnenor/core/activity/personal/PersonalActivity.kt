/*
 * Shows one user's profile page. initView reads the profile fields from the launching Intent's
 * extras, fills the header views, and decides whether this is the logged-in user's own page.
 * initData then connects a pager of fragments from PersonalViewModel to a tab layout, keeping the
 * title sizes of the tabs in step with the current page. The click handlers set in initData read
 * model.userId and model.isFollowed, which initView fills from the extras. Follow and unfollow run
 * through the view model, and on success they adjust the shown fan count, the stored follow count
 * and the button look locally. Each CloseEvent received on the event bus refetches the real
 * counts.
 */
package cn.com.jalnenor.core.activity.personal

import unnamed.ImageLoadKt
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import cn.com.jalnenor.community.adapter.TabFragmentAdapter
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.activityViewModelProvider
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.widgets.addOnPageChangeListener
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.community.widgets.removeWhitespace
import cn.com.jalnenor.community.widgets.setOnTabSelectListener
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.databinding.ActivityPersonalBinding
import cn.com.jalnenor.core.viewmodel.PersonalViewModel
import unnamed.ArouterRouter
import unnamed.CloseEvent
import unnamed.EventBus4
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.ShareDataLoader
import unnamed.ToastUtils2
import cn.com.jalnenor.community.R as CommunityR
import cn.com.privemex.R as LibraryR

/**
 * @描述: 个人中心
 **/
@Route(path = "/personal/activity")
class PersonalActivity : BaseActivity<ActivityPersonalBinding>(ActivityPersonalBinding::inflate){

    /**
     * Activity-scoped view model that supplies the fragments, titles and tab items, and holds the
     * viewed user's id and the follow state.
     */
    private val model: PersonalViewModel by activityViewModelProvider(PersonalViewModel::class)
    private lateinit var pagerAdapter: TabFragmentAdapter
    /**
     * Intent extras kept from initView. When they are null, every value read from them falls back
     * to its default.
     */
    private var extras: Bundle? = null
    /**
     * Page to open first, taken from "user_tab" and 0 when absent.
     */
    private var tabIndex = 0
    var headImgUrl: String? = null

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance of this activity. Each
         * initView overwrites it.
         */
        var isSelfPage = false
    }

    override fun initData() {
        pagerAdapter = TabFragmentAdapter(supportFragmentManager)
        model.fragments.forEach { pagerAdapter.addFragment(it) }
        pagerAdapter.titles = model.titles.toMutableList()
        pagerAdapter.notifyDataSetChanged()
        binding.container.adapter = pagerAdapter
        binding.tabLayoutP.setTabData(model.tabItems)
        // Keeps two pages on each side of the current one attached, so switching tabs does not
        // rebuild the neighbouring fragments.
        binding.container.offscreenPageLimit = 2
        binding.tabLayoutP.getTitleView(binding.container.childCount).setTextSize(16f)
        //页面的切换
        binding.container.addOnPageChangeListener {
            // On a swipe, the selected title gets 16f and all others get 13f. For example, with
            // three tabs and position 1 the sizes become 13, 16, 13. The tab indicator is then
            // moved to match.
            pageSelectedListener = { position ->
                val tabCount = binding.tabLayoutP.getTabCount()
                for (i in 0 until tabCount) {
                    if (position == i) {
                        binding.tabLayoutP.getTitleView(position).setTextSize(16f)
                    } else {
                        binding.tabLayoutP.getTitleView(i).setTextSize(13f)
                    }
                }
                binding.tabLayoutP.currentTab = position
            }
        }
        //tab的切换
        binding.tabLayoutP.setOnTabSelectListener {
            // A tap on a tab moves the pager without animation and applies the same 16f/13f
            // sizing.
            onTabSelect { position ->
                binding.container.setCurrentItem(position, false)
                val tabCount = binding.tabLayoutP.getTabCount()
                for (i in 0 until tabCount) {
                    if (position == i) {
                        binding.tabLayoutP.getTitleView(position).setTextSize(16f)
                    } else {
                        binding.tabLayoutP.getTitleView(i).setTextSize(13f)
                    }
                }
            }
        }
        //选中指定的tab
        Handler().post { selectTab(tabIndex) }

        //返回操作
        binding.personalBack.clickWithTrigger{
            // Only a logged-in user broadcasts CloseEvent before finishing. This class's own
            // subscriber reacts to that event by refetching counts.
            if (User.getInstance().isLogin) {
                EventBus4.getDefault().post(CloseEvent())
            }
            finish()
        }

        //个人信息修改操作
        binding.personalUserModify.clickWithTrigger {
            // Editing is allowed only when the viewed id equals the stored own id. initView also
            // hides this button for other users.
            if (model.userId == UserPrefs.getInstance().userId) {
                startActivity(UserModifyActivity::class.java)
                overridePendingTransition(CommunityR.anim.activity_open, 0)
            }
        }
        //粉丝数列表跳转
        binding.personalFan.clickWithTrigger {  openUserList(0) }
        // openUserList gets 0 for the fans view above and 1 for this follow view. The value
        // travels as "user_more".
        binding.personalFollow.clickWithTrigger { openUserList(1) }

        //关注与取消
        binding.userFollowRelative.clickWithTrigger {
            // A guest gets a toast and is routed to the login screen. The follow request is
            // skipped.
            if (!User.getInstance().isLogin) { //判断是否登录
                ToastUtils2.show("请登录")
                ArouterRouter.navigate("/app/login")
                return@clickWithTrigger
            }
            val followed = model.isFollowed
            if (followed) {
                // The target id is read again from the extras and is 0 when absent. On success,
                // the fan count is parsed from the current text and lowered by one, so "12"
                // becomes "11". The stored followCount drops by one and the button returns to its
                // unfollowed look.
                model.unfollow(UserPrefs.getInstance().userId, extras?.getInt("user_userId", 0) ?: 0) {
                    binding.personalFanNum.text = (binding.personalFanNum.text.toString().toInt() - 1).toString()
                    UserPrefs.getInstance().followCount = UserPrefs.getInstance().followCount-1
                    binding.userFollowBtn.text = "关注"
                    binding.userFollowImg.visibility = View.VISIBLE
                    binding.userFollowBtn.setTextColor(resources?.getColor(LibraryR.color.red_live)!!)

                    ShareDataLoader.load(applicationContext)
                }
            } else {

                // Following sends both sides' id, gender, avatar and nickname. The caller's values
                // come from UserPrefs and the target's from the extras, which default to "" or 0.
                val selfId = UserPrefs.getInstance().userId
                val targetId  = extras?.getInt("user_userId", 0) ?: 0
                val selfGender =UserPrefs.getInstance().gender
                val selfAvatar =UserPrefs.getInstance().ossImgUrl
                val selfNickname =UserPrefs.getInstance().nickname
                val targetAvatar = extras?.getString("user_headImgUrl") ?: ""
                val targetNickname = extras?.getString("user_nickname") ?: ""
                val targetGender = extras?.getInt("user_gender") ?: 0
                model.follow(selfId,targetId,selfGender,selfAvatar,selfNickname,targetAvatar,targetNickname,targetGender) {
                    // Mirrors the unfollow path: the fan count and the stored followCount rise by
                    // one, the button reads "已关注", the icon is hidden and the grey text color is
                    // applied.
                    binding.personalFanNum.text = (binding.personalFanNum.text.toString().toInt() + 1).toString()
                    UserPrefs.getInstance().followCount = UserPrefs.getInstance().followCount+1
                    binding.userFollowBtn.text = "已关注"
                    binding.userFollowImg.visibility = View.GONE
                    binding.userFollowBtn.setTextColor(resources?.getColor(CommunityR.color.black_text_follow)!!)
                    ShareDataLoader.load(applicationContext)
                }
            }
        }

        //用户头像点击
        binding.ivUserIcon.clickWithTrigger {
            // Opens the avatar screen with the avatar URL from the extras and AVATAR_TYPE 0.
            val intent = Intent(this@PersonalActivity, UpdateAvatarActivity::class.java)
            intent.putExtra("user_headImgUrl", extras?.getString("user_headImgUrl"))
            intent.putExtra("AVATAR_TYPE", 0)
            startActivity(intent)
        }

    }

    /**
     * 跳转查看的用户列表界面
     */
    private fun openUserList(type : Int) {
        // Passes model.userId, the id of the viewed profile rather than the logged-in user,
        // together with the list type.
        val intent = Intent(this@PersonalActivity, UserMoreListActivity::class.java)
        intent.putExtra("user_userId", model.userId)
        intent.putExtra("user_more", type)
        startActivity(intent)
    }

    /**
     * Same exit steps as the back arrow. onKeyDown uses this for the hardware back key.
     */
    private fun exitAndNotify() {
        if (User.getInstance().isLogin) {
            EventBus4.getDefault().post(CloseEvent())
        }
        finish()
    }

    /**
     * Selects a page without animation, applies the same title sizing as the listeners, and sets
     * currentTab explicitly. It is used for the starting tabIndex.
     */
    private fun selectTab(position: Int) {
        binding.container.setCurrentItem(position, false)
        val tabCount = binding.tabLayoutP.getTabCount()
        for (i in 0 until tabCount) {
            if (position == i) {
                binding.tabLayoutP.getTitleView(position).setTextSize(16f)
            } else {
                binding.tabLayoutP.getTitleView(i).setTextSize(13f)
            }
        }
        binding.tabLayoutP.currentTab = position
    }

    override fun initImmersionBar() {
        initEdgeToEdgeSystemBars(android.R.color.white, android.R.color.white)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personal
    }

    override fun initView(savedInstanceState: Bundle?) {
        applySystemBarsPadding(binding.root)

        // Every header value below comes from these extras.
        extras = intent.extras
        extras?.let {
            tabIndex = it.getInt("user_tab", 0)
        }

        headImgUrl = extras?.getString("user_headImgUrl")
        if (headImgUrl != null) {
            // The avatar is loaded only when a URL extra is present.
            ImageLoadKt.loadUserHead(binding.ivUserIcon, headImgUrl!!)
        }

        // Becomes 0 when no id was passed.
        model.userId = extras?.getInt("user_userId", 0) ?: 0

        // ivUserIconV is visible only when model.userId equals 1.
        binding.ivUserIconV.visibility = if (model.userId == 1) View.VISIBLE else View.GONE
        // On one's own page, the follow controls and the view beside them are hidden. Otherwise
        // the edit button is hidden, and "user_followState" equal to 1 counts as followed, while
        // any other or missing value counts as not followed.
        if (model.userId == UserPrefs.getInstance().userId) {
            binding.userFollowRelative.visibility = View.GONE
            binding.view.visibility = View.GONE
            isSelfPage = true
        } else {
            isSelfPage = false
            binding.personalUserModify.visibility = View.GONE
            model.isFollowed = extras?.getInt("user_followState", 0) == 1
            binding.userFollowBtn.text = if (model.isFollowed) "已关注" else "关注"
            binding.userFollowImg.visibility = if (model.isFollowed) View.GONE else View.VISIBLE
            binding.userFollowBtn.setTextColor(if (model.isFollowed) resources?.getColor(CommunityR.color.black_text_follow)!! else resources?.getColor(LibraryR.color.red_live)!!)
        }

        binding.personalName.text = removeWhitespace(extras?.getString("user_nickname"))
        // A gender of 0 or a missing gender shows the girl icon. Any other value shows the male
        // icon.
        binding.personalGender.setImageResource(
            if (extras?.getInt("user_gender") == 0) CommunityR.drawable.ic_persoal_girl else CommunityR.drawable.ic_personal_male
        )

        binding.personalFanNum.text = extras?.getInt("user_fansCount").toString()

        binding.personalFollowNum.text = extras?.getInt("user_followCount").toString()

        // Registered in compositeDisposable. On every CloseEvent, the user is refetched by
        // model.userId and both counts are overwritten with the fetched values, replacing the
        // local +1/-1 changes.
        compositeDisposable.add(EventBus4.getDefault().subscribe(CloseEvent::class.java) {
            model.fetchUserId(model.userId) {
                binding.personalFanNum.text = it.fansCount.toString()
                binding.personalFollowNum.text = it.followCount.toString()
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key goes through exitAndNotify. All other keys get the default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAndNotify()
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

}

/*
 * Shows a paged list of users linked to one user: their fans, or the users they follow, chosen by
 * the "user_more" intent extra for the id in "user_userId". Pull-to-refresh calls loadData, which
 * resets paging and replaces the list, and load-more calls onLoadMore, which appends the next
 * page; both share the page and lastPage fields. loadData and onLoadMore use the lateinit adapter,
 * so initView must already have created it. Tapping a row opens that user's profile, and each
 * row's follow button follows or unfollows that user, then updates the row in place. Leaving by
 * the back button or key posts a CloseEvent before finishing.
 */
package cn.com.jalnenor.core.activity.personal

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.activityViewModelProvider
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.widgets.MyClassicsHeader
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.adapter.UserMoreAdapter
import cn.com.jalnenor.core.databinding.ActivityMoreListBinding
import cn.com.jalnenor.core.viewmodel.UserDetailsViewModel
import cn.com.jalnenor.lddialog.LDDialog

import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.footer.ClassicsFooter

import unnamed.ArouterRouter
import unnamed.CloseEvent
import unnamed.EventBus4
import unnamed.RefreshEvent
import unnamed.ToastUtils2
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * ARouter opens this screen for the "/more/user" path; the "user_more" and "user_userId" extras
 * both default to 0 when absent.
 */
@Route(path = "/more/user")
class UserMoreListActivity :
    BaseActivity<ActivityMoreListBinding>(ActivityMoreListBinding::inflate) {

    /**
     * Every list, profile and follow request goes through this model, and its results arrive in
     * the callback passed to each call.
     */
    private val model: UserDetailsViewModel by activityViewModelProvider(UserDetailsViewModel::class)

    /**
     * Last page number loaded so far. loadData resets it to 1, and a successful load-more raises
     * it by one, so after two load-mores it is 3.
     */
    private var page = 1
    private lateinit var commentAdapter: UserMoreAdapter
    /**
     * Copied from each response's isLastPage. While it is true, load-more is switched off and
     * onLoadMore makes no request.
     */
    private var lastPage = false

    override fun getLayoutId(): Int {
        return R.layout.activity_more_list
    }

    /**
     * The reload starts 1000 ms after the pull, posted on the refresh layout's own view.
     */
    private fun onRefresh(it: RefreshLayout) {
        binding.sharePostSmart.layout.postDelayed({
            finishRefreshAndReload()
        }, 1000)
    }

    private fun finishRefreshAndReload() {
        loadData()
        // The header is closed here, right after loadData is called, and not inside loadData's
        // callbacks.
        binding.sharePostSmart.finishRefresh()
        // Every pull-to-refresh also posts a RefreshEvent on the EventBus4 default bus.
        EventBus4.getDefault().post(RefreshEvent())
    }

    // "user_more" == 0 lists the user's fans, any other value the users they follow
    fun loadData() {
        // A refresh resets page to 1 and replaces the whole list rather than appending to it.
        page = 1
        // The two branches differ only in which model method they call and which empty-list text
        // they show.
        if (intent.getIntExtra("user_more", 0) == 0) {
            model.getUserMoreInfo(
                page,
                20,
                intent.getIntExtra("user_userId", 0)
            ) { response ->
                lastPage = response.isLastPage
                commentAdapter.replaceData(response.list)
                commentAdapter.notifyDataSetChanged()
                // When a response says it is the last page, even one with only a few rows, the
                // footer stops offering load-more.
                binding.sharePostSmart.setEnableLoadMore(!lastPage)
                binding.userMoreRecycler.adapter = commentAdapter
                // itemCount is checked after replaceData, so an empty first page hides the list
                // and shows the empty view with the fans text.
                if (commentAdapter.itemCount > 0) {
                    binding.userMoreRecycler.visibility = View.VISIBLE
                    binding.rvEmptyView.visibility = View.GONE
                } else {
                    binding.userMoreRecycler.visibility = View.GONE
                    binding.rvEmptyView.visibility = View.VISIBLE
                    binding.tvEmptyTips.text = getString(R.string.empty_fans_tips)
                }
            }
        } else {
            model.getUserMoreDetails(
                page,
                20,
                intent.getIntExtra("user_userId", 0)
            ) { response ->
                lastPage = response.isLastPage
                commentAdapter.replaceData(response.list)
                commentAdapter.notifyDataSetChanged()
                binding.sharePostSmart.setEnableLoadMore(!lastPage)
                binding.userMoreRecycler.adapter = commentAdapter
                if (commentAdapter.itemCount > 0) {
                    binding.userMoreRecycler.visibility = View.VISIBLE
                    binding.rvEmptyView.visibility = View.GONE
                } else {
                    binding.userMoreRecycler.visibility = View.GONE
                    binding.rvEmptyView.visibility = View.VISIBLE
                    // Same empty handling as the fans branch, but with the follows text.
                    binding.tvEmptyTips.text = getString(R.string.empty_follow_tips)
                }
            }
        }
    }

    /**
     * Requests page + 1 with a page size of 20, so after a refresh the first load-more asks for
     * page 2.
     */
    private fun onLoadMore(it: RefreshLayout) {
        if (!lastPage) {
            if (this.intent.getIntExtra("user_more", 0) == 0) {
                model.getUserMoreInfo(
                    page + 1, 20,
                    intent.getIntExtra("user_userId", 0)
                ) {
                    lastPage = it.isLastPage
                    commentAdapter.appendData(it.list)
                    commentAdapter.notifyDataSetChanged()
                    // page advances only inside the callback, after the new rows have been
                    // appended.
                    page++
                    binding.sharePostSmart.finishLoadMore()
                    binding.userMoreRecycler.adapter = commentAdapter
                }
            } else {
                model.getUserMoreDetails(
                    page + 1, 20, intent.getIntExtra(
                        "user_userId", 0
                    )
                ) {
                    lastPage = it.isLastPage
                    commentAdapter.appendData(it.list)
                    commentAdapter.notifyDataSetChanged()
                    page++
                    binding.sharePostSmart.finishLoadMore()
                    binding.userMoreRecycler.adapter = commentAdapter
                }
            }
        } else {
            // Nothing is fetched here: the footer's spinner is stopped and a toast is shown.
            binding.sharePostSmart.finishLoadMore()
            ToastUtils2.show("已经没数据了~")
        }
    }

    override fun initData() {
        // The refresh listener is wired before the first loadData, and the load-more listener
        // last.
        binding.sharePostSmart.setOnRefreshListener { onRefresh(it) }
        loadData()
        binding.personalBack.clickWithTrigger {
            exitActivity()
        }
        binding.sharePostSmart.setOnLoadMoreListener { onLoadMore(it) }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Dark status bar icons on the toolbar colour, with content fitted below the system bars.
        ImmersionBar.with(this, false)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.color_toolbar)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val userId = intent.getIntExtra("user_userId", 0)
        // The title is one of four strings: own list or another user's, crossed with fans or
        // follows.
        if (userId == UserPrefs.getInstance().userId2) {
            binding.userMoreTitle.text =
                if (intent.getIntExtra(
                        "user_more",
                        0
                    ) == 0
                ) "我的粉丝" else "我的关注"
        } else {
            binding.userMoreTitle.text =
                if (intent.getIntExtra(
                        "user_more",
                        0
                    ) == 0
                ) "Ta的粉丝" else "Ta的关注"
        }
        // The adapter receives the same "user_more" mode the activity uses to choose its requests.
        commentAdapter = UserMoreAdapter(this, intent.getIntExtra("user_more", 0))
        binding.userMoreRecycler.layoutManager = LinearLayoutManager(this)
        binding.sharePostSmart.setRefreshHeader(MyClassicsHeader(this))
        // The footer's colours are set here, and it uses the Translate spinner style.
        binding.sharePostSmart.setRefreshFooter(
            ClassicsFooter(this)
                .setSpinnerStyle(SpinnerStyle.Translate)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black)
        )
        commentAdapter.configureClickDelegate {

            // In fans mode the row's userId is the profile to open; in follows mode it is
            // followedUserId.
            itemClickHandler = { listBean ->
                val userId =
                    if (intent.getIntExtra("user_more", 0) == 0) listBean.userId else listBean.followedUserId
                model.loadUserId(if (intent.getIntExtra("user_more", 0) == 0) listBean.userId else listBean.followedUserId) {
                    val bundle = Bundle().apply {
                        putString("user_nickname", it.nickname)
                        putString("user_headImgUrl", it.headImgUrl)
                        putString("user_sign", it.sign)
                        putInt("user_gender", it.gender)
                        putInt("user_followCount", it.followCount)
                        putInt("user_fansCount", it.fansCount)
                        putInt("user_followState", it.followState)
                        // The id put here is the one picked from the row, not a field of the
                        // loaded profile.
                        putInt("user_userId", userId)
                    }
                    ArouterRouter.navigate("/personal/activity", bundle)
                }
            }

            // Follows or unfollows the row's user. Following happens at once, while unfollowing
            // first asks for confirmation in a dialog.
            followClickHandler = { item, pos ->
                if (item.loginUserIsFollowed == 1) {
                    // already followed: ask before unfollowing
                    LDDialog
                        .Builder(this@UserMoreListActivity)
                        .setTitle("温馨提示")
                        .setContent("是否取消关注?")
                        .setCancelable(true)
                        .setWidthRatio(0.7f)
                        .setCanceledOnTouchOutside(false)
                        .setPositiveButton("同意") {
                            // Unfollows the chosen user on behalf of the logged-in user, using the
                            // same mode rule as above to pick the id.
                            model.unfollowUser(
                                UserPrefs.getInstance().userId2,
                                if (intent.getIntExtra("user_more", 0) == 0) item.userId else item.followedUserId
                            ) {
                                val userId = intent.getIntExtra("user_userId", 0)
                                if (userId == UserPrefs.getInstance().userId2 && intent.getIntExtra(
                                        "user_more",
                                        0
                                    ) == 1
                                ) {
                                    item.loginUserIsFollowed = 0
                                    commentAdapter.updateItem(item, pos)
                                } else {
                                    item.loginUserIsFollowed = 0
                                    commentAdapter.updateItem(item, pos)
                                }
                                // The stored follow counter is set to followCount2 minus one.
                                UserPrefs.getInstance().followCount =
                                    UserPrefs.getInstance().followCount2 - 1
                            }
                            // The dialog closes as soon as the request is sent, without waiting
                            // for its callback.
                            it.dismiss()
                        }
                        .setNegativeButton("不同意") { it.dismiss() }
                        .show()
                } else {
                    // The request carries the logged-in user's id, gender, image URL and nickname,
                    // then the target's id, image, nickname and gender, each taken from the fan or
                    // followed fields depending on the mode.
                    model.followUser(
                        UserPrefs.getInstance().userId2,
                        if (intent.getIntExtra("user_more", 0) == 0) item.userId else item.followedUserId,
                        UserPrefs.getInstance().gender2,
                        UserPrefs.getInstance().ossImgUrl,
                        UserPrefs.getInstance().nickname2,
                        if (intent.getIntExtra("user_more", 0) == 0) item.headImgUrl else item.followedHeadImgUrl,
                        if (intent.getIntExtra(
                                "user_more",
                                0
                            ) == 0
                        ) item.nickname else item.followedNickname,
                        if (intent.getIntExtra(
                                "user_more",
                                0
                            ) == 0
                        ) item.gender else item.followedGender
                    ) {
                        // When the follow succeeds, followCount is set to followCount2 plus one,
                        // and the row is redrawn as followed.
                        UserPrefs.getInstance().followCount =
                            UserPrefs.getInstance().followCount2 + 1
                        item.loginUserIsFollowed = 1
                        commentAdapter.updateItem(item, pos)
                    }
                }
            }

        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key goes through exitActivity so a CloseEvent is posted first; other keys keep
        // their default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity()
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun exitActivity() {
        // The CloseEvent is posted before finish() is called.
        EventBus4.getDefault().post(CloseEvent())
        finish()
    }

}

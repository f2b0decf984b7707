/*
 * Shows a paged list of the users who liked a topic, with a follow or unfollow action on each row.
 * On each onStart, initData first fetches the ids the current user follows and stores them in
 * likedIds. It then loads page 1 of like records for the topic id from the intent extras and hands
 * both lists to the adapter. Later pages come from the refresh footer through onRefresh, which
 * shares page and lastPage with that first load. Row clicks open a user's profile by route or
 * toggle following, and each server success updates likedIds, the adapter and the stored follow
 * count together.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.activityViewModelProvider
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.domain.request.personal.LikeResponse
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.adapter.UserLikeListAdapter
import cn.com.jalnenor.core.databinding.ActivityMoreListBinding
import cn.com.jalnenor.core.viewmodel.UserDetailsViewModel
import cn.com.jalnenor.lddialog.LDDialog
import com.scwang.smart.refresh.footer.ClassicsFooter
import java.net.UnknownHostException
import unnamed.ArouterRouter
import unnamed.BaseObserver
import unnamed.RxSchedulers
import unnamed.ToastUtils2
import cn.com.jalnenor.community.widgets.clickWithTrigger
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class UserLikeListActivity : BaseActivity<ActivityMoreListBinding>(ActivityMoreListBinding::inflate) {
    override fun getLayoutId(): Int = R.layout.activity_more_list

    private val model: UserDetailsViewModel by activityViewModelProvider(UserDetailsViewModel::class)

    private lateinit var likeAdapter: UserLikeListAdapter

    /**
     * Taken from each response's isLastPage; once true, onRefresh sends no request and only stops
     * the footer.
     */
    private var lastPage = false
    /**
     * The next page number to request: it is reset to 1 before the first load and raised after
     * each successful load, so after page 1 arrives it is 2 and load-more asks for page 2.
     */
    private var page = 1
    /**
     * Intent extras, read for "user_topicId"; missing extras or a missing key both give topic id
     * 0.
     */
    private var arguments: Bundle? = null

    /**
     * The ids the current user follows, which decide whether a row's follow button follows or
     * unfollows.
     */
    private val likedIds = ArrayList<Int>()


    override fun initImmersionBar() {
        initEdgeToEdgeSystemBars(android.R.color.white, android.R.color.white)
    }

    override fun initView(savedInstanceState: Bundle?) {
        applySystemBarsPadding( binding.root)

        arguments = intent.extras

        binding.userMoreTitle.text = "点赞列表"

        // Pull-down refresh is off, so the footer's load-more is the only gesture that loads data.
        binding.sharePostSmart.setEnableRefresh(false)

        binding.sharePostSmart.setRefreshFooter(
            ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale).setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black)
        )
        // initData sets click delegates on likeAdapter, so the lateinit adapter must be assigned
        // before initData runs.
        likeAdapter = UserLikeListAdapter(this)
        // The adapter is attached only after the first page arrives.
        binding.userMoreRecycler.setLayoutManager(LinearLayoutManager(this))
        binding.personalBack.clickWithTrigger {
            finish()
        }
    }

    override fun initData() {
        binding.sharePostSmart.setOnLoadMoreListener { onRefresh(it) }

        // The like records request is nested in this callback so the adapter receives the records
        // and the followed ids together.
        model.getUserIds().compose(RxSchedulers.applySchedulers()).subscribe(object : BaseObserver<HttpResponse<List<Int>>>() {
            override fun handleError(e: Throwable?) {
                if (e is UnknownHostException) {
                    ToastUtils2.show("当前网络不可用，请检查手机网络")
                }
            }

            override fun handleNext(response: HttpResponse<List<Int>>?) {
                Log.d("ltnq userId", response?.data.toString())
                // With null data, the load stops here: no records are fetched and likedIds keeps
                // its previous contents.
                val userList = response?.data ?: return
                likedIds.clear()
                likedIds.addAll(userList)

                // initData runs again on every onStart, so paging restarts and the list is
                // replaced, not appended.
                page = 1
                // Requests 20 records per page for the topic id from the extras.
                model.getLikeRecords(page, 20, arguments?.getInt("user_topicId", 0) ?: 0)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(object : BaseObserver<HttpResponse<LikeResponse>>() {
                        override fun handleError(e: Throwable?) {
                            if (e is UnknownHostException) {
                                ToastUtils2.show("当前网络不可用，请检查手机网络")
                            }
                        }

                        override fun handleNext(response: HttpResponse<LikeResponse>?) {
                            val likeResponse = response?.data ?: return
                            // The !! throws if the response has no isLastPage value.
                            lastPage = likeResponse.isLastPage!!
                            page += 1

                            // userList has the same contents as likedIds at this point, so the
                            // adapter and the activity start with matching follow state.
                            likeAdapter.replaceData(likeResponse.list, userList)
                            likeAdapter.notifyDataSetChanged()
                            binding.userMoreRecycler.adapter = likeAdapter
                        }
                    })
            }
        })

        likeAdapter.configureClickDelegate {
            itemClickHandler = { item ->
                val userId = item.likeHeadVOId
                model.loadUserId(userId) {
                    val bundle = Bundle().apply {
                        putString("user_nickname", it.nickname)
                        putString("user_headImgUrl", it.headImgUrl)
                        putString("user_sign", it.sign)
                        putInt("user_gender", it.gender)
                        putInt("user_followCount", it.followCount)
                        putInt("user_fansCount", it.fansCount)
                        putInt("user_followState", it.followState)
                        putInt("user_userId", userId)
                    }
                    ArouterRouter.navigate("/personal/activity", bundle)
                }
            }

            // Gets the row's data and position; whether likedIds holds the row's id decides
            // between unfollowing and following.
            followClickHandler = { data, position ->
                //判断关注id的集合是否存在,存在则取消关注
                if (likedIds.contains(data.likeHeadVOId)) {
                    // Unfollowing asks for confirmation first, and the dialog cannot be dismissed
                    // by tapping outside it.
                    LDDialog.Builder(this@UserLikeListActivity)
                        .setTitle("温馨提示")
                        .setContent("是否取消关注?")
                        .setWidthRatio(0.7f)
                        .setCancelable(false).apply {
                            setPositiveButton("同意") { dialog ->
                                Log.d("ltnq old",""+likedIds.toString())
                                // The id leaves likedIds, and the adapter and followCount change,
                                // only in the success callback.
                                model.unfollowUser(UserPrefs.getInstance().userId, data.likeHeadVOId) {
                                    likedIds.remove(data.likeHeadVOId)
                                    Log.d("ltnq new",""+likedIds.toString())
                                    likeAdapter.removeFollowed(data.likeHeadVOId)
                                    // The local follow count is lowered without reloading it from
                                    // the server.
                                    UserPrefs.getInstance().followCount--
                                }
                                // The dialog closes right away and does not wait for the unfollow
                                // result.
                                dialog.dismiss()
                            }
                            setNegativeButton("不同意") { dialog -> dialog.dismiss() }
                        }.show()

                }else{

                    // Sends the profile fields of both the follower and the followed user.
                    model.followUser(
                        UserPrefs.getInstance().userId,
                        data.likeHeadVOId, UserPrefs.getInstance().gender,
                        UserPrefs.getInstance().ossImgUrl, // avatar,
                        UserPrefs.getInstance().nickname, // nickname,
                        data.headImgUrl.toString(), // toAvatar,
                        data.nickname.toString(), // toName,
                        data.gender // toGender
                    ) {
                        // On success the local follow count, likedIds and the adapter are updated
                        // together, mirroring the unfollow path.
                        UserPrefs.getInstance().followCount++
                        Log.d("ltnq old",""+likedIds.toString())
                        likedIds.add(data.likeHeadVOId)
                        Log.d("ltnq new",""+likedIds.toString())
                        likeAdapter.addFollowed(data.likeHeadVOId)
                    }
                }
            }
        }
    }

    // Loads the next page, or just finishes loading once the last page was reached
    private fun onRefresh(it: RefreshLayout) {
        // When lastPage is true, the else branch stops the footer and shows a toast instead of
        // requesting.
        if (!lastPage) {
            model.getLikeRecords(page, 20, arguments?.getInt("user_topicId", 0) ?: 0)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : BaseObserver<HttpResponse<LikeResponse>>() {
                    override fun handleNext(response: HttpResponse<LikeResponse>?) {
                        // Missing data still finishes load-more, so the footer spinner does not
                        // keep spinning.
                        val likeResponse = response?.data ?: run {
                            binding.sharePostSmart.finishLoadMore()
                            return
                        }
                        lastPage = likeResponse.isLastPage!!

                        // New rows are appended after the existing ones, and the followed ids set
                        // at the first load are kept.
                        likeAdapter.appendData(likeResponse.list)
                        likeAdapter.notifyDataSetChanged()
                        // page advances only after a successful append, so a failed load retries
                        // the same page.
                        page += 1
                        binding.userMoreRecycler.adapter = likeAdapter
                        binding.sharePostSmart.finishLoadMore()
                    }

                    override fun handleError(e: Throwable?) {
                        // The footer is finished on any error, while the toast appears only for an
                        // unknown host.
                        binding.sharePostSmart.finishLoadMore()
                        if (e is UnknownHostException) {
                            ToastUtils2.show("当前网络不可用，请检查手机网络")
                        }
                    }
                })
        } else {
            binding.sharePostSmart.finishLoadMore()
            ToastUtils2.show("已经没数据了~")
        }
    }

    override fun onStart() {
        super.onStart()
        // Returning from a profile screen reloads the followed ids and page 1. It also registers
        // the load-more listener and the click delegates again.
        initData()
    }

}

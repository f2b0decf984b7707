/*
 * Shows the posts of the user on the hosting PersonalActivity in a two-column grid, loading more
 * pages as the user reaches the footer. initData fetches page 1 and resets the paging state. The
 * load-more listener then fetches from currentPage and moves it forward. currentPage, lastPage and
 * examineMode are shared between the two paths. examineMode is set only in initData, so initData
 * must run before any load-more request. Tapping a post copies its fields into a bundle and opens
 * UserDetailsActivity. A LikeChangedEvent or a CloseEvent reloads page 1.
 */
package cn.com.jalnenor.core.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.fragmentViewModelProvider
import cn.com.jalnenor.community.domain.request.personal.UserPostResponse
import cn.com.jalnenor.community.domain.request.personal.UserResponse
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.activity.personal.PersonalActivity
import cn.com.jalnenor.core.activity.personal.details.UserDetailsActivity
import cn.com.jalnenor.core.adapter.PersonalUserAdapter
import cn.com.jalnenor.core.databinding.FragmentPersonalSharepostBinding
import cn.com.jalnenor.core.viewmodel.PersonalViewModel
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import java.net.UnknownHostException
import unnamed.BaseObserver
import unnamed.CloseEvent
import unnamed.EventBus4
import unnamed.LikeChangedEvent
import unnamed.RxSchedulers
import unnamed.ToastUtils2

class PersonalShareFragment: BaseFragment<FragmentPersonalSharepostBinding>() {
    private val model: PersonalViewModel by fragmentViewModelProvider(PersonalViewModel::class)

    private lateinit var adapter: PersonalUserAdapter
    /**
     * Starts at 2 because page 1 always comes from initData, which also resets it to 2 after each
     * successful non-empty reload.
     */
    private var currentPage = 2
    /**
     * Set from the server's isLastPage flag. While true, load-more requests are skipped.
     */
    private var lastPage = false
    /**
     * -1 when viewing one's own page and 1 otherwise. Assigned in initData and passed unchanged to
     * every load-more request.
     */
    private var examineMode = -1
    override fun getLayoutId(): Int = R.layout.fragment_personal_sharepost

    override fun initView(view: View) {
        adapter = PersonalUserAdapter(appContext)
        binding.sharePostRecyclerview.layoutManager = GridLayoutManager(context, 2)
        // Pull-to-refresh is off, so only the footer's load-more gesture triggers network requests
        // from this view.
        binding.sharePostSmart.setEnableRefresh(false)
        binding.sharePostSmart.setRefreshFooter(ClassicsFooter(appContext).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black))
        adapter.configureClickDelegate {
            postClickHandler = { userCommunityVO ->
                val intent = Intent(appContext, UserDetailsActivity::class.java)
                val bundle = Bundle()
                val activity = activity as PersonalActivity
                with(bundle) {
                    putInt("user_kind", userCommunityVO.kind)
                    putInt("user_gender", userCommunityVO.grade)
                    putInt("user_userId", userCommunityVO.userId)
                    putInt("user_topicId", userCommunityVO.topicId)
                    putInt("user_shareCount", userCommunityVO.shareCount)
                    putInt("user_commentCount", userCommunityVO.commentCount)
                    putInt("user_browseCount", userCommunityVO.browseCount)
                    putInt("user_videoDuration", userCommunityVO.videoDuration)
                    putInt("user_likedCount", userCommunityVO.likedCount)
                    putString("user_url", userCommunityVO.url)
                    putString("user_content", userCommunityVO.content)
                    // The avatar comes from the hosting activity rather than from the tapped post.
                    putString("user_headImgUrl", activity.headImgUrl)
                    putString("user_nickname", userCommunityVO.nickname)
                    putString("user_coverUrl", userCommunityVO.coverUrl)
                    putString("user_createTime", userCommunityVO.createTime)
                    putString("user_locationInfo", userCommunityVO.locationInfo)
                    putInt("user_examine", userCommunityVO.examine)
                    putStringArrayList("user_imgUrlArr", userCommunityVO.imgUrlArr)
                }
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
        // Any like change reloads from page 1, replacing the list and resetting paging. The
        // subscription is kept in disposables.
        disposables.add(EventBus4.getDefault().subscribe(LikeChangedEvent::class.java) {
            initData()
        })
        binding.sharePostSmart.setOnLoadMoreListener {
            if (!lastPage) {
                // For example, right after initData currentPage is 2, so this asks for page 2 with
                // 10 items. On success currentPage becomes 3.
                model.fetchFilteredPosts(currentPage, 10, examineMode).compose(RxSchedulers.applySchedulers()).subscribe(object : BaseObserver<HttpResponse<UserResponse<UserPostResponse>>>() {
                    override fun handleError(e: Throwable?) {
                        Log.d("ltnq throwable", e.toString())
                        // The footer is closed on failure so it stops spinning. currentPage is
                        // unchanged, so the next attempt retries the same page.
                        binding.sharePostSmart.finishLoadMore()
                        if (e is UnknownHostException) {
                            ToastUtils2.show("当前网络不可用，请检查手机网络")
                        } else {
                            ToastUtils2.show(e.toString())
                        }
                    }

                    override fun handleNext(entity: HttpResponse<UserResponse<UserPostResponse>>?) {
                        // A null response or null data leaves the list and currentPage untouched.
                        entity?.data?.let { data ->
                            adapter.appendPosts(data.list)
                            lastPage = data.isLastPage
                            adapter.notifyDataSetChanged()
                            binding.sharePostSmart.finishLoadMore()
                            // Incremented only after a successful append, so a page is never
                            // skipped.
                            currentPage++
                        }
                    }
                })
            } else {
                // The footer must still be finished here, or it would stay in its loading state.
                binding.sharePostSmart.finishLoadMore()
                ToastUtils2.show("已经没数据了~")
            }
        }
        // Closing events also reload page 1 with the same reset as a like change.
        disposables.add(EventBus4.getDefault().subscribe(CloseEvent::class.java) {
            initData()
        })
    }


    override fun initData() {
        // Re-read on every reload, so later load-more pages use the mode of the latest reload.
        examineMode = if(PersonalActivity.isSelfPage) -1 else 1
        Log.d("user", "exmine = "+examineMode)
        model.fetchFilteredPosts(1, 10, examineMode).compose(RxSchedulers.applySchedulers()).subscribe(object : BaseObserver<HttpResponse<UserResponse<UserPostResponse>>>() {
            override fun handleError(e: Throwable?) {
                Log.d("ltnq throwable", e.toString())
                if (e is UnknownHostException) {
                    ToastUtils2.show("当前网络不可用，请检查手机网络")
                } else {
                    ToastUtils2.show(e.toString())
                }
            }

            override fun handleNext(entity: HttpResponse<UserResponse<UserPostResponse>>?) {
                entity?.data?.let { data ->
                    if(data.list?.size == 0) {
                        binding.sharePostSmart.visibility = View.GONE
                        binding.shareVideoNull.visibility = View.VISIBLE
                        binding.tvEmptyTips.text = "还没有分享哦"
                    }
                    else {
                        binding.sharePostSmart.visibility = View.VISIBLE
                        binding.shareVideoNull.visibility = View.GONE
                        lastPage = data.isLastPage
                        adapter.setPosts(data.list)
                        // Page 1 was just loaded, so the next load-more asks for page 2.
                        currentPage = 2
                        adapter.notifyDataSetChanged()
                        // Load-more is disabled up front when the first page is already the last.
                        binding.sharePostSmart.setEnableLoadMore(!lastPage)
                        // The adapter is attached only after the first non-empty result, so the
                        // grid has no adapter before then.
                        binding.sharePostRecyclerview.adapter = adapter
                    }
                }
            }
        })
    }

    override fun initImmersionBar() {
        // Dark status-bar text on the toolbar colour, with the layout fitted below the system
        // bars.
        val bar = ImmersionBar.with(this, false)
        bar.statusBarDarkFont(true)
        bar.fitsSystemWindows(true)
        bar.statusBarColor(R.color.color_toolbar)
        bar.init()
    }

    override fun immersionBarEnabled(): Boolean = true
}

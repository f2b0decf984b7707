/*
 * Shows the user's collected posts in a two-column grid, with paged load-more and no
 * pull-to-refresh. initView creates the adapter, which initData depends on, so initView has to run
 * first. initData loads page 1 with 10 items per page and either shows the empty-state view or
 * fills and attaches the adapter, then resets the next page to 2. Load-more requests fetch `page`
 * and advance it only on success, and lastPage stops further requests. LikeChangedEvent and
 * CloseEvent both rerun initData, which reloads the list from page 1.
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
import cn.com.jalnenor.core.activity.personal.details.UserDetailsActivity
import cn.com.jalnenor.core.adapter.PersonalUserAdapter
import cn.com.jalnenor.core.databinding.FragmentPersonalCollectBinding
import cn.com.jalnenor.core.viewmodel.PersonalViewModel

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

import java.net.UnknownHostException

import unnamed.RxSchedulers
import unnamed.BaseObserver
import unnamed.CloseEvent
import unnamed.LikeChangedEvent
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.EventBus4
import unnamed.ToastUtils2

class PersonalCollectFragment : BaseFragment<FragmentPersonalCollectBinding>() {

    private val viewModel: PersonalViewModel by fragmentViewModelProvider(PersonalViewModel::class)

    /**
     * Next page for load-more. Page 1 always comes from initData, so this starts at 2 and is reset
     * to 2 after every first-page load.
     */
    private var page = 2

    /**
     * Set from the server's isLastPage. When true, onLoadMoreRequested makes no request.
     */
    private var lastPage = false

    private lateinit var adapter : PersonalUserAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_collect
    }

    override fun initData() {
        viewModel.fetchPosts(1,10).compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<HttpResponse<UserResponse<UserPostResponse>>>(){
                // First-page errors are only logged, so the grid or empty view keeps whatever it
                // showed before.
                override fun handleError(e: Throwable?) {
                    Log.d("ltnq throwable",e.toString())
                }

                override fun handleNext(response: HttpResponse<UserResponse<UserPostResponse>>?) {
                        val data = response?.data
                        if (data != null) {
                            // Only an explicitly empty list shows the empty state. A null list
                            // makes the size null, which is not equal to 0, so it takes the else
                            // branch.
                            if (data.list?.size == 0){
                                binding.sharePostSmart.visibility = View.GONE
                                binding.shareVideoNull.visibility = View.VISIBLE
                                binding.tvEmptyTips.text = "还没有收藏哦"
                            }else{
                                binding.sharePostSmart.visibility = View.VISIBLE
                                binding.shareVideoNull.visibility = View.GONE
                                lastPage = data.isLastPage
                                page = 2
                                adapter.setPosts(data.list)
                                adapter.notifyDataSetChanged()
                                // For example, if the first page already reports isLastPage true,
                                // the load-more footer is switched off entirely.
                                binding.sharePostSmart.setEnableLoadMore(!lastPage)
                                // The adapter is attached only after a non-empty first page
                                // arrives, and it is attached again on every reload.
                                binding.sharePostRecyclerview.adapter = adapter
                            }
                        }

                }
            })
    }

    override fun initView(view: View) {
        adapter = PersonalUserAdapter(mContext)
        binding.sharePostRecyclerview.layoutManager = GridLayoutManager(context,2)
        binding.sharePostSmart.setEnableRefresh(false)
        binding.sharePostSmart.setRefreshFooter(ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black))

        // A tapped post's fields are copied into extras under fixed keys, and UserDetailsActivity
        // is started with them.
        adapter.configureClickDelegate {
            postClickHandler = {
                        val intent = Intent(mContext,UserDetailsActivity::class.java)
                val bundle  = Bundle().apply {
                    putInt("user_kind", it.kind)
                    putInt("user_gender", it.grade)
                    putInt("user_userId", it.userId)
                    putInt("user_topicId", it.topicId)
                    putInt("user_shareCount", it.shareCount)
                    putInt("user_commentCount", it.commentCount)
                    putInt("user_browseCount", it.browseCount)
                    putInt("user_videoDuration", it.videoDuration)
                    putInt("user_likedCount", it.likedCount)
                    putString("user_url", it.url)
                    putString("user_content", it.content)
                    putString("user_headImgUrl", it.headImgUrl)
                    putString("user_nickname", it.nickname)
                    putString("user_coverUrl", it.coverUrl)
                    putString("user_createTime", it.createTime)
                    putString("user_locationInfo", it.locationInfo)
                    putStringArrayList("user_imgUrlArr",it.imgUrlArr)
                }
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }

        // Both event subscriptions are kept in disposables alongside the fragment's other
        // subscriptions.
        disposables.add(EventBus4.getDefault().subscribe(LikeChangedEvent::class.java) { onReloadEvent(it)})
        binding.sharePostSmart.setOnLoadMoreListener { onLoadMoreRequested(it) }
        disposables.add(EventBus4.getDefault().subscribe(CloseEvent::class.java) { onRetryEvent(it)})
    }

    /**
     * Handles one load-more response by appending the page to the adapter's existing posts rather
     * than replacing them.
     */
    private inner class LoadMoreObserver : BaseObserver<HttpResponse<UserResponse<UserPostResponse>>>() {

        override fun handleNext(response: HttpResponse<UserResponse<UserPostResponse>>?) {
                val data = response?.data
                if (data != null) {
                adapter.appendPosts(data.list)
                lastPage = data.isLastPage
                adapter.notifyDataSetChanged()
                binding.sharePostSmart.finishLoadMore()
                // Because the page only advances on success, a failed request retries the same
                // page. For example, after page 2 loads, page becomes 3.
                page++
            }
        }

        override fun handleError(e: Throwable?) {
            Log.d("ltnq throwable",e.toString())
            // Passing false ends the footer's loading state as a failure.
            binding.sharePostSmart.finishLoadMore(false)
            // A host-lookup failure gets a fixed network-unavailable message, and any other error
            // shows its toString.
            if (e is UnknownHostException) {
                ToastUtils2.show("当前网络不可用，请检查手机网络")
            } else {
                ToastUtils2.show(e.toString())
            }
        }
    }

    private fun onLoadMoreRequested(refreshContainer: RefreshLayout) {
        // Once lastPage is true, the footer is closed at once with a no-more-data toast and no
        // request is made.
        if (!lastPage) {
            viewModel.fetchPosts(page, 10).compose(RxSchedulers.applySchedulers())
                .subscribe(LoadMoreObserver())
        } else {
            binding.sharePostSmart.finishLoadMore()
            ToastUtils2.show("已经没数据了~")
        }
    }

    override fun initImmersionBar() {
    }

    override fun immersionBarEnabled(): Boolean {
        return false
    }

    /**
     * Reloading the first page resets the paging and the lastPage flag.
     */
    private fun onReloadEvent(event: LikeChangedEvent) {
        initData()
    }

    private fun onRetryEvent(event: CloseEvent) {
        initData()
    }
}

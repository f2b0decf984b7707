/*
 * Shows a paged feed of dynamic posts in a RecyclerView and handles each row's actions: like or
 * unlike, favorite, share, opening the author's profile or the post details, inline video playback
 * and video download. Items live in one list that the adapter also holds, so every response edits
 * that list in place and then notifies the adapter. Refresh and load-more both wait one second
 * before fetching through FindViewModel, and the pagination state is kept in page and lastPage.
 * When the user comes back from a share or the details screen, pendingPosition makes onResume
 * reload that row's counts. playingPosition, videoView and videoFinished track the single inline
 * video that may be playing.
 */
package cn.com.jalnenor.community.ui.fragment.find

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.FollowsAdapter
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.bean.FollowsEntity
import cn.com.jalnenor.community.bean.PostDetailEntity
import cn.com.jalnenor.community.databinding.FragmentFindDynamicBinding
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.domain.request.UserMoreInfoResponse
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.community.repository.FindRepository
import cn.com.jalnenor.community.repository.MsgRepository
import cn.com.jalnenor.community.viewmodel.FindViewModel
import cn.com.jalnenor.community.widgets.MyClassicsHeader
import cn.com.jalnenor.community.widgets.stripHtmlTags
import com.jalnenor.common_xpopup.XPopup
import cn.sharesdk.framework.Platform
import cn.sharesdk.onekeyshare.OnekeyShare

import com.jalnenor.indexplayer.edit.dialog.GlobalProgressDialog
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.AndroidMediaPlayer
import com.dueeeke.videoplayer.player.IjkPlayer
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig

import java.io.File

import unnamed.ApiManager
import unnamed.ArouterRouter
import unnamed.BaseObserver
import unnamed.EventBus2
import unnamed.EventBus4
import unnamed.Logger4
import unnamed.RefreshEvent
import unnamed.RxSchedulers
import unnamed.ShareDataLoader
import unnamed.SharedPrefsUtils
import unnamed.Subscribe
import unnamed.ToastUtils2
import unnamed.ToolUtil

/**
 *fileName：DynamicFragment
 *description： 动态
 */
class DynamicFragment:
    BaseFragment<FragmentFindDynamicBinding>(),
    FollowsAdapter.OnItemClickListener {


    /**
     * 动态list
     */
    private var items: MutableList<FollowsEntity.DataBean.ListBean>? = null
    /**
     * Created in initView over the same list object as items, so clearing or appending to items
     * followed by a notify call is how the rows change on screen.
     */
    private var adapter: FollowsAdapter? = null
    private var videoFinished = false // 播放状态回调为4或5时置为true
    private var progressDialog: GlobalProgressDialog? = null

    /**
     * Set from the server's last-page flag; while it is true, loadNextPage returns without sending
     * a request.
     */
    private var lastPage = false
    /**
     * Created in initView; loadFirstPage and loadNextPage dereference it with !!, so they must not
     * run before initView.
     */
    private var viewModel : FindViewModel? = null
    /**
     * Number of the page loadNextPage asks for next; loadFirstPage resets it to 2 after loading
     * page 1.
     */
    private var page = 0

    /**
     * 进入分享或详情页面的item的位置，回到当前fragment时用于刷新评论等计数
     */
    private var pendingPosition = -1
    /**
     * The player view of the row that was last tapped; playVideo stops and releases it before
     * switching rows, and onPause stops and releases it too.
     */
    private var  videoView  : IjkVideoView? = null
    /**
     * 正在播放的视频
     */
    private var playingPosition = -1

    override fun getLayoutId() = R.layout.fragment_find_dynamic
    override fun immersionBarEnabled(): Boolean = false
    override fun initImmersionBar() {}

    /**
     * 消息总线回调：自动刷新
     */
    @Subscribe(code = 9001)
    fun rxBusEvent() {
        // Runs the refresh listener set in initData, so a bus event with code 9001 reloads page 1
        // after the same one-second delay as a pull-down.
        getBinding().followsRefresh.autoRefresh()
    }




    override fun initView(view: View) {

        // Must run before downloadVideo uses FileDownloader.getImpl() to start a task.
        FileDownloader.setup(getFragmentContext())

        //设置 Header 为 MyClassicsHeader
        getBinding().followsRefresh.setRefreshHeader(MyClassicsHeader(getFragmentContext()))
        viewModel = FindViewModel()

        items = mutableListOf()
        // The cast works because mutableListOf returns an ArrayList on the JVM; the adapter gets
        // the same instance, not a copy.
        adapter = FollowsAdapter(getFragmentContext(),items as ArrayList<FollowsEntity.DataBean.ListBean>).also { adapter ->
            getBinding().rvFollows.adapter = adapter
        }

        getBinding().rvFollows.layoutManager = LinearLayoutManager(getFragmentContext(), LinearLayoutManager.VERTICAL, false)
        // Sends every row click to onItemClick, which picks the action by the id of the view that
        // was clicked.
        adapter!!.setItemClickListener(this)

        //视频下载
        progressDialog = GlobalProgressDialog.Builder(getFragmentContext())
            .setStyle(0)//一定要指定style
            .setCancelable(true)//是否支持取消 true 代表点击空白处取消弹窗
            .build()

    }

    /**
     * 初始数据
     */
    override fun initData() {
        // 获取动态列表
        loadFirstPage()

        //刷新
        getBinding().followsRefresh.setOnRefreshListener{
            // Pull-down refresh goes through onRefresh, which waits one second and then reloads
            // page 1.
            onRefresh(it)
        }
        //加载
        getBinding().followsRefresh.setOnLoadMoreListener{
            onLoadMore(it)
        }
        //消息总线
        EventBus2.getDefault().register(this)

    }

    /**
     * 第一页
     */
    private fun loadFirstPage(){
        // Checks items and adapter only; viewModel still needs to have been set by initView.
        if (items == null || adapter == null) return
        // Always asks for page 1, whatever value page holds.
        viewModel!!.fetchFollows(1).compose(RxSchedulers.ioToMain())
            .subscribe(object : BaseObserver<FollowsEntity>() {
                override fun handleError(e: Throwable) {
                    Logger4.e(
                        "FollowsFragment",
                        "onErrorResponse: " + e.message,
                    )
                }

                override fun handleNext(response: FollowsEntity?) {
                    // Replaces the whole list rather than appending, so a refresh drops every row
                    // that was loaded from later pages.
                    items!!.clear()
                    items!!.addAll(response!!.data.list)
                    adapter!!.notifyDataSetChanged()

                    // If the first page is already the last, load-more is closed at once with the
                    // no-more-data state.
                    lastPage = response.data.isIsLastPage
                    // Page 1 has just been loaded, so the next request is page 2.
                    page = 2
                    if(lastPage) {
                        getBinding().followsRefresh.finishLoadMoreWithNoMoreData()
                    }

                }
            })
    }

    /**
     * 下一页
     */
    private fun loadNextPage() {
        // After the last page there is nothing more to ask for; the caller still calls
        // finishLoadMore.
        if (lastPage) return

        if (items == null || adapter == null) return
        // Asks for the page held in page; for example, after the first load this is 2, and if that
        // page is not the last, page becomes 3.
        viewModel!!.fetchFollows(page).compose(RxSchedulers.ioToMain())
            .subscribe(object : BaseObserver<FollowsEntity>() {
                override fun handleError(e: Throwable) {
                    Logger4.e(
                        "FollowsFragment",
                        "onErrorResponse: " + e.message,
                    )
                }

                override fun handleNext(response: FollowsEntity?) {
                    // Appends at the end of the list, so earlier rows keep their positions and the
                    // stored positions stay valid.
                    items!!.addAll(items!!.size, response!!.data.list)
                    adapter!!.notifyDataSetChanged()

                    // On the last page page is not incremented, and the footer switches to
                    // no-more-data.
                    if (response.data.isIsLastPage) {
                        lastPage = true
                        getBinding().followsRefresh.finishLoadMoreWithNoMoreData()
                    } else {
                        lastPage = false
                        page++
                    }
                }

            })
    }

    /**
     * 刷新
     */
    private fun onRefresh(it: RefreshLayout) {
           // The one-second delay runs on the refresh layout's own view, so it waits for that
           // view's message queue.
           getBinding().followsRefresh?.layout?.postDelayed( {
               refreshData()
           }, 1000)
    }




    //刷新数据
    private fun refreshData() {

        // 获取动态列表
        loadFirstPage()

        // Called right after the request is sent, so the refresh header closes without waiting for
        // the response.
        getBinding().followsRefresh?.finishRefresh()

        // Posts a RefreshEvent on the second bus each time the list is refreshed.
        EventBus4.getDefault().post(RefreshEvent())
    }

    /**
     * 加载
     */
    private fun onLoadMore(it: RefreshLayout) {
        // 上拉加载
        getBinding().followsRefresh.layout.postDelayed({
            // Load-more also waits one second before fetching, like the pull-down refresh.
            loadMoreData()
        }, 1000)
    }

    //加载数据
    private fun loadMoreData() {

        // 获取动态列表
        loadNextPage()

        // Closes the footer's loading state; on the last page this call follows the early return
        // in loadNextPage.
        getBinding().followsRefresh.finishLoadMore()
    }


    /**
     * 点击事件
     */
    override fun onItemClick(view: View?, vId: Int, position: Int) {

        // Only these six view ids cause an action; a click from any other id does nothing.
        when (vId){
            R.id.iv_logo_follows -> {
                openUserProfile(position)
            }
            R.id.cl_follows -> {// 评论页
                openDetails(position)
            }
            R.id.iv_play_follows -> {
                playVideo(view as IjkVideoView,position)
            }
            R.id.tv_more_follows -> {// 收藏
                showMoreMenu(position)
            }
            R.id.tv_share_follows -> {
                shareTopic(position)
            }
            R.id.tv_liked_follows -> {
                // When isFastClick() returns true the tap is dropped, so a quick repeat cannot
                // send both a like and an unlike request.
                if(isFastClick()) return

                toggleLike(position)
            }

        }


    }

    /**
     * 点赞和取消
     */
    private fun toggleLike(position: Int) {

        if (!User.getInstance().isLogin) {
            ToastUtils2.show("请登录")

        } else {
            // Whether the post is liked comes from this locally cached list of topic ids, not from
            // the item itself.
            val topicIdList = SharedPrefsUtils.getList("SharedPreferences_like_list", Int::class.java) //缓存点赞的list
            val listSize = topicIdList.size//缓存点赞的个数
            // Linear scan over the cached ids: the first match calls deleteTopic and returns; if
            // no id matches, the loop ends and likeTopic runs.
            for (i in 0 until listSize) {

                val topicId = items!![position].topicId//当前id
                val listTopic = topicIdList[i] as Int?

                if (listTopic != null) {//已存在，直接取消

                    // For example, with cached ids [3, 8] and topicId 8, the second pass matches,
                    // so the like is removed.
                    if (topicId == listTopic) {
                        //取消
                        deleteTopic(position)
                        return
                    }

                }

            }

            //点赞个体
            likeTopic(position)

        }
    }

    /**
     * 进入用户信息页面
     */
    private fun openUserProfile(position: Int){

        // Logged-out users still get the profile: the same request is sent, only without a token.
        if(!User.getInstance().isLogin) {
            ApiManager().communityApi.getUserId (items!![position].userId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(object : BaseObserver<HttpResponse<UserIDResponse>>() {
                    override fun handleError(e: Throwable) {

                    }

                    override fun handleNext(response: HttpResponse<UserIDResponse>?) {
                        // A null data field ends the handler without navigating; errors are
                        // ignored in both branches.
                        val responseBody = response!!.data ?: return

                        val bundle = Bundle()
                        bundle.putString("user_nickname", responseBody.nickname)
                        bundle.putString("user_headImgUrl", responseBody.headImgUrl)
                        bundle.putString("user_sign", responseBody.sign)
                        bundle.putInt("user_gender", responseBody.gender)
                        bundle.putInt("user_followCount", responseBody.followCount)
                        bundle.putInt("user_fansCount", responseBody.fansCount)
                        bundle.putInt("user_userId", items!![position].userId)
                        bundle.putInt(
                            "user_followState",
                            responseBody.followState
                        )

                        ArouterRouter.navigate("/personal/activity", bundle)
                    }
                })
        } else {
            // The logged-in branch sends token2 as well, and fills the bundle under the same keys
            // as the other branch.
            ApiManager().communityApi.getUserId (UserPrefs.getInstance(getFragmentContext()).token2,
                items!![position].userId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(object : BaseObserver<HttpResponse<UserIDResponse>>() {
                    override fun handleError(e: Throwable) {

                    }

                    override fun handleNext(response: HttpResponse<UserIDResponse>?) {
                        val responseBody = response!!.data ?: return

                        val bundle = Bundle()
                        bundle.putString("user_nickname", responseBody.nickname)
                        bundle.putString("user_headImgUrl", responseBody.headImgUrl)
                        bundle.putString("user_sign", responseBody.sign)
                        bundle.putInt("user_gender", responseBody.gender)
                        bundle.putInt("user_followCount", responseBody.followCount)
                        bundle.putInt("user_fansCount", responseBody.fansCount)
                        bundle.putInt("user_userId", items!![position].userId)
                        bundle.putInt(
                            "user_followState",
                            responseBody.followState
                        )

                        ArouterRouter.navigate("/personal/activity", bundle)
                    }
                })

        }

    }

    /**
     * 系统调用-生命周期-结束
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Pauses any video download that is still running, so no download keeps going after the
        // view is gone.
        FileDownloader.getImpl().pauseAll()

        // Pairs with the register call in initData.
        EventBus2.getDefault().unregister(this)
    }

    /**
     * 系统调用-生命周期-暂停
     */
    override fun onPause() {
        super.onPause()

        // Stops playback when the fragment leaves the foreground; videoView stays set, so
        // playVideo may stop it again later.
        videoView?.stopPlayback()
        videoView?.release()

        // Assumes initView has built progressDialog; the dialog is closed if a download left it
        // open.
        if (progressDialog!!.isShowing()) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * 系统调用-生命周期-开始
     */
    override fun onResume() {
        super.onResume()

        // pendingPosition is set only by openDetails and by a successful share, so the counts are
        // reloaded only on a return from one of those.
        if (pendingPosition >= 0) {
            refreshItemCounts(pendingPosition)

        }

        // Sends payload 4, the same one playVideo sends to the row it stops, to the row that last
        // played a video.
        if(playingPosition >= 0) {
            adapter!!.notifyItemChanged(playingPosition, 4)
        }

    }

    /**
     * 获取该动态的评论数
     */
    private fun refreshItemCounts(position: Int) {
        ShareDataLoader.load(getFragmentContext())
        // Logged-out users request the details with the default token value, and logged-in users
        // with token2.
        var token = ""
        if (User.getInstance().isLogin) {
            token = UserPrefs.getInstance(getFragmentContext()).token2
        }

        // The position is captured now, so the response updates whatever item sits at that index
        // when it arrives.
        MsgRepository().getPostDetail(token, items!![position].topicId)
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : BaseObserver<PostDetailEntity>() {
            override fun handleError(e: Throwable) {
                pendingPosition = -1
            }

            override fun handleNext(response: PostDetailEntity?) {

                items!![position].shareCount = response!!.data.shareCount
                items!![position].commentCount = response.data.commentCount
                items!![position].likedCount = response.data.likedCount

                // Payloads 1, 2 and 3 are sent one after another, matching the three counts that
                // were just copied from the response.
                adapter!!.notifyItemChanged(position, 1)
                adapter!!.notifyItemChanged(position, 2)
                adapter!!.notifyItemChanged(position, 3)
            }

        })
        // Cleared as soon as the request is sent, so a second onResume before the response does
        // not send the same request again.
        pendingPosition = -1
    }


    /**
     * 分享
     */
    private fun shareTopic(position: Int){
        if(!User.getInstance().isLogin) {
            ToastUtils2.show("请登录")
        } else {
            // The item is captured before the request, so the share content still uses it if the
            // list changes while waiting.
            val item = items!![position]

            // The share sheet opens only after this request succeeds; on error nothing happens.
            FindRepository().postShareUrl2( item.topicId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(object : BaseObserver<ApiResponse>() {
                    override fun handleError(e: Throwable) {

                    }

                    override fun handleNext(response: ApiResponse?) {
                        // Marks the row so that when the share screens close, onResume reloads its
                        // share, comment and like counts.
                        pendingPosition = position

                        val oks = OnekeyShare()
                        //关闭sso授权
                        oks.disableSSOWhenAuthorize()

                        // 定制不同平台的分享参数
                        oks.setShareContentCustomizeCallback { platform, paramsToShare ->
                            when (platform.name) {
                                "Wechat" -> {
                                    // Both messaging platforms get the same webpage share: the
                                    // title is the content with HTML tags removed, plus the cover
                                    // image and the URL from the response.
                                    paramsToShare.title = stripHtmlTags(item.content)
                                    paramsToShare.text =
                                        "来自#驰途车友会#" + item.nickname + "的分享"
                                    paramsToShare.imageUrl = item.coverUrl
                                    // The link is set only when the server returned one; without
                                    // it these shares have no URL.
                                    if (response!!.data != null) {
                                        paramsToShare.url = response.data
                                    }
                                    paramsToShare.shareType = Platform.SHARE_WEBPAGE
                                }
                                "WechatMoments" -> {
                                    paramsToShare.title = stripHtmlTags(item.content)
                                    paramsToShare.text =
                                        "来自#驰途车友会#" + item.nickname + "的分享"
                                    paramsToShare.imageUrl = item.coverUrl
                                    if (response!!.data != null) {
                                        paramsToShare.url = response.data
                                    }
                                    paramsToShare.shareType = Platform.SHARE_WEBPAGE
                                }
                                "SinaWeibo" -> {
                                    // This platform gets only text and an image; the URL from the
                                    // response is joined into the text. Platforms not listed here
                                    // keep the default parameters.
                                    paramsToShare.text =
                                        "#快上\"驰途车友会\"分享吧#" + item.nickname + "[来自@驰途官方]详情：" + response?.data
                                    paramsToShare.imageUrl = item.coverUrl
                                }
                            }

                        }
                        // Shows the share sheet using the fragment's context.
                        oks.show(getFragmentContext())
                    }
                })
        }
    }

    /**
     * 收藏或取消
     */
    private fun showMoreMenu(position: Int) {//点击位置

        if (User.getInstance().isLogin) {
            // A new array is made on each call, so MoreOptionsCallback can relabel entry 0 without
            // changing other menus.
            val menuOptions = arrayOf("收藏", "分享")

            // The favorite state comes from the server on every menu open, and is not cached on
            // the item.
            FindRepository().getMoreInfo2(
                UserPrefs.getInstance(
                    getFragmentContext()
                ).token2, items!![position].userId, items!![position].topicId
            )
                .compose(RxSchedulers.ioToMain())
                .subscribe(MoreOptionsCallback(menuOptions, this, position))

        } else {
            ToastUtils2.show("请登录")
        }
    }

    /**
     * 取消点赞个体
     */
    private fun deleteTopic(position: Int) {//点击位置
        val item = items!![position]
        // Removes the like on the server using this user's token and id together with the post's
        // topic id.
        val selfProvider = FindRepository().delLiked2(
            UserPrefs.getInstance(
                getFragmentContext()
            ).token2,
            UserPrefs.getInstance(getFragmentContext()).userId2, item.topicId
        )
        selfProvider
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(e: Throwable) {}

                override fun handleNext(response: ApiResponse?) {

                    //图标联动
                    ShareDataLoader.load(getFragmentContext())

                }
            })
    }

    /** The object name of an OSS URL (after "aliyuncs.com/", up to the "?"); any other URL whole. */
    private fun objectName(url: String) = if (url.contains("aliyuncs.com/") && url.contains("?")) {
        url.substring(url.indexOf("aliyuncs.com/") + 13, url.indexOf("?"))
    } else {
        url
    }

    /**
     * 点赞个体
     */
    private fun likeTopic(position: Int) {//点击位置

        val item = items!![position]

        // The avatar and cover are sent as object names without the host and query string, so the
        // server gets a stable key and not a full URL.
        val iconRemoveUrl = objectName(item.headImgUrl)


        val coverRemoveUrl = objectName(item.coverUrl)

        // The like request carries a copy of the post's fields (author, name, content, cover,
        // kind) as well as its topic id.
        FindRepository().setLiked2(
            UserPrefs.getInstance(getFragmentContext()).token2,
            UserPrefs.getInstance(getFragmentContext()).userId2, item.userId,
            iconRemoveUrl,
            item.nickname, item.topicId, item.content,
            coverRemoveUrl, item.kind
        )
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(e: Throwable?) {

                }

                override fun handleNext(response: ApiResponse?) {
                    //图标联动
                    ShareDataLoader.load(getFragmentContext())
                }
            })


    }

    /**
     * 点击更多的弹出对话框的回调
     */
    class MoreOptionsCallback(
        private val menuOptions: Array<String>,
        private val fragment: DynamicFragment,
        private val position: Int
    ) : BaseObserver<HttpResponse<UserMoreInfoResponse>>() {
        /**
         * Errors are ignored, so if the favorite state cannot be fetched no menu appears.
         */
        override fun handleError(e: Throwable) {}
        override fun handleNext(response: HttpResponse<UserMoreInfoResponse>?) {
            val responseBody = response!!.data

            // Entry 0 shows the favorite or unfavorite label based on the server; handleMenuItem
            // then chooses the action by this text.
            if (responseBody!!.isFavorite) {
                menuOptions[0] = "取消收藏"
            } else {
                menuOptions[0] = "收藏"
            }
            // The list is built on the fragment's context, and a choice is passed back with the
            // row position this callback holds.
            XPopup.Builder(fragment.getFragmentContext()).hasShadowBg(false)
                .asCenterList(menuOptions) { pos, text ->
                    fragment.handleMenuItem(position, pos, text)
                }.showList()
        }


    }

        /**
     * 收藏，取消，分享
     */
    private fun handleMenuItem(position: Int, pos: Int, text: String) {//点击位置， 条目位置， 条目值
        val repository = FindRepository()
        // The first entry is matched by its text, since it can carry either of two labels; the
        // share entry is matched by its index, 1.
        if("收藏" == text) {

            val item = items!![position]

            val iconRemoveUrl = objectName(item.headImgUrl)


            val coverRemoveUrl = objectName(item.coverUrl)

            repository.setCollect2(UserPrefs.getInstance(getFragmentContext()).token2,
                UserPrefs.getInstance(getFragmentContext()).userId2,
                item.userId,
                iconRemoveUrl,
                item.nickname,
                item.topicId,
                item.content,
                coverRemoveUrl,
                item.kind)
                .compose(RxSchedulers.ioToMain())
                .subscribe(FavoriteCallback())


        } else if("取消收藏" == text){

            repository.delFavorite2(
                UserPrefs.getInstance(getFragmentContext()).token2,
                UserPrefs.getInstance(getFragmentContext()).userId2,
                items!![position].topicId
            )
                .compose(RxSchedulers.ioToMain())
                .subscribe(UnfavoriteCallback())
        } else if (1 == pos) {
            // Index 1 is the share entry in the array built by showMoreMenu.
            shareTopic(position)
        }
    }

    /**
     * 收藏的回调
     */
    class FavoriteCallback: BaseObserver<ApiResponse>() {
        override fun handleError(e: Throwable) {}
        override fun handleNext(response: ApiResponse?) {
            // A toast appears only for code 200; any other code, or an error, shows nothing.
            if (200 == response!!.code) {
                ToastUtils2.show("已收藏")
            }
        }
    }

    /**
     * 取消收藏的回调
     */
    class UnfavoriteCallback: BaseObserver<ApiResponse>() {
        override fun handleError(e: Throwable) {}
        override fun handleNext(response: ApiResponse?) {
            if (200 == response!!.code) {
                ToastUtils2.show("已取消")
            }
        }
    }

    /**
     * 播放视频
     */
    private fun playVideo(view: IjkVideoView, position: Int) {

        // Stops the earlier video when it is still playing or when videoFinished is set.
        // videoFinished is never set back to false here, so once it is true every later tap stops
        // the previous view.
        if (videoView != null && videoView!!.isPlaying || videoFinished) {//停止播放其他页面
            adapter!!.notifyItemChanged(playingPosition, 4)

            videoView!!.stopPlayback()
            videoView!!.release()
        }

        videoView = view

        val controller = StandardVideoController(getFragmentContext())

        // URLs starting with "https" use the Android media player; every other URL, including a
        // null one, uses the Ijk player.
        val player = if (items!![position].url != null && items!![position].url.startsWith("https")) {
            AndroidMediaPlayer(getFragmentContext())
        } else {
            IjkPlayer(getFragmentContext())
        }

        videoView!!.setPlayerConfig(
            PlayerConfig.Builder()
                .setCustomMediaPlayer(player)
                .build()
        )

        controller.setVideoEdit(false)
        controller.setVideoDownload(true)
        videoView!!.setVideoController(controller)
        videoView!!.setScreenScale(0)
        videoView!!.setUrl(items!![position].url)
        videoView!!.start()

        // Saved so that the next playVideo call and onResume can send payload 4 to this row.
        playingPosition = position//正在播放的视频position

        // A new listener is added on each play, and play states 4 and 5 set videoFinished.
        videoView!!.addOnVideoViewStateChangeListener(object : OnVideoViewStateChangeListener {
            override fun onPlayStateChanged(playState: Int) {
                if (playState == 4 || playState == 5) {
                    videoFinished = true
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {

            }
        })

        // The controller's download button saves this row's video through downloadVideo.
        videoView!!.setVideoDownload {
            downloadVideo(position)
        }

    }

    /**
     * 下载视频
     */
    private fun downloadVideo(position: Int) {
        progressDialog!!.showProgress(0, "加载中…", true)
        // The file name comes from the creation time with spaces turned into underscores and
        // dashes and colons removed, plus ".mp4"; for example, "ab-cd ef:gh" becomes
        // "abcd_efgh.mp4".
        val url = items!![position].url
        val createTime = items!![position].createTime
            .replace(" ", "_")
            .replace("-", "")
            .replace(":", "") + ".mp4"

        // Files go into the app's "CommunityMV" folder, so two posts with the same creation time
        // get the same path.
        val targetPath =
            ToolUtil.getAppSubDir("CommunityMV").toString() + File.separator + createTime
        FileDownloader.getImpl()
            .create(url).setPath(targetPath)
            .setListener(DownloadListener(this))
            .start()

    }

    /**
     * 下载视频回调
     */
    class DownloadListener(private val fragment: DynamicFragment): FileDownloadListener() {
        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

        /**
         * Error, warn and paused each close the progress dialog; progress does nothing, so the
         * dialog stays at the 0 shown when the download started.
         */
        override fun error(task: BaseDownloadTask, e: Throwable) {
            fragment.progressDialog!!.dismiss()
        }

        /**
         * 取消
         */
        override fun warn(task: BaseDownloadTask) {
            fragment.progressDialog!!.dismiss()
        }

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

        }

        override fun completed(task: BaseDownloadTask) {
            // The dialog shows 100 and is closed two seconds later, while the file is copied and
            // the scan is started right away.
            fragment.progressDialog!!.showProgress(100, "下载完成", true)

            // Handler() binds to the looper of the thread that runs this callback.
            Handler().postDelayed({
                dismissDialog(fragment)
            }, 2000)
            // The finished file is copied into the MediaStore, and a scan broadcast is sent for
            // the original path so the gallery lists it.
            val file = File(task.targetFilePath)
            ToolUtil.copyVideoToMediaStore(
                fragment.activity,
                file,
                task.filename,
                ""
            )
            // 通知图库更新
            fragment.getFragmentContext().sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)
                )
            )
        }

        /**
         * 暂停
         */
        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            fragment.progressDialog!!.dismiss()
        }

        companion object {
            private fun dismissDialog(fragment: DynamicFragment) {
                fragment.progressDialog!!.dismiss()
            }
        }
    }

    /**
     * 阅读更多
     */
    private fun openDetails(position: Int) {
        // An empty or null list returns before pendingPosition is set, so onResume then refreshes
        // nothing.
        if (items == null || items!!.size <= 0) return

        pendingPosition = position


        // When the post has both a title and a link, every occurrence of the title in the content
        // becomes an anchor; for example, with title "T" and link "L", "see T" becomes "see <a
        // href='L'>T</a>".
        val content = if(items!![position].title != null && items!![position].linkUrl != null) {
                items!![position].content.replace(items!![position].title,
                    java.lang.String.format(
                        "<a href='%s'>%s</a>",
                        items!![position].linkUrl,
                        items!![position].title
                    )
                )

        } else {
            items!![position].content!!
        }
        val bundle = Bundle()

        bundle.putInt("user_kind", items!![position].kind)
        bundle.putString("user_content", content)
        bundle.putInt("user_userId", items!![position].userId)
        bundle.putInt("user_topicId", items!![position].topicId)
        bundle.putString("user_headImgUrl", items!![position].headImgUrl)
        // The keys are filled as written: user_nickname carries tagInfo and, further down,
        // user_gender carries grade, so the details screen has to read these keys for those
        // values.
        bundle.putString("user_nickname", items!![position].tagInfo)
        bundle.putString("user_coverUrl", items!![position].coverUrl)
        bundle.putString("user_url", items!![position].url)
        bundle.putString("user_createTime", items!![position].createTime)
        bundle.putStringArrayList("user_imgUrlArr", items!![position].imgUrlArr)
        bundle.putInt("user_shareCount", items!![position].shareCount)
        bundle.putInt("user_commentCount", items!![position].commentCount)
        bundle.putInt("user_likedCount", items!![position].likedCount)
        bundle.putInt("user_videoDuration", items!![position].videoDuration)
        bundle.putInt("user_browseCount", items!![position].browseCount)
        bundle.putInt("user_gender", items!![position].grade)
        bundle.putString("user_locationInfo", items!![position].locationInfo)


        ArouterRouter.navigate(
            "/find/details",
             bundle)

    }


}

/*
 * Shows a paged feed of recent posts in a pull-to-refresh list and handles taps on the parts of
 * each row. refresh loads page 1 into a list that RecentAdapter also renders, and loadMore appends
 * later pages; both fetch through FindViewModel and then notify the adapter. Row taps go through
 * onItemChildClick to profile or detail navigation, inline video playback, a more-actions menu,
 * sharing or like toggling, each backed by an Rx request. Navigation and sharing record
 * pendingPosition so that onResume can re-fetch that post's counts, and a video download reports
 * through the nested DownloadListener to a progress dialog. initView must run before the other
 * methods, since they dereference the list, adapter, view model and dialog it creates.
 */
package cn.com.jalnenor.community.ui.fragment.find

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.RecentAdapter
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.bean.PostDetailEntity
import cn.com.jalnenor.community.bean.RecentEntity
import cn.com.jalnenor.community.databinding.FragmentFindLatestBinding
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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.AbstractPlayer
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
import unnamed.SharedPrefsUtils
import unnamed.ShareDataLoader
import unnamed.Subscribe
import unnamed.ToastUtils2
import unnamed.ToolUtil

/**
 * Acts as its own refresh, load-more and row-click listener; initView registers it with the
 * refresh layout and the adapter.
 */
class LatestFragment : BaseFragment<FragmentFindLatestBinding>(), OnRefreshListener,
    OnRefreshLoadMoreListener, RecentAdapter.OnItemChildClickListener {
    /**
     * The same instance is handed to RecentAdapter in initView, so refresh and loadMore change
     * rows by mutating it and then notifying the adapter; it is null until initView runs.
     */
    private var recentList: MutableList<RecentEntity.DataBean.ListBean>? = null
    private var adapter: RecentAdapter? = null
    private var viewModel: FindViewModel? = null
    /**
     * Copied from the server's isIsLastPage flag; while true, loadMore returns without a request
     * until refresh reads the flag again.
     */
    private var lastPage = false
    /**
     * Once playVideo's state listener sets it, it stays true, so every later playVideo call resets
     * the previous row and releases the previous player.
     */
    private var videoCompleted = false
    /**
     * Next page that loadMore requests. It starts at 0, but initData's refresh sets it to 2 after
     * loading page 1, and each non-final loadMore then adds one.
     */
    private var page = 0
    /**
     * Player view of the row currently in use; playVideo replaces it and onPause stops and
     * releases it.
     */
    private var videoView: IjkVideoView? = null
    private var progressDialog: GlobalProgressDialog? = null
    /**
     * Row whose details, profile or share sheet was opened. onResume re-fetches that row's counts
     * when the value is 0 or more, and refreshCounts sets it back to -1.
     */
    private var pendingPosition = -1
    /**
     * Row last started by playVideo; onResume and the next playVideo notify this row with payload
     * 4.
     */
    private var playingPosition = -1

    /**
     * Sends the unlike request for the row's topicId with the stored token and user id. Errors are
     * ignored, and success only calls ShareDataLoader.load, so the row itself is not re-bound
     * here.
     */
    private fun cancelLike(position: Int) {
        FindRepository().delLiked2(
            UserPrefs.getInstance(getFragmentContext()).token2,
            UserPrefs.getInstance(
                getFragmentContext()
            ).userId2, recentList!![position].topicId
        )
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object :BaseObserver<ApiResponse>(){
                override fun handleError(throwable: Throwable) {

                }

                override fun handleNext(response: ApiResponse?) {
                    ShareDataLoader.load(getFragmentContext())
                }

            })

    }

    /**
     * Copies the row's fields into a Bundle under user_ keys and routes to /find/details. The size
     * check skips navigation when the list is empty, and setting pendingPosition makes onResume
     * refresh this row's counts on return.
     */
    private fun openDetails(position: Int) {
        recentList?.let {list->
            if (list.size > 0) {
                pendingPosition = position
                val bundle = Bundle()
                bundle.putInt("user_kind", list[position].kind)
                bundle.putInt("user_gender", list[position].grade)
                bundle.putString("user_content", list[position].content)
                bundle.putInt("user_userId", list[position].userId)
                bundle.putInt("user_topicId", list[position].topicId)
                bundle.putString("user_headImgUrl", list[position].headImgUrl)
                bundle.putString("user_nickname", list[position].nickname)
                bundle.putString("user_coverUrl", list[position].coverUrl)
                bundle.putString("user_url", list[position].url)
                bundle.putString("user_createTime", list[position].createTime)
                bundle.putStringArrayList("user_imgUrlArr", list[position].imgUrlArr)
                bundle.putInt("user_shareCount", list[position].shareCount)
                bundle.putInt("user_commentCount", list[position].commentCount)
                bundle.putInt("user_likedCount", list[position].likedCount)
                bundle.putInt("user_videoDuration", list[position].videoDuration)
                bundle.putInt("user_browseCount", list[position].browseCount)
                bundle.putString("user_locationInfo", list[position].locationInfo)
                ArouterRouter.navigate("/find/details", bundle)
            }
        }
    }

    /**
     * Looks up the row author's profile and opens /personal/activity with it. Logged-out users
     * call getUserId without a token and logged-in users pass token2; the two response handlers
     * are otherwise the same.
     */
    private fun openUserProfile(position: Int) {
        if (!User.getInstance().isLogin) {
            val api = ApiManager().communityApi
            api.getUserId(recentList!![position].userId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object :BaseObserver<HttpResponse<UserIDResponse>>(){
                    override fun handleError(throwable: Throwable) {
                    }

                    override fun handleNext(response: HttpResponse<UserIDResponse>?) {
                        // A response without data ends here, so nothing opens and pendingPosition
                        // keeps its previous value.
                        val data = response!!.data ?: return
                        pendingPosition = position
                        val bundle = Bundle()
                        bundle.putString("user_nickname", data.nickname)
                        bundle.putString("user_headImgUrl", data.headImgUrl)
                        bundle.putString("user_sign", data.sign)
                        bundle.putInt("user_gender", data.gender)
                        bundle.putInt("user_followCount", data.followCount)
                        bundle.putInt("user_fansCount", data.fansCount)
                        // The user id is taken from the row, not from the response.
                        bundle.putInt("user_userId", recentList!![position].userId)
                        bundle.putInt("user_followState", data.followState)
                        ArouterRouter.navigate("/personal/activity", bundle)
                    }

                })
        } else {
            val api = ApiManager().communityApi
            api.getUserId(UserPrefs.getInstance(getFragmentContext()).token2, recentList!![position].userId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object :BaseObserver<HttpResponse<UserIDResponse>>(){
                    override fun handleError(throwable: Throwable) {

                    }

                    override fun handleNext(response: HttpResponse<UserIDResponse>?) {
                        val data = response!!.data ?: return
                        pendingPosition = position
                        val bundle = Bundle()
                        bundle.putString("user_nickname", data.nickname)
                        bundle.putString("user_headImgUrl", data.headImgUrl)
                        bundle.putString("user_sign", data.sign)
                        bundle.putInt("user_gender", data.gender)
                        bundle.putInt("user_followCount", data.followCount)
                        bundle.putInt("user_fansCount", data.fansCount)
                        bundle.putInt("user_userId", recentList!![position].userId)
                        bundle.putInt("user_followState", data.followState)
                        ArouterRouter.navigate("/personal/activity", bundle)
                    }

                })

        }
    }

    /**
     * Appends the next page after the current rows. Example: after refresh, page is 2; with
     * isIsLastPage false this fetches page 2, appends it and moves page to 3. When the response
     * reports the last page, page stays as it is and the footer switches to its no-more-data
     * state.
     */
    private fun loadMore() {
        if (lastPage) {
            return
        }
        if (null == recentList || null == adapter) {
            return
        }
        viewModel!!.fetchRecent(page)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object :BaseObserver<RecentEntity>(){
                override fun handleError(throwable: Throwable) {
                    Logger4.error("RecentFragment", "onErrorResponse: " + throwable.message)
                }

                override fun handleNext(entity: RecentEntity?) {
                    // Inserting at index size is the same as appending to the end of the list.
                    recentList!!.addAll(recentList!!.size, entity!!.getData().getList())
                    adapter!!.notifyDataSetChanged()
                    if (entity.getData().isIsLastPage) {
                        lastPage = true
                        getBinding().latestRefresh.finishLoadMoreWithNoMoreData()
                    } else {
                        lastPage = false
                        page++
                    }
                }

            })
    }

    /**
     * Reloads page 1, replacing all rows, and resets paging so that the next loadMore asks for
     * page 2.
     */
    private fun refresh() {
        if (null == recentList || null == adapter) {
            return
        }

        viewModel!!.fetchRecent(1)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object :BaseObserver<RecentEntity>(){
                override fun handleError(throwable: Throwable) {
                    Logger4.error("RecentFragment", "onErrorResponse: " + throwable.message)
                }

                override fun handleNext(entity: RecentEntity?) {
                    recentList!!.clear()
                    recentList!!.addAll(entity!!.getData().getList())
                    adapter!!.notifyDataSetChanged()
                    // The last-page state comes straight from the response, so a later refresh can
                    // turn loading more back on after loadMore turned it off.
                    lastPage = entity.getData().isIsLastPage
                    page = 2
                    if (lastPage) {
                        getBinding().latestRefresh.finishLoadMoreWithNoMoreData()
                    }
                }

            })
    }

    /**
     * finishLoadMore runs right after loadMore subscribes, so the footer stops before the appended
     * rows arrive.
     */
    private fun loadMoreAndFinish() {
        loadMore()
        getBinding().latestRefresh.finishLoadMore()
    }

    /**
     * As with loadMoreAndFinish, the header stops before the new page 1 arrives. A RefreshEvent is
     * also posted on EventBus4 on every call.
     */
    private fun refreshAndFinish() {
        refresh()
        getBinding().latestRefresh.finishRefresh()
        EventBus4.getDefault().post(RefreshEvent())
    }

    /**
     * Starts the row's video in the tapped IjkVideoView with a new controller. A player that is
     * still playing, or any player once a completion has been seen, is first stopped and released,
     * and its row is notified with payload 4.
     */
    private fun playVideo(view: IjkVideoView, position: Int) {
        // 释放之前的视频播放器
        if (null != videoView && videoView!!.isPlaying || videoCompleted) {
            adapter!!.notifyItemChanged(playingPosition, 4)
            videoView!!.stopPlayback()
            videoView!!.release()
        }

        videoView = view

        val controller = StandardVideoController(getFragmentContext())

        // URLs starting with https play through AndroidMediaPlayer; any other URL, including a
        // null one, uses IjkPlayer.
        val player: AbstractPlayer
        player = if (recentList!![position].url != null && recentList!![position].url.startsWith("https")) {
            AndroidMediaPlayer(getFragmentContext())
        } else {
            IjkPlayer(getFragmentContext())
        }
        val playerConfig = PlayerConfig.Builder()
            .setCustomMediaPlayer(player)
            .build()
        videoView!!.setPlayerConfig(playerConfig)

        controller.setVideoEdit(false)
        controller.setVideoDownload(true)
        videoView!!.setVideoController(controller)
        videoView!!.setScreenScale(0)
        videoView!!.url = recentList!![position].url
        videoView!!.start()
        // The row is recorded after start so that onResume and the next call can notify it.
        playingPosition = position
        // A new listener is added on each call; only playState values 4 and 5 change anything
        // here, by setting videoCompleted.
        videoView!!.addOnVideoViewStateChangeListener(object :OnVideoViewStateChangeListener{
            override fun onPlayerStateChanged(playerState: Int) {

            }

            override fun onPlayStateChanged(playState: Int) {
                if (playState == 4 || playState == 5) {
                    videoCompleted = true
                }

            }

        })
        // The controller's download action saves this row's video through downloadVideo.
        videoView!!.setVideoDownload {
            downloadVideo(position)
        }
    }

    /**
     * Downloads the row's video into the app's CommunityMV subdirectory. The dialog shows 0 until
     * DownloadListener shows completion or dismisses it.
     */
    private fun downloadVideo(position: Int) {
        progressDialog!!.showProgress(0, "加载中…", true)

        val url = recentList!![position].url
        // The file name comes from createTime: spaces become underscores and dashes and colons are
        // dropped, so a value shaped like yyyy-MM-dd HH:mm:ss gives yyyyMMdd_HHmmss.mp4. Two posts
        // with the same createTime get the same path.
        val filename = recentList!![position].createTime.replace(" ", "_").replace("-", "")
            .replace(":", "") + ".mp4"
        val target = ToolUtil.getAppSubDir("CommunityMV")
            .toString() + File.separator + filename

        FileDownloader.getImpl().create(url).setPath(target)
            .setListener(DownloadListener(this, filename))
            .start()
    }

    /**
     * Re-reads a post after the user comes back from another screen and writes its share, comment
     * and liked counts into the row. It then notifies payloads 1, 2 and 3 so that only those parts
     * are re-bound. Logged-out users send an empty token.
     */
    private fun refreshCounts(position: Int) {
        ShareDataLoader.load(getFragmentContext())
        val token = if (User.getInstance().isLogin) {
            UserPrefs.getInstance(getFragmentContext()).token2
        } else {
            ""
        }
        MsgRepository().getPostDetail(token, recentList!![position].topicId)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object :BaseObserver<PostDetailEntity>(){
                override fun handleError(throwable: Throwable) {
                    pendingPosition = -1
                }

                override fun handleNext(entity: PostDetailEntity?) {
                    recentList!![position].shareCount = entity!!.getData().shareCount
                    recentList!![position].commentCount = entity.getData().commentCount
                    recentList!![position].likedCount = entity.getData().likedCount
                    adapter!!.notifyItemChanged(position, 1)
                    adapter!!.notifyItemChanged(position, 2)
                    adapter!!.notifyItemChanged(position, 3)
                }

            })
        // Cleared right after subscribing; the response still updates the position captured in the
        // closure even though pendingPosition is already -1.
        pendingPosition = -1
    }

    /**
     * 点赞
     * @param position 点赞帖子的位置
     */
    private fun toggleLike(position: Int) {
        // Logged-out users get a toast and no request is sent.
        if (!User.getInstance().isLogin) {
            ToastUtils2.show("请登录")
            return
        }
        // The saved like list decides the direction: a topicId found in it means unlike, and
        // otherwise like, so an empty list always leads to like.
        val likedList = SharedPrefsUtils.getList("SharedPreferences_like_list", Int::class.java)
        for (i in likedList.indices) {
            if (recentList!![position].topicId == likedList[i]) {
                cancelLike(position)
                return
            }
        }
        like(position)
    }


    /**
     * Runs the choice made in showMoreMenu. Item 0 is matched by its text, since showMoreMenu
     * switches that label between 收藏 and 取消收藏. Item 1 opens the report screen unless the post is
     * the user's own, and item 2 shares.
     */
    private fun handleMenuAction(position: Int, item: Int, itemText: String) {
        val repository = FindRepository()
        if (item == 0) {
            if ("收藏" == itemText) {
                var headimg = ""
                // Head image URLs are cut by the same rule as coverKey, written inline here.
                if (recentList!![position].headImgUrl.contains("aliyuncs.com/")) {
                    headimg = recentList!![position].headImgUrl.substringAfter("aliyuncs.com/").substringBefore("?")
                } else {
                    headimg = recentList!![position].headImgUrl
                }
                // coverUrl is cut by coverKey: the part after "aliyuncs.com/" up to any "?", other
                // URLs whole, and a missing one as "".
                val cover = coverKey(recentList!![position].coverUrl)
                repository.setCollect2(
                    UserPrefs.getInstance(getFragmentContext()).token2,
                    UserPrefs.getInstance(
                        getFragmentContext()
                    ).userId2, recentList!![position].userId,
                    headimg, recentList!![position].nickname,
                    recentList!![position].topicId,
                    recentList!![position].content, cover,
                    recentList!![position].kind
                )
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(object :BaseObserver<ApiResponse>(){
                        override fun handleError(throwable: Throwable) {
                        }

                        override fun handleNext(response: ApiResponse?) {
                            // Only a response code of 200 shows the toast; other codes and errors
                            // give no feedback.
                            if (200 == response!!.code) {
                                ToastUtils2.show("已收藏")
                            }

                        }
                    })

            } else if ("取消收藏" == itemText) {
                repository.delFavorite2(
                    UserPrefs.getInstance(getFragmentContext()).token2,
                    UserPrefs.getInstance(
                        getFragmentContext()
                    ).userId2, recentList!![position].topicId
                )
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(object :BaseObserver<ApiResponse>(){
                        override fun handleError(throwable: Throwable) {

                        }

                        override fun handleNext(response: ApiResponse?) {
                            if (200 == response!!.code) {
                                ToastUtils2.show("已取消")
                            }

                        }

                    })
            }
        } else if (1 == item) {
            // Reporting one's own post is refused without a message.
            if (UserPrefs.getInstance(getFragmentContext()).userId2 == recentList!![position].userId) {
                return
            }
            val bundle = Bundle()
            bundle.putInt("user_userId", UserPrefs.getInstance(getFragmentContext()).userId2)
            bundle.putInt("user_topicId", recentList!![position].topicId)
            ArouterRouter.navigate("/find/report", bundle)
        } else if (2 == item) {
            share(position)
        }

    }

    /**
     * Part of a cover URL after "aliyuncs.com/" up to any "?". Other URLs are sent whole, and a
     * missing one as "".
     */
    private fun coverKey(url: String?): String {
        if (url == null) {
            return ""
        }
        if (!url.contains("aliyuncs.com/")) {
            return url
        }
        // Example: a URL whose text after aliyuncs.com/ is img/a.jpg?sig=1 yields img/a.jpg;
        // without a ? the whole remainder is kept.
        return url.substringAfter("aliyuncs.com/").substringBefore("?")
    }

    /**
     * Sends the like request with the post's author, head image key, nickname, topic, content,
     * cover key and kind. On success it calls ShareDataLoader.load, as cancelLike does.
     */
    private fun like(position: Int) {
        var headimg = ""
        if (recentList!![position].headImgUrl.contains("aliyuncs.com/")) {
            headimg = recentList!![position].headImgUrl.substringAfter("aliyuncs.com/").substringBefore("?")
        } else {
            headimg = recentList!![position].headImgUrl
        }
        // Same cover rule as in handleMenuAction, through coverKey.
        val cover = coverKey(recentList!![position].coverUrl)
        FindRepository().setLiked2(
            UserPrefs.getInstance(getFragmentContext()).token2,
            UserPrefs.getInstance(
                getFragmentContext()
            ).userId2,
            recentList!![position].userId, headimg,
            recentList!![position].nickname,
            recentList!![position].topicId,
            recentList!![position].content, cover,
            recentList!![position].kind
        )
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object :BaseObserver<ApiResponse>(){
                override fun handleError(throwable: Throwable) {
                }

                override fun handleNext(response: ApiResponse?) {
                    ShareDataLoader.load(getFragmentContext())
                }

            })

    }

    /**
     * Requires login, reports the share through postShareUrl2 and opens the one-key share sheet
     * once that request succeeds. The response's data is used as the shared link.
     */
    private fun share(position: Int) {
        if (!User.getInstance().isLogin) {
            ToastUtils2.show("请登录")
            return
        }
        val post = recentList!![position]
        FindRepository().postShareUrl2(post.topicId)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object :BaseObserver<ApiResponse>(){
                override fun handleError(throwable: Throwable) {

                }

                override fun handleNext(response: ApiResponse?) {
                    // Set before the sheet opens so that onResume refreshes this post's share
                    // count.
                    pendingPosition = position
                    val oks = OnekeyShare()
                    oks.disableSSOWhenAuthorize()
                    // Only the Wechat, WechatMoments and SinaWeibo platform names get content set
                    // here; other platforms receive no parameters from this callback.
                    oks.setShareContentCustomizeCallback { platform, shareParams ->
                        when (platform.name) {
                            "Wechat", "WechatMoments" -> {
                                val content = post.content
                                // The title is the post content with its HTML tags removed by
                                // stripHtmlTags.
                                shareParams.setTitle(stripHtmlTags(content))
                                shareParams.setText("来自#星途社区#" + post.nickname + "的分享")
                                shareParams.setImageUrl(post.coverUrl)
                                // Without data no link is set, but the share type is still set to
                                // webpage.
                                if (response!!.data != null) {
                                    shareParams.setUrl(response.data)
                                }
                                shareParams.setShareType(Platform.SHARE_WEBPAGE)
                            }
                            "SinaWeibo" -> {
                                // Weibo gets a single text line with the link appended at the end,
                                // plus the cover as its image.
                                shareParams.setText("#快上\"星途社区\"分享吧#" + post.nickname + "[来自@星途官方]详情：" + response?.data)
                                shareParams.setImageUrl(post.coverUrl)
                            }
                        }
                    }
                    // 启动分享
                    oks.show(getFragmentContext())

                }

            })

    }


    /**
     * Asks the server whether the user has favorited this post, then shows a centered list of 收藏
     * or 取消收藏, 举报 and 分享. The chosen index and text go to handleMenuAction. Logged-out users only
     * get a toast.
     */
    private fun showMoreMenu(position: Int) {
        if (User.getInstance().isLogin) {
            val ss = arrayOf("收藏", "举报", "分享")
            FindRepository().getMoreInfo2(
                UserPrefs.getInstance(getFragmentContext()).token2,
                recentList!![position].userId,
                recentList!![position].topicId
            )
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : BaseObserver<HttpResponse<UserMoreInfoResponse>>() {
                    override fun handleError(throwable: Throwable) {
                    }

                    override fun handleNext(response: HttpResponse<UserMoreInfoResponse>?) {
                        val data = response!!.data!!
                        // The first label is rewritten for each response, so the text match in
                        // handleMenuAction picks add or remove.
                        if (data.isFavorite) {
                            ss[0] = "取消收藏"
                        } else {
                            ss[0] = "收藏"
                        }
                        XPopup.Builder(getFragmentContext())
                            .hasShadowBg(false)
                            .asCenterList(
                                ss
                            ) { item: Int, itemText: String ->
                                handleMenuAction(
                                    position, item, itemText
                                )
                            }
                            .showList()

                    }

                })

        } else {
            ToastUtils2.show("请登录")
        }
    }

    /**
     * Immersion bar handling is turned off for this fragment: this hook is empty and
     * immersionBarEnabled returns false.
     */
    override fun initImmersionBar() {
    }

    override fun immersionBarEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_find_latest
    }

    /**
     * Both pull gestures wait 1000 ms on the layout's handler before loading.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        getBinding().latestRefresh.getLayout()
            .postDelayed({ refreshAndFinish() }, 1000)
    }

    /**
     * loadMoreAndFinish is posted after the same 1000 ms delay.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getBinding().latestRefresh.getLayout()
            .postDelayed({ loadMoreAndFinish() }, 1000)

    }

    /**
     * Dispatches by the tapped child view id. For the play id, view is cast to IjkVideoView, so
     * that id must belong to the player view. Like taps that isFastClick flags are dropped.
     */
    override fun onItemChildClick(view: View?, viewId: Int, position: Int) {
        if (viewId == R.id.iv_logo_recent) { // 头像
            openUserProfile(position)

        } else if (viewId == R.id.cl_recent) { // 详情
            openDetails(position)

        } else if (viewId == R.id.iv_play_recent) { // 视频播放
            playVideo(view as IjkVideoView, position)

        } else if (viewId == R.id.tv_more_recent) { // 更多
            showMoreMenu(position)

        } else if (viewId == R.id.tv_share_recent) { // 分享
            share(position)

        } else if (viewId == R.id.tv_liked_recent) { // 点赞
            if (isFastClick()) {
                return
            }
            toggleLike(position)

        }
    }

    /**
     * Loads page 1 and registers with EventBus2 so that rxBusEvent can fire; onDestroyView
     * unregisters.
     */
    override fun initData() {
        refresh()
        EventBus2.getInstance().register(this)
    }

    /**
     * Pauses every FileDownloader task and unregisters from EventBus2 when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        FileDownloader.getImpl().pauseAll()
        EventBus2.getInstance().unregister(this)
    }

    /**
     * Stops and releases any player when the screen is left, and closes the download dialog if it
     * is showing.
     */
    override fun onPause() {
        super.onPause()
        if (null != videoView) {
            videoView!!.stopPlayback()
            videoView!!.release()
        }
        if (progressDialog!!.isShowing()) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * On return, refreshes counts for the row that was opened and notifies the last played row
     * with payload 4, since onPause released its player.
     */
    override fun onResume() {
        super.onResume()
        if (pendingPosition >= 0) {
            refreshCounts(pendingPosition)
        }
        if (playingPosition >= 0) {
            adapter!!.notifyItemChanged(playingPosition, 4)
        }
    }

    /**
     * Builds the state in order: FileDownloader setup, the refresh header and listeners, the view
     * model, the shared list and its adapter, then the progress dialog used by downloadVideo and
     * onPause.
     */
    override fun initView(view: View) {
        FileDownloader.setup(getFragmentContext())
        val rvRecent = view.findViewById<RecyclerView>(R.id.rv_latest)
        getBinding().latestRefresh.setRefreshHeader(MyClassicsHeader(getFragmentContext()))
        getBinding().latestRefresh.setOnRefreshListener(this)
        getBinding().latestRefresh.setOnLoadMoreListener(this)

        viewModel = FindViewModel()
        recentList = ArrayList<RecentEntity.DataBean.ListBean>()
        adapter = activity?.let {
            // The adapter is only created while the fragment has an activity.
            RecentAdapter(it, recentList as ArrayList<RecentEntity.DataBean.ListBean>)
        }
        rvRecent.setAdapter(adapter)
        rvRecent.setLayoutManager(LinearLayoutManager(getFragmentContext(), LinearLayoutManager.VERTICAL, false))

        adapter!!.setListenerForAdapter(this)

        progressDialog = GlobalProgressDialog.Builder(getFragmentContext())
            .setStyle(0)
            .setCancelable(true).create()

    }

    /**
     * Invoked by EventBus2 for events with this code. autoRefresh shows the header and leads into
     * onRefresh, so the feed reloads the same way as a manual pull.
     */
    @Subscribe(code = 9001)
    fun rxBusEvent() {
        getBinding().latestRefresh.autoRefresh()
    }

    /**
     * Receives FileDownloader callbacks for one video download and drives the fragment's progress
     * dialog; filename is the name used for the media-store copy.
     */
    private class DownloadListener(
        private val fragment: LatestFragment,
        private val filename: String
    ) :
        FileDownloadListener() {
        /**
         * Intermediate progress is not shown; the dialog stays at 0 until completion.
         */
        override fun pending(task: BaseDownloadTask, totalBytes: Int, currentBytes: Int) {
        }

        override fun progress(task: BaseDownloadTask, totalBytes: Int, currentBytes: Int) {
        }

        /**
         * Shows 100, schedules dismissal after 2000 ms, copies the file into the media store under
         * filename and sends a media-scan broadcast for the downloaded file.
         */
        override fun completed(task: BaseDownloadTask) {
            fragment.progressDialog!!.showProgress(100, "下载完成", true)
            Handler().postDelayed({ this.dismissProgressDelayed(this.fragment) }, 2000)
            val sourceFile = File(task.getTargetFilePath())
            ToolUtil.copyVideoToMediaStore(fragment.activity, sourceFile, filename, "")
            fragment.getFragmentContext().sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(sourceFile)
                )
            )
        }

        /**
         * Errors, warnings and pauses all close the dialog without a message.
         */
        override fun error(task: BaseDownloadTask, e: Throwable) {
            fragment.progressDialog!!.dismiss()
        }

        override fun warn(task: BaseDownloadTask) {
            fragment.progressDialog!!.dismiss()
        }

        override fun paused(task: BaseDownloadTask, totalBytes: Int, currentBytes: Int) {
            fragment.progressDialog!!.dismiss()
        }

        private fun dismissProgressDelayed(latestFragment: LatestFragment) {
            latestFragment.progressDialog!!.dismiss()
        }
    }


}

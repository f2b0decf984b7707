/*
 * Shows one community post (a "topic") from the values in the launching intent's extras, then
 * keeps it in step with the server through UserDetailsViewModel. bindDetails has to run first: it
 * takes the extras into bundle, reads the review state into examineState, creates imgAdapter and
 * wires the observer that rebuilds the like icons, the follow button and the more-menu labels.
 * initView(), loadComments and loadLikes all read these. Comments load in two stages: loadComments
 * gathers the first page of unselected comments, and loadCommentList appends a marker row and the
 * first page of selected ones, after which load-more pulls further selected pages. Likes, follows,
 * favourites, comment posting and deletion call the view model and patch the visible counts and
 * icons in their success callbacks, and a video post plays inline and can be downloaded once
 * storage permissions are granted.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.activityViewModelProvider
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.utils.UpdatePostEvent
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.community.widgets.showSimpleConfirmDialog
import cn.com.jalnenor.community.domain.request.personal.LikeResponse
import cn.com.jalnenor.community.domain.request.personal.UserCommentRepliesResponse
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.community.domain.request.personal.UserResponse
import cn.com.jalnenor.community.ui.activity.ImgGroupActivity
import cn.com.jalnenor.community.widgets.KeyMapDailog
import cn.com.jalnenor.community.widgets.setOnUserCommentClick
import cn.com.jalnenor.community.widgets.stripHtmlTags
import cn.com.jalnenor.core.adapter.UserDetailsCommentAdapter
import cn.com.jalnenor.core.adapter.UserDetailsImgAdapter
import cn.com.jalnenor.core.adapter.UserLikeAdapter
import cn.com.jalnenor.core.databinding.ActivityUserDetailsBinding
import cn.com.jalnenor.core.fragment.CommentBottomSheetFragment
import cn.com.jalnenor.core.viewmodel.UserDetailsViewModel
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.afollestad.materialdialogs.list.listItems
import cn.sharesdk.onekeyshare.OnekeyShare
import com.afollestad.materialdialogs.MaterialDialog
import com.jalnenor.indexplayer.edit.dialog.GlobalProgressDialog
import com.bumptech.glide.Glide
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.AndroidMediaPlayer
import com.dueeeke.videoplayer.player.IjkPlayer
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import java.io.File
import java.net.UnknownHostException
import unnamed.ArouterRouter
import unnamed.BaseObserver
import unnamed.CloseEvent
import unnamed.EventBus4
import unnamed.LikeChangedEvent
import unnamed.Logger4
import unnamed.RefreshEvent
import unnamed.RxSchedulers
import unnamed.ShareDataLoader
import unnamed.ToastUtils2
import unnamed.ToolUtil
import unnamed.ImageLoadKt
import unnamed.TimeFormatUtils
import com.alibaba.android.arouter.facade.annotation.Route
import cn.com.jalnenor.community.R as CommunityR
import cn.com.jalnenor.core.R as CoreR

/**
 * description ：动态详情
 */
@Route(path = "/find/details")
class UserDetailsActivity : BaseActivity<ActivityUserDetailsBinding>(ActivityUserDetailsBinding::inflate),
    OnVideoViewStateChangeListener {
    /**
     * Like entries from the latest loadLikes response that have a non-empty avatar URL, kept in
     * the same order as the avatar grid so a grid position indexes this list directly.
     */
    private val likeList = ArrayList<LikeResponse.ListBase>()
    /**
     * Collects the selected comments from each loadCommentList response; every reload appends them
     * again rather than replacing the earlier ones.
     */
    private val commentList = ArrayList<UserCommentResponse>()
    private val model: UserDetailsViewModel by activityViewModelProvider(UserDetailsViewModel::class)
    /**
     * Next page of selected comments for load-more. It starts at 2 because loadCommentList always
     * fetches page 1 itself.
     */
    private var pageIndex = 2
    /**
     * Copied from isLastPage of the latest selected-comment page; while true, load-more only
     * finishes the footer and shows a toast.
     */
    private var lastPage = false
    private lateinit var commentAdapter: UserDetailsCommentAdapter
    private lateinit var likeAdapter: UserLikeAdapter
    private lateinit var imgAdapter: UserDetailsImgAdapter
    private lateinit var bundle: Bundle
    /**
     * Labels of the more-menu. The user-info observer in bindDetails fills three: index 0 is the
     * favourite state, index 1 is delete for the post's own author or report for anyone else, and
     * index 2 is share. The favourite callbacks rewrite index 0 in place.
     */
    private val menuItems = ArrayList<String>()
    private var progressDialog: GlobalProgressDialog? = null
    /**
     * Review state from the "user_examine" extra, -1 when absent. 0 blocks the more-menu, the
     * comment-bar like, share and emoji buttons; 2 turns off nearly every interaction and cuts the
     * menu to delete only.
     */
    private var examineState = 0
    /**
     * Current user's avatar path as trimmed by initView(), sent along with posted comments; it
     * stays null when the stored avatar URL is empty.
     */
    private var headImgUrl: String? = null
    /**
     * A single sheet instance, shown again by every loadReplies success.
     */
    private val commentSheet = CommentBottomSheetFragment()


    override fun getLayoutId(): Int = CoreR.layout.activity_user_details

    /**
     * Wires every click listener and adapter callback after calling initView(). It relies on
     * bindDetails having already set bundle, examineState and imgAdapter, because initView() and
     * imgAdapter.configure read them.
     */
    @SuppressLint("CheckResult")
    override fun initData() {
        initView()
        // 上拉加载更多精选评论
        binding.userPostSmart.setOnLoadMoreListener {
            // When lastPage is false, the next selected-comment page is requested with the topic
            // id from the extras.
            if (!lastPage) {
                // Selected comments are paged 10 at a time. Results are appended to the adapter.
                model.getTopicComments(pageIndex, 10, bundle.getInt("user_topicId", 0))
                    .compose(RxSchedulers.applySchedulers()).subscribe(
                        object : BaseObserver<HttpResponse<UserResponse<UserCommentResponse>>>() {
                            override fun handleError(e: Throwable?) {
                                // On failure the footer is closed and pageIndex is kept, so the
                                // next pull asks for the same page again.
                                binding.userPostSmart.finishLoadMore()
                            }

                            override fun handleNext(response: HttpResponse<UserResponse<UserCommentResponse>>?) {
                                binding.userPostSmart.finishLoadMore()
                                // Only a response with a data block advances pageIndex. Example:
                                // the first successful load-more fetches page 2 and leaves
                                // pageIndex at 3.
                                response?.data?.let { data ->
                                    pageIndex++
                                    lastPage = data.isLastPage
                                    // addComments appends to the rows that loadCommentList placed,
                                    // whereas replaceComments there swaps the whole list.
                                    commentAdapter.addComments(data.list)
                                    commentAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    )
            } else {
                // The footer still has to be finished, or the load-more spinner would stay
                // visible.
                binding.userPostSmart.finishLoadMore()
                ToastUtils2.show("已经没评论了~")
            }
        }
        // 更多菜单：收藏、删除/举报、分享
        binding.personalUserMore.clickWithTrigger {
            // State 0 stops here with a centred long toast, before the login check, so no menu
            // entry is reachable while the post is under review.
            if (examineState == 0) {
                val toast = Toast.makeText(this@UserDetailsActivity, "审核阶段，请勿删除", Toast.LENGTH_LONG)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
                return@clickWithTrigger
            }
            // For state 2 the labels are emptied and given only delete, so the dialog offers
            // nothing else until the bindDetails observer rebuilds all three entries.
            if (examineState == 2) {
                menuItems.clear()
                menuItems.add("删除")
            }
            // The login check comes after the review checks, so a logged-out user in state 0 sees
            // the review toast rather than the login screen.
            if (!User.getInstance().isLogin) {
                ArouterRouter.navigate("/app/login")
                return@clickWithTrigger
            }
            val mDialog = MaterialDialog(this@UserDetailsActivity)
            // Choices are matched on the label text, so the labels written here, in bindDetails
            // and in performAction must stay identical to the strings in this when.
            mDialog.listItems(
                items = menuItems,
                selection = { _, _, text ->
                    when (text.toString()) {
                        "收藏" -> performAction(2)
                        "删除" -> model.deleteTopic(bundle.getInt("user_userId", 0), bundle.getInt("user_topicId", 0)) {
                            ToastUtils2.show("删除成功")
                            finish()
                        }
                        "分享" -> shareTopicAction()
                        "已收藏" -> model.unfavoriteTopic(
                            UserPrefs.getInstance().userId2,
                            bundle.getInt("user_topicId", 0)
                        ) {
                            // Entry 0 is the favourite label; resetting it offers favouriting again.
                            menuItems[0] = "收藏"
                            // Unfavouriting posts UpdatePostEvent only after success, while
                            // performAction posts it before the favourite request.
                            EventBus4.getDefault().post(UpdatePostEvent())
                            ToastUtils2.show("已取消收藏")
                        }
                        "举报" -> {
                            // The report screen receives only the topic id and author id copied
                            // from this screen's extras.
                            val reportBundle = Bundle()
                            reportBundle.putInt("user_topicId", bundle.getInt("user_topicId", 0))
                            reportBundle.putInt("user_userId", bundle.getInt("user_userId", 0))
                            startActivity(UserReportActivity::class.java, reportBundle)
                        }
                    }
                }
            )
            mDialog.show()
        }

        binding.userIcon.clickWithTrigger {
            // Tapping the author's avatar logs and then opens that author's homepage through
            // gotoPersonal.
            Logger4.log("details User", "${bundle.getInt("user_userId", 0)}")
            gotoPersonal(bundle.getInt("user_userId", 0))
        }
        // The comment and like adapters are created here, but imgAdapter is created in
        // bindDetails, which therefore has to run before imgAdapter.configure below.
        commentAdapter = UserDetailsCommentAdapter(this)
        binding.userRecycler.layoutManager = LinearLayoutManager(this)
        likeAdapter = UserLikeAdapter(this)
        // Eight columns, matching the eight-avatar cut in loadLikes so the likers fit on one row.
        binding.userBrowerAvatar.layoutManager = GridLayoutManager(this, 8)
        likeAdapter.configure {
            // When examineState is 2 as this block runs, the callback is left unassigned and
            // tapping an avatar does nothing.
            if (examineState == 2) return@configure
            // Positions index likeList, the like entries that have an avatar. Position 7 is the
            // "more" cell (see loadLikes) and opens the full likers list.
            callback = { position ->
                if (position == 7) {
                    val intent = Intent(this@UserDetailsActivity, UserLikeListActivity::class.java)
                    intent.putExtra("user_topicId", bundle.getInt("user_topicId", 0))
                    startActivity(intent)
                } else {
                    gotoPersonal(likeList[position].likeHeadVOId)
                }
            }
        }
        // The tapped position is passed as ImgIndex so the viewer opens at that image of the same
        // user_imgUrlArr list; in state 2 no callback is set.
        imgAdapter.configure {
            if (examineState == 2) return@configure
            callback = { _, position ->
                //跳入大图界面
                val intent = Intent(this@UserDetailsActivity, ImgGroupActivity::class.java)
                intent.putExtra("ImgIndex", position)
                intent.putStringArrayListExtra("ImgList", bundle.getStringArrayList("user_imgUrlArr"))
                startActivity(intent)
            }
        }
        // In state 2 none of these callbacks is set. Tapping a comment's content or the comment
        // row both open its replies, and both user taps open a profile.
        commentAdapter.configure {
            if (examineState == 2) return@configure
            userClick = { userId -> gotoPersonal(userId) }
            contentClick = { comment -> loadReplies(comment) }
            replyUserClick = { userId -> gotoPersonal(userId) }
            commentClick = { comment, _ -> loadReplies(comment) }
            // auditDelete receives the adapter position so a successful delete can remove that row
            // without a reload.
            auditDelete = { comment, position -> deleteComment(comment, position) }
        }

        binding.personalUserBack.clickWithTrigger {
            finishWithRefresh()
        }
        // The browse image and the comment-count line both open the plain-text comment dialog; the
        // emoji button further down opens it in emoji mode.
        binding.userBrowerImg.clickWithTrigger {
            if (examineState == 2) return@clickWithTrigger
            showCommentDialog(false)
        }
        //全部评论
        binding.userCommentCountLine.clickWithTrigger {
            if (examineState == 2) return@clickWithTrigger
            showCommentDialog(false)
        }
        //点赞
        binding.userCommentLiked.clickWithTrigger {
            // The comment-bar like is refused in states 0 and 2, while the feature-bar like below
            // is refused only in state 2.
            if (examineState == 2 || examineState == 0) return@clickWithTrigger
            likeTopic()
        }
        binding.userFeatures.clickWithTrigger {  //功能栏的点赞
            if (examineState == 2) return@clickWithTrigger
            likeTopic()
        }
        //关注
        binding.userFollow.clickWithTrigger {
            if (!User.getInstance().isLogin) {
                ArouterRouter.navigate("/app/login")
                return@clickWithTrigger
            }
            // The branch follows model.getFollowed(), not the button text. Each success callback
            // restyles the button, moves the cached followCount by one and reloads the followed
            // list.
            if (model.getFollowed()) {
                model.unfollowUser(
                    UserPrefs.getInstance().userId2,
                    bundle.getInt("user_userId", 0)
                ) {
                    binding.userFollow.apply {
                        text = "+关注"
                        setTextColor(resources.getColor(android.R.color.white))
                        background = resources.getDrawable(CoreR.drawable.selector_red_button)
                    }
                    UserPrefs.getInstance().followCount = UserPrefs.getInstance().followCount - 1
                    ShareDataLoader.loadFollowedList(applicationContext)
                    ToastUtils2.show("取消关注成功")
                }
            } else {
                // Both sides are sent: the current user's id, gender, avatar and nickname from
                // UserPrefs, and the author's id, avatar, nickname and gender from the extras,
                // with empty strings for missing text.
                model.followUser(
                    UserPrefs.getInstance().userId2,
                    bundle.getInt("user_userId", 0),
                    UserPrefs.getInstance().gender2,
                    UserPrefs.getInstance().headImgUrl2,
                    UserPrefs.getInstance().nickname2,
                    bundle.getString("user_headImgUrl") ?: "",
                    bundle.getString("user_nickname") ?: "",
                    bundle.getInt("user_gender")
                ) {
                    binding.userFollow.apply {
                        text = "已关注"
                        setTextColor(resources.getColor(CommunityR.color.gray_bg_86))
                        background = resources.getDrawable(CommunityR.mipmap.img_follow_gray)
                    }
                    UserPrefs.getInstance().followCount = UserPrefs.getInstance().followCount + 1
                    ShareDataLoader.loadFollowedList(applicationContext)
                    ToastUtils2.show("关注成功")
                }
            }
        }
        // 分享
        binding.userShareImg.clickWithTrigger {
            // Sharing is allowed for any state other than 0 and 2, including -1 when the extra is
            // missing.
            if (examineState != 0 && examineState != 2) {
                shareTopicAction()
            }
        }
        // 表情评论
        binding.detailPostEmoji.clickWithTrigger {
            // Same state rule as sharing, with a login check before the emoji comment dialog
            // opens.
            if (examineState != 0 && examineState != 2) {
                if (!User.getInstance().isLogin) {
                    ArouterRouter.navigate("/app/login")
                    return@clickWithTrigger
                }
                showCommentDialog(true)
            }
        }
    }

    override fun initImmersionBar() {
        initEdgeToEdgeSystemBars(android.R.color.white, android.R.color.white)
    }

    /**
     * bindDetails runs before loadComments and loadLikes because it sets bundle, whose topic id
     * both requests use. FileDownloader is set up and the progress dialog is built here, ahead of
     * any download.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val root: ConstraintLayout = binding.root
        applySystemBarsPadding(root)
        FileDownloader.setup(this)
        progressDialog = GlobalProgressDialog.Builder(this).setProgress(0).setCancelable(true).build()
        bindDetails()
        loadComments()
        loadLikes()
    }

    /**
     * Stops and releases the player and pauses every FileDownloader task, so a download still
     * running when the screen closes is left paused.
     */
    override fun onDestroy() {
        super.onDestroy()
        //释放视频
        releasePlayer()
        //取消下载
        FileDownloader.getImpl().pauseAll()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through finishWithRefresh, which posts CloseEvent before finishing. The
            // method then returns false instead of passing the key on.
            finishWithRefresh()
            return false
        } else
            return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // The dialog is hidden rather than dismissed, so the same instance can show again for a
        // later download. It is built in initView(savedInstanceState), and the !! throws if this
        // runs earlier.
        if (progressDialog!!.isShowing) {
            progressDialog!!.hide()
        }
    }

    override fun onPlayStateChanged(playState: Int) {

    }

    override fun onPlayerStateChanged(playerState: Int) {

    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, so like, follow and favourite state is fetched
        // again after visiting other screens; it is skipped when the stored token is empty.
        if (UserPrefs.getInstance().token2.isNotEmpty()) {
            model.loadTopicUserInfo(
                bundle.getInt("user_userId", 0),
                bundle.getInt("user_topicId", 0)
            )
        }
    }


    override fun onStop() {
        super.onStop()
        // Only pauses; full release waits for onDestroy, so playback can resume when the screen
        // returns.
        if (binding.videoView != null) {
            binding.videoView.pause()
        }
    }

    /**
     * Fills the author name, content, avatars and media area from the extras. It reads bundle and
     * imgAdapter, so bindDetails must have run first.
     */
    fun initView() {
        binding.userName.text = bundle.getString("user_nickname")
        // The content extra is HTML; it is parsed into styled text and trimmed of surrounding
        // whitespace.
        binding.userContentTitle.text = Html.fromHtml(bundle.getString("user_content")).trim()

        val color: Int = CommunityR.color.red_f3
        // A tapped link in the content is opened with ACTION_VIEW; if no app handles it, the
        // exception is only printed.
        setOnUserCommentClick(binding.userContentTitle) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        // 去掉头像地址的参数，只保留从 "user" 开始的路径
        var avatarUrl = UserPrefs.getInstance().headImgUrl2
        // Example: a stored avatar "a/b/user/x.png?v=1" is split at "?" to "a/b/user/x.png" and
        // then cut from "user" to "user/x.png". A path without "user" keeps everything before the
        // query.
        if (avatarUrl.isNotEmpty()) {
            val avatarPath = avatarUrl.split("?")[0]
            if (avatarPath.contains("user")) {
                val startIndex: Int = avatarPath.indexOf("user")
                avatarUrl = avatarPath.substring(startIndex, avatarPath.length)
            }
            // Only set when the current avatar is non-empty, otherwise it stays null.
            // showCommentDialog then sends an empty string.
            headImgUrl = avatarUrl
        }
        Logger4.log("headImgUrl:$headImgUrl")

        ImageLoadKt.loadUserHead(binding.userIcon, bundle.getString("user_headImgUrl"))
        // Kind 2 is an image post: every video view is hidden and the images go either to the
        // single-image card or to the grid.
        if (bundle.getInt("user_kind", 0) == 2) {
            binding.personalCoverImg.visibility = View.GONE
            binding.userVideoCardview.visibility = View.GONE
            binding.userVideoNumberLine.visibility = View.GONE
            binding.userVideoTimeLine.visibility = View.GONE
            binding.userVideoPlayer.visibility = View.GONE

            val getStringArrayList = bundle.getStringArrayList("user_imgUrlArr")

            // Exactly one image shows the large single card, whose tap opens the viewer at index
            // 0. A null list or any other size falls through to the grid.
            if (getStringArrayList != null && getStringArrayList.size == 1) {
                binding.personalImgList.visibility = View.GONE
                binding.cvImgSingle.visibility = View.VISIBLE
                Glide.with(this).load(getStringArrayList[0]).into(binding.ivImgSingle)
                binding.ivImgSingle.setOnClickListener {
                    openImageGroup(getStringArrayList)
                }
            } else {
                binding.personalImgList.visibility = View.VISIBLE
                binding.cvImgSingle.visibility = View.GONE
                // The grid gets the same extra list; the adapter is attached after its data is
                // set.
                imgAdapter.setImages(bundle.getStringArrayList("user_imgUrlArr"))
                imgAdapter.notifyDataSetChanged()
                binding.personalImgList.adapter = imgAdapter
            }

        } else {
            // Any other kind shows the cover image with rounded corners and the video counters;
            // the player card itself is switched on in bindDetails when user_url is an http link.
            binding.personalImgList.visibility = View.GONE
            binding.personalCoverImg.visibility = View.VISIBLE
            binding.userVideoNumberLine.visibility = View.VISIBLE
            binding.userVideoTimeLine.visibility = View.VISIBLE
            binding.userVideoPlayer.visibility = View.VISIBLE
            ImageLoadKt.loadRounded(binding.personalCoverImg, bundle.getString("user_coverUrl"), 8f)
        }
    }

    private fun gotoPersonal(id: Int) {
        model.loadUserId(id) {
            // Opens the user's homepage (PersonalActivity) with the fetched profile; the id is the
            // one requested, not the one in the answer.
            val personalBundle = Bundle()
            personalBundle.putString("user_nickname", it.nickname)
            personalBundle.putString("user_headImgUrl", it.headImgUrl)
            personalBundle.putString("user_sign", it.sign)
            personalBundle.putInt("user_gender", it.gender)
            personalBundle.putInt("user_followCount", it.followCount)
            personalBundle.putInt("user_fansCount", it.fansCount)
            personalBundle.putInt("user_userId", id)
            personalBundle.putInt("user_followState", it.followState)
            ArouterRouter.navigate("/personal/activity", personalBundle)
        }
    }

    private fun finishWithRefresh() {
        // CloseEvent is posted before finish so listeners can refresh their post cards.
        EventBus4.getDefault().post(CloseEvent())//返回刷新卡片
        finish()
    }

    /* 加载评论数据 */
    private fun loadComments() {
        // Refreshes the comment and share counters and the browse text, overwriting the values
        // bindDetails took from the extras; the like counter is left alone.
        model.loadUserPosts(bundle.getInt("user_topicId", 0)) {
            binding.userCommentCount.text = it.commentCount.toString()
            Log.d("test", "approvedCommentCount - -" + it.commentCount)
            binding.userShareCount.text = it.shareCount.toString()
            binding.userBrowerSize.text = it.browseCount.toString() + "次浏览"
            Log.d("comment", "count = ${it.commentCount}")
            Log.d("comment", "cc= ${it.commentCount}")
        }
        // A new list per call, so every reload starts from empty before loadCommentList adds the
        // marker row and the selected comments.
        val tempComment = ArrayList<UserCommentResponse>()
        // First stage: page 1 of up to 20 unselected comments. Only a response with data continues
        // to loadCommentList.
        model.getTopicCommentList(1, 20, bundle.getInt("user_topicId", 0))
            .compose(RxSchedulers.applySchedulers()).subscribe(
                object : BaseObserver<HttpResponse<UserResponse<UserCommentResponse>>>() {
                    override fun handleError(e: Throwable?) {
                        // On error the second stage never runs, so the list keeps whatever it
                        // showed before.
                        if (e is UnknownHostException) {
                            ToastUtils2.show("当前网络不可用，请检查手机网络")
                        } else {
                            ToastUtils2.show("请求数据异常，请联系运营人员")
                        }
                    }

                    override fun handleNext(response: HttpResponse<UserResponse<UserCommentResponse>>?) {
                        response?.let {
                            it.data?.let { mData ->
                                mData.list?.let { list -> tempComment.addAll(list) }
                                loadCommentList(tempComment)
                            }
                        }
                    }
                }
            )
    }

    /* 加载点赞人 */
    private fun loadLikes() {
        // Only the first ten like records are requested, and the grid shows at most eight of their
        // avatars.
        model.getLikeRecords(1, 10, bundle.getInt("user_topicId", 0))
            .compose(RxSchedulers.applySchedulers()).subscribe(
                object : BaseObserver<HttpResponse<LikeResponse>>() {

                    override fun handleError(e: Throwable?) {
                        if (e is UnknownHostException) {
                            ToastUtils2.show("当前网络不可用，请检查手机网络")
                        } else {
                            // Errors other than a missing host show the exception text as the
                            // toast.
                            ToastUtils2.show(e.toString())
                        }
                    }

                    override fun handleNext(response: HttpResponse<LikeResponse>?) {
                        response?.let { listResponse ->
                            listResponse.data?.let {
                                // Avatar URLs of the likes in list order, with empty ones dropped;
                                // a null list gives an empty list.
                                val mAvatar: MutableList<String> = it.list?.asSequence()?.map { like -> like.headImgUrl }
                                    ?.filter { url -> !TextUtils.isEmpty(url) }?.toMutableList()
                                    ?: ArrayList()

                                // likeList keeps only entries with an avatar, matching mAvatar,
                                // which keeps only non-empty URLs.
                                likeList.clear()
                                likeList.addAll(it.list?.filter { like -> !TextUtils.isEmpty(like.headImgUrl) } ?: ArrayList())
                                // 超过一行时最后一格显示为更多
                                if (mAvatar.size >= 8) {
                                    // With 8 or more avatars, which fills the 8-column grid, the
                                    // row is cut to 8 entries and the last one is swapped for the
                                    // "error" string so that cell shows as "more". Example: 10
                                    // likers give indices 0–7, and index 7 becomes "error".
                                    mAvatar.subList(8, mAvatar.size).clear()
                                    mAvatar[7] = "error"
                                }
                                // Visibility follows the unfiltered list, so likes whose avatars
                                // are all empty still show the section with an empty grid.
                                if (!it.list.isNullOrEmpty()) {
                                    binding.userLiked.visibility = View.VISIBLE
                                } else {
                                    binding.userLiked.visibility = View.GONE
                                }
                                // The adapter is attached again after each load; unliking and
                                // liking both call back into this method to redraw the likers.
                                likeAdapter.setImages(mAvatar)
                                likeAdapter.notifyDataSetChanged()
                                binding.userBrowerAvatar.adapter = this@UserDetailsActivity.likeAdapter
                            }
                        }
                    }

                }
            )
    }

    // 拉出评论回复弹框
    private fun loadReplies(comment: UserCommentResponse) {
        var total = 0
        // The comment's userId goes to setCommentTotal, its replyCount to setFavoriteTotal, and
        // the comment itself to the comment live data, all before the request, so they are set by
        // the time the sheet opens in the callback.
        model.setCommentTotal(comment.userId)
        model.setFavoriteTotal(comment.replyCount)
        model.getCommentLiveData().value = comment
        model.getCommentReplies(1, 10, comment.commentId)
            .compose(RxSchedulers.applySchedulers()).subscribe(
                object : BaseObserver<HttpResponse<UserCommentRepliesResponse>>() {
                    override fun handleError(e: Throwable?) {
                        Log.e("details", e.toString())
                    }

                    override fun handleNext(response: HttpResponse<UserCommentRepliesResponse>?) {
                        response?.let { listResponse ->
                            listResponse.data?.let {
                                // A missing isLastPage is treated as false when passed to
                                // setBlocked.
                                model.setBlocked(it.isLastPage ?: false)
                                total = it.total
                                model.setLikeTotal(total)
                                model.getCommentRepliesLiveData().value = it
                                // The sheet opens on every successful reply load, and it uses the
                                // single commentSheet instance.
                                commentSheet.show(supportFragmentManager, "CommentBottomSheetFragment")
                                // When the comment has no replies, the comment list is also
                                // reloaded.
                                if (total == 0) loadComments()
                            }
                        }
                    }

                }
            )
    }

    private fun bindDetails() {
        if (intent != null) {
            // The extras are required: a null extras bundle throws here, and every later read goes
            // through bundle.
            bundle = intent!!.extras!!
        }
                // A missing review extra gives -1, which the click handlers treat as neither state
                // 0 nor state 2.
                examineState = bundle.getInt("user_examine", -1)
        // Pull-to-refresh is turned off; the layout only serves load-more for selected comments.
        binding.userPostSmart.setEnableRefresh(false)
        binding.userPostSmart.setRefreshFooter(
            ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale).setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black)
        )
        // Each user-info update sets both like icons, restyles the follow button and rebuilds the
        // three menu labels, replacing any delete-only menu from state 2.
        model.getUserMoreInfoLiveData().observe(this) {
            if (it.isLiked) {
                binding.userLikedImg.setImageResource(CommunityR.drawable.ic_personal_like_red)
                binding.userCommentLiked.setImageResource(CommunityR.drawable.ic_personal_like_red)
            } else {
                binding.userLikedImg.setImageResource(CommunityR.mipmap.pic_liked)
                binding.userCommentLiked.setImageResource(CommunityR.mipmap.pic_liked)
            }
            binding.userFollow.text = if (it.isFollowed) "已关注" else "+关注"
            binding.userFollow.setTextColor(
                if (it.isFollowed) resources.getColor(CommunityR.color.gray_bg_86) else resources.getColor(android.R.color.white)
            )
            binding.userFollow.background =
                if (it.isFollowed) resources.getDrawable(CommunityR.mipmap.img_follow_gray) else resources.getDrawable(CoreR.drawable.selector_red_button)
            menuItems.clear()
            menuItems.add(if (it.isFavorite) "已收藏" else "收藏")
            // The second label depends on ownership: the post's author id equal to the current
            // user id gives delete, any other id gives report.
            menuItems.add(if (bundle.getInt("user_userId", 0) == UserPrefs.getInstance().userId2) "删除" else "举报")
            menuItems.add("分享")
        }
        // The follow button is hidden on the user's own post.
        binding.userFollow.visibility =
            if (UserPrefs.getInstance().userId2 == bundle.getInt("user_userId", 0)) View.GONE else View.VISIBLE
        // imgAdapter is created here and used later by initData and initView(), on a three-column
        // grid.
        imgAdapter = UserDetailsImgAdapter(this)
        binding.personalImgList.layoutManager = GridLayoutManager(this, 3)

        // Initial counters come from the extras; loadComments later replaces the comment and share
        // counts, and likes adjust the like count as text.
        binding.userTime.text = TimeFormatUtils.relativeTimeFromString(bundle.getString("user_createTime"))
        binding.userShareCount.text = bundle.getInt("user_shareCount", 0).toString()
        binding.userCommentCount.text = bundle.getInt("user_commentCount", 0).toString()
        binding.userLikedCount.text = bundle.getInt("user_likedCount", 0).toString()
        binding.userVideoNumber.text = bundle.getInt("user_browseCount", 0).toString()
        binding.userVideoTime.text = bundle.getInt("user_videoDuration", 0).toString()
        binding.userLocation.text = bundle.getString("user_locationInfo")
        // A post with an http URL or any image list at all records a view. Only an http URL
        // shows the video card and starts playback.
        if (bundle.getString("user_url")?.contains("http") == true || bundle.getStringArrayList("user_imgUrlArr") != null) {
            // The call to model.removeTopic depends only on user_url and user_imgUrlArr, not on
            // examineState.
            model.removeTopic(bundle.getInt("user_topicId", 0))
        }
        // Only an http link shows the video card, hiding the cover and the small player view.
        if (bundle.getString("user_url")?.contains("http") == true) {
            binding.userVideoPlayer.visibility = View.GONE
            binding.personalCoverImg.visibility = View.GONE
            binding.userVideoCardview.visibility = View.VISIBLE
            val controller = StandardVideoController(this)
            val videoUrl = bundle.getString("user_url")
            // The player is chosen by scheme: a URL starting with "https" uses AndroidMediaPlayer,
            // and any other http URL uses IjkPlayer.
            binding.videoView.setPlayerConfig(
                PlayerConfig.Builder().setCustomMediaPlayer(
                    if (videoUrl!!.startsWith("https")) AndroidMediaPlayer(this) else IjkPlayer(this)
                ).build()
            )
            val videoView: IjkVideoView = binding.videoView
            videoView.setVideoController(controller)
            videoView.setScreenScale(5)
            videoView.setUrl(bundle.getString("user_url"))
            // Playback starts at once; onStop pauses it and onDestroy releases it.
            videoView.start()
            controller.setVideoEdit(false)
            controller.setVideoDownload(true)
            // The controller's download button leads to the permission request and then to
            // downloadVideo with the same URL.
            binding.videoView.setVideoDownload {
                onVideoDownloadClick(videoUrl)
            }
        }
        // A like change or a refresh event elsewhere reloads the comments here; both subscriptions
        // are added to compositeDisposable.
        compositeDisposable.add(EventBus4.getDefault().subscribe(LikeChangedEvent::class.java) {
            loadComments()
        })
        compositeDisposable.add(EventBus4.getDefault().subscribe(RefreshEvent::class.java) {
            loadComments()
        })
    }

    //跳入大图界面
    private fun openImageGroup(getStringArrayList: ArrayList<String>) {
        // Opens the image viewer at the first image of the given list; the single-image card uses
        // it.
        val intent = Intent(this, ImgGroupActivity::class.java)
        intent.putExtra("ImgIndex", 0)
        intent.putStringArrayListExtra("ImgList", getStringArrayList)
        startActivity(intent)
    }

    // 点赞 or 取消点赞
    private fun likeTopic() {
        // Logged-out users get a toast and the login screen, and no request is made.
        if (!User.getInstance().isLogin) {
            ToastUtils2.show("请登录")
            ArouterRouter.navigate("/app/login")
            return
        }
        // The branch follows model.getLiked(); unliking is done here, while liking goes through
        // performAction(3).
        if (model.getLiked()) { //点过赞了
            model.unlikeTopic(UserPrefs.getInstance().userId2, bundle.getInt("user_topicId", 0)) {
                // The count is taken from the label text itself. Example: "12" becomes "11"; both
                // like icons reset and the likers grid reloads.
                binding.userLikedCount.text = (binding.userLikedCount.text.toString().toInt() - 1).toString()
                binding.userLikedImg.setImageResource(CommunityR.mipmap.pic_liked)
                binding.userCommentLiked.setImageResource(CommunityR.mipmap.pic_liked)
                loadLikes()
            }
        } else {
            performAction(3)
        }
    }

    // 分享
    private fun shareTopicAction() {
        // The share link is fetched first, and the share sheet is built and shown only in its
        // callback.
        model.fetchTopicLink(bundle.getInt("user_topicId", 0)) { shareUrl ->
            val share = OnekeyShare()
            share.disableSSOWhenAuthorize()
            // 按平台填充分享内容
            share.setShareContentCustomizeCallback { platform, paramsToShare ->
                when (platform.name) {
                    "SinaWeibo" -> {
                        // Weibo gets one text line of author name and share link, with the post
                        // cover as its image.
                        paramsToShare.setText(
                            "#快上\"示例社区\"分享吧#" + binding.userName.text +
                                    "[来自@示例设备]详情：" + shareUrl
                        )
                        paramsToShare.setImageUrl(bundle.getString("user_coverUrl"))
                    }
                    "Wechat", "WechatMoments" -> {
                        // WeChat gets the content with HTML tags stripped as its title, the author
                        // line as text, the cover image and the share link.
                        paramsToShare.setTitle(stripHtmlTags(binding.userContentTitle.text.toString()))
                        paramsToShare.setText("来自#示例社区#" + binding.userName.text + "的分享")
                        paramsToShare.setImageUrl(bundle.getString("user_coverUrl"))
                        paramsToShare.setUrl(shareUrl)
                        paramsToShare.setShareType(4)
                        Logger4.log("ShareSDK", paramsToShare.toMap().toString())
                    }
                }
            }
            // All three share callbacks are empty, so completion, failure and cancel give no
            // feedback here.
            share.setCallback(object : PlatformActionListener {
                override fun onComplete(platform: Platform?, action: Int, result: HashMap<String, Any>?) {
                }

                override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
                }

                override fun onCancel(platform: Platform?, action: Int) {
                }
            })
            share.show(this@UserDetailsActivity)
        }
    }

    private fun releasePlayer() {
        // Pause, stop and release run in that order before the screen goes away.
        if (binding.videoView != null) {
            binding.videoView.pause()
            binding.videoView.stopPlayback()
            binding.videoView.release()
        }
    }

    private fun onVideoDownloadClick(url: String) {
        requestStoragePermission(url)
    }

    /* 下载视频 */
    private fun downloadVideo(ijkVideoUrl: String) {
        // The progress dialog stays visible until completion, error, pause or warn hides it, or
        // until onPause.
        progressDialog!!.showProgress(0, "加载中…", true)
        // The file name comes from the create time: a value of the form "yyyy-MM-dd HH:mm:ss"
        // becomes "yyyyMMdd_HHmmss.mp4". A missing create time gives "null.mp4".
        val timeStamp = bundle.getString("user_createTime")?.replace(" ", "_")?.replace("-", "")?.replace(":", "")
        val fileName = timeStamp + ".mp4"
        // The target is that file name inside the public "CommunityMV" directory returned by
        // ToolUtil.
        val filedir = ToolUtil.getPublicDir("CommunityMV").toString() + File.separator + fileName
        FileDownloader.getImpl().create(ijkVideoUrl).setPath(filedir)
            .setListener(object : FileDownloadListener() {
                override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                }

                override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

                }

                override fun completed(task: BaseDownloadTask?) {
                    // On completion the dialog shows 100 with a saved message and hides itself
                    // after 2000 ms.
                    progressDialog!!.showProgress(100, "下载完成,已保存相册！", true)
                    Handler().postDelayed({ progressDialog!!.hide() }, 2000)
                    val videoFile = File(task!!.targetFilePath)
                    //补足相关信息存入到相册里
                    ToolUtil.saveVideoToAlbum(this@UserDetailsActivity, videoFile.absolutePath, false)
                    // The media-scanner broadcast asks the system to index the new file so it
                    // appears in galleries.
                    sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(videoFile)
                        )
                    )
                }

                // Error, pause and warn all just hide the dialog without any message.
                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    progressDialog!!.hide()
                }

                override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    progressDialog!!.hide()
                }

                override fun warn(task: BaseDownloadTask?) {
                    progressDialog!!.hide()
                }
            }).start()
    }

    @SuppressLint("CheckResult")
    private fun requestStoragePermission(imgPicUrl: String) {
        val permissionLst = ArrayList<String>()

        // On API 33 and above the media read permissions are requested, below that the
        // external-storage read and write permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLst.add("android.permission.READ_MEDIA_IMAGES")
            permissionLst.add("android.permission.READ_MEDIA_VIDEO")
        } else {
            permissionLst.add("android.permission.READ_EXTERNAL_STORAGE")
            permissionLst.add("android.permission.WRITE_EXTERNAL_STORAGE")
        }

        XXPermissions.with(this).permission(permissionLst).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                // The download starts whenever this callback fires, whatever the value of all.
                downloadVideo(imgPicUrl)
            }

            // The second callback shows a toast and hands the permission list to XXPermissions.startPermissionActivity.
            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                ToastUtils2.show("请您打开相关权限")
                XXPermissions.startPermissionActivity(this@UserDetailsActivity, permissions)
            }
        })
    }

    // 2：收藏，3：点赞
    private fun performAction(type: Int) {
        // UpdatePostEvent is posted before either request, so listeners refresh even if the
        // request then fails.
        EventBus4.getDefault().post(UpdatePostEvent())//返回刷新卡片
        if (type == 2) {
            // The last argument is 1 when user_url contains "http" and 2 otherwise, the same test
            // bindDetails uses to show the video card.
            model.favoriteTopic(
                UserPrefs.getInstance().userId2,
                bundle.getInt("user_userId", 0),
                UserPrefs.getInstance().headImgUrl2,
                UserPrefs.getInstance().nickname2,
                type,
                bundle.getInt("user_topicId", 0),
                bundle.getString("user_content") ?: "",
                ImageLoadKt.trimOssUrl(bundle.getString("user_coverUrl") ?: ""),
                if (bundle.getString("user_url")?.contains("http") == true) 1 else 2
            ) {
                ToastUtils2.show("收藏成功!")
                // After a successful favourite, menu index 0 becomes the favourited label, which
                // the menu maps to unfavourite.
                menuItems[0] = "已收藏"
            }
        } else if (type == 3) {
            // Like uses the same arguments as favourite with type 3. A type other than 2 or 3 only
            // posts the event.
            model.likeTopic(
                UserPrefs.getInstance().userId2,
                bundle.getInt("user_userId", 0),
                UserPrefs.getInstance().headImgUrl2,
                UserPrefs.getInstance().nickname2,
                type,
                bundle.getInt("user_topicId", 0),
                bundle.getString("user_content") ?: "",
                ImageLoadKt.trimOssUrl(bundle.getString("user_coverUrl") ?: ""),
                if (bundle.getString("user_url")?.contains("http") == true) 1 else 2
            ) {
                // The like counter text is raised by one, both icons turn red and the likers grid
                // reloads.
                binding.userLikedCount.text = (binding.userLikedCount.text.toString().toInt() + 1).toString()
                binding.userLikedImg.setImageResource(CommunityR.drawable.ic_personal_like_red)
                binding.userCommentLiked.setImageResource(CommunityR.drawable.ic_personal_like_red)
                loadLikes()
            }
        }
    }

    private fun showCommentDialog(isEmoji: Boolean) {
        if (!User.getInstance().isLogin) {
            ArouterRouter.navigate("/app/login")
            return
        }
        // In emoji mode the dialog opens with emoji input; either way, sending posts one comment.
        val mDialog = KeyMapDailog(null, isEmoji, object : KeyMapDailog.OnSendListener {
            override fun onSend(
                fragment: DialogFragment?,
                text: String?,
                emoji: Boolean
            ) {
                // An emoji send wraps the text in brackets, e.g. "smile" becomes "[smile]". A null
                // headImgUrl is sent as an empty string.
                model.postComment(
                    bundle.getInt("user_topicId", 0),
                    UserPrefs.getInstance().userId2,
                    if (emoji) String.format("[%s]", text.toString()) else text.toString(),
                    headImgUrl ?: "",
                    UserPrefs.getInstance().nickname2,
                    bundle.getInt("user_userId", 0),
                    bundle.getString("user_content") ?: ""
                ) {
                    // The comment list reloads only after the post succeeds.
                    loadComments()
                }
                // The dialog is dismissed as soon as the request is issued, without waiting for
                // its result.
                fragment?.dismiss()
            }
        })
        mDialog.show(this.supportFragmentManager, "dialog")
    }

    /**
     * Asks for confirmation, then deletes either a reply or a top-level comment, chosen by
     * commentReplyId. "y" reports a successful delete and removes the row; anything else reloads
     * the comments.
     */
    private fun deleteComment(comment: UserCommentResponse, position: Int) {
        // Nothing is deleted unless the user confirms the dialog.
        showSimpleConfirmDialog("温馨提示", "确认删除吗？") {
            val onResult: (String) -> Unit = {
                if (it == "y") {
                    ToastUtils2.show("删除成功")
                    commentAdapter.removeCommentAndTag1(position)
                } else loadComments()
            }
            if (comment.commentReplyId > 0) {
                model.deleteCommentReply(comment.commentReplyId, comment.topicId, comment.commentId, 0, onResult)
            } else {
                model.deleteComment(comment.commentId, comment.topicId, comment.replyCount, 0, onResult)
            }
        }
    }

    /**
     * Second stage of a comment load. It records the unselected count, fetches page 1 of up to 10
     * selected comments and, if any exist, appends a marker row and then those comments to the
     * given list, which then replaces the adapter's rows.
     */
    fun loadCommentList(list: ArrayList<UserCommentResponse>) {
        Log.d("test", "未精选的 条数 ${list.size}")
        commentAdapter.setAuditTotal(list.size)
        model.getTopicComments(1, 10, bundle.getInt("user_topicId", 0))
            .compose(RxSchedulers.applySchedulers()).subscribe(object :
                BaseObserver<HttpResponse<UserResponse<UserCommentResponse>>>() {

                override fun handleError(e: Throwable?) {
                    Log.e("details", e.toString())
                }

                override fun handleNext(response: HttpResponse<UserResponse<UserCommentResponse>>?) {
                    response?.let { listResponse ->
                        listResponse.data?.let {
                            Log.d("test", "total = ${it.total}")
                            commentAdapter.setTotal(it.total)
                            // Example: 3 unselected and 5 selected comments give 9 rows, with the
                            // tag-2 marker at index 3. With no selected comments, no marker is
                            // added.
                            if (it.list!!.size > 0) {
                                Log.d("test", "插入精选提示")
                                val commentResponse = UserCommentResponse()
                                commentResponse.tag = 2
                                list.add(commentResponse)
                                for (i in 0 until it.list!!.size) {
                                    list.add(it.list!![i])
                                }
                            } else {
                                list.addAll(it.list!!)
                            }
                            Log.d("test", "总条数 ${list.size}")
                            commentAdapter.replaceComments(list)
                            // Load-more is enabled only when this first selected page is not the
                            // last one, and pageIndex continues from 2.
                            lastPage = it.isLastPage
                            binding.userPostSmart.setEnableLoadMore(!lastPage)
                            // The adapter is attached again after its rows are replaced.
                            binding.userRecycler.adapter = commentAdapter
                            it.list?.let { comments -> commentList.addAll(comments) }
                            commentAdapter.notifyDataSetChanged()
                        }
                    }
                }

            })
    }
}

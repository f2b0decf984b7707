/*
 * Shows one comment and its replies in a bottom sheet, reading the comment, the counters and the
 * first page of replies from a UserDetailsViewModel scoped to the activity. onCreateView binds the
 * views and adds a scroll listener that loads more pages while the model is not blocked. onStart
 * sets the count title and attaches LiveData observers that fill the header and the adapter.
 * Replies go through showCommentDialog, which posts the reply, reloads page one and resets
 * pageIndex. Deleting a reply removes that row and lowers commentNum, and both actions post a
 * RefreshEvent on EventBus4.
 */
package cn.com.jalnenor.core.fragment

import unnamed.ImageLoadKt
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.domain.request.personal.UserCommentRepliesResponse
import cn.com.jalnenor.community.widgets.KeyMapDailog
import cn.com.jalnenor.community.widgets.superbottomsheet.SuperBottomSheetFragment
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.adapter.CommentSheetDialogAdapter
import cn.com.jalnenor.core.viewmodel.UserDetailsViewModel
import cn.com.jalnenor.lddialog.LDDialog
import cn.com.privemex.widgets.OnVerticalScrollListener

import java.net.UnknownHostException

import unnamed.ArouterRouter
import unnamed.BaseObserver
import unnamed.EventBus4
import cn.com.jalnenor.community.widgets.emoji.EmojiUtil
import unnamed.RefreshEvent
import unnamed.RxSchedulers
import unnamed.TimeFormatUtils
import unnamed.ToastUtils2
import unnamed.resetView

/**
 * 评论
 */
class CommentBottomSheetFragment : SuperBottomSheetFragment() {

    /**
     * Read from model.getLikeTotal() in onStart and passed unchanged to setComments, both on the
     * first fill and after a reply reload.
     */
    private var totalPage = 0
    /**
     * Together with the four fields below, set only by the comment LiveData observer in onStart;
     * the lateinit strings must be set by it before onReplyClick runs.
     */
    private var topicId = 0
    private var commentId = 0
    private var repliedUserId = 0
    private lateinit var repliedUserNickname: String
    private lateinit var content: String
    /**
     * Obtained with requireActivity() as the scope, so it is the activity's instance and is not
     * owned by this sheet.
     */
    private var viewModel: UserDetailsViewModel? = null
    private lateinit var mBottomSheetList: RecyclerView
    private lateinit var mBottomSheetAdapter: CommentSheetDialogAdapter
    private lateinit var commentName: TextView
    private lateinit var commentTitle: TextView
    private lateinit var commentIcon: ImageView
    private lateinit var commentTitleIcon: ImageView
    private lateinit var commentTime: TextView
    private lateinit var commentCount: TextView
    private lateinit var rlComment: LinearLayout
    /**
     * The %s is filled with commentNum; for example, a commentNum of 5 gives "评论(5)".
     */
    private var titleFormat = "评论(%s)"
    /**
     * Starts from getFavoriteTotal() in onStart, then goes up by one per sent reply and down by
     * one per deleted reply, without refetching.
     */
    private var commentNum = 0
    /**
     * Next page to request. It starts at 2 because page 1 (10 items) is the initial list, so the
     * first scroll to the bottom asks for page 2, and a success moves it to 3.
     */
    private var pageIndex = 2

    override fun getCornerRadius(): Float {
        return requireActivity().resources.getDimension(cn.com.jalnenor.community.R.dimen.demo_sheet_rounded_corner)
    }

    /**
     * Opens the input dialog. On send, it posts a reply from the current user in UserPrefs to
     * replyToUserId about this sheet's comment; an emoji pick is wrapped in brackets, so "abc" is
     * sent as "[abc]". Everything runs inside viewModel?.let, so with no model nothing is sent,
     * the dialog stays open and onSent is not called.
     */
    private fun showCommentDialog(hint: String, replyToUserId: Int, replyToNickname: String, commentContent: String, onSent: () -> Unit) {
        KeyMapDailog(hint, false, object : KeyMapDailog.OnSendListener {
            override fun onSend(dialog: DialogFragment?, text: String?, isEmoji: Boolean) {
                viewModel?.let {
                    it.replyToComment(
                        topicId,
                        commentId,
                        UserPrefs.getInstance().userId2,
                        replyToUserId,
                        UserPrefs.getInstance().nickname2,
                        replyToNickname,
                        if (isEmoji) String.format("[%s]", text.toString()) else text.toString(),
                        UserPrefs.getInstance().headImgUrl2,
                        viewModel?.getCommentTotal()!!,
                        commentContent) {
                        // Once the reply is done, page 1 is fetched again with size 10 and
                        // replaces the list, so the new reply shows without appending by hand.
                        it.getCommentReplies(1, 10, commentId)
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(object : BaseObserver<HttpResponse<UserCommentRepliesResponse>>() {

                                override fun handleNext(response: HttpResponse<UserCommentRepliesResponse>?) {
                                    response?.data?.let {
                                        EventBus4.getDefault().post(RefreshEvent())

                                        // A last page sets the blocked flag, which makes
                                        // onScrolledToBottom skip any further requests.
                                        viewModel?.setBlocked(it.isLastPage)

                                        mBottomSheetAdapter.setComments(it.list, totalPage)
                                        mBottomSheetAdapter.notifyDataSetChanged()
                                        // The list now holds only page 1 again, so the next bottom
                                        // scroll must ask for page 2.
                                        pageIndex = 2
                                        // The count is raised locally instead of reloaded; for
                                        // example, 5 becomes "评论(6)".
                                        commentNum += 1
                                        commentCount.text = String.format(
                                            titleFormat,
                                            commentNum
                                        )
                                    }
                                }

                                override fun handleError(e: Throwable?) {
                                    // A failed reload is only logged: the reply is still sent, and
                                    // the list and counter stay as they were.
                                    Log.e("ltnq", e.toString())
                                }
                            })
                    }
                    // Dismiss and onSent run right after replyToComment is called, not inside its
                    // completion callback.
                    dialog?.dismiss()
                    onSent()
                }
            }
        }).show(childFragmentManager, "dialog")
    }

    /**
     * Replies to the header comment. When the header's author is the current user, it shows a
     * toast and opens no dialog.
     */
    private fun onReplyClick(view: View) {
        if (repliedUserId == UserPrefs.getInstance().userId2) {
            ToastUtils2.show("暂不能回复自己")
            return
        }

        showCommentDialog(
            hint = "请输入你的评论...",
            replyToUserId = repliedUserId,
            replyToNickname = repliedUserNickname,
            commentContent = content) {
            // After sending, the clicked header view is reset through resetView.
            view.resetView()
        }
    }

    /**
     * A userId of 0 is ignored. Otherwise, the loaded profile is packed into a Bundle under user_*
     * keys, the router opens "/personal/activity", and the sheet is dismissed.
     */
    private fun loadUserProfile(userId: Int) {
        if (userId != 0) {
            viewModel?.loadUserId(userId) {
                val bundle = Bundle()
                bundle.putString("user_nickname", it.nickname)
                bundle.putString("user_headImgUrl", it.headImgUrl)
                bundle.putString("user_sign", it.sign)
                bundle.putInt("user_gender", it.gender)
                bundle.putInt("user_followCount", it.followCount)
                bundle.putInt("user_fansCount", it.fansCount)
                bundle.putInt("user_userId", userId)
                bundle.putInt("user_followState", it.followState)
                ArouterRouter.navigate("/personal/activity", bundle)
                dismiss()
            }
        }
    }

    /**
     * Binds the views and the paging listener. The adapter is created here but attached to the
     * RecyclerView only in the replies observer in onStart, so the list stays empty until that
     * LiveData emits.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.dialog_bottomsheet, container, false)
        viewModel = ViewModelProviders.of(requireActivity()).get(UserDetailsViewModel::class.java)
        mBottomSheetList = view.findViewById(R.id.dialog_bottomsheet_rv_lists)
        commentName = view.findViewById(R.id.user_name)
        commentTitle = view.findViewById(R.id.user_content_title)
        commentTitleIcon = view.findViewById(R.id.user_content_icon)
        commentIcon = view.findViewById(R.id.user_icon)
        commentTime = view.findViewById(R.id.user_comment_time)
        rlComment = view.findViewById(R.id.rl_comment)
        commentCount = view.findViewById(R.id.commentCount)

        //滚动监听，实现评论列表滚动的分页加载
        mBottomSheetList.addOnScrollListener(object : OnVerticalScrollListener() {

            override fun onScrolledToBottom() {
                super.onScrolledToBottom()
                // The getBlocked()!! call expects the model to return a non-null flag. When the
                // flag is true, reaching the bottom sends no request.
                if (!viewModel?.getBlocked()!!) {
                    viewModel?.getCommentReplies(pageIndex, 10, commentId)
                        ?.compose(RxSchedulers.applySchedulers())
                        ?.subscribe(object : BaseObserver<HttpResponse<UserCommentRepliesResponse>>() {

                            override fun handleNext(response: HttpResponse<UserCommentRepliesResponse>?) {
                                response?.data?.let {
                                    viewModel?.setBlocked(it.isLastPage)

                                    mBottomSheetAdapter.appendComments(it.list)
                                    mBottomSheetAdapter.notifyDataSetChanged()

                                    // pageIndex moves forward only on a successful page, so after
                                    // an error the next bottom scroll asks for the same page
                                    // again.
                                    pageIndex++
                                }
                            }

                            override fun handleError(e: Throwable?) {
                                // A host lookup failure gets a fixed network message; any other
                                // error shows its toString().
                                if (e is UnknownHostException) {
                                    ToastUtils2.show("当前网络不可用，请检查手机网络")
                                } else {
                                    ToastUtils2.show( e.toString())
                                }
                            }
                        })

                    }
            }
        })

        mBottomSheetList.setHasFixedSize(true)
        mBottomSheetAdapter = CommentSheetDialogAdapter(requireContext())
        mBottomSheetList.layoutManager = LinearLayoutManager(requireContext())
        mBottomSheetList.itemAnimator = DefaultItemAnimator()

        return view
    }

    /**
     * Runs on every start. It resets commentNum from the model, rebinds observers and click
     * listeners, and so drops local count changes made before the restart.
     */
    override fun onStart() {
        super.onStart()
        commentNum = viewModel?.getFavoriteTotal()!!
        commentCount.text = String.format(
            titleFormat,
            commentNum
        )
        viewModel?.let { model ->
            totalPage = model.getLikeTotal()

            // Observers are removed before observe because onStart can run more than once for the
            // same viewLifecycleOwner; without this, each start would add another observer.
            model.getCommentRepliesLiveData().removeObservers(viewLifecycleOwner)
            model.getCommentRepliesLiveData().observe(viewLifecycleOwner) {
                // Each emission replaces the whole list and sets the adapter again, and this is
                // the first point at which rows can appear.
                mBottomSheetAdapter.setComments(it.list, totalPage)
                mBottomSheetAdapter.notifyDataSetChanged()
                mBottomSheetList.adapter = mBottomSheetAdapter
            }

            model.getCommentLiveData().removeObservers(viewLifecycleOwner)
            // Stores the comment's ids for later reply calls and fills the header with its name,
            // relative time and avatar.
            model.getCommentLiveData().observe(viewLifecycleOwner) {
                topicId = it.topicId
                commentId = it.commentId
                repliedUserId = it.userId
                repliedUserNickname = it.nickname.toString()
                content = it.content.toString()
                commentName.text = it.nickname
                commentTime.text = TimeFormatUtils.relativeTimeFromString(it.createTime)
                ImageLoadKt.loadUserHead(commentIcon, it.headImgUrl)
                // A null content is checked as "0". Emoji content is drawn as a bitmap in
                // commentTitleIcon with the text hidden; any other content is shown as text with
                // the icon hidden.
                if (EmojiUtil.isEmoji(it.content ?: "0")) {
                    commentTitleIcon.visibility = View.VISIBLE
                    commentTitle.visibility = View.GONE
                    commentTitleIcon.setImageBitmap(
                        EmojiUtil.emojiBitmap(App.getContext(), it.content)
                    )
                } else {
                    commentTitleIcon.visibility = View.GONE
                    commentTitle.visibility = View.VISIBLE
                    commentTitle.text = it.content
                }
            }
        }


        rlComment.setOnClickListener { view ->
            onReplyClick(view)
        }
        // A click on one of the current user's own replies asks to delete it; a click on anyone
        // else's opens a reply dialog addressed to that user, with a hint such as "回复name:".
        mBottomSheetAdapter.configureClickDelegate {
            commentClickHandler = { user, _, position ->
                if (user.userId == UserPrefs.getInstance().userId2) {
                    LDDialog.Builder(requireActivity())
                        .setTitle("温馨提示")
                        .setContent("是否删除评论！")
                        .setWidthRatio(0.7f)
                        .setPositiveButton("确认") { dialog ->
                            //删除该评论
                            viewModel?.deleteCommentReply(user.commentReplyId, user.topicId, user.commentId, 1) {
                                ToastUtils2.show("删除成功")
                                EventBus4.getDefault().post(RefreshEvent())
                                // Removes the row at the position captured when the click
                                // happened, then lowers the count by one.
                                mBottomSheetAdapter.removeComment(position)
                                commentNum -= 1
                                commentCount.text = String.format(
                                    titleFormat,
                                    commentNum
                                )
                            }
                            // The confirm dialog closes right after the delete call is made, not
                            // inside its callback.
                            dialog.dismiss()
                        }
                        .setNegativeButton("取消") { dialog -> dialog.dismiss() }
                        .show()
                } else {
                    showCommentDialog(
                        hint = "回复${user.userNickname}:",
                        replyToUserId = user.userId,
                        replyToNickname = user.userNickname ?: "0",
                        commentContent = user.content ?: "0") {
                        mBottomSheetList.resetView()
                    }
                }
            }

            // The avatar and the replied-to name both lead to the same profile navigation.
            userAvatarClickHandler = { userId ->
                loadUserProfile(userId)
            }
            replyUserClickHandler = { userId ->
                loadUserProfile(userId)
            }

        }
    }

    /**
     * Removes this fragment from the manager before showing it, so the same instance can be shown
     * again. Any exception from the transaction or from super.show is printed and swallowed, which
     * leaves the sheet unshown without a crash.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Shows a user's comments in a RecyclerView using four row kinds: approved comments with up to two
 * reply previews, comments awaiting audit, and two tag rows. getItemViewType picks a row kind from
 * each item's fields, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * the row and wires its clicks. Each click goes to the single listener installed by configure, and
 * the owning screen handles it. Callers fill the shared comments list through addComments or
 * replaceComments and must refresh the adapter themselves; only the removal methods call
 * notifyDataSetChanged.
 */
package cn.com.jalnenor.core.adapter

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.community.widgets.getOrNull
import cn.com.jalnenor.community.widgets.setOnUserCommentClick
import cn.com.jalnenor.community.widgets.emoji.EmojiUtil
import unnamed.TimeFormatUtils
import unnamed.ImageLoadKt
import unnamed.singleClick

/**
 * 评论的RecyclerView适配器
 */
class UserDetailsCommentAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Click events the adapter reports; callers usually supply them as lambdas through configure
     * rather than implementing this directly.
     */
    interface ClickListener {
        /**
         * 点击内容
         */
        fun onContentClick(user: UserCommentResponse)

        /**
         * 点击用户头像
         */
        fun onUserClick(position: Int)

        /**
         * 评论点击
         */
        fun onCommentClick(user: UserCommentResponse, position: Int)

        /**
         * Fired from the delete button of a row still awaiting audit, with that row's item and
         * adapter position.
         */
        fun onAuditDelete(user: UserCommentResponse, position: Int)

        /**
         * Receives the user id chosen in bindReplyClicks, or 0 when that id is null.
         */
        fun onReplyUserClick(position: Int)
    }

    /**
     * Turns each callback into a nullable lambda so that configure can set only some of them; any
     * lambda left null makes its event a no-op.
     */
    class ClickCallbacks : ClickListener {
        var commentClick: ((UserCommentResponse, Int) -> Unit)? = null
        var userClick: ((Int) -> Unit)? = null
        var contentClick: ((UserCommentResponse) -> Unit)? = null
        var replyUserClick: ((Int) -> Unit)? = null
        var auditDelete: ((UserCommentResponse, Int) -> Unit)? = null

        override fun onReplyUserClick(position: Int) {
            replyUserClick?.invoke(position)
        }

        override fun onAuditDelete(user: UserCommentResponse, position: Int) {
            auditDelete?.invoke(user, position)
        }

        override fun onCommentClick(user: UserCommentResponse, position: Int) {
            commentClick?.invoke(user, position)
        }

        override fun onUserClick(position: Int) {
            userClick?.invoke(position)
        }

        override fun onContentClick(user: UserCommentResponse) {
            contentClick?.invoke(user)
        }
    }

    /**
     * Stays null until configure is called; most click paths use ?. and skip the call, but the
     * audit delete button dereferences it with !!.
     */
    private var listener: ClickListener? = null

    private fun setListener(listener: UserDetailsCommentAdapter.ClickCallbacks): UserDetailsCommentAdapter {
        this.listener = listener
        return this
    }

    /**
     * Builds a fresh ClickCallbacks, applies the caller's block to it and installs it, replacing
     * any earlier listener.
     */
    fun configure(init: UserDetailsCommentAdapter.ClickCallbacks.() -> Unit) {
        val callbacks = UserDetailsCommentAdapter.ClickCallbacks().apply(init)
        setListener(callbacks)
    }

    /**
     * Backing list for every row kind, so tag rows and audit rows count toward positions and floor
     * numbers.
     */
    private val comments = java.util.ArrayList<UserCommentResponse>()
    private var total = 0
    private var auditTotal = 0

    fun setTotal(total: Int) {
        this.total = total
        Log.d("test", "mTotal = $total")
    }

    fun setAuditTotal(total: Int) {
        this.auditTotal = total
        Log.d("test", "mautidTotal = $total")
    }

    /**
     * Appends without notifying; a null list adds nothing.
     */
    fun addComments(comments: List<UserCommentResponse>?) {
        if (comments != null) {
            this.comments.addAll(comments)

        }
    }

    /**
     * Clears even when the new list is null, leaving the adapter empty, and also does not notify.
     */
    fun replaceComments(comments: List<UserCommentResponse>?) {
        this.comments.clear()
        if (comments != null) {
            this.comments.addAll(comments)
        }
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    /**
     * The checks run in priority order, so an audited-pending item is always an audit row whatever
     * its nickname or tag. An item with no nickname and a tag other than 1 or 2 maps to 0, which
     * onCreateViewHolder has no layout for.
     */
    override fun getItemViewType(position: Int): Int {
        val user = comments[position]
        return if (user.autid) TYPE_AUDIT_COMMENT else if (user.nickname != null && user.nickname != "") TYPE_COMMENT else if (user.tag == 1) TYPE_LINE_TAG else if (user.tag == 2) TYPE_TITLE_TAG else 0
    }

    /**
     * Only the two comment types get binding; tag rows are inflated with no data to fill.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        var commentHolder: ViewHolder? = null
        var auditHolder: MyViewHolder? = null
        when (itemViewType) {
            TYPE_COMMENT -> commentHolder = holder as ViewHolder
            TYPE_AUDIT_COMMENT -> auditHolder = holder as MyViewHolder
        }
        val user = comments[position]
        // Floors count down from the list size: with 10 items, position 0 shows "10楼" and position
        // 9 shows "1楼".
        val index = comments.size - position
        if (auditHolder != null) {
            Log.d("test", "未审核")
            // Names are HTML-escaped before going into the font markup, so a nickname containing <
            // or & shows as text and is not parsed.
            val nick = String.format("<font color=#596D94>%s</font>回复<font color=#596D94>%s</font>", htmlText(user.userNickname), htmlText(user.repliedUserNickname))
            ImageLoadKt.loadUserHead(auditHolder.headImg, user.headImgUrl)
            Log.d("test", "repliedUserNickname " + user.repliedUserNickname)
            // The "A回复B" form is used only when there is a replied-to user; otherwise the plain
            // nickname is shown without markup.
            if (user.repliedUserNickname != null && user.repliedUserNickname != "") {
                Log.d("test", "nikname " + user.repliedUserNickname)
                auditHolder.nickname.text = Html.fromHtml(nick)
            } else {
                auditHolder.nickname.text = user.userNickname
            }
            // A null content is tested as "0"; only one of the image and text views is left
            // visible, so a recycled row never shows both.
            if (EmojiUtil.isEmoji(user.content ?: "0")) {
                auditHolder.contentAuditImg.visibility = View.VISIBLE
                auditHolder.contentAudit.visibility = View.GONE
                auditHolder.contentAuditImg.setImageBitmap(EmojiUtil.emojiBitmap(context, user.content))
            } else {
                auditHolder.contentAuditImg.visibility = View.GONE
                auditHolder.contentAudit.visibility = View.VISIBLE
                auditHolder.contentAudit.text = user.content
            }

            // Reports the position captured at bind time, which goes stale once earlier items are
            // removed without a rebind.
            auditHolder.deleteButton.setOnClickListener { listener!!.onAuditDelete(user, position) }
            // Passes the commenter's userId, not a position, to onUserClick.
            auditHolder.headImg.setOnClickListener { listener?.onUserClick(user.userId) }
        }
        if (commentHolder != null) {
            Log.d("test", "审核通过")
            commentHolder.commentFloor.visibility = View.VISIBLE
            ImageLoadKt.loadUserHead(commentHolder.userIcon, user.headImgUrl)
            commentHolder.userName.text = user.nickname
            commentHolder.commentFloor.text = "$index" + "楼"
            if (EmojiUtil.isEmoji(user.content ?: "0")) {
                commentHolder.contentIcon.visibility = View.VISIBLE
                commentHolder.contentTitle.visibility = View.GONE
                commentHolder.contentIcon.setImageBitmap(EmojiUtil.emojiBitmap(context, user.content))
            } else {
                commentHolder.contentIcon.visibility = View.GONE
                commentHolder.contentTitle.visibility = View.VISIBLE
                commentHolder.contentTitle.text = user.content
            }
            commentHolder.commentTime.text = TimeFormatUtils.relativeTimeFromString(user.createTime)
            commentHolder.detailsLayout.singleClick {
                listener?.onCommentClick(user, position)
            }
            commentHolder.userIcon.singleClick {
                listener?.onUserClick(user.userId)
            }
            commentHolder.contentLayout.singleClick {
                listener?.onContentClick(user)
            }
            // The "N条回复>" label is always set; updateReplyVisibility decides whether it shows, and
            // only for more than two replies.
            commentHolder.replyItemMore.text = user.replyCount.toString() + "条回复>"
            // This runs before the reply-list check below, so that check has the final say on
            // contentLayout: a non-empty reply list shows it even when replyCount is 0.
            updateReplyVisibility(commentHolder, user.replyCount)

            val commentReplyList = user.commentReplies
            Log.d("test", "  commm = $user.toString()")
            if (commentReplyList != null && commentReplyList.isNotEmpty()) {
                commentHolder.contentLayout.visibility = View.VISIBLE

                // Each href is a fixed marker string, not a URL; bindReplyClicks tells the two
                // links apart by it. Null fields render as the text "null" through htmlText.
                commentHolder.replyItem.text = Html.fromHtml(String.format("<a href=\"userId\">%s</a> 回复 <a href=\"repliedUserId\">%s</a>：%s", htmlText(commentReplyList[0]?.userNickname), htmlText(commentReplyList[0]?.repliedUserNickname), htmlText(commentReplyList[0]?.content)))
                if (commentReplyList.getOrNull(1) != null) {
                    commentHolder.replyItemUser.text = Html.fromHtml(String.format("<a href=\"userId\">%s</a> 回复 <a href=\"repliedUserId\">%s</a>：%s", htmlText(commentReplyList[1]?.userNickname), htmlText(commentReplyList[1]?.repliedUserNickname), htmlText(commentReplyList[1]?.content)))

                } else {
                    // Hides the second preview when no second reply exists, even if replyCount
                    // made it visible.
                    commentHolder.replyItemUser.visibility = View.GONE
                }
                bindReplyClicks(commentHolder,commentReplyList,user.replyCount)
            } else {

                commentHolder.contentLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Kotlin's toString on a null gives "null", so that literal text is escaped and displayed.
     */
    private fun htmlText(value: Any?): String {
        return TextUtils.htmlEncode(value.toString())
    }

    /**
     * Resets each of the three reply views on every bind, so recycled rows do not keep an earlier
     * row's state. A negative count matches no branch and leaves them as they were.
     */
    private fun updateReplyVisibility(holder: ViewHolder, replyCount: Int) {
        when {
            replyCount == 0 -> {
                holder.contentLayout.visibility = View.GONE
            }
            replyCount == 1 -> {
                holder.contentLayout.visibility = View.VISIBLE
                holder.replyItemUser.visibility = View.GONE
                holder.replyItemMore.visibility = View.GONE
            }
            replyCount == 2 -> {
                holder.contentLayout.visibility = View.VISIBLE
                holder.replyItemUser.visibility = View.VISIBLE
                holder.replyItemMore.visibility = View.GONE
            }
            replyCount > 2 -> {
                holder.contentLayout.visibility = View.VISIBLE
                holder.replyItemUser.visibility = View.VISIBLE
                holder.replyItemMore.visibility = View.VISIBLE

            }
        }
    }
    /**
     * The second preview gets a handler only when replyCount is not 1, matching
     * updateReplyVisibility, which hides that view in the one-reply case.
     */
    private fun bindReplyClicks(holder: ViewHolder, commentReplyList: ArrayList<UserCommentResponse.ListBase>?, replyCount: Int) {
        setOnUserCommentClick(holder.replyItem) {
            Log.d("hhh"," it  "+it)
           // The check is case-sensitive, so of the two markers only "userId" matches;
           // "repliedUserId" has a capital U and falls to the else branch.
           val ds= if (it.contains("userId")) {
                commentReplyList?.get(0)?.userId
            } else {
                commentReplyList?.get(0)?.repliedUserId
            }
            Log.d("hhh","ccccc "+ds)
            // A missing reply or id is reported as 0.
            listener?.onReplyUserClick(ds?:0)
        }
        if (replyCount!=1) {
            setOnUserCommentClick(holder.replyItemUser) {
                Log.d("hhh","cwwwwwc "+it)
               val dqq= if (it.contains("userId")) {
                    commentReplyList?.get(1)?.userId
                } else {
                    commentReplyList?.get(1)?.repliedUserId
                }
                Log.d("hhh","iiiii "+dqq)
                listener?.onReplyUserClick(dqq?:0)
            }
        }
    }

    /**
     * After removing the item, the loop finds the last tag-2 row and counts the audit rows left.
     * For example, [tag2, audit A, comment B] with position 1 becomes [tag2, B]; no audit rows
     * remain, so index 0 is removed, leaving [B]. If no tag-2 row exists, tagIndex stays 0.
     */
    fun removeCommentAndTag2(position: Int) {
        comments.removeAt(position)
        val size = comments.size
        var auditCount = 0
        var tagIndex = 0
        for (i in 0 until size) {
            val user = comments[i]
            if (user.autid) {
                auditCount++
            }
            if (user.tag == 2) {
                tagIndex = i
            }
        }
        // Removes the header only when no rows awaiting audit remain under it.
        if (auditCount == 0)
            comments.removeAt(tagIndex)
        // A full refresh is used because one or two rows may have moved, and every floor number
        // depends on the list size.
        notifyDataSetChanged()
    }

    /**
     * Same as removeCommentAndTag2 but looks for the tag-1 line row instead.
     */
    fun removeCommentAndTag1(position: Int) {
        comments.removeAt(position)
        val size = comments.size
        var auditCount = 0
        var tagIndex = 0
        for (i in 0 until size) {
            val user = comments[i]
            if (user.autid) {
                auditCount++
            }
            if (user.tag == 1) {
                tagIndex = i
            }
        }
        if (auditCount == 0)
            comments.removeAt(tagIndex)
        notifyDataSetChanged()
    }

    /**
     * Each of the four type constants has a layout; view type 0 from getItemViewType leaves
     * viewHolder null, and the !! below then throws NullPointerException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder?
        val inflater = LayoutInflater.from(context)
        when (viewType) {
            TYPE_COMMENT -> {
                val view = inflater.inflate(cn.com.jalnenor.core.R.layout.userdetails_comment_item, parent, false)
                viewHolder = ViewHolder(view)
            }

            TYPE_AUDIT_COMMENT -> {
                val view = inflater.inflate(R.layout.item_audit_commont, parent, false)
                viewHolder = MyViewHolder(view)
            }
            TYPE_LINE_TAG -> {
                val view = inflater.inflate(R.layout.item_line_tag, parent, false)

                viewHolder = MyTxtViewHolder(view)
            }
            TYPE_TITLE_TAG -> {
                val view = inflater.inflate(R.layout.item_jingxuan_tag, parent, false)

                viewHolder = MyTitlViewHolder(view)
            }
            else -> viewHolder = null
        }
        return viewHolder!!
    }

    /**
     * Views of the approved-comment row, looked up once per inflated layout from the core module's
     * resources.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var userIcon: ImageView = itemView.findViewById(cn.com.jalnenor.core.R.id.user_icon)
        var userName: TextView = itemView.findViewById(cn.com.jalnenor.core.R.id.user_name)
        var contentTitle: TextView = itemView.findViewById(cn.com.jalnenor.core.R.id.user_content_title)
        var commentFloor: TextView = itemView.findViewById(cn.com.jalnenor.core.R.id.user_comment_floor)
        var contentIcon: ImageView = itemView.findViewById(cn.com.jalnenor.core.R.id.user_content_icon)
        var commentTime: TextView = itemView.findViewById(cn.com.jalnenor.core.R.id.user_comment_time)
        var detailsLayout: RelativeLayout = itemView.findViewById(cn.com.jalnenor.core.R.id.user_details_id)
        var contentLayout: RelativeLayout = itemView.findViewById(cn.com.jalnenor.core.R.id.user_content_rel)
        var replyItem: TextView = itemView.findViewById(cn.com.jalnenor.core.R.id.reply_item)
        var replyItemUser: TextView = itemView.findViewById(cn.com.jalnenor.core.R.id.reply_item_user)
        var replyItemMore: TextView = itemView.findViewById(cn.com.jalnenor.core.R.id.reply_item_more)
    }

    /**
     * Views of the audit row, taken from the community module's resources, unlike ViewHolder.
     */
    open class MyViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        var contentAudit: TextView = itemview.findViewById(R.id.content_autid)
        var deleteButton: TextView = itemview.findViewById(R.id.delet)
        var headImg: ImageView = itemview.findViewById(R.id.head_img)
        var contentAuditImg: ImageView = itemview.findViewById(R.id.content_autid_img)
        var nickname: TextView = itemview.findViewById(R.id.nikname)
    }
    /**
     * The two tag rows hold no references, since nothing in them is bound.
     */
    open class MyTxtViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview)
    open class MyTitlViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview)

    /**
     * View type codes returned by getItemViewType; 0 is deliberately outside this set and has no
     * layout.
     */
    companion object {
        const val TYPE_COMMENT = 1
        const val TYPE_AUDIT_COMMENT = 2
        const val TYPE_LINE_TAG = 3
        const val TYPE_TITLE_TAG = 4
    }
}

/*
 * Drives a two-level expandable list where each group is a comment and its children are that
 * comment's replies. updateComments copies a new list into the adapter and refreshes it.
 * getGroupView and getChildView reuse row views through holders stored in each view's tag. Each
 * reply row is built as HTML with two anchors around the replier's and the replied-to user's
 * nicknames. The resulting URL spans are then swapped for LinkClickSpan at the same character
 * ranges, so taps are logged instead of following the href.
 */
package cn.com.jalnenor.core.adapter

import unnamed.ImageLoadKt
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.core.R
import unnamed.LinkTouchHelper
import unnamed.TimeFormatUtils

class CommentExpandAdapter(private val context: Context) : BaseExpandableListAdapter() {
    /**
     * Owned by the adapter. updateComments copies entries in, so later changes to the caller's
     * list do not show until the next update.
     */
    private val comments: ArrayList<UserCommentResponse> = ArrayList()
    var isSelectMode: Boolean = false

    @SuppressLint("NotifyDataSetChanged")
    fun updateComments(list: List<UserCommentResponse>?) {
        // A null list leaves the adapter empty rather than keeping the old rows.
        comments.clear()
        if (list != null) {
            comments.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getGroupCount(): Int = comments.size
    /**
     * A comment whose replies are null reports zero children, so it shows as a group with nothing
     * to expand.
     */
    override fun getChildrenCount(groupPosition: Int): Int = comments[groupPosition].commentReplies?.size ?: 0
    override fun getGroup(groupPosition: Int): Any = comments[groupPosition]
    override fun getChild(groupPosition: Int, childPosition: Int): Any = comments[groupPosition].commentReplies?.get(childPosition) ?: 0
    /**
     * Ids come from positions alone, and hasStableIds returns false, so the list does not rely on
     * them surviving data changes.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = getCombinedChildId(groupPosition.toLong(), childPosition.toLong())
    override fun hasStableIds(): Boolean = false
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val groupItemView: View
        val holder: GroupHolder
        // The holder is kept in the view's tag. The cast in the else branch assumes the list only
        // recycles group rows into group slots.
        if (convertView == null) {
            groupItemView = LayoutInflater.from(context).inflate(
                R.layout.userdetails_comment_item,
                parent,
                false
            )
            holder = GroupHolder(groupItemView)
            groupItemView.tag = holder
        } else {
            groupItemView = convertView
            holder = convertView.tag as GroupHolder
        }

        val data = comments[groupPosition]
        ImageLoadKt.loadUserHead(holder.userIcon, data.headImgUrl)
        holder.userName.text = data.nickname
        holder.contentTitle.text = data.content
        val timeStr = TimeFormatUtils.relativeTimeFromString(data.createTime)
        holder.commentTime.text = timeStr

        return groupItemView
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val childItemView: View
        val holder: ChildHolder
        if (convertView == null) {
            childItemView = LayoutInflater.from(context).inflate(
                R.layout.userdetails_comment_reply_item,
                parent,
                false
            )
            holder = ChildHolder(childItemView)
            childItemView.tag = holder
        } else {
            childItemView = convertView
            holder = convertView.tag as ChildHolder
        }

        val data = comments[groupPosition].commentReplies?.get(childPosition)
        // For example, a reply by A to B saying hi becomes "A 回复 B：hi", with links over "A" and
        // "B". Escaping keeps a "<" in a nickname as literal text instead of markup.
        val childData = String.format(
            "<a href=\"/link/click1\">%s</a> 回复 <a href=\"/link/click2\">%s</a>：%s",
            Html.escapeHtml(data?.userNickname.toString()),
            Html.escapeHtml(data?.repliedUserNickname.toString()),
            Html.escapeHtml(data?.content.toString())
        )

        holder.replyUser.text = Html.fromHtml(childData)
        holder.replyUser.movementMethod = LinkMovementMethod.getInstance()
        // LinkMovementMethod makes spans clickable; the extra touch listener handles taps on the
        // text view alongside it.
        holder.replyUser.setOnTouchListener(LinkTouchHelper.touchListener())
        val spText = holder.replyUser.text
        if (spText is Spannable) {
            val len = spText.length
            val spanText = holder.replyUser.text as Spannable

            val listeners = spanText.getSpans(
                0, len, URLSpan::class.java
            )

            // Replace the HTML links with clickable spans that keep the link positions
            val style = SpannableStringBuilder(spText)
            // Removing every span drops the original URLSpans, so tapping no longer opens their
            // hrefs; only the LinkClickSpans added below remain.
            style.clearSpans()
            for (url in listeners) {
                // Start and end are read from spanText, the original text, because the copy in
                // style has already been stripped of its spans.
                style.setSpan(LinkClickSpan(url), spanText.getSpanStart(url), spanText.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            holder.replyUser.text = style
        }

        return childItemView
    }

    private class ChildHolder(view: View) {
        var replyLine: LinearLayout = view.findViewById(R.id.reply_item_line)
        var replyUser: TextView = view.findViewById(R.id.reply_item_user)
    }

    private class GroupHolder(view: View) {
        var userIcon: ImageView = view.findViewById(R.id.user_icon)
        var userName: TextView = view.findViewById(R.id.user_name)
        var contentTitle: TextView = view.findViewById(R.id.user_content_title)
        var commentTime: TextView = view.findViewById(R.id.user_comment_time)
        var detailsLayout: RelativeLayout = view.findViewById(R.id.user_details_id)
    }

    private class LinkClickSpan(private val span: URLSpan) : ClickableSpan() {
        /**
         * Clicking only writes the link target to the log; it does not navigate.
         */
        override fun onClick(widget: View) {
            Log.d("ltnq", span.url)
            Log.d("ltnq click", "click 2")
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Link text is drawn red with no underline, replacing the default link colour from
            // super.
            ds.color = Color.RED
            ds.isUnderlineText = false
        }
    }
}

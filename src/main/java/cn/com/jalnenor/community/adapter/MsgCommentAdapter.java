/*
 * Binds message rows that show a commenter's avatar, name, relative time, an optional quoted
 * message and a reply line. The two-argument onBindViewHolder fills each row from the list item,
 * prefixes the quoted message according to its type and the reply with a fixed label, then
 * attaches handlers. Those handlers forward reply-area and avatar taps to a CommentClickListener,
 * passing the clicked view's id and the row position.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.MsgCommentEntity;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.List;

import unnamed.GlideOptions;
import unnamed.TimeFormatUtils;

public class MsgCommentAdapter extends RecyclerView.Adapter<MsgCommentAdapter.CommentViewHolder> {

    /**
     * Held by reference, so duplicateItem and removeItem change the caller's list.
     */
    private List<MsgCommentEntity.DataBean.ListBean> items;

    private Context context;
    public LayoutInflater inflater;

    public MsgCommentAdapter(Context context, List<MsgCommentEntity.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {

        if (items.size() <= 0) return;

        MsgCommentEntity.DataBean.ListBean data = items.get(position);

        String headImg = data.getHeadImgUrl();
        String userName = data.getNickname();

        String createTime = null;
        try {
            // Logs the raw create time under the tag "ttttt" on every bind, and also logs the
            // parse error message when parsing fails.
            Log.d("ttttt", "----" + data.getCreateTime());
            // A null create time leaves the time unparsed; the head image, name, message, reply,
            // badge and click listeners are still bound for this row.
            if (data.getCreateTime() != null) {
                createTime = TimeFormatUtils.relativeTimeFromString(data.getCreateTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("ttttt", "eeeee+" + e.getMessage());
        }

        String msgContent = data.getMessage();
        String replyContent = data.getMessageReply();
        // The VIP badge shows only for user id 1.
        boolean isVip = data.getUserId() == 1;

        //头像
        Glide.with(context)
                .load(headImg)
                .apply(GlideOptions.fitCenterTransform())
                .placeholder(R.mipmap.img_user_head)
                .error(R.mipmap.img_user_head)
                .into(holder.headImage);

        // A null name skips setText, so a recycled row keeps its earlier name.
        if (userName != null) {
            holder.nameText.setText(userName);
        }
        if (createTime != null) {
            holder.timeText.setText(createTime);
        } else {
            holder.timeText.setText("");
        }

        //msg内容是否存在
        if (msgContent != null && !msgContent.isEmpty()) {
            // Type 1 gets the prefix "我的帖子：" and type 2 gets "我的评论："; other types show the message
            // bare. For example, type 2 with "hi" shows "我的评论：hi". A null or empty message hides
            // the whole message block.
            holder.messageLayout.setVisibility(View.VISIBLE);
            if (1 == data.getType()) {
                msgContent = "我的帖子：" + msgContent;
            } else if (2 == data.getType()) {
                msgContent = "我的评论：" + msgContent;
            }
            holder.messageText.setText(msgContent);
        } else {
            //隐藏
            holder.messageLayout.setVisibility(View.GONE);
        }

        //回复内容是否存在
        if (replyContent != null) {
            // Any non-null reply, even an empty one, gets the "回复我：" label, so "" shows just the
            // label; null clears the text.
            replyContent = "回复我：" + replyContent;
            holder.replyText.setText(replyContent);
        } else {
            holder.replyText.setText("");
        }

        holder.vipIcon.setVisibility(isVip ? View.VISIBLE : View.GONE);

        bindClickListeners(holder);
    }

    private void bindClickListeners(@NonNull CommentViewHolder holder) {
        if (listener != null) {
            // The position is captured at bind time. With no listener set, no handlers are
            // attached, and rows bound before setListener stay without them until they are
            // rebound.
            int position = holder.getLayoutPosition();
            holder.replyLayout.setOnClickListener(view -> onReplyClick(holder, position, view));
            holder.headImage.setOnClickListener(view -> onHeadClick(holder, position, view));
        }
    }

    @Override
    @NonNull
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout; viewType is not used.
        View view = inflater.inflate(R.layout.recycle_msg_comment, parent, false);
        return new CommentViewHolder(view);
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout replyLayout;
        TextView nameText;
        TextView timeText;
        LinearLayout messageLayout;
        TextView messageText;
        TextView replyText;
        ImageView headImage;
        ImageView vipIcon;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);

            this.replyLayout = itemView.findViewById(R.id.cl_reply_msg_comment);
            this.nameText = itemView.findViewById(R.id.tv_name_msg_comment);
            this.timeText = itemView.findViewById(R.id.tv_time_msg_comment);
            this.messageLayout = itemView.findViewById(R.id.ll_msg_msg_comment);
            this.messageText = itemView.findViewById(R.id.tv_msg_msg_comment);
            this.replyText = itemView.findViewById(R.id.tv_reply_msg_comment);
            this.headImage = itemView.findViewById(R.id.iv_head_msg_comment);
            this.vipIcon = itemView.findViewById(R.id.iv_user_msg_comment);
        }
    }

    /**
     * Null until setListener is called.
     */
    private CommentClickListener listener;

    public void setListener(CommentClickListener listener) {
        this.listener = listener;
    }

    /**
     * The id is the clicked view's resource id, so the receiver can tell the reply area from the
     * avatar.
     */
    public interface CommentClickListener {
        void onItemClick(View v, int id, int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends the same object again rather than a copy. Negative positions are ignored, and
     * positions at or past the size throw from List.get.
     */
    public void duplicateItem(int position) {
        if (position >= 0) {
            items.add(items.get(position));
            notifyDataSetChanged();
        }
    }

    /**
     * There is no bounds check before List.remove. notifyDataSetChanged after notifyItemRemoved
     * rebinds all rows, which refreshes the positions captured in click handlers.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    private void onReplyClick(CommentViewHolder holder, int position, View view) {
        listener.onItemClick(holder.replyLayout, holder.replyLayout.getId(), position);
    }

    private void onHeadClick(CommentViewHolder holder, int position, View view) {
        listener.onItemClick(holder.headImage, holder.headImage.getId(), position);
    }
}

/*
 * Binds notification rows from MsgInformEntity list items into a RecyclerView. Each row shows a
 * title, a relative time, HTML content reduced to plain text over at most three lines, the
 * sender's head image, and an image that appears only for type 7 items. Clicks on the content area
 * and the head image go to one InformActionListener with the view, its id and the position taken
 * at bind time. duplicateItem and removeItem change the list and redraw every row.
 */
package cn.com.jalnenor.community.adapter;

import android.app.Activity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.MsgInformEntity;
import cn.com.jalnenor.community.widgets.ShowAllTextView;
import com.jalnenor.storemodule.widgets.CornerImageView;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.GlideOptions;
import unnamed.TimeFormatUtils;

public class MsgInformAdapter extends RecyclerView.Adapter<MsgInformAdapter.InformViewHolder> {
    /**
     * The Activity serves both as the inflater's context and as the Glide lifecycle owner.
     */
    private Activity activity;
    private List<MsgInformEntity.DataBean.ListBean> items;
    public LayoutInflater inflater;

    private InformActionListener listener;

    public MsgInformAdapter(Activity ctx, List<MsgInformEntity.DataBean.ListBean> itemList) {
        super();
        this.activity = ctx;
        this.items = itemList;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public void onBindViewHolder(@NonNull InformViewHolder holder, int position) {
        // With an empty list the holder is left as it was.
        if (items.size() <= 0) {
            return;
        }
        MsgInformEntity.DataBean.ListBean item = items.get(position);
        String title = item.getTitle();
        // time stays null when the create time fails to parse.
        String time = null;
        try {
            time = TimeFormatUtils.relativeTimeFromString(item.getCreateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String content = item.getContent();
        String coverUrl = item.getCoverUrl();
        String userHead = item.getHeadImgUrl();

        // A null title or time skips setText, so a recycled holder keeps the previous row's text
        // in that view.
        if (title != null) {
            holder.nameText.setText(title);
        }
        if (time != null) {
            holder.timeText.setText(time.trim());
        }
        // Null or empty content hides the view. Otherwise Html.fromHtml turns tags into styled
        // text, and toString and trim reduce it to plain text, e.g. "<p>hi</p>" becomes "hi". The
        // three-line limit is set before the text.
        if (content != null && !content.isEmpty()) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setMaxShowLines(3);
            Log.d("test", "content = " + content);
            holder.contentText.setMyText(Html.fromHtml(content).toString().trim());
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        // The image is loaded or cleared for every type; its visibility is decided afterwards by
        // type.
        if (null != coverUrl) {
            Glide.with(this.activity).load(coverUrl).into(holder.contentImage);
        } else {
            Glide.with(this.activity).clear(holder.contentImage);
            holder.contentImage.setImageDrawable(null);
        }

        // 用户头像
        Glide.with(this.activity).load(userHead).apply(GlideOptions.fitCenterTransform()).placeholder(R.mipmap.img_user_head).error(R.mipmap.img_user_head).into(holder.headImage);

        // The play icon follows kind 1 even when contentImage is hidden for a type other than 7.
        holder.playIcon.setVisibility((1 == item.getKind()) ? View.VISIBLE : View.GONE);
        holder.contentImage.setVisibility((7 == item.getType()) ? View.VISIBLE : View.GONE);
        // Runs on every bind, so the handlers capture this bind's position.
        bindItemClicks(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public InformViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycle_msg_inform, parent, false);
        InformViewHolder holder = new InformViewHolder(view);
        return holder; // 创建一个ViewHolder
    }

    public void setActionListener(InformActionListener listener) {
        this.listener = listener;
    }

    /**
     * <p>绑定监听器.
     */
    private void bindItemClicks(@NonNull InformViewHolder holder) {
        // Without a listener, no handlers are attached on this bind.
        if (listener != null // 有注册的监听者
        ) {
            int position = holder.getLayoutPosition(); // 当前 ViewHolder 的数据索引
            // 设置各子视图的点击监听
            holder.contentLayout.setOnClickListener(v -> this.onItemClick(holder, position, v));
            holder.headImage.setOnClickListener(v -> this.onHeadClick(holder, position, v));
        }
    }

    private void onItemClick(InformViewHolder holder, int pos, View v) {
        listener.onItemAction(holder.contentLayout, holder.contentLayout.getId(), pos);
    }

    private void onHeadClick(InformViewHolder holder, int pos, View v) {
        listener.onItemAction(holder.headImage, holder.headImage.getId(), pos);
    }

    public interface InformActionListener {

        /**
         * 回调
         *
         * @param cmpId 触发事件的 View 的 id
         * @param pos   数据索引
         */
        void onItemAction(View view, int cmpId, int pos);
    }

    /**
     * Looks up the row's child views once per inflated layout and gives contentImage a 6 dp corner
     * radius in pixels.
     */
    static class InformViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nameText;
        TextView timeText;
        ShowAllTextView contentText;
        ConstraintLayout contentLayout;
        CornerImageView contentImage;
        ImageView userImage;
        ImageView playIcon;

        InformViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_head_msg_inform);
            nameText = itemView.findViewById(R.id.tv_name_msg_inform);
            timeText = itemView.findViewById(R.id.tv_time_msg_inform);
            contentText = itemView.findViewById(R.id.tv_content_msg_inform);
            contentLayout = itemView.findViewById(R.id.cl_content_msg_inform);
            contentImage = itemView.findViewById(R.id.iv_content_msg_inform);
            userImage = itemView.findViewById(R.id.iv_user_msg_inform);
            playIcon = itemView.findViewById(R.id.iv_play_msg_inform);
            contentImage.setRoundCorner(DensityUtils.dp2px(6.0F));

        }
    }

    /**
     * A negative index returns. An index at or past the end reaches items.get, which throws. The
     * same element reference is appended, not a copy.
     */
    public void duplicateItem(int index) {
        // 非法索引不作处理
        if (index < 0) {
            return;
        }
        // 添加
        items.add(items.get(index));
        // 更新
        notifyDataSetChanged();
    }

    /**
     * pos must be a valid index; List.remove throws IndexOutOfBoundsException otherwise. Every row
     * is then redrawn.
     */
    public void removeItem(int pos) {
        items.remove(pos);
        notifyDataSetChanged();
    }


}

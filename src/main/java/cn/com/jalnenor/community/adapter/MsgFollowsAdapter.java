/*
 * Shows message rows of four kinds in a RecyclerView. Type 1 is a new follower with a follow
 * button, types 2 and 3 show a cover image under a collect or like label, and type 4 shows
 * prefixed post text with an image. onBindViewHolder first hides every optional view and then
 * reveals only those the row's type needs. Clicks on a row's views go to one FollowActionListener
 * with the view, its id and the bound position. The follow button instead sends a request through
 * MsgViewModel, and FollowSubscriber or UnfollowSubscriber restyle the button through the static
 * accessors.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.MsgFollowsEntity;
import cn.com.jalnenor.community.domain.UserPrefs;
import cn.com.jalnenor.community.viewmodel.MsgViewModel;
import com.jalnenor.storemodule.widgets.CornerImageView;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.GlideOptions;
import unnamed.RxSchedulers;
import unnamed.SharedPrefsUtils;
import unnamed.TimeFormatUtils;

public class MsgFollowsAdapter extends RecyclerView.Adapter<MsgFollowsAdapter.FollowViewHolder> {
    /**
     * Used for Glide, resources and UserPrefs lookups, and read by the two subscribers through
     * getContext.
     */
    private Context context;
    private List<MsgFollowsEntity.DataEntity.ListEntity> items;
    public LayoutInflater inflater;
    /**
     * Null until setActionListener runs; while it is null, bindItemClicks attaches no handlers, so
     * the follow button does nothing either.
     */
    private FollowActionListener listener;
    /**
     * The button label doubles as follow state: onFollowButtonClick compares the current text with
     * followedText to choose which request to send, so the two labels must stay distinct.
     */
    private String followedText = "已关注";
    private String followText = "+关注";

    public MsgFollowsAdapter(Context ctx, List<MsgFollowsEntity.DataEntity.ListEntity> itemList) {
        super();
        this.context = ctx;
        this.items = itemList;
        inflater = LayoutInflater.from(ctx);
    }

    /**
     * Static accessors let the subscriber classes in this package read the adapter's private
     * fields.
     */
    static Context getContext(MsgFollowsAdapter adapter) {
        return adapter.context;
    }

    static String getFollowedText(MsgFollowsAdapter adapter) {
        return adapter.followedText;
    }

    static String getFollowText(MsgFollowsAdapter adapter) {
        return adapter.followText;
    }

    @Override
    public void onBindViewHolder(@NonNull FollowViewHolder holder, int position) {
        // With an empty list the holder is left as it was.
        if (items.size() <= 0) {
            return;
        }
        // Holders are recycled, so every optional view is reset here before the type branches
        // below reveal their own views; without this a row could keep views left over from another
        // type.
        holder.followButton.setVisibility(View.INVISIBLE);
        holder.coverImage.setVisibility(View.INVISIBLE);
        holder.contentImage.setVisibility(View.INVISIBLE);
        holder.playIcon.setVisibility(View.INVISIBLE);
        holder.contentText.setVisibility(View.GONE);
        holder.typeText.setVisibility(View.GONE);

        MsgFollowsEntity.DataEntity.ListEntity item = items.get(position);

        // Missing values become empty strings, so setText and Glide never receive null from these
        // fields.
        String userHead = item.getHeadImgUrl() != null ? item.getHeadImgUrl() : "";
        String title = item.getNickname() != null ? item.getNickname() : "";
        String time = "";
        String remark = "";
        // A create time that fails to parse is logged, and the row shows an empty time.
        try {
            time = item.getCreateTime() != null ? TimeFormatUtils.relativeTimeFromString(item.getCreateTime()) : "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        remark = item.getTopicContent() != null ? item.getTopicContent() : "";
        int type = item.getType();


        // 用户头像
        Glide.with(context).load(userHead).apply(GlideOptions.fitCenterTransform()).into(holder.headImage);
        holder.nameText.setText(title);
        holder.timeText.setText(time);


        // A type 1 row starts in the followText red style and switches to the followedText gray
        // style if the row's user id is in the stored followed list.
        if (1 == type) {
            // This list is read from shared preferences on each bind of a type 1 row. The
            // subscribers change only the button, so a rebind shows the stored state again.
            List<Integer> followedList = SharedPrefsUtils.getList("SharedPreferences_followed_list", Integer.class);

            // 关注
            holder.followButton.setText(followText);
            holder.followButton.setTextColor(context.getResources().getColor(cn.com.privemex.R.color.white));
            holder.followButton.setBackgroundResource(R.drawable.shape_red_bg_f3);

            // The loop stops at the first match; with no match, the followText style set above
            // stays.
            for (int i = 0; i < followedList.size(); i++) {
                if (item.getUserId() == followedList.get(i)) {
                    holder.followButton.setText(followedText);
                    holder.followButton.setTextColor(context.getResources().getColor(R.color.gray_bg_86));
                    holder.followButton.setBackgroundResource(R.drawable.shape_gray_bg_86);
                    break;
                }
            }
            holder.typeText.setText(context.getString(R.string.msg_follow_you));
            holder.followButton.setVisibility(View.VISIBLE);
            holder.typeText.setVisibility(View.VISIBLE);
        } else if (2 == type) {
            holder.typeText.setText(context.getString(R.string.msg_collect_you));
            // 贴图
            if (item.getCoverUrl() != null) {
                Glide.with(context).load(item.getCoverUrl()).into(holder.coverImage);
            } else {
                // Clearing cancels any Glide load still pending for this recycled view, so an
                // earlier row's cover cannot arrive after a null one.
                Glide.with(context).clear(holder.coverImage);
                holder.coverImage.setImageDrawable(null);
            }
            holder.typeText.setVisibility(View.VISIBLE);
            holder.coverImage.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility((1 == item.getKind()) ? View.VISIBLE : View.GONE);
        } else if (3 == type) {
            holder.typeText.setText(context.getString(R.string.msg_liked_you));
            // 贴图
            if (item.getCoverUrl() != null) {
                Glide.with(context).load(item.getCoverUrl()).into(holder.coverImage);
            } else {
                Glide.with(context).clear(holder.coverImage);
                holder.coverImage.setImageDrawable(null);
            }
            holder.typeText.setVisibility(View.VISIBLE);
            holder.coverImage.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility((1 == item.getKind()) ? View.VISIBLE : View.GONE);
        } else if (4 == type) {
            // 贴图
            if (item.getCoverUrl() != null) {
                // Type 4 uses contentImage rather than coverImage, adds the prefixed remark text
                // and shows no typeText.
                Glide.with(context).load(item.getCoverUrl()).into(holder.contentImage);
            } else {
                Glide.with(context).clear(holder.contentImage);
                holder.contentImage.setImageDrawable(null);
            }
            // The topic text gets a fixed prefix and a full-width colon; an empty topic leaves
            // only the prefix and the colon.
            remark = "发布了新动态" + "：" + remark;
            holder.contentText.setText(remark);
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentImage.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility((1 == item.getKind()) ? View.VISIBLE : View.GONE);
        }

        // userImage is shown only when the user id is 1, whatever the type. A type outside 1 to 4
        // reaches this point with every optional view still hidden.
        holder.userImage.setVisibility((item.getUserId() == 1) ? View.VISIBLE : View.GONE);
        // Runs on every bind, so the handlers capture the position of this bind.
        bindItemClicks(holder);
    }

    @NonNull
    @Override
    public FollowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycle_msg_follows, parent, false);
        FollowViewHolder holder = new FollowViewHolder(view);
        return holder; // 创建一个ViewHolder
    }

    /**
     * Rows bound before this call get no click handlers until they are bound again.
     */
    public void setActionListener(FollowActionListener listener) {
        this.listener = listener;
    }

    private void bindItemClicks(@NonNull FollowViewHolder holder) {
        if (listener != null // 有注册的监听者
        ) {
            // The handlers below report this value, taken at bind time.
            int position = holder.getLayoutPosition(); // 当前 ViewHolder 的数据索引
            // 设置各子视图的点击监听
            holder.contentLayout.setOnClickListener(v -> this.onContentClick(holder, position, v));
            // coverImage and contentImage have separate handlers. Each handler passes the clicked
            // view and its id, so the listener tells them apart by cmpId.
            holder.coverImage.setOnClickListener(v -> this.onCoverImageClick(holder, position, v));
            holder.contentImage.setOnClickListener(v -> this.onCoverClick(holder, position, v));
            holder.headImage.setOnClickListener(v -> this.onHeadClick(holder, position, v));
            // The follow button is handled inside the adapter and never reaches the listener.
            holder.followButton.setOnClickListener(v -> this.onFollowButtonClick(holder, position, v));
        }
    }

    private void onHeadClick(FollowViewHolder holder, int pos, View v) {
        listener.onItemAction(holder.headImage, holder.headImage.getId(), pos);
    }

    private void onContentClick(FollowViewHolder holder, int pos, View v) {
        listener.onItemAction(holder.contentLayout, holder.contentLayout.getId(), pos);
    }

    private void onCoverImageClick(FollowViewHolder holder, int pos, View v) {
        listener.onItemAction(holder.coverImage, holder.coverImage.getId(), pos);
    }

    private void onCoverClick(FollowViewHolder holder, int pos, View v) {
        listener.onItemAction(holder.contentImage, holder.contentImage.getId(), pos);
    }

    // 处理点击关注/取关按钮回调
    private void onFollowButtonClick(FollowViewHolder holder, int pos, View v) {
        // A new MsgViewModel is made per click. The request runs on the schedulers from
        // RxSchedulers.applySchedulers, and its result only restyles this holder.
        MsgViewModel mModel = new MsgViewModel();
        // If the current label is followedText, followUser is called and FollowSubscriber shows
        // followText on success. Any other label calls updateFollowInfo, and UnfollowSubscriber
        // shows followedText on success.
        if (followedText.equals(holder.followButton.getText().toString())) {
            // The target user comes from items.get(pos), so pos must still be a valid index when
            // the button is pressed.
            mModel.followUser(UserPrefs.Companion.getInstance(context).getToken2(), UserPrefs.Companion.getInstance(context).getUserId2(), items.get(pos).getUserId())
                    .compose(RxSchedulers.applySchedulers()).subscribe(new FollowSubscriber(this, holder));
        } else {
            // updateFollowInfo receives the current user's token, id, gender, head image and
            // nickname, then the row user's head image and nickname, and a final 2.
            mModel.updateFollowInfo(UserPrefs.Companion.getInstance(context).getToken2(), UserPrefs.Companion.getInstance(context).getUserId2(), items.get(pos).getUserId(), UserPrefs.Companion.getInstance(context).getGender2(),
                    UserPrefs.Companion.getInstance(context).getHeadImgUrl2(), UserPrefs.Companion.getInstance(context).getNickname2(), items.get(pos).getHeadImgUrl(), items.get(pos).getNickname(), 2)
                    .compose(RxSchedulers.applySchedulers()).subscribe(new UnfollowSubscriber(this, holder));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * cmpId equals view.getId() and is passed separately so the receiver can switch on resource
     * ids.
     */
    public interface FollowActionListener {
        /**
         * 回调
         *
         * @param cmpId 触发事件的 View 的 id
         * @param pos   数据索引
         */
        void onItemAction(View view, int cmpId, int pos);
    }

    /**
     * 复制指定索引的数据并追加到末尾
     *
     * @param index 索引
     */
    public void duplicateItem(int index) {
        // 非法索引不作处理
        if (index < 0) {
            // A negative index returns here. An index at or past the end reaches items.get, which
            // throws IndexOutOfBoundsException. The same element reference is appended, so both
            // entries share one object.
            return;
        }
        // 添加
        items.add(items.get(index));
        // 更新
        notifyDataSetChanged();
    }

    public void removeItem(int pos) {
        // pos must be a valid index; List.remove throws IndexOutOfBoundsException otherwise.
        items.remove(pos);
        notifyItemRemoved(pos);
        // 更新
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once per inflated layout; the subscribers also reach
     * followButton through this holder.
     */
    static class FollowViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nameText, typeText, timeText, contentText;
        LinearLayout contentLayout;
        ImageView userImage;
        TextView followButton;
        CornerImageView coverImage, contentImage;
        ImageView playIcon;

        FollowViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_head_msg_follows);
            nameText = itemView.findViewById(R.id.tv_name_msg_follows);
            typeText = itemView.findViewById(R.id.tv_type_msg_follows);
            timeText = itemView.findViewById(R.id.tv_time_msg_follows);
            contentText = itemView.findViewById(R.id.tv_content_msg_follows);
            contentLayout = itemView.findViewById(R.id.ll_content_msg_follows);
            userImage = itemView.findViewById(R.id.iv_user_msg_follows);
            followButton = itemView.findViewById(R.id.tv_follow_msg_follows);
            coverImage = itemView.findViewById(R.id.iv_img_content_msg_follows);
            playIcon = itemView.findViewById(R.id.iv_play_msg_follows);
            contentImage = itemView.findViewById(R.id.iv_content_msg_follows);
            // Both image views get a 6 dp corner radius, converted to pixels by DensityUtils.
            coverImage.setRoundCorner(DensityUtils.dp2px(6.0F));
            contentImage.setRoundCorner(DensityUtils.dp2px(6.0F));

        }
    }
}

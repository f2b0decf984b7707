/*
 * Shows a feed of posts in a RecyclerView; each row carries author info, a video cover or images,
 * counts, like state and follow state. All binding happens in the three-argument onBindViewHolder.
 * On each call it reads the liked and followed id lists from SharedPrefsUtils, fills the row, then
 * applies any Integer payloads matching the TYPE_ constants to refresh one field. Most taps go to
 * a PostClickListener; image taps open ImgGroupActivity directly, and follow taps send a request
 * through a new MsgViewModel whose result FollowCallback or UnfollowCallback uses to flip the
 * row's follow texts. The adapter changes the caller's list in place through like toggles,
 * duplicateItem and removeItem.
 */
package cn.com.jalnenor.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.MorePostEntity;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.UserPrefs;
import cn.com.jalnenor.community.ui.activity.ImgGroupActivity;
import cn.com.jalnenor.community.viewmodel.MsgViewModel;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;
import com.jalnenor.storemodule.widgets.CornerImageView;
import cn.com.jalnenor.community.widgets.grid.NineGridImageView;
import cn.com.jalnenor.community.widgets.grid.NineGridImageViewAdapter;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.kongzue.dialog.v3.TipDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.DialogHelper;
import unnamed.GlideOptions;
import unnamed.ImageUrlList;
import unnamed.RxSchedulers;
import unnamed.SharedPrefsUtils;
import unnamed.TimeFormatUtils;
import unnamed.TimeUtils2;

public class MorePostAdapter extends RecyclerView.Adapter<MorePostAdapter.PostViewHolder> {

    /**
     * Held by reference, so the caller sees added and removed entries and the like flags and
     * counts changed here.
     */
    private List<MorePostEntity.DataBean.ListBean> items;

    /**
     * Used for Glide, intents and preference lookups; the follow handlers and login tips cast it
     * to AppCompatActivity, so it must be one for those taps to work.
     */
    private Activity activity;
    public LayoutInflater inflater;

    /**
     * Integer payload values recognised by the three-argument bind: share count, comment count,
     * like count, or a reset of the video row to its cover.
     */
    public static final int TYPE_SHARE = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_LIKE = 3;
    public static final int TYPE_VIDEO = 4;

    public MorePostAdapter(Activity activity, List<MorePostEntity.DataBean.ListBean> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * RecyclerView never reaches this itself, because it binds through the three-argument
     * overload, and only that overload's default version calls this one; that default is
     * overridden below.
     */
    @Override
    public void onBindViewHolder(@NonNull PostViewHolder holder, int position) {

    }

    /**
     * Does the full bind on every call, even when payloads are present, and then applies the
     * payload updates on top; payloads only decide whether the video cover is reset and which
     * counts are re-read.
     */
    @Override
    public void onBindViewHolder(@NonNull PostViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {

        if (items.size() <= 0) return;

        //查询喜欢列表
        List<Integer> likedList = SharedPrefsUtils.getList("SharedPreferences_like_list",
                Integer.class);

        //查询关注列表
        List<Integer> followedList = SharedPrefsUtils.getList("SharedPreferences_followed_list",
                Integer.class);

        // The like loop below writes back through items.get(position), which is this same object.
        MorePostEntity.DataBean.ListBean data = items.get(position);

        String userName = data.getNickname();
        String location = data.getLocationInfo();
        // If the time fails to parse, createTime stays null and the time view is cleared.
        String createTime = null;
        try {
            createTime = TimeFormatUtils.relativeTimeFromString(data.getCreateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String title = data.getContent();
        String shareCount = String.valueOf(data.getShareCount());
        String commentCount = String.valueOf(data.getApprovedCommentCount());
        // Negative like counts display as 0: a stored -2 gives "0", a stored 7 gives "7".
        String likedCount = String.valueOf(Math.max(data.getLikedCount(), 0));
        String headUrl = data.getHeadImgUrl();
        String videoUrl = data.getCoverUrl();
        String browseCount = String.valueOf(data.getBrowseCount());
        String videoTime = TimeUtils2.convertSeconds2Time(data.getVideoDuration());
        boolean isTop = data.getTopValue() > 0;
        // The VIP badge depends only on the author being user id 1, not on any flag on the post.
        boolean isVip = data.getUserId() == 1;

        holder.stickyIcon.setVisibility(isTop ? View.VISIBLE : View.GONE);
        holder.vipIcon.setVisibility(isVip ? View.VISIBLE : View.GONE);

        //默认显示关注文字
        holder.followText.setVisibility(View.VISIBLE);
        // The holder is recycled, so this reset is needed each bind; without it a row could keep
        // the follow state of the post it showed before.
        holder.unfollowText.setVisibility(View.GONE);

        //设置关注状态
        if (data.getUserId() != UserPrefs.Companion.getInstance(activity).getUserId2()) {
            // The followed list is stored under "SharedPreferences_followed_list"; a match on the
            // author's id switches to the followed look, and an empty list keeps the follow text.
            // Posts by the logged-in user take the else branch and show neither text.
            for (int i = 0; i < followedList.size(); i++) {
                if (data.getUserId() == followedList.get(i)) {
                    //显示已关注状态
                    holder.followText.setVisibility(View.GONE);
                    holder.unfollowText.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            //隐藏所有状态
            holder.followText.setVisibility(View.GONE);
            holder.unfollowText.setVisibility(View.GONE);
        }

        // Kind 1 is shown as a video: the card with cover, view count and duration appears and
        // both image views hide. Any other kind shows images.
        if (1 == data.getKind()) {
            holder.nineGridImage.setVisibility(View.GONE);
            holder.singleImage.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.VISIBLE);
            // Only a full bind with no payloads resets the cover and play icon over the player, so
            // a count-only refresh leaves a video playing in this row visible. The TYPE_VIDEO
            // payload does the reset explicitly.
            if (payloads.isEmpty()) {
                holder.contentImage.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.videoView.setVisibility(View.GONE);
            }
            holder.countText.setText(browseCount);
            holder.videoTimeText.setText(videoTime);
            Glide.with(activity).load(videoUrl).into(holder.contentImage);
        } else {
            holder.cardView.setVisibility(View.GONE);
            // Exactly one image uses the rounded single view. An empty list, two or more URLs, and
            // null all take the grid branch; a list of 3 URLs, for example, shows the grid.
            if (data.getImgUrlArr() != null && data.getImgUrlArr().size() == 1) {
                holder.nineGridImage.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.VISIBLE);
                Glide.with(activity).load(data.getImgUrlArr().get(0)).into(holder.singleImage);
            } else {
                holder.nineGridImage.setVisibility(View.VISIBLE);
                holder.singleImage.setVisibility(View.GONE);

                // With a null list the grid is made visible but given no new data.
                if (data.getImgUrlArr() != null) {
                    holder.bindImages(holder, new ImageUrlList(data.getImgUrlArr()));
                }
            }
        }

        //头像
        Glide.with(activity)
                .load(headUrl)
                .apply(GlideOptions.fitCenterTransform())
                .placeholder(R.mipmap.img_user_head)
                .error(R.mipmap.img_user_head)
                .into(holder.headImage);

        // A null name or location skips setText, so on a recycled row the view keeps the previous
        // post's text.
        if (userName != null) {
            holder.nameText.setText(userName);
        }
        if (location != null) {
            holder.locationText.setText(location);
        }
        if (createTime != null) {
            holder.timeText.setText(createTime);
        } else {
            holder.timeText.setText("");
        }

        //判空
        if (title != null && !title.isEmpty()) {
            //显示
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(title);
        } else {
            //隐藏
            holder.titleText.setVisibility(View.GONE);
        }

        holder.shareText.setText(shareCount);
        holder.commentText.setText(commentCount);
        holder.likeText.setText(likedCount);

        //设置喜爱状态
        items.get(position).setLike(false);
        // The like flag starts false on each bind and is recomputed from the stored list. A toggle
        // made in onLikeClick therefore lasts until the next bind unless the topic id is in
        // "SharedPreferences_like_list".
        holder.likeText.setDrawableLeft(holder.likeText, R.mipmap.pic_liked);
        // Matches by topic id. The else branch only repeats the default, so the row ends liked
        // only if some entry equals the id. For example, with list [4, 9], topic 9 turns liked on
        // the second pass, while topic 5 stays unliked.
        for (int i = 0; i < likedList.size(); i++) {
            if (items.get(position).getTopicId() == likedList.get(i)) {
                //显示已喜爱状态
                items.get(position).setLike(true);
                holder.likeText.setDrawableLeft(holder.likeText, R.mipmap.community_like_red);
                break;
            } else {
                //显示没喜爱状态
                items.get(position).setLike(false);
                holder.likeText.setDrawableLeft(holder.likeText, R.mipmap.pic_liked);
            }
        }

        //打开指定图片
        holder.singleImage.setOnClickListener(view -> openImageGallery(data, view));

        //逐个payload参数的局部刷新
        for (Object payload : payloads) if (payload instanceof Integer) {
            // Non-Integer payloads are skipped, and unknown Integers pass through the switch
            // unchanged. RecyclerView may batch payloads, so several types can apply in one bind.
            int type = (int) payload;
            switch (type) {
                case TYPE_SHARE:
                    holder.shareText.setText(String.valueOf(data.getShareCount()));
                    break;
                case TYPE_COMMENT:
                    holder.commentText.setText(String.valueOf(data.getCommentCount()));
                    break;
                case TYPE_LIKE:
                    holder.likeText.setText(String.valueOf(Math.max(data.getLikedCount(), 0)));
                    break;
                case TYPE_VIDEO:
                    // Puts the row back to its cover state, the same as a full bind of a video
                    // post, and reloads the cover with default_bg as both placeholder and error
                    // image.
                    holder.contentImage.setVisibility(View.VISIBLE);
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.videoView.setVisibility(View.GONE);

                    //封面图
                    Glide.with(activity).load(data.getCoverUrl())
                            .placeholder(R.mipmap.default_bg)
                            .error(R.mipmap.default_bg)
                            .into(holder.contentImage);
                    break;
            }
        }

        // Listeners are attached last, on every bind, so each one captures this row's current
        // position.
        bindClickListeners(holder);
    }

    /**
     * Does nothing while no PostClickListener is set, so rows bound before setListener get
     * listeners only on their next bind. The position is read once and fixed in every lambda; the
     * notifyDataSetChanged calls in duplicateItem and removeItem rebind all rows, which keeps
     * those positions current.
     */
    private void bindClickListeners(@NonNull PostViewHolder holder) {
        if (listener != null) {
            int position = holder.getLayoutPosition();
            holder.headImage.setOnClickListener(
                    view -> onHeadClick(holder, position, view));
            holder.itemLayout.setOnClickListener(
                    view -> onContentClick(holder, position, view));
            holder.moreText.setOnClickListener(
                    view -> onMoreClick(holder, position, view));
            holder.shareText.setOnClickListener(
                    view -> onShareClick(holder, position, view));
            holder.likeText.setOnClickListener(
                    view -> onLikeClick(position, holder, view));
            holder.playIcon.setOnClickListener(
                    view -> onVideoClick(holder, position, view));
            holder.headImage.setOnLongClickListener(
                    view -> onItemLongPress(holder, position, view));
            // The follow text sends updateFollowInfo through onChatClick, and the unfollow text
            // sends followUser through onFollowClick.
            holder.followText.setOnClickListener(
                    view -> onChatClick(position, holder, view));
            holder.unfollowText.setOnClickListener(
                    view -> onFollowClick(position, holder, view));
        }
    }

    @Override
    @NonNull
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; viewType is ignored,
        // so every row uses this one layout.
        View view = inflater.inflate(R.layout.recycle_view_posts, parent, false);
        return new PostViewHolder(view, activity);
    }

    /**
     * Holds the row's views, which the constructor finds once, and the grid adapter that loads
     * grid images and opens them through the stored activity.
     */
    static class PostViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout itemLayout;
        ImageView headImage;
        TextView nameText;
        TextView locationText;
        TextView timeText;
        TextView titleText;
        TextView shareText;
        TextView commentText;
        TextImageView likeText;
        CardView cardView;
        ImageView contentImage;
        ImageView playIcon;
        IjkVideoView videoView;
        CornerImageView singleImage;
        NineGridImageView<String> nineGridImage;
        TextImageView countText;
        TextImageView videoTimeText;
        TextImageView moreText;
        ImageView vipIcon;
        ImageView stickyIcon;
        TextView followText;
        TextView unfollowText;
        Activity activity;

        /**
         * Field initializers run before the constructor body, so this adapter already exists when
         * the constructor hands it to the grid.
         */
        NineGridImageViewAdapter<String> imageAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            protected void onImageClick(Context context,
                             ImageView imageView,
                             int index, List<String> list) {
                Intent intent = new Intent(activity, ImgGroupActivity.class);
                intent.putExtra("ImgIndex", index);
                // The cast requires the grid to pass an ArrayList, or it throws
                // ClassCastException. The tapped index and list use the same "ImgIndex" and
                // "ImgList" keys that openImageGallery uses with index 0.
                intent.putStringArrayListExtra("ImgList", (ArrayList<String>) list);
                activity.startActivity(intent);
            }

            @Override
            protected void loadImage(Context context, ImageView imageView, String imageUrl) {
                Glide.with(context).load(imageUrl)
                        .placeholder(R.mipmap.grid_default_image)
                        .error(R.mipmap.grid_default_image)
                        .into(imageView);
            }
        };

        /**
         * Static helper that only forwards to setImages on the given holder.
         */
        static void bindImages(PostViewHolder holder, ImageUrlList imageList) {
            holder.setImages(imageList);
        }

        private void setImages(ImageUrlList imageList) {
            nineGridImage.setImagesData(imageList.getUrls());
        }

        PostViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView);

            this.activity = activity;

            this.itemLayout = itemView.findViewById(R.id.cl_more_posts);
            this.headImage = itemView.findViewById(R.id.iv_user_img_posts);
            this.nameText = itemView.findViewById(R.id.tv_user_posts);
            this.locationText = itemView.findViewById(R.id.tv_loc_posts);
            this.timeText = itemView.findViewById(R.id.tv_time_posts);
            this.titleText = itemView.findViewById(R.id.tv_title_posts);
            this.shareText = itemView.findViewById(R.id.tv_share_posts);
            this.commentText = itemView.findViewById(R.id.tv_comment_posts);
            this.likeText = itemView.findViewById(R.id.tv_liked_posts);
            this.cardView = itemView.findViewById(R.id.cv_posts);
            this.contentImage = itemView.findViewById(R.id.iv_content_posts);
            this.playIcon = itemView.findViewById(R.id.iv_play_posts);

            //视频播放器
            this.videoView = itemView.findViewById(R.id.video_more_posts);

            this.singleImage = itemView.findViewById(R.id.iv_one_img_posts);
            this.countText = itemView.findViewById(R.id.tv_count_posts);
            this.videoTimeText = itemView.findViewById(R.id.tv_video_time_posts);
            this.moreText = itemView.findViewById(R.id.tv_more_posts);
            this.vipIcon = itemView.findViewById(R.id.iv_user_vip_posts);
            this.stickyIcon = itemView.findViewById(R.id.iv_sticky_posts);
            this.followText = itemView.findViewById(R.id.tv_follow_posts);
            this.unfollowText = itemView.findViewById(R.id.tv_un_follow_posts);

            //圆角
            singleImage.setRoundCorner(DensityUtils.dp2px(6.0F));

            //九宫格
            nineGridImage = itemView.findViewById(R.id.iv_nine_posts);
            // Attached once per holder, so each rebind of a recycled row reuses the same grid
            // adapter.
            nineGridImage.setAdapter(imageAdapter);

            // Registered once per holder, so it acts for whichever post the row currently shows;
            // player-state changes are ignored, and only play-state changes are handled.
            videoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {

                }

                @Override
                public void onPlayStateChanged(int playState) {
                    //播放状态为 5 时恢复封面显示
                    if (playState == 5) {
                        contentImage.setVisibility(View.VISIBLE);
                        playIcon.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Public and read on each bind; while null, no click listeners are attached except the single
     * image's gallery tap, which the bind sets directly.
     */
    public PostClickListener listener;

    public void setListener(PostClickListener listener) {
        this.listener = listener;
    }

    /**
     * The id argument is the clicked view's resource id, which lets one callback tell apart head,
     * body, more, share, like and play taps. The play tap passes the video view together with the
     * play icon's id.
     */
    public interface PostClickListener {
        void onItemClick(View v, int id, int position);

        void onItemLongClick(View v, int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends the same item object again rather than a copy, so a like toggle on one shows on
     * both. Negative positions are ignored, and a position at or past the size throws from
     * List.get.
     */
    public void duplicateItem(int position) {
        if (position >= 0) {
            items.add(items.get(position));
            notifyDataSetChanged();
        }
    }

    /**
     * No bounds check: List.remove throws IndexOutOfBoundsException for an invalid position. The
     * full notify rebinds every row, so the positions captured by click lambdas match the
     * shortened list.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 打开图片组
     */
    private void openImageGallery(MorePostEntity.DataBean.ListBean data, View v) {
        // Always opens the gallery at index 0 with the post's URL list. It is wired to the
        // single-image view, which only shows when that list has exactly one entry.
        Intent intent = new Intent(activity, ImgGroupActivity.class);
        intent.putExtra("ImgIndex", 0);
        intent.putStringArrayListExtra("ImgList", data.getImgUrlArr());
        activity.startActivity(intent);
    }

    private void onHeadClick(PostViewHolder holder, int position, View view) {
        listener.onItemClick(holder.headImage, holder.headImage.getId(), position);
    }

    private void onContentClick(PostViewHolder holder, int position, View view) {
        listener.onItemClick(holder.itemLayout, holder.itemLayout.getId(), position);
    }

    private void onMoreClick(PostViewHolder holder, int position, View view) {
        listener.onItemClick(holder.moreText, holder.moreText.getId(), position);
    }

    private void onShareClick(PostViewHolder holder, int position, View view) {
        listener.onItemClick(holder.shareText, holder.shareText.getId(), position);
    }

    /**
     * When the user is logged in, flips the like state and count locally; the listener is told of
     * the tap either way. The count starts from the stored value clamped at 0, so liked with 5
     * becomes unliked with 4, and unliked with 5 becomes liked with 6.
     */
    private void onLikeClick(int position, PostViewHolder holder, View view) {
        if (User.Companion.getInstance().isLogin()) {
            //获取点赞数量
            int count = Math.max(items.get(position).getLikedCount(), 0);

            //如果已喜爱
            if (items.get(position).isLike()) {
                holder.likeText.setDrawableLeft(holder.likeText, R.mipmap.pic_liked);
                items.get(position).setLikedCount(--count);
                items.get(position).setLike(false);
            } else {
                holder.likeText.setDrawableLeft(holder.likeText, R.mipmap.community_like_red);
                items.get(position).setLikedCount(++count);
                items.get(position).setLike(true);
            }
            holder.likeText.setText(String.valueOf(count));
        }
        listener.onItemClick(holder.likeText, holder.likeText.getId(), position);
    }

    private void onVideoClick(PostViewHolder holder, int position, View view) {
        // Swaps the cover for the player view. The cover comes back on a full bind, on a
        // TYPE_VIDEO payload, or when the player reports play state 5.
        holder.contentImage.setVisibility(View.GONE);
        holder.playIcon.setVisibility(View.GONE);
        holder.videoView.setVisibility(View.VISIBLE);
        listener.onItemClick(holder.videoView, holder.playIcon.getId(), position);
    }

    /**
     * Returning false leaves the long press unconsumed, so Android can still deliver the head
     * image's click when the finger lifts.
     */
    private boolean onItemLongPress(PostViewHolder holder, int position, View view) {
        listener.onItemLongClick(holder.headImage, position);
        return false;
    }

    /**
     * Needs a logged-in user; otherwise only a warning tip shows. Each tap builds a new
     * MsgViewModel.
     */
    private void onChatClick(int position, PostViewHolder holder, View view) {
        if (User.Companion.getInstance().isLogin()) {
            //加载动画显示
            DialogHelper.showLoading((AppCompatActivity) activity, null);

            MsgViewModel viewModel = new MsgViewModel();
            UserPrefs.Companion prefs = UserPrefs.Companion;

            // Sends the logged-in user's token, id, gender, head image and nickname, then the
            // author's id, head image and nickname and the fixed value 2. FollowCallback switches
            // this holder to the unfollow text on code 200.
            viewModel.updateFollowInfo(
                    //用户信息
                    prefs.getInstance(activity).getToken2(),
                    prefs.getInstance(activity).getUserId2(),
                    items.get(position).getUserId(),
                    prefs.getInstance(activity).getGender2(),
                    prefs.getInstance(activity).getHeadImgUrl2(),
                    prefs.getInstance(activity).getNickname2(),
                    items.get(position).getHeadImgUrl(),
                    items.get(position).getNickname(), 2)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new FollowCallback(this, holder));
        } else {

            TipDialog.show((AppCompatActivity) activity,
                    "请登陆", TipDialog.TYPE.WARNING);
        }
    }

    /**
     * Same login check and loading dialog as onChatClick, but it sends only the token, the user's
     * id and the author's id through followUser. UnfollowCallback switches the holder back to the
     * follow text on code 200.
     */
    private void onFollowClick(int position, PostViewHolder holder, View view) {
        if (User.Companion.getInstance().isLogin()) {
            //加载动画显示
            DialogHelper.showLoading((AppCompatActivity) activity, null);

            MsgViewModel viewModel = new MsgViewModel();
            UserPrefs.Companion prefs = UserPrefs.Companion;

            viewModel.followUser(prefs.getInstance(activity).getToken2(),
                    prefs.getInstance(activity).getUserId2(),
                    items.get(position).getUserId())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new UnfollowCallback(this, holder));
        } else {

            TipDialog.show((AppCompatActivity) activity,
                    "请登陆", TipDialog.TYPE.WARNING);
        }
    }
}

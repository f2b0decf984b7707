/*
 * Shows one list of community posts, chosen by an index in the launching intent, with
 * pull-to-refresh, paging and a sort picker. From each row the user can open the author or the
 * post details, play the video inline, and like, favourite, report, share or download the post.
 * The adapter holds the same posts list that the activity mutates, so each load clears or appends
 * in place and then notifies the adapter. Opening details or a profile, or sharing, records
 * selectedPosition, and onResume uses it to refetch that post's counts. playingPosition and
 * videoView track the single inline player, which onPause releases, and downloads report to
 * DownloadListener through this activity's progress dialog.
 */
package cn.com.jalnenor.community.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.MorePostAdapter;
import cn.com.jalnenor.community.api.ApiResponse;
import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.base.BaseActivity;
import cn.com.jalnenor.community.bean.MorePostEntity;
import cn.com.jalnenor.community.bean.PostDetailEntity;
import cn.com.jalnenor.community.databinding.ActivityMorePostBinding;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.UserPrefs;
import cn.com.jalnenor.community.domain.request.UserMoreInfoResponse;
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.jalnenor.community.repository.MsgRepository;
import cn.com.jalnenor.community.widgets.ViewWrapperKt;
import com.jalnenor.common_xpopup.XPopup;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jalnenor.indexplayer.edit.dialog.GlobalProgressDialog;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.ArouterRouter;
import unnamed.BaseObserver;
import unnamed.DialogHelper;
import com.liulishuo.filedownloader.FileDownloader;
import unnamed.Logger4;
import androidx.annotation.Nullable;
import unnamed.RxSchedulers;
import unnamed.SharedPrefsUtils;
import unnamed.ShareDataLoader;
import unnamed.SortSelector;
import unnamed.ToastUtils2;
import unnamed.ToolUtil;

public class MorePostActivity extends BaseActivity<ActivityMorePostBinding> implements MorePostAdapter.PostClickListener {
    /**
     * Backing list shared with the adapter; loadPosts refills it in place and appendPosts extends
     * it, and it is assigned only in initView.
     */
    private List<MorePostEntity.DataBean.ListBean> posts;
    private TextView titleView;
    private TextView sortView;
    private SmartRefreshLayout refreshLayout;
    private FindRepository repository;
    private MorePostAdapter adapter;
    /**
     * List index read from the intent extra, -1 if absent; it is the first argument of every page
     * request.
     */
    private int listIndex;
    /**
     * Next page number to request on load more; loadPosts sets it to 2 after fetching page 1, and
     * appendPosts increments it after each page that is not the last.
     */
    private int currentPage;
    /**
     * Sort key for page requests; it starts at 1 in initData and is replaced by the sort picker's
     * choice.
     */
    private int sortType;
    /**
     * Row whose counts onResume should refetch, with -1 meaning none; it is set before leaving for
     * details, a profile or share, and cleared by refreshPostCounts.
     */
    private int selectedPosition = -1;
    /**
     * Row whose video last started inline, -1 until the first play; onResume and the next
     * playVideo rebind this row with payload 4.
     */
    private int playingPosition = -1;
    /**
     * True once a page reports it is the last; it blocks appendPosts until a new sort clears it or
     * loadPosts reads a first page that is not the last.
     */
    private boolean reachedLastPage;
    private boolean playbackEnded;
    /**
     * Player view of the row currently playing; it is stopped and released before another row
     * plays and on pause.
     */
    private IjkVideoView videoView;
    /**
     * Download progress dialog built in initView and shared with DownloadListener.
     */
    private GlobalProgressDialog progressDialog;

    public MorePostActivity() {
        super(ActivityMorePostBinding::inflate);
    }

    /**
     * Static accessor that gives DownloadListener the private dialog field; it returns null if
     * called before initView has built the dialog.
     */
    static GlobalProgressDialog getProgressDialog(final MorePostActivity activity) {
        return activity.progressDialog;
    }

    /**
     * cl_more_posts  iv_user_img_posts iv_play_posts  tv_more_posts  tv_share_posts  tv_liked_posts
     */

    @Override
    public void onItemClick(final View view, final int viewId, final int viewPosition) {
        // The adapter passes the id of the tapped child view and the row index; each branch
        // handles one id, and ids not listed do nothing. For the play button, the tapped view
        // itself is the IjkVideoView that playback is attached to.
        if (viewId == R.id.iv_user_img_posts) {
            openUserProfile(viewPosition);
        } else if (viewId == R.id.cl_more_posts) {
            openPostDetails(viewPosition);
        } else if (viewId == R.id.iv_play_posts) {
            playVideo((IjkVideoView) view, viewPosition);
        } else if (viewId == R.id.tv_more_posts) {
            showMoreMenu(viewPosition);
        } else if (viewId == R.id.tv_share_posts) {
            sharePost(viewPosition);
        } else if (viewId == R.id.tv_liked_posts) {
            // A repeat tap that isFastClick reports as too quick is dropped, so a burst of taps
            // sends a single like or unlike request.
            if (isFastClick()) {
                return;
            }
            onLikeClick(viewPosition);
        }
    }

    @Override
    public void onItemLongClick(final View view, final int viewPosition) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_post;
    }

    @Override
    public void initData() {
        // Missing extras give index -1 and leave the title unchanged; titleView is assigned in
        // initView, so this needs initView to have run first.
        listIndex = getIntent().getIntExtra("MorePostList", -1);
        sortType = 1;
        final String title = getIntent().getStringExtra("MorePostTitle");
        if (title != null) {
            titleView.setText(title);
        }
        // Fetches page 1; both of its callbacks call TipDialog.dismiss.
        loadPosts(listIndex);
    }

    @Override
    public void initImmersionBar() {
        initEdgeToEdgeSystemBars(
                android.R.color.white,
                android.R.color.white
        );
    }

    @Override
    public void initView(@Nullable final Bundle savedInstanceState) {
        // FileDownloader has to be set up before downloadVideo creates a task.
        FileDownloader.setup(this);

        final LinearLayout backLayout = findViewById(R.id.ll_back_more_post);
        final LinearLayout sortLayout = findViewById(R.id.ll_sort_more_post);
        titleView = findViewById(R.id.tv_title_more_post);
        sortView = findViewById(R.id.tv_sort_posts);
        final RecyclerView recyclerView = findViewById(R.id.rv_more_post);
        refreshLayout = findViewById(R.id.more_post_refresh);

        // These insets keep the header clear of the status bar and the list clear of the
        // navigation bar.
        applyStatusBarTopInset(backLayout);
        applyStatusBarTopInset(titleView);
        applyStatusBarTopInset(sortLayout);
        applyNavigationBarBottomMargin(refreshLayout);
        final ClassicsHeader classicsHeader = new ClassicsHeader(getApplicationContext());
        classicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        classicsHeader.setPrimaryColorId(android.R.color.white);
        classicsHeader.setAccentColorId(android.R.color.black);
        refreshLayout.setRefreshHeader(classicsHeader);
        // Both gestures wait one second before starting a request; see onRefresh and onLoadMore.
        refreshLayout.setOnRefreshListener(layout -> MorePostActivity.this.onRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> MorePostActivity.this.onLoadMore(layout));

        repository = new FindRepository();
        posts = new ArrayList<>();
        // The adapter keeps this same list instance, which is why later loads mutate posts instead
        // of assigning a new list.
        adapter = new MorePostAdapter(this, posts);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        adapter.setListener(this);

        backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                MorePostActivity.this.onBackClick(v);
            }
        });
        sortLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                MorePostActivity.this.onSortClick(v);
            }
        });
        // Cancelable dialog starting at 0; downloadVideo shows it and DownloadListener dismisses
        // it.
        GlobalProgressDialog.Builder progress = new GlobalProgressDialog.Builder(this);
        progress.setProgress(0);
        progress.setCancelable(true);
        progressDialog = progress.build();
        DialogHelper.showLoading(this, "");
    }

    private void onBackClick(final View v) {
        back();
    }

    private void sharePost(final int position) {
        if (!User.Companion.getInstance().isLogin()) {
            ToastUtils2.show("请登录");
            return;//如果未登录，不让分享
        }
        final MorePostEntity.DataBean.ListBean post = posts.get(position);
        // The share link is fetched first, and the share sheet opens only when that request
        // succeeds; an error is dropped without feedback.
        new FindRepository().postShareUrl2(post.getTopicId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ApiResponse>() {
                    @Override
                    protected void handleError(Throwable e) {
                    }

                    @Override
                    protected void handleNext(ApiResponse data) {
                        // Recorded so that onResume refetches this post's share count after the
                        // share sheet returns.
                        selectedPosition = position;
                        OnekeyShare oks = new OnekeyShare();
                        //关闭sso授权
                        oks.disableSSOWhenAuthorize();
                        // Fills platform-specific fields once the user picks a target. WeChat and
                        // Moments get a webpage card titled with the post text stripped of HTML.
                        // SinaWeibo gets one text line plus the cover image, and other platforms
                        // get no custom fields.
                        oks.setShareContentCustomizeCallback((platform, shareParams) -> {
                            switch (platform.getName()) {
                                case "Wechat":
                                case "WechatMoments":
                                    shareParams.setTitle(ViewWrapperKt.stripHtmlTags(post.getContent()));// 设置分享标题
                                    shareParams.setText("来自#示例车友圈#" + post.getNickname() + "的分享");// 设置分享内容
                                    shareParams.setImageUrl(post.getCoverUrl());// 设置网络图片url
                                    // Without a link the card is still sent, with no URL set.
                                    if (data.getData() != null) {
                                        shareParams.setUrl(data.getData());
                                    }
                                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                                    break;
                                case "SinaWeibo":
                                    shareParams.setText("#快上\"示例车友圈\"分享吧#" + post.getNickname() + "[来自@示例官方号]详情：" + data.getData());
                                    shareParams.setImageUrl(post.getCoverUrl());// 设置网络图片url
                                    break;
                            }
                        });
                        // 启动分享GUI
                        oks.show(MorePostActivity.this);
                    }
                });
    }

    private void onLikeClick(final int position) {
        if (!User.Companion.getInstance().isLogin()) {
            ToastUtils2.show("请登录");
            return;//如果未登录，不让点赞
        }
        // The like toggle is decided from this locally saved id list, not by asking the server.
        // Example: with saved ids [12, 40], topic 40 is unliked and topic 7 is liked.
        final List<Integer> likeList = SharedPrefsUtils.getList("SharedPreferences_like_list", Integer.class);
        for (int i = 0; i < likeList.size(); i++) {
            //如果有记录，说明是已经点过赞的，就的取消点赞，反之就是未点赞的，就点赞
            if (posts.get(position).getTopicId() == likeList.get(i)) {
                unlikePost(position);
                return;
            }
        }
        likePost(position);
    }

    private void unlikePost(final int position) {
        // Sends the stored token, the current user id and the topic id; success runs
        // ShareDataLoader.load and an error is dropped.
        new FindRepository().delLiked2(UserPrefs.Companion.getInstance(getApplicationContext()).getToken2(), UserPrefs.Companion.getInstance(getApplicationContext()).getUserId2(), posts.get(position).getTopicId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ApiResponse>() {
                    @Override
                    protected void handleError(Throwable e) {

                    }

                    @Override
                    protected void handleNext(ApiResponse data) {
                        ShareDataLoader.load(getApplicationContext());
                    }
                });
    }

    private void likePost(final int position) {
        //截取headImgUrl中的对象名
        String headImgUrlName;
        if (posts.get(position).getHeadImgUrl().contains("aliyuncs.com/") && posts.get(position).getHeadImgUrl().contains("?")) {
            // 13 is the length of "aliyuncs.com/", so the name runs from just after that marker up
            // to the "?" of the query. Example: ".../aliyuncs.com/a/b.jpg?x=1" gives "a/b.jpg".
            // Avatar URLs without the marker or the query are sent whole.
            headImgUrlName = posts.get(position).getHeadImgUrl().substring(posts.get(position).getHeadImgUrl().indexOf("aliyuncs.com/") + 13, posts.get(position).getHeadImgUrl().indexOf("?"));
        } else {
            headImgUrlName = posts.get(position).getHeadImgUrl();
        }
        // The cover URL goes through the same cut; without the marker it is sent whole.
        final String coverUrlName = coverObjectName(posts.get(position).getCoverUrl());
        // Sends the author's details and the post content with the like, both image URLs cut to
        // object names; success runs ShareDataLoader.load and an error is dropped.
        new FindRepository().setLiked2(UserPrefs.Companion.getInstance(getApplicationContext()).getToken2(), UserPrefs.Companion.getInstance(getApplicationContext()).getUserId2(), posts.get(position).getUserId(), headImgUrlName,
                posts.get(position).getNickname(), posts.get(position).getTopicId(), posts.get(position).getContent(), coverUrlName,
                posts.get(position).getKind()
        ).compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ApiResponse>() {
                    @Override
                    protected void handleError(Throwable e) {

                    }

                    @Override
                    protected void handleNext(ApiResponse data) {
                        ShareDataLoader.load(getApplicationContext());
                    }
                });
    }

    /**
     * Returns the part of a URL after the marker, up to the query if one follows. Null, or a URL
     * without the marker, comes back unchanged. Example: both '.../aliyuncs.com/c/d.png?x=1' and
     * '.../aliyuncs.com/c/d.png' give 'c/d.png'.
     */
    private static String coverObjectName(final String url) {
        if (url == null || !url.contains("aliyuncs.com/")) {
            return url;
        }
        final int start = url.indexOf("aliyuncs.com/") + 13;
        // The search for '?' starts after the marker, so a '?' earlier in the URL is not taken as
        // the end; -1 means the name runs to the end of the URL.
        final int end = url.indexOf("?", start);
        return url.substring(start, end < 0 ? url.length() : end);
    }

    /**
     * position is the index of the tapped entry in showMoreMenu's items: 0 favourite or
     * unfavourite, 1 report, 2 share. itemText is that entry's text, which decides between the two
     * actions of slot 0.
     */
    private void onMoreMenuAction(final int viewPosition, final int position, final String itemText) {
        final FindRepository findRepository = new FindRepository();
        if (position == 0) {
            if ("收藏".equals(itemText)) {
                //截取headImgUrl中的对象名
                String headImgUrlName;
                if (posts.get(viewPosition).getHeadImgUrl().contains("aliyuncs.com/") && posts.get(viewPosition).getHeadImgUrl().contains("?")) {
                    headImgUrlName = posts.get(viewPosition).getHeadImgUrl().substring(posts.get(viewPosition).getHeadImgUrl().indexOf("aliyuncs.com/") + 13, posts.get(viewPosition).getHeadImgUrl().indexOf("?"));
                } else {
                    headImgUrlName = posts.get(viewPosition).getHeadImgUrl();
                }
                final String coverUrlName = coverObjectName(posts.get(viewPosition).getCoverUrl());
                // Adding a favourite sends the same author and content fields as likePost, with
                // the same URL cuts; a toast appears only when the response code is 200.
                findRepository.setCollect2(UserPrefs.Companion.getInstance(getApplicationContext()).getToken2(), UserPrefs.Companion.getInstance(getApplicationContext()).getUserId2(), posts.get(viewPosition).getUserId(),
                        headImgUrlName, posts.get(viewPosition).getNickname(), posts.get(viewPosition).getTopicId(), posts.get(viewPosition).getContent(), coverUrlName, posts.get(viewPosition).getKind())
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new BaseObserver<ApiResponse>() {
                            @Override
                            protected void handleError(Throwable e) {

                            }

                            @Override
                            protected void handleNext(ApiResponse simpleApi) {
                                if (200 == simpleApi.getCode()) {
                                    ToastUtils2.show("已收藏");
                                }
                            }
                        });
            } else if ("取消收藏".equals(itemText)) {
                // Removing needs only the token, the user id and the topic id; again only code 200
                // shows a toast.
                findRepository.delFavorite2(UserPrefs.Companion.getInstance(getApplicationContext()).getToken2(), UserPrefs.Companion.getInstance(getApplicationContext()).getUserId2(), posts.get(viewPosition).getTopicId())
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new BaseObserver<ApiResponse>() {
                            @Override
                            protected void handleError(Throwable e) {

                            }

                            @Override
                            protected void handleNext(ApiResponse simpleApi) {
                                if (200 == simpleApi.getCode()) {
                                    ToastUtils2.show("已取消");
                                }
                            }
                        });
            }
        } else {
            if (1 == position) {
                //自己的帖子不予以举报
                if (UserPrefs.Companion.getInstance(getApplicationContext()).getUserId2() == posts.get(viewPosition).getUserId()) {
                    return;
                }
                // The report screen gets the reporting user's id and the topic id through the
                // router bundle.
                final Bundle bundle = new Bundle();
                bundle.putInt("user_userId", UserPrefs.Companion.getInstance(getApplicationContext()).getUserId2());
                bundle.putInt("user_topicId", posts.get(viewPosition).getTopicId());
                ArouterRouter.navigate("/find/report", bundle);
            } else if (2 == position) {
                sharePost(viewPosition);
            }
        }
    }

    /**
     * Refetches one post after the user returns from another screen and copies its share, comment
     * and like counts into that row; a guest sends an empty token.
     */
    private void refreshPostCounts(final int position) {
        ShareDataLoader.load(getApplicationContext());
        String token = "";
        if (User.Companion.getInstance().isLogin()) {
            token = UserPrefs.Companion.getInstance(getApplicationContext()).getToken2();
        }
        new MsgRepository().getPostDetail(token, posts.get(position).getTopicId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<PostDetailEntity>() {
                    @Override
                    protected void handleError(Throwable e) {
                        selectedPosition = -1;
                    }

                    @Override
                    protected void handleNext(PostDetailEntity data) {
                        // Only the three counts change, so three partial rebinds with payloads 1,
                        // 2 and 3 update the row without a full rebind.
                        posts.get(position).setShareCount(data.getData().getShareCount());
                        posts.get(position).setCommentCount(data.getData().getCommentCount());
                        posts.get(position).setLikedCount(data.getData().getLikedCount());
                        adapter.notifyItemChanged(position, 1);
                        adapter.notifyItemChanged(position, 2);
                        adapter.notifyItemChanged(position, 3);
                    }
                });
        // Cleared right after subscribing and before the reply, so one return triggers one
        // refetch; the callback works from the captured position, not from this field.
        selectedPosition = -1;
    }

    /**
     * Fetches the author's profile, with the token when logged in and without it otherwise, and
     * opens the personal screen only if the reply carries data. A null payload or an error leaves
     * the user on this list.
     */
    private void openUserProfile(final int position) {
        if (!User.Companion.getInstance().isLogin()) {
            //非登录状态,查询该用户信息
            new ApiManager().getCommunityApi()
                    .getUserId(posts.get(position).getUserId())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new BaseObserver<HttpResponse<UserIDResponse>>() {
                        @Override
                        protected void handleError(Throwable throwable) {

                        }

                        @Override
                        protected void handleNext(HttpResponse<UserIDResponse> httpResponse) {
                            final UserIDResponse userIDResponse = httpResponse.getData();
                            if (userIDResponse == null) {
                                return;
                            }
                            // Set only on success, so onResume refetches counts only when
                            // navigation to the profile was started.
                            selectedPosition = position;
                            Bundle bundle = new Bundle();
                            bundle.putString("user_nickname", userIDResponse.getNickname());
                            bundle.putString("user_headImgUrl", userIDResponse.getHeadImgUrl());
                            bundle.putString("user_sign", userIDResponse.getSign());
                            bundle.putInt("user_gender", userIDResponse.getGender());
                            bundle.putInt("user_followCount", userIDResponse.getFollowCount());
                            bundle.putInt("user_fansCount", userIDResponse.getFansCount());
                            // The author id comes from the post row, not from the reply.
                            bundle.putInt("user_userId", posts.get(position).getUserId());
                            bundle.putInt("user_followState", userIDResponse.getFollowState());
                            ArouterRouter.navigate("/personal/activity", bundle);
                        }
                    });
        } else {
            //登录状态
            final String token = UserPrefs.Companion.getInstance(getApplicationContext()).getToken2();
            new ApiManager().getCommunityApi()
                    .getUserId(token, posts.get(position).getUserId())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new BaseObserver<HttpResponse<UserIDResponse>>() {
                        @Override
                        protected void handleError(Throwable throwable) {

                        }

                        @Override
                        protected void handleNext(HttpResponse<UserIDResponse> httpResponse) {
                            final UserIDResponse userIDResponse = httpResponse.getData();
                            if (userIDResponse == null) {
                                return;
                            }
                            selectedPosition = position;
                            Bundle bundle = new Bundle();
                            bundle.putString("user_nickname", userIDResponse.getNickname());
                            bundle.putString("user_headImgUrl", userIDResponse.getHeadImgUrl());
                            bundle.putString("user_sign", userIDResponse.getSign());
                            bundle.putInt("user_gender", userIDResponse.getGender());
                            bundle.putInt("user_followCount", userIDResponse.getFollowCount());
                            bundle.putInt("user_fansCount", userIDResponse.getFansCount());
                            bundle.putInt("user_userId", posts.get(position).getUserId());
                            bundle.putInt("user_followState", userIDResponse.getFollowState());
                            ArouterRouter.navigate("/personal/activity", bundle);
                        }
                    });
        }
    }

    /**
     * Passes the row's fields to the detail screen under fixed keys; an empty list makes the tap
     * do nothing.
     */
    private void openPostDetails(final int position) {
        if (posts == null || posts.size() <= 0) {
            return;
        }
        // Lets onResume refetch the counts when the user comes back from the detail screen.
        selectedPosition = position;
        final Bundle bundle = new Bundle();
        bundle.putInt("user_kind", posts.get(position).getKind());
        bundle.putInt("user_gender", posts.get(position).getGrade());
        bundle.putString("user_content", posts.get(position).getContent());
        bundle.putInt("user_userId", posts.get(position).getUserId());
        bundle.putInt("user_topicId", posts.get(position).getTopicId());
        bundle.putString("user_headImgUrl", posts.get(position).getHeadImgUrl());
        bundle.putString("user_nickname", posts.get(position).getNickname());
        bundle.putString("user_coverUrl", posts.get(position).getCoverUrl());
        bundle.putString("user_url", posts.get(position).getUrl());
        bundle.putString("user_createTime", posts.get(position).getCreateTime());
        bundle.putStringArrayList("user_imgUrlArr", posts.get(position).getImgUrlArr());
        bundle.putInt("user_shareCount", posts.get(position).getShareCount());
        bundle.putInt("user_commentCount", posts.get(position).getCommentCount());
        bundle.putInt("user_likedCount", posts.get(position).getLikedCount());
        bundle.putInt("user_videoDuration", posts.get(position).getVideoDuration());
        bundle.putInt("user_browseCount", posts.get(position).getBrowseCount());
        bundle.putString("user_locationInfo", posts.get(position).getLocationInfo());
        ArouterRouter.navigate("/find/details", bundle);
    }

    /**
     * For a logged-in user, asks the server whether the post is already a favourite before showing
     * the menu, so slot 0 names the matching action; guests get a toast instead.
     */
    private void showMoreMenu(final int position) {
        if (User.Companion.getInstance().isLogin()) {
            final String[] items = {"收藏", "举报", "分享"};
            new FindRepository().getMoreInfo2(UserPrefs.Companion.getInstance(getApplicationContext()).getToken2(), posts.get(position).getUserId(), posts.get(position).getTopicId())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new BaseObserver<HttpResponse<UserMoreInfoResponse>>() {
                        @Override
                        protected void handleError(Throwable e) {

                        }

                        @Override
                        protected void handleNext(HttpResponse<UserMoreInfoResponse> data) {
                            final UserMoreInfoResponse userMoreInfo = data.getData();
                            // The callback captures items, and its first entry is rewritten on
                            // each reply, so the list shows '取消收藏' for a favourite and '收藏'
                            // otherwise.
                            if (userMoreInfo.isFavorite()) {
                                items[0] = "取消收藏";
                            } else {
                                items[0] = "收藏";
                            }
                            new XPopup.Builder(MorePostActivity.this)
                                    .hasShadowBg(Boolean.FALSE)
                                    .asCenterList(items, (t, text) -> MorePostActivity.this.onMoreMenuAction(position, t, text)).showList();
                        }
                    });
        } else {
            ToastUtils2.show("请登录");
        }
    }

    /**
     * Only one row plays at a time. The previous player is stopped and released, and its row is
     * rebound with payload 4, before the new view takes over.
     */
    private void playVideo(final IjkVideoView ijkPlayer, final int position) {
        if (videoView != null) {
            // This still uses the old playingPosition, which is updated only after the new video
            // starts.
            adapter.notifyItemChanged(playingPosition, 4);
            videoView.stopPlayback();
            videoView.release();
        }
        videoView = ijkPlayer;
        final StandardVideoController controller = new StandardVideoController(this);
        final AbstractPlayer abstractPlayer;
        if (posts.get(position).getUrl() != null && posts.get(position).getUrl().startsWith("https")) {
            abstractPlayer = new ExoMediaPlayer(this);
        } else {
            abstractPlayer = new IjkPlayer(this);
        }
        final PlayerConfig playerConfig = new PlayerConfig.Builder().setCustomMediaPlayer(abstractPlayer).build();
        videoView.setPlayerConfig(playerConfig);
        // The controller hides editing and shows a download action, whose tap is wired below to
        // downloadVideo.
        controller.setVideoEdit(false);
        controller.setVideoDownload(true);
        videoView.setVideoController(controller);
        videoView.setScreenScale(0);
        videoView.setUrl(posts.get(position).getUrl());
        videoView.start();
        playingPosition = position;
        videoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {

            public void onPlayerStateChanged(final int playerState) {

            }

            public void onPlayStateChanged(final int playState) {
                // Either state sets playbackEnded. Nothing here sets it back to false.
                if (4 == playState || 5 == playState) {
                    playbackEnded = true;
                }
            }
        });
        final IjkVideoView videoView = ijkPlayer;
        // The download callback captures this row's position, so it saves the video of the row
        // started here.
        videoView.setVideoDownload(() -> MorePostActivity.this.downloadVideo(position));
    }

    /**
     * Replaces the list with page 1 for the current sort; it returns without a request if initView
     * has not built the list and adapter yet.
     */
    private void loadPosts(final int index) {
        if (posts == null || adapter == null) {
            return;
        }
        if (repository == null) {
            repository = new FindRepository();
        }

        repository.getMorePosts(index, 1, sortType)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<MorePostEntity>() {
                    @Override
                    protected void handleError(Throwable e) {
                        // A failed first page only logs and closes the tip, and the rows already
                        // shown stay.
                        Logger4.error("Posts", e.getMessage());
                        TipDialog.dismiss();
                    }

                    @Override
                    protected void handleNext(MorePostEntity data) {
                        TipDialog.dismiss();
                        // Clearing before adding keeps a refresh from duplicating rows.
                        posts.clear();
                        posts.addAll(data.getData().getList());
                        adapter.notifyDataSetChanged();
                        reachedLastPage = data.getData().isIsLastPage();
                        // currentPage becomes 2 because page 1 is now shown; a single-page result
                        // also tells the footer there is no more data.
                        currentPage = 2;
                        //如果已是最后一页
                        if (reachedLastPage) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * Appends the next page to the list. It does nothing after the last page or before initView,
     * and an error only logs.
     */
    private void appendPosts(final int index) {
        if (reachedLastPage) {
            return;
        }
        if (posts == null || adapter == null) {
            return;
        }
        if (repository == null) {
            repository = new FindRepository();
        }
        repository.getMorePosts(index, currentPage, sortType)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<MorePostEntity>() {
                    @Override
                    protected void handleError(Throwable e) {
                        Logger4.error("Posts", e.getMessage());
                    }

                    @Override
                    protected void handleNext(MorePostEntity data) {
                        // Adding at posts.size() places the page after the existing rows. Example:
                        // with 20 rows shown, page 2 brings 20 more, rows 20 to 39 are new, and
                        // currentPage becomes 3 unless page 2 was the last.
                        posts.addAll(posts.size(), data.getData().getList());
                        adapter.notifyDataSetChanged();
                        if (data.getData().isIsLastPage()) {
                            reachedLastPage = true;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            reachedLastPage = false;
                            currentPage++;
                        }
                    }
                });
    }

    private void reloadPosts() {
        loadPosts(listIndex);
        // finishRefresh runs as soon as the request is sent, so the header closes before the data
        // arrives.
        refreshLayout.finishRefresh();
    }

    private void onRefresh(final RefreshLayout refreshLayout) {
        // The one-second delay is posted on the layout's view, so the reload runs on the main
        // thread.
        this.refreshLayout.getLayout().postDelayed(this::reloadPosts, 1000L);
    }

    private void loadMorePosts() {
        appendPosts(listIndex);
        // finishLoadMore likewise closes the footer without waiting for the page.
        refreshLayout.finishLoadMore();
    }

    private void onLoadMore(final RefreshLayout refreshLayout) {
        this.refreshLayout.getLayout().postDelayed(this::loadMorePosts, 1000L);
    }

    private void onSortClick(final View v) {
        showSortDialog();
    }

    private void showSortDialog() {
        // The picker is created with the current sortType and reports the chosen type and its
        // label back through the listener.
        SortSelector selectFragment = SortSelector.create(this, sortType);
        selectFragment.show(selectFragment, true);
        selectFragment.setOnSortSelectedListener((type, text) -> onSortSelected(type, text));
    }

    /**
     * A new sort starts paging over: the last-page flag is cleared, the header animates, and page
     * 1 is reloaded a second later.
     */
    private void onSortSelected(final int type, final String text) {
        sortView.setText(text);
        sortType = type;
        reachedLastPage = false;
        refreshLayout.autoRefresh();
        refreshLayout.getLayout().postDelayed(this::reloadAfterSort, 1000L);
    }

    private void reloadAfterSort() {
        loadPosts(listIndex);
        refreshLayout.finishRefresh();
    }

    private void downloadVideo(final int position) {
        // Shows the dialog at 0, then saves the row's video into the app's CommunityMV folder,
        // named after its creation time. Example: createTime 'T' gives '<dir>/T.mp4'. Completion
        // and failure arrive in DownloadListener.
        progressDialog.showProgress(0, "加载中…", true);
        String url = posts.get(position).getUrl();
        String path = ToolUtil.getAppSubDir("CommunityMV") + File.separator + posts.get(position).getCreateTime() + ".mp4";
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(new DownloadListener(this))
                .start();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back closes the activity here and returns true, so the default back handling does not
        // also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The inline player is stopped and released when the screen is left, while playingPosition
        // is kept so onResume can rebind that row.
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release();
        }
        // An open download dialog is dismissed as well; the download task itself is not paused
        // until onDestroy.
        if (progressDialog.isDialogShowing()) {
            progressDialog.dismissDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A row recorded before leaving gets its counts refetched.
        if (selectedPosition >= 0) {
            refreshPostCounts(selectedPosition);
        }

        if (playingPosition >= 0) {
            // Rebinding the last played row with payload 4 lets the adapter redraw it after
            // onPause released its player.
            adapter.notifyItemChanged(playingPosition, 4);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses all running FileDownloader tasks when the screen is destroyed; each paused task
        // makes DownloadListener dismiss the dialog.
        FileDownloader.getImpl().pauseAll();
    }
}

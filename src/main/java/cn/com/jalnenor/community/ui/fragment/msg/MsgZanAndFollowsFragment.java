/*
 * Shows a paged list of follow notices in a pull-to-refresh RecyclerView and tracks the newest
 * notice id the user has seen. Pull-to-refresh and load-more are each delayed by one second, then
 * call loadFirstPage or loadNextPage, which fetch pages through MsgViewModel and fill the list the
 * adapter renders; page and isLastPage carry the paging position between those calls. After a
 * page-1 fetch, the first notice id is compared with the id stored under
 * "SharedPreferences_msg_follow" and is either announced on EventBus4 or stored, depending on the
 * paused flag kept by onPause and onResume. Tapping an item opens a post detail or a user profile
 * after a network lookup, passing values in a Bundle to ArouterRouter.
 */
package cn.com.jalnenor.community.ui.fragment.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.MsgFollowsAdapter;
import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.base.BaseFragment;
import cn.com.jalnenor.community.bean.MsgFollowsEntity;
import cn.com.jalnenor.community.bean.PostDetailEntity;
import cn.com.jalnenor.community.databinding.FragmentMsgFollowsBinding;
import cn.com.jalnenor.community.domain.UserPrefs;
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse;
import cn.com.jalnenor.community.viewmodel.MsgViewModel;
import cn.com.jalnenor.community.utils.ImmersionOwner;
import cn.com.jalnenor.community.widgets.MyClassicsHeader;

import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.ArouterRouter;
import unnamed.BaseObserver;
import unnamed.DialogHelper;
import unnamed.EventBus2;
import unnamed.EventBus4;
import unnamed.NewFollowNoticeEvent;
import unnamed.Logger4;
import unnamed.MsgResumeEvent;
import unnamed.RxSchedulers;
import unnamed.SharedPrefsUtils;
import unnamed.Subscribe;

/**
 * The fragment is its own refresh, load-more and adapter action listener, so initView hands this
 * instance to the refresh layout and to the adapter.
 */
public class MsgZanAndFollowsFragment extends BaseFragment<FragmentMsgFollowsBinding> implements ImmersionOwner, OnRefreshLoadMoreListener,
        MsgFollowsAdapter.FollowActionListener {
    /**
     * Page number that loadNextPage requests: set to 2 after page 1 loads and incremented after
     * each non-final page.
     */
    private int page;
    /**
     * Copied from the server's last-page flag; once it is true, loadNextPage sends nothing until
     * loadFirstPage receives a page 1 that reports more.
     */
    private boolean isLastPage;
    private RecyclerView recyclerView;
    private MsgFollowsAdapter adapter;
    private MsgViewModel viewModel;
    /**
     * Created once in initView and passed to the adapter; the fetch callbacks clear and append to
     * this same instance and then call notifyDataSetChanged.
     */
    private List<MsgFollowsEntity.DataEntity.ListEntity> list;
    private RefreshLayout refreshLayout;
    private TextView emptyTips;
    /**
     * Id of the first notice from the latest non-empty page-1 fetch, 0 until one arrives.
     */
    private int noticeId = 0;
    /**
     * Starts true, so a fetch that completes before the first onResume announces a newer notice
     * instead of storing it.
     */
    private boolean paused = true;
    @Override
    protected void initView(@NonNull View view) {
        emptyTips = view.findViewById(R.id.tv_empty_tips);
        recyclerView = view.findViewById(R.id.rv_msg_follows);
        refreshLayout = view.findViewById(R.id.refresh_msg_follows);
        refreshLayout.setRefreshHeader(new MyClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        viewModel = new MsgViewModel();
        list = new ArrayList<>();
        adapter = new MsgFollowsAdapter(mContext, list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapter.setActionListener(this);
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_follows;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout2) {
        // The delayed call is posted on the layout's view, so loadMore runs on the main thread one
        // second after the gesture.
        refreshLayout.getLayout().postDelayed(() -> loadMore(), 1000);
    }

    private void loadMore() {
        // Only the request is started here; the list is filled later in its callback, after
        // finishLoadMore has already run.
        loadNextPage();
        refreshLayout.finishLoadMore();
    }

    private void refreshData() {
        Log.d("test", "关注刷新");
        // Same pattern as loadMore: the request starts and the header is closed before its result
        // arrives.
        loadFirstPage();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout2) {
        refreshLayout.getLayout().postDelayed(() -> refreshData(), 1000);
    }

    private void loadFirstPage() {
        // Returns without a request when the views are not set up or the stored token is empty.
        if (list == null || adapter == null || UserPrefs.Companion.getInstance(mContext).getToken2().isEmpty()) {
            return;
        }
        // Always asks for page 1, so a refresh replaces the list instead of appending to it.
        viewModel.fetchFollows(UserPrefs.Companion.getInstance(mContext).getToken2(), 1).compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<MsgFollowsEntity>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        Logger4.log("MsgFollowsFragment " + throwable.getMessage());
                    }

                    @Override
                    protected void handleNext(MsgFollowsEntity bean) {
                        // Clearing first discards earlier pages; if page 1 returns 3 items, the
                        // list holds exactly those 3 afterwards.
                        list.clear();
                        list.addAll(bean.getData().getList());
                        adapter.notifyDataSetChanged();
                        isLastPage = bean.getData().isIsLastPage();
                        // Whatever page had been reached, the next load-more after a refresh asks
                        // for page 2.
                        page = 2;


                        if(isLastPage) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        Log.d("test", "noticeId = 关注");
                        // Only the first item's id is compared with the stored id. Example: stored
                        // 40 and first id 45 while paused, so the event is posted, 40 stays stored
                        // and noticeId becomes 45; the next onResume then stores 45.
                        if(null != bean.getData().getList() && bean.getData().getList().size() > 0) {
                            int new_noticeId = bean.getData().getList().get(0).getNoticeId();
                            // While paused, a newer notice is announced instead of being marked as seen
                            if(new_noticeId > SharedPrefsUtils.getInt(mContext, "SharedPreferences_msg_follow", 0)) {
                                if(paused) {
                                    EventBus4.getInstance().post(new NewFollowNoticeEvent());
                                } else {
                                    SharedPrefsUtils.putInt(mContext, "SharedPreferences_msg_follow", new_noticeId);
                                }
                            }
                            // Updated even when the stored value is newer or equal. The next
                            // onResume stores it only when it is newer than the stored id.
                            noticeId = new_noticeId;
                            Log.d("test", "noticeId = " + new_noticeId);
                        }

                        // Applied after every page-1 result, so an empty first page hides the list
                        // and shows the tip.
                        if(list.size() == 0) {
                            emptyTips.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            emptyTips.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void loadNextPage() {
        // Returns with no request once the last page is known; unlike loadFirstPage, this method
        // does not check the token.
        if (isLastPage) return;
        if (list == null || adapter == null) {
            return;
        }
        viewModel.fetchFollows(UserPrefs.Companion.getInstance(mContext).getToken2(), page).compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<MsgFollowsEntity>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        Logger4.log("MsgFollowsFragment " + throwable.getMessage());
                    }

                    @Override
                    protected void handleNext(MsgFollowsEntity bean) {
                        // Appends after the existing items, so earlier pages keep their positions.
                        list.addAll(list.size(), bean.getData().getList());
                        adapter.notifyDataSetChanged();
                        if (bean.getData().isIsLastPage()) {
                            isLastPage = true;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            isLastPage = false;
                            // Advances only after a successful non-final page, so a failed request
                            // asks for the same page on the next load-more.
                            page++;
                        }
                    }
                });
    }

    @Override
    public void onItemAction(View view, int id, int position) {

        if (id == R.id.ll_content_msg_follows
                || id == R.id.iv_img_content_msg_follows
                || id == R.id.iv_content_msg_follows){
            // The dialog is shown before the lookup, and every exit path of openTopicDetail calls
            // TipDialog.I().
            DialogHelper.show((AppCompatActivity) getActivity(), "").setCancelable(true);
            openTopicDetail(position);
        }
        else if (id == R.id.iv_head_msg_follows){
            // Tapping your own avatar does nothing, because the row's user id equals the stored
            // user id.
            if (UserPrefs.Companion.getInstance(mContext).getUserId2()== list.get(position).getUserId())
                return;
            // Captured before the request, so the bundle gets the tapped row's id even if a
            // refresh changes the list while the request runs.
            final int userId = list.get(position).getUserId();
            DialogHelper.show((AppCompatActivity) getActivity(), "").setCancelable(true);
            new ApiManager().getCommunityApi().getUserId(UserPrefs.Companion.getInstance(mContext).getToken2(),
                    list.get(position).getUserId())
                    .compose(RxSchedulers.ioToMain()).subscribe(new BaseObserver<HttpResponse<UserIDResponse>>() {
                @Override
                protected void handleError(Throwable throwable) {
                    TipDialog.I();
                }

                @Override
                protected void handleNext(HttpResponse<UserIDResponse> response) {
                    TipDialog.I();
                    UserIDResponse bean = response.getData();
                    // A response without data ends here without navigating.
                    if (bean == null) return;
                    // Profile fields from the response, plus the captured user id, go to the route
                    // "/personal/activity".
                    Bundle bundle = new Bundle();
                    bundle.putString("user_nickname", bean.getNickname());
                    bundle.putString("user_headImgUrl", bean.getHeadImgUrl());
                    bundle.putString("user_sign", bean.getSign());
                    bundle.putInt("user_gender", bean.getGender());
                    bundle.putInt("user_followCount", bean.getFollowCount());
                    bundle.putInt("user_fansCount", bean.getFansCount());
                    bundle.putInt("user_userId", userId);
                    bundle.putInt("user_followState", bean.getFollowState());
                    ArouterRouter.navigate(
                            "/personal/activity",
                            bundle
                    );
                }
            });
        }
    }


    private void openTopicDetail(int position) {
        // An item without a topic id opens nothing; the dialog call still runs before returning.
        if (TextUtils.isEmpty(list.get(position).getTopicId())) {
            TipDialog.I();
            return;
        } else {
            // The topic id is held as a string and parsed to an int for the detail request.
            viewModel.fetchPostDetail(UserPrefs.Companion.getInstance(mContext).getToken2(),
                    Integer.parseInt(list.get(position).getTopicId())).compose(RxSchedulers.ioToMain())
                    .subscribe(new BaseObserver<PostDetailEntity>() {
                        @Override
                        protected void handleError(Throwable throwable) {
                            TipDialog.I();
                        }

                        @Override
                        protected void handleNext(PostDetailEntity bean) {
                            TipDialog.I();
                            Bundle bundle = new Bundle();
                            bundle.putInt("user_kind", bean.getData().getKind());
                            bundle.putInt("user_gender", bean.getData().getGrade());
                            bundle.putString("user_content", bean.getData().getContent());
                            bundle.putInt("user_userId", bean.getData().getUserId());
                            bundle.putInt("user_topicId", bean.getData().getTopicId());
                            bundle.putString("user_headImgUrl", bean.getData().getHeadImgUrl());
                            bundle.putString("user_nickname", bean.getData().getNickname());
                            bundle.putString("user_coverUrl", bean.getData().getCoverUrl());
                            bundle.putString("user_url", bean.getData().getUrl());
                            bundle.putString("user_createTime", bean.getData().getCreateTime());
                            // The cast is there because Bundle.putStringArrayList accepts only an
                            // ArrayList.
                            bundle.putStringArrayList("user_imgUrlArr", (ArrayList<String>) bean.getData().getImgUrlArr());
                            bundle.putInt("user_shareCount", bean.getData().getShareCount());
                            bundle.putInt("user_commentCount", bean.getData().getCommentCount());
                            bundle.putInt("user_likedCount", bean.getData().getLikedCount());
                            bundle.putInt("user_videoDuration", bean.getData().getVideoDuration());
                            bundle.putInt("user_browseCount", bean.getData().getBrowseCount());
                            bundle.putString("user_locationInfo", bean.getData().getLocationInfo());
                            ArouterRouter.navigate(
                                    "/find/details",
                                    bundle
                            );
                        }
                    });
        }
    }

    @Override
    public void initData() {
        // Registers this instance so rxBusEvent receives events; onDestroy unregisters it.
        EventBus2.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While this is set, a newer notice id from a page-1 fetch is announced instead of stored.
        paused = true;
        Log.d("test", "foll onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("test", "msg onresume");
        // The refresh reaches loadFirstPage after its one-second delay, and by then paused is
        // normally false, so a newer id from that fetch is stored.
        refreshLayout.autoRefresh();
        EventBus4.getInstance().post(new MsgResumeEvent());
        // Before any fetch, noticeId is 0, so it never replaces a stored id of 0 or more; stored
        // 40 and noticeId 45 gives 45.
        if (noticeId > SharedPrefsUtils.getInt(mContext, "SharedPreferences_msg_follow", 0)) {
            SharedPrefsUtils.putInt(mContext, "SharedPreferences_msg_follow", noticeId);
        }
        paused = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("test", "msg start");
    }

    @Subscribe(code = 9527)
    public void rxBusEvent(Integer integer) {
        Log.d("test", "integer = " + integer);
        if (200 == integer.intValue()) {
            refreshLayout.autoRefresh();
        }
    }
}

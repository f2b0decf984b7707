/*
 * Shows the user's follow notifications in a pull-to-refresh list and, when an item is tapped,
 * opens either the related post or the tapped user's profile page. Refresh and load-more gestures
 * each schedule a call one second later that fetches page 1 to replace the list, or the next page
 * to append to it, with page and isLastPage tracking progress. After a first-page load, the newest
 * notice id is compared with the id stored under "SharedPreferences_msg_follow": a newer id posts
 * a NewFollowNoticeEvent while paused, or is saved while resumed. Bus registration happens in
 * initData and is undone in onDestroy.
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
import cn.com.jalnenor.community.widgets.MyClassicsHeader;

import com.kongzue.dialog.v3.TipDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.BaseObserver;
import unnamed.DialogHelper;
import unnamed.EventBus2;
import unnamed.EventBus4;
import unnamed.ArouterRouter;
import unnamed.Logger4;
import cn.com.jalnenor.community.utils.ImmersionOwner;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.RxSchedulers;
import unnamed.SharedPrefsUtils;
import unnamed.Subscribe;
import unnamed.NewFollowNoticeEvent;
import unnamed.MsgResumeEvent;

/**
 * description :关注消息
 */

public class MsgFollowsFragment extends BaseFragment<FragmentMsgFollowsBinding> implements ImmersionOwner, OnRefreshLoadMoreListener, MsgFollowsAdapter.FollowActionListener {
    /**
     * Source of both the follows requests and the post-detail request; created in initView.
     */
    private MsgViewModel viewModel;
    /**
     * Next page number for loadNextPage: set to 2 after page 1 loads and raised by one after each
     * appended page that is not the last.
     */
    private int page;
    /**
     * Copied from the server's flag; while true, loadNextPage returns without a request.
     */
    private boolean isLastPage;
    /**
     * Shared by reference with the adapter, so it is only changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<MsgFollowsEntity.DataEntity.ListEntity> list;
    private MsgFollowsAdapter adapter;
    private RecyclerView recyclerView;
    private TextView emptyTips;
    private RefreshLayout refreshLayout;
    /**
     * Newest notice id from the last non-empty first-page load, or 0 before any such load.
     */
    private int noticeId=0;
    /**
     * True from construction until the first onResume and again after each onPause; it decides
     * whether a newer notice id is announced by event or saved.
     */
    private boolean paused = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_follows;
    }

    @Override
    protected void initView(@NonNull View rootView) {
        emptyTips = rootView.findViewById(R.id.tv_empty_tips);
        recyclerView = rootView.findViewById(R.id.rv_msg_follows);
        refreshLayout =  rootView.findViewById(R.id.refresh_msg_follows);
        refreshLayout.setRefreshHeader(new MyClassicsHeader(getActivity()));
        // The fragment itself handles both gestures through OnRefreshLoadMoreListener.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        viewModel = new MsgViewModel();
        list = new ArrayList<>();
        // The cast holds because list was just created as an ArrayList, and the adapter and
        // fragment share this one list object.
        adapter = new MsgFollowsAdapter(mContext, (ArrayList<MsgFollowsEntity.DataEntity.ListEntity>) list);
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
    public void initData() {
        // Needed so rxBusEvent receives bus codes; the matching unregister is in onDestroy.
        EventBus2.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
    }

    @Override
    public void onItemAction(View view, int viewId, int position) {
        // The three content views open the post and the avatar opens the profile; any other view
        // id is ignored.
        switch (viewId) {
            case R.id.iv_content_msg_follows:
            case R.id.ll_content_msg_follows:
            case R.id.iv_img_content_msg_follows:
                // The loading dialog is shown first; openTopicDetail dismisses it on every path,
                // including an empty topic id.
                DialogHelper.show((AppCompatActivity) getActivity(), "").setCancelable(true);
                openTopicDetail(position);
                break;
            case R.id.iv_head_msg_follows:
                // Tapping one's own avatar does nothing, so no dialog is shown and no request is
                // made.
                if(UserPrefs.Companion.getInstance(mContext).getUserId2() == list.get(position).getUserId()){
                    return;
                }
                // Copied to a final local so the anonymous observer below can use it.
                final int userId = list.get(position).getUserId();
                DialogHelper.show((AppCompatActivity) getActivity(), "").setCancelable(true);
                // On error the dialog is dismissed and nothing opens; a response with null data
                // also dismisses it without navigating.
                new ApiManager().getCommunityApi().getUserId(UserPrefs.Companion.getInstance(mContext).getToken2(), list.get(position).getUserId()).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<HttpResponse<UserIDResponse>>() {
                    @Override
                    protected void handleError(Throwable e) {
                        TipDialog.dismiss();
                    }

                    @Override
                    protected void handleNext(HttpResponse<UserIDResponse> userIDResponseHttpResponse) {
                        TipDialog.dismiss();
                        UserIDResponse bean = userIDResponseHttpResponse.getData();
                        if (bean == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("user_nickname", bean.getNickname());
                        bundle.putString("user_headImgUrl", bean.getHeadImgUrl());
                        bundle.putString("user_sign", bean.getSign());
                        bundle.putInt("user_gender", bean.getGender());
                        bundle.putInt("user_followCount", bean.getFollowCount());
                        bundle.putInt("user_fansCount", bean.getFansCount());
                        // The id is read from the list at tap time, not from the response body.
                        bundle.putInt("user_userId", userId);
                        bundle.putInt("user_followState", bean.getFollowState());
                        ArouterRouter.navigate("/personal/activity", bundle);
                    }
                });

                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The load runs one second after the gesture, and it uses the field rather than the
        // parameter.
        this.refreshLayout.getLayout().postDelayed(() -> loadMore(), 1000);
    }

    @Subscribe(code = 9527)
    public void rxBusEvent(Integer code) {
        Log.d("test","integer = "+code);
        // Only code 200 starts a refresh; any other value is just logged.
        if(200 == code){
            refreshLayout.autoRefresh();
        }
    }

    private void loadMore() {
        loadNextPage();
        // Called right after the request starts, so the footer stops before the page arrives.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Same one-second delay as load-more, leading to refreshData.
        this.refreshLayout.getLayout().postDelayed(() -> refreshData(), 1000);

    }

    private void refreshData() {
        Log.d("test","关注刷新");
        loadFirstPage();
        // As with loadMore, this ends the header animation before the response arrives.
        refreshLayout.finishRefresh();
    }


    private void openTopicDetail(int position) {
        // Items without a topic id only close the dialog that onItemAction opened.
        if(TextUtils.isEmpty(list.get(position).getTopicId())){
            TipDialog.dismiss();
            return;
        }
        // The topic id string is parsed as an int for the detail request; on error the dialog
        // simply closes.
        viewModel.fetchPostDetail(UserPrefs.Companion.getInstance(mContext).getToken2(), Integer.parseInt(list.get(position).getTopicId())).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<PostDetailEntity>() {
            @Override
            protected void handleError(Throwable t) {
                TipDialog.dismiss();
            }

            @Override
            protected void handleNext(PostDetailEntity postDetailEntity) {
                TipDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("user_kind", postDetailEntity.getData().getKind());
                bundle.putInt("user_gender", postDetailEntity.getData().getGrade());
                bundle.putString("user_content", postDetailEntity.getData().getContent());
                bundle.putInt("user_userId", postDetailEntity.getData().getUserId());
                bundle.putInt("user_topicId", postDetailEntity.getData().getTopicId());
                bundle.putString("user_headImgUrl", postDetailEntity.getData().getHeadImgUrl());
                bundle.putString("user_nickname", postDetailEntity.getData().getNickname());
                bundle.putString("user_coverUrl", postDetailEntity.getData().getCoverUrl());
                bundle.putString("user_url", postDetailEntity.getData().getUrl());
                bundle.putString("user_createTime", postDetailEntity.getData().getCreateTime());
                bundle.putStringArrayList("user_imgUrlArr", (ArrayList<String>) postDetailEntity.getData().getImgUrlArr());
                bundle.putInt("user_shareCount", postDetailEntity.getData().getShareCount());
                bundle.putInt("user_commentCount", postDetailEntity.getData().getCommentCount());
                bundle.putInt("user_likedCount", postDetailEntity.getData().getLikedCount());
                bundle.putInt("user_videoDuration", postDetailEntity.getData().getVideoDuration());
                bundle.putInt("user_browseCount", postDetailEntity.getData().getBrowseCount());
                bundle.putString("user_locationInfo", postDetailEntity.getData().getLocationInfo());
                // The bundle carries the fetched post fields to the detail route.
                ArouterRouter.navigate("/find/details", bundle);
            }
        });
    }

    private void loadFirstPage() {
        // Guards against being called before initView has created the list and adapter.
        if (list == null || adapter == null) {
            return;
        }
        // Without a token no request is made, so the list keeps its current contents.
        if(UserPrefs.Companion.getInstance(mContext).getToken2().isEmpty()){
            return;
        }
        viewModel.fetchFollows(UserPrefs.Companion.getInstance(mContext).getToken2(), 1).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<MsgFollowsEntity>() {
            @Override
            protected void handleError(Throwable t) {
                Logger4.log("MsgFollowsFragment " + t.getMessage());
            }

            @Override
            protected void handleNext(MsgFollowsEntity bean) {
                // A refresh replaces the whole list with page 1.
                list.clear();
                list.addAll(bean.getData().getList());
                adapter.notifyDataSetChanged();

                isLastPage = bean.getData().isIsLastPage();
                // The next load-more then asks for page 2; a non-last first page also sets
                // isLastPage back to false, which re-enables loadNextPage.
                page = 2;
                if (isLastPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                Log.d("test","noticeId = 关注");
                // Example: stored id 5 and newest id 7; if paused, the event is posted and 5 stays
                // stored; if resumed, 7 is saved. With newest id 4, the stored 5 is left alone.
                if(bean.getData().getList() != null&& bean.getData().getList().size() > 0){

                    int id = bean.getData().getList().get(0).getNoticeId();
                    if (id > SharedPrefsUtils.getInt(mContext, "SharedPreferences_msg_follow", 0)) {
                        if (paused) {
                            EventBus4.getDefault().post(new NewFollowNoticeEvent());
                        }else{
                            SharedPrefsUtils.putInt(mContext, "SharedPreferences_msg_follow", id);
                        }
                    }
                    // Kept even when the stored id is not lower. The next onResume stores it only
                    // when it is newer than the stored id.
                    noticeId = id;
                    Log.d("test","noticeId = "+noticeId);
                }
                // Shows the empty hint in place of the list when page 1 had no items.
                if (list.size() == 0) {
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
        // Stops all requests once the last page has been seen.
        if (isLastPage) {
            return;
        }
        if (list == null || adapter == null) {
            return;
        }
        viewModel.fetchFollows(UserPrefs.Companion.getInstance(mContext).getToken2(), page).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<MsgFollowsEntity>() {
            @Override
            protected void handleError(Throwable t) {
                Logger4.log("MsgFollowsFragment " + t.getMessage());
            }

            @Override
            protected void handleNext(MsgFollowsEntity bean) {
                // New items are appended after the ones already shown.
                list.addAll(list.size(), bean.getData().getList());
                adapter.notifyDataSetChanged();
                // Example: after page 1, page is 2; if page 2 is not last, page becomes 3 for the
                // next load-more.
                if (bean.getData().isIsLastPage()) {
                    isLastPage = true;
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    isLastPage = false;
                    page++;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("test","msg onresume");
        // Starts the refresh header, which calls onRefresh and so reloads page 1 after the delay.
        refreshLayout.autoRefresh();
        // Posted on every resume.
        EventBus4.getDefault().post(new MsgResumeEvent());
        // Runs before the delayed refresh returns, so it stores the id from the previous load,
        // and only when that is newer than the stored id.
        if (noticeId > SharedPrefsUtils.getInt(mContext, "SharedPreferences_msg_follow", 0)) {
            SharedPrefsUtils.putInt(mContext, "SharedPreferences_msg_follow", noticeId);
        }
        // Cleared after the refresh is scheduled, so a response arriving while resumed saves the
        // newer id instead of announcing it.
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any first-page response that arrives after this posts a NewFollowNoticeEvent for a newer
        // id rather than saving it.
        paused = true;
        Log.d("test","foll onPause");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("test","msg start");
    }
}

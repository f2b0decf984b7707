/*
 * Shows the signed-in user's notices as a paged list with pull-to-refresh and load-more, and
 * tracks which notice the user has last seen. Each swipe waits one second and then requests page 1
 * (replacing the list) or the next page (appending), and `pageNum` and `lastPage` carry paging
 * state between calls. After page 1 loads, the id of its first notice is compared with the id
 * saved in shared preferences. The fragment then either posts a new-notice event or records the id
 * as seen, depending on whether it is paused. Tapping a row or an avatar fetches details and
 * navigates by route with a `Bundle` of fields.
 */
package cn.com.jalnenor.community.ui.fragment.msg;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.MsgInformAdapter;
import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.base.BaseFragment;
import cn.com.jalnenor.community.bean.MsgInformEntity;
import cn.com.jalnenor.community.bean.PostDetailEntity;
import cn.com.jalnenor.community.databinding.FragmentMsgInformBinding;
import cn.com.jalnenor.community.domain.UserPrefs;
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse;
import cn.com.jalnenor.community.viewmodel.MsgViewModel;
import cn.com.jalnenor.community.widgets.MyClassicsHeader;

import com.kongzue.dialog.v3.TipDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.ArouterRouter;
import unnamed.BaseObserver;
import unnamed.DialogHelper;
import unnamed.EventBus2;
import unnamed.EventBus4;
import unnamed.InformReadEvent;
import unnamed.Logger4;
import unnamed.NewInformEvent;
import androidx.annotation.NonNull;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.RxSchedulers;
import unnamed.SharedPrefsUtils;
import unnamed.Subscribe;

/**
 * Receives row taps from the adapter through `onItemAction`, and `initView` registers it as the
 * adapter's listener.
 */
public class MsgInformFragment extends BaseFragment<FragmentMsgInformBinding> implements MsgInformAdapter.InformActionListener {
    private RefreshLayout refreshLayout;
    /**
     * Starts true, so a page-1 response that arrives before the first `onResume` is handled as if
     * the fragment were in the background.
     */
    private boolean paused = true;
    /**
     * The adapter is created over this same list instance, so loads change it in place and then
     * notify the adapter.
     */
    private List<MsgInformEntity.DataBean.ListBean> items;
    private MsgInformAdapter adapter;
    /**
     * Holds the next page to request: set to 2 after page 1 loads and raised by one after each
     * page that is not the last.
     */
    private int pageNum;
    /**
     * Once true, `loadNextPage` returns before sending any request until a page-1 load resets it
     * from the response.
     */
    private boolean lastPage;
    private MsgViewModel viewModel;
    /**
     * Taken from preferences in `initData`; `loadFirstPage` replaces it with 1 when there is no
     * token.
     */
    private int userId;
    private RecyclerView recyclerView;
    private TextView emptyTips;
    /**
     * Holds the id of the first notice in the latest page-1 response; 0 means none has been seen,
     * so `onResume` skips saving it.
     */
    private int latestNoticeId = 0;

    /**
     * Fetches the tapped post and forwards its fields to the detail route; both callbacks dismiss
     * the tip dialog that `onItemAction` showed before calling here.
     */
    private void openPostDetail(int position) {
        this.viewModel.fetchPostDetail(UserPrefs.Companion.getInstance(this.mContext).getToken2(), this.items.get(position).getTopicId()).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<PostDetailEntity>() {
            @Override
            protected void handleError(Throwable e) {
                TipDialog.dismiss();
            }

            @Override
            protected void handleNext(PostDetailEntity entity) {
                TipDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("user_kind", entity.getData().getKind());
                bundle.putInt("user_gender", entity.getData().getGrade());
                bundle.putString("user_content", entity.getData().getContent());
                bundle.putInt("user_userId", entity.getData().getUserId());
                bundle.putInt("user_topicId", entity.getData().getTopicId());
                bundle.putString("user_headImgUrl", entity.getData().getHeadImgUrl());
                bundle.putString("user_nickname", entity.getData().getNickname());
                bundle.putString("user_coverUrl", entity.getData().getCoverUrl());
                bundle.putString("user_url", entity.getData().getUrl());
                bundle.putString("user_createTime", entity.getData().getCreateTime());
                // Raw cast: the image list is passed on as-is, so it must be an `ArrayList` at
                // runtime or the cast throws.
                bundle.putStringArrayList("user_imgUrlArr", (ArrayList) entity.getData().getImgUrlArr());
                bundle.putInt("user_shareCount", entity.getData().getShareCount());
                bundle.putInt("user_commentCount", entity.getData().getCommentCount());
                bundle.putInt("user_likedCount", entity.getData().getLikedCount());
                bundle.putInt("user_videoDuration", entity.getData().getVideoDuration());
                bundle.putInt("user_browseCount", entity.getData().getBrowseCount());
                bundle.putString("user_locationInfo", entity.getData().getLocationInfo());
                ArouterRouter.navigate("/find/details", bundle);
            }
        });
    }

    /**
     * `finishRefresh` runs right after the request starts, not when it returns, so the header
     * closes before the list changes.
     */
    private void refreshData() {
        Log.d("test", "通知 刷新");
        loadFirstPage();
        this.refreshLayout.finishRefresh();
    }

    /**
     * Waits 1000 ms on the layout's view before reloading, so the refresh header stays visible for
     * at least that long.
     */
    private void onRefresh(RefreshLayout layout) {
        this.refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public final void run() {
                MsgInformFragment.this.refreshData();
            }
        }, 1000L);
    }

    /**
     * Like `refreshData`, this ends the load-more state as soon as the request is sent.
     */
    private void loadMore() {
        loadNextPage();
        this.refreshLayout.finishLoadMore();
    }

    private void onLoadMore(RefreshLayout layout) {
        this.refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public final void run() {
                MsgInformFragment.this.loadMore();
            }
        }, 1000L);
    }

    /**
     * Returns if `initView` has not yet created the list and adapter. Page 1 is always requested,
     * and the response fully replaces the list.
     */
    private void loadFirstPage() {
        if (this.items == null || this.adapter == null) {
            return;
        }
        // Without a token the request falls back to user id 1
        if (UserPrefs.Companion.getInstance(this.mContext).getToken2().isEmpty()) {
            this.userId = 1;
        }
        this.viewModel.fetchInforms(UserPrefs.Companion.getInstance(this.mContext).getToken2(), 1, this.userId).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<MsgInformEntity>() {
            @Override
            protected void handleError(Throwable e) {
                Logger4.log("MsgInformFragment " + e.getMessage());
            }

            @Override
            protected void handleNext(MsgInformEntity entity) {
                // Replace, not append, so repeated refreshes never duplicate rows.
                MsgInformFragment.this.items.clear();
                MsgInformFragment.this.items.addAll(entity.getData().getList());
                MsgInformFragment.this.adapter.notifyDataSetChanged();
                MsgInformFragment.this.lastPage = entity.getData().isIsLastPage();
                // Page 1 is now loaded, so the next load-more asks for page 2.
                MsgInformFragment.this.pageNum = 2;
                if (MsgInformFragment.this.lastPage) {
                    MsgInformFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Takes the first item's id as the newest notice. Example: saved id 40, first id
                // 42 while paused posts `NewInformEvent` and leaves 40 saved. `onResume` later
                // writes 42. When not paused, 42 is written at once.
                if (entity.getData().getList() != null && entity.getData().getList().size() > 0) {
                    int systemNoticeId = entity.getData().getList().get(0).getSystemNoticeId();
                    // A missing key reads as 0, so any positive id counts as new on a first run.
                    if (systemNoticeId > SharedPrefsUtils.getInt(MsgInformFragment.this.mContext, "SharedPreferences_msg_inform", 0)) {
                        Log.d("test", "有新通知");
                        if (MsgInformFragment.this.paused) {
                            EventBus4.getDefault().post(new NewInformEvent());
                        } else {
                            SharedPrefsUtils.putInt(MsgInformFragment.this.mContext, "SharedPreferences_msg_inform", systemNoticeId);
                        }
                    } else {
                        // Nothing is newer than the saved id, so the boolean flag under key "yes"
                        // is cleared.
                        SharedPrefsUtils.putBoolean(MsgInformFragment.this.mContext, "yes", false);
                    }
                    MsgInformFragment.this.latestNoticeId = systemNoticeId;
                    Log.d("test", "noticeId 通知 = " + systemNoticeId);
                }
                // Toggles between the empty-state text and the list by item count after the
                // update.
                if (MsgInformFragment.this.items.size() == 0) {
                    MsgInformFragment.this.emptyTips.setVisibility(View.VISIBLE);
                    MsgInformFragment.this.recyclerView.setVisibility(View.GONE);
                    return;
                }
                MsgInformFragment.this.emptyTips.setVisibility(View.GONE);
                MsgInformFragment.this.recyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Does nothing after the last page or before `initView`. The request uses `pageNum` and the
     * `userId` that the previous page-1 load may have changed.
     */
    private void loadNextPage() {
        if (this.lastPage || this.items == null || this.adapter == null) {
            return;
        }
        this.viewModel.fetchInforms(UserPrefs.Companion.getInstance(this.mContext).getToken2(), this.pageNum, this.userId).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<MsgInformEntity>() {
            @Override
            protected void handleError(Throwable e) {
                Logger4.log("MsgInformFragment " + e.getMessage());
            }

            @Override
            protected void handleNext(MsgInformEntity entity) {
                // Appends at the end so rows already shown keep their positions.
                MsgInformFragment.this.items.addAll(MsgInformFragment.this.items.size(), entity.getData().getList());
                MsgInformFragment.this.adapter.notifyDataSetChanged();
                if (entity.getData().isIsLastPage()) {
                    MsgInformFragment.this.lastPage = true;
                    MsgInformFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // `pageNum` only advances when more pages remain; on the last page it stays, and
                // `lastPage` blocks further requests.
                MsgInformFragment.this.lastPage = false;
                MsgInformFragment.this.pageNum++;
            }
        });
    }

    /**
     * `action` is the id of the tapped view. A content tap opens the post, and an avatar tap opens
     * that user's profile unless the notice's user is the signed-in user, in which case nothing
     * happens.
     */
    @Override
    public void onItemAction(View view, int action, final int position) {
        if (action == R.id.cl_content_msg_inform) {
            DialogHelper.show((AppCompatActivity) getActivity(), "").setCancelable(true);
            openPostDetail(position);
        } else if (action == R.id.iv_head_msg_inform && UserPrefs.Companion.getInstance(this.mContext).getUserId2() != this.items.get(position).getUserId()) {
            DialogHelper.show((AppCompatActivity) getActivity(), "").setCancelable(true);
            // Requests the tapped user's profile; the dialog shown just above is dismissed on both
            // success and error.
            new ApiManager().getCommunityApi().getUserId(UserPrefs.Companion.getInstance(this.mContext).getToken2(), this.items.get(position).getUserId()).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<HttpResponse<UserIDResponse>>() {
                @Override
                protected void handleError(Throwable e) {
                    TipDialog.dismiss();
                }

                @Override
                protected void handleNext(HttpResponse<UserIDResponse> response) {
                    TipDialog.dismiss();
                    UserIDResponse data = response.getData();
                    // No profile data means no navigation; the dialog is still dismissed first.
                    if (data == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("user_nickname", data.getNickname());
                    bundle.putString("user_headImgUrl", data.getHeadImgUrl());
                    bundle.putString("user_sign", data.getSign());
                    bundle.putInt("user_gender", data.getGender());
                    bundle.putInt("user_followCount", data.getFollowCount());
                    bundle.putInt("user_fansCount", data.getFansCount());
                    // `position` is read again when the response arrives, so the user id comes
                    // from whatever row is at that index then.
                    bundle.putInt("user_userId", MsgInformFragment.this.items.get(position).getUserId());
                    bundle.putInt("user_followState", data.getFollowState());
                    ArouterRouter.navigate("/personal/activity", bundle);
                }
            });
        }
    }

    /**
     * Registers for bus events, so `rxBusEvent` can receive them; `onDestroy` removes the
     * registration.
     */
    @Override
    public void initData() {
        this.userId = UserPrefs.Companion.getInstance(this.mContext).getUserId2();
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
        this.paused = true;
        Log.d("test", "infor onPause");
    }

    /**
     * Each resume triggers a refresh and marks the last fetched notice as read. The saved id is
     * written before `paused` is cleared, so a response arriving during the resume still sees the
     * fragment as paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("test", "infor onResume");
        this.refreshLayout.autoRefresh();
        // Remember the newest notice as seen
        if (this.latestNoticeId > 0) {
            SharedPrefsUtils.putInt(this.mContext, "SharedPreferences_msg_inform", this.latestNoticeId);
        }
        // Tells listeners on the other bus that notices are now read.
        EventBus4.getDefault().post(new InformReadEvent());
        this.paused = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("test", "infor start");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_inform;
    }

    /**
     * Only integer events under code 9527 arrive here, and only the value 200 starts a refresh.
     */
    @Subscribe(code = 9527)
    public void rxBusEvent(Integer integer) {
        Log.d("test", "integer = " + integer);
        if (200 == integer.intValue()) {
            this.refreshLayout.autoRefresh();
        }
    }

    /**
     * Must run before any load: it creates the list, adapter and view model that the load methods
     * check or use.
     */
    @Override
    protected void initView(@NonNull View view) {
        this.emptyTips = view.findViewById(R.id.tv_empty_tips);
        this.recyclerView = view.findViewById(R.id.rv_msg_inform);
        this.refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_msg_inform);
        this.refreshLayout.setRefreshHeader(new MyClassicsHeader(getActivity()));
        this.refreshLayout.setOnRefreshListener(layout -> MsgInformFragment.this.onRefresh(layout));
        this.refreshLayout.setOnLoadMoreListener(layout -> MsgInformFragment.this.onLoadMore(layout));
        // Created directly rather than through a provider, so its lifetime follows this fragment
        // instance.
        this.viewModel = new MsgViewModel();
        this.items = new ArrayList();
        this.adapter = new MsgInformAdapter(getActivity(), this.items);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL, false));
        this.adapter.setActionListener(this);
    }

    /**
     * Returns false and leaves `initImmersionBar` empty, so this fragment makes no status-bar
     * changes of its own.
     */
    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void initImmersionBar() {
    }
}

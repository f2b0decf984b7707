package cn.com.jalnenor.community.ui.fragment.msg;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.MsgCommentAdapter;
import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.base.BaseFragment;
import cn.com.jalnenor.community.bean.MsgCommentEntity;
import cn.com.jalnenor.community.bean.PostDetailEntity;
import cn.com.jalnenor.community.databinding.FragmentMsgCommentBinding;
import cn.com.jalnenor.community.domain.UserPrefs;
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse;
import cn.com.jalnenor.community.viewmodel.MsgViewModel;
import cn.com.jalnenor.community.widgets.MyClassicsHeader;

import com.kongzue.dialog.v3.TipDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogHelper;
import unnamed.ApiManager;
import unnamed.ArouterRouter;
import unnamed.CommentRefreshEvent;
import unnamed.EventBus2;
import unnamed.EventBus4;
import unnamed.Logger4;
import cn.com.jalnenor.community.utils.ImmersionOwner;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.RxSchedulers;
import unnamed.SharedPrefsUtils;
import unnamed.Subscribe;
import unnamed.BaseObserver;
import unnamed.UnreadCommentEvent;

public class MsgCommentFragment extends BaseFragment<FragmentMsgCommentBinding> implements ImmersionOwner,
        OnRefreshLoadMoreListener, MsgCommentAdapter.CommentClickListener {

    private RefreshLayout refreshLayout;
    private MsgViewModel viewModel;

    private List<MsgCommentEntity.DataBean.ListBean> commentList;
    private MsgCommentAdapter adapter;

    private RecyclerView recyclerView;
    private TextView emptyTips;

    private int pageIndex;
    private boolean lastPage;

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_comment;
    }

    @Override
    protected void initView(@NonNull View rootView) {
        emptyTips = rootView.findViewById(R.id.tv_empty_tips);
        recyclerView = rootView.findViewById(R.id.rv_msg_comment);
        refreshLayout = rootView.findViewById(R.id.refresh_msg_comment);
        refreshLayout.setRefreshHeader(new MyClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        viewModel = new MsgViewModel();

        commentList = new ArrayList<>();
        adapter = new MsgCommentAdapter(mContext, commentList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        adapter.setListener(this);
    }

    @Override
    public void initData() {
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
        Log.d("test", "comment onPause ");
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLayout.autoRefresh();
        Log.d("test", "comment onresume " + mNoticeId);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("test", "comment onstart");
    }

    @Subscribe(code = 9527)
    public void rxBusEvent(Integer code) {
        Log.d("test", "integer = " + code);
        if (200 == code.intValue()) {
            refreshLayout.autoRefresh();

        }
    }

    @Override
    public void onItemClick(View view, int viewType, int pos) {
        if (viewType == R.id.cl_reply_msg_comment) {
            if (commentList.get(pos).isDeleted()) {
                TipDialog.show((AppCompatActivity) getActivity(), "该帖已删除", TipDialog.TYPE.ERROR).setTipTime(1 * 1000);
            } else {
                openPostDetail(pos);
            }
        } else if (viewType == R.id.iv_head_msg_comment) {
            if (UserPrefs.Companion.getInstance(mContext).getUserId2() == commentList.get(pos).getCommentUserId()) {
                return;
            }
            DialogHelper.showLoadingDialog((AppCompatActivity) getActivity(), "").setCancelable(true);
            ApiManager apiManager = new ApiManager();
            apiManager.getCommunityApi().getUserId(UserPrefs.Companion.getInstance(mContext).getToken2(), commentList.get(pos).getCommentUserId())
                    .compose(RxSchedulers.ioToMain()).subscribe(new BaseObserver<HttpResponse<UserIDResponse>>() {
                @Override
                protected void handleError(Throwable ex) {
                    TipDialog.dismiss();
                }

                @Override
                protected void handleNext(HttpResponse<UserIDResponse> t) {
                    TipDialog.dismiss();
                    UserIDResponse userIDResponse = t.getData();
                    if (null == userIDResponse) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("user_nickname", userIDResponse.getNickname());
                    bundle.putString("user_headImgUrl", userIDResponse.getHeadImgUrl());
                    bundle.putString("user_sign", userIDResponse.getSign());
                    bundle.putInt("user_gender", userIDResponse.getGender());
                    bundle.putInt("user_followCount", userIDResponse.getFollowCount());
                    bundle.putInt("user_fansCount", userIDResponse.getFansCount());
                    bundle.putInt("user_userId", commentList.get(pos).getCommentUserId());

                    bundle.putInt("user_followState", userIDResponse.getFollowState());
                    ArouterRouter.navigate("/personal/activity", bundle);
                }
            });
        }
    }

    private void openPostDetail(int pos) {
        DialogHelper.showLoadingDialog((AppCompatActivity) getActivity(), "").setCancelable(true);
        viewModel.fetchPostDetail(UserPrefs.Companion.getInstance(mContext).getToken2(), commentList.get(pos).getTopicId())
                .compose(RxSchedulers.ioToMain()).subscribe(new BaseObserver<PostDetailEntity>() {
            @Override
            protected void handleError(Throwable ex) {
                TipDialog.dismiss();
            }

            @Override
            protected void handleNext(PostDetailEntity t) {
                TipDialog.dismiss();
                if (t.getMessage().contains("未查询到该帖子")) {
                    TipDialog.show((AppCompatActivity) getActivity(), "该帖已删除", TipDialog.TYPE.ERROR).setTipTime(1 * 1000);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_kind", t.getData().getKind());
                    bundle.putInt("user_gender", t.getData().getGrade());
                    bundle.putString("user_content", t.getData().getContent());
                    bundle.putInt("user_userId", t.getData().getUserId());
                    bundle.putInt("user_topicId", t.getData().getTopicId());
                    bundle.putString("user_headImgUrl", t.getData().getHeadImgUrl());
                    bundle.putString("user_nickname", t.getData().getNickname());
                    bundle.putString("user_coverUrl", t.getData().getCoverUrl());
                    bundle.putString("user_url", t.getData().getUrl());
                    bundle.putString("user_createTime", t.getData().getCreateTime());
                    bundle.putStringArrayList("user_imgUrlArr", (ArrayList<String>) t.getData().getImgUrlArr());
                    bundle.putInt("user_shareCount", t.getData().getShareCount());
                    bundle.putInt("user_commentCount", t.getData().getCommentCount());
                    bundle.putInt("user_likedCount", t.getData().getLikedCount());
                    bundle.putInt("user_videoDuration", t.getData().getVideoDuration());
                    bundle.putInt("user_browseCount", t.getData().getBrowseCount());
                    bundle.putString("user_locationInfo", t.getData().getLocationInfo());
                    ArouterRouter.navigate("/find/details", bundle);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Log.d("test", "评论 刷新");
        this.refreshLayout.getLayout().postDelayed(() -> reloadData(), 1000);
    }

    private void reloadData() {
        loadNewComments();
        EventBus4.getDefault().post(new CommentRefreshEvent());
        refreshLayout.finishRefresh();
    }

    private void loadNewComments() {
        if (commentList == null || adapter == null) {
            return;
        }
        if (UserPrefs.Companion.getInstance(mContext).getToken2().isEmpty()) {
            return;
        }
        viewModel.fetchComments(UserPrefs.Companion.getInstance(mContext).getToken2(), 1)
                .compose(RxSchedulers.ioToMain()).subscribe(new BaseObserver<MsgCommentEntity>() {
            @Override
            protected void handleError(Throwable ex) {
                Logger4.error("MsgCommentFragment " + ex.getMessage());
            }

            @Override
            protected void handleNext(MsgCommentEntity t) {
                Log.d("test", "加载评论数据");
                commentList.clear();
                commentList.addAll(t.getData().getList());
                adapter.notifyDataSetChanged();
                lastPage = t.getData().isIsLastPage();
                pageIndex = 2;
                if (lastPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                Log.d("test", "msgCommentEntity----==" + t.getData().getList());
                Log.d("test", "msgCommentEntity--size--==" + t.getData().getList().size());
                if (null != t.getData().getList() && t.getData().getList().size() > 0) {
                    int dataSP = SharedPrefsUtils.getInt(mContext, "SharedPreferences_msg_comment", 0);
                    Log.d("test", "c dataSP = " + dataSP);
                    int noticeId = t.getData().getList().get(0).getNoticeId();
                    Log.d("test", "c noticeId = " + noticeId);
                    // A newer notice than the stored one means there are unread comments
                    if (noticeId > dataSP) {
                        EventBus4.getDefault().post(new UnreadCommentEvent());
                    }
                    mNoticeId = noticeId;
                    Log.d("test", "noticeId = " + noticeId);
                    Log.d("存入", "mNoticeId = " + mNoticeId);
                    SharedPrefsUtils.putInt(mContext, "SharedPreferences_msg_comment", mNoticeId);
                }
                if (0 == commentList.size()) {
                    emptyTips.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyTips.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private int mNoticeId = 0;

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.refreshLayout.getLayout().postDelayed(() -> refreshData(), 1000);
    }

    private void refreshData() {
        loadMoreComments();
        refreshLayout.finishLoadMore();
    }

    private void loadMoreComments() {
        if (lastPage) {
            return;
        }
        if (commentList == null || adapter == null) {
            return;
        }
        viewModel.fetchComments(UserPrefs.Companion.getInstance(mContext).getToken2(), pageIndex).compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<MsgCommentEntity>() {
                    @Override
                    protected void handleError(Throwable ex) {
                        Logger4.error("MsgCommentFragment " + ex.getMessage());
                    }

                    @Override
                    protected void handleNext(MsgCommentEntity t) {
                        commentList.addAll(commentList.size(), t.getData().getList());
                        adapter.notifyDataSetChanged();
                        if (t.getData().isIsLastPage()) {
                            lastPage = true;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            lastPage = false;
                            pageIndex++;
                        }
                    }
                });
    }

}

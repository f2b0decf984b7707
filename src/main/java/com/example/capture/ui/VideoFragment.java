/*
 * Shows a vertical list of videos inside a pull-to-refresh layout, reloads it each time the
 * fragment resumes, and plays at most one row's video inline. Refresh and load-more gestures wait
 * one second on the layout before asking the view model for data, and the first-page response
 * replaces the contents of the list the adapter reads. Row taps go to playVideo, which stops the
 * previous player, attaches a new controller and state listener to the tapped row, and links the
 * controller's download action to a file download with a progress dialog. Delete taps ask for
 * confirmation, call the view model and drop the row when the call succeeds.
 */
package com.example.capture.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.lddialog.IDialog;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.basekt.BaseFragment;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;
import cn.com.privemex.widgets.dialog.GlobalProgressDialog;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.example.capture.R;
import com.example.capture.adpter.VideoAdpter;
import com.example.capture.entity.VideoPageInforEntity;
import com.example.capture.entity.VideodeletEntity;
import com.example.capture.viewmodel.CaptureViewModel;
import com.gyf.immersionbar.ImmersionBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, VideoAdpter.OnItemClickListener {
    private RecyclerView recyclerView;
    private RefreshLayout video_refresh;
    private CaptureViewModel captureViewModel;
    /**
     * Changed in place and never reassigned after initView, so the instance handed to the
     * adapter's constructor stays the one being filled; each change here is followed by a notify
     * call.
     */
    private List<VideoPageInforEntity.DataBean.ContentBean> mDataList;
    private VideoAdpter madpter;
    /**
     * When true, loadMore returns before making any request.
     */
    private boolean isLast;
    GlobalProgressDialog mProgressBarDialog;
    /**
     * Video view of the row played last, null until the first tap; onPause and the next tap stop
     * and release it, but the field keeps pointing at it.
     */
    private IjkVideoView mijkvideoview = null;
    /**
     * Kept so the next playVideo call can detach it from the old view before switching rows.
     */
    private OnVideoViewStateChangeListener stateListener;
    /**
     * Adapter position of the row played last, -1 before any tap; onResume and playVideo rebind
     * that row with a "payload" partial update.
     */
    private int index_IjkVideo = -1;
    /**
     * Set once playback pauses or completes and never reset here, so after that every tap takes
     * the stop-and-rebind branch in playVideo.
     */
    private boolean isPause_IjkVideo;

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }


    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView(View view) {
        // Sets up the download library before any download can start from playVideo; onDestroyView
        // unbinds its service.
        FileDownloader.setup(mContext);
        recyclerView = view.findViewById(R.id.rv_capture_video);
        video_refresh = view.findViewById(R.id.refresh_capture_video);
        video_refresh.setRefreshHeader(new ClassicsHeader(mContext).
                setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        video_refresh.setOnRefreshListener(this);
        video_refresh.setOnLoadMoreListener(this);
        captureViewModel = new CaptureViewModel();
        // Created before the adapter so the adapter receives a non-null list.
        mDataList = new ArrayList<>();
        madpter = new VideoAdpter(getActivity(), mDataList);
        recyclerView.setAdapter(madpter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        madpter.setItemClickListener(this);
        // Built once and reused for every download; onPause dismisses it if it is still showing.
        mProgressBarDialog = new GlobalProgressDialog.Builder(mContext).setStyle(0).isWindowStatusBarColor(true).build();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the refresh header, which calls onRefresh, so every resume reloads the first page
        // after the one-second delay.
        video_refresh.autoRefresh();
        // onPause released the player of this row, so the row is rebound to get rid of the stale
        // player state.
        if (index_IjkVideo >= 0) {
            madpter.notifyItemChanged(index_IjkVideo, "payload");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mijkvideoview != null) {
            mijkvideoview.stopPlayback();
            mijkvideoview.release();
        }
        if (mProgressBarDialog.isShowing()) {
            mProgressBarDialog.dismiss();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FileDownloader.getImpl().unBindService();
    }

    private void loadInformData() {
        // Guards against a call made before initView has created the list and adapter.
        if (mDataList == null || madpter == null) {
            return;
        }
        // Always asks for page 1 with 10 items and a fixed identifier; because the response
        // replaces the list contents, repeated refreshes do not add duplicate rows.
        captureViewModel.getVideopageInforData("89860000000000000000", 1, 10)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<VideoPageInforEntity>() {
                    @Override
                    protected void onNextResponse(VideoPageInforEntity videoPageInforEntity) {
                        mDataList.clear();
                        mDataList.addAll(videoPageInforEntity.getData().getContent());
                        madpter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        // On failure the current rows stay as they are; only a log line and a
                        // toast are produced.
                        Log.d("test", e.getMessage() + "--网络异常-");
                        ToastUtils.showToast("网络异常");
                    }

                });
    }

    private void loadMore() {
        // Checked before the null guards, so a last page stops any further request.
        if (isLast) {
            return;
        }
        if (mDataList == null || madpter == null) {
            return;
        }
        captureViewModel.getVideopageInforData("iccid", 1, 10)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<VideoPageInforEntity>() {
                    @Override
                    protected void onNextResponse(VideoPageInforEntity videoPageInforEntity) {

                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {

                    }

                });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).init();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Log.d("test", "onLoadMore");
        // The request runs one second after the gesture, and finishLoadMore is called as soon as
        // the request is sent, without waiting for a response.
        video_refresh.getLayout().postDelayed(() -> {
            loadMore();
            video_refresh.finishLoadMore();
        }, 1000);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.d("test", "onRefresh");

        // Same timing as onLoadMore: the header closes right after loadInformData sends its
        // request, and the list updates later in the callback.
        video_refresh.getLayout().postDelayed(() -> {
            loadInformData();
            video_refresh.finishRefresh();
        }, 1000);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder view, int viewType, int position) {
        // The cast requires the adapter to pass its video holder type for every click that reaches
        // this listener.
        playVideo((VideoAdpter.VideoHolerView) view, position);
    }

    private void playVideo(VideoAdpter.VideoHolerView holerView, int index) {
        IjkVideoView videoView = holerView.videoView;
        // Before a new row starts, the previous row is rebound and its player is stopped and
        // released, keyed by index_IjkVideo and mijkvideoview from the last call.
        if ((mijkvideoview != null && mijkvideoview.isPlaying()) || isPause_IjkVideo) { //切换播放条目只能有一个正在播放
            madpter.notifyItemChanged(index_IjkVideo, "payload");
            mijkvideoview.stopPlayback();
            mijkvideoview.release();
            Log.d("test", "payload");
        }
        // The old listener holds the old row's holder, so detaching it stops the old view's state
        // changes from toggling that row's controls.
        if (mijkvideoview != null) {
            mijkvideoview.removeOnVideoViewStateChangeListener(stateListener);
        }
        mijkvideoview = videoView;
        StandardVideoController controller = new StandardVideoController(mContext);
        AbstractPlayer player;
        if (mDataList.get(index).getUrl() == null || !mDataList.get(index).getUrl().startsWith("https")) {
            player = new IjkPlayer(mContext);
        } else {
            player = new ExoMediaPlayer(mContext);
        }
        mijkvideoview.setPlayerConfig(new PlayerConfig.Builder()
                .setCustomMediaPlayer(player)
                .build());
        controller.setVideoEdit(false);
        controller.setVideoDownload(true);
        mijkvideoview.setVideoController(controller);
        mijkvideoview.setScreenScale(0);
        mijkvideoview.setUrl(mDataList.get(index).getUrl());
        mijkvideoview.start();
        // Recorded after start so the next tap or resume can rebind this row.
        index_IjkVideo = index;
        // Holds this call's holder, so it only changes the controls of the row it was created for.
        stateListener = new OnVideoViewStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // 4: paused, 5: playback completed
                if (playState == 4 || playState == 5) {
                    isPause_IjkVideo = true;
                }
                // Completion shows the bottom layout and hides the play button; any other state
                // hides only the bottom layout.
                if (playState == 5) {
                    holerView.botton_rl.setVisibility(View.VISIBLE);
                    holerView.video_play.setVisibility(View.GONE);
                } else {
                    holerView.botton_rl.setVisibility(View.GONE);
                }

            }
        };
        mijkvideoview.addOnVideoViewStateChangeListener(stateListener);
        // Taken once at play time, so the download uses this item even if a later refresh replaces
        // the list contents.
        final VideoPageInforEntity.DataBean.ContentBean playingItem = mDataList.get(index);
        mijkvideoview.setVideoDownload(() -> {
            // The dialog starts at 0; the progress callback below does nothing, so the dialog
            // stays at 0 until completion sets 100.
            mProgressBarDialog.showProgress(0, "加载中…", true);
            String url = playingItem.getUrl();
            Log.d("test", "url = " + url);
            // The file is named after the item's creation time in the download directory, so two
            // items with the same creation time share one path.
            String path = ToolUtil.getDownloadDir("CommunityMV") + File.separator + playingItem.getCreateTime() + ".mp4";
            Log.d("test", "path = " + path);
            FileDownloader.getImpl().create(url)
                    .setPath(path)
                    .setListener(new FileDownloadListener() {

                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {

                            mProgressBarDialog.showProgress(100, "下载完成", true);
                            // Uses a Handler on the thread that runs this callback to close the
                            // dialog two seconds after it shows 100.
                            new Handler().postDelayed(() -> mProgressBarDialog.dismiss(), 2000);
                            // Asks the media scanner to index the saved file so media apps can
                            // find it.
                            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(task.getTargetFilePath()))));
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // Pause, error and warn all close the dialog without retrying; the
                            // partial file stays wherever the library left it.
                            mProgressBarDialog.dismiss();
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            mProgressBarDialog.dismiss();
                            Log.d("test", "下载出错 -- " + e.getMessage());
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            mProgressBarDialog.dismiss();
                            Log.d("test", "下载出错warn -- " + task.toString());
                        }
                    }).start();
        });
    }

    @Override
    public void deletOnclick(final int id, int index) {
        // The row object is looked up now, before the dialog opens, so removal later matches by
        // object and not by a position that a refresh may have moved.
        final VideoPageInforEntity.DataBean.ContentBean deletItem = mDataList.get(index);
        new LDDialog.Builder(mContext)
                .setTitle("提示")
                .setContent("是否确认删除?")
                .setRightButton("确认", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                        Log.d("test", "id == " + id);
                        // Only the id goes to the server; index was used only for the lookup
                        // above.
                        captureViewModel.deletVideo(id).compose(RxHelper.rxSchedulerHelper()).subscribe(new BaseCallBack<VideodeletEntity>() {
                            @Override
                            protected void onNextResponse(VideodeletEntity videodeletEntity) {
                                Log.d("test--ssss--", videodeletEntity.getMessage());
                                // Removes the row that was tapped, if it is still in the list.
                                // The full notify refreshes positions of the rows after it.
                                mDataList.remove(deletItem);
                                madpter.notifyDataSetChanged();
                            }

                            @Override
                            protected void onErrorResponse(Throwable e) {
                                // On failure the row stays in the list; only a log line records
                                // it.
                                Log.d("test---eee---", String.valueOf(e.getMessage()));
                            }
                        });

                    }
                }).setLeftButton("取消", new IDialog.OnClickListener() {
            @Override
            public void onClick(IDialog dialog) {
                // Cancel closes the dialog without sending a request.
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void dowloadOnclick(int id, int index) {

    }
}

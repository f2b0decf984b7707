/*
 * Shows a paged list of captured videos for one bound device and one day, with inline playback,
 * single and batch download, deletion and a hand-off to the capture screen. initView wires the
 * refresh layout, the adapter and the progress dialog around one shared videoList. initData reads
 * the device, sets today's date and triggers auto-refresh, whose listener loads page one;
 * load-more then fetches later pages through pageIndex. Event-bus code 9527 fetches the days that
 * have videos and shows a calendar, and code 9528 reloads the list for a chosen day. videoView,
 * stateListener, playingPosition and playEnded track the row player last started, so playVideo and
 * releasePlayer can stop it before another row plays.
 */
package cn.com.jalnenor.community.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.VideoAdpter;
import cn.com.jalnenor.community.bean.BoundMngEntity;
import cn.com.jalnenor.community.bean.ContentBean;
import cn.com.jalnenor.community.bean.FilesBean;
import cn.com.jalnenor.community.bean.LatelyVideoListEntity;
import cn.com.jalnenor.community.bean.VideoPageInforEntity;
import cn.com.jalnenor.community.bean.VideodeletEntity;
import cn.com.jalnenor.community.domain.UserPrefs;
import cn.com.jalnenor.community.ui.activity.TakePhotoActivity;
import cn.com.jalnenor.community.viewmodel.ControlViewModel;
import cn.com.jalnenor.community.widgets.MyClassicsHeader;
import cn.com.jalnenor.lddialog.DialogHost;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.basekt.BaseFragment;
import cn.com.privemex.widgets.dialog.calendar.CalendarDialogUtil;
import cn.com.privemex.widgets.dialog.calendar.CalendarListener;

import com.jalnenor.indexplayer.edit.dialog.GlobalProgressDialog;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.immersionbar.ImmersionBar;
import com.haibin.calendarview.Calendar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BaseObserver;
import unnamed.BatchDownloader;
import unnamed.EventBus2;
import unnamed.RxSchedulers;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ToolUtil;

/**
 * 拍摄视频
 * 拍摄图片视频列表
 */
public class VideoFragment extends BaseFragment implements OnRefreshListener,
        OnRefreshLoadMoreListener, VideoAdpter.VideoItemListener {

    private VideoAdpter adapter;
    private ControlViewModel controlViewModel;
    private RecyclerView videoRecycler;
    private RefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter: loadVideoPage replaces its contents, loadNextPage
     * appends, and delete or capture results remove rows in place, so every change must be
     * followed by an adapter notify.
     */
    private List<ContentBean> videoList;
    /**
     * Device whose iccid keys every list and date request; taken from the "dataBean" argument in
     * initData and replaced by any non-null 9527 event.
     */
    private BoundMngEntity.DataBean boundData;
    /**
     * Player of the row started last by playVideo; stays null until the first row is tapped.
     */
    private IjkVideoView videoView = null;
    private OnVideoViewStateChangeListener stateListener;
    /**
     * Adapter position of the row last played; -1 means nothing has played yet, which initData
     * checks before resetting that row.
     */
    private int playingPosition = -1;
    /**
     * Set by the state listener on play states 4 or 5, and it makes releasePlayer act even when
     * the view is no longer playing.
     */
    private boolean playEnded;
    private GlobalProgressDialog progressDialog;
    private FrameLayout refreshContainer;
    private TextView emptyTips;
    private List<Calendar> calendars = new ArrayList<>();
    /**
     * Query date in yyyy-MM-dd form: today after initData, then the day picked in the calendar or
     * received through 9528; loadNextPage reads it for later pages.
     */
    private String date;
    private String selectedDate;
    /**
     * Next page number for load-more: a successful first page sets it to 2, and loadNextPage only
     * increments it after receiving a full page of 10.
     */
    private int pageIndex = 1;
    /**
     * Multiplier that turns a download fraction into a percentage.
     */
    private BigDecimal hundred = new BigDecimal(100);
    private int selectedPosition;
    private String filePath;
    /**
     * Row handed to the capture screen by onPlayClick, read back in onActivityResult to update
     * that row.
     */
    int takeIndex = 0;

    /**
     * Builds the target path in the app's "Movie" folder from the file's creation time with spaces
     * turned into underscores and dashes and colons dropped, then the file index j; "yyyy-MM-dd
     * HH:mm:ss" with j = 1 becomes "yyyyMMdd_HHmmss1.mp4". Files already on disk only raise a
     * toast, so the batch queues just the missing ones.
     */
    private void saveVideoFile(BatchDownloader batchDownloader, String url, String createTime, int j) {
        filePath = ToolUtil.getAppSubDir("Movie")
                + File.separator + createTime.replace(" ", "_")
                .replace("-", "").replace(":", "") + j + ".mp4";
        if (ToolUtil.fileExists(filePath)) {
            ToastUtils2.show(getResources().getString(R.string.album_file_exist));
        } else {
            batchDownloader.addTask(url, filePath);
        }
    }

    private void releasePlayer() {
        // Runs when a row is playing or an earlier playback ended; the "payload" partial change
        // lets the adapter reset that row before the player is stopped and released.
        if ((videoView != null && videoView.isPlaying()) || playEnded) {
            adapter.notifyItemChanged(playingPosition, "payload");
            videoView.stopPlayback();
            videoView.release();
            Log.d("test", "payload");
        }
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    /**
     * Formats as yyyy-MM-dd, the form the video-page request takes as its date; a new formatter is
     * made on each call.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * finishRefresh runs right after the request is started, so the header closes before the
     * response arrives.
     */
    private void refreshVideos() {
        loadVideoPage(date);
        refreshLayout.finishRefresh();
    }

    /**
     * Downloads the chosen camera-independent URL of one row, naming the file from the row's
     * creation time plus the row position instead of a file index. The dialog is shown first and
     * is dismissed at once when the file already exists.
     */
    private void downloadVideo(int position) {
        progressDialog.showProgress(0, "加载中…", true);
        String videoUrl = videoList.get(position).getUrl();
        String videoName = videoList.get(position).getCreateTime().replace(" ", "_")
                .replace("-", "").replace(":", "");
        String mFilePath = ToolUtil.getAppSubDir("Movie")
                + File.separator + videoName + position + ".mp4";
        Log.d("test", "单个点击下载--path--" + mFilePath);
        if (ToolUtil.fileExists(mFilePath)) {
            progressDialog.dismiss();
            ToastUtils2.show(getResources().getString(R.string.album_file_exist));
        } else {
            FileDownloader.getImpl()
                    .create(videoUrl)
                    .setPath(mFilePath)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void progress(BaseDownloadTask task, int soFar, int total) {
                            // 下载中…
                            BigDecimal totalBig = new BigDecimal(total);
                            // Percent is soFar/total rounded to three places, times 100, rounded
                            // to a whole number: 1 of 3 bytes gives 0.333, then 33.3, then 33.
                            int percent = new BigDecimal(soFar).divide(totalBig, 3, BigDecimal.ROUND_HALF_UP)
                                    .multiply(hundred).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                            progressDialog.showProgress(percent, "正在下载", true);
                        }

                        @Override
                        protected void pending(BaseDownloadTask task, int soFar, int total) {
                            // 等待执行
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFar, int total) {
                            // 下载暂停
                            progressDialog.dismiss();
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // 下载完成
                            progressDialog.showProgress(100, "下载完成", true);
                            // The "download finished" state stays visible for 2 seconds before the
                            // row is refreshed and the dialog closes. The refreshed row is the one
                            // that was downloaded.
                            new Handler().postDelayed(() -> {
                                // Rebinding the row lets the adapter show the downloaded state for
                                // the file that now exists.
                                adapter.notifyItemChanged(position);
                                progressDialog.dismiss();
                            }, 2000);
                            //下载完成后通知系统更新
                            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(task.getTargetFilePath()))));
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            // Both warn and error close the dialog so it does not stay stuck at
                            // the last percentage.
                            progressDialog.dismiss();
                            Log.d("test", "下载出错warn -- " + task.toString());
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // 下载出错
                            progressDialog.dismiss();
                            Log.d("test", "下载出错 -- " + e.getMessage());
                        }
                    })
                    .start();
        }
    }

    private void loadVideoPage(String date) {
        // Does nothing unless the list and adapter exist and the device has a non-empty iccid; it
        // always asks for page 1 with 10 items for the given date.
        if (videoList != null && adapter != null && boundData != null && !TextUtils.isEmpty(boundData.getIccid())) {
            controlViewModel.getVideoPage(UserPrefs.Companion.getInstance(mContext).getToken(), boundData.getIccid(), date, 1, 10)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new BaseObserver<VideoPageInforEntity>() {
                        @Override
                        protected void handleError(Throwable throwable) {
                            Log.d("test", "throwable --- " + throwable.getMessage());
                            Log.d("test", "throwable --- " + throwable.toString());
                            ToastUtils2.show("网络异常" + throwable.getMessage());
                        }

                        @Override
                        protected void handleNext(VideoPageInforEntity data) {
                            // An empty or missing result swaps the list for the empty tip and
                            // leaves videoList untouched.
                            if (data == null || data.getData().getContent().size() == 0) {
                                refreshContainer.setVisibility(View.GONE);
                                emptyTips.setVisibility(View.VISIBLE);
                                return;
                            }
                            refreshContainer.setVisibility(View.VISIBLE);
                            emptyTips.setVisibility(View.GONE);
                            // Page 1 is now shown, so the next load-more asks for page 2.
                            pageIndex = 2;
                            videoList.clear();
                            videoList.addAll(data.getData().getContent());
                            adapter.notifyDataSetChanged();
                            // Fewer than 10 items means this was the last page, so load-more is
                            // disabled.
                            if (data.getData().getContent().size() < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    });
        }
    }

    private void loadNextPage() {
        if (videoList != null && adapter != null) {
            // Uses the date field rather than a parameter, so later pages follow the day loaded by
            // loadVideoPage; unlike page one it does not check the iccid.
            controlViewModel.getVideoPage(UserPrefs.Companion.getInstance(mContext).getToken(), boundData.getIccid(), date, pageIndex, 10)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new BaseObserver<VideoPageInforEntity>() {
                        @Override
                        protected void handleError(Throwable throwable) {
                            refreshLayout.finishLoadMore(false);
                            ToastUtils2.show("网络异常" + throwable.getMessage());
                        }

                        @Override
                        protected void handleNext(VideoPageInforEntity data) {
                            if (data != null) {
                                // A short page ends paging without advancing pageIndex; a full
                                // page of 10 moves to the next page number.
                                if (data.getData().getContent().size() < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    pageIndex++;
                                }
                                videoList.addAll(data.getData().getContent());
                                adapter.notifyDataSetChanged();
                                refreshLayout.finishLoadMore();
                            }
                        }
                    });
        }
    }

    private void playVideo(VideoAdpter.VideoHolerView holder, int position) {
        // Stops the previous player, detaches the listener from it and adopts this row's player,
        // so the shared fields always describe the newest row.
        IjkVideoView videoView = holder.player;
        releasePlayer();
        if (this.videoView != null) {
            this.videoView.removeOnVideoViewStateChangeListener(stateListener);
        }
        this.videoView = videoView;
        StandardVideoController controller = new StandardVideoController(mContext);
        // Toggles between the row's player and its thumbnail as playback starts and completes, so
        // a finished row shows its image again.
        controller.setPlayStateListener(new StandardVideoController.PlayStateListener() {
            @Override
            public void playIng() {
                holder.player.setVisibility(View.VISIBLE);
                holder.videoImage.setVisibility(View.GONE);
            }

            @Override
            public void playError() {
            }

            @Override
            public void playComplete() {
                controller.show();
                controller.mCompleteContainer.setVisibility(View.GONE);
                holder.liftImage.setVisibility(View.VISIBLE);
                holder.player.setVisibility(View.GONE);
                holder.videoImage.setVisibility(View.VISIBLE);
            }
        });
        AbstractPlayer player;
        // The player engine depends on the row's own URL: one starting with "https" uses
        // ExoMediaPlayer, anything else or null uses IjkPlayer, even when a camera-1 file URL is
        // played below.
        if (videoList.get(position).getUrl() != null && videoList.get(position).getUrl().startsWith("https")) {
            player = new ExoMediaPlayer(mContext);
        } else {
            player = new IjkPlayer(mContext);
        }
        videoView.setPlayerConfig(new PlayerConfig.Builder().setCustomMediaPlayer(player).build());
        controller.setVideoEdit(false);
        controller.setVideoDownload(false);
        videoView.setVideoController(controller);
        videoView.setScreenScale(0);
        // 优先播放 cameraId 为 1 的文件，没有则用条目自身的地址
        String url = "";
        // Takes the first file with camera id 1; if none matches or its URL is empty, the row's
        // own URL is played.
        for (int j = 0; j < videoList.get(position).getVideoFileList().size(); j++) {
            if (videoList.get(position).getVideoFileList().get(j).getCameraId() == 1) {
                url = videoList.get(position).getVideoFileList().get(j).getFileUrl();
                break;
            }
        }
        if (TextUtils.isEmpty(url)) {
            url = videoList.get(position).getUrl();
        }
        videoView.setUrl(url);
        videoView.start();
        // Recorded so releasePlayer and initData can reset this row later.
        playingPosition = position;
        stateListener = new OnVideoViewStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // State 4 or 5 marks playback as ended; only state 5 shows the bottom layout and
                // lift image, and any other state hides the bottom layout.
                if (playState == 4 || playState == 5) {
                    playEnded = true;
                }
                if (playState == 5) {
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                    holder.liftImage.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomLayout.setVisibility(View.GONE);
                }
            }
        };
        videoView.addOnVideoViewStateChangeListener(stateListener);

        // The player's own download button downloads this same row through downloadVideo.
        videoView.setVideoDownload(() -> downloadVideo(position));
    }

    @Override
    public void onVideoItemClick(RecyclerView.ViewHolder holder, int type, int position) {
        playVideo((VideoAdpter.VideoHolerView) holder, position);
    }

    public void stopVideoIfPlaying() {
        // Uses videoView directly, so it relies on a row having been played first.
        if (videoView.isPlaying()) {
            videoView.stopPaly();
        }
    }

    @Override
    public void onDeleteClick(int id, int position) {
        // Deletes only after confirmation; a response code other than 200 leaves the list as it
        // is, and request errors are only logged.
        new LDDialog.Builder(mContext)
                .setTitle("提示")
                .setContent("是否确认删除?")
                .setPositiveButton("确认", new DialogHost.CancelClickListener() {
                    @Override
                    public void onClick(DialogHost dialog) {
                        dialog.dismiss();
                        Log.d("test", "id == " + id);
                        controlViewModel.deleteVideo(id)
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new BaseObserver<VideodeletEntity>() {
                                    @Override
                                    protected void handleError(Throwable throwable) {
                                        Log.d("test---eee---", String.valueOf(throwable.getMessage()));
                                    }

                                    @Override
                                    protected void handleNext(VideodeletEntity bean) {
                                        Log.d("test--ssss--", bean.getMessage());
                                        if (bean.getCode() == 200) {
                                            ToastUtils2.show("删除成功");
                                            // A position still inside the list removes just that
                                            // row; otherwise the list is cleared and refreshed
                                            // from the server.
                                            if (position < videoList.size()) {
                                                videoList.remove(position);
                                                adapter.notifyItemRemoved(position);
                                            } else {
                                                videoList.clear();
                                                refreshLayout.autoRefresh();
                                            }
                                        }
                                    }
                                });
                    }
                }).setNegativeButton("取消", new DialogHost.CancelClickListener() {
            @Override
            public void onClick(DialogHost dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onDownloadClick(int type, int position) {
        // Queues every file of the row that is not yet on disk into one BatchDownloader, which
        // then drives the progress dialog and rebinds this row.
        selectedPosition = position;
        List<FilesBean> videoFileList = adapter.getData().get(position).getVideoFileList();
        BatchDownloader batchDownloader = new BatchDownloader();
        for (int j = 0; j < videoFileList.size(); j++) {
            saveVideoFile(batchDownloader, videoFileList.get(j).getFileUrl(), videoFileList.get(j).getCreateTime(), j);
        }
        batchDownloader.start(progressDialog, adapter, position);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Fetches the next page; paging is disabled after the first short page, so this stops
        // being called then.
        loadNextPage();
        this.refreshLayout.finishRefresh();
    }

    @Override
    public void initData() {
        // Registering first lets the 9527 and 9528 handlers receive events; this relies on
        // initView having set refreshLayout and the adapter.
        EventBus2.getDefault().register(this);
        date = formatDate(new Date(System.currentTimeMillis()));
        this.boundData = (BoundMngEntity.DataBean) getArguments().getSerializable("dataBean");
        // Auto-refresh calls onRefresh, which loads page one after its delay.
        refreshLayout.autoRefresh();
        if (playingPosition >= 0)
            adapter.notifyItemChanged(playingPosition, "payload");
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).init();
    }

    @Override
    public void onPlayClick(ContentBean bean, int position) {
        // The row position is kept so onActivityResult can update it; request code 9001 ties the
        // result back here.
        takeIndex = position;
        Intent intent = new Intent(mContext, TakePhotoActivity.class);
        intent.putExtra("takeType", "video");
        intent.putExtra("data", bean);
        startActivityForResult(intent, 9001);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK removes the row and rebinds the rows after it so their positions match: with
        // takeIndex 2 and five rows, row 2 goes and rows 2 to 3 of the four left are rebound. Any
        // other result just rebinds the row.
        if (requestCode == 9001) {
            if (resultCode == Activity.RESULT_OK) {
                if (takeIndex < videoList.size()) {
                    videoList.remove(takeIndex);
                    adapter.notifyItemRemoved(takeIndex);
                    adapter.notifyItemRangeChanged(takeIndex, videoList.size() - takeIndex);
                } else {
                    videoList.clear();
                    refreshLayout.autoRefresh();
                }
            } else {
                adapter.notifyItemChanged(takeIndex);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the bus subscription made in initData.
        EventBus2.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pauses every task of the shared downloader so downloads do not keep reporting to a
        // dialog of a destroyed view.
        FileDownloader.getImpl().pauseAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released on pause and is only rebuilt when a row is tapped again; the
        // progress dialog is closed as well.
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release();
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Log.d("test", "onRefresh");
        // Keeps the refresh header visible for one second before requesting the first page.
        this.refreshLayout.getLayout().postDelayed(() -> refreshVideos(), 1000);
    }

    @Override
    protected void initView(@NonNull View view) {
        // The downloader must be set up before any single download starts.
        FileDownloader.setup(mContext);
        refreshContainer = view.findViewById(R.id.fl_video_refresh);
        emptyTips = view.findViewById(R.id.tv_empty_tips);
        videoRecycler = view.findViewById(R.id.rv_capture_video);
        refreshLayout = view.findViewById(R.id.refresh_capture_video);
        refreshLayout.setRefreshHeader(new MyClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // The adapter shares videoList with the fragment, and the fragment handles refresh,
        // load-more and row callbacks itself.
        controlViewModel = new ControlViewModel();
        videoList = new ArrayList<>();
        adapter = new VideoAdpter(getActivity(), videoList);
        videoRecycler.setAdapter(adapter);
        videoRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter.setListener(this);
        progressDialog = new GlobalProgressDialog.Builder(mContext).setProgress(0).setCancelable(true).create();
    }

    /**
     * 切换到视频页时，获取有视频的日期并弹出日历供选择
     */
    @Subscribe(code = 9527)
    public void rxBusEvent(BoundMngEntity.DataBean data) {
        // Any non-null event replaces the device, but only a "video" type stops playback and asks
        // for the days with videos, which become calendar marks with the last picked day
        // preselected.
        if (data != null)
            this.boundData = data;
        if (data != null && "video".equals(data.getFrgType())) {
            releasePlayer();
            controlViewModel.getLatelyVideos(
                    UserPrefs.Companion.getInstance(mContext).getToken(),
                    this.boundData.getIccid()
            ).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<LatelyVideoListEntity>() {
                @Override
                protected void handleError(Throwable throwable) {
                    Log.d("test---eee---", String.valueOf(throwable.getMessage()));
                }

                @Override
                protected void handleNext(LatelyVideoListEntity bean) {
                    if (bean == null) return;
                    // Only code 200 rebuilds the marked days; other answers keep the previous
                    // calendar list and show no dialog.
                    if (bean.getCode() != 200) return;
                    calendars.clear();
                    for (int i = 0; i < bean.getData().getData().size(); i++) {
                        Calendar calendar = new Calendar()
                                .getCalendarFromString((String) bean.getData().getData().get(i));
                        calendars.add(calendar);
                    }
                    CalendarDialogUtil.showCalendar((AppCompatActivity) getActivity(), calendars,
                            selectedDate, new CalendarListener() {
                                @Override
                                public void getValue(Calendar calendar) {
                                    // The picked day becomes the query date, is posted under code
                                    // 9528 for subscribers and is loaded here at once.
                                    date = calendar.toString();
                                    EventBus2.getDefault().post(9528,
                                            date);
                                    loadVideoPage(date);
                                }
                            });
                }
            });
        }
    }

    /**
     * 选择日期以后加载对应的视频
     */
    @Subscribe(code = 9528)
    public void rxBusEvent(String dateStr) {
        // selectedDate is passed to the calendar dialog so the next picker opens on this date.
        selectedDate = dateStr;
        // date is updated too, so load-more pages follow the day received here.
        date = dateStr;
        loadVideoPage(selectedDate);
    }
}

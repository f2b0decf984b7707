/*
 * Plays a video named by an intent extra, lets the user pick a segment of it with a range bar over
 * a scrolling thumbnail strip, and hands that segment to RxFFmpegUtil to cut before posting or
 * sharing the result. When the player is prepared, configureVideoLayout sizes the view, builds the
 * range bar once and requests thumbnails, and playback then starts with a red marker animated
 * across the selection. Scrolling the strip turns into timeOffset, and the bar's handle values
 * plus that offset give startTime and endTime in video milliseconds. The seek listener, the scroll
 * listener, the progress task and the cut all share these values. Playback pauses back at
 * startTime once it reaches endTime.
 */
package cn.com.jalnenor.dashcam.ui.activity.video;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.jalnenor.indexplayer.edit.RxFFmpegUtil;
import com.jalnenor.indexplayer.edit.VideoTrimmerAdapter;
import com.jalnenor.indexplayer.edit.widgets.RangeSeekBarView;
import cn.com.jalnenor.dashcam.ui.widgets.video.SpacesItemDecoration2;
import com.jalnenor.indexplayer.edit.widgets.ZVideoView;
import com.gyf.immersionbar.ImmersionBar;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;

import unnamed.AppConstants;
import unnamed.ArouterRouter;
import unnamed.EventBus2;
import unnamed.Logger4;
import com.alibaba.android.arouter.facade.annotation.Route;
import unnamed.ShareChooser;
import unnamed.ToastUtils2;
import unnamed.ToolUtil;
import unnamed.FileProviderUtils;

@Route(path = "/video/share")
public class VideoShareActivity extends BaseCompatActivity {
    private final static String logTag = "VideoShareActivity";
    /**
     * Parsed from the same intent extra as filePath.
     */
    private Uri videoUri;
    /**
     * Plain path string; onViewClicked picks the output folder by matching words in it.
     */
    private String filePath;
    private VideoTrimmerAdapter thumbAdapter;
    private boolean shouldSeek;

    @BindView(R.id.video_frames_recyclerView)
    RecyclerView mVideoThumbRecyclerView;
    @BindView(R.id.positionIcon)
    ImageView mRedProgressIcon;
    @BindView(R.id.video_loader)
    ZVideoView mVideoView;
    @BindView(R.id.video_shoot_tip)
    TextView mVideoShootTipTv;
    @BindView(R.id.tv_5k_tips)
    TextView mTv5kTips;
    @BindView(R.id.layout_surface_view)
    RelativeLayout mLinearVideo;
    @BindView(R.id.seekBarLayout)
    LinearLayout mSeekBarLayout;

    /**
     * Null until the first prepare; initRangeSeekBar creates it once and never replaces it.
     */
    private RangeSeekBarView rangeSeekBar;

    /**
     * Number of thumbnails requested: THUMB_COUNT for short videos, proportionally more for longer
     * ones.
     */
    private int thumbCount;

    /**
     * Smallest change in strip scroll, in pixels, that onScrolled acts on.
     */
    private int scrollThreshold;
    /**
     * Strip scroll position last acted on; it is only updated when a move passes scrollThreshold.
     */
    private int scrollOffset;
    /**
     * True while a handle drag or a strip scroll away from the start is moving the selection; the
     * idle and settling scroll states check it before resuming or pausing.
     */
    private boolean dragging;
    /**
     * Selection start and end (next line) in absolute video milliseconds, that is, handle value
     * plus timeOffset.
     */
    private long startTime;
    private long endTime;
    private ValueAnimator progressAnimator;
    /**
     * Marker pixels per video millisecond within the visible window.
     */
    private float pixelsPerMs;
    /**
     * Video milliseconds per pixel of strip scroll.
     */
    private float msPerPixel;
    private RxFFmpegUtil ffmpegUtil;
    private int totalPixelWidth = RxFFmpegUtil.contentWidth;

    /**
     * Milliseconds of video scrolled past the strip's left edge; it is added to the
     * window-relative handle values to get absolute times.
     */
    private long timeOffset = 0;
    /**
     * Playback position that the marker animation starts from.
     */
    private long currentPosition = 0;
    /**
     * Zero until configureVideoLayout reads it from the prepared player.
     */
    private int videoDuration = 0;

    /**
     * Cleared on the next prepare; both branches there seek to currentPosition.
     */
    private boolean resumeAfterPrepare = false;

    /**
     * Created along with the activity on the main thread, so posted tasks run on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * updateProgress re-posts this task to keep polling playback against endTime.
     */
    private Runnable progressTask = this::updateProgress;

    private boolean getResumeAfterPrepare(){
        return resumeAfterPrepare;
    }

    public void setResumeAfterPrepare(boolean resumeAfterPrepare){
        this.resumeAfterPrepare = resumeAfterPrepare;
    }


    private void initRangeSeekBar() {
        // configureVideoLayout calls this on every prepare; the guard stops a second bar and a
        // second item decoration from being added.
        if (rangeSeekBar != null) return;

        startTime = 0;
        int rangeWidth;
        // A video up to MINUTE_MS long fits the visible width with THUMB_COUNT thumbnails; a
        // longer one gets proportionally more thumbnails and a window of MINUTE_MS.
        if (videoDuration <= RxFFmpegUtil.MINUTE_MS) {
            thumbCount = RxFFmpegUtil.THUMB_COUNT;
            rangeWidth = totalPixelWidth;
            endTime = videoDuration;
        } else {
            // For example, a video 2.5 times MINUTE_MS long gets (int)(2.5 × THUMB_COUNT)
            // thumbnails.
            thumbCount = (int) ((videoDuration * 1.0f / (RxFFmpegUtil.MINUTE_MS * 1.0f)) * RxFFmpegUtil.THUMB_COUNT);
            // Dividing first gives each thumbnail the integer width totalPixelWidth / THUMB_COUNT,
            // and the strip is that width times thumbCount.
            rangeWidth = totalPixelWidth / RxFFmpegUtil.THUMB_COUNT * thumbCount;
            endTime = RxFFmpegUtil.MINUTE_MS;
        }

        mVideoThumbRecyclerView.addItemDecoration(new SpacesItemDecoration2(RxFFmpegUtil.edgeMargin, thumbCount));

        // The bar spans the visible window, with its handles first placed at 0 and HALF_MINUTE_MS.
        rangeSeekBar = new RangeSeekBarView(mContext, startTime, endTime);
        rangeSeekBar.setSelectedMinValue(startTime);
        rangeSeekBar.setSelectedMaxValue(RxFFmpegUtil.HALF_MINUTE_MS);
        rangeSeekBar.setStartEndTime(startTime, RxFFmpegUtil.HALF_MINUTE_MS);
        rangeSeekBar.setMinShootTime(3 * 1000);
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(seekListener);
        mSeekBarLayout.addView(rangeSeekBar);

        // Example: a 120000 ms video over a 2400 px strip gives 50 ms per scrolled pixel.
        msPerPixel = (videoDuration * 1.0f / rangeWidth * 1.0f);
        // This uses endTime before the clamp below, so the marker scale covers the whole visible
        // window; moving the clamp above this line would change the scale.
        pixelsPerMs = (totalPixelWidth * 1.0f / (endTime - startTime));
        // The selection ends at half a minute at most, as shown on the bar.
        endTime = Math.min(endTime, RxFFmpegUtil.HALF_MINUTE_MS);
    }

    private final RangeSeekBarView.OnRangeSeekBarChangeListener seekListener = new RangeSeekBarView.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBarView.Thumb pressedThumb) {
            Logger4.debug(logTag, "-----minValue----->>>>>>" + minValue);
            Logger4.debug(logTag, "-----maxValue----->>>>>>" + maxValue);
            // The bar reports handle values relative to the visible window; adding timeOffset
            // makes them absolute before they are stored.
            startTime = minValue + timeOffset;
            currentPosition = startTime;
            endTime = maxValue + timeOffset;

            Logger4.debug(logTag, "-----mLeftProgressPos----->>>>>>" + startTime);
            Logger4.debug(logTag, "-----mRightProgressPos----->>>>>>" + endTime);
            Logger4.debug(logTag, "-----action----->>>>>>" + action);

            // MOVE pauses and seeks so the shown frame follows the left handle; UP toggles
            // playback, which restarts it after a move paused it, then seeks to the new start.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    dragging = false;
                    break;
                case MotionEvent.ACTION_UP:
                    toggleVideoPlayback();
                    dragging = false;
                    seekTo((int) startTime);
                    break;
                case MotionEvent.ACTION_MOVE:
                    pausePlayback();
                    dragging = true;
                    seekTo((int) startTime);
                    break;
            }

            rangeSeekBar.setStartEndTime(startTime, endTime);
        }
    };

    private void updateProgressIcon(FrameLayout.LayoutParams icon, ValueAnimator animation) {
        // The marker's left margin follows the animator's integer value on each frame, reusing the
        // same params object.
        icon.leftMargin = (Integer) animation.getAnimatedValue();
        mRedProgressIcon.setLayoutParams(icon);
    }

    private void onPrepared(@NonNull MediaPlayer mediaPlayer) {
        mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        configureVideoLayout(mediaPlayer);

        // On a freshly prepared, idle player this toggle starts playback and the marker.
        toggleVideoPlayback();
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Logger4.debug("ltnq", "newState = " + newState);

            // IDLE after a scroll-driven seek resumes playback; SETTLING, as after a fling, pauses
            // it so the video does not run while the strip still moves.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (dragging && !mVideoView.isPlaying()) {
                        toggleVideoPlayback();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (dragging && mVideoView.isPlaying()) {
                        pausePlayback();
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Reset on every callback, and set again below only when the strip has moved away from
            // its start.
            dragging = false;
            int scrollX = getScrollPosition();

            // Moves below scrollThreshold return early without updating scrollOffset, so small
            // moves add up until one is large enough.
            if (Math.abs(scrollOffset - scrollX) < scrollThreshold) {
                shouldSeek = false;
                return;
            } else {
                shouldSeek = true;
            }
            // -edgeMargin is what getScrollPosition reports with item 0 at its resting offset,
            // meaning the strip is at its start; startTime and endTime are then left as they were.
            if (scrollX == -RxFFmpegUtil.edgeMargin) {
                timeOffset = 0;
            } else {
                dragging = true;

                // Example: with msPerPixel 50 and scrollX + edgeMargin = 100 px, timeOffset is
                // 5000 ms, so handles at 0 and 30000 select 5000 to 35000 ms.
                timeOffset = (long) (msPerPixel * (scrollX + RxFFmpegUtil.edgeMargin));
                startTime = rangeSeekBar.getSelectedMinValue() + timeOffset;
                endTime = rangeSeekBar.getSelectedMaxValue() + timeOffset;

                Logger4.debug("ltnq", "onScrolled >>>> mLeftProgressPos = " + startTime);
                currentPosition = startTime;

                // The marker stays hidden until the next startProgressAnimation makes it visible.
                mRedProgressIcon.setVisibility(View.GONE);
                seekTo(startTime);
                rangeSeekBar.setStartEndTime(startTime, endTime);
                rangeSeekBar.invalidate();
            }
            scrollOffset = scrollX;
        }
    };

    /**
     * Estimates the strip's horizontal scroll from the first visible item, treating every item as
     * that item's width. For example, item 3 of width 120 with its left edge at -40 gives 3 × 120
     * + 40 = 400 px, and item 0 with its left edge at edgeMargin gives -edgeMargin.
     */
    private int getScrollPosition() {
        final LinearLayoutManager layoutManager = ((LinearLayoutManager) mVideoThumbRecyclerView.getLayoutManager());
        int position = layoutManager.findFirstVisibleItemPosition();
        final View firstVisibleChildView = layoutManager.findViewByPosition(position);
        int itemWidth = firstVisibleChildView.getWidth();
        return position * itemWidth - firstVisibleChildView.getLeft();
    }

    private void onThumbLoaded(Bitmap bitmap, Integer index) {
        // Null bitmaps are dropped and index is unused, so thumbnails are appended in arrival
        // order.
        if (null != bitmap) {
            thumbAdapter.addBitmap(bitmap);
        }
    }


    private void stopProgressAnimation() {
        mRedProgressIcon.clearAnimation();
        // The progress task is removed whether or not the animator still runs.
        handler.removeCallbacks(progressTask);
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }

    private void toggleVideoPlayback() {
        // The position is read before toggling so a resumed marker starts where playback actually
        // is.
        currentPosition = mVideoView.getCurrentPosition();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            stopProgressAnimation();
        } else {
            mVideoView.start();
            startProgress();
        }
    }

    private void startProgressAnimation() {
        if (mRedProgressIcon.getVisibility() == View.GONE) {
            mRedProgressIcon.setVisibility(View.VISIBLE);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRedProgressIcon.getLayoutParams();
        // Positions are mapped into the visible window. For example, pixelsPerMs 0.01, timeOffset
        // 5000, currentPosition 8000 and endTime 20000 give a start of edgeMargin + 30, an end of
        // edgeMargin + 150 and a 12000 ms duration, so the marker moves at playback speed.
        int start = (int) (RxFFmpegUtil.edgeMargin + (currentPosition - timeOffset) * pixelsPerMs);
        int end = (int) (RxFFmpegUtil.edgeMargin + (endTime - timeOffset) * pixelsPerMs);
        progressAnimator = ValueAnimator.ofInt(start, end);
        // The offsets cancel out, leaving endTime − currentPosition.
        progressAnimator.setDuration((endTime - timeOffset) - (currentPosition - timeOffset));
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> updateProgressIcon(params, animation));
        progressAnimator.start();
    }

    private void startProgress() {
        // Stopping first keeps a second animator or a second copy of progressTask from running
        // next to the old one.
        stopProgressAnimation();
        startProgressAnimation();
        handler.post(progressTask);
    }

    private void seekTo(long msec) {
        mVideoView.seekTo((int) msec);
        Logger4.debug("ltnq", "seekTo = " + msec);
    }

    private void initPlayerListener() {
        mVideoView.setOnPreparedListener(mp -> onPrepared(mp));
    }

    @SuppressLint("CheckResult")
    private void generateThumbnails(int count, long videoDuration) {
        // Thumbnails cover the whole video from 0, whatever window is currently shown.
        ffmpegUtil.extractThumbnails(count, 0, videoDuration, (bitmap, index) -> onThumbLoaded(bitmap, index));
    }

    private void updateProgress() {
        // The task is re-posted with no delay, so it checks the position on each pass of the main
        // loop; at endTime it rewinds currentPosition, stops the marker and pauses, which seeks
        // back to startTime.
        if (mVideoView.getCurrentPosition() >= endTime) {
            currentPosition = startTime;
            stopProgressAnimation();
            pausePlayback();
        } else {
            handler.post(progressTask);
        }
    }

    private void configureVideoLayout(@NonNull MediaPlayer mediaPlayer) {
        ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();

        int vWidth = mediaPlayer.getVideoWidth() ;
        int vHeight = mediaPlayer.getVideoHeight() ;
        int sWidth = mLinearVideo.getWidth() ;
        int sHeight = mLinearVideo.getHeight() ;

        // A portrait video fills the container both ways; a landscape one keeps the container
        // width and scales its height by aspect, so 1920×1080 in a 1080 px wide container becomes
        // 1080×607.
        if(vHeight > vWidth){
            lp.width = sWidth;
            lp.height = sHeight;
        }else {
            lp.width = sWidth;
            lp.height = (int)((float)sWidth *  ((float)vHeight / (float)vWidth)) ;
        }

        mVideoView.setLayoutParams(lp);


        // Read here, before initRangeSeekBar, which sizes everything from it.
        videoDuration = mVideoView.getDuration();

        // Both branches seek to currentPosition; the flag is only reset.
        if (!getResumeAfterPrepare()) {
            seekTo((int) currentPosition);
        } else {
            setResumeAfterPrepare(false);
            seekTo((int) currentPosition);
        }

        initRangeSeekBar();
        Logger4.debug("ltnq mThumbsTotalCount" , "-------------->>>" + thumbCount);

        // Thumbnails are requested only while the adapter is empty, so a second prepare does not
        // append a duplicate set.
        if (thumbAdapter.getBitmapCount() == 0) {
            generateThumbnails(thumbCount, videoDuration);
        }

    }

    @SuppressLint("StringFormatInvalid")
    public void loadVideo() {
        mVideoView.setVideoURI(videoUri);
        mVideoView.requestFocus();

        // Built here, so initView must call loadVideo before it sets the ffmpeg callback.
        ffmpegUtil = new RxFFmpegUtil.Builder(this)
                .setUri(videoUri)
                .build();

        mVideoShootTipTv.setText(String.format(mContext.getResources().getString(R.string.video_shoot_tip), RxFFmpegUtil.maxSeconds));

        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        // Metadata is read apart from the player, so the 5K tip does not wait for prepare.
        retr.setDataSource(this, videoUri);
        String widthVideo = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        try {
            retr.release();
        } catch (Exception ignored) {
        }

        // Width in pixels, compared against 5000.
        int width = Integer.valueOf(widthVideo);
        //如果是5K视频, 显示出来
        if (width >= 5 * 1000) {
            mTv5kTips.setVisibility(View.VISIBLE);
        } else {
            mTv5kTips.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only while playing, and seeks to startTime before pausing so the next start begins at
     * the selection start; the marker animator and progressTask are not stopped here.
     */
    public void pausePlayback() {
        if (mVideoView.isPlaying()) {
            seekTo(startTime);
            mVideoView.pause();
            mRedProgressIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false)
                .fitsSystemWindows(true).statusBarColor(R.color.black)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_share;
    }

    @Override
    protected void onDestroy() {
        // Removes the pending task and cancels the animator before the views go away.
        handler.removeCallbacks(progressTask);
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Clears temp dirs and prepares the share output location before anything is loaded.
        ToolUtil.clearTempDirs();
        ToolUtil.createOutputFile(AppConstants.StoragePaths.pathLingduVideoShare, "VideoShare");

        Intent externalIntent = getIntent();
        filePath = externalIntent.getStringExtra("arg_key_file_browse_url");
        videoUri = Uri.parse(externalIntent.getStringExtra("arg_key_file_browse_url"));
        // Must run before setCallback below, which needs the ffmpegUtil built in loadVideo.
        loadVideo();
        mVideoThumbRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        thumbAdapter = new VideoTrimmerAdapter(mContext);
        mVideoThumbRecyclerView.setAdapter(thumbAdapter);
        mVideoThumbRecyclerView.addOnScrollListener(scrollListener);

        ffmpegUtil.setCallback(new RxFFmpegUtil.FFmpegCallback() {
            @Override
            public void onSuccess(String url) {
                // A value of 1 sends the cut file to the post screen with "post_photos" set; any
                // other value, including the default 0, shares it.
                int type = externalIntent.getIntExtra("arg_key_file_browse_path_value", 0);

                if (type == 1) {
                    //转跳到编辑状态,发表动态
                    Bundle bundle = new Bundle();
                    bundle.putInt("post_photos", 1);
                    bundle.putString("arg_key_file_browse_url", url);
                    ArouterRouter.navigate("/post/dynamic", bundle);
                    finish();
                } else {
                    EventBus2.getInstance().post(10008, 6);

                    // Shares a FileProvider URI for the output file, not a raw file path.
                    new ShareChooser.Builder(VideoShareActivity.this)
                            .setType("video/*")
                            .setStream(FileProviderUtils.getFileProviderUri(mContext, new File(url)))
                            .setTitle(getResources().getString(R.string.settings_video_settings))
                            .build()
                            .show();
                }
            }

            @Override
            public void onCancel() {
                // Cancelling stops the running RxFFmpeg command.
                RxFFmpegInvoke.getInstance().exit();
            }

            @Override
            public void onError(String msg) {
                ToastUtils2.show(msg);
            }
        });

        // The prepared listener is set last, after the adapter and callback it relies on exist.
        initPlayerListener();
    }


    @OnClick({R.id.ijk_complete,
            R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_complete:
                // Playback and the marker are stopped before cutting starts.
                if (mVideoView.isPlaying()){
                    mVideoView.pause();
                    stopProgressAnimation();
                }

                //按文件名选择裁剪后的输出目录
                String fileDir = RxFFmpegUtil.roDir;
                // "Movie" is checked first, so a path containing both words goes to movieDir.
                if (filePath.contains("Movie")) {
                    fileDir = RxFFmpegUtil.movieDir;
                } else if (filePath.contains("Parking")) {
                    fileDir = RxFFmpegUtil.parkingDir;
                }

                // Cuts startTime to endTime in absolute milliseconds; the result arrives in the
                // callback set in initView.
                ffmpegUtil.cutLocalVideo(true, fileDir, startTime, endTime, AppConstants.deviceModel);

                break;
            case R.id.ijk_back:
                finish();
                break;
        }
    }
}

/*
 * Downloads a list of DownloadItems one after another into local files, shows byte progress in a
 * ring, then saves the results to the album. Along the way it remuxes MOV and TS files to MP4 and,
 * when needsConversion holds, runs an AAC pass over MP4 files. The setters must run before the
 * view is created, because onCreateView starts downloadAll straight away. Each item is an
 * Observable concatenated on the io scheduler, and DownloadCallback feeds byte progress back to
 * onSegmentDone, which completes that item's emitter. Once every item finishes,
 * startPostProcessing runs one or two passes counted by pendingPasses, and finishDialog fires when
 * all of them have ended.
 */
package com.jalnenor.common_download.community;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jalnenor.common_constant.R;
import com.jalnenor.common_constant.AppHolder;
import com.jalnenor.common_download.downdialog.RingProgressBar;
import com.jalnenor.common_download.downdialog.ProgressDownloader;
import com.jalnenor.common_download.downdialog.RxFfmpegUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.jalnenor.fourth.NetWorkUtil;
import unnamed.DownloadItem;
import unnamed.LogHelper;
import unnamed.MediaFileUtil;

public class CommDownloadDialog extends DialogFragment {
    /**
     * Matched against the Wi-Fi name in needsConversion and logDeviceInfo.
     */
    public static final String S17_MODEL_SUFFIX = "-S17";

    private final String logTag = "bieji";
    @ColorInt
    private int textColor;
    private TextView titleView;
    private RingProgressBar progressBar;
    private File currentFile;

    /**
     * Holds one of the three negative constants below. A failed stream or showErrorState sets
     * ERROR, startPostProcessing sets PROCESSING, and initView and onCloseClicked read it.
     */
    private int state = DOWNLOADING;
    /**
     * Same list object handed to setDownloadData. onSegmentDone removes its head after each
     * finished segment, so the list shrinks as downloads complete.
     */
    private List<DownloadItem> pendingItems;
    private String saveName = "";
    private String deviceModel;
    private boolean cancelled = false;
    /**
     * Finished downloads in completion order, filled by onSegmentDone and read by the
     * post-processing passes and by the close button.
     */
    private List<File> localFiles;
    /**
     * completedBytes plus the latest byte count of the current segment; showErrorState copies it
     * into completedBytes.
     */
    private long totalProgress;
    private long completedBytes;
    /**
     * Length of the current segment; zero means not yet set, so setMaxProgress accepts only the
     * first length reported per segment.
     */
    private long maxProgress;
    private boolean hasRingColors;
    @ColorInt
    private int ringColor;
    @ColorInt
    private int ringProgressColor;
    private boolean isAac = false;
    private boolean deleteTempFile = true;
    /**
     * Post-processing passes still running; finishDialog runs when onPassDone brings this to zero.
     */
    private int pendingPasses;
    private ImageView closeButton;
    /**
     * Subscription of the download chain, set in onSubscribe and disposed on close or destroy.
     */
    private Disposable disposable;
    private ProgressDownloader downloadTask;
    private boolean hasBackground;
    @DrawableRes
    private int backgroundRes;
    /** 回调 **/
    private DialogCallback callback;

    /**
     * Compared only with == in this class, to pick the title and to decide whether close is
     * allowed.
     */
    private static final int DOWNLOADING = -77;
    private static final int ERROR = -78;
    private static final int PROCESSING = -79;

    /**
     * 设置自定义背景（可选）
     */
    public void setBackgroundStyle(@DrawableRes int backgroundRes, @ColorInt int textColor) {
        // Stored so applyBackground can use it if the views do not exist yet; onCreateView applies
        // it again after inflation.
        this.backgroundRes = backgroundRes;
        this.textColor = textColor;
        this.hasBackground = true;
        if (progressBar != null && titleView != null) {
            applyBackground();
        }
    }

    private void applyBackground() {
        if (!hasBackground) return;
        if (progressBar != null && titleView != null) {
            ((View) progressBar.getParent()).setBackgroundResource(backgroundRes);
            titleView.setTextColor(textColor);
        }
    }

    /**
     * 自定义进度条颜色（可选）
     */
    public void setRingColors(@ColorInt int ringColor, @ColorInt int ringProgressColor) {
        this.ringColor = ringColor;
        this.ringProgressColor = ringProgressColor;
        this.hasRingColors = true;
        if (progressBar != null) {
            applyRingColors();
        }
    }

    private void applyRingColors() {
        if (!hasRingColors) return;
        if (progressBar != null) {
            progressBar.setRingColor(ringColor);
            progressBar.setRingProgressColor(ringProgressColor);
            // The ring's text uses the progress color as well.
            progressBar.setTextColor(ringProgressColor);
            progressBar.invalidate();
        }
    }

    public void setSaveName(String name) {
        saveName = name;
    }

    public void setAac(boolean is) {
        Log.i(logTag, "mIsAac:" + isAac);
        isAac = is;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setDeleteTempFile(boolean deleteTempFile) {
        this.deleteTempFile = deleteTempFile;
    }

    public void setCancelled(boolean cancelled){
        this.cancelled = cancelled;
    }

    public void setDownloadData(List<DownloadItem> pendingItems, String mDeviceModel) {
        this.pendingItems = pendingItems;
        this.deviceModel = mDeviceModel;
    }

    public void setDownloadDataWithName(List<DownloadItem> pendingItems, String mDeviceModel, String mSaveName) {
        this.pendingItems = pendingItems;
        this.deviceModel = mDeviceModel;
        this.saveName = mSaveName;
    }

    public void setDownloadDataFull(List<DownloadItem> pendingItems, String mDeviceModel, String mSaveName, boolean mDeleteTempFile) {
        this.pendingItems = pendingItems;
        this.deviceModel = mDeviceModel;
        this.saveName = mSaveName;
        this.deleteTempFile = mDeleteTempFile;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a transparent window, only the inflated layout's own background is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside touches cannot dismiss the dialog; only the close button or
        // finishDialog end it.
        setCancelable(false);
        View mView = inflater.inflate(com.jalnenor.common_download.R.layout.layout_community_download, null);
        mView.setKeepScreenOn(true);
        progressBar = mView.findViewById(com.jalnenor.common_download.R.id.progress_bar);
        // Colors and background set before the view existed are applied here, once their views are
        // found.
        applyRingColors();
        titleView = mView.findViewById(com.jalnenor.common_download.R.id.down_title);
        applyBackground();
        closeButton = mView.findViewById(com.jalnenor.common_download.R.id.iv_close_btn);
        localFiles = new ArrayList<>();
        initView();
        bindCloseButton();
        // Starts downloading at once, so setDownloadData or one of its variants must have run
        // before the dialog is shown; the byte offset starts at 0.
        downloadAll(pendingItems, 0);
        return mView;
    }

    @SuppressLint("CheckResult")
    private void saveLocalFiles() {
        // Files that are not MOV or TS go to the album directly. The match is a substring test
        // anywhere in the path, not a suffix test.
        for (int i = 0; i < localFiles.size(); i++) {
            if (!localFiles.get(i).getAbsolutePath().contains(".MOV") && !localFiles.get(i).getAbsolutePath().contains(".mov") &&
                    !localFiles.get(i).getAbsolutePath().contains(".TS") && !localFiles.get(i).getAbsolutePath().contains(".ts"))
                saveToAlbumAsync(localFiles.get(i));
        }
        // Starts its own asynchronous MP4 pass; finishDialog runs once this pass and the MOV/TS
        // branch below have both ended.
        pendingPasses = 1;
        // pendingPasses must already be 2 before convertMp4Files runs, because that method calls
        // onPassDone synchronously when it finds no MP4. At 1, that call would reach zero and
        // finish before the MOV/TS pass ends.
        if(needsConversion()) {
            pendingPasses = 2;
            convertMp4Files();
        }
        // Keeps only MOV/TS files, working on a copy so localFiles stays unchanged; i-- re-checks
        // the element that shifts into slot i.
        List<File> list = new ArrayList<>(localFiles);
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getAbsolutePath().contains(".MOV") && !list.get(i).getAbsolutePath().contains(".mov") && !list.get(i).getAbsolutePath().contains(".TS") && !list.get(i).getAbsolutePath().contains(".ts")) {
                list.remove(i);
                i--;
            }
        }
        if (list.isEmpty()) {
            // With nothing to remux, ends this pass after a fixed 2 s. The Handler uses the current
            // looper, which is the main one here.
            new Handler().postDelayed(this::onPassDone, 2_000);
            return;
        }
        // Backups go to externalFilesDir/copy, where the callbacks later delete or restore them.
        String savePath = MediaFileUtil.externalFilesDir + "/copy";
        // Remuxing runs on io. Only onComplete advances the pass count, and the emitter is
        // completed by ConvertCallback or by a missing last file.
        Observable.create((ObservableEmitter<File> emitter) -> convertMovAndTs(list, savePath, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(File file) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                onPassDone();
            }
        });
    }

    private void convertMp4Files() {
        // Filters like saveLocalFiles but by suffix, keeping only paths ending in .mp4 or .MP4.
        List<File> list = new ArrayList<>(localFiles);
        for (int i = 0; i < list.size(); i++) {
            if (!(list.get(i).getAbsolutePath().endsWith(".mp4") || list.get(i).getAbsolutePath().endsWith(".MP4"))) {
                list.remove(i);
                i--;
            }
        }
        if (list.isEmpty()) {
            // Ends the MP4 pass at once; pendingPasses is 2 here, so this only brings it to 1.
            onPassDone();
            return;
        }
        String savePath = MediaFileUtil.externalFilesDir + "/copy";
        Observable.create((ObservableEmitter<File> emitter) -> renameMp4s(list, savePath, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(File file) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                onPassDone();
            }
        });
    }

    private void onPassDone() {
        // Example: with the MP4 pass needed, pendingPasses starts at 2; the first pass to end
        // gives 1 and the second gives 0, which calls finishDialog.
        if (--pendingPasses == 0) finishDialog();
    }

    private void finishDialog() {
        // The caller is told first; the dismiss itself is delayed 500 ms on the main looper.
        if (callback != null) callback.onFinish();
        // currentFile holds the most recently started download.
        if (currentFile != null && deleteTempFile) {
            MediaFileUtil.deleteDirWihtFile(currentFile);
        }
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, 500);
    }

    private void bindCloseButton(){
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    private boolean needsConversion() {
        // AAC mode forces the MP4 pass whatever the Wi-Fi name is.
        if (isAac) {
            return true;
        }
        final String wifiName = NetWorkUtil.getWifiName(AppHolder.application);
        // Example: a name containing "-S17" gives true, but one containing "-S17 Pro" or "-S17Pro"
        // gives false.
        return wifiName.contains(S17_MODEL_SUFFIX) && !wifiName.contains("S17 Pro") && !wifiName.contains("S17Pro");
    }

    /** log 设备信息 **/
    private boolean logDeviceInfo() {
        // Only logs the result; the method returns true in every case.
        final String wifiName = NetWorkUtil.getWifiName(AppHolder.application);
        boolean isCuteFTP = wifiName.contains(S17_MODEL_SUFFIX) || wifiName.contains("M600");
        Log.i("bieji", "isCuteFTP:" + isCuteFTP);
        return true;
    }

    /**
     * For each existing file: back it up into savePath (API 26+ only), then remux beside it, e.g.
     * a.MOV -> a.MP4, b.ts -> b.mp4. index is 1-based so the callback for the last entry completes
     * the emitter (runCommand converts one file after another). A missing file is skipped, and a
     * missing last entry completes the emitter.
     */
    private void convertMovAndTs(List<File> list, String savePath, ObservableEmitter<File> emitter) throws Exception {
        for (int i = 0; i < list.size(); i++) {
            File file = list.get(i);
            if (file.exists()) {
                int index = i + 1;
                File folder = new File(savePath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                try {
                    // java.nio.file exists only from API 26, so older devices make no backup.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        java.nio.file.Files.copy(file.toPath(), folder.toPath().resolve(file.getName()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                } catch (Exception e) {
                    LogHelper.INSTANCE.logError(e.getMessage());
                }
                RxFfmpegUtils rxFFmpegUtil = new RxFfmpegUtils(new ConvertCallback(this, savePath, file, index, list, emitter));
                if (file.getAbsolutePath().contains(".MOV")  || file.getAbsolutePath().contains(".mov")) {
                    rxFFmpegUtil.remuxVideo(file.getAbsolutePath(), file.getAbsolutePath().replace(".MOV", ".MP4").replace(".mov", ".mp4"));
                } else if (file.getAbsolutePath().contains(".TS") || file.getAbsolutePath().contains(".ts")) {
                    rxFFmpegUtil.remuxVideo(file.getAbsolutePath(), file.getAbsolutePath().replace(".TS", ".MP4").replace(".ts", ".mp4"));
                }
            } else if (i == list.size() - 1) {
                emitter.onComplete();
            }
        }
    }

    /**
     * Same backup-then-convert loop as convertMovAndTs, but each existing MP4 goes through
     * convertToAac and reports to ConvertFallbackCallback.
     */
    private void renameMp4s(List<File> list, String savePath, ObservableEmitter<File> emitter) throws Exception {
        for (int i = 0; i < list.size(); i++) {
            File file = list.get(i);
            if (file.exists()) {
                int index = i + 1;
                File folder = new File(savePath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        java.nio.file.Files.copy(file.toPath(), folder.toPath().resolve(file.getName()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                } catch (Exception e) {
                    LogHelper.INSTANCE.logError(e.getMessage());
                }

                RxFfmpegUtils rxFFmpegUtil = new RxFfmpegUtils(new ConvertFallbackCallback(this, savePath, file, index, list, emitter));
                if (file.getAbsolutePath().endsWith(".mp4") || file.getAbsolutePath().endsWith(".MP4")) {
                    // The output sits beside the source, with an underscore before the extension:
                    // /d/a.mp4 becomes /d/a_.mp4.
                    rxFFmpegUtil.convertToAac(file.getAbsolutePath(), file.getAbsolutePath().replace(".MP4", "_.MP4").replace(".mp4", "_.mp4"));
                }
            } else if (i == list.size() - 1) {
                emitter.onComplete();
            }
        }
    }

    private void onCloseClicked(View view) {
        // Clicks while PROCESSING do nothing.
        if (state == DOWNLOADING || state == ERROR) {
            cancelled = true;
            // Disposing first keeps concatArray from starting further segments before the current
            // downloader is stopped.
            disposable.dispose();
            if (downloadTask != null) downloadTask.stop();
            if (currentFile != null) {
                MediaFileUtil.deleteDirWihtFile(currentFile);
            }
            // Completed downloads in localFiles are removed the same way as the current one.
            if (localFiles != null && !localFiles.isEmpty()) {
                for (int i = 0; i < localFiles.size(); i++)
                    MediaFileUtil.deleteDirWihtFile(localFiles.get(i));
            }
            if (callback != null) callback.onCancel();
            dismiss();
        }
    }

    private void showErrorState() throws Exception {
        state = ERROR;
        // Keeps the bytes received so far, so updateProgress adds them to later progress values.
        completedBytes = totalProgress;
        downloadTask.stop();
        initView();
    }

    private void downloadSegment(String progress, DownloadItem item, long completedBytes, ObservableEmitter<String> emitter) throws Exception {
        // A label such as "2/3" is emitted before the download starts; the emitter completes only
        // when onSegmentDone sees done.
        emitter.onNext(progress);
        currentFile = MediaFileUtil.createOutputFile(item.getFileName(), deviceModel);
        LogHelper.INSTANCE.logDebug(currentFile.getAbsolutePath() + "start downloading");
        // onTaskDone is the downloader's second callback and switches the dialog to ERROR on the
        // main thread.
        downloadTask = new ProgressDownloader(item.getUrl(), currentFile, new DownloadCallback(this, emitter), this::onTaskDone);
        // completedBytes is passed as the starting offset; downloadAll is only ever called with 0.
        downloadTask.download(completedBytes);
    }

    private void saveToAlbum(File file) {
        if (null != file && file.exists()) {
            // When needsConversion holds, MP4 files are not saved here.
            if (file.getAbsolutePath().contains(".MP4") || file.getAbsolutePath().contains(".mp4")) {
                if (needsConversion()) {
                    LogHelper.INSTANCE.logInfoTagged(logTag, "是AAC音频的视频 先不同步");
                } else {
                    LogHelper.INSTANCE.logInfoTagged(logTag, "不是AAC音频的视频 先同步mp4视频");
                    // The last argument is true only when deviceModel equals "Ro".
                    MediaFileUtil.saveVideoToAlbum(AppHolder.application, file.getAbsolutePath(), TextUtils.equals(deviceModel, "Ro"));
                }
            } else if (file.getAbsolutePath().contains(".MOV") || file.getAbsolutePath().contains(".mov")) {
                MediaFileUtil.saveVideoToAlbum(AppHolder.application, file.getAbsolutePath(), TextUtils.equals(deviceModel, "Ro"));
            } else if (file.getAbsolutePath().contains(".TS") || file.getAbsolutePath().contains(".ts")) {
                MediaFileUtil.saveVideoToAlbum(AppHolder.application, file.getAbsolutePath(), TextUtils.equals(deviceModel, "Ro"));
            } else {
                // Anything that is not MP4, MOV or TS is saved as an image.
                MediaFileUtil.saveImageFileToAlbum(AppHolder.application, file.getPath(), file.getName());
            }
        }
    }

    private void updateProgress(final long progress) throws Exception {
        // Shown in KiB to fit an int. Example: progress 3,145,728 plus completedBytes 1,048,576
        // gives 4,194,304 bytes, shown as 4096.
        progressBar.setProgress((int) ((progress + completedBytes) / 1024L));
    }

    private void onTaskDone() {
        // Observable.empty completes at once, so this only runs showErrorState on the main thread.
        Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnComplete(this::showErrorState).subscribe();
    }

    void setMaxProgress(long maxProgress) {
        // Only the first length per segment counts, because onSegmentDone resets maxProgress to 0
        // when a segment finishes. Example: 10,485,760 bytes sets a max of 10240.
        if (this.maxProgress == 0L) {
            this.maxProgress = maxProgress;
            this.progressBar.setMax((int) (maxProgress / 1024));
        }
    }

    private void downloadAll(List<DownloadItem> items, long completedBytes) {
        // One deferred Observable per item. concatArray subscribes to each one only after the
        // previous one completes, so downloads run one at a time.
        Observable<String>[] observables = new Observable[items.size()];
        // Stops building observables once cancelled is set.
        for (int i = 0; i < items.size() && !cancelled; ++i) {
            final String progress = i + 1 + "/" + items.size();
            final DownloadItem item = items.get(i);
            observables[i] = Observable.create(emitter -> downloadSegment(progress, item, completedBytes, emitter));
        }
        Observable.concatArray(observables).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(final Disposable disposable) {
                // Stored so the close button and onDestroy can dispose the chain.
                CommDownloadDialog.this.disposable = disposable;
            }

            @Override
            public void onNext(String progressLabel) {
                Log.i("bieji", "onNext:" + progressLabel);
            }

            @Override
            public void onError(Throwable throwable) {
                LogHelper.INSTANCE.logError(throwable.getMessage());
                // A failed segment leaves the dialog open in ERROR, where the close button still
                // works.
                state = ERROR;
                initView();
            }

            @Override
            public void onComplete() {
                startPostProcessing();
            }
        });
    }

    void saveToAlbumAsync(File file) {
        // Each save runs on its own new thread, off the main thread.
        new Thread(() -> saveToAlbum(file)).start();
    }

    private void startPostProcessing() {
        // With no finished file, the dialog goes straight to finishDialog and skips both passes.
        if (localFiles != null && !localFiles.isEmpty()) {
            state = PROCESSING;
            initView();
            saveLocalFiles(); // 转码和转存保存操作
        } else {
            LogHelper.INSTANCE.logError("localFiles is empty or null");
            finishDialog();
        }
    }

    void onSegmentDone(long progress, boolean done, ObservableEmitter<String> emitter) {
        // progress counts bytes of the current segment; the total also includes bytes kept by
        // showErrorState.
        totalProgress = completedBytes + progress;
        // The UI update is skipped once the fragment is detached.
        if (getActivity() != null)
            Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> updateProgress(progress)).subscribe();
        // On the final report, the head item is removed, the file is recorded, the counters are
        // reset for the next segment, and the emitter completes so concatArray starts the next
        // item.
        if (done) {
            if (!pendingItems.isEmpty()) {
                pendingItems.remove(0);
                localFiles.add(currentFile);
                completedBytes = 0L;
                totalProgress = 0L;
                maxProgress = 0L;
                emitter.onComplete();
            } else {
                // With no item left, the downloader is stopped and the emitter stays open.
                downloadTask.stop();
            }
        }
    }

    private void initView() {
        if (state == DOWNLOADING) {
            // The download title has every ":" removed.
            String mTitleStr =  getString(R.string.dash_download_down).replace(":", "");
            titleView.setText(mTitleStr);
        }
        if (state == ERROR) titleView.setText(R.string.dash_download_error);
        if (state == PROCESSING) titleView.setText(R.string.dash_video_processing);
    }

    @Override
    public void onDestroy() {
        // Stops the chain and the downloader so no work continues after the fragment is gone.
        if (disposable != null) disposable.dispose();
        if (downloadTask != null) downloadTask.stop();
        super.onDestroy();
    }

    /**
     * onCancel comes from the close button; onFinish comes from finishDialog before the delayed
     * dismiss.
     */
    public interface DialogCallback {
        void onCancel();
        void onFinish();
    }
}

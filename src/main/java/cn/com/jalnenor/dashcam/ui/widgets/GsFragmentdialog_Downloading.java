/*
 * Shows a dialog that downloads a list of dashcam files one after another over HTTP. It shows the
 * file count as text and the current file's percentage on a ring bar. onCreate builds an
 * Observable that loops over the list and calls downFileSync for each file, and downFileSync posts
 * progress to DownHandler, which updates the bar. setVideoList must be called before the dialog is
 * created because onCreate reads the list; the adapter and callback setters are optional. The
 * download loop and the cancel button share the Stop flag, the current Call and the current file.
 */
package cn.com.jalnenor.dashcam.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.gs.GsDashMediaAdapter;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import com.jalnenor.common_download.downdialog.RingProgressBar;
import cn.com.jalnenor.dashcam.utils.TimeUtil;
import unnamed.RxSchedulers;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GsFragmentdialog_Downloading extends DialogFragment {
    private TextView tv_progress;
    private RingProgressBar progress_bar;
    private Handler mHandler;
    private GsDashMediaAdapter adapter;
    private List<DataFile> VideoList;
    private String FileName;
    /**
     * Set by the cancel button and read by the loop before each file and each request; volatile
     * makes the write visible to the loop even when it runs on another thread.
     */
    private volatile boolean Stop = false;
    private Disposable mDisposable;
    /**
     * The file being written now; it is reassigned for each download and deleted on cancel, on an
     * Rx error or on a connection failure.
     */
    private File file = null;
    /**
     * Last percentage posted to the handler, used to skip repeated values; it is not reset between
     * files.
     */
    private float rate = 0;
    /**
     * The request in flight, kept so the cancel button can abort a blocking execute or read.
     */
    private volatile Call call;
    /**
     * Applies download messages: what 1 logs a text and what 2 sets the ring bar to an int
     * percentage. A weak reference means a queued message does not keep the dialog alive.
     */
    public static class DownHandler extends Handler {
        WeakReference<GsFragmentdialog_Downloading> mDownloading;

        DownHandler(GsFragmentdialog_Downloading downloading) {
            mDownloading = new WeakReference<>(downloading);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Logger.e((String) msg.obj);
                    break;
                case 2:
                    int currentprogress = (int) msg.obj;
                    mDownloading.get().progress_bar.setProgress(currentprogress);
                    break;
            }
        }
    }

    /**
     * Optional; when set, the name of each file that downloads successfully is passed to
     * postLockVisibility with true.
     */
    public void setDownloadedTad(GsDashMediaAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Must be called before onCreate; fileName goes to ToolUtil.createFile for every entry.
     */
    public void setVideoList(List<DataFile> videoList, String fileName) {
        this.VideoList = videoList;
        this.FileName = fileName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Emits text such as 2/5 just before the second of five files starts, so the count shows
        // the file in progress rather than the files finished.
        Observable.create((ObservableEmitter<String> emitter) -> {
            Logger.e(String.valueOf(VideoList.size()));
            int index = 0;
            for (DataFile mDataFile : VideoList) {
                Logger.e(mDataFile.getmRemoteRawUrl());
                // Checked before each file, so a cancel ends the loop at the next file boundary.
                if (Stop) {
                    break;
                }
                index++;
                emitter.onNext(index + "/" + VideoList.size());
                if (downFileSync(mDataFile.getmRemoteRawUrl(), mDataFile.getmFileName())) {
                    if (adapter != null) {
                        adapter.postLockVisibility(mDataFile.getmFileName(), true);
                    }
                }
            }
            emitter.onComplete();
        }).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(String str) {
                        tv_progress.setText(str);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Removes the partial file of the download that was running when the error
                        // occurred.
                        ToolUtil.DeleteFile(file);
                        Logger.e(String.valueOf(e));
                    }

                    @Override
                    public void onComplete() {
                        // Clears the saved path of the in-progress file because the batch has
                        // ended.
                        DashCamApplication.preferences.remove("arg_key_dashcam_setting_video_down");
                        // Fires after the loop even when some files failed, because a failed file
                        // only makes downFileSync return false.
                        if (fragmentCallback != null) {
                            fragmentCallback.OnDownLoadSuccess();
                        }
                        // dismiss throws IllegalStateException once the host has saved its state,
                        // so the call is guarded.
                        try {
                            if (GsFragmentdialog_Downloading.this.isVisible()) {
                                GsFragmentdialog_Downloading.this.dismiss();
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches do not close the dialog; cancelling goes through the
        // certain button.
        setCancelable(false);
        View view = inflater.inflate(R.layout.fragmentdialog_downloadvideo, null);
        view.setKeepScreenOn(true);
        // Created here, so progress can only be posted after the view exists.
        mHandler = new DownHandler(this);
        tv_progress = (TextView) view.findViewById(R.id.tv_progress);
        progress_bar = (RingProgressBar) view.findViewById(R.id.progress_bar);
        LinearLayout certain = (LinearLayout) view.findViewById(R.id.certain);
        // Cancels the batch. dispose stops further Rx callbacks, Stop ends the loop, and
        // cancelling the call makes a blocking execute or read throw. The partial file is then
        // deleted and the saved path cleared.
        certain.setOnClickListener(v -> {
            mDisposable.dispose();
            Stop = true;
            if (call != null) {
                call.cancel();
            }
            if (file != null) {
                ToolUtil.DeleteFile(file);
            }
            if (fragmentCallback != null){
                fragmentCallback.OnDismiss();
            }
            DashCamApplication.preferences.remove("arg_key_dashcam_setting_video_down");
            dismiss();
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued progress messages so that none is handled after the dialog is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Created on the first download and reused for every file in the batch.
     */
    private OkHttpClient client;

    /**
     * Blocks until one file is done. It returns true only when the whole body was written and
     * flushed, and false on a bad status, an empty body, a stream error or an I/O failure.
     */
    private boolean downFileSync(String urlString, String saveDir) {
        if (client == null) {
            client = new OkHttpClient();
        }
        Request request = new Request.Builder().url(urlString).build();
        try {
            call = client.newCall(request);
            // If the cancel came after the loop check, the call is cancelled first, so execute
            // throws an IOException at once instead of starting the transfer.
            if (Stop) {
                call.cancel();
            }
            Response response = call.execute();
            if (response.isSuccessful()) {
                if (response.body() == null) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = getResources().getString(R.string.dash_download_error);
                    mHandler.sendMessage(message);
                    return false;
                }
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    final byte[] buffer = new byte[1024 * 2];
                    inputStream = response.body().byteStream();
                    long fileTotalSize = response.body().contentLength();
                    long current = 0;
                    // saveDir receives the entry's file name from the loop, and FileName is the
                    // value given to setVideoList.
                    file = ToolUtil.createFile(saveDir, FileName);
                    fos = new FileOutputStream(file);
                    // Stores the path of the file being written under the key that onComplete and
                    // the cancel button remove.
                    DashCamApplication.preferences.putString("arg_key_dashcam_setting_video_down", file.getPath());
                    int bufferLength;
                    while ((bufferLength = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, bufferLength);
                        current += bufferLength;
                        // Example: 1,024,000 of 4,096,000 bytes gives 0.25 * 100 = 25. An unknown
                        // length of -1 gives a negative value, which the fileTotalSize check keeps
                        // from being posted.
                        int currentprogress = (int) (current * 1.0f / fileTotalSize * 100);
                        if (fileTotalSize > 0 && rate != currentprogress) {
                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = currentprogress;
                            mHandler.sendMessage(message);
                            rate = currentprogress;
                        }
                    }
                    fos.flush();
                    return true;
                } catch (Exception e) {
                    // A socket failure disposes the whole subscription, so the observer gets no
                    // more progress text and no completion for the batch.
                    if (e instanceof SocketException) {
                        mDisposable.dispose();
                    }
                    e.printStackTrace();
                    return false;
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Context context = DashCamApplication.getContext();
                    // Asks the media scanner to index the file so it shows up in the device's
                    // media store.
                    Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile((file)));
                    context.sendBroadcast(intentBc);
                    // drop recorded videos that came out empty
                    if (urlString.toUpperCase().contains("FILE") || urlString.toUpperCase().contains("EMER")) {
                        // Reached only for URLs that contain FILE or EMER in any letter case; an
                        // empty or 00:00 duration drops the file.
                        String duration = TimeUtil.showVideoDuration(String.valueOf(file));
                        if ("".equals(duration) || "00:00".equals(duration)) {
                            ToolUtil.DeleteFile(file);
                        }
                    }
                }
            }
            // A non-success status ends up here, and the response is closed before returning
            // false.
            if (response.body() != null) {
                response.close();
            }
            return false;
        } catch (IOException e) {
            // Only a failed connection shows a toast and removes the partial file; other I/O
            // errors just return false.
            if (e instanceof ConnectException) {
                ToastUtils.showToast(R.string.dialog_activity_content);
                if (file != null) {
                    ToolUtil.DeleteFile(file);
                }
            }
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Optional listener; both of its calls are null-checked.
     */
    private FragmentCallback fragmentCallback;

    public void setFragmentCallback(FragmentCallback fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    /**
     * OnDownLoadSuccess fires when the batch completes, and OnDismiss fires when the user cancels.
     */
    public interface FragmentCallback {
        void OnDownLoadSuccess();

        void OnDismiss();
    }
}

/*
 * The dialog builds its own progress layout and starts the request as soon as its view is created.
 * The response body is then streamed into the file on the OkHttp callback thread. Progress and the
 * final listener call are posted to the main thread through one Handler, and finish deletes a
 * failed file, reports, and dismisses. setDownloadInfo has to be called before the dialog is
 * shown, because download reads url, fileName and folder when the view is created.
 */
package cn.com.jalnenor.dashcam.ui.widgets;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import unnamed.AppConstants;

/**
 * Download dialog of the old camera photo viewers: fetches one file from the camera into the
 * phone's DashRec folder of the given kind (e.g. "Photo"), showing its progress, and tells the
 * listener whether it was saved. The dialog closes itself when the download ends.
 */
public class Windialog_Downloading extends DialogFragment {

    public interface OnDownloadListener {
        void onFailed();

        void onSuccess();
    }

    private String url;
    private String fileName;
    private String folder;
    private OnDownloadListener listener;
    private ProgressBar progressBar;
    private TextView progressText;
    private Call call;
    /**
     * Posts from the OkHttp callback thread to the UI thread, where the views and the listener are
     * handled.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public void setDownloadInfo(String url, String fileName, String folder) {
        this.url = url;
        this.fileName = fileName;
        this.folder = folder;
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not cancelable, so the user cannot close the dialog while the file is still being
        // written.
        setCancelable(false);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(48, 48, 48, 48);
        progressBar = new ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressText = new TextView(requireContext());
        progressText.setText("0%");
        root.addView(progressBar, new LinearLayout.LayoutParams(600, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(progressText);
        // Runs again each time the view is recreated.
        download();
        return root;
    }

    private void download() {
        File dir = new File(AppConstants.StoragePaths.pathLingdu + folder);
        File target = new File(dir, fileName);
        // The folder is created before OkHttp writes into it. mkdirs returning false for an
        // existing folder is ignored.
        dir.mkdirs();
        call = new OkHttpClient().newCall(new Request.Builder()
                .url(com.jalnenor.common_repository.DeviceHost.url(url)).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call c, @NonNull IOException e) {
                finish(false, target);
            }

            @Override
            public void onResponse(@NonNull Call c, @NonNull Response response) {
                // A non-2xx reply or a missing body counts as failure. The response is closed here
                // because the try block that would close it is never reached.
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    finish(false, target);
                    return;
                }
                // contentLength is -1 when the camera sends no length. Percent then stays 0 until
                // the dialog closes.
                long length = response.body().contentLength();
                try (Response r = response; BufferedSink sink = Okio.buffer(Okio.sink(target))) {
                    okio.BufferedSource source = response.body().source();
                    long done = 0;
                    // Each pass reads up to 8192 bytes into the sink's buffer and writes out the
                    // full segments. The remainder is flushed when the sink closes at the end of
                    // the try.
                    for (long read; (read = source.read(sink.getBuffer(), 8192)) != -1; ) {
                        sink.emitCompleteSegments();
                        done += read;
                        // For example, 3,000,000 of 12,000,000 bytes gives 25. done * 100 is
                        // computed in long, so large files do not overflow before the division.
                        int percent = length > 0 ? (int) (done * 100 / length) : 0;
                        main.post(() -> showProgress(percent));
                    }
                } catch (IOException e) {
                    finish(false, target);
                    return;
                }
                // Reached only after the try has closed both the response and the sink, so the
                // file is complete when success is reported.
                finish(true, target);
            }
        });
    }

    private void showProgress(int percent) {
        // Guards posts that arrive before onCreateView has built the views.
        if (progressBar != null) {
            progressBar.setProgress(percent);
            progressText.setText(percent + "%");
        }
    }

    /** A failed download leaves no partial file behind. */
    private void finish(boolean saved, File target) {
        if (!saved) {
            // The delete runs on the calling thread, before the listener is told.
            target.delete();
        }
        main.post(() -> {
            if (listener != null) {
                if (saved) {
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            }
            // The fragment may already be detached when this post runs. The dismiss is then
            // skipped, but the listener is still called.
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (call != null) {
            // Cancelling makes the pending call or the read loop fail, which leads to
            // finish(false) and removes the partial file.
            call.cancel();
        }
    }
}

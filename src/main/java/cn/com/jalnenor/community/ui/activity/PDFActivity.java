/*
 * Downloads a PDF named by the intent extras "urlPDF" and "namePDF" into the app's PDF folder and
 * shows it in a PDFView. initData shows a loading dialog, starts the download and schedules a
 * dismissal. Every download callback also dismisses the dialog, so it closes at the first event.
 * When the download completes, showPdf renders the file and fits the current page to the width on
 * each render. Leaving the screen pauses FileDownloader's tasks.
 */
package cn.com.jalnenor.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.base.BaseActivity;
import cn.com.jalnenor.community.databinding.ActivityPdfBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.kongzue.dialog.v3.TipDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import unnamed.DialogHelper;
import androidx.annotation.Nullable;
import unnamed.ToolUtil;

public class PDFActivity extends BaseActivity<ActivityPdfBinding> implements View.OnClickListener {

    private TextView pageNumberView;
    private PDFView pdfView;
    private String pdfName;
    private String pdfUrl;

    public PDFActivity() {
        super(ActivityPdfBinding::inflate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    public void initData() {
        // Shown before the early returns in downloadPdf, so when an extra is missing only the
        // delayed dismissal below closes it.
        DialogHelper.showLoading(this, "");
        downloadPdf();
        // Dismiss the loading dialog after 10 seconds in any case
        new Handler().postDelayed(() -> TipDialog.dismiss(), 10000);

    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        // This must run before initData, which calls FileDownloader.getImpl().
        FileDownloader.setup(this);
        LinearLayout backRl = findViewById(R.id.ll_back_pdf);
        pdfView = findViewById(R.id.pdfView);
        pageNumberView = findViewById(R.id.tv_pdf_number);
        applyStatusBarTopInset(findViewById(R.id.cl_title_pdf));
        applyNavigationBarBottomMargin(pdfView);
        backRl.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pauseAll stops every task on the shared FileDownloader, not just the one started here.
        FileDownloader.getImpl().pauseAll();
    }

    @Override
    public void onClick(View v) {
        this.back();
    }

    private void onPageChange(int nbPages) {
        // Ignores the page count and refits whichever page is current each time a render finishes.
        pdfView.fitToWidth(pdfView.getCurrentPage());
    }

    private void downloadPdf() {
        Intent pdfIntent = getIntent();
        pdfUrl = pdfIntent.getStringExtra("urlPDF");
        pdfName = pdfIntent.getStringExtra("namePDF");
        // A missing or empty url or name aborts without a message, and the screen stays blank.
        if (pdfUrl == null || pdfUrl.isEmpty()) return;
        if (pdfName == null || pdfName.isEmpty()) return;
        // Example: the name "manual" gives <app dir>/PDF/manual.pdf, so two documents with the
        // same name share one path.
        String cachePath = ToolUtil.getAppDir() + File.separator + "PDF" + File.separator + pdfName + ".pdf";
        // setForceReDownload(true) fetches the file again even if a copy already sits at the path.
        FileDownloader.getImpl().create(com.jalnenor.common_repository.CloudServer.url(pdfUrl)).setPath(cachePath).setForceReDownload(true).setListener(new FileDownloadListener() {

            @Override
            protected void pending(BaseDownloadTask downloadTask, int soFarBytes, int totalBytes) {
                // pending arrives first, so the dialog closes as soon as the task is queued rather
                // than when the file is ready.
                TipDialog.dismiss();
            }

            @Override
            protected void progress(BaseDownloadTask downloadTask, int soFarBytes, int totalBytes) {
                TipDialog.dismiss();
            }

            @Override
            protected void paused(BaseDownloadTask task, int currentOffset, int totalLength) {
                TipDialog.dismiss();
            }

            @Override
            protected void completed(BaseDownloadTask downloadTask) {
                TipDialog.dismiss();
                showPdf(downloadTask.getTargetFilePath());
            }

            @Override
            protected void error(BaseDownloadTask downloadTask, Throwable throwable) {
                // Errors and warnings only close the dialog; nothing else is shown to the user.
                TipDialog.dismiss();
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                TipDialog.dismiss();
            }

        }).start();
    }

    private void showPdf(String path) {
        // Opens at the first page with vertical swiping.
        pdfView.fromFile(new File(path)).defaultPage(0).enableSwipe(true).swipeHorizontal(false)
                .onRender(nbPages -> onPageChange(nbPages)).load();
    }

    private void back() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initImmersionBar() {
        initEdgeToEdgeSystemBars(android.R.color.white, android.R.color.white);
    }
}

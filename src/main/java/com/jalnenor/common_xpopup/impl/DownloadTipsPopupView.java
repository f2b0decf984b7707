/*
 * Shows a circular download progress with a separate text label and a cancel icon. initPopup()
 * finds the views, calls the applyStyle() hook and wires the icon to onClick(), which reports an
 * empty result to resultListener without closing the popup. Progress is pushed in from outside
 * through setCircleProgress() for the circle and setProgressText() for the label.
 */
package com.jalnenor.common_xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnenor.common_round.CircleProgressView;
import com.jalnenor.common_xpopup.R;
import com.jalnenor.common_xpopup.core.CenterPopupView;

import unnamed.ResultListener;

public class DownloadTipsPopupView extends CenterPopupView implements View.OnClickListener {
    ConstraintLayout rootLayout;

    CircleProgressView progressView;
    TextView progressText;
    ImageView cancelIcon;

    ResultListener resultListener;

    public DownloadTipsPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_center_impl_download;
    }

    public DownloadTipsPopupView setProgressLabel(String label) {
        return this;
    }
    public DownloadTipsPopupView setResultListener(ResultListener listener) {
        this.resultListener = listener;
        return this;
    }
    @Override
    protected void initPopup() {
        super.initPopup();
        rootLayout = findViewById(R.id.cl_download_tips);
        progressView = findViewById(R.id.circle_progress);
        progressText = findViewById(R.id.tv_circle_progress);
        cancelIcon = findViewById(R.id.iv_download_cancel);

        // Runs after all four views are found and before the click listener is set, so an override
        // may style any of them.
        applyStyle();

        cancelIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap on the icon only reports an empty string; closing the popup is left to the
        // listener or the caller.
        if (v == cancelIcon) {
            resultListener.onResult("");
        }
    }

    /**
     * Callable only after initPopup() has found progressView. The text label is separate and must be set
     * through setProgressText.
     */
    public void setCircleProgress(int progress) {
        progressView.setProgress(progress);
    }
    /**
     * Before initPopup() runs, calls are silently dropped, not queued.
     */
    public void setProgressText(String text) {
        if (progressText != null)
            progressText.setText(text);
    }

    /**
     * Subclasses override to style the views.
     */
    protected void applyStyle() {
        // Default: no custom styling
    }
}

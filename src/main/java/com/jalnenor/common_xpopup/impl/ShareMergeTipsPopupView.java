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

import unnamed.ThemeApplier;
import unnamed.ResultListener;

/**
 * Merge progress with a tips line. The listener receives an empty result on a cancel tap and again
 * from onDismiss().
 */
public class ShareMergeTipsPopupView extends CenterPopupView implements View.OnClickListener {
    ConstraintLayout rootLayout;

    CircleProgressView progressView;
    TextView progressText;
    ImageView cancelIcon;
    TextView tipsView;

    ResultListener resultListener;

    String tips;

    public ShareMergeTipsPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_center_impl_shard_merge;
    }

    public ShareMergeTipsPopupView setTips(String tips) {
        this.tips = tips;
        return this;
    }

    public ShareMergeTipsPopupView setResultListener(ResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    @Override
    protected void initPopup() {
        super.initPopup();
        rootLayout = findViewById(R.id.cl_download_tips);
        progressView = findViewById(R.id.circle_progress);
        progressText = findViewById(R.id.tv_circle_progress);
        cancelIcon = findViewById(R.id.iv_merge_cancel);
        tipsView = findViewById(R.id.tv_merge_tips);
        // Set unconditionally, so null tips give an empty line instead of the layout text.
        tipsView.setText(tips);

        // applyStyle runs before the theme, so applyProgressTheme wins on the views they share.
        applyStyle();

        ThemeApplier.applyProgressTheme(getContext(), rootLayout,
                tipsView, progressText, progressView);

        cancelIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Null-checked here, as in onDismiss(). The listener is optional.
        if (v == cancelIcon && resultListener != null)
            resultListener.onResult("");
    }

    @Override
    protected void onDismiss() {
        // Runs the parent's onDismiss() first, then reports an empty result.
        super.onDismiss();
        if (resultListener != null) resultListener.onResult("");
    }

    public int getCircleProgress() {
        return progressView.getProgress();
    }

    /**
     * Example: 45 shows "45%". Requires initPopup() to have run.
     */
    public void setCircleProgress(int progress) {
        progressView.setProgress(progress);
        setProgressText(progress +"%");
    }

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

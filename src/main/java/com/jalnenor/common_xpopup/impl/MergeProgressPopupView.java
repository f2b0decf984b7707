/*
 * Shows a merge progress bar with a title, content and percentage label. Title and content are
 * stored by setTitleAndContent() or setTexts() and applied once initPopup() has found the views
 * and run the applyStyle() hook; ThemeApplier.applySeekBarTheme() then styles the views. After
 * that, setCircleProgress() moves the bar and rewrites the label, while setProgress() moves only
 * the bar.
 */
package com.jalnenor.common_xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnenor.common_constant.AppHolder;
import com.jalnenor.common_xpopup.R;
import com.jalnenor.common_xpopup.core.CenterPopupView;

import unnamed.ThemeApplier;
import unnamed.ResultListener;

public class MergeProgressPopupView extends CenterPopupView implements View.OnClickListener {
    ConstraintLayout rootLayout;

    SeekBar progressBar;
    TextView titleView, contentView;
    TextView cancelView, progressTextView;
    String title, content, extraText, footerText;
    String extraLabel;
    /**
     * A ResultListener, called with an empty string when cancel is tapped.
     */
    ResultListener cancelListener;

    public MergeProgressPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_center_impl_merge_progress;
    }

    public MergeProgressPopupView setNoteText(String text) {
        return this;
    }

    public MergeProgressPopupView setCancelListener(ResultListener listener) {
        this.cancelListener = listener;
        return this;
    }

    @Override
    protected void initPopup() {
        super.initPopup();
        rootLayout = findViewById(R.id.cl_download_tips);
        progressBar = findViewById(R.id.seek_bar_merge);
        cancelView = findViewById(R.id.tv_cancel_merge);
        titleView = findViewById(R.id.tv_title_merge);
        contentView = findViewById(R.id.tv_content_merge);
        progressTextView = findViewById(R.id.tv_progress);
        // Runs after the views are found but before the click listener and texts are set.
        applyStyle();
        cancelView.setOnClickListener(this);
        // Null or empty texts keep the layout's own title and content.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        if (!TextUtils.isEmpty(content)) contentView.setText(content);

        // Theming runs last, once the texts are in place.
        ThemeApplier.applySeekBarTheme(getContext(), findViewById(R.id.root_merge_popup),
                titleView, contentView, progressTextView, cancelView,
                findViewById(R.id.view_merge_line), progressBar);
    }

    @Override
    public void onClick(View v) {
        // Cancel only reports an empty result and never closes the popup. Nothing is reported
        // when no listener is set.
        if (v == cancelView && cancelListener != null)
            cancelListener.onResult("");
    }

    /**
     * Requires initPopup() to have run. The label is formatted from the app-wide context's
     * merge_progress_unit string with the progress as its argument.
     */
    public void setCircleProgress(int progress) {
        // Example: 30 sets the bar to 30 and the label to merge_progress_unit formatted with 30.
        progressBar.setProgress(progress);
        progressTextView.setText(AppHolder.application.getResources()
                .getString(com.jalnenor.common_constant.R.string.merge_progress_unit, Integer.valueOf(progress)));
    }

    /**
     * Subclasses override to style the views.
     */
    protected void applyStyle() {
        // Default: no custom styling
    }

    /**
     * This and setTexts() both overwrite title and content, so the later call wins; values set
     * after initPopup() are not shown.
     */
    public MergeProgressPopupView setTitleAndContent(String titleText, String bodyText) {
        this.title = titleText;
        this.content = bodyText;
        return this;
    }

    /**
     * hint is stored in footerText, which initPopup() never reads.
     */
    public MergeProgressPopupView setTexts(String title, String content, String hint) {
        this.title = title;
        this.content = content;
        this.footerText = hint;
        return this;
    }

    /**
     * Moves the bar only; the label keeps its last text, unlike setCircleProgress(). Requires
     * initPopup() to have run.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}

package com.jalnenor.common_xpopup.impl;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnenor.common_xpopup.R;
import com.jalnenor.common_xpopup.core.CenterPopupView;

/**
 * A loading popup with optional message text.
 */
public class LoadingPopupView extends CenterPopupView {
    /**
     * messageView shows the message set through setMessage().
     */
    private TextView messageView;
    private String message;

    public LoadingPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_center_impl_loading;
    }

    @Override
    protected void initPopup() {
        super.initPopup();
        messageView = findViewById(R.id.tv_title);
        // A null message keeps the view in its layout visibility, while an empty string still
        // makes it visible. The message must be set before initPopup() runs.
        if (message != null) {
            messageView.setVisibility(VISIBLE);
            messageView.setText(message);
        }
    }

    public LoadingPopupView setMessage(String message) {
        this.message = message;
        return this;
    }
}

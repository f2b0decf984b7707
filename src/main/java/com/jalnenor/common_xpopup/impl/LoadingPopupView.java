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
     * p is the message view, and q is the message set through x().
     */
    private TextView p;
    private String q;

    public LoadingPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_center_impl_loading;
    }

    @Override
    protected void o() {
        super.o();
        p = findViewById(R.id.tv_title);
        // A null message keeps the view in its layout visibility, while an empty string still
        // makes it visible. The message must be set before o() runs.
        if (q != null) {
            p.setVisibility(VISIBLE);
            p.setText(q);
        }
    }

    public LoadingPopupView x(String message) {
        this.q = message;
        return this;
    }
}

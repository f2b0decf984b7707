package com.jalnenor.common_xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnenor.common_xpopup.R;
import com.jalnenor.common_xpopup.XPopup;
import com.jalnenor.common_xpopup.core.CenterPopupView;

import unnamed.CancelListener;
import unnamed.ConfirmListener;

/**
 * Confirm dialog with an optional cancel button. r and s hold the title and content views, t and u
 * the cancel and confirm buttons. Text set through the builders is applied only once o() runs.
 */
public class ConfirmPopupView extends CenterPopupView implements View.OnClickListener {
    TextView r, s;
    TextView t, u;
    String z, y, w, v;
    ConfirmListener q;
    CancelListener p;
    boolean A = false;
    String x;

    public ConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * Sets the confirm button text (z, shown on u).
     */
    public ConfirmPopupView A(String text) {
        this.z = text;
        return this;
    }

    /**
     * Sets the cancel button text (y, shown on t).
     */
    public ConfirmPopupView z(String text) {
        this.y = text;
        return this;
    }

    public ConfirmPopupView B(ConfirmListener confirmListener, CancelListener cancelListener) {
        this.p = cancelListener;
        this.q = confirmListener;
        return this;
    }

    /**
     * hint is stored in x. This class never reads it; subclasses such as InputConfirmPopupView use
     * it.
     */
    public ConfirmPopupView C(String title, String content, String hint) {
        this.v = title;
        this.w = content;
        this.x = hint;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_center_impl_confirm;
    }

    @Override
    protected void o() {
        super.o();
        r = findViewById(R.id.tv_title);
        s = findViewById(R.id.tv_content);
        t = findViewById(R.id.tv_cancel);
        u = findViewById(R.id.tv_confirm);

        // The hook runs after the views are found and before the texts are set, so overrides may
        // read t and u but not assume the final texts.
        x();

        t.setOnClickListener(this);
        u.setOnClickListener(this);
        // Null or empty values keep the layout's default text.
        if (!TextUtils.isEmpty(v)) r.setText(v);
        if (!TextUtils.isEmpty(w)) s.setText(w);
        if (!TextUtils.isEmpty(y)) t.setText(y);
        if (!TextUtils.isEmpty(z)) u.setText(z);
        if (A) t.setVisibility(GONE);
    }

    /**
     * Hides the cancel button. Only o() reads the flag, so it must be set before that.
     */
    public ConfirmPopupView y() {
        this.A = true;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view == t) {
            if (p != null)
                p.onCancel();
            // Cancel always calls e(), but confirm calls it only when PopupConfig.dismissOnConfirm holds.
            e();
        } else if (view == u) {
            if (q != null)
                q.onConfirm();
            if (PopupConfig.dismissOnConfirm)
                e();
        }
    }

    /**
     * Subclasses override this to tint their own custom views (input fields, etc.).
     */
    protected void x() {
        // Tint both action buttons
        t.setTextColor(XPopup.getPrimaryColor());
        u.setTextColor(XPopup.getPrimaryColor());
    }
}

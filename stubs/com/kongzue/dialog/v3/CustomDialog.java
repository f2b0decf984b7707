// Stand-in for the kongzue dialog library's CustomDialog (v3, not served): only the members the
// app calls. A plain AppCompatDialog showing the given layout; OnBindView runs once the view is
// inflated.
package com.kongzue.dialog.v3;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.kongzue.dialog.util.BaseDialog;

public class CustomDialog extends BaseDialog {

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    /** Back key while showing; the dialog is not closed by the key itself. */
    public interface OnBackClickListener {
        boolean onBackClick();
    }

    /** True from show() until doDismiss(). */
    public boolean isShow;

    private final AppCompatActivity context;
    private final int layoutResId;
    private final OnBindView onBindView;
    private ALIGN align = ALIGN.DEFAULT;
    private boolean cancelable = true;
    private OnBackClickListener onBackClickListener;
    private RelativeLayout.LayoutParams customLayoutParams;
    private AppCompatDialog dialog;

    private CustomDialog(AppCompatActivity context, int layoutResId, OnBindView onBindView) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.onBindView = onBindView;
    }

    public static CustomDialog build(AppCompatActivity context, int layoutResId, OnBindView onBindView) {
        return new CustomDialog(context, layoutResId, onBindView);
    }

    public static CustomDialog show(AppCompatActivity context, int layoutResId, OnBindView onBindView) {
        CustomDialog customDialog = build(context, layoutResId, onBindView);
        customDialog.show();
        return customDialog;
    }

    public CustomDialog show() {
        dialog = new AppCompatDialog(context);
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, layoutResId, null);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK
                    && event.getAction() == android.view.KeyEvent.ACTION_UP
                    && onBackClickListener != null) {
                return onBackClickListener.onBackClick();
            }
            return false;
        });
        dialog.setOnDismissListener(d -> isShow = false);
        if (onBindView != null) {
            onBindView.onBind(this, view);
        }
        isShow = true;
        dialog.show();
        applyWindow();
        return this;
    }

    @Override
    public void doDismiss() {
        isShow = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public CustomDialog setAlign(ALIGN align) {
        this.align = align;
        applyWindow();
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    public CustomDialog setOnBackClickListener(OnBackClickListener listener) {
        this.onBackClickListener = listener;
        return this;
    }

    public CustomDialog setCustomLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        this.customLayoutParams = layoutParams;
        applyWindow();
        return this;
    }

    private void applyWindow() {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (align == ALIGN.BOTTOM) {
            window.setGravity(Gravity.BOTTOM);
        } else if (align == ALIGN.TOP) {
            window.setGravity(Gravity.TOP);
        } else {
            window.setGravity(Gravity.CENTER);
        }
        if (customLayoutParams != null) {
            // Unlike the library, which lays the custom view out inside its own box with the whole
            // params, this stub uses only their width, gives it to the dialog window, and always
            // wraps the height.
            window.setLayout(customLayoutParams.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}

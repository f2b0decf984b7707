package com.jalnenor.common_xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import unnamed.PopupInfo;

/**
 * Base of all popups: a full-screen container shown in its own dialog window above the activity.
 * The content is added and initPopup() runs once, on the first show(); PopupConfig holds the settings the
 * XPopup.Builder gave.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo PopupConfig;
    private Dialog dialog;
    private boolean created;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** Layout of the popup's own content; 0 when a subclass adds no layout. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Adds the content view into this container; the popup kinds place it. */
    protected void addInnerContent() {
    }

    /** Runs once, after the content has been added and before the popup first shows. */
    protected void initPopup() {
    }

    /** Runs each time the popup has closed. */
    protected void onDismiss() {
    }

    /** Runs each time the popup's dialog has come on the screen. */
    protected void onShow() {
    }

    /** Runs when the popup is destroyed (destroy()). */
    protected void onDestroy() {
    }

    /**
     * Shows the popup. While the activity's own window is not yet on the screen (a popup shown
     * from onCreate), the dialog opens once it is, so that it stands above the activity.
     */
    public BasePopupView show() {
        if (PopupConfig == null) {
            PopupConfig = new PopupInfo();
        }
        if (!created) {
            created = true;
            addInnerContent();
            initPopup();
        }
        PopupConfig.isShowing = true;
        View decor = getContext() instanceof Activity ? ((Activity) getContext()).getWindow().getDecorView() : null;
        if (decor != null && decor.getWindowToken() == null) {
            decor.post(this::showDialog);
        } else {
            showDialog();
        }
        return this;
    }

    private void showDialog() {
        // A dismiss that came before a delayed show cancels it.
        if (!PopupConfig.isShowing) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Closed by dismiss() or by the back key alike.
            dialog.setOnDismissListener(d -> {
                PopupConfig.isShowing = false;
                onDismiss();
                if (PopupConfig.popupCallback != null) {
                    PopupConfig.popupCallback.onDismiss();
                }
            });
        }
        dialog.setCancelable(!Boolean.FALSE.equals(PopupConfig.isDismissOnBackPressed));
        dialog.setCanceledOnTouchOutside(false);
        setBackgroundColor(Boolean.FALSE.equals(PopupConfig.hasShadowBg) ? Color.TRANSPARENT
                : PopupConfig.shadowBgColor != 0 ? PopupConfig.shadowBgColor : 0x7F000000);
        // A touch on the shadow around the content closes the popup when allowed; the content
        // itself is clickable, so touches on it do not reach here.
        setOnClickListener(v -> {
            if (!Boolean.FALSE.equals(PopupConfig.isDismissOnTouchOutside)) {
                dismiss();
            }
        });
        dialog.show();
        onShow();
        if (PopupConfig.popupCallback != null) {
            PopupConfig.popupCallback.onShow();
        }
    }

    /** Closes the popup. */
    public void dismiss() {
        if (PopupConfig != null) {
            PopupConfig.isShowing = false;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Closes the popup and lets go of its dialog, for an owner that is going away. */
    public void destroy() {
        dismiss();
        dialog = null;
        onDestroy();
    }

    /** True while the popup's dialog is on the screen. */
    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    /** Closes the popup (same as dismiss()). */
    public void close() {
        dismiss();
    }
}

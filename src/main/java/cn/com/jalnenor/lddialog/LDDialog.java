/*
 * Builder collects settings into a DialogController.Builder. create() inflates the layout, applies
 * those settings to the new dialog's controller, attaches the view and copies the width ratio.
 * onCreate runs on the first show, takes the controller's view as content and configures the
 * window from the controller's values. Because onCreate reads the controller's view, a dialog must
 * be made with create() or show(), and its private constructor enforces this.
 */
package cn.com.jalnenor.lddialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.com.privemex.R;

/**
 * The app's standard dialog: title, HTML content with two link listeners, and OK/cancel buttons,
 * laid out by lib_ui_layout_dialog_default and bound by DialogController.
 */
public class LDDialog extends Dialog implements DialogHost {
    /**
     * Built in the constructor so that Builder.create can apply its settings before the dialog is
     * shown.
     */
    private final DialogController controller;
    /**
     * A value of 0 or less leaves the window's own width; a positive value sets the width as a
     * share of the screen width.
     */
    private float widthRatio;

    private LDDialog(@NonNull Context context) {
        super(context);
        controller = new DialogController(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(controller.getDialogView());
        Window window = getWindow();
        if (window != null) {
            // The window draws no background of its own, so only the inflated layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(controller.getGravity());
            window.setDimAmount(controller.getDimAmount());
            if (widthRatio > 0) {
                DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                WindowManager.LayoutParams lp = window.getAttributes();
                // For example, a 1080 px wide screen with a ratio of 0.8 gives a width of 864 px.
                lp.width = (int) (dm.widthPixels * widthRatio);
                window.setAttributes(lp);
            }
        }
        // These values come from the settings that create() applied to the controller.
        setCancelable(controller.isCancelable());
        setCanceledOnTouchOutside(controller.isOutsideTouchable());
    }

    public static class Builder {
        private final DialogController.Builder params = new DialogController.Builder();
        private float widthRatio;

        public Builder(Context context) {
            params.context = context;
            // The screen height is captured from the context's display metrics when the builder is
            // made.
            params.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        /** Content as HTML; links to /link/click1 and /link/click2 call the two link listeners. */
        public Builder setContent(String content) {
            params.message = content;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        /** Dialog width as a share of the screen width. */
        public Builder setWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            params.outsideTouchable = canceledOnTouchOutside;
            return this;
        }

        /**
         * Runs when the /link/click1 link in the content is tapped.
         */
        public Builder setServiceLinkListener(DialogHost.CancelClickListener listener) {
            params.link1Listener = listener;
            return this;
        }

        /**
         * Runs when the /link/click2 link in the content is tapped.
         */
        public Builder setPrivacyLinkListener(DialogHost.CancelClickListener listener) {
            params.link2Listener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogHost.CancelClickListener listener) {
            params.okText = text;
            params.okListener = listener;
            // Marks the OK button to be shown. The cancel button is handled the same way by
            // setNegativeButton.
            params.showOk = true;
            return this;
        }

        public Builder setNegativeButton(String text, DialogHost.CancelClickListener listener) {
            params.cancelText = text;
            params.cancelListener = listener;
            params.showCancel = true;
            return this;
        }

        public LDDialog create() {
            LDDialog dialog = new LDDialog(params.context);
            // Inflated without a parent; it is attached to the window when onCreate calls
            // setContentView.
            View view = LayoutInflater.from(params.context).inflate(R.layout.lib_ui_layout_dialog_default, null);
            params.dialogView = view;
            // dialogView is set before apply so that the controller receives the view along with
            // the other settings.
            params.apply(dialog.controller);
            dialog.controller.attachView(view);
            // The width ratio is not part of the controller settings, so it is copied directly
            // onto the dialog.
            dialog.widthRatio = widthRatio;
            return dialog;
        }

        public LDDialog show() {
            LDDialog dialog = create();
            // The first show triggers onCreate, which lays out the window.
            dialog.show();
            return dialog;
        }
    }
}

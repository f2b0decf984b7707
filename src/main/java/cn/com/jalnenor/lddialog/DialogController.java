/*
 * Keeps the settings and content of one dialog and binds them onto an inflated view. Builder
 * gathers the values, and Builder.apply copies them into a controller through the static setters.
 * attachView then stores the view and runs bindDialog, which shows and labels the buttons, fills
 * the title and the HTML message, and caps the message height by screen height. Button clicks and
 * taps on links in the message go to the stored listeners with the host as argument. The host is
 * held only weakly, so the button callbacks return early once it is gone.
 */
package cn.com.jalnenor.lddialog;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.privemex.R;

import java.lang.ref.WeakReference;

import unnamed.ToastUtils2;
import unnamed.Logger4;
import unnamed.DisplayUtils;

public class DialogController {

    /**
     * Builder.apply always overwrites this controller default of 0.2 with the builder's value,
     * which is 0.4 unless changed.
     */
    private float dimAmount = 0.2f;
    private int gravity = Gravity.CENTER;
    private boolean cancelable = true;
    private boolean outsideTouchable;
    private DialogHost.CancelClickListener cancelListener, okListener, link1Listener, link2Listener;
    private View dialogView;
    /**
     * position receives the builder's height when that is positive; height is written only by
     * setHeight, and width only when the builder's width is positive, so both stay 0 otherwise.
     */
    private int height, width, position;
    /**
     * screenHeight picks the cap on the message view's height in bindDialog; ownerHeight is copied
     * from the builder only when positive.
     */
    private int ownerHeight, screenHeight;
    private String message, title, cancelText, okText;
    private boolean showCancel, showOk, boldTitle;
    /**
     * Weak so the controller does not keep the host alive; get() may return null once the host has
     * been collected.
     */
    private WeakReference<DialogHost> dialogRef;

    DialogController(DialogHost dialog) {
        this.dialogRef = new WeakReference<>(dialog);
    }

    /**
     * Package-private accessors that expose the values stored by Builder.apply.
     */
    int getOwnerHeight() {
        return ownerHeight;
    }

    int getWidth() {
        return width;
    }


    View getDialogView() {
        return dialogView;
    }

    int getHeight() {
        return height;
    }

    float getDimAmount() {
        return dimAmount;
    }

    public int getGravity() {
        return gravity;
    }

    int getPosition() {
        return position;
    }

    boolean isOutsideTouchable() {
        return outsideTouchable;
    }

    boolean isCancelable() {
        return cancelable;
    }

    /**
     * Binds from the fields rather than from arguments, so Builder.apply must have run first; the
     * view given here replaces any view apply stored. Calling it again rebinds the texts and
     * listeners.
     */
    public void attachView(View view) {
        setView(view);
        bindDialog(this.okListener, this.cancelListener, this.link1Listener, this.link2Listener, this.title, this.message, this.showCancel, this.cancelText, this.showOk, this.okText);
    }

    public void setView(View view) {
        this.dialogView = view;
    }

    void setPosition(int position) {
        this.position = position;
    }

    /**
     * Kept so the shared click listener can tell the buttons apart by reference; they are set in
     * bindDialog and are null before that or when the layout lacks the id.
     */
    private Button cancelButton;
    private Button okButton;

    /**
     * One listener serves both buttons; it does nothing if the host is gone, and with no listener
     * set the click is ignored, so nothing here dismisses the dialog.
     */
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == cancelButton) {
                if (dialogRef.get() == null) {
                    return;
                }
                if (cancelListener != null) {
                    cancelListener.onClick(dialogRef.get());
                }

            } else if (v == okButton) {
                if (dialogRef.get() == null) {
                    return;
                }
                if (okListener != null) {
                    okListener.onClick(dialogRef.get());
                }
            }
        }
    };

    /**
     * Fills the view from the values passed in; with no view it returns before storing anything.
     * Listeners are copied into fields first because the button listener and the link spans read
     * them later, on click. Button, title and content views are null-checked before they are
     * filled.
     */
    private void bindDialog(DialogHost.CancelClickListener okListener, DialogHost.CancelClickListener cancelListener, DialogHost.CancelClickListener link1Listener, DialogHost.CancelClickListener link2Listener, final String title, final String message, boolean showCancel, String cancelText, boolean showOk, String okText) {

        if (dialogView == null) {
            return;
        }
        this.cancelListener = cancelListener;
        this.okListener = okListener;
        this.link1Listener = link1Listener;
        this.link2Listener = link2Listener;


        okButton = dialogView.findViewById(R.id.btn_ok);
        cancelButton = dialogView.findViewById(R.id.btn_cancel);
        // With both buttons shown, each keeps its layout background, and an empty label falls back
        // to a default text. Labels pass through Html.fromHtml, so they may carry markup.
        if (showOk && showCancel) {//都有按钮
            if (okButton != null) {
                okButton.setVisibility(View.VISIBLE);
                okText = TextUtils.isEmpty(okText) ? "确定":okText;
                okButton.setText(Html.fromHtml(okText));
                okButton.setOnClickListener(buttonClickListener);
            }
            if (cancelButton != null) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelText = TextUtils.isEmpty(cancelText)? "取消":cancelText;
                cancelButton.setText(Html.fromHtml(cancelText));
                cancelButton.setOnClickListener(buttonClickListener);
            }
        } else {//只有一个按钮
            // A single button gets the bordered background instead; if neither flag is set, no
            // visibility changes here and the layout's own state holds.
            if (showOk) {
                if (okButton != null) {
                    okButton.setVisibility(View.VISIBLE);
                    okButton.setBackgroundResource(R.drawable.lib_ui_selector_btn_border_bg);
                    okText = TextUtils.isEmpty(okText)? "确定":okText;
                    okButton.setText(Html.fromHtml(okText));
                    okButton.setOnClickListener(buttonClickListener);
                }
            } else if (showCancel) {
                if (cancelButton != null) {
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setBackgroundResource(R.drawable.lib_ui_selector_btn_border_bg);
                    cancelText = TextUtils.isEmpty(cancelText)? "取消":cancelText;
                    cancelButton.setText(Html.fromHtml(cancelText));
                    cancelButton.setOnClickListener(buttonClickListener);
                }
            }
        }

        TextView titleView = dialogView.findViewById(R.id.dialog_title);
        TextView contentView = dialogView.findViewById(R.id.dialog_content);
        if (titleView != null) {
            // An empty or null title hides the view, though a placeholder text is still set in it.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            titleView.setText(Html.fromHtml(TextUtils.isEmpty(title) ? "Title" : title));
            // For a dialog with a title but no message, the title gets a minimum height of 100dp
            // converted to pixels with the host's context, is centred and gets 10px top padding;
            // this is skipped if the host is gone.
            if (TextUtils.isEmpty(message)) {
                if (this.dialogRef.get() != null && this.dialogRef.get().getContext() != null) {
                    int minHeight = DisplayUtils.dp2px(this.dialogRef.get().getContext(), 100.0f);
                    titleView.setMinHeight(minHeight);
                    titleView.setGravity(Gravity.CENTER);
                    titleView.setPadding(0,10,0,0);
                }
            }
        }

        if (contentView != null) {
            // Caps the message height by screen height in pixels: 2400 gives 1920 (80%), 1800
            // gives 1350 (75%), 1200 gives 720 (60%).
            if (screenHeight > 2000) {
                contentView.setMaxHeight((int) (screenHeight * 0.8f));
            }
            if (screenHeight < 2000 && screenHeight >= 1600) {
                contentView.setMaxHeight((int) (screenHeight * 0.75f));
            }
            if (screenHeight < 1600) {
                contentView.setMaxHeight((int) (screenHeight * 0.6f));
            }
            contentView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            // A null message becomes empty text; the link movement method makes the clickable
            // spans added below respond to taps.
            contentView.setText(Html.fromHtml(message == null ? "" : message));
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence text = contentView.getText();
            // fromHtml turns anchor tags into URLSpans; they are swapped for ClickableSpans over
            // the same ranges, so taps go to the link listeners instead of opening the URL.
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) contentView.getText();
                URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                // clearSpans removes every span copied from the HTML, styling included, so ssb
                // keeps only the replacement link spans.
                ssb.clearSpans();//should clear old spans
                for (URLSpan urlSpan : urlSpans) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Logger4.log("ltnq", urlSpan.getURL());
                            // Only an href equal to /link/click1 or /link/click2 reaches a
                            // listener; any other link just logs its URL. The host passed on may
                            // be null if it was collected.
                            if (link1Listener != null && "/link/click1".equals(urlSpan.getURL())) {
                                link1Listener.onClick(dialogRef.get());
                            }
                            if (link2Listener != null && "/link/click2".equals(urlSpan.getURL())) {
                                link2Listener.onClick(dialogRef.get());
                            }
                        }

                        //重写该方法：不显示下划线
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Link text is drawn red and without underline.
                            super.updateDrawState(ds);
                            ds.setColor(Color.RED);
                            ds.setUnderlineText(false);
                            okButton.setTextColor(Color.RED);
                        }
                    };
                    ssb.setSpan(clickableSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                contentView.setText(ssb);
            }
            // Line count is known only after layout, so alignment is chosen just before drawing: 3
            // or more lines align to start, fewer are centred. The listener stays registered and
            // runs again before each draw; returning true lets the frame proceed.
            contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (contentView.getLineCount() >= 3) {
                        contentView.setGravity(Gravity.START);
                    } else {
                        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
                        // Without a title, a short message also gets 25px top and bottom padding.
                        if (TextUtils.isEmpty(title)) {
                            contentView.setPadding(0, 25, 0, 25);
                        }
                    }
                    // Without a title, the message uses 15sp text and the c333333 colour, the
                    // colour only when the host's resources are reachable.
                    if (TextUtils.isEmpty(title)) {
                        contentView.setTextSize(15);
                        if (dialogRef.get() != null && dialogRef.get().getContext() != null && dialogRef.get().getContext().getResources() != null) {
                            contentView.setTextColor(dialogRef.get().getContext().getResources().getColor(R.color.c333333));
                        }
                    }
                    return true;
                }
            });

        }
        // Runs only when boldTitle is set and a title view exists: it sets the title and button
        // typefaces to normal and recolours the cancel label from resources.
        if (titleView != null && boldTitle) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            cancelButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            cancelButton.setTextColor(dialogRef.get().getContext().getResources().getColor(R.color.shape_count_down_bg));
            okButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }

    /**
     * Collects dialog settings in package-visible fields; its defaults differ from the
     * controller's, for example dimAmount 0.4 against 0.2.
     */
    public static class Builder {
        FragmentManager fragmentManager;
        Context context;
        float dimAmount = 0.4f;
        public int gravity = Gravity.CENTER;
        boolean cancelable = true;
        boolean outsideTouchable = false;
        DialogHost.CancelClickListener cancelListener, okListener, link1Listener, link2Listener;
        int height, width, ownerHeight;
        int animStyle = R.style.translate_style;
        View dialogView;
        /**
         * Stays 0 unless set; apply copies it as is.
         */
        int screenHeight = 0;
        String message, okText, cancelText, title;
        boolean showCancel, showOk, boldTitle;


        /**
         * Copies the settings into the controller and must run before attachView, which binds from
         * them. A positive height is stored as the position and dialogView is then not copied;
         * otherwise a null dialogView throws IllegalArgumentException after the earlier fields are
         * already written. width and ownerHeight are copied only when positive, leaving the
         * controller's 0.
         */
        void apply(DialogController controller) {
            setDimAmount(controller, dimAmount);
            setGravity(controller, gravity);
            setCancelable(controller, cancelable);
            setOutsideTouchable(controller, outsideTouchable);

            setTitle(controller, title);
            setMessage(controller, message);
            setOkText(controller, okText);
            setCancelText(controller, cancelText);
            setShowCancel(controller, showCancel);
            setShowOk(controller, showOk);

            setOkListener(controller, okListener);
            setCancelListener(controller, cancelListener);
            setLink1Listener(controller, link1Listener);
            setLink2Listener(controller, link2Listener);
            setBoldTitle(controller, boldTitle);
            if (this.height > 0) {
                controller.setPosition(height);
            } else {
                if (dialogView == null) {
                    throw new IllegalArgumentException("Dialog View can't be null");
                }
                setDialogView(controller, dialogView);
            }

            if (this.width > 0) {
                setWidth(controller, width);
            }
            if (this.ownerHeight > 0) {
                controller.ownerHeight = ownerHeight;
            }
            setScreenHeight(controller, screenHeight);
        }
    }


    /**
     * Static setters let Builder write the controller's private fields; each assigns one field
     * without checks.
     */
    static void setOutsideTouchable(DialogController dialogController, boolean outsideTouchable) {
        dialogController.outsideTouchable = outsideTouchable;
    }

    static void setMessage(DialogController dialogController, String message) {
        dialogController.message = message;
    }

    static void setWidth(DialogController dialogController, int width) {
        dialogController.width = width;
    }

    static void setDialogView(DialogController dialogController, View dialogView) {
        dialogController.dialogView = dialogView;
    }

    static void setHeight(DialogController dialogController, int height) {
        dialogController.height = height;
    }

    static void setDimAmount(DialogController dialogController, float dimAmount) {
        dialogController.dimAmount = dimAmount;
    }

    static void setGravity(DialogController dialogController, int gravity) {
        dialogController.gravity = gravity;
    }

    static void setCancelable(DialogController dialogController, boolean cancelable) {
        dialogController.cancelable = cancelable;
    }

    static void setLink1Listener(DialogController dialogController, DialogHost.CancelClickListener link1Listener) {
        dialogController.link1Listener = link1Listener;
    }

    static void setCancelListener(DialogController dialogController, DialogHost.CancelClickListener cancelListener) {
        dialogController.cancelListener = cancelListener;
    }

    static void setLink2Listener(DialogController dialogController, DialogHost.CancelClickListener link2Listener) {
        dialogController.link2Listener = link2Listener;
    }

    static void setOkListener(DialogController dialogController, DialogHost.CancelClickListener okListener) {
        dialogController.okListener = okListener;
    }

    static void setCancelText(DialogController dialogController, String cancelText) {
        dialogController.cancelText = cancelText;
    }

    static void setOkText(DialogController dialogController, String okText) {
        dialogController.okText = okText;
    }

    static void setScreenHeight(DialogController dialogController, int screenHeight) {
        dialogController.screenHeight = screenHeight;
    }

    static void setShowCancel(DialogController dialogController, boolean showCancel) {
        dialogController.showCancel = showCancel;
    }

    static void setShowOk(DialogController dialogController, boolean showOk) {
        dialogController.showOk = showOk;
    }

    static void setBoldTitle(DialogController dialogController, boolean boldTitle) {
        dialogController.boldTitle = boldTitle;
    }

    static void setTitle(DialogController dialogController, String title) {
        dialogController.title = title;
    }
}

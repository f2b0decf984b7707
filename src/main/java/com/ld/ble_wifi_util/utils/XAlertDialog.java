/*
 * Confirmation dialog with optional title, message and cancel/confirm buttons. newDialog creates
 * it with the XAlertDialog style, and showDefaultDialog stores strings and callbacks in fields and
 * then calls show. The first show runs onCreate, which inflates the layout, and initEvent then
 * copies the stored fields into the views. Because initEvent runs only at creation, fields set
 * after the first show do not reach the views. A static field tracks the latest instance, and
 * onStop clears it.
 */
package com.ld.ble_wifi_util.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ld.ble_wifi_util.R;

public class XAlertDialog extends Dialog {
    private String title, content, left;
    private int titleColor;
    private boolean isHideCancelButton;
    private boolean isHideConfirmButton;
    private boolean isCancelOnTouchOutside;
    private Context context;
    private TextView tvTitle, tvContent;
    private Button btnCancel, btnConfirm;
    private onCancelOnClickListener cancelListener;
    private onConfirmOnClickListener confirmListener;
    private View vLine;
    /**
     * Only the most recently created instance is held here. showDefaultDialog and the button
     * handlers act on this instance.
     */
    private static XAlertDialog dialog;

    public static XAlertDialog newDialog(Context context){
        dialog= new XAlertDialog(context, R.style.XAlertDialog);
        return dialog;
    }
    /**
     * A title id of 0 resolves to an empty string, which hides the title row in initEvent.
     */
    public  void  showDefaultDialog(int titleId, int msgId,
                                         onCancelOnClickListener cancel, onConfirmOnClickListener confirm) {

        setTitle(ResourcesUtils.getString(titleId));
        setMessage(ResourcesUtils.getString(msgId));
        setNoOnClickListener(cancel);
        setYesOnClickListener(confirm);
        show();
    }
    private XAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Custom cancel-button text. A null or empty value falls back to the album_cancel string.
     */
    public void setLeft(String left) {
        this.left = left;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    private void setMessage(String content) {
        this.content = content;
    }

    private void setNoOnClickListener(onCancelOnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    private void setYesOnClickListener(onConfirmOnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_x_alert);
        // Back and outside taps close the dialog without calling either listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        tvTitle = findViewById(R.id.tv_x_dialog_title);
        tvContent = findViewById(R.id.tv_x_dialog_content);
        btnCancel = findViewById(R.id.btn_x_dialog_cancel);
        btnConfirm = findViewById(R.id.btn_x_dialog_confirm);
        vLine = findViewById(R.id.v_x_dialog_line);
        initEvent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The instance check keeps an older dialog that stops late from clearing a newer one
        // stored in the static field.
        if (dialog == this) {
            dialog = null;
        }
    }

    private void initEvent() {
        // Zero means no color was set, so the layout's own title color stays.
        if (titleColor != 0) {
            tvTitle.setTextColor(titleColor);
        }
        if (title != null &&
                !"".equals(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            // With no title, the content area gets a fixed dp_60 height, and its top padding is
            // replaced by its bottom padding so the text sits evenly.
            tvTitle.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams=tvContent.getLayoutParams();
            layoutParams.height= context.getResources().getDimensionPixelOffset(R.dimen.dp_60);
            tvContent.setHeight(layoutParams.height);
            int paddingBottom=tvContent.getPaddingBottom();
            int padding=tvContent.getPaddingStart();
            int paddingRight=tvContent.getPaddingEnd();
            tvContent.setPadding(padding,paddingBottom,paddingRight,paddingBottom);
        }
        if (content != null) {
            tvContent.setText(content);
        }
        if (TextUtils.isEmpty(left)) {
            btnCancel.setText(context.getResources().getString(R.string.album_cancel));
        } else {
            btnCancel.setText(left);
        }

        btnConfirm.setText(context.getResources().getString(R.string.dialog_activity_confirm));
        // The divider between the buttons shows only when both buttons are visible. Hiding either
        // one hides it.
        if (isHideCancelButton) {
            btnCancel.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        if (isHideConfirmButton) {
            btnConfirm.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        } else {
            btnConfirm.setVisibility(View.VISIBLE);
        }
        if (!isHideConfirmButton && !isHideCancelButton) {
            vLine.setVisibility(View.VISIBLE);
        }

        // Dismissal happens only inside the null check, so with no listener the button does
        // nothing and the dialog stays open.
        btnCancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancelClick();
                dismiss();
            }
        });
        btnConfirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirmClick();
                dismiss();
            }
        });
    }

    public interface onCancelOnClickListener {
        void onCancelClick();
    }

    public interface onConfirmOnClickListener {
        void onConfirmClick();
    }
}

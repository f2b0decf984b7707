/*
 * A custom dialog with a title, a message and up to two buttons, created through getInstance and
 * shown by one of the show methods. Each show method stores the text, colour, listeners and flags
 * in fields and then calls show(); onCreate inflates the layout, and initEvent applies those
 * fields to the views, hiding the title, a button or the divider as the fields demand. A button
 * click runs its listener and dismisses the dialog held in the dialog field.
 */
package cn.com.jalnenor.dashcam.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.jalnenor.dashcam.R;
import cn.com.privemex.utils.ResourcesUtils;

public class XAlertDialog extends Dialog {

    /**
     * Set by each show method to the dialog passed in; the button handlers dismiss this instance.
     */
    private XAlertDialog dialog;
    private TextView tvTitle, tvContent;  // 标题  内容
    private Button btnCancel, btnConfirm;// 按钮
    private View vLine;// 按钮间分割线
    private Activity context;
    private String title, content;  // 标题  内容
    private boolean isCancelOnTouchOutside;// 点击外部是否取消
    private boolean isHideCancelButton, isHideConfirmButton;// 是否隐藏按钮
    private onCancelOnClickListener cancelListener;    // 取消按钮监听事件
    private onConfirmOnClickListener confirmListener;    // 确定按钮监听事件
    private int titleColor;

    // 单按钮 - cancel
    public interface onCancelOnClickListener {
        void onCancelClick();
    }

    // 单按钮 - confirm
    public interface onConfirmOnClickListener {
        void onConfirmClick();
    }

    // 使用默认样式dialog.show()
    public static XAlertDialog getInstance(Activity context) {
        // Every call builds a new dialog with the XAlertDialog style; nothing is shown until a
        // show method runs.
        return new XAlertDialog(context, R.style.XAlertDialog);
    }

    /**
     * The flags are stored on the receiver while title, message and listeners go to the passed
     * dialog, so they only take effect together when the receiver itself is passed as dialog.
     */
    public void showDefaultDialog(final XAlertDialog dialog , boolean isCancelOnTouchOutside , String title, String content,
                                  final onCancelOnClickListener cancelListener, final onConfirmOnClickListener confirmListener) {
        this.dialog = dialog;
        this.isCancelOnTouchOutside = isCancelOnTouchOutside;
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setNoOnClickListener(cancelListener);
        dialog.setYesOnClickListener(confirmListener);
        dialog.show();
    }

    /**
     * Same as the String version, but title and content are resource ids resolved through
     * ResourcesUtils.
     */
    public void showDefaultDialog(final XAlertDialog dialog , boolean isCancelOnTouchOutside , int title, int content,
                                  final onCancelOnClickListener cancelListener, final onConfirmOnClickListener confirmListener) {
        this.dialog = dialog;
        this.isCancelOnTouchOutside = isCancelOnTouchOutside;
        dialog.setTitle(ResourcesUtils.getString(title));
        dialog.setMessage(ResourcesUtils.getString(content));
        dialog.setNoOnClickListener(cancelListener);
        dialog.setYesOnClickListener(confirmListener);
        dialog.show();
    }

    /**
     * titleColor is a colour resource id; initEvent applies the resolved colour unless it is 0.
     */
    public void showTitleColorDialog(final XAlertDialog dialog , boolean isCancelOnTouchOutside , int title, int content,int titleColor,
                                  final onCancelOnClickListener cancelListener, final onConfirmOnClickListener confirmListener) {
        this.dialog = dialog;
        this.isCancelOnTouchOutside = isCancelOnTouchOutside;
        dialog.setTitle(ResourcesUtils.getString(title));
        dialog.setTitleColor(ResourcesUtils.getColor(titleColor));
        dialog.setMessage(ResourcesUtils.getString(content));
        dialog.setNoOnClickListener(cancelListener);
        dialog.setYesOnClickListener(confirmListener);
        dialog.show();
    }

    // 使用确认样式dialog.show()
    public void showConfirmDialog(final XAlertDialog dialog , boolean isCancelOnTouchOutside , String title, String content,
                                  final onConfirmOnClickListener confirmListener) {
        this.dialog = dialog;
        this.isCancelOnTouchOutside = isCancelOnTouchOutside;
        // Hiding cancel also hides the divider in initEvent; nothing sets the flag back to false,
        // so a reused instance keeps it.
        this.isHideCancelButton = true;
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setYesOnClickListener(confirmListener);
        dialog.show();
    }
    public void showConfirmDialog(final XAlertDialog dialog , boolean isCancelOnTouchOutside , int title, int content,
                                  final onConfirmOnClickListener confirmListener) {
        this.dialog = dialog;
        this.isCancelOnTouchOutside = isCancelOnTouchOutside;
        this.isHideCancelButton = true;
        dialog.setTitle(ResourcesUtils.getString(title));
        dialog.setMessage(ResourcesUtils.getString(content));
        dialog.setYesOnClickListener(confirmListener);
        dialog.show();
    }

    // 使用取消样式dialog.show()
    public void showCancelDialog(final XAlertDialog dialog , boolean isCancelOnTouchOutside , String title, String content,
                                 final onCancelOnClickListener cancelListener) {
        this.dialog = dialog;
        this.isCancelOnTouchOutside = isCancelOnTouchOutside;
        this.isHideConfirmButton = true;
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setNoOnClickListener(cancelListener);
        dialog.show();
    }
    public void showCancelDialog(final XAlertDialog dialog , boolean isCancelOnTouchOutside , int title, int content,
                                 final onCancelOnClickListener cancelListener) {
        this.dialog = dialog;
        this.isCancelOnTouchOutside = isCancelOnTouchOutside;
        this.isHideConfirmButton = true;
        dialog.setTitle(ResourcesUtils.getString(title));
        dialog.setMessage(ResourcesUtils.getString(content));
        dialog.setNoOnClickListener(cancelListener);
        dialog.show();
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

    private void setNoOnClickListener(final onCancelOnClickListener listener) {
        this.cancelListener = listener;
    }

    private void setYesOnClickListener(final onConfirmOnClickListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Private so instances come from getInstance with the XAlertDialog style.
     */
    private XAlertDialog(Activity context, int defStyleRes) {
        super(context, defStyleRes);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_x_alert);
        // The same flag controls both back-key cancelling and cancelling by an outside touch.
        setCancelable(isCancelOnTouchOutside);
        setCanceledOnTouchOutside(isCancelOnTouchOutside);
        tvTitle = (TextView) findViewById(R.id.tv_x_dialog_title);
        tvContent = (TextView) findViewById(R.id.tv_x_dialog_content);
        btnCancel = (Button) findViewById(R.id.btn_x_dialog_cancel);
        btnConfirm = (Button) findViewById(R.id.btn_x_dialog_confirm);
        vLine = findViewById(R.id.v_x_dialog_line);
        initEvent();
    }

    private void initEvent() {

        // A titleColor of 0 means none was set, so a colour that resolves to 0 leaves the layout's
        // colour in place.
        if (titleColor != 0){
            tvTitle.setTextColor(titleColor);
        }
        if (title != null && !"".equals(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = tvContent.getLayoutParams();
            params.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_70);
            tvContent.setHeight(params.height);
            tvContent.setPadding(tvContent.getPaddingStart(), tvContent.getPaddingBottom(), tvContent.getPaddingEnd(), tvContent.getPaddingBottom());
        }
        if (content != null) {
            tvContent.setText(content);
        }
        // Button labels always come from these two strings; the show methods offer no way to
        // change them.
        btnCancel.setText(context.getResources().getString(R.string.album_cancel));
        btnConfirm.setText(context.getResources().getString(R.string.cam_album_confirm));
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
        // The divider is shown only when both buttons are visible; hiding either button hides it
        // above.
        if (!isHideConfirmButton && !isHideCancelButton) {
            vLine.setVisibility(View.VISIBLE);
        }
        // 取消按钮点击事件
        btnCancel.setOnClickListener(view -> {
            // With no listener set, a click neither calls anything nor dismisses the dialog.
            if (cancelListener != null) {
                cancelListener.onCancelClick();
                // The dialog field is set only by a show method, so dismissal relies on one having
                // run on this same instance.
                dialog.dismiss();
            }
        });

        // 确定按钮点击事件
        btnConfirm.setOnClickListener(view -> {
            if (confirmListener != null) {
                confirmListener.onConfirmClick();
                dialog.dismiss();
            }
        });
    }
}

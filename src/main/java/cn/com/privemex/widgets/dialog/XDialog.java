/*
 * Shows a small themed popup near the top-right corner with three choices, reports the tapped one
 * to a listener, and closes. A caller gets an instance from getInstance with the choice to
 * highlight at first, sets the listener, then calls showDialog. showDialog records the cancel flag
 * before calling show, so onCreate can apply it. onCreate inflates the layout, positions the
 * window and hands off to initEvent, which colours the current choice and wires the three clicks.
 */
package cn.com.privemex.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.privemex.R;

public class XDialog extends Dialog {

    private OnSelectListener selectListener;
    private Activity mActivity;

    private XDialog mDialog;
    private boolean isCancelOnTouchOutside;
    private TextView tvTime,tvLike,tvHot;
    private int item;

    /**
     * Private, so instances come only from getInstance, which supplies the theme; item is the
     * choice highlighted when the popup opens.
     */
    private XDialog(Activity activity, int themeResId, int item) {
        super(activity, themeResId);
        this.item = item;
        mActivity = activity;
    }

    public static XDialog getInstance(Activity activity, int item) {
        return new XDialog(activity, R.style.XDialog, item);
    }

    public XDialog setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    /**
     * Stores the flag before show because onCreate reads it on the first show; calling show
     * directly leaves it false. The dialog passed here is the one the clicks later dismiss.
     */
    public void showDialog(XDialog dialog, boolean isCancelOnTouchOutside) {
        this.mDialog = dialog;
        this.isCancelOnTouchOutside = isCancelOnTouchOutside;
        mDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*初始化数据*/
        setContentView(R.layout.dialog_x_layout);
        // One flag drives both calls, so false blocks cancelling by the back key and by an outside
        // touch alike.
        this.setCancelable(isCancelOnTouchOutside);
        this.setCanceledOnTouchOutside(isCancelOnTouchOutside);
        /*窗口布局*/
        windowDeploy();

        tvTime = findViewById(R.id.tv_dialog_time);
        tvLike = findViewById(R.id.tv_dialog_like);
        tvHot = findViewById(R.id.tv_dialog_hot);
        initEvent();
    }

    /*窗口布局*/
    private void windowDeploy() {
        Window window = getWindow(); //得到Dialog窗口的引用
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes(); //设置属性
            // With this gravity, x and y act as pixel offsets in from the right and top edges.
            window.setGravity(Gravity.TOP | Gravity.END);
            layoutParams.x = 45; //x X scale x在窗口中刻度
            layoutParams.y = 110; //y Y scale y在窗口中刻度
            window.setAttributes(layoutParams);
        }
    }

    private void initEvent() {
        // Only 2 and 3 are mapped; 1 and any other value highlight the first choice.
        switch (item) {
            case 2: {
                onClickLike();
                break;
            }
            case 3: {
                onClickHot();
                break;
            }
            default: {
                onClickTime();
                break;
            }
        }

        tvTime.setOnClickListener(view -> {
            // Reports type 1, 2 or 3 with the option's visible text; the listener must be set
            // before any click.
            selectListener.onSelect(1, tvTime.getText().toString());
            onClickTime();
            mDialog.dismiss();
        });
        tvLike.setOnClickListener(view -> {
            selectListener.onSelect(2, tvLike.getText().toString());
            onClickLike();
            mDialog.dismiss();
        });
        tvHot.setOnClickListener(view -> {
            selectListener.onSelect(3, tvHot.getText().toString());
            onClickHot();
            mDialog.dismiss();
        });
    }

    /**
     * Each highlight method gives one option the red colour and resets the other two, so exactly
     * one stays highlighted.
     */
    private void onClickTime() {
        tvTime.setTextColor(mActivity.getResources().getColor(R.color.red_text_e6));
        tvLike.setTextColor(mActivity.getResources().getColor(R.color.dialog_activity_title));
        tvHot.setTextColor(mActivity.getResources().getColor(R.color.dialog_activity_title));
    }

    private void onClickLike() {
        tvTime.setTextColor(mActivity.getResources().getColor(R.color.dialog_activity_title));
        tvLike.setTextColor(mActivity.getResources().getColor(R.color.red_text_e6));
        tvHot.setTextColor(mActivity.getResources().getColor(R.color.dialog_activity_title));
    }

    private void onClickHot() {
        tvTime.setTextColor(mActivity.getResources().getColor(R.color.dialog_activity_title));
        tvLike.setTextColor(mActivity.getResources().getColor(R.color.dialog_activity_title));
        tvHot.setTextColor(mActivity.getResources().getColor(R.color.red_text_e6));
    }

    public interface OnSelectListener {

        void onSelect(int type, String value);
    }
}

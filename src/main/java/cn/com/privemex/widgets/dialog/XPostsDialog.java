/*
 * Shows a popup near the bottom centre with two choices, picture and video, and reports which was
 * tapped before closing. Callers create it through getInstance, set the listener, then call
 * showDialog. showDialog records the cancel flag ahead of show, so onCreate can apply it along
 * with the layout, the window position and the click wiring.
 */
package cn.com.privemex.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.com.privemex.R;

public class XPostsDialog extends Dialog {

    private OnSelectListener selectListener;

    private XPostsDialog mDialog;
    private Context context;
    private boolean dismissOnTouchOutside;

    public XPostsDialog setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    private XPostsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static XPostsDialog getInstance(Context context) {
        return new XPostsDialog(context, R.style.XDialog);
    }

    /**
     * The dialog passed here is the one setPic and setVideo dismiss, so this must run before any
     * tap.
     */
    public void showDialog(XPostsDialog dialog, boolean dismissOnTouchOutside) {
        this.mDialog = dialog;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        mDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*初始化数据*/
        setContentView(R.layout.dialog_posts_x_layout);
        // The back key and an outside touch both follow this one flag.
        this.setCancelable(dismissOnTouchOutside);
        this.setCanceledOnTouchOutside(dismissOnTouchOutside);
        /*窗口布局*/
        windowDeploy();

        initView();
    }

    private void initView() {
        LinearLayout ll_pic = findViewById(R.id.ll_pic_x_posts);
        LinearLayout ll_video = findViewById(R.id.ll_video_x_posts);
        ll_pic.setOnClickListener(view -> {
            setPic();
        });
        ll_video.setOnClickListener(view -> {
            setVideo();
        });
    }

    /*窗口布局*/
    private void windowDeploy() {
        Window window = getWindow(); //得到Dialog窗口的引用
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes(); //设置属性
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // With bottom gravity, y lifts the window this many pixels above the bottom edge.
            layoutParams.y = 200; //y Y scale y在窗口中刻度
            window.setAttributes(layoutParams);
        }
    }

    private void setPic() {
        // Type 1 means the picture option and 2 the video option; the listener must be set before
        // any tap.
        selectListener.onSelect(1);
        mDialog.dismiss();
    }

    private void setVideo() {
        selectListener.onSelect(2);
        mDialog.dismiss();
    }

    public interface OnSelectListener {

        void onSelect(int type);
    }
}

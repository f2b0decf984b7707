/*
 * Provides a dialog that shows the base_custrom_toast layout, in the customDialog theme unless
 * another theme is given. A Builder creates one and sets up its window for full-screen display
 * with no dimming.
 */
package cn.com.privemex.exoplayer.view;

import android.content.Context;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import cn.com.privemex.exoplayer.R;

public class ProgressDialog extends AppCompatDialog {

    public ProgressDialog(Context context) {
        this(context, R.style.customDialog);
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.base_custrom_toast);
    }


    // 构建加载框
    public static class Builder {
        private final ProgressDialog dialog;  // 加载框

        public Builder(Context context) {
            dialog = new ProgressDialog(context);
            // Assigning lp.flags below replaces every flag already in the window attributes with
            // just these two. setAttributes then applies the changed params to the window.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            //设置全屏布局
            lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            //设置暗淡度为0
            dialog.getWindow().setDimAmount(0f);
            dialog.getWindow().setAttributes(lp);
        }

        /**
         * 创建加载框
         *
         * @return 返回加载框
         */
        public ProgressDialog build() {
            // Returns the dialog made in the constructor, so repeated calls give the same
            // instance.
            return dialog;
        }
    }
}

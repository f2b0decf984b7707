/*
 * A bottom-anchored dialog offering two choices, picture and video, that reports 1 or 2 to an
 * OptionListener and then dismisses the dialog passed to showDialog. Callers build it with create,
 * attach a listener with setListener and show it with showDialog, which records the dialog and the
 * cancelable flag before showing. onCreate then applies the layout, the cancelable flag, the
 * window position and the click handlers, so both values must be stored before the first show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.com.privemex.R;

/**
 * 帖子类型选择对话框
 */
public class PostTypeDialog extends Dialog {
    private OptionListener listener;  // 选项点击监听器
    private Context context;  // 上下文对象
    private boolean cancelable;  // 是否可取消标志
    /**
     * Set only by showDialog; the click handlers dismiss through it, so they rely on showDialog
     * having run first.
     */
    private PostTypeDialog dialog;  // 对话框实例

    /**
     * 选项点击监听接口
     */
    public interface OptionListener {
        /**
         * 选项被选择时的回调
         * @param option 1:发布图片 2:发布视频
         */
        void onOptionSelected(int option);
    }

    /**
     * 私有构造函数
     * @param context 上下文
     * @param themeResId 主题样式ID
     */
    private PostTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 创建对话框实例的工厂方法
     * @param context 上下文
     * @return 对话框实例
     */
    public static PostTypeDialog create(Context context) {
        return new PostTypeDialog(context, R.style.XDialog);
    }

    /**
     * 设置点击监听器
     * @param listener 点击监听器
     * @return 当前对话框实例（支持链式调用）
     */
    public PostTypeDialog setListener(OptionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 显示对话框
     * @param dialog 对话框实例
     * @param cancelable 是否可取消
     */
    public void showDialog(PostTypeDialog dialog, boolean cancelable){
        // Normally passed the same instance it is called on; whichever dialog is given here is the
        // one shown and later dismissed.
        this.dialog = dialog;
        this.cancelable = cancelable;
        this.dialog.show();
    }

    /**
     * 对话框创建时调用
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_posts_x_layout);  // 设置布局
        // Reads the flag stored by showDialog; if the dialog is shown without showDialog, the flag
        // is still false and the dialog cannot be cancelled.
        setCancelable(cancelable);  // 设置是否可取消
        setCanceledOnTouchOutside(cancelable);  // 设置是否在外部点击可取消
        updateWindowView();  // 更新窗口配置
        initListener();  // 初始化监听器
    }

    /**
     * 初始化点击监听器
     */
    private void initListener() {
        LinearLayout llPic = findViewById(R.id.ll_pic_x_posts);
        LinearLayout llVideo = findViewById(R.id.ll_video_x_posts);
        llPic.setOnClickListener(this::onPicClick);
        llVideo.setOnClickListener(this::onVideoClick);
    }

    /**
     * 图片选项点击处理
     * @param view 被点击的视图
     */
    private void onPicClick(View view) {
        onPicSelected();
    }

    /**
     * 视频选项点击处理
     * @param view 被点击的视图
     */
    private void onVideoClick(View view) {
        onVideoSelected();
    }

    /**
     * 处理图片选项被选中
     */
    private void onPicSelected() {
        // The listener is called without a null check, so setListener must come before any click;
        // dismiss runs after the callback returns.
        listener.onOptionSelected(1);
        dialog.dismiss();
    }

    /**
     * 处理视频选项被选中
     */
    private void onVideoSelected() {
        listener.onOptionSelected(2);
        dialog.dismiss();
    }

    /**
     * 更新窗口配置
     */
    private void updateWindowView() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // With bottom gravity, params.y raises the window that many pixels above the bottom
            // edge, here 200.
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);  // 设置底部居中
            params.y = 200;  // 设置Y轴偏移量
            window.setAttributes(params);
        }
    }
}

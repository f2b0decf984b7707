package cn.com.privemex.base;

/**
 * Description:view接口，封装了常用方法
 */

public interface IBaseView {

    /** 显示提示信息 */
    void showToast(String message);
    /** 显示进度条对话框  */
    void showWaitDialog(String message);
    /** 隐藏进度条对话框  */
    void hideWaitDialog();
    /** 隐藏软件盘  */
    void hideKeybord();
    /** 关闭界面 */
    void back();
    /** 注册P层数据通道*/
    BasePresenter initPresenter();
}

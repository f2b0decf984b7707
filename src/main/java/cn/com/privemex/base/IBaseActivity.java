package cn.com.privemex.base;

import android.os.Bundle;

/**
 * Description:扩展了管理Activity方法的接口
 */

public interface IBaseActivity extends IBaseView{
    /**通过Class跳转界面*/
    void startNewActivity(Class<?> cls);
    /**含有Bundle通过Class跳转界面*/
    void startNewActivity(Class<?> cls, Bundle bundle);
    /**含有bundle通过Class跳转界面*/
    void startNewActivityForResult(Class<?> cls, Bundle bundle, int requestCode);
}

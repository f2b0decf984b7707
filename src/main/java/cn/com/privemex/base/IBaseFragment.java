package cn.com.privemex.base;

import android.os.Bundle;

/**
 * View interface of the presenter fragments: the base view plus opening screens.
 */
public interface IBaseFragment extends IBaseView {
    /** Opens the screen of the given class. */
    void startNewActivity(Class<?> cls);
    /** Opens the screen of the given class with the bundle as extras. */
    void startNewActivity(Class<?> cls, Bundle bundle);
    /** Opens the screen of the given class for a result. */
    void startNewActivityForResult(Class<?> cls, Bundle bundle, int requestCode);
}

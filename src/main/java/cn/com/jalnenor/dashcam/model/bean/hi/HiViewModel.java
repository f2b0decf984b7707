/*
 * A ViewModel that creates one Boolean MutableLiveData on first request and hands that same
 * instance to every later caller of getCurrent.
 */
package cn.com.jalnenor.dashcam.model.bean.hi;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HiViewModel extends ViewModel {
    private MutableLiveData<Boolean> mutableLiveData;

    //获取数据,如果没有则创建
    public MutableLiveData<Boolean> getCurrent() {
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();
        }
        return mutableLiveData;
    }

}

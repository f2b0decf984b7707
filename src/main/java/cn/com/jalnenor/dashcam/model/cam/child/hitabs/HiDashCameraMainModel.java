/*
 * Wraps two camera HTTP requests, file size and delete, as Observables of the raw response text.
 * Both use the same base URL and the string-returning client, and the model keeps no state between
 * calls.
 */
package cn.com.jalnenor.dashcam.model.cam.child.hitabs;

import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.hitabs.HiDashCameraMainContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class HiDashCameraMainModel extends BaseModel implements HiDashCameraMainContract.ICameraMainModel {

    public static HiDashCameraMainModel newInstance() {
        return new HiDashCameraMainModel();
    }

    @Override
    public Observable<String> getFileSize(String file) {
        // A new CameraApi proxy is created on every call, and the request goes out only when the
        // returned Observable is subscribed.
        return RetrofitCreateHelper.getInstance().createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setFileSize(file).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> getDel(String file) {
        return RetrofitCreateHelper.getInstance().createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setDel(file).compose(RxSchedulers.applySchedulers());
    }

}

/*
 * Supplies file-size and delete requests for this tab, sending both to the same camera base URL
 * and returning the response body as an Observable of String.
 */
package cn.com.jalnenor.dashcam.model.cam.child.jltabs;

import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.jltabs.JlDashCameraMainContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class JlDashCameraMainModel extends BaseModel implements JlDashCameraMainContract.ICameraMainModel {

    public static JlDashCameraMainModel newInstance() {
        return new JlDashCameraMainModel();
    }

    @Override
    public Observable<String> getFileSize(String file) {
        // The client comes from the static createByHiString rather than through getInstance(), and
        // the size lookup uses the getJlFile endpoint instead of setFileSize.
        return RetrofitCreateHelper.createByHiString("http://192.168.1.1:8080/", CameraApi.class)
                .getJlFile(file).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> getDel(String file) {
        return RetrofitCreateHelper.createByHiString("http://192.168.1.1:8080/", CameraApi.class)
                .setDel(file).compose(RxSchedulers.applySchedulers());
    }

}

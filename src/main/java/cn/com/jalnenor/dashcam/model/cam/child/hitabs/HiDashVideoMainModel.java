/*
 * Gives this tab file-size and delete calls against the camera's CGI endpoint. Each method returns
 * a cold Observable of the response text with the shared RxSchedulers transformer already composed
 * on.
 */
package cn.com.jalnenor.dashcam.model.cam.child.hitabs;

import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.hitabs.HiDashVideoMainContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class HiDashVideoMainModel extends BaseModel implements HiDashVideoMainContract.IVideoMainModel {

    public static HiDashVideoMainModel newInstance() {
        return new HiDashVideoMainModel();
    }

    @Override
    public Observable<String> getFileSize(String file) {
        // The two methods differ only in the CameraApi endpoint they call, and the file argument
        // is handed over as given, with no null or empty check.
        return RetrofitCreateHelper.getInstance().createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setFileSize(file).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> getDel(String file) {
        return RetrofitCreateHelper.getInstance().createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setDel(file).compose(RxSchedulers.applySchedulers());
    }

}

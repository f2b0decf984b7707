/*
 * Exposes file-size and delete calls for this tab: getFileSize queries getJlFile and getDel calls
 * setDel. Both return the camera's reply as text in an Observable with the RxSchedulers
 * transformer composed on.
 */
package cn.com.jalnenor.dashcam.model.cam.child.jltabs;

import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.jltabs.JlDashVideoMainContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class JlDashVideoMainModel extends BaseModel implements JlDashVideoMainContract.IVideoMainModel {

    public static JlDashVideoMainModel newInstance() {
        return new JlDashVideoMainModel();
    }
    @Override
    public Observable<String> getFileSize(String file) {
        // The file argument goes straight to CameraApi unchecked, so a null or empty name is
        // passed on as is.
        return RetrofitCreateHelper.createByHiString("http://192.168.1.1:8080/", CameraApi.class)
                .getJlFile(file).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> getDel(String file) {
        return RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setDel(file).compose(RxSchedulers.applySchedulers());
    }

}

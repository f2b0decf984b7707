/*
 * Provides a file-size lookup through getJlFile and a delete through setDel. Each builds a fresh
 * string client from the static createByHiString and returns the response text as an Observable.
 */
package cn.com.jalnenor.dashcam.model.cam.child.jltabs;

import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.jltabs.JlDashEmerMainContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class JlDashEmerMainModel extends BaseModel implements JlDashEmerMainContract.IEmerMainModel {

    public static JlDashEmerMainModel newInstance() {
        return new JlDashEmerMainModel();
    }

    @Override
    public Observable<String> getFileSize(String file) {
        // No state is kept, so calls may be made in any order, and each Observable sends its
        // request only when subscribed.
        return RetrofitCreateHelper.createByHiString("http://192.168.1.1:8080/", CameraApi.class)
                .getJlFile(file).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> getDel(String file) {
        return RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setDel(file).compose(RxSchedulers.applySchedulers());
    }

}

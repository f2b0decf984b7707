/*
 * Issues the file-size and delete requests for this tab and returns the camera's raw text response
 * wrapped in an Observable. Nothing is cached, so each call builds its own client.
 */
package cn.com.jalnenor.dashcam.model.cam.child.hitabs;

import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.hitabs.HiDashEmerMainContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class HiDashEmerMainModel extends BaseModel implements HiDashEmerMainContract.IEmerMainModel {

    public static HiDashEmerMainModel newInstance() {
        return new HiDashEmerMainModel();
    }

    @Override
    public Observable<String> getFileSize(String file) {
        return RetrofitCreateHelper.getInstance().createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setFileSize(file).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> getDel(String file) {
        // Deletion uses the same string client as the size query, so the result is the response
        // body as text.
        return RetrofitCreateHelper.getInstance().createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setDel(file).compose(RxSchedulers.applySchedulers());
    }

}

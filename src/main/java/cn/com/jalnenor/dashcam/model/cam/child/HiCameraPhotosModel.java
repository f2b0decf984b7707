/*
 * Sends a single work command to the hisnet cgi-bin endpoint and returns the reply as text, and
 * reads the album_title tab names from resources; no state is kept between calls.
 */
package cn.com.jalnenor.dashcam.model.cam.child;

import cn.com.jalnenor.dashcam.R;
import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.HiCameraPhotosMainContract;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class HiCameraPhotosModel implements HiCameraPhotosMainContract.ICameraPhotosModel {

    public static HiCameraPhotosModel newInstance() {
        return new HiCameraPhotosModel();
    }

    /**
     * This request is the same as JlCameraPhotosModel.getWork and IjkVideoMainModel.getWork, so an
     * edit to setWork affects all three.
     */
    @Override
    public Observable<String> getWork(String cmd) {
        return RetrofitCreateHelper.getInstance()
                .createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setWork(cmd)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public String[] getTabs() {
        return DashCamApplication.getContext().getResources().getStringArray(R.array.album_title);

    }
}

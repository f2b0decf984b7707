/*
 * Pairs a cgi-bin property request with the album_title tab names read from application resources.
 * The request sends action, property and value to CameraApi.getProperty and keeps the reply as raw
 * text.
 */
package cn.com.jalnenor.dashcam.model.cam.child;

import cn.com.jalnenor.dashcam.R;
import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.GsCameraPhotosMainContract;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class GsCameraPhotosModel implements GsCameraPhotosMainContract.ICameraPhotosModel {

    public static GsCameraPhotosModel newInstance() {
        return new GsCameraPhotosModel();
    }

    /**
     * Uses the same base URL and getProperty call as MstarCameraPhotosModel.getWork, unlike the Gs
     * tab models, which call getPropertyInGS on a different base.
     */
    @Override
    public Observable<String> getWork(String action, String property, String value) {
        return RetrofitCreateHelper.getInstance()
                .createByHiString("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty(action,property,value)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public String[] getTabs() {
        return DashCamApplication.getContext().getResources().getStringArray(R.array.album_title);

    }
}

/*
 * Matches HiCameraPhotosModel call for call. getWork forwards a command string through
 * CameraApi.setWork to the hisnet base and yields text, while getTabs reads the album_title array.
 */
package cn.com.jalnenor.dashcam.model.cam.child;

import cn.com.jalnenor.dashcam.R;
import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.JlCameraPhotosMainContract;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class JlCameraPhotosModel implements JlCameraPhotosMainContract.ICameraPhotosModel {

    public static JlCameraPhotosModel newInstance() {
        return new JlCameraPhotosModel();
    }

    @Override
    public Observable<String> getWork(String cmd) {
        // The cmd argument is sent to setWork, and the reply comes back as raw text.
        return RetrofitCreateHelper.getInstance()
                .createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setWork(cmd)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The array is looked up from the application context on each call, so a configuration change
     * such as locale between calls can yield different titles.
     */
    @Override
    public String[] getTabs() {
        return DashCamApplication.getContext().getResources().getStringArray(R.array.album_title);

    }
}

/*
 * Combines a cgi-bin getProperty request, returned as raw text, with a tab list that depends on
 * local storage. Whether the pathLingduParking path exists decides between the album_title_four
 * and album_title arrays.
 */
package cn.com.jalnenor.dashcam.model.cam.child;

import android.content.res.Resources;

import cn.com.jalnenor.dashcam.R;
import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.MstarCameraPhotosMainContract;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import unnamed.AppConstants;
import unnamed.ToolUtil;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class MstarCameraPhotosModel implements MstarCameraPhotosMainContract.ICameraPhotosModel {

    public static MstarCameraPhotosModel newInstance() {
        return new MstarCameraPhotosModel();
    }

    /**
     * action, property and value are forwarded unchanged; the base URL and call match
     * GsCameraPhotosModel.getWork, so both send identical requests for identical arguments.
     */
    @Override
    public Observable<String> getWork(String action, String property, String value) {
        return RetrofitCreateHelper.getInstance()
                .createByHiString("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty(action, property, value)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The tab set is chosen on every call: album_title_four when ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduParking) is
     * true, otherwise album_title. The number of tabs can therefore differ between calls.
     */
    @Override
    public String[] getTabs() {
        // Resources is fetched once, so whichever branch of the choice below runs reads from the
        // same object.
        Resources resources = DashCamApplication.getContext().getResources();
        return ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduParking) ? resources.getStringArray(R.array.album_title_four) : resources.getStringArray(R.array.album_title);
    }

}

/*
 * Implements ParkingContract.Model by sending camera requests through RetrofitHelper against one
 * fixed base URL on a cgi-bin path. The bean-typed getProperty overloads use the XML service
 * helper, and the String-typed calls use the scalars helper. Each method calls the helper again
 * per request and composes RxSchedulers.applySchedulers onto the resulting Observable. Instances
 * come from create() or the default constructor and hold no state.
 */
package unnamed;

import androidx.annotation.NonNull;

import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

public class MStarCamPropertyClient extends BaseModel implements ParkingContract.Model {
    @NonNull
    public static MStarCamPropertyClient create() {
        return new MStarCamPropertyClient();
    }

    @Override
    public Observable<MStarCamBean> getProperty(String parameter, String include, String deviceName, int mediaIndex, int resolutionIndex) {
        return RetrofitHelper.getInstance().createXmlService("http://203.0.113.1/cgi-bin/", CameraApi.class).getProperty(parameter, include, deviceName, mediaIndex, resolutionIndex).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> getProperty(String cmdtype, String dev) {
        return RetrofitHelper.getInstance().createScalarsService("http://203.0.113.1/cgi-bin/", CameraApi.class).getProperty(cmdtype, dev).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> getProperty(String parameter, String include, String deviceName) {
        return RetrofitHelper.getInstance().createScalarsService("http://203.0.113.1/cgi-bin/", CameraApi.class).getProperty(parameter, include, deviceName).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Src and DstDir go straight to CameraApi.delNoEscape, with no transformation in this class.
     */
    @Override
    public Observable<String> delNoEscape(String Src, String DstDir) {
        return RetrofitHelper.getInstance().createScalarsService("http://203.0.113.1/cgi-bin/", CameraApi.class).delNoEscape(Src, DstDir).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<MStarCamBean> getProperty(String PropList, String include, String DateStart, int bit, int page, int index) {
        // Differs from the five-argument bean overload by one extra trailing int, and all
        // arguments pass to CameraApi in the same order.
        return RetrofitHelper.getInstance().createXmlService("http://203.0.113.1/cgi-bin/", CameraApi.class).getProperty(PropList, include, DateStart, bit, page, index).compose(RxSchedulers.applySchedulers());
    }
}

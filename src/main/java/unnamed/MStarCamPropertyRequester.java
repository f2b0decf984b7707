/*
 * Implements MStarPropertyContract.Model with the same five requests as MStarCamPropertyClient:
 * four getProperty overloads and delNoEscape, all against one fixed cgi-bin base URL. Calls that
 * return MStarCamBean go through RetrofitHelper's XML service helper, and String results go
 * through its scalars helper. Each call fetches the service afresh and composes
 * RxSchedulers.applySchedulers onto the Observable, and the class keeps no fields.
 */
package unnamed;

import androidx.annotation.NonNull;

import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

public class MStarCamPropertyRequester extends BaseModel implements MStarPropertyContract.Model {
	@NonNull
	public static MStarCamPropertyRequester create() {
		return new MStarCamPropertyRequester();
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

	@Override
	public Observable<String> delNoEscape(String srcPath, String deviceName) {
		// srcPath and deviceName are forwarded in that order to CameraApi.delNoEscape, unchanged.
		return RetrofitHelper.getInstance().createScalarsService("http://203.0.113.1/cgi-bin/", CameraApi.class).delNoEscape(srcPath, deviceName).compose(RxSchedulers.applySchedulers());
	}

	@Override
	public Observable<MStarCamBean> getProperty(String parameter, String include, String deviceName, int mediaIndex, int resolutionIndex, int frameIndex) {
		// frameIndex is the only difference from the five-argument overload and is appended last
		// in the CameraApi call.
		return RetrofitHelper.getInstance().createXmlService("http://203.0.113.1/cgi-bin/", CameraApi.class).getProperty(parameter, include, deviceName, mediaIndex, resolutionIndex, frameIndex).compose(RxSchedulers.applySchedulers());
	}
}

/*
 * Supplies the list of work choices from the app's resources and sends a chosen work value to the
 * camera's hisnet CGI endpoint over HTTP. setWork builds a Retrofit CameraApi with scalar
 * responses for that base URL and applies RxSchedulers.applySchedulers to the Observable it
 * returns.
 */
package unnamed;

import androidx.annotation.NonNull;

import cn.com.jalnenor.dashcam.global.DashCamApplication;

import com.amap.api.map3d.R;

import io.reactivex.Observable;

public class HisnetProvider implements WorkContract.Provider {
    @NonNull
    public static HisnetProvider create() {
        return new HisnetProvider();
    }

    @Override
	public String[] getWorkItems() {
        return DashCamApplication.getContext().getResources().getStringArray(R.layout.amap_map3d_mapdialog_layout);
    }

    @Override
	public Observable<String> setWork(String work) {
        RetrofitHelper.getInstance();
        return RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class).setWork(work).compose(RxSchedulers.applySchedulers());
    }
}

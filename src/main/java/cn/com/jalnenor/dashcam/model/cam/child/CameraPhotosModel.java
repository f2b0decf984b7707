package cn.com.jalnenor.dashcam.model.cam.child;

import cn.com.jalnenor.dashcam.R;
import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.CameraPhotosMainContract;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class CameraPhotosModel implements CameraPhotosMainContract.ICameraPhotosModel {

    public static CameraPhotosModel newInstance() {
        return new CameraPhotosModel();
    }

    /**
     * custom, cmd and par pass straight to CameraApi.getWIFI, and the reply arrives as a
     * CamListCmdBean; nothing is cached, so each call issues a fresh request.
     */
    @Override
    public Observable<CamListCmdBean> getWIFI(int custom, int cmd, int par) {
        return RetrofitCreateHelper.getInstance()
                .createByXML("http://192.168.1.254", CameraApi.class)
                .getWIFI(custom,cmd,par)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Returns the same album_title array as AlbumMainModel, so the two tab sets stay identical
     * unless one of the lookups changes.
     */
    @Override
    public String[] getTabs() {
        return DashCamApplication.getContext().getResources().getStringArray(R.array.album_title);

    }
}

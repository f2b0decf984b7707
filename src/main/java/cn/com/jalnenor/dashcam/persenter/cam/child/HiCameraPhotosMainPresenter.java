/*
 * Presenter for the Hi variant of the camera photo screen, whose tab list depends on the connected
 * WiFi name. Names containing S12L get a fixed tab array from resources, and any other name gets
 * the model's tabs; showTabList also receives a flag telling which source was used.
 * btnCmdVideoStart sends one command string through getWork and opens video on success.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child;

import android.content.Context;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.contract.cam.child.HiCameraPhotosMainContract;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.cam.child.HiCameraPhotosModel;
import com.jalnenor.fourth.NetWorkUtil;

import com.orhanobut.logger.Logger;

public class HiCameraPhotosMainPresenter extends HiCameraPhotosMainContract.HiCameraPhotosMainPresenter {
    /**
     * This field is static, so every instance shares the context from the latest newInstance call.
     * getTabList reads it, so newInstance must run first.
     */
    private static Context mContext;

    public static HiCameraPhotosMainPresenter newInstance(Context context) {
        mContext = context;
        return new HiCameraPhotosMainPresenter();
    }

    @Override
    public void getTabList() {
        if (null != mIView && null != mIModel) {
            // For a WiFi name like "Cam_S12L_01", the s12l_album_title array is shown with false;
            // any other name uses the model tabs with true.
            if (NetWorkUtil.getWifiName(mContext).contains("S12L")) {
                String[] tabs = DashCamApplication.getContext().getResources()
                        .getStringArray(R.array.s12l_album_title);
                mIView.showTabList(tabs,false);
            }else{
                mIView.showTabList(mIModel.getTabs(),true);
            }
        }
    }

    @Override
    public void btnCmdVideoStart(String cmd) {
        mRxManager.register(mIModel.getWork(cmd)
                .subscribe(result -> {

                    mIView.showIjkVideo();

                }, e -> {

                    Logger.e(String.valueOf(e));
                    mIView.error();
                    mIView.showToast(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                }));
    }

    @Override
    public HiCameraPhotosMainContract.ICameraPhotosModel getModel() {
        return HiCameraPhotosModel.newInstance();
    }

    @Override
    public void onStart() {
    }
}

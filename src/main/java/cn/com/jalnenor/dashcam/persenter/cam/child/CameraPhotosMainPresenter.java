/*
 * Presenter for a camera photo screen that moves data from the model to the view. getTabList
 * copies the model's tab titles into the view. btnCmdVideoStart sends a command through the
 * model's getWIFI observable, then opens video on success or reports an error on failure. getModel
 * builds a new CameraPhotosModel on each call.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.contract.cam.child.CameraPhotosMainContract;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.cam.child.CameraPhotosModel;

import com.orhanobut.logger.Logger;

public class CameraPhotosMainPresenter extends CameraPhotosMainContract.CameraPhotosMainPresenter {

    public static CameraPhotosMainPresenter newInstance() {
        return new CameraPhotosMainPresenter();
    }

    @Override
    public void getTabList() {
        // If either the view or the model is null, no tabs are shown.
        if (null != mIView && null != mIModel) {
            mIView.showTabList(mIModel.getTabs());
        }
    }

    /**
     * custom, cmd and par go to getWIFI unchanged. The result value is
     * ignored: success only opens the video view.
     */
    @Override
    public void btnCmdVideoStart(int custom, int cmd, int par) {
        mRxManager.register(mIModel.getWIFI(custom, cmd, par)
                .subscribe(result -> {
                    mIView.showIjkVideo();
                }, e -> {
                    // On failure, the error is logged, the view reacts through error(), and then a
                    // toast shows the dash_setting_error text.
                    Logger.e(String.valueOf(e));
                    mIView.error();
                    mIView.showToast(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                }));
    }

    @Override
    public CameraPhotosMainContract.ICameraPhotosModel getModel() {
        return CameraPhotosModel.newInstance();
    }

    @Override
    public void onStart() {
    }
}

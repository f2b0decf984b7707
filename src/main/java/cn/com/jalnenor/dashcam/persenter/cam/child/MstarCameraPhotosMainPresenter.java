/*
 * Presenter for the Mstar variant of the camera photo screen, backed by an MstarCameraPhotosModel
 * that getModel creates anew each time. getTabList sends the model's tabs to the view when both
 * exist. btnCmdVideoStart issues an Mstar request: success opens video, and failure is logged and
 * shown to the user.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.contract.cam.child.MstarCameraPhotosMainContract;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.cam.child.MstarCameraPhotosModel;

import com.orhanobut.logger.Logger;

public class MstarCameraPhotosMainPresenter extends MstarCameraPhotosMainContract.MstarCameraPhotosMainPresenter {

    public static MstarCameraPhotosMainPresenter newInstance() {
        return new MstarCameraPhotosMainPresenter();
    }

    @Override
    public void getTabList() {
        // Skips the update when the view or model is missing.
        if (null != mIView && null != mIModel) {
            mIView.showTabList(mIModel.getTabs());
        }
    }

    /**
     * The action, property and value go to getWork unchanged. The result value is
     * ignored: success only opens the video view.
     */
    @Override
    public void btnCmdVideoStart(String action,String property, String value) {
        mRxManager.register(mIModel.getWork(action,property,value)
                .subscribe(result -> {
                    mIView.showIjkVideo();
                }, e -> {
                    // The error is logged first, then the view's error() runs before the
                    // dash_setting_error toast.
                    Logger.e(String.valueOf(e));
                    mIView.error();
                    mIView.showToast(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                }));
    }

    @Override
    public MstarCameraPhotosMainContract.ICameraPhotosModel getModel() {
        return MstarCameraPhotosModel.newInstance();
    }

    @Override
    public void onStart() {
    }
}

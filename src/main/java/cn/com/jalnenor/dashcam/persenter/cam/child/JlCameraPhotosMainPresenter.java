/*
 * Presenter for the Jl variant of the camera photo screen: it only forwards the model's tab titles
 * to the view, and getModel makes a new JlCameraPhotosModel on each call.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child;

import cn.com.jalnenor.dashcam.contract.cam.child.JlCameraPhotosMainContract;
import cn.com.jalnenor.dashcam.model.cam.child.JlCameraPhotosModel;

public class JlCameraPhotosMainPresenter extends JlCameraPhotosMainContract.JlCameraPhotosMainPresenter {

    public static JlCameraPhotosMainPresenter newInstance() {
        return new JlCameraPhotosMainPresenter();
    }

    @Override
    public void getTabList() {
        // Both the view and the model must be non-null, or nothing is shown.
        if (null != mIView && null != mIModel) {
            mIView.showTabList(mIModel.getTabs());
        }
    }

    /**
     * This makes no request and never calls the view, so the cmd argument has no effect.
     */
    @Override
    public void btnCmdVideoStart(String cmd) {}

    @Override
    public JlCameraPhotosMainContract.ICameraPhotosModel getModel() {
        return JlCameraPhotosModel.newInstance();
    }

    /**
     * Empty, so starting the presenter loads nothing by itself.
     */
    @Override
    public void onStart() {

    }
}

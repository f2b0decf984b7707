/*
 * Presenter for a dash-camera settings screen: it creates its model with
 * DashSettingModel.newInstance() and forwards applySettings to the model. It then reacts to the
 * result through the view. Success asks the view to show the video player. Failure logs the error,
 * calls view.error() and shows a localized error toast. Subscriptions are registered with
 * rxManager from the base presenter.
 */
package unnamed;

import androidx.annotation.NonNull;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;

public class DashSettingPresenter extends DashSettingContract.Presenter {

    @Override
    public DashSettingContract.Model createModel() {
        return DashSettingModel.newInstance();
    }

    @NonNull
    public static DashSettingPresenter create() {
        return new DashSettingPresenter();
    }

    @Override
    public void onStart() {

    }
 private void onSuccess(Object s) throws Exception {
        view.showIjkVideo();
    }

    private void onFailure(Object t) throws Exception {
        IpLogger.e(String.valueOf(t));
        view.error();
        view.showToast(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
    }
    @Override
    public void applySettings(String imuIp, String ioExtend, String ioOpen) {
        // The success payload is ignored; any emission triggers showIjkVideo.
        rxManager.add(model.applySettings(imuIp, ioExtend, ioOpen).subscribe(s -> onSuccess(s), t -> onFailure(t)));
    }

    @Override
    public void loadTabList() {
        // Skips the call when no view is attached yet or the model has not been created.
        if (view != null && model != null) {
            view.showTabList(model.getTabList());
        }
    }
}

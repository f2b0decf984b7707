/*
 * Declares the model, view and presenter roles for a camera photos screen. Its members have the
 * same signatures as the Gs photos contract, with commands sent as action, property and value
 * strings.
 */
package cn.com.jalnenor.dashcam.contract.cam.child;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;
import cn.com.privemex.base.IBaseModel;

import io.reactivex.Observable;

public interface MstarCameraPhotosMainContract {

    interface ICameraPhotosModel extends IBaseModel {
        String[] getTabs();
        Observable<String> getWork(String action, String property, String value);
    }

    interface ICameraPhotosView extends IBaseActivity {
        void  showIjkVideo();
        void showTabList(String[] Tabs);
        void error();
    }

    abstract class MstarCameraPhotosMainPresenter extends BasePresenter<ICameraPhotosModel,ICameraPhotosView>{
        public abstract void getTabList();
        /**
         * Mirrors the model's getWork parameters one for one.
         */
        public abstract void btnCmdVideoStart(String action, String property, String value);
    }
}

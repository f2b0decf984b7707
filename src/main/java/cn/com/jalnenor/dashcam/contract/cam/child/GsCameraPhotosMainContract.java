/*
 * Declares the model, view and presenter roles for a camera photos screen. Commands here are three
 * strings named action, property and value, and the model answers with an Observable of String.
 */
package cn.com.jalnenor.dashcam.contract.cam.child;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;
import cn.com.privemex.base.IBaseModel;

import io.reactivex.Observable;

public interface GsCameraPhotosMainContract {

    interface ICameraPhotosModel extends IBaseModel {
        String[] getTabs();
        Observable<String> getWork(String action, String property, String value);
    }

    interface ICameraPhotosView extends IBaseActivity {
        void  showIjkVideo();
        void showTabList(String[] Tabs);
        void error();
    }

    abstract class GsCameraPhotosMainPresenter extends BasePresenter<ICameraPhotosModel,ICameraPhotosView>{
        public abstract void getTabList();
        /**
         * Uses the same parameter triple as the model's getWork.
         */
        public abstract void btnCmdVideoStart(String action, String property, String value);
    }
}

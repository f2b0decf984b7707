/*
 * Declares the model, view and presenter roles for a camera photos screen. A command here is one
 * string, and the model's getWork answers with an Observable of String.
 */
package cn.com.jalnenor.dashcam.contract.cam.child;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;
import cn.com.privemex.base.IBaseModel;

import io.reactivex.Observable;

public interface HiCameraPhotosMainContract {

    interface ICameraPhotosModel extends IBaseModel {
        String[] getTabs();
        Observable<String> getWork(String cmd);
    }

    interface ICameraPhotosView extends IBaseActivity {
        void  showIjkVideo();
        /**
         * Unlike the other photos contracts here, this view takes a boolean alongside the tab
         * titles, so every caller must supply one.
         */
        void showTabList(String[] Tabs, boolean isRec);
        void error();
    }

    abstract class HiCameraPhotosMainPresenter extends BasePresenter<ICameraPhotosModel,ICameraPhotosView>{
        public abstract void getTabList();
        /**
         * Takes a single String, the same form as the model's getWork(cmd).
         */
        public abstract void btnCmdVideoStart(String cmd);
    }
}

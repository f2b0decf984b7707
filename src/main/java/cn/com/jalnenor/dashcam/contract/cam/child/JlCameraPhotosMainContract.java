/*
 * Declares the model, view and presenter roles for a camera photos screen. Its members match the
 * Hi photos contract, except that showTabList here takes only the tab titles.
 */
package cn.com.jalnenor.dashcam.contract.cam.child;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;
import cn.com.privemex.base.IBaseModel;

import io.reactivex.Observable;

public interface JlCameraPhotosMainContract {

    interface ICameraPhotosModel extends IBaseModel {
        String[] getTabs();
        Observable<String> getWork(String cmd);
    }

    interface ICameraPhotosView extends IBaseActivity {
        void  showIjkVideo();
        void showTabList(String[] Tabs);
        void error();
    }

    abstract class JlCameraPhotosMainPresenter extends BasePresenter<ICameraPhotosModel,ICameraPhotosView>{
        public abstract void getTabList();
        /**
         * Takes one command string, the same form that the model's getWork accepts.
         */
        public abstract void btnCmdVideoStart(String cmd);
    }
}

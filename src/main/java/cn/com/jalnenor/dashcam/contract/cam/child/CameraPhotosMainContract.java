/*
 * Declares the model, view and presenter roles for a camera photos screen. The presenter is typed
 * on this file's model and view through BasePresenter's parameters, so any implementation pairs
 * exactly these two.
 */
package cn.com.jalnenor.dashcam.contract.cam.child;

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;
import cn.com.privemex.base.IBaseModel;

import io.reactivex.Observable;

public interface CameraPhotosMainContract {

    interface ICameraPhotosModel extends IBaseModel {
        String[] getTabs();

        Observable<CamListCmdBean> getWIFI(int custom, int cmd, int par);
    }

    interface ICameraPhotosView extends IBaseActivity {
        void  showIjkVideo();
        void showTabList(String[] Tabs);
        void error();
    }

    abstract class  CameraPhotosMainPresenter extends BasePresenter<ICameraPhotosModel,ICameraPhotosView>{
        public abstract void getTabList();
        /**
         * Takes the same three ints as the model's getWIFI, so they can be passed straight
         * through.
         */
        public abstract void btnCmdVideoStart(int custom ,int cmd, int par);
    }
}

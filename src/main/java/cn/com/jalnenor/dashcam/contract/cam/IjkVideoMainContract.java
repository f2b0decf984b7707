/*
 * Declares the contract for the live video screen. The view shows settings, a snapshot, the
 * gallery, network errors and recording status. The model returns RxJava Observables for camera
 * commands, and the presenter declares the button and setting actions that run them.
 */
package cn.com.jalnenor.dashcam.contract.cam;

import android.content.Context;

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.dashcam.model.bean.hi.HiViewModel;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;
import cn.com.privemex.base.IBaseModel;

import io.reactivex.Observable;

public interface IjkVideoMainContract {

    interface IIjkVideoMainView extends IBaseActivity{
        void setSetting();

        void showSnapshot();

        void showGallery();

        void showNetworkError();

        void setVideoStatus(String status);

        void stopDialog();
    }
    interface IIjkVideoMainModel extends IBaseModel{
        Observable<String> getWifi();

        /**
         * getWIFI is a separate method from getWifi, since Java names are case-sensitive. It
         * returns a parsed CamListCmdBean, while getWifi emits a raw string.
         */
        Observable<CamListCmdBean> getWIFI(int custom,int cmd,int par);

        Observable<CamListCmdBean> getIMAGE(int custom,int cmd);

        Observable<String> getWork(String command);

        /**
         * getSetting has four overloads, and the argument types choose one: (int, int, String)
         * gives NovaCamBean, (int, int) gives NovaCamGetBean, and the String forms give raw text.
         */
        Observable<NovaCamBean> getSetting(int custom,int cmd,String str);

        Observable<NovaCamGetBean> getSetting(int custom, int cmd);

        Observable<String> getSetting(String type);

        Observable<String> getSetting(String workmode, String type);
    }

    abstract class IjkVideoMainPresenter extends BasePresenter<IIjkVideoMainModel,IIjkVideoMainView>{

        public abstract void btnHiSetWorkMode(String workMode);

        public abstract void btnHiGetWorkMode(HiViewModel hiViewModel);


        public abstract void btnNovaGetWorkMode(Context context);

        /**
         * Record, stop and photo-mode take a command, a result value and an fd. Snapshot takes
         * only the command and result.
         */
        public abstract void btnCmdVideoRecord(int cmd,int resulted, int fd);

        public abstract void btnCmdVideoStop(int cmd,int resulted, int fd);

        public abstract void btnCmdSnapshot(int cmd,int resulted);

        public abstract void btnCmdPhotoMode(int cmd,int resulted, int fd);

        public abstract void onResolution(int res);

        public abstract void initSetting(int type,int tempint,int result);

    }
}

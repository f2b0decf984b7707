package unnamed;

import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.dashcam.model.bean.hi.HiViewModel;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;
import cn.com.privemex.base.IBaseModel;

import android.content.Context;

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;

import io.reactivex.Observable;

/**
 * Contract of the camera live/settings presenter (VideoMainPresenter): the camera requests of the
 * model (CamRemoteRepository: Hi CGI at 192.168.0.1, Nova XML at 192.168.1.254), the callbacks of
 * the view, and the commands of the presenter.
 */
public interface VideoMainContract {

    interface Model extends IBaseModel {
        Observable<String> fetchWork(String setCmd);

        Observable<CamListCmdBean> getIMAGE(int cmdLevel, int cmdCode);

        Observable<String> getSetting(String getCmd, String key);

        Observable<CamListCmdBean> getWIFI(int cmdLevel, int cmdCode, int totalLength);

        Observable<String> getWifi();

        Observable<String> getSetting(String key);

        Observable<NovaCamBean> getSetting(int cmdLevel, int cmdCode, String cmdValue);

        Observable<NovaCamGetBean> getSetting(int cmdLevel, int cmdCode);
    }

    interface View extends IBaseActivity {
        /** A command finished (whatever the camera answered); the view closes its waiting state. */
        void onCommandFinished();

        void onImageSet();

        void onWifiApplied();

        void onWifiUpdated();

        /** Current value of a Nova status command (2001 record, 2016 ...). */
        void onWifiValue(String value);
    }

    /**
     * The presenters of this family name the model mApiService and the view mView, and build the
     * model in createModel.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        protected Model mApiService;
        protected View mView;

        public abstract Model createModel();

        @Override
        public Model getModel() {
            mApiService = createModel();
            return mApiService;
        }

        @Override
        public void attachMV(View view) {
            mView = view;
            super.attachMV(view);
        }

        @Override
        public void detachMV() {
            super.detachMV();
            mView = null;
            mApiService = null;
        }

        public abstract void sendWifiCommand(int cmd, int type, int action);

        public abstract void setImage(int action, int mod);

        public abstract void sendWifiCommandSilently(int cmd, int type, int action);

        public abstract void updateWifi(int cmd, int type, int action);

        public abstract void loadHiSettings(HiViewModel hiViewModel);

        public abstract void sendSetting(String type);

        public abstract void loadCamSettings(Context context);

        public abstract void applyWifi(int cmd, int type, int action);

        public abstract void handleCommand(int cmd);
    }
}

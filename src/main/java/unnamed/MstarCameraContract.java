package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.mstar.MStarDashMediaAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.dashcam.model.bean.mstar.MstarCameraDevice;

import io.reactivex.Observable;

/**
 * MVP contract that ties the camera view, its abstract presenter and the property requests
 * together.
 */
public interface MstarCameraContract {

    interface CameraView extends MvpContract.View2<MstarCameraDevice> {
    }

    abstract class CameraBasePresenter extends MvpContract.BasePresenter<CameraPresenter, CameraView, DashCamFile> {
        public abstract void load();

        public abstract void setPosition(int position);

        public abstract void setup(FragmentManager fragmentManager, MStarDashMediaAdapter mStarDashMediaAdapter);

        public abstract void refresh();

        public abstract void bindAdapter(MStarDashMediaAdapter mDashBoardMediaAdapter, Activity activity);
    }

    /**
     * The getProperty overloads differ in their extra int arguments; the five- and six-argument
     * forms emit MStarCamBean instead of String.
     */
    interface CameraPresenter extends MvpContract.Presenter {
        Observable<String> getProperty(String item, String param, String ssid);

        Observable<MStarCamBean> getProperty(String item, String param, String ssid, int pCur, int pNumSize, int parentType);

        Observable<String> getProperty(String item, String param);

        Observable<MStarCamBean> getProperty(String item, String param, String ssid, int pCur, int pNumSize);

        Observable<String> delNoEscape(String name, String ssid);
    }
}

/*
 * Declares the MVP contract for the Mstar camera tab: a view bound to MstarCameraDevice, a model
 * of String-argument RxJava queries, and a presenter over DashCamFile items. Most model methods
 * are getProperty overloads told apart only by argument count and types. Calls that return String
 * are left for the subscriber to interpret, while the longer forms return parsed MStarCamBean
 * results.
 */
package cn.com.jalnenor.dashcam.contract.cam.child.mstartabs;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.mstar.MStarDashMediaAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.contract.cam.child.tabs.BaseTabsContract;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.dashcam.model.bean.mstar.MstarCameraDevice;

import io.reactivex.Observable;

public interface MstarDashCameraMainContract {

    interface ICameraMainView extends BaseTabsContract.IBaseTabsView<MstarCameraDevice> {

    }

    interface ICameraMainModel extends BaseTabsContract.IBaseTabsModel {
        Observable<String> delNoEscape(String media, String del);

        /**
         * Overloads are chosen by arity. Two Strings picks this form, three Strings picks the last
         * one, and three Strings plus two ints, e.g. getProperty(a, b, c, 0, 10), returns
         * MStarCamBean.
         */
        Observable<String> getProperty(String bcmd, String datecld);

        Observable<MStarCamBean> getProperty(String camera, String datecld, String vectorList, int dataIndex, int dataNum);


        /**
         * Adds a command string and an int xmlMode beyond the five-argument form, and also emits
         * MStarCamBean.
         */
        Observable<MStarCamBean> getProperty(String camera, String cmd, String datecld, int dataIndex, int dataNum, int xmlMode);

        Observable<String> getProperty(String storage, String value, String volume);
    }

    abstract class CameraPresenter extends BaseTabsContract.BaseTabsPresenter<ICameraMainModel, ICameraMainView, DashCamFile> {
        public abstract void DashCameraLatestList();

        public abstract void loadRefresh();

        public abstract void loaddelList(MStarDashMediaAdapter adapter, Activity mActivity);

        /**
         * Takes an int type, so one method serves several loads; the set of accepted values is
         * fixed by the implementation.
         */
        public abstract void loadData(int type);

        public abstract void loadDownFile(FragmentManager supportFragmentManager, MStarDashMediaAdapter adapter);
    }

}

/*
 * Declares the MVP contract for the Mstar parking tab, matching the Mstar camera contract member
 * for member. It gives a view bound to MstarCameraDevice, a model with delNoEscape plus four
 * getProperty overloads, and a presenter over DashCamFile. That presenter declares latest-list,
 * refresh, delete, typed load and download methods. Two overloads emit raw String and two emit
 * MStarCamBean.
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

public interface MstarDashParkingMainContract {

    interface IParkingMainView extends BaseTabsContract.IBaseTabsView<MstarCameraDevice> {

    }

    interface IParkingMainModel extends BaseTabsContract.IBaseTabsModel {
        /**
         * Takes separate media and delete Strings and emits a String reply for the subscriber to
         * check.
         */
        Observable<String> delNoEscape(String media, String del);

        Observable<String> getProperty(String bcmd, String datecld);

        /**
         * Three Strings and two ints select this overload; adding a second command String and an
         * int xmlMode selects the six-argument one.
         */
        Observable<MStarCamBean> getProperty(String camera, String datecld, String vectorList, int dataIndex, int dataNum);

        Observable<MStarCamBean> getProperty(String camera, String cmd, String datecld, int dataIndex, int dataNum, int xmlMode);

        /**
         * Three String arguments select this overload over the two-String one; both emit a plain
         * String.
         */
        Observable<String> getProperty(String bcmdScript, String value, String campkirModeJS);
    }

    abstract class DashParkingPresenter extends BaseTabsContract.BaseTabsPresenter<IParkingMainModel, IParkingMainView, DashCamFile> {

        public abstract void DashCameraLatestList();

        public abstract void loadRefresh();

        /**
         * The adapter and Activity come in per call, so nothing here keeps them between calls.
         */
        public abstract void loaddelList(MStarDashMediaAdapter adapter, Activity mActivity);

        public abstract void loadData(int type);

        public abstract void loadDownFile(FragmentManager supportFragmentManager, MStarDashMediaAdapter adapter);
    }

}

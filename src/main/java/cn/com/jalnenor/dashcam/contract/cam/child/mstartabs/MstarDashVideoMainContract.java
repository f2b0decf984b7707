/*
 * Declares the MVP contract for the Mstar video tab, with the same members as the Mstar camera and
 * parking contracts. The view is bound to MstarCameraDevice and the presenter to DashCamFile. The
 * model offers delNoEscape and four getProperty overloads resolved by argument count, two emitting
 * String and two emitting MStarCamBean. The presenter adds an int-typed loadData beside refresh,
 * delete and download.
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

public interface MstarDashVideoMainContract {

    interface IVideoMainView extends BaseTabsContract.IBaseTabsView<MstarCameraDevice> {

    }

    interface IVideoMainModel extends BaseTabsContract.IBaseTabsModel {

        Observable<String> delNoEscape(String media, String del);

        /**
         * With two Strings this form is picked; three Strings pick the last form, and both emit
         * String.
         */
        Observable<String> getProperty(String bcmd, String datecld);

        Observable<MStarCamBean> getProperty(String camera, String datecld, String vectorList, int dataIndex, int dataNum);

        /**
         * Six arguments, including an int xmlMode, select this overload over the five-argument
         * one; both emit MStarCamBean.
         */
        Observable<MStarCamBean> getProperty(String camera, String cmd, String datecld, int dataIndex, int dataNum, int xmlMode);

        Observable<String> getProperty(String bcmdScript, String value, String campkirModeJS);
    }

    abstract class DashVideoPresenter extends BaseTabsContract.BaseTabsPresenter<IVideoMainModel, IVideoMainView, DashCamFile> {
        public abstract void DashCameraLatestList();

        public abstract void loadRefresh();

        public abstract void loaddelList(MStarDashMediaAdapter adapter, Activity mActivity);
        /**
         * One int selects the kind of load, leaving the valid values to the implementing
         * presenter.
         */
        public abstract void loadData(int type);

        public abstract void loadDownFile(FragmentManager supportFragmentManager, MStarDashMediaAdapter adapter);
    }
}

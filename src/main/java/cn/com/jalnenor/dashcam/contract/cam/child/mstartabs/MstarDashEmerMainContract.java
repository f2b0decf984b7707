/*
 * Declares the MVP contract for the Mstar Emer tab, a smaller variant of the Mstar camera
 * contract. Deletion goes through getDel with a single String, where the sibling contracts use
 * delNoEscape. The model keeps only the two getProperty overloads that emit MStarCamBean. The
 * presenter has no loadRefresh, so callers needing a reload must use DashCameraLatestList or
 * loadData.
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

public interface MstarDashEmerMainContract {

    interface IEmerMainView extends BaseTabsContract.IBaseTabsView<MstarCameraDevice> {

    }

    interface IEmerMainModel extends BaseTabsContract.IBaseTabsModel {
        /**
         * Takes the whole delete request as one String and emits a String reply.
         */
        Observable<String> getDel(String delstr);

        /**
         * Five arguments select this overload and six select the next; both return MStarCamBean.
         */
        Observable<MStarCamBean> getProperty(String bcardv1, String getpreview, String vectorList, int dataIndex, int dataNum);


        Observable<MStarCamBean> getProperty(String camera, String cmd, String datecld, int dataIndex, int dataNum, int xmlMode);
    }

    abstract class DashEmerPresenter extends BaseTabsContract.BaseTabsPresenter<IEmerMainModel, IEmerMainView, DashCamFile> {
        public abstract void DashCameraLatestList();

        public abstract void loaddelList(MStarDashMediaAdapter adapter, Activity mActivity);

        /**
         * The int type is passed straight from the caller; which values are valid is decided by
         * the implementation.
         */
        public abstract void loadData(int type);

        public abstract void loadDownFile(FragmentManager supportFragmentManager, MStarDashMediaAdapter adapter);
    }

}

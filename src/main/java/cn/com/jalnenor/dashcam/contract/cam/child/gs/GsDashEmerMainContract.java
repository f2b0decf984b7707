/*
 * Declares the model, view and presenter roles for a tabbed list of camera files built on
 * BaseTabsContract, with GsCameraDevice as the view's device type. Compared with the Gs camera and
 * video contracts, the model keeps only the GsCamBean query, and the presenter has no loadRefresh.
 */
package cn.com.jalnenor.dashcam.contract.cam.child.gs;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.gs.GsDashMediaAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.contract.cam.child.tabs.BaseTabsContract;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsCamBean;
import cn.com.jalnenor.dashcam.model.bean.gs.GsCameraDevice;

import io.reactivex.Observable;

public interface GsDashEmerMainContract {

    interface IEmerMainModel extends BaseTabsContract.IBaseTabsModel {
        Observable<GsCamBean> getPropertyInGS(String action, String property, String format, int count, int from);
        /**
         * Deletes by a single URL string, not by an action and property pair as delNoEscape does
         * in the sibling contracts.
         */
        Observable<String> getDel(String deleteURL);
    }

    interface IEmerMainView extends BaseTabsContract.IBaseTabsView<GsCameraDevice>{

    }

    abstract class DashEmerPresenter extends BaseTabsContract.BaseTabsPresenter<IEmerMainModel, IEmerMainView, DashCamFile> {
        public abstract void loadDownFile(FragmentManager manager, GsDashMediaAdapter downAdapter);
        public abstract void loadData(int date);
        public abstract void DashCameraLatestList();
        public abstract void loaddelList(GsDashMediaAdapter adapter, Activity activity);
    }
}

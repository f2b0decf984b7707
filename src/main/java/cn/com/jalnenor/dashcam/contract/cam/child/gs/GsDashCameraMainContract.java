/*
 * Declares the model, view and presenter roles for a tabbed list of camera files built on
 * BaseTabsContract. The model adds overloaded getPropertyInGS queries and delNoEscape. The view
 * adds nothing to the base tabs view beyond fixing its device type to GsCameraDevice. The
 * presenter, whose file type is DashCamFile, adds download, load, latest-list, delete and refresh
 * entry points.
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

public interface GsDashCameraMainContract {

    interface ICameraMainModel extends BaseTabsContract.IBaseTabsModel {
        Observable<String> getPropertyInGS(String action, String property);
        /**
         * Only this overload emits a GsCamBean; the other two emit plain strings.
         */
        Observable<GsCamBean> getPropertyInGS(String action, String property, String format, int count, int from);
        Observable<String>  getPropertyInGS(String action, String property,String value);
        Observable<String> delNoEscape(String action, String property);
    }

    interface ICameraMainView extends BaseTabsContract.IBaseTabsView<GsCameraDevice>{

    }

    abstract class CameraPresenter extends BaseTabsContract.BaseTabsPresenter<ICameraMainModel, ICameraMainView, DashCamFile> {
        public abstract void loadDownFile(FragmentManager manager, GsDashMediaAdapter downAdapter);
        public abstract void loadData(int date);
        public abstract void DashCameraLatestList();
        public abstract void loaddelList(GsDashMediaAdapter adapter, Activity activity);
        /**
         * Declared here and in the Gs video contract, but not in the Gs emergency contract.
         */
        public abstract void loadRefresh();

    }
}

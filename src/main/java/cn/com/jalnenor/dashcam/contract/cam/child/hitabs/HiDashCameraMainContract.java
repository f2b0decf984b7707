/*
 * Declares the model, view and presenter roles for a tabbed list of camera files built on
 * BaseTabsContract, with HiCameraDevice as the view's device type and DashCamFile as the
 * presenter's file type. The model adds a file size query and a delete, each keyed by one string.
 */
package cn.com.jalnenor.dashcam.contract.cam.child.hitabs;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.hi.HiDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.contract.cam.child.tabs.BaseTabsContract;
import cn.com.jalnenor.dashcam.model.bean.hi.HiCameraDevice;

import io.reactivex.Observable;

public interface HiDashCameraMainContract {

    interface ICameraMainModel extends BaseTabsContract.IBaseTabsModel {
        Observable<String> getFileSize(String url);
        Observable<String> getDel(String videoDown);
    }

    interface ICameraMainView extends BaseTabsContract.IBaseTabsView<HiCameraDevice>{

    }

    abstract class CameraPresenter extends BaseTabsContract.BaseTabsPresenter<ICameraMainModel, ICameraMainView, DashCamFile> {
        public abstract void loadDownFile(FragmentManager manager, HiDashCameraTimeAdapter downAdapter);
        /**
         * Unlike the Gs contracts, refresh here takes a boolean, and there is no loadData.
         */
        public abstract void loadRefresh(boolean isEmergency);
        public abstract void DashCameraLatestList();
        public abstract void loaddelList(HiDashCameraTimeAdapter adapter, Activity activity);

    }
}

/*
 * Declares the model, view and presenter roles for a tabbed list of camera files on
 * BaseTabsContract, with HiCameraDevice as the view's device type. Its member signatures are
 * identical to those of the Hi camera and emergency contracts.
 */
package cn.com.jalnenor.dashcam.contract.cam.child.hitabs;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.hi.HiDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.contract.cam.child.tabs.BaseTabsContract;
import cn.com.jalnenor.dashcam.model.bean.hi.HiCameraDevice;

import io.reactivex.Observable;

public interface HiDashVideoMainContract {

    interface IVideoMainModel extends BaseTabsContract.IBaseTabsModel {
        Observable<String> getFileSize(String url);
        Observable<String> getDel(String videoDown);
    }

    interface IVideoMainView extends BaseTabsContract.IBaseTabsView<HiCameraDevice>{

    }

    abstract class DashVideoPresenter extends BaseTabsContract.BaseTabsPresenter<IVideoMainModel, IVideoMainView, DashCamFile> {
        public abstract void loadDownFile(FragmentManager manager, HiDashCameraTimeAdapter downAdapter);
        /**
         * Refresh here takes a boolean, while the Gs video contract's loadRefresh takes none.
         */
        public abstract void loadRefresh(boolean isEmergency);
        public abstract void DashCameraLatestList();
        public abstract void loaddelList(HiDashCameraTimeAdapter adapter, Activity activity);
    }
}

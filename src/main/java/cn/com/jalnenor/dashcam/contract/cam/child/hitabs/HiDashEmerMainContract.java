/*
 * Declares the model, view and presenter roles for a tabbed list of camera files on
 * BaseTabsContract, using HiCameraDevice and DashCamFile as the device and file types. Its members
 * have the same signatures as the other two hitabs contracts.
 */
package cn.com.jalnenor.dashcam.contract.cam.child.hitabs;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.hi.HiDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.contract.cam.child.tabs.BaseTabsContract;
import cn.com.jalnenor.dashcam.model.bean.hi.HiCameraDevice;

import io.reactivex.Observable;

public interface HiDashEmerMainContract {

    interface IEmerMainModel extends BaseTabsContract.IBaseTabsModel {
        Observable<String> getFileSize(String url);
        Observable<String> getDel(String videoDown);
    }

    interface IEmerMainView extends BaseTabsContract.IBaseTabsView<HiCameraDevice>{

    }

    abstract class DashEmerPresenter extends BaseTabsContract.BaseTabsPresenter<IEmerMainModel, IEmerMainView, DashCamFile> {
        /**
         * Takes the Hi time adapter rather than the Gs media adapter, so an adapter from one
         * family cannot be passed to the other's presenter.
         */
        public abstract void loadDownFile(FragmentManager manager, HiDashCameraTimeAdapter downAdapter);
        public abstract void loadRefresh(boolean isEmergency);
        public abstract void DashCameraLatestList();
        public abstract void loaddelList(HiDashCameraTimeAdapter adapter, Activity activity);
    }
}

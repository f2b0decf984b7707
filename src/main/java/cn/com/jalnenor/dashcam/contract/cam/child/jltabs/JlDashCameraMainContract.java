/*
 * Declares the MVP contract for one camera tab: an empty view bound to JlCameraDevice, a model
 * that adds two per-file RxJava queries, and an abstract presenter. The presenter's generics tie
 * that model and view together with DashCamFile items. Implementations supply all behaviour; the
 * contract fixes only the signatures the view and presenter call.
 */
package cn.com.jalnenor.dashcam.contract.cam.child.jltabs;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.contract.cam.child.tabs.BaseTabsContract;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;

import io.reactivex.Observable;

public interface JlDashCameraMainContract {

    interface ICameraMainView extends BaseTabsContract.IBaseTabsView<JlCameraDevice> {

    }

    interface ICameraMainModel extends BaseTabsContract.IBaseTabsModel {
        /**
         * Both model calls take only a file name and return an Observable of String, so the
         * subscriber must interpret the text result itself.
         */
        Observable<String> getFileSize(String fileName);
        Observable<String> getDel(String fileName);
    }

    abstract class CameraPresenter extends BaseTabsContract.BaseTabsPresenter<ICameraMainModel, ICameraMainView, DashCamFile> {
        public abstract void DashCameraLatestList();

        /**
         * The boolean is the only input, so one method covers both the first load and later
         * reloads, with the caller choosing which.
         */
        public abstract void loadRefresh(boolean isInit);

        /**
         * The adapter and Activity are passed in on each call rather than held by the contract, so
         * implementations work with whatever the caller hands over.
         */
        public abstract void loaddelList(JlDashCameraTimeAdapter adapter, Activity activity);

        public abstract void loadDownFile(FragmentManager supportFragmentManager, JlDashCameraTimeAdapter adapter);
    }

}

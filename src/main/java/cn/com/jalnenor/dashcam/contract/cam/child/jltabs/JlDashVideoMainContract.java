/*
 * Declares the MVP contract for the video tab, mirroring the camera and Emer contracts in this
 * package with distinct type names. The view is bound to JlCameraDevice and the presenter to
 * DashCamFile. Two file-name-keyed model queries return String Observables, and four abstract
 * presenter methods define listing, refresh, deletion and download.
 */
package cn.com.jalnenor.dashcam.contract.cam.child.jltabs;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.contract.cam.child.tabs.BaseTabsContract;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;

import io.reactivex.Observable;

public interface JlDashVideoMainContract {

    interface IVideoMainView extends BaseTabsContract.IBaseTabsView<JlCameraDevice> {

    }

    interface IVideoMainModel extends BaseTabsContract.IBaseTabsModel {
        /**
         * Both model queries take a bare file name and emit a String, leaving the subscriber to
         * decode the reply.
         */
        Observable<String> getFileSize(String fileName);

        Observable<String> getDel(String fileName);
    }

    abstract class DashVideoPresenter extends BaseTabsContract.BaseTabsPresenter<IVideoMainModel, IVideoMainView, DashCamFile> {
        public abstract void DashCameraLatestList();

        public abstract void loadRefresh(boolean isRefresh);

        /**
         * Takes the adapter and an Activity per call, so implementations depend on what the caller
         * passes rather than on stored references.
         */
        public abstract void loaddelList(JlDashCameraTimeAdapter adapter, Activity mActivity);

        public abstract void loadDownFile(FragmentManager supportFragmentManager, JlDashCameraTimeAdapter adapter);
    }
}

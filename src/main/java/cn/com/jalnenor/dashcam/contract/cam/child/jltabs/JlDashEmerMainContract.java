/*
 * Declares the MVP contract for the Emer tab, with its own view, model and presenter types but the
 * same members as the camera tab contract in this package. The view is bound to JlCameraDevice and
 * the presenter to DashCamFile items. The model adds two RxJava queries keyed by file name, and
 * the presenter declares listing, refresh, delete and download entry points.
 */
package cn.com.jalnenor.dashcam.contract.cam.child.jltabs;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.contract.cam.child.tabs.BaseTabsContract;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;

import io.reactivex.Observable;

public interface JlDashEmerMainContract {

    interface IEmerMainView extends BaseTabsContract.IBaseTabsView<JlCameraDevice> {

    }

    interface IEmerMainModel extends BaseTabsContract.IBaseTabsModel {
        /**
         * Returns a String Observable for the named file, so parsing the text is left to the
         * subscriber.
         */
        Observable<String> getFileSize(String fileName);

        Observable<String> getDel(String fileName);
    }

    abstract class DashEmerPresenter extends BaseTabsContract.BaseTabsPresenter<IEmerMainModel, IEmerMainView, DashCamFile> {
        public abstract void DashCameraLatestList();

        /**
         * The parameter is named isRefresh here but isInit in the camera contract; the type and
         * use as a single flag are the same.
         */
        public abstract void loadRefresh(boolean isRefresh);

        public abstract void loaddelList(JlDashCameraTimeAdapter adapter, Activity mActivity);

        /**
         * Download needs a FragmentManager as well as the adapter, so callers must pass one that
         * belongs to a live host.
         */
        public abstract void loadDownFile(FragmentManager supportFragmentManager, JlDashCameraTimeAdapter adapter);
    }

}

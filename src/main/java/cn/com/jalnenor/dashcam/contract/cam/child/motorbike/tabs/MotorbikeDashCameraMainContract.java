/*
 * Declares the MVP contract for a motorbike camera tab, built on the Bi variants of the base view
 * and presenter instead of the plain ones. Model calls are driven by integer codes and return
 * CamListCmdBean or CamFileBean streams rather than raw strings. The presenter must handle three
 * adapter classes. It declares separate delete and download methods for each adapter, and its list
 * and refresh calls take a Context.
 */
package cn.com.jalnenor.dashcam.contract.cam.child.motorbike.tabs;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashVideoRoTimeAdapter;
import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashVideoTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.contract.cam.child.tabs.BaseTabsContract;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamFileBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;

import io.reactivex.Observable;

public interface MotorbikeDashCameraMainContract {

    interface ICameraMainView extends BaseTabsContract.IBaseTabsViewBi<DashCamFile> {
    }

    interface ICameraMainModel extends BaseTabsContract.IBaseTabsModel {
        /**
         * Each query takes integer type and value codes; getWIFI adds a third int, while getDel
         * adds a file name instead.
         */
        Observable<CamListCmdBean> getWIFI(int type, int value, int param);
        Observable<CamListCmdBean> getDel(int type, int value, String fileName);

        /**
         * Unlike the other two model calls, this emits a CamFileBean.
         */
        Observable<CamFileBean> getNFile(int type, int value);
    }

    abstract class CameraPresenter extends BaseTabsContract.BaseTabsPresenterBi<ICameraMainModel, ICameraMainView, DashCamFile> {
        public abstract void DashCameraLatestList(Context context);

        public abstract void loadRefresh(Context context);

        /**
         * loadDelList and loaddelList differ only in letter case, so they are separate abstract
         * methods and each must be implemented.
         */
        public abstract void loadDelList(MotorbikeDashCameraTimeAdapter adapter, Activity mActivity);

        public abstract void loadDownFile(FragmentManager supportFragmentManager, MotorbikeDashCameraTimeAdapter adapter);

        public abstract void loaddelList(MotorbikeDashVideoTimeAdapter adapter, Activity mActivity);

        /**
         * The three loadDownFile overloads are picked at compile time by the adapter's declared
         * type. Passing a MotorbikeDashVideoTimeAdapter reference binds here, while a
         * MotorbikeDashVideoRoTimeAdapter binds to the next one.
         */
        public abstract void loadDownFile(FragmentManager supportFragmentManager, MotorbikeDashVideoTimeAdapter adapter);

        public abstract void loadDownFile(FragmentManager supportFragmentManager, MotorbikeDashVideoRoTimeAdapter adapter);
    }

}

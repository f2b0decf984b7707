/*
 * Declares the model, view and presenter roles for a tabbed list of camera files built on
 * BaseTabsContract. Member for member it matches the Gs camera contract, with GsCameraDevice as
 * the view's device type and DashCamFile as the presenter's file type.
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

public interface GsDashVideoMainContract {

    interface IVideoMainModel extends BaseTabsContract.IBaseTabsModel {
        Observable<String> getPropertyInGS(String action, String property);
        /**
         * This is the only overload whose result is a GsCamBean rather than a String.
         */
        Observable<GsCamBean> getPropertyInGS(String action, String property, String format, int count, int from);
        Observable<String> getPropertyInGS(String action, String property,String value);
        /**
         * Takes an action and a property, unlike the emergency contract's getDel, which takes a
         * URL.
         */
        Observable<String> delNoEscape(String action, String property);
}

    interface IVideoMainView extends BaseTabsContract.IBaseTabsView<GsCameraDevice>{

    }

    abstract class DashVideoPresenter extends BaseTabsContract.BaseTabsPresenter<IVideoMainModel, IVideoMainView, DashCamFile> {
        public abstract void loadDownFile(FragmentManager manager, GsDashMediaAdapter downAdapter);
        public abstract void loadData(int date);
        public abstract void DashCameraLatestList();
        public abstract void loaddelList(GsDashMediaAdapter adapter, Activity activity);
        public abstract void loadRefresh();


    }
}

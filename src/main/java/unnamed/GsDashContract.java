/*
 * Declares the list view, data source and presenter types for the dash-cam photo list, with the
 * presenter bound to the data source and view through MvpContract.BasePresenter.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.gs.GsDashMediaAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsCamBean;
import cn.com.jalnenor.dashcam.model.bean.gs.GsCameraDevice;

import io.reactivex.Observable;

public interface GsDashContract {

    interface MediaListView extends MvpContract.View2<GsCameraDevice> {



    }

    interface MediaDataSource extends MvpContract.Presenter
    {
        Observable<String> getPropertyInGS(String type, String subType);

        Observable<String> delNoEscape(String action, String path);

        Observable<String> getPropertyInGS(String type, String subType, String index);

        /**
         * The two int arguments are a page size and a start offset; the presenter passes 30 and
         * the entry offset and reads the reply's amount and file list.
         */
        Observable<GsCamBean> getPropertyInGS(String type, String subType, String index, int ps, int px);
    }

    /**
     * Presenter
     */
    abstract class MediaPresenter extends MvpContract.BasePresenter<MediaDataSource, MediaListView, DashCamFile> {

        public abstract void reload();

        public abstract void loadPage(int page);

        public abstract void downloadSelected(FragmentManager parentFragmentManager, GsDashMediaAdapter gsDashMediaAdapter);

        public abstract void release();

        public abstract void startDelete(GsDashMediaAdapter gsDashMediaAdapter, Activity activity);
    }
}

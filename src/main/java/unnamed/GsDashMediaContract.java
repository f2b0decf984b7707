/*
 * Declares the presenter, model and view roles for a camera media file screen, built on
 * BaseContract's generic base types. The presenter handles adapter binding, loading, sharing and
 * selection by position. The model offers reactive queries for camera properties and for resolving
 * file paths, and the view adds nothing beyond BaseView.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.gs.GsDashMediaAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsCamBean;
import cn.com.jalnenor.dashcam.model.bean.gs.GsCameraDevice;

import io.reactivex.Observable;

public interface GsDashMediaContract {

    abstract class GsDashMediaPresenter extends BaseContract.BasePresenter<GsDashMediaModel, GsDashMediaView, DashCamFile> {
        public abstract void bindAdapter(FragmentManager fragmentManager, GsDashMediaAdapter mLRecyclerViewAdapter);

        public abstract void loadFiles();

        public abstract void shareFile(GsDashMediaAdapter mLRecyclerViewAdapter, Activity activity);

        public abstract void selectFile(int pos);
    }

    interface GsDashMediaModel extends BaseContract.BaseModel {

        Observable<GsCamBean> getPropertyInGS(String siteIP, String sporDirPath, String mph, int sn, int iDelay);

        Observable<String> resolveFilePath(String jsonFilePath);
    }

    interface GsDashMediaView extends BaseContract.BaseView<GsCameraDevice> {
    }

}

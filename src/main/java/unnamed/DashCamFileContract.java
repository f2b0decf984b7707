/*
 * Groups the three roles of an MVP screen for dashcam files: a view typed on DashCamFile, a model
 * with three Observable-returning calls for listing, deleting and a Wi-Fi command, and an abstract
 * presenter bound to the model, the view and DashCamFile through MvpContract.BasePresenter.
 * Concrete presenters must supply the list fetch, the adapter setup and the item-click handling.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.nova.DashVideoTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamFileBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;

import io.reactivex.Observable;

public interface DashCamFileContract {
    interface DashCamFileView extends MvpContract.View2<DashCamFile> {

    }

    interface DashCamFileModel extends MvpContract.Presenter {
        Observable<CamFileBean> getNFile(int index, int retries);

        Observable<CamListCmdBean> getDel(int cmd, int parameter, String file);

        Observable<CamListCmdBean> getWIFI(int cmd, int parameter, int wifiOpen);

    }

    abstract class DashCamFilePresenter extends MvpContract.BasePresenter<DashCamFileModel, DashCamFileView, DashCamFile> {
        abstract public void handleItemClick(DashVideoTimeAdapter adapter, Activity activity);

        abstract public void fetchFileList(Context context);

        abstract public void setupAdapter(FragmentManager fragmentManager, DashVideoTimeAdapter adapter);

    }
}

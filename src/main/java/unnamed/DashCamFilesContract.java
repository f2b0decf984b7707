/*
 * Groups the view, model and presenter types for a screen listing dash-cam files. The view shows
 * lists of local files and deleted files, and the presenter base binds Presenter as model to
 * View2.
 */
package unnamed;

import cn.com.jalnenor.dashcam.constant.DashCamFileLocal;
import cn.com.privemex.base.IBaseModel;
import cn.com.privemex.base.IBaseView;

import java.util.List;

public interface DashCamFilesContract {

    interface View2 extends IBaseView {
        void showFiles(List<DashCamFileLocal> list);
        void showDeletedFiles(List<DashCamFileLocal> list);
    }

    interface Presenter extends IBaseModel {

    }

    abstract class BasePresenter extends cn.com.privemex.base.BasePresenter<Presenter, View2> {

    }
}

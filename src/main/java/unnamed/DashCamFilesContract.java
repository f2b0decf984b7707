package unnamed;

import cn.com.jalnenor.dashcam.constant.DashCamFileLocal;

import java.util.List;

/**
 * Groups the view, model and presenter types for the dash-cam file list.
 */
public interface DashCamFilesContract {

    interface View2 extends MvpBase.IView {
        void showFiles(List<DashCamFileLocal> list);
        void showDeletedFiles(List<DashCamFileLocal> list);
    }

    interface Presenter extends MvpBase.IModel {

    }

    abstract class BasePresenter extends MvpBase.AbstractPresenter<Presenter, View2> {

    }
}

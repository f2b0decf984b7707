/*
 * MVP contract for dash-cam local files: a model marker, an abstract presenter typed on it, and a
 * listener told about loaded or deleted files.
 */
package unnamed;

import cn.com.jalnenor.dashcam.constant.DashCamFileLocal;

import java.util.List;

public interface DashCamFileContract2 {

    interface Presenter extends MvpContract.BaseModel {
    }

    abstract class BasePresenter extends MvpContract.AbstractPresenter<Presenter, Listener> {
    }

    interface Listener extends MvpContract.BaseView {
        void onFilesDeleted(List<DashCamFileLocal> files);
        void onFilesLoaded(List<DashCamFileLocal> files);
    }
}

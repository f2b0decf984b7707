/*
 * Binds the video tab to the shared tab base. The view receives DashCamFileLocal lists for the
 * first load and for a refresh, and the model adds nothing.
 */
package cn.com.jalnenor.dashcam.contract.album.tabs;

import cn.com.jalnenor.dashcam.constant.DashCamFileLocal;

import java.util.List;

public interface LocalVideoContract {
    interface ILocalVideoView extends BaseTabsContract.IBaseTabsView {
        void updateContentList(List<DashCamFileLocal> list);
        void updateRefreshList(List<DashCamFileLocal> list);
    }

    interface ILocalVideoModel extends BaseTabsContract.IBaseTabsModel { };

    abstract class LocalVideoPresenter extends
            BaseTabsContract.BaseTabsPresenter<ILocalVideoModel, ILocalVideoView> {
    }
}

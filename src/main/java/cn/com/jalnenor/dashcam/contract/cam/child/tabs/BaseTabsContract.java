/*
 * Groups the MVP contract for tabbed lists. The view side takes a full content list, a refreshed
 * list, a delete notice, a load-finished signal and a network-error signal. Presenters declare
 * loading the latest list and deleting a video by name. The Bi pair repeats that shape, adds a
 * three-list update, and binds its presenter to the Bi view.
 */
package cn.com.jalnenor.dashcam.contract.cam.child.tabs;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;
import cn.com.privemex.base.IBaseModel;

import java.util.List;

public interface BaseTabsContract {

    interface IBaseTabsModel extends IBaseModel {

    }

    interface IBaseTabsView<L> extends IBaseActivity {
        void updateContentList(List<L> list);

        void updateRefreshList(List<L> list);

        void updateDele();

        void loadFinish();

        void showNetworkError();
    }

    interface IBaseTabsViewBi<L> extends IBaseActivity {
        void updateContentList(List<L> list);

        /**
         * Overload that receives normalList, emergencyList and returnCrs in one call instead of a
         * single list.
         */
        void updateContentList(List<L> normalList, List<L> emergencyList, List<L> returnCrs);

        void updateRefreshList(List<L> list);

        void updateDele();

        void loadFinish();

        void showNetworkError();
    }

    abstract class BaseTabsPresenter<M extends IBaseTabsModel, V extends IBaseTabsView, T> extends BasePresenter<M, V> {
        public abstract void loadLatestList();

        public abstract void loadDeleVideo(String name);
    }

    abstract class BaseTabsPresenterBi<M extends IBaseTabsModel, V extends IBaseTabsViewBi, T> extends BasePresenter<M, V> {
        public abstract void loadLatestList();

        public abstract void loadDeleVideo(String name);
    }


}

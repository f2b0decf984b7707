/*
 * Shared base for the album tab pages. The view and model interfaces add no members, and every tab
 * presenter must implement loadLatestList for the first load and loadRefresh for a reload.
 */
package cn.com.jalnenor.dashcam.contract.album.tabs;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseFragment;
import cn.com.privemex.base.IBaseModel;

/**
 * 单页面 Contract
 */

public interface BaseTabsContract {
    interface IBaseTabsView<L> extends IBaseFragment {

    }

    interface IBaseTabsModel extends IBaseModel {

    };

    abstract class BaseTabsPresenter<M extends IBaseTabsModel, V extends IBaseTabsView> extends
            BasePresenter<M , V> {
        public abstract void loadLatestList();
        public abstract void loadRefresh();
    }
}

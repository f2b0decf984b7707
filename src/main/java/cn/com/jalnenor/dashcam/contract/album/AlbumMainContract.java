/*
 * Declares the view, model and presenter for the album main fragment. getTabs supplies tab titles,
 * showTabList displays a title array, and getTabList is the presenter step left to a subclass.
 */
package cn.com.jalnenor.dashcam.contract.album;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseFragment;
import cn.com.privemex.base.IBaseModel;

/**
 * 相册 fragment 主页 Contract
 */

public interface AlbumMainContract {
    interface IAlbumMainView extends IBaseFragment {
        void showTabList(String[] strings);
    }

    interface IAlbumMainModel extends IBaseModel {
        /**
         * Each entry is one tab title, and the array order is the tab order.
         */
        String[] getTabs();
    };

    abstract class AlbumMainPresenter extends BasePresenter<IAlbumMainModel, IAlbumMainView> {
        public abstract void getTabList();
    }
}

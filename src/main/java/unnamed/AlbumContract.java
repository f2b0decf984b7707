package unnamed;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseFragment;
import cn.com.privemex.base.IBaseModel;

/**
 * View and presenter of the old phone album screen (AlbumFragment): the presenter hands the view
 * the tab titles.
 */
public interface AlbumContract {

    interface View extends IBaseFragment {
        void showTabList(String[] titles);
    }

    abstract class Presenter extends BasePresenter<IBaseModel, View> {
        public abstract void getTabList();
    }
}

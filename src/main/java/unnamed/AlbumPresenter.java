package unnamed;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.privemex.base.IBaseModel;

/**
 * Presenter of the old phone album screen: the tabs are the album_title entries (photos, videos,
 * emergency). It needs no model.
 */
public class AlbumPresenter extends AlbumContract.Presenter {

    public static AlbumPresenter newInstance() {
        return new AlbumPresenter();
    }

    @Override
    public void getTabList() {
        if (mIView != null) {
            mIView.showTabList(DashCamApplication.getContext().getResources().getStringArray(R.array.album_title));
        }
    }

    @Override
    public IBaseModel getModel() {
        return null;
    }

    @Override
    public void onStart() {
    }
}

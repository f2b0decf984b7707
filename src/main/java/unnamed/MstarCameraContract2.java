/*
 * Declares an MVP contract for an MStar camera screen: a model that reads properties and settings
 * as Observables, a view bound to MstarCameraDevice, and an abstract presenter over that model and
 * view, with DashCamFile as its item type, that loads, shows and downloads media and switches the
 * media type.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.mstar.MStarDashMediaAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.dashcam.model.bean.mstar.MstarCameraDevice;

import io.reactivex.Observable;

public interface MstarCameraContract2 {
   interface CameraModel extends MvpContract.Presenter {
      Observable<MStarCamBean> getProperty(String command, String varName, String rw, int position, int value);

      Observable<MStarCamBean> getProperty(String command, String varName, String rw, int position, int value, int assertion);

      Observable<String> fetchSetting(String command);
   }

   interface CameraView extends MvpContract.View2<MstarCameraDevice> {
   }

   /**
    * Only the four media operations are declared abstract here; subclasses must supply each of
    * them.
    */
   abstract class BasePresenter extends MvpContract.BasePresenter<CameraModel, CameraView, DashCamFile> {
      public abstract void loadMediaList();

      public abstract void setMediaType(int type);

      public abstract void showMediaList(FragmentManager fragmentManager, MStarDashMediaAdapter adapter);

      public abstract void downloadMedia(MStarDashMediaAdapter adapter, Activity activity);
   }
}

/*
 * Declares the video-tab contract. The model returns Observables for getNFile, getWIFI and getDel,
 * where getDel takes a type, a camera int and a file name, and the view is the base tab view over
 * DashCamFile. The presenter extends the base latest-list and delete-by-name methods with download
 * via a FragmentManager and DashVideoTimeAdapter, refresh with a Context, and loaddelList taking
 * the adapter and an Activity.
 */
package cn.com.jalnenor.dashcam.contract.cam.child.tabs;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.nova.DashVideoTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamFileBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;

import io.reactivex.Observable;

public interface DashVideoMainContract {
  //摄像机主模块title contract
  interface IVideoMainModel extends BaseTabsContract.IBaseTabsModel{

    Observable<CamFileBean> getNFile(int custom , int cmd);

    Observable<CamListCmdBean> getWIFI(int custom , int cmd,int par);

    Observable<CamListCmdBean> getDel(int type, int camera, String name);
  }

  interface IVideoMainView extends BaseTabsContract.IBaseTabsView <DashCamFile>{

  }

  abstract class DashVideoPresenter extends BaseTabsContract.BaseTabsPresenter<
               IVideoMainModel,
       IVideoMainView,
                DashCamFile>{

    public abstract void loadDownFile(FragmentManager fragmentManager, DashVideoTimeAdapter adapter);

    public abstract void loadRefresh(Context context);

    public abstract void loaddelList(DashVideoTimeAdapter adapter ,Activity activity);
  }
}

/*
 * Declares the camera-tab contract on top of BaseTabsContract. The model returns RxJava
 * Observables for getNFile, a getWIFI command and a getDel delete command, and the view is the
 * base tab view over DashCamFile. The presenter keeps the base latest-list and delete-by-name
 * methods and adds list loading with a Context, download through a FragmentManager and
 * DashCameraTimeAdapter, refresh, and deletion through the adapter and an Activity.
 */
package cn.com.jalnenor.dashcam.contract.cam.child.tabs;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.nova.DashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamFileBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;

import io.reactivex.Observable;

public interface DashCameraMainContract {
  //摄像机主模块title contract
  interface ICameraMainModel extends BaseTabsContract.IBaseTabsModel{

    Observable<CamFileBean> getNFile(int custom , int cmd);

    Observable<CamListCmdBean> getWIFI(int custom , int cmd,int par);

    Observable<CamListCmdBean> getDel(int type , int other,String files);
  }

  interface ICameraMainView extends BaseTabsContract.IBaseTabsView <DashCamFile>{

  }

  abstract class CameraPresenter extends BaseTabsContract.BaseTabsPresenter<
      ICameraMainModel,
                ICameraMainView,
                DashCamFile>{

    public abstract void DashCameraLatestList(Context context);

    public abstract void loadDownFile(FragmentManager fragmentManager, DashCameraTimeAdapter adapter);

    public abstract void loadRefresh(Context context);

    public abstract void loadDelList( DashCameraTimeAdapter adapter, Activity activity);
  }
}

/*
 * Declares the emergency-tab contract. Its model offers Observables for getNFile and getWIFI but,
 * unlike the camera and video contracts, no delete call, and its view is the base tab view over
 * DashCamFile. The presenter adds download via a FragmentManager and DashVideoRoTimeAdapter,
 * refresh with a Context, and loaddelList, which takes the adapter and an Activity.
 */
package cn.com.jalnenor.dashcam.contract.cam.child.tabs;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.nova.DashVideoRoTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamFileBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;

import io.reactivex.Observable;

public interface DashEmerMainContract {
  //摄像机主模块title contract
  interface IEmerMainModel extends BaseTabsContract.IBaseTabsModel{

    Observable<CamFileBean> getNFile(int custom , int cmd);

    Observable<CamListCmdBean> getWIFI(int custom , int cmd,int par);

  }

  interface IEmerMainView extends BaseTabsContract.IBaseTabsView <DashCamFile>{

  }

  abstract class DashEmerPresenter extends BaseTabsContract.BaseTabsPresenter< IEmerMainModel,
       IEmerMainView,
                DashCamFile>{

    public abstract void loadDownFile(FragmentManager fragmentManager, DashVideoRoTimeAdapter adapter);

    public abstract void loadRefresh(Context context);

    public abstract void loaddelList(DashVideoRoTimeAdapter adapter , Activity activity);
  }
}

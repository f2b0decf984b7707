/*
 * Serves this tab's property listings and deletes over the camera's CGI interface. The two
 * getProperty overloads parse XML into MStarCamBean. getDel reuses the string-returning
 * getProperty endpoint rather than a dedicated delete call.
 */
package cn.com.jalnenor.dashcam.model.cam.child.mstartabs;

import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.mstartabs.MstarDashEmerMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class MstarDashEmerMainModel extends BaseModel implements MstarDashEmerMainContract.IEmerMainModel {

    public static MstarDashEmerMainModel newInstance() {
        return new MstarDashEmerMainModel();
    }

    @Override
    public Observable<MStarCamBean> getProperty(String action,String list_mode,String list_select,int list_start,int list_length) {
        return RetrofitCreateHelper.getInstance().createByXML("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty(action,list_mode,list_select,list_start,list_length).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<MStarCamBean> getProperty(String action,String property,String value,int list_start,int list_length,int thumb_start) {
        return RetrofitCreateHelper.getInstance().createByXML("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty(action,property,value,list_start,list_length,thumb_start).compose(RxSchedulers.applySchedulers());
    }


    @Override
    public Observable<String> getDel(String file) {
        // Deletion is a property request whose action is the literal "del" and whose property is
        // the file, so getDel(f) sends getProperty("del", f).
        return RetrofitCreateHelper.getInstance().createByHiString("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty("del", file).compose(RxSchedulers.applySchedulers());
    }

}

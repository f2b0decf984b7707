/*
 * Supplies the camera's file list and a WiFi command as Observables. Each call builds a fresh
 * CameraApi through RetrofitHelper.createXmlService against a hard-coded base URL, issues the
 * request, and applies the shared RxSchedulers transformer.
 */
package unnamed;

import androidx.annotation.NonNull;

import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamFileBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;

import io.reactivex.Observable;

public class CamFileRepository extends BaseModel implements CamFileContract.Model {

    /**
     * 获取记录仪文件列表
     */
    @Override
    public Observable<CamFileBean> getNFile(int PageIndex, int PageSize) {
        // The service is created anew on every call rather than kept in a field.
        CameraApi service = RetrofitHelper.getInstance().createXmlService("http://192.168.1.254", CameraApi.class);
        return service.getNFile(PageIndex, PageSize)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<CamListCmdBean> getWIFI(int type, int pars1, int pars2) {

        CameraApi service = RetrofitHelper.getInstance().createXmlService("http://192.168.1.254", CameraApi.class);

        return service.getWIFI(type, pars1,pars2)
                .compose(RxSchedulers.applySchedulers());
    }

    @NonNull
    public static CamFileRepository create() {
        return new CamFileRepository();
    }
}

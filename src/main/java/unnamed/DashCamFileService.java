/*
 * Sends HTTP requests to dash cameras at fixed local base URLs, one camera family per base, and
 * delivers every result only through the caller's ResponseSubscriber. Each method asks
 * RetrofitFactory for a DashCamApi service that reads replies as a plain string, as XML or as
 * JSON. It then applies the shared RxTransformers schedulers and subscribes the given subscriber.
 * Load and set calls record their subscription in a shared DisposableManager so clear() can
 * dispose them together. The four delete calls are not recorded.
 */
package unnamed;

import android.util.Log;

import com.ld.wifi.dashcam.data.bean.gs.GsGalleryResponse;
import com.ld.wifi.dashcam.data.bean.nova.CamFileBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import com.ld.wifi.dashcam.data.bean.yizhi.YzFileListResponse;

import io.reactivex.disposables.Disposable;

public class DashCamFileService {

    /**
     * Used only by the log line in loadDirCapability.
     */
    private static final String TAG = "bieji";

    /**
     * Holds the Disposables gathered through doOnSubscribe, and is emptied by clear().
     */
    private DisposableManager disposables = new DisposableManager();

    /**
     * Called from doOnSubscribe once a request is subscribed, so the Disposable is stored before
     * any reply reaches the subscriber.
     */
    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Sends the "del" action with the path and reads the reply as a string; this request is not
     * recorded, so clear() does not dispose it.
     */
    public void deleteGsFile(String filePath, ResponseSubscriber<String> subscriber) {
        RetrofitFactory.createHiStringService("http://192.168.1.1/cgi-bin/", DashCamApi.class)
                .delInGs("del", filePath)
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }

    /**
     * Same hisnet base as the setter methods, but not recorded in disposables.
     */
    public void deleteHisnetFile(String filePath, ResponseSubscriber<String> subscriber) {
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashCamApi.class)
                .setDel(filePath)
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }

    /**
     * Passes the fixed arguments 1 and 4003 ahead of the path, and parses the XML reply into
     * CamListCmdBean; not recorded in disposables.
     */
    public void deleteCamFile(String filePath, ResponseSubscriber<CamListCmdBean> subscriber) {
        RetrofitFactory.createXmlService("http://192.168.1.254", DashCamApi.class)
                .getDel(1, 4003, filePath)
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }

    /**
     * Shares its base URL with loadYizhiFileList, but this one reads the reply as a raw string and
     * is not recorded in disposables.
     */
    public void deleteYizhiFile2(String filePath, ResponseSubscriber<String> subscriber) {
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashCamApi.class)
                .deleteYizhiFile(filePath)
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }

    /**
     * Same XML base as deleteCamFile, but with the fixed arguments 1 and 3015, and the reply is
     * mapped to CamFileBean.
     */
    public void loadCamFileList(ResponseSubscriber<CamFileBean> subscriber) {
        RetrofitFactory.createXmlService("http://192.168.1.254", DashCamApi.class)
                .getNFile(1, 3015)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }

    public void loadDirCapability(ResponseSubscriber<String> subscriber) {
        Log.i(TAG, "getDirCapability");
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashCamApi.class)
                .getDircapability()
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }

    /**
     * The path is the only argument; any parsing of the string reply is left to the subscriber.
     */
    public void setFileSize2(String filePath, ResponseSubscriber<String> subscriber) {
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashCamApi.class)
                .setFileSize(filePath)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }

    /**
     * Requests one page for the given dir and suffix with a fixed "all" argument; pageIndex and
     * pageSize pass through unchanged, so the caller does any paging arithmetic.
     */
    public void loadGsGallery(String dir, String suffix, int pageIndex, int pageSize, ResponseSubscriber<GsGalleryResponse> subscriber) {
        RetrofitFactory.createXmlService("http://192.168.1.1/cgi-bin/", DashCamApi.class)
                .getGsGallery(dir, suffix, "all", pageIndex, pageSize)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }

    /**
     * A fixed 0 is sent between the path and cam_index.
     */
    public void setFile2(String filePath, int cam_index, ResponseSubscriber<String> subscriber) {
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashCamApi.class)
                .setFile(filePath, 0, cam_index)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }

    /**
     * Sends "gps" with the path; the reply stays a raw string, so the subscriber must parse any
     * track data.
     */
    public void loadGsVideoGps(String filePath, ResponseSubscriber<String> subscriber) {
        RetrofitFactory.createHiStringService("http://192.168.1.1/cgi-bin/", DashCamApi.class)
                .getGsVideoGps("gps", filePath)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }

    /**
     * cmd, value and page pass through unchanged, and the reply uses the same bean type as
     * deleteCamFile.
     */
    public void loadWifi(int cmd, int value, int page, ResponseSubscriber<CamListCmdBean> subscriber) {
        RetrofitFactory.createXmlService("http://192.168.1.254", DashCamApi.class)
                .getWIFI(cmd, value, page)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }

    public void loadYizhiFileList(ResponseSubscriber<YzFileListResponse> subscriber) {
        // Built with the JSON (Gson) service rather than the XML or plain-string ones.
        RetrofitFactory.createJsonService("http://192.168.169.1/", DashCamApi.class)
                .getYizhiFileList()
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }

    /**
     * type and value pass to setSetting unchanged, and the reply is a plain string.
     */
    public void setSetting5(String type, String value, ResponseSubscriber<String> subscriber) {
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashCamApi.class)
                .setSetting(type, value)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }

    /**
     * Takes the same kind of argument as setWorkMode4 but calls the setWork endpoint instead.
     */
    public void setWork4(String work, ResponseSubscriber<String> subscriber) {
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashCamApi.class)
                .setWork(work)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }

    public void setWorkMode4(String work, ResponseSubscriber<String> subscriber) {
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashCamApi.class)
                .setWorkMode(work)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }

    /**
     * Disposes every subscription recorded through addDisposable; requests from the delete methods
     * are not among them.
     */
    public void clear() {
        disposables.disposeAll();
    }
}

/*
 * Retrofit declarations for listing, counting and deleting dashcam files, plus a few work-mode and
 * setting calls. Each method builds one GET, and its Observable sends the request only when
 * subscribed. Several methods repeat a DashcamApiService method with the same path and parameters
 * (setWork, setWorkMode, setSetting, delInGs, getDel, getWIFI, getDircapability), so a change to
 * one of these device requests may need the same change in both interfaces.
 */
package unnamed;

import com.ld.wifi.dashcam.data.bean.gs.GsGalleryResponse;
import com.ld.wifi.dashcam.data.bean.nova.CamFileBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import com.ld.wifi.dashcam.data.bean.yizhi.YzFileListResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * File and setting endpoints of the Wi-Fi dashcam families that DashCamFileService calls
 * (GS Config.cgi, HaiSi hisnet CGI, Nova XML commands, Yizhi app/ paths). The base address is
 * given per call by RetrofitFactory. Paths and query names as in DashcamApiService / CameraApi.
 */
public interface DashCamApi {

    /**
     * encoded = true sends property as it is given, without further URL encoding, so the caller
     * must pass it already encoded.
     */
    @GET("Config.cgi")
    Observable<String> delInGs(@Query("action") String action, @Query(encoded = true, value = "property") String property);

    @GET("deletefile.cgi")
    Observable<String> setDel(@Query("-name") String name);

    /**
     * A leading slash resolves against the root of the base address, dropping any path the base
     * has; only custom, cmd and str are sent.
     */
    @GET("/")
    Observable<CamListCmdBean> getDel(@Query("custom") int cmd, @Query("cmd") int value, @Query("str") String page);

    @GET("app/deletefile")
    Observable<String> deleteYizhiFile(@Query("file") String file);

    @GET("/")
    Observable<CamFileBean> getNFile(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("getdircapability.cgi?")
    Observable<String> getDircapability();

    /**
     * Query names with a leading dash are sent exactly as written, e.g. -dir=value.
     */
    @GET("getdirfilecount.cgi")
    Observable<String> setFileSize(@Query("-dir") String dir);

    /**
     * The only Config.cgi call here whose answer is read into a bean; from and count are sent as
     * integers next to action, property and format.
     */
    @GET("Config.cgi")
    Observable<GsGalleryResponse> getGsGallery(@Query("action") String action, @Query("property") String property, @Query("format") String format, @Query("from") int from, @Query("count") int count);

    /**
     * start and end go out as the integer values of -start and -end.
     */
    @GET("getdirfilelist.cgi")
    Observable<String> setFile(@Query("-dir") String dir, @Query("-start") int start, @Query("-end") int end);

    @GET("Config.cgi")
    Observable<String> getGsVideoGps(@Query("action") String action, @Query(encoded = true, value = "property") String property);

    @GET("/")
    Observable<CamListCmdBean> getWIFI(@Query("custom") int cmd, @Query("cmd") int value, @Query("par") int page);

    @GET("app/getfilelist")
    Observable<YzFileListResponse> getYizhiFileList();

    @GET("setcommparam.cgi")
    Observable<String> setSetting(@Query("-type") String type, @Query("-value") String value);

    @GET("workmodecmd.cgi")
    Observable<String> setWork(@Query("-cmd") String cmd);

    @GET("setworkmode.cgi?")
    Observable<String> setWorkMode(@Query("-workmode") String cmd);
}

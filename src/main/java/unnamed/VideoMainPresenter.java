/*
 * Sends camera commands through mApiService and client, and reads the camera's settings into
 * shared static state in AppConstants, DashCamApplication and wifiInfo. The command methods
 * subscribe through mRxManager and differ only in which view callback runs on success or failure.
 * loadHiSettings fires several independent requests plus three sequential groups. Because
 * Observable.concat emits each source's results in order, per-group step counters tell which
 * setting a response belongs to. Most settings are stored as indexes into string-array resources,
 * found by matching the parsed value of a response.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.dashcam.model.bean.hi.HiViewModel;
import cn.com.jalnenor.dashcam.model.bean.hi.HiWifiInfo;
import cn.com.privemex.utils.PreferencesUtil;

import cn.com.jalnenor.dashcam.R;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VideoMainPresenter extends VideoMainContract.Presenter {
    public static String cachedValue;
    /**
     * Static, so it is shared across all presenters; step 1 of the WiFi group overwrites its SSID,
     * key and channel.
     */
    public static HiWifiInfo wifiInfo = new HiWifiInfo();

    private String logTag = "IjkVideoMainPresenter";

    private CameraRepository client = new CameraRepository();

    /**
     * Created in loadCamSettings and read by applyCamSettings, so that handler relies on the load
     * call having run first.
     */
    private PreferencesUtil preferences;
    /**
     * Each counter tracks the responses seen in one concat group, so step n handles the nth
     * request in that group's list. loadHiSettings resets them to 0, which means the mapping
     * assumes only one load is emitting at a time.
     */
    private int wifiStep = 0;
    private int recordStep = 0;
    private int videoStep = 0;

    @NonNull
    public static VideoMainPresenter newInstance() {
        return new VideoMainPresenter();
    }

    @Override
    public VideoMainContract.Model createModel() {
        return CamRemoteRepository.create();
    }

    @Override
    public void onStart() {

    }

    /**
     * Success and failure both end in onCommandFinished; a failure logs the throwable first.
     */
    @Override
    public void sendWifiCommand(int cmd, int type, int action) {
        mRxManager.add(mApiService.getWIFI(cmd, type, action).subscribe(v -> onWifiSuccess(v), t -> onWifiFailure(t)));
    }

    /**
     * Success calls onImageSet; a failure is only logged, so the view gets no callback on error.
     */
    @Override
    public void setImage(int action, int mod) {
        mRxManager.add(mApiService.getIMAGE(action, mod).subscribe(v -> onImageSuccess(v), t -> logImageFailure(t)));
    }

    /**
     * Sends the same request as sendWifiCommand but drops success; only a failure logs and
     * notifies onCommandFinished.
     */
    @Override
    public void sendWifiCommandSilently(int cmd, int type, int action) {
        mRxManager.add(mApiService.getWIFI(cmd, type, action).subscribe(v -> ignoreSuccess(v), t -> onWifiRetryFailure(t)));
    }

    /**
     * Success calls onWifiUpdated through onRecordSuccess; a failure logs and calls
     * onCommandFinished.
     */
    @Override
    public void updateWifi(int cmd, int type, int action) {
        mRxManager.add(mApiService.getWIFI(cmd, type, action).subscribe(v -> onRecordSuccess(v), t -> onWifiRetryError(t)));
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadHiSettings(HiViewModel hiViewModel) {
        // 创建CameraApi服务实例
        CameraApi cameraApi = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);
        // 获取WiFi配置
        Observable<String> wifiSettings = cameraApi.getWifi();
        // 获取实时录像配置
        Observable<String> normalRecSettings = cameraApi.getSetting("NORM_REC", "MEDIAMODE");
        // 获取休眠时间设置
        Observable<String> sleepTimeSetting = cameraApi.getSetting("SCREEN_DORMANT");
        // 获取重力感应灵敏度设置
        Observable<String> gsrSensitivitySetting = cameraApi.getSetting("GSR_SENSITIVITY");
        // 获取LDC设置
        Observable<String> ldcSetting = cameraApi.getSetting("NORM_REC", "LDC");
        // 获取OSD显示设置
        Observable<String> osdSetting = cameraApi.getSetting("NORM_REC", "OSD");
        // 获取麦克风设置
        Observable<String> micSetting = cameraApi.getSetting("AUDIO");
        // 获取视频格式设置
        Observable<String> videoFormatSetting = cameraApi.getSetting("NORM_REC", "ENC_PAYLOAD_TYPE");
        // 获取开机音乐设置
        Observable<String> bootSoundSetting = cameraApi.getSetting("BOOTSOUND");
        // 获取停车监控模式
        Observable<String> gsrParkingModeSetting = cameraApi.getSetting("GSR_PARKING");
        // 获取间隔摄影时间
        Observable<String> lapseIntervalSetting = cameraApi.getSetting("LAPSE_INTERVAL");
        // 按组顺序合并Observable，每组的结果按顺序逐个处理
        Observable<String> wifiGroup = Observable.concat(
                wifiSettings, normalRecSettings, sleepTimeSetting, gsrSensitivitySetting);
        Observable<String> recordGroup = Observable.concat(
                ldcSetting, osdSetting, micSetting);
        Observable<String> videoGroup = Observable.concat(
                videoFormatSetting, bootSoundSetting, gsrParkingModeSetting, lapseIntervalSetting);

        // Runs alongside the groups below and fills softVersion, currentFile and currentUrl from
        // the parsed script variables. For currentUrl it prefers netctrlmodel over model: with
        // model A and netctrlmodel B it stores B, and with only model A it stores A. When
        // currentUrl contains the model marker string, OSD state comes from TimeOSD instead.
        // Nothing orders this request against the record group, so step 2 there sees currentUrl as
        // it stands when its response arrives.
        client.getAbout3(new BaseObserver<String>() {

            @Override
            protected void handleError(Throwable e) {
            }

            @Override
            protected void handleNext(String t) {
                Map<String, String> map = new TreeMap<>();
                ScriptVarUtils.parseVarDeclarations(t, map);
                AppConstants.DeviceState.softVersion = map.get("softversion");
                AppConstants.currentFile = map.get("model");
                if (map.get("netctrlmodel") == null) {
                    AppConstants.currentUrl = map.get("model");
                } else {
                    AppConstants.currentUrl = map.get("netctrlmodel");
                }
                LogUtil.d("ltnq " + "版本model", AppConstants.currentFile);
                LogUtil.d("ltnq " + "版本model WIFI名称", AppConstants.deviceModel);
                LogUtil.d("ltnq " + "版本netctrlmodel", AppConstants.currentUrl);
                if (AppConstants.currentUrl != null && AppConstants.currentUrl.contains("M06P-ZX")) {
                    client.getSettingByWorkMode("NORM_REC", "TimeOSD", new BaseObserver<String>() {

                        @Override
                        protected void handleError(Throwable e) {
                        }

                        @Override
                        protected void handleNext(String t) {
                            // Only the exact string 1 turns OSD on; any other non-null value turns
                            // it off.
                            if (parseValue(t) != null) {
                                AppConstants.DeviceState.osdEnabled = parseValue(t).equals("1");
                            }
                        }
                    });
                }
            }
        });

        // Reset before subscribing so the first response of each group counts as step 1. concat
        // subscribes to the next request only after the previous one completes, which keeps
        // responses in list order. An error in one request ends its group, so later settings in
        // that group are not applied and only the group's error handler runs.
        wifiStep = 0;
        recordStep = 0;
        videoStep = 0;
        // 订阅并处理WiFi配置
        mRxManager.add(wifiGroup
                .compose(RxSchedulers.ioToMain())
                .subscribe(response -> applyWifiSettings(response), this::onWifiSettingsError));
        // 订阅并处理录像相关设置
        mRxManager.add(recordGroup
                .compose(RxSchedulers.ioToMain())
                .subscribe(response -> applyRecordSettings(hiViewModel, response), this::onRecordSettingsError));
        mRxManager.add(videoGroup
                .compose(RxSchedulers.ioToMain())
                .subscribe(response -> applyVideoSettings(response), this::onVideoSettingsError));
        // Matches the parsed value against the English duration list. The loop has no break, so
        // with duplicate entries the last match wins. An error shows the setting-error toast.
        client.getSettingByType("REC_SPLIT_TIME", new BaseObserver<String>() {

            @Override
            protected void handleError(Throwable e) {
                ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
            }

            @Override
            protected void handleNext(String t) {
                if (parseValue(t) != null) {
                    List<String> values = Arrays.asList(DashCamApplication.getInstance().getResources().getStringArray(R.array.hi_duration_list_en));
                    for (int i = 0; values.size() > i; i++) {
                        if (values.get(i).equals(parseValue(t))) {
                            AppConstants.DeviceState.recordTimePosition = i;
                        }
                    }
                }
            }
        });

        // Capability topics and current values go into static fields on DashCamApplication. A null
        // body leaves the previous value in place, and errors are only logged.
        client.getCameraCapability(new BaseObserver<HiSettingListBean>() {

            @Override
            protected void handleError(Throwable e) {
                LogUtil.d("ltnq", String.valueOf(e));
            }

            @Override
            protected void handleNext(HiSettingListBean t) {
                if (t != null) {
                    DashCamApplication.hiSettingTopics = t.getMainTopic();
                }
            }
        });
        client.getCameraValues(new BaseObserver<HiGetSettingBean>() {

            @Override
            protected void handleError(Throwable e) {
                LogUtil.d("ltnq", String.valueOf(e));
            }

            @Override
            protected void handleNext(HiGetSettingBean t) {
                if (t != null) {
                    DashCamApplication.hiCurrentValues = t.getCurrentValues();
                }
            }
        });
    }

    /**
     * Success is ignored; any failure shows the setting-error toast.
     */
    @Override
    public void sendSetting(String type) {
        mRxManager.add(mApiService.getSetting(type).subscribe(v -> ignoreSetting(v), t -> showSettingError(t)));
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadCamSettings(Context context) {
        // Created before the request so that applyCamSettings can write each returned command
        // status into it.
        preferences = new PreferencesUtil(context, true);
        mRxManager.add(mApiService.getSetting(1, 3014).subscribe(data -> applyCamSettings(data), t -> onCamSettingsError(t)));
        // Tries getCamVersion3 first and, on any error, retries with getCamVersion583. Either
        // success stores the returned string as softVersion, and a second failure is silently
        // dropped.
        client.getCamVersion3(1, 3012, new BaseObserver<CamVersionBean>() {
            @Override
            protected void handleError(Throwable e) {
                client.getCamVersion583(1, 3012, new BaseObserver<CamVersion58Bean>() {
                    @Override
                    protected void handleError(Throwable e) {

                    }

                    @Override
                    protected void handleNext(CamVersion58Bean t) {
                        AppConstants.DeviceState.softVersion = t.getString();
                    }
                });
            }

            @Override
            protected void handleNext(CamVersionBean t) {
                AppConstants.DeviceState.softVersion = t.getString();
            }
        });
    }

    /**
     * Success calls onWifiApplied; a failure is only logged and the view is not told.
     */
    @Override
    public void applyWifi(int cmd, int type, int action) {
        mRxManager.add(mApiService.getWIFI(cmd, type, action).subscribe(v -> onCamSettingsSuccess(v), t -> logCamError(t)));
    }

    @Override
    public void handleCommand(int cmd) {

    }

    private void onWifiSuccess(Object v) throws Exception {
        mView.onCommandFinished();
    }

    private void onWifiFailure(Object t) throws Exception {
        IpLogger.log(String.valueOf(t));
        mView.onCommandFinished();
    }

    private void onImageSuccess(Object v) throws Exception {
        mView.onImageSet();
    }

    private static void logImageFailure(Object t) throws Exception {
        LogUtil.d("ltnq", String.valueOf(t));
    }

    private static void ignoreSuccess(Object v) throws Exception {
    }

    private void onWifiRetryFailure(Object t) throws Exception {
        IpLogger.log(String.valueOf(t));
        mView.onCommandFinished();
    }

    private void onRecordSuccess(Object v) throws Exception {
        mView.onWifiUpdated();
    }

    private void onWifiRetryError(Object t) throws Exception {
        IpLogger.log(String.valueOf(t));
        mView.onCommandFinished();
    }

    /**
     * Handles the WiFi group in order. Step 1 is the WiFi info, 2 the recording media mode as a
     * resolution index, 3 the screen dormant time as a duration index, and 4 the G-sensor
     * sensitivity as an index. A value with no match in its list leaves the stored index
     * unchanged, and counts above 4 match no case.
     */
    private void applyWifiSettings(String response) throws Exception {
        wifiStep++;
        switch (wifiStep) {
            case 1: {
                Map<String, String> mapWifi = new TreeMap<>();
                // Parses the whole script for wifissid, wifikey and wifichannel; a missing key
                // sets null on wifiInfo.
                ScriptVarUtils.parseVarDeclarations(response, mapWifi);
                if (response != null) {
                    wifiInfo.setWifissid(mapWifi.get("wifissid"));
                    wifiInfo.setWifiPassword(mapWifi.get("wifikey"));
                    wifiInfo.setWifichannel(mapWifi.get("wifichannel"));
                }
                break;
            }
            case 2: {
                if (parseValue(response) != null) {
                    List<String> values = Arrays.asList(DashCamApplication.getInstance().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                    // Breaks on the first match, so with duplicate entries the lowest index wins.
                    // Step 4, by contrast, keeps scanning and stores the last match.
                    for (int i = 0; values.size() > i; i++) {
                        if (values.get(i).equals(parseValue(response))) {
                            AppConstants.DeviceState.resolutionPosition = i;
                            break;
                        }
                    }
                }
                // step 2 also runs the step-3 check
            }
            case 3: {
                if (parseValue(response) != null) {
                    List<String> values = Arrays.asList(DashCamApplication.getInstance().getResources().getStringArray(R.array.hi_duration_list_en));
                    for (int i = 0; values.size() > i; i++) {
                        if (values.get(i).equals(parseValue(response))) {
                            AppConstants.DeviceState.screenDormantIndex = i;
                            break;
                        }
                    }
                }
                break;
            }
            case 4: {
                if (parseValue(response) != null) {
                    List<String> values = Arrays.asList(DashCamApplication.getInstance().getResources().getStringArray(R.array.hi_sensitivity_list_en));
                    for (int i = 0; values.size() > i; i++) {
                        if (values.get(i).equals(parseValue(response))) {
                            AppConstants.DeviceState.sensitivityPosition = i;
                        }
                    }
                }
            }
        }
    }

    private void onWifiSettingsError(Throwable t) throws Exception {
        LogUtil.d(logTag, t.toString());
    }

    /**
     * Handles the record group in order: step 1 is LDC, 2 is OSD and 3 is the microphone. Only the
     * listed strings change state; an LDC value of AUTO, for example, leaves ldcEnabled as it was.
     */
    private void applyRecordSettings(HiViewModel hiViewModel, String response) throws Exception {
        recordStep++;
        switch (recordStep) {
            case 1: {
                if (parseValue(response) != null) {
                    if (parseValue(response).equals("ON")) {
                        AppConstants.DeviceState.ldcEnabled = true;
                    } else if (parseValue(response).equals("OFF")) {
                        AppConstants.DeviceState.ldcEnabled = false;
                    }
                }
                break;
            }
            case 2: {
                if (parseValue(response) != null) {
                    // Skipped when currentUrl is null as well as when it contains the model
                    // marker, so OSD stays unchanged until a model is known.
                    if (AppConstants.currentUrl != null && !AppConstants.currentUrl.contains("M06P-ZX")) {
                        switch (parseValue(response)) {
                            case "1":
                                AppConstants.DeviceState.osdEnabled = true;
                                break;
                            case "0":
                                AppConstants.DeviceState.osdEnabled = false;
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            }
            case 3: {
                if (parseValue(response) != null) {
                    // The view model gets true only for 1 and false for every other value, while
                    // audioEnabled changes only for 1 or 0. A value of 2 therefore posts false but
                    // leaves audioEnabled unchanged.
                    hiViewModel.getCurrent().setValue(parseValue(response).equals("1"));
                    switch (parseValue(response)) {
                        case "1":
                            AppConstants.DeviceState.audioEnabled = true;
                            break;
                        case "0":
                            AppConstants.DeviceState.audioEnabled = false;
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
        }
    }

    private void onRecordSettingsError(Throwable t) throws Exception {
        LogUtil.d(logTag, t.toString());
    }

    /**
     * Handles the video group in order: step 1 is the encoder (H264 to 0, H265 to 1), 2 the boot
     * sound, 3 the parking sensitivity index and 4 the lapse interval index. Unlisted strings
     * leave the stored value untouched.
     */
    private void applyVideoSettings(String response) throws Exception {
        videoStep++;
        switch (videoStep) {
            case 1: {
                if (parseValue(response) != null) {
                    switch (parseValue(response)) {
                        case "H264":
                            AppConstants.DeviceState.encodeType = 0;
                            break;
                        case "H265":
                            AppConstants.DeviceState.encodeType = 1;
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            case 2: {
                if (parseValue(response) != null) {
                    switch (parseValue(response)) {
                        case "1":
                            AppConstants.DeviceState.bootSound = true;
                            break;
                        case "0":
                            AppConstants.DeviceState.bootSound = false;
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            case 3: {
                if (parseValue(response) != null) {
                    int sensitivity;
                    // The model marker selects its own sensitivity list, and a null or other
                    // currentUrl falls back to the English list. The same stored index can
                    // therefore refer to different entries depending on the model.
                    if (AppConstants.currentUrl != null) {
                        if (AppConstants.currentUrl.contains("M06P-ZX")) {
                            sensitivity = R.array.hi_sensitivity_list_m06p;
                        } else {
                            sensitivity = R.array.hi_sensitivity_list_en;
                        }
                    } else {
                        sensitivity = R.array.hi_sensitivity_list_en;
                    }
                    List<String> values = Arrays.asList(DashCamApplication.getInstance().getResources().getStringArray(sensitivity));
                    for (int i = 0; values.size() > i; i++) {
                        if (values.get(i).equals(parseValue(response))) {
                            AppConstants.DeviceState.parkingSensitivity = i;
                        }
                    }
                }
                break;
            }
            case 4: {
                if (parseValue(response) != null) {
                    // Breaks on the first match, so the lowest matching index is stored.
                    List<String> values = Arrays.asList(DashCamApplication.getInstance().getResources().getStringArray(R.array.hi_reduction_list_s));
                    for (int i = 0; values.size() > i; i++) {
                        if (values.get(i).equals(parseValue(response))) {
                            AppConstants.DeviceState.intervalPosition = i;
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    private void onVideoSettingsError(Throwable t) throws Exception {
        LogUtil.d(logTag, t.toString());
    }

    private static void ignoreSetting(String v) throws Exception {
    }

    private static void showSettingError(Throwable t) throws Exception {
        ToastUtils2.show(DashCamApplication.getInstance().getResources().getString(cn.com.jalnenor.dashcam.R.string.dash_setting_error));
    }

    private void onCamSettingsSuccess(Object data) throws Exception {
        mView.onWifiApplied();
    }

    /**
     * A failure of the 3014 settings read only notifies onCommandFinished; the error itself is not
     * logged.
     */
    private void onCamSettingsError(Throwable t) throws Exception {
        mView.onCommandFinished();
    }

    private static void logCamError(Object t) throws Exception {
        IpLogger.log(String.valueOf(t));
    }

    /**
     * Walks the command and status lists together by index, so statusList must be at least as long
     * as cmdList. Every status is saved under its command number as a string key; for example,
     * command 2016 with status 1 is stored under the key 2016. Commands 2001 and 2016 are also
     * logged and passed to onWifiValue.
     */
    private void applyCamSettings(NovaCamGetBean rsp) throws Exception {
        List<Integer> cmdList = rsp.getCmd();
        List<String> statusList = rsp.getStatus();
        for (int i = 0; i < cmdList.size(); i++) {
            int cmd = cmdList.get(i);
            if (cmd == 2001) {
                LogUtil.d("ltnq", "2001: " + statusList.get(i));
                mView.onWifiValue(statusList.get(i));
            }
            if (cmd == 2016) {
                LogUtil.d("ltnq", "2016: " + statusList.get(i));
                mView.onWifiValue(statusList.get(i));
            }
            preferences.putString(cmdList.get(i).toString(), statusList.get(i));
        }
    }

    /**
     * Parses the response's script variables and returns the one named value, or null if it is
     * absent. Callers run it again for each comparison, so the response is reparsed every time.
     */
    private String parseValue(String response) {
        Map<String, String> mapVideo = new TreeMap<>();
        ScriptVarUtils.parseVarDeclarations(response, mapVideo);
        return mapVideo.get("value");
    }
}

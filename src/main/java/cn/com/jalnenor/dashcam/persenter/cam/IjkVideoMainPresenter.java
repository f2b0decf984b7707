/*
 * Reads a dash camera's current settings into the static fields of Constant.DashCam_Hi_Resolution
 * and related globals, and sends record, photo and snapshot commands, reporting the outcomes to
 * the view. Two camera families are handled: Nova cameras are queried by numeric command codes
 * through the model and the repository, and Hi cameras over HTTP, where each text reply is parsed
 * as script variable declarations. For Hi cameras, an about request fills in the model names that
 * some later reply handlers check. Three concatenated request chains each keep a counter field
 * that is reset before subscribing, so a handler can tell which request answered from its position
 * in the chain. The remaining methods each wrap one model call, register the subscription with
 * mRxManager, and call the view on success or failure.
 */
package cn.com.jalnenor.dashcam.persenter.cam;

import unnamed.ScriptVarUtils;
import android.content.Context;

import cn.com.jalnenor.dashcam.R;
import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.contract.cam.IjkVideoMainContract;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.dashcam.model.bean.hi.HiViewModel;
import cn.com.jalnenor.dashcam.model.bean.hi.HiWifiInfo;
import cn.com.jalnenor.dashcam.model.cam.IjkVideoMainModel;
import unnamed.CameraRepository;
import unnamed.ScriptVarUtils;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;
import cn.com.privemex.network.BaseCallBack;
import unnamed.LogHelper;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.utils.ToastUtils;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IjkVideoMainPresenter extends IjkVideoMainContract.IjkVideoMainPresenter {
    private String TAG = "IjkVideoMainPresenter";
    private PreferencesUtil preferencesUtil;
    /**
     * A single repository per presenter, shared by every callback below; each call only starts a
     * request whose result arrives later through a BaseCallBack.
     */
    private CameraRepository repository = new CameraRepository();
    /**
     * Counts the replies from Observable1. It is reset to 0 in btnHiGetWorkMode and raised by one
     * for each reply, so a value of 1 means the Wi-Fi request answered, 2 the MEDIAMODE request,
     * and so on.
     */
    private int posion_w = 0;
    /**
     * Same kind of position counter, for the replies from Observable2.
     */
    private int posion_l = 0;
    /**
     * Same kind of position counter, for the replies from Observable3.
     */
    private int posion_n = 0;

    public static IjkVideoMainPresenter newInstance() {
        return new IjkVideoMainPresenter();
    }

    @Override
    public IjkVideoMainContract.IIjkVideoMainModel getModel() {
        return IjkVideoMainModel.newInstance();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResolution(int resolution) {
    }

    @Override
    public void btnNovaGetWorkMode(Context context) {
        // Rebuilt from the given context on every call and used inside the reply callback below to
        // store each returned status.
        preferencesUtil = new PreferencesUtil(context, true);
        // The reply carries two parallel lists, command codes and statuses, that share indexes.
        // For example, with cmd [2001, 2016] and status ["1", "0"], the view gets
        // setVideoStatus("1") and then setVideoStatus("0"), and preferences gets "2001"→"1" and
        // "2016"→"0".
        mRxManager.register(mIModel.getSetting(1, 3014).subscribe(res -> {
            List<Integer> mlist = res.getCmd();
            List<String> mliststr = res.getStatus();
            for (int i = 0; i < mlist.size(); i++) {
                // mlist holds Integer objects, so comparing with the int literal unboxes the value
                // and compares numbers, not references; a null entry would throw here.
                if (mlist.get(i) == 2001) {
                    LogHelper.logDebugTagged("ltnq", "2001: "+ mliststr.get(i));
                    mIView.setVideoStatus(mliststr.get(i));
                }
                if (mlist.get(i) == 2016) {
                    LogHelper.logDebugTagged("ltnq", "2016: "+ mliststr.get(i));
                    mIView.setVideoStatus(mliststr.get(i));
                }
                // Every pair is stored, not only the two codes above, and the key is the code's
                // decimal text.
                preferencesUtil.setString(mlist.get(i).toString(), mliststr.get(i));
            }
        }, throwable -> {
            // The dialog is closed only on failure; a successful reply leaves it to the view.
            mIView.stopDialog();
        }));
        // Runs alongside the settings request, with no ordering between the two. The first version
        // format is tried, and only its failure triggers the second attempt.
        repository.getCamVersion(1, 3012, new BaseCallBack<CamVersionBean>() {
            @Override
            protected void onNextResponse(CamVersionBean mcamVersionBean) {
                Constant.DashCam_Hi_Resolution.getAbout = mcamVersionBean.getString();
            }
            @Override
            protected void onErrorResponse(Throwable throwable) {
                // fall back to the 58 version format
                repository.getCamVersion58(1, 3012, new BaseCallBack<CamVersion58Bean>() {
                    @Override
                    protected void onNextResponse(CamVersion58Bean mcamVersion58Bean) {
                        Constant.DashCam_Hi_Resolution.getAbout = mcamVersion58Bean.getString();
                    }
                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                    }
                });
            }
        });

    }

    @Override
    public void btnHiGetWorkMode(HiViewModel model) {
        // A fresh API client is built on every call. The observables below are only declared here,
        // and the requests go out when the chains are subscribed further down.
        Api api = RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);
        Observable<String> mHiWifi = api.getWifi();
        Observable<String> mHiRes = api.getSetting("NORM_REC", "MEDIAMODE");
        Observable<String> mHiSleep = api.getSetting("SCREEN_DORMANT");
        Observable<String> mHiSens = api.getSetting("GSR_SENSITIVITY");
        Observable<String> mHiMic = api.getSetting("NORM_REC", "LDC");
        Observable<String> mHiOSD = api.getSetting("NORM_REC", "OSD");
        Observable<String> mHiSound = api.getSetting("AUDIO");
        Observable<String> mHiOdel = api.getSetting("NORM_REC", "ENC_PAYLOAD_TYPE");
        Observable<String> mHiBoot = api.getSetting("BOOTSOUND");
        Observable<String> mHiG = api.getSetting("GSR_PARKING");
        Observable<String> mHiTim = api.getSetting("LAPSE_INTERVAL");
        // Observable.concat subscribes to its sources one after another, so replies come out in
        // argument order. The position counters depend on each source emitting exactly once.
        Observable<String> Observable1 = Observable.concat(mHiWifi, mHiRes, mHiSleep, mHiSens);
        Observable<String> Observable2 = Observable.concat(mHiMic, mHiOSD, mHiSound);
        Observable<String> Observable3 = Observable.concat(mHiOdel, mHiBoot, mHiG, mHiTim);
        // Parses the about reply into a map and publishes its softversion and model values
        // globally. The OSD handler and the sensitivity list choice below read DASHCAM_HI_NET,
        // which is set here.
        repository.getAbout(new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                Map<String, String> map = new TreeMap<>();
                ScriptVarUtils.parseVarDeclarations(response, map);
                Constant.DashCam_Hi_Resolution.getAbout = map.get("softversion");
                Constant.DASHCAM_HI = map.get("model");
                // Falls back to the model name when the reply has no netctrlmodel entry. For
                // example, model=X with no netctrlmodel makes DASHCAM_HI_NET equal to X.
                if (map.get("netctrlmodel") == null) {
                    Constant.DASHCAM_HI_NET = map.get("model");
                } else {
                    Constant.DASHCAM_HI_NET = map.get("netctrlmodel");
                }
                LogHelper.logDebugTagged("ltnq 版本model", Constant.DASHCAM_HI);
                LogHelper.logDebugTagged("ltnq 版本model WIFI名称", Constant.DF_SSID);
                LogHelper.logDebugTagged("ltnq 版本netctrlmodel", Constant.DASHCAM_HI_NET);
                // Only when the network model name contains M06P-ZX is TimeOSD fetched; it then
                // replaces the NORM_REC OSD value.
                if (Constant.DASHCAM_HI_NET != null && Constant.DASHCAM_HI_NET.contains("M06P-ZX")) {
                    repository.getSetting("NORM_REC", "TimeOSD", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String s) {
                            if (getSetting(s) == null) return;
                            // The flag becomes true only for the exact text "1"; any other value
                            // sets it to false.
                            Constant.DashCam_Hi_Resolution.getOSD = getSetting(s).equals("1");
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                        }
                    });
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
            }
        });
        // responses arrive in concat order, the counter tells which request answered
        posion_w = 0;
        posion_l = 0;
        posion_n = 0;
        mRxManager.register(Observable1.compose(RxSchedulers.applySchedulers()).subscribe(s -> {
            posion_w += 1;
            switch (posion_w) {
                case 1:
                    Map<String, String> map = new TreeMap<>();
                    ScriptVarUtils.parseVarDeclarations(s, map);
                    // The check comes after parsing, so a reply without these keys still stores
                    // null into the shared wifiInfo fields.
                    if (s != null) {
                        wifiInfo.setWifissid(map.get("wifissid"));
                        wifiInfo.setWifiPassword(map.get("wifikey"));
                        wifiInfo.setWifichannel(map.get("wifichannel"));
                    }
                    break;
                case 2:
                    // The camera's value is looked up in the resolution string array, and its
                    // index is stored. For example, a value equal to the array's third entry gives
                    // getResolution_int = 2, while a value not in the array leaves the field
                    // unchanged.
                    if (getSetting(s) != null){
                        Context context = DashCamApplication.getContext();

                        int  selectDatas = R.array.hi_resolution_list_s_zx;
                        List<String> resolution = Arrays.asList(context.getResources().getStringArray(selectDatas));

                        for (int i = 0; resolution.size() > i; i++) {
                            if (resolution.get(i).equals(getSetting(s))){
                                Constant.DashCam_Hi_Resolution.getResolution_int = i;
                                break;
                            }
                        }
                    }

                    if (getSetting(s) != null){
                        Context context = DashCamApplication.getContext();
                        int selectData = R.array.hi_duration_list_en;
                        List<String> duration = Arrays.asList(context.getResources().getStringArray(selectData));
                        for (int i = 0; duration.size() > i; i++) {
                            if (duration.get(i).equals(getSetting(s))){
                                Constant.DashCam_Hi_Resolution.getSleep_int = i;
                                break;
                            }
                        }
                    }
                    break;
                case 3:
                    // The sleep value is stored as its index in the duration array; an unmatched
                    // value leaves getSleep_int as it was.
                    if (getSetting(s) != null){
                        Context context = DashCamApplication.getContext();
                        int selectData = R.array.hi_duration_list_en;
                        List<String> duration = Arrays.asList(context.getResources().getStringArray(selectData));
                        for (int i = 0; duration.size() > i; i++) {
                            if (duration.get(i).equals(getSetting(s))){
                                Constant.DashCam_Hi_Resolution.getSleep_int = i;
                                break;
                            }
                        }
                    }
                    break;
                case 4:
                    if (getSetting(s) != null){
                        Context context = DashCamApplication.getContext();

                        // 灵敏度
                        List<String> sensitivity = Arrays.asList(context.getResources().getStringArray(R.array.hi_sensitivity_list_en));

                        // This loop has no break, so if the value appears more than once, the last
                        // matching index wins.
                        for (int i = 0; sensitivity.size() > i; i++) {
                            if (sensitivity.get(i).equals(getSetting(s))){
                                Constant.DashCam_Hi_Resolution.getSens_int = i;
                            }
                        }
                    }

                    break;
                default:
                    break;
            }
        }, throwable -> LogHelper.logErrorTagged(TAG, throwable.toString())));

        mRxManager.register(Observable2.compose(RxSchedulers.applySchedulers()).subscribe(s -> {
            posion_l += 1;
            switch (posion_l) {
                case 1:
                    // The counter was already raised before this return, so a reply without a
                    // value still uses up its position and the later replies keep their meaning.
                    if (null == getSetting(s)) return;
                    switch (getSetting(s)) {
                        case "ON":
                            // Only the exact texts ON and OFF change getLDC; any other value
                            // leaves it untouched.
                            Constant.DashCam_Hi_Resolution.getLDC = true;
                            break;
                        case "OFF":
                            Constant.DashCam_Hi_Resolution.getLDC = false;
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    if (null == getSetting(s)) return;
                    // For M06P-ZX models this response is ignored. Their OSD flag is read from
                    // TimeOSD in a separate request once the model is known.
                    if (Constant.DASHCAM_HI_NET != null && !Constant.DASHCAM_HI_NET.contains("M06P-ZX")) {
                        switch (getSetting(s)) {
                            case "0":
                                Constant.DashCam_Hi_Resolution.getOSD = false;
                                break;
                            case "1":
                                Constant.DashCam_Hi_Resolution.getOSD = true;
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 3:
                    if (null == getSetting(s)) return;
                    // Pushes the audio state into the view model whether or not the value is "1",
                    // whereas the Constant flag below changes only for "0" or "1".
                    model.getCurrent().setValue(getSetting(s).equals("1"));
                    switch (getSetting(s)) {
                        case "0":
                            Constant.DashCam_Hi_Resolution.getAudio = false;
                            break;
                        case "1":
                            Constant.DashCam_Hi_Resolution.getAudio = true;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }, throwable -> LogHelper.logErrorTagged(TAG, throwable.toString())));

        mRxManager.register(Observable3.compose(RxSchedulers.applySchedulers()).subscribe(s -> {
            posion_n += 1;
            switch (posion_n) {
                case 1:
                    if (null == getSetting(s)) return;
                    switch (getSetting(s)) {
                        case "H264":
                            // The codec is stored as an index: H264 becomes 0 and H265 becomes 1.
                            // Other codec names keep the previous index.
                            Constant.DashCam_Hi_Resolution.getHvideo_int = 0;
                            break;
                        case "H265":
                            Constant.DashCam_Hi_Resolution.getHvideo_int = 1;
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    if (null == getSetting(s)) return;
                    switch (getSetting(s)) {
                        case "0":
                            Constant.DashCam_Hi_Resolution.getDashcam = false;
                            break;
                        case "1":
                            Constant.DashCam_Hi_Resolution.getDashcam = true;
                            break;
                        default:
                            break;
                    }
                    break;
                case 3:
                    if (null == getSetting(s)) return;
                    Context context = DashCamApplication.getContext();
                    int selectData1;
                    // M06P-ZX models use their own sensitivity array, so the same value text can
                    // map to a different index depending on the model name known at this moment.
                    if (Constant.DASHCAM_HI_NET != null && Constant.DASHCAM_HI_NET.contains("M06P-ZX")) {
                        selectData1 = R.array.hi_sensitivity_list_m06p;
                    } else {
                        selectData1 = R.array.hi_sensitivity_list_en;
                    }
                    List<String> sensitivity = Arrays.asList(context.getResources().getStringArray(selectData1));
                    // No break here either, so if the value appears more than once, the last match
                    // sets getGSR_int.
                    for (int i = 0; sensitivity.size() > i; i++) {
                        if (sensitivity.get(i).equals(getSetting(s))) {
                            Constant.DashCam_Hi_Resolution.getGSR_int = i;
                        }
                    }
                    break;
                case 4:
                    if (null == getSetting(s)) return;
                    List<String> reduction = Arrays.asList(DashCamApplication.getContext().getResources().getStringArray(R.array.hi_reduction_list_s));
                    // Stops at the first match, so getRec_int gets the lowest matching index in
                    // the reduction array.
                    for (int i = 0; reduction.size() > i; i++) {
                        if (reduction.get(i).equals(getSetting(s))) {
                            Constant.DashCam_Hi_Resolution.getRec_int = i;
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }, throwable -> LogHelper.logErrorTagged(TAG, throwable.toString())));

        // 录像时长(视频长度)
        repository.getSetting("REC_SPLIT_TIME", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                // The REC_SPLIT_TIME value is matched against the duration array, with the last
                // match winning. A failed request shows an error toast instead of only logging.
                if (getSetting(response) == null) return;
                List<String> duration = Arrays.asList(DashCamApplication.getContext().getResources().getStringArray(R.array.hi_duration_list_en));
                for (int i = 0; duration.size() > i; i++) {
                    if (duration.get(i).equals(getSetting(response))) {
                        Constant.DashCam_Hi_Resolution.getDuration_int = i;
                    }
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                ToastUtils.showToastError(R.string.dash_setting_error);
            }
        });

        repository.getCameracapability(new BaseCallBack<HiSettingListBean>() {
            @Override
            protected void onNextResponse(HiSettingListBean mSettingList) {
                // A null reply leaves the previous global capability list in place.
                if (mSettingList != null) {
                    DashCamApplication.mSettingList = mSettingList.getMainTopic();
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                LogHelper.logErrorTagged("ltnq", String.valueOf(throwable));
            }
        });

        repository.getCameravalues(new BaseCallBack<HiGetSettingBean>() {
            @Override
            protected void onNextResponse(HiGetSettingBean mGetSettingList) {
                // A null reply keeps the previous global current-values list, which lives beside
                // mSettingList on the application class.
                if (mGetSettingList != null) {
                    DashCamApplication.mGetSettingList = mGetSettingList.getCurrentValues();
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                LogHelper.logErrorTagged("ltnq", String.valueOf(throwable));
            }
        });
    }

    /**
     * Parses a reply of script variable declarations into a map and returns its value entry, or
     * null when the entry is missing. Each call parses again, so handlers that call it several
     * times parse the same text several times.
     */
    private String getSetting(String s) {
        Map<String, String> map = new TreeMap<>();
        ScriptVarUtils.parseVarDeclarations(s, map);
        return map.get("value");
    }

    public static String Remain_TF;
    /**
     * A single static instance shared by every presenter. Each btnHiGetWorkMode run overwrites its
     * SSID, key and channel from the Wi-Fi reply, and other classes can read it without a
     * presenter instance.
     */
    public static HiWifiInfo wifiInfo = new HiWifiInfo();

    @Override
    public void btnCmdVideoStop(int uid, int cmd, int param) {
        // On success the view switches to the gallery; on failure the error is logged and the
        // dialog is closed.
        mRxManager.register(mIModel.getWIFI(uid, cmd, param)
        .subscribe(res -> {
            mIView.showGallery();
        }, throwable -> {
            Logger.e(String.valueOf(throwable));
            mIView.stopDialog();
        }));
    }

    @Override
    public void btnCmdVideoRecord(int uid, int cmd, int param) {
        // The success reply is ignored; only a failure reaches the view, by closing the dialog.
        mRxManager.register(mIModel.getWIFI(uid, cmd, param)
                .subscribe(res -> {
                    // do nothing
                }, throwable -> {
                    Logger.e(String.valueOf(throwable));
                    mIView.stopDialog();
                }));
    }

    @Override
    public void btnCmdPhotoMode(int uid, int cmd, int param) {
        // The dialog is closed in both outcomes, so the view does not depend on whether the mode
        // change worked.
        mRxManager.register(mIModel.getWIFI(uid, cmd, param)
                .subscribe(res2 -> {
                    mIView.stopDialog();
                }, throwable -> {
                    Logger.e(String.valueOf(throwable));
                    mIView.stopDialog();
                }));
    }

    @Override
    public void btnCmdSnapshot(int uid, int cmd) {
        // Uses the image request rather than the Wi-Fi command. On failure the error is only
        // logged at debug level, and the dialog is not closed.
        mRxManager.register(mIModel.getIMAGE(uid, cmd)
                .subscribe(res -> {
                    mIView.showSnapshot();
            }, throwable -> {
                LogHelper.logDebugTagged("ltnq", String.valueOf(throwable));
            }));
    }

    @Override
    public void initSetting(int uid, int cmd, int param) {
        // On success the view is told to apply its settings; a failure is only logged, and the
        // view is not notified.
        mRxManager.register(mIModel.getWIFI(uid, cmd, param)
                .subscribe(res -> {
                    mIView.setSetting();
                }, throwable -> {
                    Logger.e(String.valueOf(throwable));
                }));
    }

    @Override
    public void btnHiSetWorkMode(String sgs) {
        // Sends the given string as the work mode. Success produces no feedback, while failure
        // shows the setting error message as a toast.
        mRxManager.register(mIModel.getWork(sgs).subscribe(s -> {
        }, throwable -> {
            ToastUtils.showToast(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
        }));
    }
}

/*
 * Turns numeric settings commands from the UI into HTTP requests to the dash camera and reports
 * each outcome with a toast. handleSettingChange stores the activity and builds a fresh progress
 * dialog, then switches on the command code to pick a sender plus the parameter type and value.
 * Each sender shows the dialog with a loading text, passes a CGI path to CameraHttpClient.request,
 * and when a response arrives hops to the UI thread to dismiss the dialog and show a success or
 * error toast. Each sender pins its dialog in a local, but callbacks read the activity field when
 * the response arrives, so a later call changes which activity they post to.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import cn.com.jalnenor.dashcam.global.DashCamApplication;

import com.jalnenor.indexplayer.edit.dialog.GlobalProgressDialog;
import cn.com.jalnenor.dashcam.R;

/**
 * DashCam 설정 제어 전용 클래스
 */
public class DashCamSettingsController {
    
    /**
     * Used only by cancelRequests, where clearing its disposables is the cancel path wired to the
     * dialog.
     */
    private CameraRepository controller;
    /**
     * Rebuilt on every handleSettingChange call; senders copy it into a local so their callbacks
     * dismiss the dialog they showed even after a newer call replaces this field.
     */
    private GlobalProgressDialog progressDialog;
    /**
     * Overwritten on every handleSettingChange call and read both for the loading text and,
     * through getActivity, when a response arrives; it must be set before any sender runs.
     */
    private Activity activity;
    
    /**
     * Created eagerly so cancelRequests always has a repository to call.
     */
    public DashCamSettingsController() {
        this.controller = new CameraRepository();
    }
    
    /**
     * 설정 변경 처리
     */
    public void handleSettingChange(int command, int leftOfSeekBar, String model, boolean isChecked, Activity activity) {
        // The activity must be stored and the dialog built before the switch, because every sender
        // reads both fields; a code with no case, such as 1023, still builds the dialog but shows
        // nothing and sends nothing.
        this.activity = activity;
        showProgressDialog(activity);
        Log.d("test", "cmd==" + command);
        
        // Codes pick one of three endpoints: setworkmode for 1001, setcamparam under work mode
        // NORM_REC for camera cases, and setcommparam for the rest. Toggle cases ignore model and
        // send a fixed value chosen by isChecked, while value cases forward model unchanged.
        switch (command) {
            case 1001:
                // model is the work mode itself, e.g. model X becomes setworkmode.cgi?-workmode=X.
                sendWorkMode(model);
                break;
                
            case 1002:
                String workMode = "NORM_REC";
                String type_Media = "MEDIAMODE";
                // Sends model as the MEDIAMODE value, e.g.
                // setcamparam.cgi?&-workmode=NORM_REC&-type=MEDIAMODE&-value= followed by model.
                sendCamParamValue(workMode, type_Media, model);
                break;
                
            case 1003:
                String workMode_EnCode = "NORM_REC";
                String type_EnCode = "ENC_PAYLOAD_TYPE";
                sendCamParamValue(workMode_EnCode, type_EnCode, model);
                break;
                
            case 1004:
                // LDC and WDR take ON/OFF text, unlike the OSD and setcommparam switches below
                // that take 1/0; checked gives &-type=LDC&-value=ON.
                if (isChecked) {
                    String workModel_LDC_ACC = "NORM_REC";
                    String type_LDC_ACC = "LDC";
                    String value_LDC_ACC = "ON";
                    sendCamParam(workModel_LDC_ACC, type_LDC_ACC, value_LDC_ACC);
                } else {
                    String workModel_LDC = "NORM_REC";
                    String type_LDC = "LDC";
                    String value_LDC = "OFF";
                    sendCamParam(workModel_LDC, type_LDC, value_LDC);
                }
                break;
                
            case 1005:
                if (isChecked) {
                    String workModel_WDR_ACC = "NORM_REC";
                    String type_WDR_ACC = "WDR";
                    String value_WDR_ACC = "ON";
                    sendCamParam(workModel_WDR_ACC, type_WDR_ACC, value_WDR_ACC);
                } else {
                    String workModel_WDR = "NORM_REC";
                    String type_WDR = "WDR";
                    String value_WDR = "OFF";
                    sendCamParam(workModel_WDR, type_WDR, value_WDR);
                }
                break;
                
            case 1006:
                // The OSD switch uses 1/0 rather than the ON/OFF text of LDC and WDR.
                if (isChecked) {
                    String workModel_OSD_ACC = "NORM_REC";
                    String type_OSD_ACC = "OSD";
                    String value_OSD_ACC = "1";
                    sendCamParam(workModel_OSD_ACC, type_OSD_ACC, value_OSD_ACC);
                } else {
                    String workModel_OSD = "NORM_REC";
                    String type_OSD = "OSD";
                    String value_OSD = "0";
                    sendCamParam(workModel_OSD, type_OSD, value_OSD);
                }
                break;
                
            case 1007:
                String type_FREQ = "ANTI_FLICKER";
                // The chosen anti-flicker option arrives in model and is forwarded unchanged.
                sendCommParamValue(type_FREQ, model);
                break;
                
            case 1008:
                if (isChecked) {
                    String value_PreViewWnd_ACC = "1";
                    // PreviewPIP goes to setcommparam, so no work mode is part of the request.
                    sendCommParam("PreviewPIP", value_PreViewWnd_ACC);
                } else {
                    String value_PreViewWnd = "0";
                    sendCommParam("PreviewPIP", value_PreViewWnd);
                }
                break;
                
            case 1009:
                if (isChecked) {
                    String value_Audio_ACC = "1";
                    sendCommParam("AUDIO", value_Audio_ACC);
                } else {
                    String value_Audio = "0";
                    sendCommParam("AUDIO", value_Audio);
                }
                break;
                
            case 1010:
                String type_Volume = "VOLUME";
                sendCommParamValue(type_Volume, model);
                break;
                
            case 1011:
                // Sends exactly the same AUDIO request as case 1009: value 1 when checked, 0
                // otherwise.
                if (isChecked) {
                    String value_Audio_ACC = "1";
                    sendCommParam("AUDIO", value_Audio_ACC);
                } else {
                    String value_Audio = "0";
                    sendCommParam("AUDIO", value_Audio);
                }
                break;
                
            case 1012:
                if (isChecked) {
                    String value_BootSound_ACC = "1";
                    sendCommParam("BOOTSOUND", value_BootSound_ACC);
                } else {
                    String value_BootSound = "0";
                    sendCommParam("BOOTSOUND", value_BootSound);
                }
                break;
                
            case 1013:
                String type_GSR_SENSITIVITY = "GSR_SENSITIVITY";
                sendCommParamValue(type_GSR_SENSITIVITY, model);
                break;
                
                                case 1014:
                    // Model check on AppConstants.currentUrl: if it contains HIS83-ZX or S12L, or
                    // starts with LS01-BN03, GSR_PARKING is a 1/0 switch driven by isChecked; any
                    // other camera sends the option in model. E.g. a URL starting with LS01-BN03
                    // and isChecked false sends &-type=GSR_PARKING&-value=0, ignoring model.
                    if ((AppConstants.currentUrl.contains("HIS83-ZX")) || (AppConstants.currentUrl.startsWith("LS01-BN03")) || (AppConstants.currentUrl.contains("S12L"))){
                        if (isChecked) {
                            String value_GSR_PARKING = "1";
                            sendCommParam("GSR_PARKING", value_GSR_PARKING);
                        }else {
                            String value_GSR_PARKING = "0";
                            sendCommParam("GSR_PARKING", value_GSR_PARKING);
                        }
                        // Leaves the switch from inside the branch; the else path reaches the
                        // shared break below.
                        break;
                    }else {
                        String type_GSR_PARKING = "GSR_PARKING";
                        sendCommParamValue(type_GSR_PARKING, model);
                    }
                    break;
                
            case 1015:
                String workModel_MD = "NORM_REC";
                String type_MD_SENSITIVITY = "MD_SENSITIVITY";
                // Motion detection sensitivity is a camera parameter, so it goes through
                // setcamparam under NORM_REC rather than setcommparam.
                sendCamParamValue(workModel_MD, type_MD_SENSITIVITY, model);
                break;
                
            // From here through 1025 each case forwards model unchanged as the value of its named
            // setcommparam type.
            case 1016:
                String type_REC_MODES = "REC_TYPE";
                sendCommParamValue(type_REC_MODES, model);
                break;
                
            case 1017:
                String type_LAPSE_INTERVAL = "LAPSE_INTERVAL";
                sendCommParamValue(type_LAPSE_INTERVAL, model);
                break;
                
            case 1018:
                String type_REC_SPLIT_TIME = "REC_SPLIT_TIME";
                sendCommParamValue(type_REC_SPLIT_TIME, model);
                break;
                
            case 1019:
                String type_USB_MODE = "USB_MODE";
                sendCommParamValue(type_USB_MODE, model);
                break;
                
            case 1020:
                String type_SPEED_UNITS = "SPEED_UNITS";
                sendCommParamValue(type_SPEED_UNITS, model);
                break;
                
            case 1021:
                String type_SCREEN_DORMANT = "SCREEN_DORMANT";
                sendCommParamValue(type_SCREEN_DORMANT, model);
                break;
                
            case 1022:
                String value_SYS_DORMANT = "SYS_DORMANT";
                sendCommParamValue(value_SYS_DORMANT, model);
                break;
                
            case 1024:
                String type_TIME_ZONE = "TIME_ZONE";
                sendCommParamValue(type_TIME_ZONE, model);
                break;
                
            case 1025:
                String type_LANGUAGE_ZONE = "LANGUAGE";
                sendCommParamValue(type_LANGUAGE_ZONE, model);
                break;
                
            case 1034:
                // TimeOSD, BitmapOSD and StringOSD in the next cases are camera-level 1/0 switches
                // under NORM_REC.
                if (isChecked) {
                    String workMode_OSD_TIME_ACC = "NORM_REC";
                    String type_OSD_TIME_ACC = "TimeOSD";
                    String value_OSD_TIME_ACC = "1";
                    sendCamParam(workMode_OSD_TIME_ACC, type_OSD_TIME_ACC, value_OSD_TIME_ACC);
                } else {
                    String workMode_OSD_TIME = "NORM_REC";
                    String type_OSD_TIME = "TimeOSD";
                    String value_OSD_TIME = "0";
                    sendCamParam(workMode_OSD_TIME, type_OSD_TIME, value_OSD_TIME);
                }
                break;
                
            case 1035:
                // Logs the current time before the BitmapOSD request is built.
                Log.d("opoip", "sendWifi  0000 --->" + LogUtil.getCurrentTime());
                if (isChecked) {
                    String workMode_OSD_BIT_MAP_ACC = "NORM_REC";
                    String type_OSD_BIT_MAP_ACC = "BitmapOSD";
                    String value_OSD_BIT_MAP_ACC = "1";
                    sendCamParam(workMode_OSD_BIT_MAP_ACC, type_OSD_BIT_MAP_ACC, value_OSD_BIT_MAP_ACC);
                } else {
                    String workMode_OSD_BIT_MAP = "NORM_REC";
                    String type_OSD_BIT_MAP = "BitmapOSD";
                    String value_OSD_BIT_MAP = "0";
                    sendCamParam(workMode_OSD_BIT_MAP, type_OSD_BIT_MAP, value_OSD_BIT_MAP);
                }
                break;
                
            case 1036:
                if (isChecked) {
                    String workMode_OSD_StringOSD_ACC = "NORM_REC";
                    String type_OSD_StringOSD_ACC = "StringOSD";
                    String value_OSD_StringOSD_ACC = "1";
                    sendCamParam(workMode_OSD_StringOSD_ACC, type_OSD_StringOSD_ACC, value_OSD_StringOSD_ACC);
                } else {
                    String workMode_OSD_StringOSD = "NORM_REC";
                    String type_OSD_StringOSD = "StringOSD";
                    String value_OSD_StringOSD = "0";
                    sendCamParam(workMode_OSD_StringOSD, type_OSD_StringOSD, value_OSD_StringOSD);
                }
                break;
                
            case 1037:
                if (isChecked) {
                    String workMode_OSD_Back_ACC = "NORM_REC";
                    String type_OSD_Back_ACC = "BACK_REC";
                    String value_NO_OSD_Back_ACC = "1";
                    // Passes a fixed 1/0 through sendCamParamValue rather than model; that sender
                    // builds the same URL and handles the response the same way as sendCamParam.
                    sendCamParamValue(workMode_OSD_Back_ACC, type_OSD_Back_ACC, value_NO_OSD_Back_ACC);
                } else {
                    String workMode_OSD_Back = "NORM_REC";
                    String type_OSD_Back = "BACK_REC";
                    String value_NO_OSD_Back = "0";
                    sendCamParamValue(workMode_OSD_Back, type_OSD_Back, value_NO_OSD_Back);
                }
                break;
                
            case 1038:
                if (isChecked) {
                    String workMode_OSD_SPEED_OSD_ACC = "NORM_REC";
                    String type_OSD_SPEED_OSD_ACC = "SpeedOsd";
                    String value_NO_OSD_SPEED_OSD_ACC = "1";
                    sendCamParamValue(workMode_OSD_SPEED_OSD_ACC, type_OSD_SPEED_OSD_ACC, value_NO_OSD_SPEED_OSD_ACC);
                } else {
                    String workMode_OSD_SPEED_OSD = "NORM_REC";
                    String type_OSD_SPEED_OSD = "SpeedOsd";
                    String value_NO_OSD_SPEED_OSD = "0";
                    sendCamParamValue(workMode_OSD_SPEED_OSD, type_OSD_SPEED_OSD, value_NO_OSD_SPEED_OSD);
                }
                break;
                
            case 1039:
                if (isChecked) {
                    // The first argument is the parameter type and the second its 1/0 value,
                    // whatever the local names say.
                    String value_EDGSOUND = "EDGSOUND";
                    String key_EDGSOUND_ACC = "1";
                    sendCommParam(value_EDGSOUND, key_EDGSOUND_ACC);
                } else {
                    String value_EDGSOUND = "EDGSOUND";
                    String key_EDGSOUND = "0";
                    sendCommParam(value_EDGSOUND, key_EDGSOUND);
                }
                break;
                
            case 1057:
                // Case order has no effect: 1057 sits before 1042, and each code still matches
                // only its own case.
                String workMode_ADAS_SPEED = "ADAS_SPEED";
                sendCommParamValue(workMode_ADAS_SPEED, model);
                break;
                
            case 1042:
                if (isChecked) {
                    String value_GPSOSD = "GPSOSD";
                    String key_GPSOSD_ACC = "1";
                    sendCommParam(value_GPSOSD, key_GPSOSD_ACC);
                } else {
                    String value_GPSOSD = "GPSOSD";
                    String key_GPSOSD = "0";
                    sendCommParam(value_GPSOSD, key_GPSOSD);
                }
                break;
                
            case 1043:
                if (isChecked) {
                    String value_CARNUMOSD = "CARNUMOSD";
                    String key_CARNUMOSD_ACC = "1";
                    sendCommParam(value_CARNUMOSD, key_CARNUMOSD_ACC);
                } else {
                    String value_CARNUMOSD = "CARNUMOSD";
                    String key_CARNUMOSD = "0";
                    sendCommParam(value_CARNUMOSD, key_CARNUMOSD);
                }
                break;
                
            case 1044:
            // 1044 and 1046 share one body, both sending model as PARKING_TIME through
            // sendCommParamToastFirst.
            case 1046:
                String type_PARKING_TIME = "PARKING_TIME";
                Log.d("test", "value = " + model);
                sendCommParamToastFirst(type_PARKING_TIME, model);
                break;
                
            case 1058:
                if (isChecked) {
                    String value_ADAS_FVSA = "ADAS_FVSA";
                    String key_ADAS_FVSA_ACC = "1";
                    sendCommParam(value_ADAS_FVSA, key_ADAS_FVSA_ACC);
                } else {
                    String value_ADAS_FVSA = "ADAS_FVSA";
                    String key_ADAS_FVSA = "0";
                    sendCommParam(value_ADAS_FVSA, key_ADAS_FVSA);
                }
                break;
                
            case 1061:
                if (isChecked) {
                    String value_ADAS_LDWS = "ADAS_LDWS";
                    String key_ADAS_LDWS_ACC = "1";
                    sendCommParam(value_ADAS_LDWS, key_ADAS_LDWS_ACC);
                } else {
                    String value_ADAS_LDWS = "ADAS_LDWS";
                    String key_ADAS_LDWS = "0";
                    sendCommParam(value_ADAS_LDWS, key_ADAS_LDWS);
                }
                break;
                
            case 1062:
                String type_ADAS_LDWSSENSITIY = "ADAS_LDWSSENSITIY";
                sendCommParamValue(type_ADAS_LDWSSENSITIY, model);
                break;
                
                                case 1064:
                    if (isChecked) {
                        // Rear camera streaming is a 1/0 setcommparam switch like the other
                        // toggles.
                        String type_STREAMING_REARCAM = "STREAMING_REARCAM";
                        String key_STREAMING_REARCAM = "1";
                        sendCommParam(type_STREAMING_REARCAM, key_STREAMING_REARCAM);
                    } else {
                        String type_STREAMING_REARCAM = "STREAMING_REARCAM";
                        String key_STREAMING_REARCAM_1 = "0";
                        sendCommParam(type_STREAMING_REARCAM, key_STREAMING_REARCAM_1);
                    }
                    break;
                
                                case 1065:
                    String type_FATIGUEDR_TIME = "FATIGUEDR_TIME";
                    Log.d("test", "value " + model);
                    // Uses sendCommParam with model as value; that sender and sendCommParamValue
                    // build the same URL and handle responses identically.
                    sendCommParam(type_FATIGUEDR_TIME, model);
                break;
                
            case 1066:
                String type_FORMATALERT = "FORMAT_ALERT";
                sendCommParam(type_FORMATALERT, model);
                break;
                
            case 1067:
                String type_PARKING_MODE_TYPE = "PARKING_MODE_TYPE";
                sendCommParam(type_PARKING_MODE_TYPE, model);
                break;
                
                                        case 1068:
                            String type_ADJUST_GPSSPEED = "ADJUST_GPSSPEED";
                            // GPS speed adjustment goes through sendCommParamToastFirst, as
                            // PARKING_TIME does.
                            sendCommParamToastFirst(type_ADJUST_GPSSPEED, model);
                            break;
                
            case 1076:
                String type_DATE_FORMAT = "DATE_FORMAT";
                sendCommParamValue(type_DATE_FORMAT, model);
                break;
                
            case 1077:
                String type_TIME_FORMAT = "TIME_FORMAT";
                sendCommParamValue(type_TIME_FORMAT, model);
                break;
                
            case 1079:
                String type_SCREEN_SAVER = "SCREEN_SAVER";
                sendCommParamValue(type_SCREEN_SAVER, model);
                break;
                
            case 1080:
                String type_OVERLAY_ICONS = "OVERLAY_ICONS";
                sendCommParamValue(type_OVERLAY_ICONS, model);
                break;
                
            case 1083:
                if (isChecked) {
                    String type_FLIP = "FLIP";
                    String key_FLIP_ACC = "1";
                    sendCommParam(type_FLIP, key_FLIP_ACC);
                } else {
                    String type_FLIP = "FLIP";
                    String key_FLIP = "0";
                    sendCommParam(type_FLIP, key_FLIP);
                }
                break;
                
            case 1084:
                if (isChecked) {
                    // Passes the 1/0 literals directly, in the same format as the other toggles.
                    sendCommParam("VoiceControl", "1");
                } else {
                    sendCommParam("VoiceControl", "0");
                }
                break;
                
            case 1085:
                // FormatReminding and PictureInPicture forward model as the value, as the other
                // value cases do.
                sendCommParamValue("FormatReminding", model);
                break;
                
            case 1086:
                sendCommParamValue("PictureInPicture", model);
                break;
        }
    }
    
    /**
     * 프로그레스 다이얼로그 표시
     */
    public void showProgressDialog(Activity activity) {
        // Builds the dialog without showing it; each sender shows it with showLoading. The field
        // is replaced on every call, so cancelRequests only ever reaches the newest dialog.
        progressDialog = new GlobalProgressDialog.Builder(activity).setStyle(2).setCancelable(true).build();
        // Cancelling the dialog runs cancelRequests.
        progressDialog.setOnCancelCallback(() -> {
            cancelRequests();
        });
    }
    
    /**
     * 프로그레스 다이얼로그 해제
     */
    protected void dismissProgressDialog() {
        // Dismisses whatever dialog the field holds now, which may be newer than the one an
        // in-flight request showed.
        dismissProgressDialog(progressDialog);
    }
    
    private void dismissProgressDialog(GlobalProgressDialog dialog) {
        // The null and isDialogShowing checks make repeated calls harmless, e.g. a response
        // arriving after a cancel already dismissed the dialog.
        if (dialog != null && dialog.isDialogShowing()) {
            dialog.dismissDialog();
        }
    }
    
    /**
     * 요청 취소
     */
    private void cancelRequests() {
        // Clears the repository's disposables first, then dismisses the dialog held by the field
        // at cancel time.
        controller.clearDisposables();
        progressDialog.dismissDialog();
    }
    
    /**
     * 명령 파라미터 전송
     */
    private void sendCommParam(String type, String value) {
        // Shows the dialog with the settings_in_settings text before sending; both activity and
        // progressDialog must already be set by handleSettingChange.
        progressDialog.showLoading(activity.getResources().getString(R.string.settings_in_settings));
        // Pinning the dialog here means the callbacks dismiss the one shown by this request, not
        // whatever the field holds when the response arrives.
        final GlobalProgressDialog dialog = progressDialog;
        // Appends type and value unchanged, e.g. type AUDIO and value 1 give
        // setcommparam.cgi?&-type=AUDIO&-value=1.
        CameraHttpClient.request("setcommparam.cgi?&-type=" + type + "&-value=" + value, new CameraHttpClient.CameraResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // Dialog and toast work runs on the UI thread of the activity held when the
                // response arrives, which need not be the one that started the request.
                getActivity(DashCamSettingsController.this).runOnUiThread(() -> {
                    dismissProgressDialog(dialog);
                    // The response is cast to String, and any other type throws here; success
                    // means the body contains Success anywhere, and every other body gets the
                    // error toast.
                    String body = (String) response;
                    if (body.contains("Success")) {
                        ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
                    } else {
                        // The error text comes from cn.com.jalnenor.dashcam.R; the success text
                        // comes from the imported R.
                        ToastUtils2.show(DashCamApplication.getContext().getResources().getString(cn.com.jalnenor.dashcam.R.string.dash_setting_error));
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // errorCode and errorMessage are not shown; a transport failure gets the same
                // error toast as an unsuccessful body.
                getActivity(DashCamSettingsController.this).runOnUiThread(() -> {
                    dismissProgressDialog(dialog);
                    ToastUtils2.show(DashCamApplication.getContext().getResources().getString(cn.com.jalnenor.dashcam.R.string.dash_setting_error));
                });
            }
        });
    }
    
    /**
     * 카메라 파라미터 전송
     */
    private void sendCamParam(String workModel, String type, String value) {
        progressDialog.showLoading(activity.getResources().getString(R.string.settings_in_settings));
        final GlobalProgressDialog dialog = progressDialog;
        // E.g. NORM_REC, WDR and OFF give
        // setcamparam.cgi?&-workmode=NORM_REC&-type=WDR&-value=OFF.
        CameraHttpClient.request("setcamparam.cgi?&-workmode=" + workModel + "&-type=" + type + "&-value=" + value, new CameraHttpClient.CameraResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                getActivity(DashCamSettingsController.this).runOnUiThread(() -> {
                    dismissProgressDialog(dialog);
                    String body = (String) response;
                    if (body.contains("Success")) {
                        ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
                    } else {
                        ToastUtils2.show(DashCamApplication.getContext().getResources().getString(cn.com.jalnenor.dashcam.R.string.dash_setting_error));
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                getActivity(DashCamSettingsController.this).runOnUiThread(() -> {
                    dismissProgressDialog(dialog);
                    ToastUtils2.show(DashCamApplication.getContext().getResources().getString(cn.com.jalnenor.dashcam.R.string.dash_setting_error));
                });
            }
        });
    }
    
    /**
     * 명령 파라미터 전송 (실패 시 토스트 후 다이얼로그 해제)
     */
    private void sendCommParamToastFirst(String type, String value) {
        // Same request and success handling as sendCommParam; only the failure path differs.
        progressDialog.showLoading(activity.getResources().getString(R.string.settings_in_settings));
        final GlobalProgressDialog dialog = progressDialog;
        CameraHttpClient.request("setcommparam.cgi?&-type=" + type + "&-value=" + value, new CameraHttpClient.CameraResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                getActivity(DashCamSettingsController.this).runOnUiThread(() -> {
                    dismissProgressDialog(dialog);
                    String body = (String) response;
                    if (body.contains("Success")) {
                        ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
                    } else {
                        ToastUtils2.show(DashCamApplication.getContext().getResources().getString(cn.com.jalnenor.dashcam.R.string.dash_setting_error));
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                getActivity(DashCamSettingsController.this).runOnUiThread(() -> {
                    // On failure the toast is shown before the dialog is dismissed, the reverse of
                    // the other senders.
                    ToastUtils2.show(DashCamApplication.getContext().getResources().getString(cn.com.jalnenor.dashcam.R.string.dash_setting_error));
                    dismissProgressDialog(dialog);
                });
            }
        });
    }
    
    /**
     * 작동 모드 전송
     */
    private void sendWorkMode(String model) {
        progressDialog.showLoading(activity.getResources().getString(R.string.settings_in_settings));
        final GlobalProgressDialog dialog = progressDialog;
        // No leading & here, unlike the parameter endpoints: model X gives
        // setworkmode.cgi?-workmode=X.
        CameraHttpClient.request("setworkmode.cgi?-workmode=" + model, new CameraHttpClient.CameraResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                getActivity(DashCamSettingsController.this).runOnUiThread(() -> {
                    // Apart from the cast coming before the dismiss, handling matches the other
                    // senders.
                    String body = (String) response;
                    dismissProgressDialog(dialog);
                    if (body.contains("Success")) {
                        ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
                    } else {
                        ToastUtils2.show(DashCamApplication.getContext().getResources().getString(cn.com.jalnenor.dashcam.R.string.dash_setting_error));
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                getActivity(DashCamSettingsController.this).runOnUiThread(() -> {
                    dismissProgressDialog(dialog);
                    ToastUtils2.show(DashCamApplication.getContext().getResources().getString(cn.com.jalnenor.dashcam.R.string.dash_setting_error));
                });
            }
        });
    }
    
    /**
     * 명령 파라미터 값 전송
     */
    private void sendCommParamValue(String type, String value) {
        progressDialog.showLoading(activity.getResources().getString(R.string.settings_in_settings));
        final GlobalProgressDialog dialog = progressDialog;
        // Builds the same URL as sendCommParam and handles responses the same way.
        CameraHttpClient.request("setcommparam.cgi?&-type=" + type + "&-value=" + value, new CameraHttpClient.CameraResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                getActivity(DashCamSettingsController.this).runOnUiThread(() -> {
                    dismissProgressDialog(dialog);
                    String body = (String) response;
                    if (body.contains("Success")) {
                        ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
                    } else {
                        ToastUtils2.show(DashCamApplication.getContext().getResources().getString(cn.com.jalnenor.dashcam.R.string.dash_setting_error));
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                getActivity(DashCamSettingsController.this).runOnUiThread(() -> {
                    dismissProgressDialog(dialog);
                    ToastUtils2.show(DashCamApplication.getContext().getResources().getString(cn.com.jalnenor.dashcam.R.string.dash_setting_error));
                });
            }
        });
    }
    
    /**
     * 카메라 파라미터 값 전송
     */
    private void sendCamParamValue(String workMode, String type, String value) {
        progressDialog.showLoading(activity.getResources().getString(R.string.settings_in_settings));
        final GlobalProgressDialog dialog = progressDialog;
        // Same URL and handling as sendCamParam; cases 1002, 1003, 1015, 1037 and 1038 route here.
        CameraHttpClient.request("setcamparam.cgi?&-workmode=" + workMode + "&-type=" + type + "&-value=" + value, new CameraHttpClient.CameraResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                getActivity(DashCamSettingsController.this).runOnUiThread(() -> {
                    dismissProgressDialog(dialog);
                    String body = (String) response;
                    if (body.contains("Success")) {
                        ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
                    } else {
                        ToastUtils2.show(DashCamApplication.getContext().getResources().getString(cn.com.jalnenor.dashcam.R.string.dash_setting_error));
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                getActivity(DashCamSettingsController.this).runOnUiThread(() -> {
                    dismissProgressDialog(dialog);
                    ToastUtils2.show(DashCamApplication.getContext().getResources().getString(cn.com.jalnenor.dashcam.R.string.dash_setting_error));
                });
            }
        });
    }
    
    /**
     * Activity 반환 - 실제 Activity 객체 반환
     */
    private static Activity getActivity(DashCamSettingsController controller) {
        // 실제 Activity 객체를 반환
        return controller.activity;
    }
}

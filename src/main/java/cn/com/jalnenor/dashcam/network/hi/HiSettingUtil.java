/*
 * Turns numeric settings commands into HTTP GET requests to the camera's CGI endpoints, and
 * reports each outcome with a progress dialog and a toast. setDashCamCmd must run first, because
 * it stores the Activity and builds a fresh dialog that every sender below reads. DashCamCmd maps
 * each code to one of three URL shapes: setworkmode.cgi, setcamparam.cgi with a work mode, or
 * setcommparam.cgi. Boolean switches become ON/OFF or 1/0, and other settings pass their value
 * through. Each sender shows the dialog and fires the request, then on the UI thread dismisses
 * that same dialog and toasts success when the reply contains Success.
 */
package cn.com.jalnenor.dashcam.network.hi;

import android.app.Activity;
import android.util.Log;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.network.Repository;
import cn.com.jalnenor.dashcam.utils.HttpUtil;
import cn.com.jalnenor.dashcam.utils.TimeUtil;
import cn.com.privemex.utils.ToastUtils;
import com.jalnenor.indexplayer.edit.dialog.GlobalProgressDialog;

/**
 * Each setDashCamCmd call overwrites the instance fields, while requests already in flight keep
 * the dialog they captured.
 */
public class HiSettingUtil {

    /**
     * Only the dialog's cancel callback uses it, calling unSubscribe; the sends below go through
     * HttpUtil instead.
     */
    private Repository repository = new Repository();
    /**
     * Null until initProgressBarDialog runs, so every sender depends on setDashCamCmd having been
     * called first.
     */
    private GlobalProgressDialog mProgressBarDialog;
    /**
     * Supplies the loading text's resources, and the runOnUiThread target for every callback.
     */
    private Activity activity;

    /**
     * cmd picks the request; value carries the choice for multi-value settings and status the
     * state for on/off switches, and each case reads only the one it needs.
     */
    public void setDashCamCmd(int cmd, int workmode, String value, boolean status, Activity activity) {
        this.activity = activity;
        // Built before dispatch because every sender calls showLoading on this new dialog; a code
        // with no case still creates it but never shows it.
        initProgressBarDialog(activity);
        DashCamCmd(cmd, workmode, value, status);
    }

    /**
     * A code that matches no case falls through the switch, so nothing is sent and no dialog
     * appears.
     */
    private void DashCamCmd(int cmd, int workmode, String value, boolean status) {
        Log.d("test", "cmd==" + cmd);

        switch (cmd) {
            //设置工作模式
            case 1001:
                // Work mode has its own endpoint; for example, value 1 gives
                // setworkmode.cgi?-workmode=1.
                setWork(value);
                break;
            //录像模式
            case 1002:
                // NORM_REC parameters go to setcamparam.cgi; for example, MEDIAMODE with value 2
                // gives setcamparam.cgi?&-workmode=NORM_REC&-type=MEDIAMODE&-value=2.
                settingDashCam("NORM_REC", "MEDIAMODE", value);
                break;
            case 1003:
                settingDashCam("NORM_REC", "ENC_PAYLOAD_TYPE", value);
                break;
            case 1004:
                // LDC and WDR encode the switch as ON/OFF, while the other switches use 1/0, so
                // the encoding has to stay per key.
                if (status) {
                    sendWifi("NORM_REC", "LDC", "ON");
                } else {
                    sendWifi("NORM_REC", "LDC", "OFF");
                }
                break;
            case 1005:
                if (status) {
                    sendWifi("NORM_REC", "WDR", "ON");
                } else {
                    sendWifi("NORM_REC", "WDR", "OFF");
                }
                break;
            case 1006:
                if (status) {
                    sendWifi("NORM_REC", "OSD", "1");
                } else {
                    sendWifi("NORM_REC", "OSD", "0");
                }
                break;
            case 1007:
                // Settings without a work mode go to setcommparam.cgi with only type and value.
                settingDashCam("ANTI_FLICKER", value);
                break;
            case 1008:
                if (status) {
                    sendWifi("PreviewPIP", "1");
                } else {
                    sendWifi("PreviewPIP", "0");
                }
                break;
            case 1009:
                if (status) {
                    sendWifi("AUDIO", "1");
                } else {
                    sendWifi("AUDIO", "0");
                }
                break;
            case 1010://系统-音量设置
                settingDashCam("VOLUME", value);
                break;
            case 1011:
                if (status) {
                    // Sends the same AUDIO request as code 1009.
                    sendWifi("AUDIO", "1");
                } else {
                    sendWifi("AUDIO", "0");
                }
                break;
            case 1012:
                if (status) {
                    sendWifi("BOOTSOUND", "1");
                } else {
                    sendWifi("BOOTSOUND", "0");
                }
                break;
            case 1013:
                settingDashCam("GSR_SENSITIVITY", value);
                break;
            case 1014:
                // Chooses by the connected model string. A value containing HIS83-ZX or S12L, or
                // starting with LS01-BN03, sends status as 1/0; any other sends the raw value. For
                // example, LS01-BN03-A matches, but A-LS01-BN03 does not, since only the start is
                // checked for that key.
                if (Constant.DASHCAM_HI_NET.contains("HIS83-ZX") ||
                        Constant.DASHCAM_HI_NET.startsWith("LS01-BN03") || Constant.DASHCAM_HI_NET.contains("S12L")) {  //G级传感器录影
                    if (status) {
                        sendWifi("GSR_PARKING", "1");
                    } else {
                        sendWifi("GSR_PARKING", "0");
                    }
                } else {
                    settingDashCam("GSR_PARKING", value);   //G级传感器停车
                }
                break;
            case 1015:
                settingDashCam("NORM_REC", "MD_SENSITIVITY", value);    //拍照时侦测灵敏度
                break;
            case 1016:
                settingDashCam("REC_TYPE", value);  //缩影录影。定速录影
                break;
            case 1017:
                settingDashCam("LAPSE_INTERVAL", value);//定速录影，时间间隔(间隔录一帧)
                break;
            case 1018:
                settingDashCam("REC_SPLIT_TIME", value);    //检视和录像分割时间
                break;

            case 1024:
                settingDashCam("TIME_ZONE", value);//系统-设置时区

                break;
            case 1025:
                settingDashCam("LANGUAGE", value);//系统-设置语言
                break;
            case 1019:
                settingDashCam("USB_MODE", value);//系统-USB连接模式
                break;
            case 1020:  //系统-里程单位转换
                settingDashCam("SPEED_UNITS", value);
                break;
            case 1021:  //关闭屏幕
                settingDashCam("SCREEN_DORMANT", value);
                break;
            case 1022: //休眠
                settingDashCam("SYS_DORMANT", value);
                break;

            case 1034:
                if (status) {
                    sendWifi("NORM_REC", "TimeOSD", "1");
                } else {
                    sendWifi("NORM_REC", "TimeOSD", "0");
                }
                break;
            case 1035:
                // Logs the current time just before the BitmapOSD request goes out.
                Log.d("opoip", "sendWifi  0000 --->" + TimeUtil.getCurrentTime());
                if (status) {
                    sendWifi("NORM_REC", "BitmapOSD", "1");
                } else {
                    sendWifi("NORM_REC", "BitmapOSD", "0");
                }
                break;
            case 1036:
                if (status) {
                    sendWifi("NORM_REC", "StringOSD", "1");
                } else {
                    sendWifi("NORM_REC", "StringOSD", "0");
                }
                break;
            case 1038:
                if (status) {   //时速
                    // These switches go through settingDashCam, but the three-argument
                    // settingDashCam and sendWifi build the same setcamparam.cgi URL and handle
                    // replies alike.
                    settingDashCam("NORM_REC", "SpeedOsd", "1");
                } else {
                    settingDashCam("NORM_REC", "SpeedOsd", "0");
                }
                break;
            case 1068:    //GPS时速矫正
                // sendWifi2 builds the same setcommparam.cgi URL as sendWifi(type, value) and
                // differs only in the order of its error handling.
                sendWifi2("ADJUST_GPSSPEED", value);
                break;
            case 1037:       //后影像录像
                if (status) {
                    settingDashCam("NORM_REC", "BACK_REC", "1");
                } else {
                    settingDashCam("NORM_REC", "BACK_REC", "0");
                }
                break;

            case 1042:
                if (status) {
                    sendWifi("GPSOSD", "1");
                } else {
                    sendWifi("GPSOSD", "0");
                }
                break;
            case 1043:
                if (status) {
                    sendWifi("CARNUMOSD", "1");
                } else {
                    sendWifi("CARNUMOSD", "0");
                }
                break;
            case 1039:
                if (status) {
                    sendWifi("EDGSOUND", "1");
                } else {
                    sendWifi("EDGSOUND", "0");
                }
                break;
            case 1066:
                sendWifi("FORMAT_ALERT", value);
                break;
            case 1065:
                Log.d("test", "value " + value);
                sendWifi("FATIGUEDR_TIME", value);
                break;
            case 1058:
                if (status) {
                    sendWifi("ADAS_FVSA", "1");
                } else {
                    sendWifi("ADAS_FVSA", "0");
                }
                break;
            case 1057:
                settingDashCam("ADAS_SPEED", value);
                break;

            case 1061:
                if (status) {
                    sendWifi("ADAS_LDWS", "1");
                } else {
                    sendWifi("ADAS_LDWS", "0");
                }
                break;
            case 1062:
                settingDashCam("ADAS_LDWSSENSITIY", value);
                break;
            case 1084:
                if (status) {
                    sendWifi("VoiceControl", "1");
                } else {
                    sendWifi("VoiceControl", "0");
                }
                break;
            case 1067:
                sendWifi("PARKING_MODE_TYPE", value);
                break;
            // Codes 1044 and 1046 share this branch and both set PARKING_TIME from value.
            case 1044:
            case 1046:
                Log.d("test", "value = " + value);
                sendWifi2("PARKING_TIME", value);
                break;
            case 1064://后摄像头实时图像
                // Uses the same 1/0 switch encoding as the other cases, written inline.
                sendWifi("STREAMING_REARCAM", status ? "1" : "0");
                break;

        }
    }

    /**
     * 设置当前工作模式
     */
    private void setWork(String workMode) {
        mProgressBarDialog.showLoading(activity.getResources().getString(R.string.settings_in_settings));
        // The final local ties both callbacks to this dialog, even if a later setDashCamCmd
        // replaces the field before the reply arrives.
        final GlobalProgressDialog dialog = mProgressBarDialog;
        HttpUtil.requestGet("setworkmode.cgi?-workmode=" + workMode, new HttpUtil.Callback() {
            @Override
            public void OnSuccess(Object response) {
                // Dialog and toast work is posted through runOnUiThread, so it runs on the
                // Activity's UI thread whatever thread calls back.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Expects a non-null String reply: another type throws at this cast before
                        // the dialog closes, and null throws at contains just after.
                        String result = (String) response;
                        stopProgressBarDialog(dialog);
                        // Success is judged only from the reply text: any reply containing Success
                        // counts, and anything else shows the error toast.
                        if (result.contains("Success")) {

                            ToastUtils.showToast(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
                        } else {
                            ToastUtils.showToast(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                        }
                    }
                });
            }

            @Override
            public void OnError(int code, String arg2) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressBarDialog(dialog);
                        ToastUtils.showToastError(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                    }
                });

            }
        });
    }

    /**
     * Common parameter without a work mode; for example, VOLUME with value 5 gives
     * setcommparam.cgi?&-type=VOLUME&-value=5, with value inserted as given.
     */
    private void settingDashCam(String type, String value) {
        mProgressBarDialog.showLoading(activity.getResources().getString(R.string.settings_in_settings));
        final GlobalProgressDialog dialog = mProgressBarDialog;
        HttpUtil.requestGet("setcommparam.cgi?&-type=" + type + "&-value=" + value, new HttpUtil.Callback() {
            @Override
            public void OnSuccess(Object response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressBarDialog(dialog);
                        if (((String) response).contains("Success")) {
                            ToastUtils.showToast(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
                        } else {
                            ToastUtils.showToast(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                        }
                    }
                });
            }

            @Override
            public void OnError(int code, String arg2) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressBarDialog(dialog);
                        ToastUtils.showToastError(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                    }
                });
            }
        });
    }

    /**
     * Same URL and reply handling as sendWifi(workMode, type, value), and the switch uses the two
     * interchangeably.
     */
    private void settingDashCam(String workMode, String type, String value) {
        mProgressBarDialog.showLoading(activity.getResources().getString(R.string.settings_in_settings));
        final GlobalProgressDialog dialog = mProgressBarDialog;
        HttpUtil.requestGet("setcamparam.cgi?&-workmode=" + workMode + "&-type=" + type + "&-value=" + value, new HttpUtil.Callback() {
            @Override
            public void OnSuccess(Object response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressBarDialog(dialog);
                        if (((String) response).contains("Success")) {
                            ToastUtils.showToast(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
                        } else {
                            ToastUtils.showToast(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                        }
                    }
                });
            }

            @Override
            public void OnError(int code, String arg2) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressBarDialog(dialog);
                        ToastUtils.showToastError(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                    }
                });
            }
        });
    }


    /**
     * For example, NORM_REC, LDC, OFF gives
     * setcamparam.cgi?&-workmode=NORM_REC&-type=LDC&-value=OFF.
     */
    private void sendWifi(String workMode, String type, String value) {
        mProgressBarDialog.showLoading(activity.getResources().getString(R.string.settings_in_settings));
        final GlobalProgressDialog dialog = mProgressBarDialog;
        HttpUtil.requestGet("setcamparam.cgi?&-workmode=" + workMode + "&-type=" + type + "&-value=" + value, new HttpUtil.Callback() {
            @Override
            public void OnSuccess(Object response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressBarDialog(dialog);
                        if (((String) response).contains("Success")) {
                            ToastUtils.showToast(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
                        } else {
                            ToastUtils.showToast(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                        }
                    }
                });
            }

            @Override
            public void OnError(int code, String arg2) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressBarDialog(dialog);
                        ToastUtils.showToastError(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                    }
                });
            }
        });
    }
    /**
     * Same setcommparam.cgi URL as the two-argument settingDashCam; for example, AUDIO with 0
     * gives setcommparam.cgi?&-type=AUDIO&-value=0.
     */
    private void sendWifi(String type, String value) {
        mProgressBarDialog.showLoading(activity.getResources().getString(R.string.settings_in_settings));
        final GlobalProgressDialog dialog = mProgressBarDialog;
        HttpUtil.requestGet("setcommparam.cgi?&-type=" + type + "&-value=" + value, new HttpUtil.Callback() {
            @Override
            public void OnSuccess(Object response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressBarDialog(dialog);
                        if (((String) response).contains("Success")) {
                            ToastUtils.showToast(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
                        } else {
                            ToastUtils.showToast(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                        }
                    }
                });
            }

            @Override
            public void OnError(int code, String arg2) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressBarDialog(dialog);
                        ToastUtils.showToastError(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                    }
                });
            }
        });
    }
    /**
     * Same request and success handling as sendWifi(type, value); on error it toasts first and
     * dismisses after, the reverse of the other senders.
     */
    private void sendWifi2(String type, String value) {
        mProgressBarDialog.showLoading(activity.getResources().getString(R.string.settings_in_settings));
        final GlobalProgressDialog dialog = mProgressBarDialog;
        HttpUtil.requestGet("setcommparam.cgi?&-type=" + type + "&-value=" + value, new HttpUtil.Callback() {
            @Override
            public void OnSuccess(Object response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressBarDialog(dialog);
                        if (((String) response).contains("Success")) {
                            ToastUtils.showToast(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
                        } else {
                            ToastUtils.showToast(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));

                        }
                    }
                });
            }

            @Override
            public void OnError(int code, String arg2) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToastError(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                        stopProgressBarDialog(dialog);

                    }
                });
            }
        });
    }
    /**
     * Each call replaces the field, so an earlier dialog can then be closed only by the callbacks
     * that captured it.
     */
    public void initProgressBarDialog(Activity activity) {
        mProgressBarDialog = new GlobalProgressDialog.Builder(activity).setStyle(2).isWindowStatusBarColor(true).build();
        // The lambda reads the field when it runs, so after a later rebuild it dismisses the
        // newest dialog rather than the one it was attached to. It calls unSubscribe on the
        // repository before dismissing.
        mProgressBarDialog.setOnCancelCallback(() -> {
            repository.unSubscribe();
            mProgressBarDialog.dismiss();
        });
    }
    /**
     * Closes whichever dialog the field holds at the moment of the call.
     */
    protected void stopProgressBarDialog() {
        stopProgressBarDialog(mProgressBarDialog);
    }

    private void stopProgressBarDialog(GlobalProgressDialog dialog) {
        // The null and isShowing checks make repeated or early calls do nothing, for example when
        // a cancel has already dismissed the dialog before the reply arrives.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

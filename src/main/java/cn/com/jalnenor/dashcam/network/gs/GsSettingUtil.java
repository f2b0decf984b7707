/*
 * Turns a numeric setting code from the settings screen into one request to the camera, sent
 * through a Repository created with the util, then shows a toast with the outcome. setDashCamCmd
 * forwards to a switch that picks a camera key and either the caller's string value or, for on/off
 * options, a value chosen from isChecked. Most codes go through getPropertyInGS with the command
 * "set"; 1044 and 1068 use sendSetting instead, and setWork offers a separate request for the work
 * mode. The three senders differ only in the Repository call they make and in the marker text that
 * counts as success.
 */
package cn.com.jalnenor.dashcam.network.gs;

import android.util.Log;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.network.Repository;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.ToastUtils;

public class GsSettingUtil {
    /**
     * One Repository per util instance, shared by all three senders.
     */
    private Repository repository;

    public GsSettingUtil() {
        repository = new Repository();
    }


    /**
     * Callers pass the chosen option string in mStringArray for list settings and the switch state
     * in isChecked for toggles; each case reads only one of the two.
     */
    public void setDashCamCmd(int cmd, int pos, String mStringArray, boolean isChecked) {
        DashCamCmd(cmd, pos, mStringArray, isChecked);
    }

    private void DashCamCmd(int cmd, int pos, String mStringArray, boolean isChecked) {
        Log.d("test", "cmd==" + cmd);

        // A code with no case, for example 1001, leaves the switch without any request or toast.
        switch (cmd) {
            // List settings pass mStringArray through unchanged, so it must already be in the form
            // the camera accepts for that key.
            case 1002:// 分辨率
                getPropertyInGS("set", "Videores", mStringArray);
                break;
            case 1003:// 视频格式
                getPropertyInGS("set", "CODEC_F", mStringArray);
                break;
            // Overlay toggles (this one and 1034, 1035, 1036, 1038, 1056) send "1" or "0", while
            // the sound and feature toggles such as 1009 and 1011 send "ON" or "OFF". A new toggle
            // has to use the same form as its key.
            case 1006:// 车牌显示
                if (isChecked) {
                    getPropertyInGS("set", "LicensePlateOsd", "1");
                } else {
                    getPropertyInGS("set", "LicensePlateOsd", "0");
                }
                break;
            case 1007:// 抗频闪
                getPropertyInGS("set", "Flicker", mStringArray);
                break;
            case 1009:// 录制音频
                if (isChecked) {
                    getPropertyInGS("set", "SoundRecord", "ON");
                } else {
                    getPropertyInGS("set", "SoundRecord", "OFF");
                }
                break;
            case 1010:// 回放音量
                getPropertyInGS("set", "PlaybackVolume", mStringArray);
                break;
            case 1011: // 按键声音
                if (isChecked) {
                    getPropertyInGS("set", "Beep", "ON");
                } else {
                    getPropertyInGS("set", "Beep", "OFF");
                }

                break;
            case 1012:// 开机声音
                if (isChecked) {
                    getPropertyInGS("set", "Bootsound", "ON");
                } else {
                    getPropertyInGS("set", "Bootsound", "OFF");
                }

                break;
            case 1013:// 碰撞灵敏度
                getPropertyInGS("set", "GSensor", mStringArray);
                break;
            case 1014:// 停车模式灵敏度
                getPropertyInGS("set", "ParkModeGSensor", mStringArray);
                break;
            case 1015:// 移动停车检测
                getPropertyInGS("set", "ParkModeMtDct", mStringArray);
                break;
            case 1017:// 延时摄影
                getPropertyInGS("set", "Timelapse", mStringArray);
                break;
            case 1018:// 循环录影
                getPropertyInGS("set", "LoopingVideo", mStringArray);
                break;
            case 1020:// 速度单位
                getPropertyInGS("set", "SpeedUnit", mStringArray);
                break;
            case 1021:// 休眠
                getPropertyInGS("set", "Dormant", mStringArray);
                break;
            case 1024:// 时区
                getPropertyInGS("set", "TimeZone", mStringArray);
                break;
            case 1025:// 语言
                getPropertyInGS("set", "Language", mStringArray);
                break;
            case 1034:// 时间标记
                if (isChecked) {
                    getPropertyInGS("set", "TimeOsd", "1");
                } else {
                    getPropertyInGS("set", "TimeOsd", "0");
                }
                break;
            case 1035:// 记录仪标识
                if (isChecked) {//记录仪标识ON
                    getPropertyInGS("set", "LogoOsd", "1");
                } else {
                    getPropertyInGS("set", "LogoOsd", "0");
                }
                break;
            case 1036:// GPS坐标
                if (isChecked) {//GPS坐标ON
                    getPropertyInGS("set", "GpsOsd", "1");
                } else {
                    getPropertyInGS("set", "GpsOsd", "0");
                }
                break;
            case 1038:// GPS速度
                if (isChecked) {//GPS速度ON
                    getPropertyInGS("set", "SpeedOsd", "1");
                } else {
                    getPropertyInGS("set", "SpeedOsd", "0");
                }
                break;
            case 1039:// 是否开启电子狗
                if (isChecked) {//电子狗
                    getPropertyInGS("set", "EDogEnable", "ON");
                } else {
                    getPropertyInGS("set", "EDogEnable", "OFF");
                }
                break;
            case 1040:// 速度补偿
                getPropertyInGS("set", "SpeedAdjust", mStringArray);
                break;
            case 1041:// 疲劳提醒
                getPropertyInGS("set", "FatigueReminder", mStringArray);
                break;
            case 1042:// 格式化提醒
                getPropertyInGS("set", "FormatReminder", mStringArray);
                break;
            case 1043:// 补光灯模式
                getPropertyInGS("set", "FillLightMode", mStringArray);
                break;
            case 1044:// 停车时间
                // Parking time goes through sendSetting under the type PARKING_TIME, so its reply
                // counts as a success when it contains "Success", not "OK".
                sendSetting("PARKING_TIME", mStringArray);
                break;
            case 1046:// 延时摄影录像时间
                getPropertyInGS("set", "TimelapseTime", mStringArray);
                break;
            case 1056:// 后视镜设定
                if (isChecked) {//后视镜设定ON
                    getPropertyInGS("set", "RearMirror", "1");
                } else {
                    getPropertyInGS("set", "RearMirror", "0");
                }
                break;
            // Code 1065 sends nothing; the value is only written to the debug log.
            case 1065:
                Log.d("test", "value " + mStringArray);
                break;
            case 1068:// GPS速度补偿
                // GPS speed compensation also uses sendSetting, unlike 1040, which sends
                // SpeedAdjust through getPropertyInGS.
                sendSetting("ADJUST_GPSSPEED", mStringArray);
                break;
            case 1069:// 语音提示开启
                if (isChecked) {//语音提示
                    getPropertyInGS("set", "VoicePrompt", "ON");
                } else {
                    getPropertyInGS("set", "VoicePrompt", "OFF");
                }
                break;
            case 1070:// 语音识别开启
                if (isChecked) {
                    getPropertyInGS("set", "SpeechEnable", "ON");
                } else {
                    getPropertyInGS("set", "SpeechEnable", "OFF");
                }
                break;
            case 1071:// 停车模式
                getPropertyInGS("set", "ParkMode", mStringArray);
                break;
        }
    }

    /**
     * Sends the work mode through Repository.setWorkMode. A reply containing "Success" shows the
     * saved toast, while any other reply or an error shows the failure text.
     */
    private void setWork(String param) {
        repository.setWorkMode(param, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                if (s.contains("Success")) {
                    ToastUtils.showToast(DashCamApplication.getContext().getResources()
                            .getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showToast(DashCamApplication.getContext().getResources()
                            .getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onErrorResponse(Throwable t) {
                // Errors use showToastError with the same failure string that a negative reply
                // shows through showToast.
                ToastUtils.showToastError(DashCamApplication.getContext().getResources()
                        .getString(R.string.dash_setting_error));
            }
        });
    }


    /**
     * Serves the two codes whose values go through Repository.setSetting2 under a type name rather
     * than a camera key.
     */
    private void sendSetting(String type, String value) {
        repository.setSetting2(type, value, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                // The log label names speed compensation, but parking time (1044) is logged
                // through this same line.
                Log.d("test", "速度补偿设置" + s);
                if (s.contains("Success")) {
                    ToastUtils.showToast(DashCamApplication.getContext().getResources()
                            .getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showToast(DashCamApplication.getContext().getResources()
                            .getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onErrorResponse(Throwable t) {
                ToastUtils.showToastError(DashCamApplication.getContext().getResources()
                        .getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Sends one cmd/key/value triple via Repository.getPropertyInGS, and every switch case that
     * reaches it passes "set" as cmd. A reply counts as a success when it contains "OK" anywhere,
     * unlike the "Success" check used by the other two senders.
     */
    private void getPropertyInGS(String cmd, String key, String value) {
        repository.getPropertyInGS(cmd, key, value, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                if (s.contains("OK")) {
                    ToastUtils.showToast(DashCamApplication.getContext().getResources()
                            .getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showToast(DashCamApplication.getContext().getResources()
                            .getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onErrorResponse(Throwable t) {
                ToastUtils.showToastError(DashCamApplication.getContext().getResources()
                        .getString(R.string.dash_setting_error));
            }
        });
    }

}

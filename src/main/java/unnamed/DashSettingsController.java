/*
 * Turns one numbered settings command from the UI into a single asynchronous request to the camera
 * through CameraRepository, then shows a toast for the outcome. handleCommand passes everything to
 * applySetting, whose switch maps each command code to a camera key and a value. Most keys go
 * through sendSetting with mode "set", where a reply counts as accepted when it contains "OK".
 * Codes 1044 and 1068 go through sendSpeedCompensation instead, where the reply must contain
 * "Success". Codes the switch does not list send nothing.
 */
package unnamed;

import android.util.Log;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;

/**
 * 描述：系统设置控制
 */
public class DashSettingsController {
    /**
     * All requests from this controller go through this one repository instance, and its replies
     * come back through the observers built in the send methods.
     */
    private CameraRepository repository = new CameraRepository();

    /**
     * Entry point for one settings change. cmd picks the camera key; switch-style keys read isChecked and
     * ignore data, the rest pass data through unchanged.
     */
    public void handleCommand(int cmd, int exStatus, String data, boolean isChecked) {
        // exStatus is handed on, but no branch in applySetting reads it.
        applySetting(cmd, exStatus, data, isChecked);
    }

    private void applySetting(int cmd, int exStatus, String data, boolean isChecked) {
        // Logged before the switch, so codes that are then dropped by the default branch still
        // show up here.
        Log.d("test", "cmd==" + cmd);

        switch (cmd) {
            case 1002:
                // data is sent to the camera unchanged, with no range or format check, so the
                // caller must already hold the value the camera expects for this key.
                sendSetting("set", "Videores", data);
                break;

            case 1003:
                sendSetting("set", "CODEC_F", data);
                break;


            case 1018:
                sendSetting("set", "LoopingVideo", data);
                break;

            case 1009:
                // Toggle branch: the value comes only from isChecked and data is ignored, so a
                // null data is harmless here; this key uses the "ON"/"OFF" pair.
                if (isChecked)
                    sendSetting("set", "SoundRecord", "ON");
                else
                    sendSetting("set", "SoundRecord", "OFF");
                break;

            case 1017:
                sendSetting("set", "Timelapse", data);
                break;

            case 1013:
                sendSetting("set", "GSensor", data);
                break;

            case 1014:
                sendSetting("set", "ParkModeGSensor", data);
                break;

            case 1015:
                sendSetting("set", "ParkModeMtDct", data);
                break;

            // Unlike the ON/OFF toggles, this key and the other OSD keys and RearMirror send "1"
            // or "0" for checked or unchecked.
            case 1038:
                if (isChecked)
                    sendSetting("set", "SpeedOsd", "1");
                else
                    sendSetting("set", "SpeedOsd", "0");
                break;

            case 1034:
                if (isChecked)
                    sendSetting("set", "TimeOsd", "1");
                else
                    sendSetting("set", "TimeOsd", "0");
                break;

            case 1035:
                if (isChecked)
                    sendSetting("set", "LogoOsd", "1");
                else
                    sendSetting("set", "LogoOsd", "0");
                break;

            case 1036:
                if (isChecked)
                    sendSetting("set", "GpsOsd", "1");
                else
                    sendSetting("set", "GpsOsd", "0");
                break;

            case 1006:
                if (isChecked)
                    sendSetting("set", "LicensePlateOsd", "1");
                else
                    sendSetting("set", "LicensePlateOsd", "0");
                break;

            case 1056:
                if (isChecked)
                    sendSetting("set", "RearMirror", "1");
                else
                    sendSetting("set", "RearMirror", "0");
                break;

            case 1046:
                sendSetting("set", "TimelapseTime", data);
                break;


            case 1021:
                sendSetting("set", "Dormant", data);
                break;

            case 1039:
                if (isChecked)
                    sendSetting("set", "EDogEnable", "ON");
                else
                    sendSetting("set", "EDogEnable", "OFF");
                break;

            case 1040:
                sendSetting("set", "SpeedAdjust", data);
                break;

            case 1041:
                sendSetting("set", "FatigueReminder", data);
                break;

            case 1044:

                // Goes to setSetting23 through sendSpeedCompensation, with "PARKING_TIME" as the
                // mode and data as the parameter and no "set" prefix, so success is judged by
                // "Success" rather than "OK".
                sendSpeedCompensation("PARKING_TIME", data);

                break;

            case 1069:
                if (isChecked)
                    sendSetting("set", "VoicePrompt", "ON");
                else
                    sendSetting("set", "VoicePrompt", "OFF");
                break;

            case 1070:
                if (isChecked)
                    sendSetting("set", "SpeechEnable", "ON");
                else
                    sendSetting("set", "SpeechEnable", "OFF");
                break;

            case 1012:
                if (isChecked)
                    sendSetting("set", "Bootsound", "ON");
                else
                    sendSetting("set", "Bootsound", "OFF");
                break;

            case 1011:
                if (isChecked)
                    sendSetting("set", "Beep", "ON");
                else
                    sendSetting("set", "Beep", "OFF");
                break;

            case 1010:
                sendSetting("set", "PlaybackVolume", data);
                break;

            case 1020:
                sendSetting("set", "SpeedUnit", data);
                break;

            case 1007:
                sendSetting("set", "Flicker", data);
                break;

            case 1043:
                sendSetting("set", "FillLightMode", data);
                break;

            case 1024:
                sendSetting("set", "TimeZone", data);
                break;

            case 1025:
                sendSetting("set", "Language", data);
                break;

            case 1071:
                sendSetting("set", "ParkMode", data);//停车安防设置
                break;

            case 1068:
                // Takes the same path as 1044, with "ADJUST_GPSSPEED" as the mode.
                sendSpeedCompensation("ADJUST_GPSSPEED", data);
                break;

            case 1042:
                sendSetting("set", "FormatReminder", data);
                break;

            case 1065:
                Log.d("test", "value " + data);
                break;

            // An unlisted code sends no request and shows no toast, so the user gets no feedback.
            default:
                break;
        }
    }

    /**
     * Returns before the camera answers; the outcome reaches the user only as a toast from one of
     * the observer callbacks below.
     */
    private void sendSetting(String mode, String name, String param) {
        repository.getGsPropertyValue(mode, name, param, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                // A failed request shows the same error text as a reply the camera rejects, so the
                // user cannot tell the two apart.
                ToastUtils2.show(DashCamApplication.getContext()
                        .getResources().getString(R.string.dash_setting_error));
            }

            @Override
            protected void handleNext(String reply) {
                // Substring test: any reply that contains "OK" anywhere counts as success,
                // whatever else it holds.
                if (reply.contains("OK")) {
                    ToastUtils2.show(DashCamApplication.getContext()
                            .getResources().getString(com.ld.wifi.dashcam.R.string.dash_setting_toast));
                } else {
                    ToastUtils2.show(DashCamApplication.getContext()
                            .getResources().getString(R.string.dash_setting_error));
                }
            }
        });
    }

    /**
     * Follows the same toast pattern as sendSetting, but calls setSetting23 with a mode and a
     * parameter and no property name.
     */
    private void sendSpeedCompensation(String mode, String param) {
        repository.setSetting23(mode, param, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                ToastUtils2.show(DashCamApplication.getContext()
                        .getResources().getString(R.string.dash_setting_error));
            }

            @Override
            protected void handleNext(String reply) {
                Log.d("test", "速度补偿设置" + reply);
                // The success marker here is "Success", not the "OK" that sendSetting checks for.
                if (reply.contains("Success")) {
                    ToastUtils2.show(DashCamApplication.getContext()
                            .getResources().getString(com.ld.wifi.dashcam.R.string.dash_setting_toast));
                } else {
                    ToastUtils2.show(DashCamApplication.getContext()
                            .getResources().getString(R.string.dash_setting_error));
                }
            }
        });
    }
    private void sendCommand(String param) {
        repository.setWorkMode3(param, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                ToastUtils2.show(DashCamApplication.getContext()
                        .getResources().getString(R.string.dash_setting_error));
            }

            @Override
            protected void handleNext(String reply) {
                if (reply.contains("Success")) {
                    ToastUtils2.show(DashCamApplication.getContext()
                            .getResources().getString(com.ld.wifi.dashcam.R.string.dash_setting_toast));
                } else {
                    ToastUtils2.show(DashCamApplication.getContext()
                            .getResources().getString(R.string.dash_setting_error));
                }
            }
        });
    }
}

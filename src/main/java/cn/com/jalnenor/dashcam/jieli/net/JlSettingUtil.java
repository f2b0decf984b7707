/*
 * Turns a choice made in a camera settings list into a command for the connected device and
 * reports the result with toasts. setDashCamCmd stores the client, toggle state, toast flag and
 * adapter in fields and registers onNotifyResponse, then DashCamCmd picks, by setting name, either
 * a dedicated ClientManager setter or a generic PUT built by tryToSetDeviceInterface. Each reply
 * callback shows dash_setting_error for any code other than 1. For some settings it also shows
 * dash_setting_toast on 1, while for others that message comes from the notify listener, which
 * reads the fields left by the latest setDashCamCmd call.
 */
package cn.com.jalnenor.dashcam.jieli.net;

import android.content.Context;
import android.util.Log;

import androidx.collection.ArrayMap;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.jl.JlCameraSettingAdapter;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import unnamed.ResolutionParser;
import cn.com.jalnenor.dashcam.model.bean.jl.JlSettingListBean;
import unnamed.CameraRepository;
import cn.com.privemex.utils.ToastUtils;

import com.jieli.lib.dv.control.DeviceClient;
import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.json.bean.RequestCmd;
import com.jieli.lib.dv.control.json.bean.SettingCmd;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;

import java.util.List;

public class JlSettingUtil {

    /**
     * Adapter redrawn after local setting state changes; it is kept from an earlier call when
     * setDashCamCmd gets null, and while it is null those redraws are skipped.
     */
    private JlCameraSettingAdapter mAdapter;
    /**
     * Scratch value holding "1" or "0" derived from isChecked for toggle settings; DashCamCmd and
     * the VIDEO_ACC notification both overwrite it.
     */
    private String index;
    /**
     * Client used by tryToSetDeviceInterface and tryToGetDeviceInterface; it is assigned only in
     * setDashCamCmd, so those methods need that call first.
     */
    private DeviceClient client;
    private CameraRepository repository;
    private List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> optionsListBean;
    /**
     * When true, the listener shows dash_setting_toast for the topics whose reply callbacks report
     * only errors.
     */
    private boolean isToast;
    /**
     * Toggle state of the latest setDashCamCmd call; the VIDEO_ACC notification branch reads it
     * after that call has returned.
     */
    private boolean isChecked;

    public JlSettingUtil() {

        // Each instance builds its own CameraRepository rather than taking the one held by
        // GlobalVariables.
        this.repository = new CameraRepository();
    }

    //调用setting的调用需要toast
    public void setDashCamCmd(List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> optionsListBean, String fun, int postion, String index, boolean isChecked, DeviceClient client, Context mContext, JlCameraSettingAdapter mAdapter, boolean isToast) {
        // Fields are written before the command is sent because the notify listener may fire later
        // and reads them; a second call overwrites the values of the first.
        this.client = client;
        this.isChecked = isChecked;
        this.isToast = isToast;
        if (mAdapter != null)
            this.mAdapter = mAdapter;
        // The listener is registered on the client passed in, before the command goes out, so the
        // notification answering this command can be handled.
        client.registerNotifyListener(onNotifyResponse);
        DashCamCmd(optionsListBean, fun, postion, index, isChecked);
    }

    //功能分类
    private void DashCamCmd(List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> optionsListBean, String fun, int postion, String value, boolean isChecked) {
        // A null fun throws NullPointerException here, and a name with no case sends nothing.
        // Cases that read optionsListBean.get(postion) need postion inside the list; toggle cases
        // use only isChecked.
        switch (fun) {
            case "SPEAKER_VOLUME"://音量
                // Error-only callback: a reply of 1 shows nothing here, and dash_setting_toast
                // comes from the SPEAKER_VOLUME case of the notify listener when isToast is set.
                SendResponse response = new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer != 1) {
                            ToastUtils.showToast(R.string.dash_setting_error);
                        }
                    }
                };
                // Sends topic SPEAKER_VOLUME with key vol and the chosen option's index string as
                // value.
                tryToSetDeviceInterface(response, fun, "vol", optionsListBean.get(postion).getIndex());
                break;
            case "LANGUAGE"://固件语言
                // Dedicated setter on the ClientManager client; parseInt throws
                // NumberFormatException for a non-numeric index before anything is sent, and this
                // callback shows both messages regardless of isToast.
                ClientManager.getClient().tryToSetLanguage(Integer.parseInt(optionsListBean.get(postion).getIndex()), new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer != 1) {
                            ToastUtils.showToast(R.string.dash_setting_error);
                        } else {
                            ToastUtils.showToast(R.string.dash_setting_toast);
                        }
                    }
                });
                break;
            case "LIGHT_FRE"://灯光频率
                // LIGHT_FRE, MONITOR_MODE, MONITOR_TIME and PHOTO_RESO follow the volume pattern:
                // error-only callbacks here, success message from the listener.
                SendResponse responseLig = new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer != 1) {
                            ToastUtils.showToast(R.string.dash_setting_error);
                        }
                    }
                };
                tryToSetDeviceInterface(responseLig, fun, "fre", optionsListBean.get(postion).getIndex());
                break;
            case "MONITOR_MODE"://监控模式
                SendResponse responseMon = new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer != 1) {
                            ToastUtils.showToast(R.string.dash_setting_error);
                        }
                    }
                };
                tryToSetDeviceInterface(responseMon, fun, "pgm", optionsListBean.get(postion).getIndex());
                break;
            case "MONITOR_TIME": //时延拍摄睡眠时间
                SendResponse responseMonTime = new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer != 1) {
                            ToastUtils.showToast(R.string.dash_setting_error);
                        }
                    }
                };
                tryToSetDeviceInterface(responseMonTime, fun, "pgt", optionsListBean.get(postion).getIndex());
                break;
            case "PHOTO_RESO"://照片分辨率
                SendResponse responsePHOTO_RESO = new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer != 1) {
                            ToastUtils.showToast(R.string.dash_setting_error);
                        }
                    }
                };
                tryToSetDeviceInterface(responsePHOTO_RESO, fun, "res", optionsListBean.get(postion).getIndex());
                break;
            case "VIDEO_DATE"://画面水印
                // Sends isChecked directly as a boolean, so no index string is built.
                ClientManager.getClient().tryToSetTimeWatermark(isChecked, new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer != 1) {
                            ToastUtils.showToast(R.string.dash_setting_error);
                        } else {
                            ToastUtils.showToast(R.string.dash_setting_toast);
                        }
                    }
                });
                break;
            case "VIDEO_SYNC"://状态同步
                // Toggle settings map isChecked to the index field: true sends statesync=1, false
                // sends statesync=0. VIDEO_SYNC has no case in the listener, so only this callback
                // toasts.
                if (isChecked) {
                    index = "1";
                } else {
                    index = "0";
                }
                SendResponse statesync = new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer != 1) {
                            ToastUtils.showToast(R.string.dash_setting_error);
                        } else {
                            ToastUtils.showToast(R.string.dash_setting_toast);
                        }
                    }
                };
                tryToSetDeviceInterface(statesync, fun, "statesync", index);
                break;
            case "VIDEO_EXP"://曝光补偿
                SendResponse responseExp = new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer != 1) {
                            ToastUtils.showToast(R.string.dash_setting_error);
                        } else {
                            ToastUtils.showToast(R.string.dash_setting_toast);
                        }
                    }
                };
                tryToSetDeviceInterface(responseExp, fun, "exp", optionsListBean.get(postion).getIndex());
                break;
            case "VIDEO_MIC"://麦克风录音
                // Lambda form of the same reply handling, with both messages shown.
                ClientManager.getClient().tryToSetVideoMic(isChecked, integer -> {
                    if (integer != 1) {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_toast);
                    }
                });
                break;
            case "VIDEO_REAR_MIRROR"://后视镜录制
                // The stored device setting info decides whether the rear command is sent at all.
                if (DashCamApplication.getDeviceSettingInfo().isExistRearView()) {
                    //有后视镜
                    if (isChecked) {
                        index = "1";
                    } else {
                        index = "0";
                    }

                    SendResponse responseRear = new SendResponse() {
                        @Override
                        public void onResponse(Integer integer) {
                            if (integer != 1) {
                                ToastUtils.showToast(R.string.dash_setting_error);
                            }
                        }
                    };
                    // Error-only callback; success comes from the VIDEO_REAR_MIRROR case of the
                    // listener.
                    tryToSetDeviceInterface(responseRear, fun, "rear", index);
                } else {
                    // Without a rear view nothing is sent: the stored rear flag is set to the
                    // opposite of the requested state and, when an adapter is held, the list is
                    // redrawn from it.
                    ToastUtils.showToast(R.string.mstar_no_rear_cam);
                    DashCamApplication.getDeviceSettingInfo().setRear(!isChecked);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "VIDEO_PAR_CAR"://设置停车录制
                SendResponse responseCar = new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer != 1) {
                            ToastUtils.showToast(R.string.dash_setting_error);
                        } else {
                            ToastUtils.showToast(R.string.dash_setting_toast);
                        }
                    }
                };
                // Generic PUT with key par and the option's index string; this callback shows both
                // messages.
                tryToSetDeviceInterface(responseCar, fun, "par", optionsListBean.get(postion).getIndex());
                break;
            case "VIDEO_PARAM"://视频分辨率
                // getResolution(postion) feeds only the log line; the width and height sent are
                // the option's W and H strings parsed as ints, so a non-numeric value throws
                // before sending.
                int[] arr = ResolutionParser.getResolution(postion);
                // Format and rate come from the stored front camera settings, so only the size
                // changes: with stored format f and rate r, an option whose W and H are 1920 and
                // 1080 sends (1920, 1080, f, r).
                int format = DashCamApplication.getDeviceSettingInfo().getFrontFormat();
                int rate = DashCamApplication.getDeviceSettingInfo().getFrontRate();
                Log.d("ltnq", "分辨率" + arr[0] + " ; " + arr[1] + " ; " + format + " ; " + rate);
                ClientManager.getClient().tryToSetFrontVideoParams(Integer.parseInt(optionsListBean.get(postion).getW()), Integer.parseInt(optionsListBean.get(postion).getH()), format, rate, integer -> {
                    if (integer != 1) {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_toast);
                    }
                });
                break;
            case "VIDEO_RDER"://立即录制
                SendResponse responseRder = new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer != 1) {
                            ToastUtils.showToast(R.string.dash_setting_error);
                        } else {
                            ToastUtils.showToast(R.string.dash_setting_toast);
                        }
                    }
                };
                tryToSetDeviceInterface(responseRder, fun, "rder", optionsListBean.get(postion).getIndex());
                break;
            case "SCREEN_PRO":
                SendResponse responseScreenPro = new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer != 1) {
                            ToastUtils.showToast(R.string.dash_setting_error);
                        } else {
                            ToastUtils.showToast(R.string.dash_setting_toast);
                        }
                    }
                };
                tryToSetDeviceInterface(responseScreenPro, fun, "pro", optionsListBean.get(postion).getIndex());
                break;
            case "VIDEO_TIMEZONE"://时区
                // Error-only; the listener's VIDEO_TIMEZONE case supplies the success message.
                SendResponse responseTimezone = new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer != 1) {
                            ToastUtils.showToast(R.string.dash_setting_error);
                        }
                    }
                };
                tryToSetDeviceInterface(responseTimezone, fun, "timezone", optionsListBean.get(postion).getIndex());
                break;
            case "BOARD_VOICE"://开机音乐
                // Boot voice toggle with an error-only callback; the listener's BOARD_VOICE case
                // shows success when isToast is set.
                if (isChecked) {
                    index = "1";
                } else {
                    index = "0";
                }
                SendResponse responseBVOICE = new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer != 1) {
                            ToastUtils.showToast(R.string.dash_setting_error);
                        }
                    }
                };
                tryToSetDeviceInterface(responseBVOICE, fun, "bvo", index);
                break;
            case "KEY_VOICE"://按键音乐
                // KEY_VOICE and VIDEO_EDOG use the same toggle mapping as VIDEO_SYNC, with both
                // messages in the callback and no listener case.
                if (isChecked) {
                    index = "1";
                } else {
                    index = "0";
                }
                SendResponse responseKEY = new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer != 1) {
                            ToastUtils.showToast(R.string.dash_setting_error);
                        } else {
                            ToastUtils.showToast(R.string.dash_setting_toast);
                        }
                    }
                };
                tryToSetDeviceInterface(responseKEY, fun, "kvo", index);
                break;
            case "VIDEO_EDOG":
                if (isChecked) {
                    index = "1";
                } else {
                    index = "0";

                }
                SendResponse responseEdo = new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer != 1) {
                            ToastUtils.showToast(R.string.dash_setting_error);
                        } else {
                            ToastUtils.showToast(R.string.dash_setting_toast);
                        }
                    }
                };
                tryToSetDeviceInterface(responseEdo, fun, "edog", index);
                break;
            case "VIDEO_LOOP"://循环录制
                // Loop recording uses key cyc with the option's index string.
                SendResponse responseLoop = new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer != 1) {
                            ToastUtils.showToast(R.string.dash_setting_error);
                        } else {
                            ToastUtils.showToast(R.string.dash_setting_toast);
                        }
                    }
                };
                tryToSetDeviceInterface(responseLoop, fun, "cyc", optionsListBean.get(postion).getIndex());
                break;
            case "GRA_SEN"://重力感知
                // Dedicated setter taking the parsed index, with the same NumberFormatException
                // rule as LANGUAGE.
                ClientManager.getClient().tryToSetGravitySenor(Integer.parseInt(optionsListBean.get(postion).getIndex()), new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer != 1) {
                            ToastUtils.showToast(R.string.dash_setting_error);
                        } else {
                            ToastUtils.showToast(R.string.dash_setting_toast);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 设置 DeviceInterface
     *
     * @param response
     */
    public void tryToSetDeviceInterface(SendResponse response, String topic, String key, String index) {
        // Builds a PUT command with the topic and a one-entry params map: (SPEAKER_VOLUME, vol,
        // "2") produces topic SPEAKER_VOLUME, operation PUT, params {vol=2}, sent through the
        // client field.
        SettingCmd cmd = new SettingCmd();
        cmd.setTopic(topic);
        cmd.setOperation("PUT");
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put(key, index);
        cmd.setParams(params);
        client.tryToPut(cmd, response);
    }

    /**
     * 获取deviceInterface
     *
     * @param response
     */
    public void tryToGetDeviceInterface(SendResponse response, String topic) {
        // Builds a GET command carrying only the topic, with no params, and sends it through the
        // same client field; the passed callback receives the reply.
        RequestCmd cmd = new RequestCmd();
        cmd.setTopic(topic);
        cmd.setOperation("GET");
        client.tryToGet(cmd, response);
    }

    /**
     * Shared notify listener: it reacts only to the topics listed below and uses isToast,
     * isChecked, index and mAdapter as left by the latest setDashCamCmd call.
     */
    private OnNotifyListener onNotifyResponse = new OnNotifyListener() {

        @Override
        public void onNotify(NotifyInfo notifyInfo) {
            String topic = notifyInfo.getTopic();

            // Notifications with a non-zero error type are dropped with no toast and no state
            // change.
            if (notifyInfo.getErrorType() != 0)
                return;
            // Both toast groups behave the same; together they cover exactly the eight topics
            // whose reply callbacks in DashCamCmd show only dash_setting_error.
            switch (topic) {
                case "VIDEO_TIMEZONE":
                case "MONITOR_MODE":
                case "MONITOR_TIME":
                case "PHOTO_RESO":
                    if (isToast)
                        ToastUtils.showToast(R.string.dash_setting_toast);
                    break;
                case "VIDEO_REAR_MIRROR":
                case "LIGHT_FRE":
                case "BOARD_VOICE":
                case "SPEAKER_VOLUME":
                    if (isToast)
                        ToastUtils.showToast(R.string.dash_setting_toast);
                    break;
                case "VIDEO_ACC":
                    // With no adapter the VIDEO_ACC notification is ignored entirely, including
                    // the command in the else branch.
                    if (mAdapter == null)
                        return;
                    // A params map without acc gives null, which "0".equals treats as not equal,
                    // so that case takes the else branch.
                    if ("0".equals((String) notifyInfo.getParams().get("acc"))) {
                        if (isChecked)
                            index = "1";
                        else index = "0";
                        // The stored parking-recording flag becomes the opposite of the latest
                        // isChecked, so true gives false, and the list is redrawn from it.
                        DashCamApplication.getDeviceSettingInfo().setVideoParCar(!isChecked);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (isChecked)
                            index = "1";
                        else index = "0";
                        // Otherwise the latest toggle is sent to the device: isChecked true gives
                        // index "1" and parseInt yields 1; the string is always "1" or "0", so
                        // parseInt cannot fail here.
                        ClientManager.getClient().tryToSetVideoParkCar(Integer.parseInt(index), new SendResponse() {
                            @Override
                            public void onResponse(Integer integer) {
                                if (integer != 1) {
                                    ToastUtils.showToast(R.string.dash_setting_error);
                                } else {
                                    ToastUtils.showToast(R.string.dash_setting_toast);
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void unregisterNotifyListener() {
        // Detaches onNotifyResponse from the client ClientManager returns, the same client the
        // dedicated setters in DashCamCmd use.
        ClientManager.getClient().unregisterNotifyListener(onNotifyResponse);
    }
}

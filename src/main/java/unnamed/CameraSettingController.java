/*
 * Turns one setting change from the dash-cam settings list into a command for the camera, and
 * reports the outcome with toasts. attach stores the client, adapter and flags, registers
 * notifyListener on the client and then calls applySetting. applySetting picks the command by the
 * setting's topic name: most topics go through putSetting as a PUT with one key/value pair, and a
 * few use typed calls on ClientManager's client. Replies arrive in SendResponse callbacks, where 1
 * shows the success toast and any other code shows the error toast. Device notifications reach
 * notifyListener, which can toast success or resend the park-car state, until detach removes it.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.collection.ArrayMap;

import cn.com.jalnenor.dashcam.adapter.jl.JlCameraSettingAdapter;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.dashcam.model.bean.jl.JlSettingListBean;

import com.jieli.lib.dv.control.DeviceClient;
import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.json.bean.RequestCmd;
import com.jieli.lib.dv.control.json.bean.SettingCmd;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;
import cn.com.jalnenor.dashcam.R;

import java.util.List;

public class CameraSettingController {
    /**
     * Redrawn after local state changes. A later attach that passes null keeps the adapter from an
     * earlier attach, so this stays null only if no attach ever supplied one; every use below
     * checks for null.
     */
    private JlCameraSettingAdapter adapter;
    /**
     * Park-car state read by the VIDEO_ACC notification. Every attach sets it: from isChecked when
     * the topic is VIDEO_PAR_CAR, otherwise from the shared device settings.
     */
    private boolean parkCarEnabled;
    /**
     * When true, notifyListener shows the success toast for the topics in its first case group.
     */
    private boolean showToast;
    /**
     * Shared "0"/"1" scratch string for the toggle cases of applySetting and for notifyListener.
     * Each writer sets it just before sending, so it only ever holds the last value written.
     */
    private String pendingValue;
    private CameraRepository listenerHolder = new CameraRepository();
    /**
     * Used by putSetting and getSetting. It is null until the first attach, so calling either
     * method before then throws NullPointerException.
     */
    private DeviceClient deviceClient;
    private List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> optionsList;

    /**
     * Registered on the client in attach. It drops notifications whose error type is non-zero,
     * only toasts for the listed topics, and keeps the park-car state in step for VIDEO_ACC.
     */
    private OnNotifyListener notifyListener = new OnNotifyListener() {

        @Override
        public void onNotify(NotifyInfo notifyInfo) {
            String type = notifyInfo.getTopic();
            int isSuccess = notifyInfo.getErrorType();
            // Any non-zero error type ends handling with no toast and no state change.
            if (isSuccess != 0)
                return;
            switch (type) {
                case "VIDEO_TIMEZONE":
                case "BOARD_VOICE":
                case "SPEAKER_VOLUME":
                case "LIGHT_FRE":
                case "VIDEO_REAR_MIRROR":
                case "MONITOR_MODE":
                case "MONITOR_TIME":
                case "PHOTO_RESO":
                    // The applySetting callbacks for these topics toast only failures. Success is
                    // therefore shown here, when a notification for the topic arrives with error
                    // type 0, and only if the last attach set showToast.
                    if (showToast)
                        ToastUtils2.show(R.string.dash_setting_toast);
                    return;
                case "VIDEO_ACC":
                    // Without an adapter the VIDEO_ACC notification is ignored entirely, including
                    // the branch that resends to the device.
                    if(adapter==null)
                        return;
                    // An "acc" param of "0" only updates local state: the shared park-car flag is
                    // set to the opposite of parkCarEnabled, the list is redrawn, and nothing is
                    // sent. Any other value, including a missing "acc", resends parkCarEnabled.
                    // For example, parkCarEnabled true gives pendingValue "1" and then
                    // tryToSetVideoParkCar(1).
                    if("0".equals(notifyInfo.getParams().get("acc"))){
                        if(parkCarEnabled){
                            pendingValue ="1";
                        }else {
                            pendingValue ="0";
                        }
                        DashCamApplication.getDeviceSettingInfo().setVideoParCar(!parkCarEnabled);
                        adapter.notifyDataSetChanged();
                    }else {
                        if(parkCarEnabled){
                            pendingValue ="1";
                        }else {
                            pendingValue ="0";
                        }
                        // Integer.parseInt turns the "0"/"1" string into the int the typed call
                        // expects; the reply is toasted the same way as the PUT callbacks.
                        ClientManager.getClient().tryToSetVideoParkCar(Integer.parseInt(pendingValue), new SendResponse() {
                            @Override
                            public void onResponse(Integer integer) {
                                if (integer!=1){
                                    ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                                }else {
                                    ToastUtils2.show(R.string.dash_setting_toast);
                                }
                            }
                        });
                    }
                default:
                    return;
            }
        }
    };

    /**
     * Stores the client and flags, registers the listener, then applies valueName at once.
     * isChecked is stored as parkCarEnabled for the park-car setting; any other setting takes
     * the stored park-car state. A null adapter keeps the one from an earlier attach.
     */
    public void attach(List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> optionsList, String valueName, int index, String paramName, boolean isChecked, DeviceClient client, Context context, JlCameraSettingAdapter adapter,boolean showToast) {
        // The fields are set before registering and applying because notifyListener and
        // applySetting both read adapter, parkCarEnabled and showToast.
        this.deviceClient = client;
        if ("VIDEO_PAR_CAR".equals(valueName))
            this.parkCarEnabled =isChecked;
        else
            this.parkCarEnabled =DashCamApplication.getDeviceSettingInfo().isVideoParCar();
        this.showToast =showToast;
        if (adapter != null) {
            this.adapter = adapter;
        }
        // Each attach registers notifyListener again on the client it is given; detach is the only
        // place it is removed.
        client.registerNotifyListener(notifyListener);
        applySetting(optionsList,valueName, index, paramName, isChecked);
    }

    /**
     * Dispatches on valueName. Option cases send optionsList.get(index).getIndex(), so index must
     * be a valid position in the list, or get throws IndexOutOfBoundsException. Toggle cases
     * ignore optionsList and index and send isChecked, either as "1"/"0" or as a boolean. A null
     * valueName throws NullPointerException at the switch, and a name with no case sends nothing.
     */
    private void applySetting(List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> optionsList, String valueName, final int index, String paramName, boolean isChecked) {
        switch (valueName){
            case "VIDEO_LOOP"://视频循环录制
                // Example: index 2 sends topic VIDEO_LOOP with params {cyc:
                // optionsList.get(2).getIndex()}. The value is the option's own index string, not
                // the list position 2.
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }else {
                            ToastUtils2.show(R.string.dash_setting_toast);
                        }
                    }
                }, valueName, "cyc", optionsList.get(index).getIndex());
                break;
            case "VIDEO_SYNC"://行车同步
                // Example: isChecked true sets pendingValue to "1", so the PUT carries {statesync:
                // "1"}.
                if (isChecked) {
                    pendingValue = "1";
                } else {
                    pendingValue = "0";
                }
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }else {
                            ToastUtils2.show(R.string.dash_setting_toast);
                        }
                    }
                }, valueName, "statesync", pendingValue);
                break;
            case "PHOTO_RESO"://照片分辨率
                // This callback toasts only failures. PHOTO_RESO, like the other topics in
                // notifyListener's first case group, gets its success toast there when showToast
                // is set.
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }
                    }
                }, valueName, "res", optionsList.get(index).getIndex());
                break;
            case "VIDEO_REAR_MIRROR"://倒车影像
                // With no rear camera nothing is sent. The shared rear flag is set to !isChecked,
                // the list is redrawn if an adapter exists, and the method returns.
                if(!DashCamApplication.getDeviceSettingInfo().isExistRearView()){
                    ToastUtils2.show(R.string.mstar_no_rear_cam);
                    DashCamApplication.getDeviceSettingInfo().setRear(!isChecked);
                    if(adapter!=null)
                        adapter.notifyDataSetChanged();
                    return;
                }
                if (isChecked) {
                    pendingValue = "1";
                } else {
                    pendingValue = "0";
                }
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }
                    }
                }, valueName, "rear", pendingValue);
                break;
            case "VIDEO_RDER":
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }else {
                            ToastUtils2.show(R.string.dash_setting_toast);
                        }
                    }
                }, valueName, "rder", optionsList.get(index).getIndex());
                break;
            case "VIDEO_PARAM"://视频保存参数
                // The width and height sent come from the chosen option's W and H strings through
                // Integer.parseInt, which throws NumberFormatException on non-numeric text. Format
                // and rate are reused from the stored front settings.
                int []result =  ResolutionParser.getResolution(index);
                int format = DashCamApplication.getDeviceSettingInfo().getFrontFormat();
                int rate = DashCamApplication.getDeviceSettingInfo().getFrontRate();
                Log.d("ltnq","分辨率"+result[0]+" ; "+result[1]+" ; "+format+" ; "+rate);
                // This case, like VIDEO_DATE, GRA_SEN, LANGUAGE and VIDEO_MIC, calls a typed
                // method on ClientManager.getClient() instead of building a PUT on deviceClient.
                ClientManager.getClient().tryToSetFrontVideoParams(Integer.parseInt(optionsList.get(index).getW()), Integer.parseInt(optionsList.get(index).getH()), format, rate, integer -> showFrontParamResult(integer));
                break;
            case "VIDEO_EDOG": //电子狗
                if(isChecked){
                    pendingValue ="1";
                }else {
                    pendingValue ="0";
                }
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }else {
                            ToastUtils2.show(R.string.dash_setting_toast);
                        }
                    }
                }, valueName, "edog", pendingValue);
                break;
            case "VIDEO_DATE": //时间水印
                // isChecked is passed as a boolean, and pendingValue is left untouched.
                ClientManager.getClient().tryToSetTimeWatermark(isChecked, new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer !=1) {
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        } else {
                            ToastUtils2.show(R.string.dash_setting_toast);
                        }
                    }
                });
                break;
            case "VIDEO_PAR_CAR":
                // The value sent is the option's index string. For this topic, isChecked reaches
                // only parkCarEnabled, through attach, and the VIDEO_ACC notification reads it
                // later.
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }else {
                            ToastUtils2.show(R.string.dash_setting_toast);
                        }
                    }
                }, valueName, "par", optionsList.get(index).getIndex());
                break;
            case "GRA_SEN":  //重力感应
                // The option's index string is parsed to an int, so non-numeric text throws
                // NumberFormatException before anything is sent; LANGUAGE below has the same rule.
                ClientManager.getClient().tryToSetGravitySenor(Integer.parseInt(optionsList.get(index).getIndex()), new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }else {
                            ToastUtils2.show(R.string.dash_setting_toast);
                        }
                    }
                });
                break;
            case "LANGUAGE":  //当前语言
                ClientManager.getClient().tryToSetLanguage(Integer.parseInt(optionsList.get(index).getIndex()), new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }else {
                            ToastUtils2.show(R.string.dash_setting_toast);
                        }
                    }
                });
                break;
            case "VIDEO_EXP": //视频曝光
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }else {
                            ToastUtils2.show(R.string.dash_setting_toast);
                        }
                    }
                }, valueName, "exp", optionsList.get(index).getIndex());
                break;
            case "BOARD_VOICE": //板间提示
                if (isChecked) {
                    pendingValue = "1";
                } else {
                    pendingValue = "0";
                }
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }
                    }
                }, valueName, "bvo", pendingValue);
                break;
            case "KEY_VOICE": //键控提示
                if (isChecked) {
                    pendingValue = "1";
                } else {
                    pendingValue = "0";
                }
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }else {
                            ToastUtils2.show(R.string.dash_setting_toast);
                        }
                    }
                }, valueName, "kvo", pendingValue);
                break;
            case "DATE_SHOW": //时间日期
                // This callback toasts only failures, and DATE_SHOW has no case in notifyListener,
                // so notifyListener never toasts it.
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }
                    }
                }, valueName, "dati", optionsList.get(index).getIndex());
                break;
            case "MONITOR_MODE": //停车监控模式
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }
                    }
                }, valueName, "pgm", optionsList.get(index).getIndex());
                break;
            case "MONITOR_TIME": //停车监控时长
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }
                    }
                }, valueName, "pgt", optionsList.get(index).getIndex());
                break;
            case "LIGHT_FRE"://视频制式
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }
                    }
                }, valueName, "fre", optionsList.get(index).getIndex());
                break;
            case "VIDEO_ROTATE":
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }else {
                            ToastUtils2.show(R.string.dash_setting_toast);
                        }
                    }
                }, valueName, "rota", optionsList.get(index).getIndex());
                break;
            case "SCREEN_PRO":
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }else {
                            ToastUtils2.show(R.string.dash_setting_toast);
                        }
                    }
                }, valueName, "pro", optionsList.get(index).getIndex());
                break;
            case "VIDEO_MIC"://mic设置
                // isChecked is passed as a boolean; showMicResult toasts the reply with the same
                // rule as the inline callbacks.
                ClientManager.getClient().tryToSetVideoMic(isChecked, integer -> showMicResult(integer));
                break;
            case "VIDEO_TIMEZONE"://时区
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }
                    }
                }, valueName, "timezone", optionsList.get(index).getIndex());
                break;
            case "SPEAKER_VOLUME"://扬声器音量
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer!=1){
                            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                        }
                    }
                }, valueName, "vol", optionsList.get(index).getIndex());
                break;
        }
    }

    //前视视频参数设置结果提示
    private static void showFrontParamResult(Integer integer) {
        if (integer !=1) {
            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
        } else {
            ToastUtils2.show(R.string.dash_setting_toast);
        }
    }

    //mic设置结果提示
    private static void showMicResult(Integer integer) {
        if(integer!=1){
            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
        }else {
            ToastUtils2.show(R.string.dash_setting_toast);
        }
    }

    /**
     * Sends a GET for topic name with no params, and the reply goes to response. It needs
     * deviceClient from an earlier attach.
     */
    public void getSetting(SendResponse response, String name) {
        RequestCmd cmd = new RequestCmd();
        cmd.setTopic(name);
        cmd.setOperation("GET");
        deviceClient.tryToGet(cmd,response);
    }

    /**
     * Wraps one key/value pair in a PUT for topic name. For example, ("VIDEO_EDOG", "edog", "1")
     * sends topic VIDEO_EDOG with params {edog: "1"}. It needs deviceClient from an earlier
     * attach.
     */
    public void putSetting(SendResponse response, String name, String key, String value) {
        SettingCmd cmd = new SettingCmd();
        cmd.setTopic(name);
        cmd.setOperation("PUT");
        // A new map is built for each call, so each command carries only its own pair.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put(key,value);
        cmd.setParams(params);
        deviceClient.tryToPut(cmd,response);
    }

    public void detach() {
        // attach registers on the client it was given, while this removes the listener from
        // ClientManager.getClient(), so the two must be the same client object for notifications
        // to stop.
        ClientManager.getClient().unregisterNotifyListener(notifyListener);
    }
}

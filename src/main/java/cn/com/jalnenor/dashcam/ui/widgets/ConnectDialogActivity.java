/*
 * Shows a connect dialog that, while the phone's Wi-Fi is on but the internet cannot be reached,
 * probes the joined network for a camera over six protocols (MStar, Bi, Nova, Hi, GS and JL) and
 * opens the live screen of a probe that completes. onCreate first runs getWifiName, which fills
 * the shared AppConstants fields that the probes read: the phone address, the gateway and the
 * model derived from the SSID. initView then starts every probe. Each probe is a chain of
 * asynchronous repository or ClientManager calls. On success it sets AppConstants.counter, starts
 * its Live activity and finishes this one; on failure it sets that probe's flag and calls
 * checkWiFi. When every flag is set, checkWiFi posts a result on EventBus2 and closes the dialog,
 * and keepDeviceState also copies JL notification values into the application-wide settings
 * object.
 */
package cn.com.jalnenor.dashcam.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.ota_tool.jieli.service.CommunicationService;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamCmdBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamVersionBean;
import com.ld.wifi.dashcam.data.bean.nova.ProductInfoBean;
import cn.com.jalnenor.dashcam.service.BiMessageService;
import cn.com.jalnenor.dashcam.service.GSMessageService;
import cn.com.jalnenor.dashcam.service.MessageService;
import cn.com.jalnenor.dashcam.service.Z600MessageService;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveGSActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveJlActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveNovaActivity;
import cn.com.privemex.utils.PreferencesUtil;

import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;
import com.jieli.lib.dv.control.utils.Constants;
import com.kongzue.dialog.v3.TipDialog;
import com.brisarel.motorcyclelib.aty.LiveBicycleActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.CameraUtilsKt;
import unnamed.DeviceModelMapper;
import unnamed.EventBus2;
import unnamed.ScriptVarUtils;
import unnamed.Logger4;
import unnamed.LogUtil;
import cn.com.jalnenor.dashcam.ui.NetworkUtils;
import unnamed.PreferenceKeys;
import unnamed.ArouterRouter;
import unnamed.SpUtils;
import unnamed.StatusBarUtils;
import cn.com.privemex.utils.StringUtils;
import unnamed.ToastUtils2;
import unnamed.WifiGate;

/**
 * An activity styled as a dialog. The probe flags below live only as long as this instance, while
 * everything the live screens need is written to static fields of AppConstants, PreferenceKeys and
 * DashCamApplication.
 */
public class ConnectDialogActivity extends Activity {

    private TextView tvWifi;
    private TextView tvGPS;
    private TextView tvMobile;
    private TextView tvNet;
    private LinearLayout llContent;
    private LinearLayout llTitle;
    private LinearLayout ll_connect_pop;
    /**
     * The phone's own address on the current Wi-Fi in dotted form, set by getWifiName; connectWifi
     * tests it for "192".
     */
    private String ipAddress;
    /**
     * The SSID as getWifiName reads it, normally still wrapped in double quotes; on HUAWEI and
     * HONOR phones it is replaced by the saved configuration's SSID.
     */
    private String wifiName;
    /**
     * Each failure flag below is set by its probe's error paths and read all together in
     * checkWiFi. They start false, so the all-failed exit cannot run until every probe has
     * reported a failure at least once.
     */
    private boolean biFailed = false;
    private boolean novaFailed = false;
    private boolean hiFailed = false;
    private boolean mstarFailed = false;
    /**
     * True until a live screen is chosen or the all-failed exit has run. checkWiFi sets it false,
     * and so do the Bi, Nova and Hi success paths.
     */
    private boolean wifiFlag = true;
    /**
     * Serves as the JL failure flag in checkWiFi: set true when the JL record check does not
     * return 1, and reset in goToJlActivityReal.
     */
    public boolean iJl = false;
    private boolean gsFailed = false;
    private WifiManager wifiManager;
    private Context mContext;
    private CameraRepository repository;

    private WifiInfo wifiInfo;
    /**
     * Created with the activity on the main thread. It runs the delayed JL steps, and onDestroy
     * removes everything still queued on it.
     */
    private Handler mHandler = new Handler();

    private NetworkUtils mNetworkUtils;
    private boolean isMobileData = false;

    /**
     * Created only once Hi registration answers, because the Hi time-sync callbacks send message 1
     * to it. onDestroy sets it back to null, and handleMessage drops messages that arrive after
     * that.
     */
    private HiConnectHandler hiConnectHandler = null;
    /**
     * Set true only after the Hi path switches to NORM_REC. Once it is true, checkWiFi returns
     * before testing the failure flags.
     */
    private boolean isConnect = false;
    /**
     * novaVersionReady and novaModelPending let initNovaDashCamModel wait for the 3012 version
     * reply. Whichever of the 3024 and 3012 replies comes second triggers the 3001 mode switch.
     */
    private boolean novaVersionReady = false;
    private boolean novaModelPending = false;
    private int num = 1;
    /**
     * Set once the JL live screen has been launched, so that onRestart sends the access request
     * again.
     */
    private boolean isJLconnect;
    public PreferencesUtil preferencesUtil;

    private void back() {
        finish();
    }


    /**
     * 某一协议连接失败时调用，所有协议都连接失败时结束连接
     */
    private void checkWiFi(String msg) {
        // Every failure report passes through here, including the one from initState when the SSID
        // is null; at that point the flags are still false, so that report only logs.
        Logger4.v(msg + " 连接失败");
        if (isConnect) {
            return;
        }
        // All seven flags must be set and wifiFlag must still be true. For example, with MStar,
        // Bi, Nova, Hi and GS failed but JL still inside its 3000 ms and 700 ms delays, nothing
        // happens until iJl turns true.
        if (wifiFlag && novaFailed && mstarFailed && hiFailed && gsFailed && iJl && biFailed) {
            Logger4.v("连接记录仪失败：所有协议接口都不通");
            connectWifi();
            // wifiFlag was true to get here, so this leaves it false, and any failure reported
            // later cannot run connectWifi a second time.
            wifiFlag = !wifiFlag;//再次切换为false
        }
    }


    private void connectWifi() {
        // 可切换数据网络时发送204，否则发送200
        if (ipAddress.contains("192")) {
            WifiGate wifiGate = WifiGate.INSTANCE;
            Boolean isNetOpen = wifiGate.isMobileDataEnabled();
            if (isNetOpen && wifiGate.hasSim()) {
                EventBus2.getInstance().post(456852, 204);
            } else {
                EventBus2.getInstance().post(456852, 200);
            }
        } else {
            EventBus2.getInstance().post(456852, 200);
        }
        ConnectDialogActivity.this.finish();
    }


    private void getBiClient() {
        Logger4.v("连接2 开始亿智连接");
        Logger4.v("连接2 wifi名称 ：" + wifiName);
        // A BiMessageService left running from an earlier session is stopped before binding, and a
        // new one is started only after the live screen has been launched.
        boolean isRun = WifiGate.INSTANCE.isServiceRunning(DashCamApplication.getContext(), BiMessageService.class);
        if (isRun) {
            Logger4.v("连接2 亿智检测到BiMessageService未关闭，先执行关闭");
            stopService(new Intent(this, BiMessageService.class));
        }
        repository.bindBiClient(new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                CameraUtilsKt.logDebug("Bi连接失败= " + throwable.getMessage());
                biFailed = true;
                checkWiFi("连接2 亿智");
            }

            @Override
            protected void handleNext(String s) {
                Logger4.v("连接2 亿智连接成功 s>>>" + s);
                CameraUtilsKt.logDebug("Bi连接返回值 = " + s);
                // repository is the one instance every probe in this activity shares, so this
                // clear runs on the same object the other probes are still using.
                repository.clearDisposables();
                biFailed = false;
                wifiFlag = false;
                // Each success path writes its own value here: 1 for Hi, 2 for Nova, 3 for MStar,
                // 4 for JL, 5 for GS and 6 for Bi.
                AppConstants.counter = 6;
                final Intent intent = new Intent(getApplicationContext(), LiveBicycleActivity.class);
                startActivity(intent);
                finish();

                Intent biIntent = new Intent(ConnectDialogActivity.this, BiMessageService.class);
                biIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(biIntent);
            }
        });
    }

    private void getGSClient() {
        Logger4.v("连接5 开始GS连接:");
        // GS unregisters the phone's address first, and registerInGS63M runs only after that reply
        // arrives, so a registration left over from an earlier session is dropped before the new
        // one.
        unRegisterInGS63M();
    }

    private void getHiClient() {
        Logger4.v("连接4 开始海思连接");
        // Registers the phone's own address (selectedModel), not the gateway, with the camera.
        repository.setClient3("register", AppConstants.selectedModel, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                Logger4.v("海思si连接异常" + throwable.getMessage());
                hiFailed = true;
                checkWiFi("连接4 海思");
            }

            @Override
            protected void handleNext(String s) {
                Logger4.v("连接4 海思连接成功，返回值：" + s);
                // Built before the reply is inspected, so the handler already exists when
                // initHiStart's time-sync callbacks post message 1.
                hiConnectHandler = new HiConnectHandler();
                initHiGps();//初始化海思文件列表
                // A reply containing "6666" or "7777" only shows a toast and stops this chain.
                // hiFailed stays false in that case, so checkWiFi's all-failed exit cannot fire
                // while it stands.
                if (s.contains("6666")) {
                    ToastUtils2.show(R.string.main_usb_mode_now);
                } else if (s.contains("7777")) {
                    ToastUtils2.show(R.string.main_occupied);
                } else {
                    initHiStart();
                }
                // Runs for all three replies and stores the model derived from the SSID, because
                // the Hi version reply is parsed only later in initHiStart.
                preferencesUtil.putString(PreferenceKeys.deviceNameKey, AppConstants.deviceModel);
            }
        });
    }

    private void getJLClient() {
        Logger4.v("连接6 开始杰理连接");
        // If an older CommunicationService is still running it is stopped, and the new start waits
        // 500 ms on mHandler. onDestroy removes that delayed start if the dialog closes first.
        boolean isRun = WifiGate.INSTANCE.isServiceRunning(
                getApplicationContext(),
                CommunicationService.class
        );

        if (isRun) {
            Logger4.v("连接6 检测到杰理服务未关闭，先执行关闭");
            stopService(new Intent(this, CommunicationService.class));
            // 延迟500ms再启动新服务
            mHandler.postDelayed(
                    this::startJLClientLogic,
                    500
            );
        } else {
            startJLClientLogic(); // 直接启动新服务
        }

    }

    private void getMStarClient() {
        // MStar runs as a fixed chain: goMStar selects the front camera, initDeviceDate syncs the
        // clock, getMstarRtsp checks RTSP and reads the menu, and getMstartVersion stores the
        // firmware and opens LiveMStarActivity. Every step except the clock sync sets mstarFailed
        // on error.
        Logger4.v("连接1 开始Mstar连接");
        // deviceModel falls back to "WiFi" so the later deviceNameKey writes never store null.
        if (null == AppConstants.deviceModel) {
            AppConstants.deviceModel = "WiFi";
        }
        goMStar();

    }

    private void getMstarRtsp() {
        // Cleared first so that a value from an earlier connection does not carry over; the
        // MachineType line below sets it again when present.
        DashCamApplication.sportCameraFlag = false;
        repository.getPropertyBasic("get", "Camera.Preview.RTSP.av", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                mstarFailed = true;
                checkWiFi("goMStar4");
            }

            @Override
            protected void handleNext(String s) {
                Logger4.v("Mstar连接:getMstarRtsp" + s);
                // The reply only has to contain "OK" somewhere. Any other reply counts as an MStar
                // failure, just as an error does.
                if (s.contains("OK")) {
                    //配置
                    repository.getPropertyBasic("get", "Camera.Menu.*", new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable throwable) {
                            mstarFailed = true;
                            checkWiFi("goMStar2");
                        }

                        @Override
                        protected void handleNext(String s) {
                            Logger4.v("Mstar连接:状态值" + s);
                            // Written before the MachineType scan, so the stored name is the
                            // SSID-derived model; the model mapped below only reaches
                            // AppConstants.deviceModel.
                            preferencesUtil.putString(PreferenceKeys.deviceNameKey, AppConstants.deviceModel);
                            // The reply has one key=value per line. A recognised MachineType stops
                            // the scan. An unrecognised one keeps the SSID-derived deviceModel and
                            // moves on to later lines.
                            String[] respArray = s.split("\n");
                            for (String key : respArray) {
                                if (key.contains("Camera.Menu.MachineType=")) {
                                    String type = key.replace("Camera.Menu.MachineType=", "").trim();
                                    // The test is case-sensitive: "dynamic-BL990" sets the flag,
                                    // but "V560_Dynamic" does not, even though it is mapped to a
                                    // model below.
                                    DashCamApplication.sportCameraFlag = type.contains("dynamic");
                                    Logger4.v("Mstar连接:type" + type + " isDynamic：" + DashCamApplication.sportCameraFlag);
                                    // The first matching branch wins. equals branches need the
                                    // exact type and contains branches need only a substring. For
                                    // example, "HS880D_Dynamic" becomes "M29_", and "LNDU-S19"
                                    // shares the T625_Dynamic branch.
                                    if (type.equals("BL990") || type.equals("dynamic-BL990")) {
                                        AppConstants.deviceModel = "BL990";
                                    } else if (type.equals("V560_Dynamic")) {
                                        AppConstants.deviceModel = "LNDU-S31";
                                    } else if (type.contains("Z300")) {
                                        AppConstants.deviceModel = "Z300";
                                    } else if (type.equals("HS996B")) {
                                        AppConstants.deviceModel = "HS996B";
                                    } else if (type.equals("W02") || type.equals("Z280")) {
                                        AppConstants.deviceModel = "Z280";
                                    } else if (type.equals("HS900")) {
                                        AppConstants.deviceModel = "HS900";
                                    } else if (type.equals("V280")) {
                                        AppConstants.deviceModel = "V280";
                                        // For these types the brand is fixed to "LD-DashCam",
                                        // replacing the brand that initState took from the SSID.
                                        PreferenceKeys.deviceBrand = "LD-DashCam";
                                    } else if (type.equals("HS880B")) {
                                        AppConstants.deviceModel = "HS880B";
                                        PreferenceKeys.deviceBrand = "LD-DashCam";
                                    } else if (type.equals("F990")) {
                                        AppConstants.deviceModel = "F990";
                                        PreferenceKeys.deviceBrand = "LD-DashCam";
                                    } else if (type.equals("DT380")) {
                                        AppConstants.deviceModel = "DT380";
                                        PreferenceKeys.deviceBrand = "LD-DashCam";
                                    } else if (type.equals("D100")) {
                                        AppConstants.deviceModel = "D100";
                                        PreferenceKeys.deviceBrand = "LD-DashCam";
                                    } else if (type.equals("F300")) {
                                        AppConstants.deviceModel = "F300";
                                        PreferenceKeys.deviceBrand = "LD-DashCam";
                                    } else if (type.equals("BL990S")) {
                                        AppConstants.deviceModel = "BL990S";
                                        PreferenceKeys.deviceBrand = "LD-DashCam";
                                    } else if (type.contains("F500H")) {
                                        AppConstants.deviceModel = "F500H";
                                        PreferenceKeys.deviceBrand = "LD-DashCam";
                                    } else if (type.contains("M300")) {
                                        AppConstants.deviceModel = "M300";
                                    } else if (type.contains("Z600_Dynamic")) {
                                        AppConstants.deviceModel = "Z600_Dynamic";
                                        // Each model from here down to A800WiFi_Dynamic also stops
                                        // Z600MessageService; HS880BWIFI and M2E_Dynamic do not.
                                        stopService(new Intent(ConnectDialogActivity.this, Z600MessageService.class));
                                    } else if (type.contains("HS996S_Dynamic")) {
                                        AppConstants.deviceModel = "HS996S_Dynamic";
                                        stopService(new Intent(ConnectDialogActivity.this, Z600MessageService.class));
                                    } else if (type.contains("LNDU-S1G_")) {
                                        AppConstants.deviceModel = "LNDU-S1G_";
                                        stopService(new Intent(ConnectDialogActivity.this, Z600MessageService.class));
                                    } else if (type.contains("LNDU-S2M_")) {
                                        AppConstants.deviceModel = "LNDU-S2M_";
                                        stopService(new Intent(ConnectDialogActivity.this, Z600MessageService.class));
                                    } else if (type.contains("HS880D_Dynamic")) {
                                        AppConstants.deviceModel = "M29_";
                                        stopService(new Intent(ConnectDialogActivity.this, Z600MessageService.class));
                                    } else if (type.contains("T625_Dynamic") || type.contains("LNDU-S19")) {
                                        AppConstants.deviceModel = "T625_Dynamic";
                                        stopService(new Intent(ConnectDialogActivity.this, Z600MessageService.class));
                                    } else if (type.contains("S2C_Dynamic")) {
                                        AppConstants.deviceModel = "S2C_Dynamic";
                                        stopService(new Intent(ConnectDialogActivity.this, Z600MessageService.class));
                                    } else if (type.contains("V680_Dynamic")) {
                                        AppConstants.deviceModel = "V680_Dynamic";
                                        stopService(new Intent(ConnectDialogActivity.this, Z600MessageService.class));
                                    } else if (type.contains("Z600S_Dynamic")) {
                                        AppConstants.deviceModel = "Z600S_Dynamic";
                                        stopService(new Intent(ConnectDialogActivity.this, Z600MessageService.class));
                                    } else if (type.contains("DAI2223B_Dynamic")) {
                                        AppConstants.deviceModel = "DAI2223B_Dynamic";
                                        stopService(new Intent(ConnectDialogActivity.this, Z600MessageService.class));
                                    } else if (type.contains("V530S_Dynamic")) {
                                        AppConstants.deviceModel = "V530S_Dynamic";
                                        stopService(new Intent(ConnectDialogActivity.this, Z600MessageService.class));
                                    } else if (type.contains("V280S PRO_Dynamic")) {
                                        AppConstants.deviceModel = "V280S PRO_Dynamic";
                                        stopService(new Intent(ConnectDialogActivity.this, Z600MessageService.class));
                                    } else if (type.contains("HS880C_AIR_Dynamic")) {
                                        AppConstants.deviceModel = "HS880C_AIR_Dynamic";
                                        stopService(new Intent(ConnectDialogActivity.this, Z600MessageService.class));
                                    } else if (type.contains("A800WiFi_Dynamic")) {
                                        AppConstants.deviceModel = "A800WiFi_Dynamic";
                                        stopService(new Intent(ConnectDialogActivity.this, Z600MessageService.class));
                                    } else if (type.contains("HS880BWIFI")) {
                                        AppConstants.deviceModel = "HS880BWIFI";
                                    } else if (type.contains("M2E_Dynamic")) {
                                        AppConstants.deviceModel = "M2E_Dynamic";
                                    } else {
                                        Logger4.v("Mstar连接:DF_SSID：" + AppConstants.deviceModel);
                                        // An unmatched MachineType keeps the SSID model and moves
                                        // on; break is reached only after a recognised type.
                                        continue;
                                    }
                                    // 匹配到机型后结束遍历
                                    break;
                                }
                            }
                            // Called whether or not any MachineType line was found.
                            getMstartVersion();
                        }
                    });
                } else {
                    mstarFailed = true;
                    checkWiFi("goMStar3");
                }
            }
        });
    }

    private void getMstartVersion() {
        repository.getDeviceVersion3("get", "Camera.Menu.FWversion", new BaseObserver<String>() {

            @Override
            protected void handleError(Throwable throwable) {
                Logger4.v("Mstar连接 :版本号 错误= " + throwable.getMessage());
                mstarFailed = true;
                checkWiFi("goMStar1");
            }

            @Override
            protected void handleNext(String s) {
                Log.d("MethodTime", "getMstartVersion() executed in " + System.currentTimeMillis() + " ms");
                Logger4.v("Mstar连接:MStartVersion：" + s);
                // A null reply ends the chain quietly: mstarFailed is not set and no screen opens.
                if (s == null) return;
                Logger4.v("Mstar连接:版本号：" + s);
                if (s.contains("=")) {
                    // The text after the first '=' is kept, cut at its first newline. For example,
                    // "Camera.Menu.FWversion=V1.2\nOK" stores "V1.2". A reply without '=' skips
                    // storing but still opens the live screen.
                    String[] mstar300 = s.split("=");
                    String mstar_300 = mstar300[1];
                    if(mstar_300==null)return;
                    if (mstar_300.contains("\n")) {
                        String[] dwarf = mstar_300.split("\n");
                        String f_dwarf = dwarf[0];
                        preferencesUtil.putString(PreferenceKeys.firmwareVersionKey, f_dwarf);
                    } else {
                        preferencesUtil.putString(PreferenceKeys.firmwareVersionKey, mstar_300);
                    }
                }
                mstarFailed = false;
                // MessageService is stopped before LiveMStarActivity starts, in the same way the
                // Nova success path stops it.
                mContext.stopService(new Intent(mContext, MessageService.class));
                AppConstants.counter = 3;
                repository.clearDisposables();
                Logger4.log("ddd---->start(LiveMStarActivity)");
                final Intent intent = new Intent(getApplicationContext(), LiveMStarActivity.class);
                intent.putExtra("arg_key_file_browse_url", com.jalnenor.common_repository.DeviceHost.url("rtsp://192.72.1.1/liveRTSP/v1"));
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 获取当前可用的网络信息
     *
     * @param context:context
     * @return 可用的网络信息，无可用网络时返回null
     */
    private static NetworkInfo getNetworkState(Context context) {
        // Returns the active network only when it is also available. A missing
        // ConnectivityManager, no active network, or an unavailable one all give null.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable()) {
            return activeNetwork;
        }
        return null;
    }

    private void getNovaClient() {
        Logger4.v("连接3 开始联咏连接");
        // Both flags are reset so that the version and SD replies of this attempt are paired from
        // a clean state.
        novaVersionReady = false;
        novaModelPending = false;
        // Cleared so that only this attempt's 3012 reply can fill modelDefault.
        AppConstants.ModelNames.modelDefault = "";
        repository.getRtsp3(1, 2019, new BaseObserver<CamRtspBean>() {
            @Override
            protected void handleError(Throwable throwable) {
                novaFailed = true;
                checkWiFi("连接3 联咏");
            }

            @Override
            protected void handleNext(CamRtspBean camRtspBean) {
                Logger4.v("连接3 联咏连接成功");
                novaFailed = false;
                // On the 2019 reply the RTSP link is saved for LiveNovaActivity. Then the clock
                // sync, the 3024 SD check and the 3012 version request are all started without
                // waiting on one another.
                AppConstants.isLoggedIn = true;
                mContext.stopService(new Intent(mContext, MessageService.class));
                AppConstants.rtspPrefix = camRtspBean.getMovieLiveViewLink();
                syncTime();
                initNovaWifi();
                getNovaVersion();
            }
        });
    }

    private void getNovaVersion() {
        repository.getCamVersion3(1, 3012, new BaseObserver<CamVersionBean>() {
            @Override
            protected void handleError(Throwable throwable) {
                Logger4.v("联咏连接：3012获取版本号失败");
                // A failed version request still counts as ready, so that the 3001 mode switch is
                // not blocked forever.
                novaVersionReady = true;
                if (novaModelPending) {
                    novaModelPending = false;
                    initNovaDashCamModel();
                }
            }

            @Override
            protected void handleNext(CamVersionBean camVersionBean) {
                Logger4.v("联咏连接：3012获取版本号成功");
                // The same version string fills modelDefault, deviceUrl and the stored firmware
                // preference.
                AppConstants.ModelNames.modelDefault = camVersionBean.getString();
                AppConstants.DeviceState.deviceUrl = camVersionBean.getString();
                preferencesUtil.putString(PreferenceKeys.firmwareVersionKey, camVersionBean.getString());
                Logger4.log("联咏连接：3012版本=" + AppConstants.ModelNames.modelDefault);
                novaVersionReady = true;
                if (novaModelPending) {
                    novaModelPending = false;
                    initNovaDashCamModel();
                }
            }
        });

    }

    private void getProductInfo() {
        Logger4.v("连接2 亿智 getProductInfo");
        // Independent of every probe. A reply stores the model in pendingPath and in SpUtils under
        // "device_model"; an error only logs and sets no failure flag.
        repository.getProductInfo3("", new BaseObserver<ProductInfoBean>() {
            @Override
            protected void handleError(Throwable throwable) {
                Logger4.v("连接2 亿智 getProductInfo:onErrorResponse ：" + throwable.toString());
            }

            @Override
            protected void handleNext(ProductInfoBean productInfoBean) {
                Logger4.v("连接2 亿智 getProductInfo:OnSuccess ：" + productInfoBean.toString() + " modelID:" + productInfoBean.getInfo().getModel());
                AppConstants.pendingPath = productInfoBean.getInfo().getModel();
                SpUtils.put(ConnectDialogActivity.this, "device_model", AppConstants.pendingPath);
            }
        });
    }

    private void getWifiName() {
        Logger4.v("ConnectDialogActivity getWifiName...");
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // The phone address is turned into a gateway guess by replacing its last part with 1.
        wifiInfo = wifiManager.getConnectionInfo();
        String deviceBrand = Build.BRAND;
        // On HUAWEI and HONOR phones the SSID is taken from the saved configuration whose
        // networkId matches the current connection.
        if (deviceBrand.equals("HUAWEI") || deviceBrand.equals("HONOR")) {
            wifiName = wifiInfo.getSSID();
            Logger4.v("ConnectDialogActivity getWifiName >>> " + wifiName + " OS:" + deviceBrand);

            int netId = wifiInfo.getNetworkId();

            int ipIntegerCode = wifiInfo.getIpAddress();
            ipAddress = Formatter.formatIpAddress(ipIntegerCode);
            int regxPos = ipAddress.lastIndexOf('.');
            // 网关地址为同网段的.1
            AppConstants.selectedDevice = ipAddress.substring(0, regxPos) + ".1";
            AppConstants.selectedModel = ipAddress;

            List<WifiConfiguration> cfgs = wifiManager.getConfiguredNetworks();
            // With no saved configurations, the model is taken from the raw SSID and the method
            // returns without initState, so isConnected and deviceBrand are left unchanged.
            if (cfgs == null || cfgs.isEmpty()) {
                AppConstants.deviceModel = wifiName;
                if (AppConstants.deviceModel.contains("LNDU-BL990X_")) {
                    AppConstants.deviceModel = "LNDU-BL990X_";
                } else if (AppConstants.deviceModel.contains("F20")) {
                    AppConstants.deviceModel = "F20";
                } else if (AppConstants.deviceModel.contains("LNDU-S41")) {
                    AppConstants.deviceModel = "LNDU-S41";
                } else if (AppConstants.deviceModel.contains("LNDU-Z500S")) {
                    AppConstants.deviceModel = "LNDU-Z500S";
                } else if (AppConstants.deviceModel.contains("LNDU-S2M_")) {
                    AppConstants.deviceModel = "LNDU-S2M_";
                } else if (AppConstants.deviceModel.contains("LD-Dash")) {
                    AppConstants.deviceModel = "LD-Dash";
                }
                Logger4.v("ConnectDialogActivity DF_SSID >>> " + AppConstants.deviceModel);
                return;
            }
            // If no saved configuration has the current networkId, initState is not called.
            for (WifiConfiguration cfg : cfgs) {
                int netId1 = cfg.networkId;
                if (netId1 == netId) {
                    Logger4.v("ConnectDialogActivity wifiConfiguration.SSID >>> " + cfg.SSID);
                    wifiName = cfg.SSID;
                    initState(ipAddress);
                    break;
                }
            }
        } else {
            // On other brands the SSID comes straight from WifiInfo, and initState always runs.
            int ipIntegerCode = wifiInfo.getIpAddress();
            ipAddress = Formatter.formatIpAddress(ipIntegerCode);
            int regxPos = ipAddress.lastIndexOf('.');
            AppConstants.selectedDevice = ipAddress.substring(0, regxPos) + ".1";
            AppConstants.selectedModel = ipAddress;
            wifiName = wifiInfo.getSSID();
            Logger4.v("ConnectDialogActivity wifiInfo.getSSID() >>> " + wifiInfo.getSSID());
            initState(ipAddress);
        }
        Logger4.log("当前IP：" + ipAddress);
    }

    private void goGPS() {
        // Opens the system location settings and closes the dialog without running any probe.
        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        this.finish();
    }

    /**
     * 跳转到杰理直播界面
     */
    private void goLiveJlActivity() {
        // Firmware containing "DJA2311-S1C" or "M200L" skips the record test and goes straight to
        // the live screen.
        String firmwareVersion = DashCamApplication.getDeviceSettingInfo().getFwVersion();
        if (!StringUtils.isEmpty(firmwareVersion) && (firmwareVersion.contains("DJA2311-S1C") || firmwareVersion.contains("M200L"))) {
            goToJlActivityReal();
            return;
        }
        // Only a result of 1 counts as success; any other value marks JL as failed.
        ClientManager.getClient().tryToRecordVideo(
                false,
                integer -> {
                    if (integer != 1) {
                        iJl = true;
                        checkWiFi("连接6 杰理");
                    } else {
                        Logger4.v("连接6 杰理连接成功");
                        goToJlActivityReal();
                    }
                });
    }

    private void goMStar() {
        //切换前路
        repository.getPropertyWithValue("setcamid", "Camera.Preview.Source.1.Camid", "front", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                Logger4.v("Mstar连接:切换前路失败");
                mstarFailed = true;
                checkWiFi("连接1 Mstar");
            }

            @Override
            protected void handleNext(String s) {
                Log.d("MethodTime", "goMStar() executed in " + System.currentTimeMillis() + " ms");
                Logger4.v("Mstar连接成功，切换前路成功");
                initDeviceDate();

            }
        });
    }

    private void goToJlActivityReal() {
        // Both JL listeners are removed before leaving, so this activity's callbacks stop once the
        // live screen takes over.
        ClientManager.getClient().unregisterNotifyListener(onNotifyResponse);
        ClientManager.getClient().unregisterConnectStateListener(deviceConnectStateListener);
        repository.clearDisposables();
        isJLconnect = true;
        iJl = false;
        AppConstants.counter = 4;
        final Intent intent = new Intent();
        intent.putExtra(
                "arg_key_file_browse_url", com.jalnenor.common_repository.DeviceHost.url("rtsp://" + "192.168.1.1" + ":554/264_rt/XXX.sd")
        );
        intent.setClass(getApplicationContext(), LiveJlActivity.class);
        startActivity(intent);
        finish();
    }

    private void goWifi() {
        // Opens the system Wi-Fi picker so the user can join another network, then closes the
        // dialog.
        Intent localIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
        startActivity(localIntent);
        finish();
    }

    private void gotoFeedbackActivity() {
        Bundle bundle = new Bundle();
        // The feedback route receives the SSID, whether either location provider is on, and the
        // phone's address, under these keys as written.
        bundle.putString("link_wifi", wifiName);
        bundle.putBoolean("isGPSOpen", isGPSOpen(mContext));
        bundle.putString("ling_wifi_ip", ipAddress);
        ArouterRouter.navigate("/log/feedback", bundle);
        finish();
    }

    private void initDeviceDate() {
        long timestamp = System.currentTimeMillis(); //当前时间
        // The clock is sent as local time, with the fields separated by '$' in year-to-second
        // order.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy$MM$dd$HH$mm$ss", Locale.getDefault());
        String formattedDate = dateFormat.format(timestamp);
        repository.getPropertyWithValue("set", "TimeSettings", formattedDate, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                // A failed clock sync does not fail MStar; the chain continues to getMstarRtsp
                // either way.
                Logger4.v("Mstar连接:同步时间失败" + throwable.getMessage());
                getMstarRtsp();
            }

            @Override
            protected void handleNext(String s) {
                Log.d("MethodTime", "initDeviceDate() executed in " + System.currentTimeMillis() + " ms");
                Logger4.v("Mstar连接:同步时间成功" + s);
                getMstarRtsp();
            }
        });
    }

    private void initHiGps() {
        // Fills twelve placeholder entries so that the Hi screens find lists of a fixed size.
        String[] recordingArray = {"s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00"};
        String[] fileArray = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
        AppConstants.recordingList = Arrays.asList(recordingArray);
        AppConstants.fileList = Arrays.asList(fileArray);
    }

    private void initHiStart() {
        repository.getAbout3(new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                Logger4.v("initHiStart" + throwable.getMessage());
                hiFailed = true;
                checkWiFi("连接4 海思获取设备信息失败，");
            }

            @Override
            protected void handleNext(String s) {
                // The about reply must carry a softversion field; without it the whole Hi probe
                // counts as failed.
                String softVersion = DeviceModelMapper.parseField(s, "softversion");
                if (softVersion == null) {
                    hiFailed = true;
                    checkWiFi("连接4 海思未获取到固件版本，海思");
                    return;
                }
                hiFailed = false;
                Map<String, String> map = new TreeMap<>();
                ScriptVarUtils.parseVarDeclarations(s, map);
                AppConstants.DeviceState.deviceUrl = map.get("softversion");
                AppConstants.currentFile = map.get("model");
                // netctrlmodel is preferred for currentUrl, and model is used when netctrlmodel is
                // absent.
                if (map.get("netctrlmodel") == null) {
                    AppConstants.currentUrl = map.get("model");
                } else {
                    AppConstants.currentUrl = map.get("netctrlmodel");
                }
                Logger4.v("连接4 海思 版本model" + AppConstants.currentFile);
                Logger4.v("连接4 海思 版本model WIFI名称" + AppConstants.deviceModel);
                Logger4.v("连接4 海思 版本netctrlmodel" + AppConstants.currentUrl);
                preferencesUtil.putString(PreferenceKeys.firmwareVersionKey, AppConstants.DeviceState.deviceUrl);
                AppConstants.ModelNames.modelDefault = AppConstants.currentFile;
                // Either result of the time sync sends message 1, so a failed sync still goes on
                // to the channel lookup.
                repository.setTime3(LogUtil.getDate(), LogUtil.getTime(), new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        Logger4.v("连接4 海思同步时间失败，也将继续请求");
                        hiConnectHandler.sendEmptyMessage(1);
                    }

                    @Override
                    protected void handleNext(String s) {
                        Logger4.v("连接4 海思同步时间成功 继续执行请求");
                        hiConnectHandler.sendEmptyMessage(1);
                    }
                });
            }
        });

    }

    private void initJlStart() {
        // The media requests start 3000 ms after the listeners are registered. Type 2 goes first,
        // and type 1 follows 700 ms after its callback.
        mHandler.postDelayed(() -> {
            TipDialog.I();
            // 将指令设置到设备端
            ClientManager.getClient().tryToRequestMediaFiles(
                    2, integer -> mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run(){
                            tryToRequestMediaFiles1();
                        }
                    },700)
            );
        }, 3000);
    }

    private void initNovaDashCamModel() {
        // If the 3012 reply has not come yet, the request is parked; getNovaVersion runs this
        // method again when it arrives.
        if (!novaVersionReady) {
            novaModelPending = true;
            Logger4.log("联咏连接：等待3012版本号后切换3001模式");
            return;
        }
        repository.getWifiListPage(1, 3001, 1, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable throwable) {
                novaFailed = true;
                checkWiFi("连接3 联咏");
            }

            @Override
            protected void handleNext(CamListCmdBean camListCmdBean) {
                Logger4.v("联咏连接:3001--切换模式成功");
                // Only the 3001 reply opens LiveNovaActivity, passing the RTSP link stored from
                // the 2019 reply.
                AppConstants.counter = 2;
                novaFailed = false;
                wifiFlag = false;
                Intent liveIntent = new Intent(getApplicationContext(), LiveNovaActivity.class);
                liveIntent.putExtra("arg_key_file_browse_url", AppConstants.rtspPrefix);
                startActivity(liveIntent);
                finish();
            }
        });
    }

    private void initNovaWifi() {
        repository.getSdStatus3(1, 3024, new BaseObserver<CamCmdBean>() {
            @Override
            protected void handleError(Throwable throwable) {
                Logger4.v("联咏连接:3024--失败" + throwable.getMessage());
                novaFailed = true;
                checkWiFi("连接3 联咏");
            }

            @Override
            protected void handleNext(CamCmdBean camCmdBean) {
                Logger4.v("联咏连接:3024--成功");
                preferencesUtil.putString(PreferenceKeys.deviceNameKey, AppConstants.deviceModel);
                // Each SD state sets isBusy and isWifiOn and may show a toast. Every branch,
                // including an unknown value, still goes on to initNovaDashCamModel; an unknown
                // value sets isWifiOn to false.
                if (camCmdBean.getValue() == 1 || camCmdBean.getValue() == 0) {

                    AppConstants.isBusy = camCmdBean.getValue() == 1;
                    AppConstants.isWifiOn = true;
                    initNovaDashCamModel();
                } else if (camCmdBean.getValue() == 3024) {

                    AppConstants.isBusy = true;
                    AppConstants.isWifiOn = true;
                    ToastUtils2.show(R.string.live_tf_error);
                    initNovaDashCamModel();
                } else if (camCmdBean.getValue() == 3025 ||
                        camCmdBean.getValue() == 3026) {

                    AppConstants.isBusy = false;
                    AppConstants.isWifiOn = true;
                    ToastUtils2.show(R.string.live_tf_format);
                    initNovaDashCamModel();
                } else if (camCmdBean.getValue() == 3029) {

                    AppConstants.isBusy = true;
                    AppConstants.isWifiOn = true;
                    ToastUtils2.show(R.string.live_tf_full);
                    initNovaDashCamModel();
                } else {

                    AppConstants.isBusy = false;
                    AppConstants.isWifiOn = false;
                    ToastUtils2.show(R.string.live_no_tf);
                    initNovaDashCamModel();
                }
            }
        });
    }

    /**
     * 根据wifi名称初始化设备型号等相关变量
     *
     * @param ip：String
     */
    private void initState(String ip) {
        Logger4.v("initState1 wifi名称 ：" + wifiName);
        // A null SSID reports a failure and leaves deviceModel, deviceBrand and isConnected
        // unchanged.
        if (wifiName == null) {
            checkWiFi("initState");
            return;
        }
        // "GS63M" is tested before "GS63" because the longer name contains the shorter one.
        if (wifiName.contains("S6")) {
            if (wifiName.contains("GS63M")) {
                AppConstants.deviceModel = "GS63M";
            } else if (wifiName.contains("GS63")) {
                AppConstants.deviceModel = "GS63";
            } else {
                AppConstants.deviceModel = "S6";
            }
        } else if (wifiName.contains("LD-Dash")) {
            AppConstants.deviceModel = "LD-Dash";
        } else if (wifiName.contains("LNDU-S17")) {
            AppConstants.deviceModel = "LNDU-S17";
        } else if (wifiName.contains("LNDU-BL990X_")) {
            AppConstants.deviceModel = "LNDU-BL990X_";
        } else if (wifiName.contains("F20")) {
            AppConstants.deviceModel = "F20";
        } else if (wifiName.contains("LNDU-S41")) {
            AppConstants.deviceModel = "LNDU-S41";
        } else if (wifiName.contains("LNDU-Z500S")) {
            AppConstants.deviceModel = "LNDU-Z500S";
        } else if (wifiName.contains("LNDU_T650_")) {
            AppConstants.deviceModel = "LNDU_T650_";
        } else if (wifiName.contains("LNDU-S1G_")) {
            AppConstants.deviceModel = "LNDU-S1G_";
        } else if (wifiName.contains("LNDU-S2M_")) {
            AppConstants.deviceModel = "LNDU-S2M_";
        } else if (wifiName.contains("LNDU-Z600X")) {
            AppConstants.deviceModel = "LNDU-Z600X";
        } else if (wifiName.contains("LNDU-M2I")) {
            AppConstants.deviceModel = "LNDU-M2I";
        } else if (wifiName.contains("LNDU-A901-4K")) {
            AppConstants.deviceModel = "LNDU-A901-4K";
        } else if (wifiName.contains("LNDU-M2J")) {
            AppConstants.deviceModel = "LNDU-M2J";
        } else if (wifiName.contains("LNDU-S18")) {
            AppConstants.deviceModel = "LNDU-S18";
        } else if (wifiName.contains("LNDU-GB-X9")) {
            AppConstants.deviceModel = "LNDU-GB-X9";
        } else if (wifiName.contains("LNDU-GB-X10")) {
            AppConstants.deviceModel = "LNDU-GB-X10";
        } else if (wifiName.contains("LNDU-M200S")) {
            AppConstants.deviceModel = "LNDU-M200S";
        } else if (wifiName.contains("LNDU-T650")) {
            AppConstants.deviceModel = "LNDU-T650";

        } else if (wifiName.contains("LNDU_S1K_")) {
            AppConstants.deviceModel = "LNDU_S1K_";
        } else if (wifiName.contains("-")) {
            //设备商名称-型号名称
            if (wifiName.contains("HS880C-Pro")) {
                AppConstants.deviceModel = "HS880C-Pro";
            } else if (wifiName.contains("LNDU-GB-X6")) {
                AppConstants.deviceModel = "LNDU-GB-X6";
            } else {
                // The SSID from Android is normally wrapped in double quotes, which is why the cut
                // starts at index 1. For example, "\"Cam-X1\"" gives deviceModel "Cam".
                AppConstants.deviceModel = wifiName.substring(1, wifiName.indexOf("-")).trim();
            }
            // deviceBrand always takes the text before the first '-', even for the two names that
            // override deviceModel above.
            PreferenceKeys.deviceBrand = wifiName.substring(1, wifiName.indexOf("-")).trim();
        } else if (wifiName.contains("_")) {
            //设备商名称_型号名称
            AppConstants.deviceModel = wifiName.substring(1, wifiName.indexOf("_")).trim();
            PreferenceKeys.deviceBrand = wifiName.substring(1, wifiName.indexOf("_")).trim();

        } else {
            // An SSID with no separator is stored whole, quotes included, as both model and brand.
            PreferenceKeys.deviceBrand = AppConstants.deviceModel = wifiName;
        }
        Logger4.log("ltnq wifi: " + wifiName + " / DF_SSID: " + AppConstants.deviceModel);
        // Known connection names set isConnected right away, and three of them are first widened
        // to fixed model names.
        if (DeviceModelMapper.isConnectionName(AppConstants.deviceModel)) {
            if (AppConstants.deviceModel.contains("MobilCam")) {
                AppConstants.deviceModel = "MobilCam_M6";
            }
            if (AppConstants.deviceModel.contains("Apeman")) {
                AppConstants.deviceModel = "Apeman-C770";
            }
            if (AppConstants.deviceModel.contains("COOAU")) {
                AppConstants.deviceModel = "COOAU_D68";
            }
            AppConstants.isConnected = true;
            if (DashCamApplication.sportCameraFlagDev && wifiName.contains(DashCamApplication.modelA305)) {
                AppConstants.enabled = false;
            }
        } else if (ip.equals("192.168.1.33")) {
            repository.getCamVersion3(1, 3012, new BaseObserver<CamVersionBean>() {
                @Override
                protected void handleError(Throwable throwable) {
                    AppConstants.isConnected = false;
                }

                @Override
                protected void handleNext(CamVersionBean camVersionBean) {
                    if (camVersionBean.getString().contains("INSPECTOR")) {
                        AppConstants.isConnected = true;
                    }
                }
            });
        } else {
            AppConstants.isConnected = false;
        }
        Logger4.v("initState1 DF_SSID ：" + AppConstants.deviceModel);
    }

    private void initView() {
        Logger4.v("ConnectDialogActivity wifi is :" + wifiManager.isWifiEnabled());
        // With Wi-Fi off, no probe runs: 200 is posted and the dialog closes.
        if (wifiManager.isWifiEnabled()) {
            mNetworkUtils.isInternetAvailable(ConnectDialogActivity.this, connected -> {
                Logger4.v("ConnectDialogActivity network is :" + connected);
                // If the current connection reaches the internet, no probe runs; the checkmobile
                // broadcast is sent and the dialog closes on the UI thread.
                if (connected) {
                    ConnectDialogActivity.this.runOnUiThread(() -> {
                        sendBroadcast(new Intent("com.cn.ld.guide.checkmobile"));
                        finish();
                    });
                } else {
                    Logger4.v("ConnectDialogActivity start connect all dashcam wifi. on " + System.currentTimeMillis() + " ms， cur wifi ssid:" + AppConstants.deviceModel);
                    // The six probes are started back to back and each reports through its own
                    // callbacks. GS and JL do extra steps first: GS unregisters before
                    // registering, and JL starts after a service restart and delays.
                    getMStarClient();
                    getBiClient();
                    getNovaClient();
                    getHiClient();
                    getGSClient();
                    getJLClient();
                }
            });
        } else {
            Logger4.log("ConnectDialogActivity wifi is not open,try to finish");
            EventBus2.getInstance().post(456852, 200);
            finish();
        }
    }

    private static boolean isGPSOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Returns true when either the GPS provider or the network provider is enabled.
        boolean GPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean Network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return GPS || Network;
    }

    private void registerInGS63M() {
        // Uses the legacy connect call, while the unregister step before it uses connectClient.
        repository.connectClientLegacy("set", "register", AppConstants.selectedModel, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                gsFailed = true;
                checkWiFi("连接5 GS首次");
            }

            @Override
            protected void handleNext(String s) {
                Logger4.v("连接5 GS连接成功 :registerInGS63M：" + s);
                // The "OK" test comes first and is case-sensitive, so a reply containing both "OK"
                // and "no" takes the success branch.
                if (s.contains("OK")) {
                    Logger4.v("连接5 GS连接:registerInGS63M：自动同步时间");
                    //设置自动同步时间
                    long timestamp = System.currentTimeMillis(); //当前时间
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    String formattedDate = dateFormat.format(timestamp);
                    repository.getGsPropertyValue("set", "Camera.Preview.MJPEG.TimeStamp", formattedDate, new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable throwable) {
                            Logger4.v("连接5 GS连接:GS_SET：失败--" + throwable.getMessage());
                            // Both results of the time-stamp set open LiveGSActivity, set counter
                            // 5 and start GSMessageService; only the log line differs.
                            final Intent intent = new Intent(getApplicationContext(), LiveGSActivity.class);
                            startActivity(intent);
                            finish();
                            AppConstants.counter = 5;
                            gsFailed = false;
                            Intent gsIntent = new Intent(ConnectDialogActivity.this, GSMessageService.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startService(gsIntent);
                        }

                        @Override
                        protected void handleNext(String s) {
                            Logger4.v("连接5 GS连接:GS_SET：成功--" + s);
                            final Intent intent = new Intent(getApplicationContext(), LiveGSActivity.class);
                            startActivity(intent);
                            finish();
                            AppConstants.counter = 5;
                            gsFailed = false;
                            Intent gsIntent = new Intent(ConnectDialogActivity.this, GSMessageService.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startService(gsIntent);
                        }
                    });

                } else if (s.toLowerCase().contains("no")) {
                    Logger4.v("连接5 GS连接:registerInGS63M：2131953112");
                    ToastUtils2.show(R.string.main_occupied);
                } else {
                    // 没有接通连接不上
                    gsFailed = true;
                    checkWiFi("连接5 GS SET TimeStamp");
                }
            }
        });
    }

    /**
     * 封装连接逻辑，方便复用
     */
    private void startJLClientLogic() {
        // 断开连接
        ClientManager.getClient().disconnect();
        // 启动服务
        Intent startServiceIntent = new Intent(
                getApplicationContext(),
                CommunicationService.class
        );
        // The service is told command 1 and, when one is known, the gateway address guessed in
        // getWifiName.
        startServiceIntent.putExtra("service_command", 1);
        if (!TextUtils.isEmpty(AppConstants.selectedDevice)) {
            startServiceIntent.putExtra("connect_ip", AppConstants.selectedDevice);
        }
        Logger4.v("连接6 启动杰理服务CommunicationService");
        startService(startServiceIntent);
        // 注册监听
        ClientManager.getClient().registerNotifyListener(onNotifyResponse);
        ClientManager.getClient().registerConnectStateListener(deviceConnectStateListener);
        initJlStart(); // 初始化流程
    }

    private void syncTime() {
        // Sends the day (3005) and then the time (3006) as two separate requests; neither result
        // is awaited, and neither affects the Nova flags.
        repository.getDelList(1, 3005, LogUtil.getDayString(), new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable throwable) {
                Logger4.v("联咏连接:syncTime Day失败");
            }

            @Override
            protected void handleNext(CamListCmdBean camListCmdBean) {
                Logger4.v("联咏连接:syncTime Day成功");
            }
        });
        repository.getDelList(1, 3006, LogUtil.getTimeString(), new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable throwable) {
                Logger4.v("联咏连接:syncTime Time失败");
            }

            @Override
            protected void handleNext(CamListCmdBean camListCmdBean) {
                Logger4.v("联咏连接:syncTime Time成功");
            }
        });
    }

    private void tryToRequestMediaFiles1() {
        // Whatever the type-1 result, control passes to goLiveJlActivity, where the record test
        // decides success.
        ClientManager.getClient().tryToRequestMediaFiles(
                1, integer -> goLiveJlActivity());
    }

    private void unRegisterInGS63M() {
        repository.connectClient("set", "unregister", AppConstants.selectedModel, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                // An error on unregister fails GS; any reply, whatever its text, goes on to
                // registerInGS63M.
                Logger4.v("GS连接:unRegisterInGS63M：" + throwable.getMessage());
                gsFailed = true;
                checkWiFi("连接5 GS63");
            }

            @Override
            protected void handleNext(String s) {
                Logger4.v("GS连接:unRegisterInGS63M：" + s);
                registerInGS63M();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long startTime1 = System.currentTimeMillis();
        preferencesUtil = new PreferencesUtil(getApplicationContext(), true);
        //初始化时清除
        preferencesUtil.remove("yz_playback_capability");
        Logger4.v("ConnectDialogActivity onCreate() executed in " + startTime1 + " ms");
        setContentView(R.layout.activity_legacy_connect_dialog);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Taps outside the dialog do not close it; it closes through the buttons, the back key or
        // a probe result.
        setFinishOnTouchOutside(false);

        mNetworkUtils = new NetworkUtils();
        repository = new CameraRepository();
        mContext = getApplicationContext();
        wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        tvWifi = (TextView) findViewById(R.id.tv_wifi_connect_dialog);
        tvNet = (TextView) findViewById(R.id.tv_net_connect_dialog);
        // The network text opens the data roaming settings and closes the dialog.
        tvNet.setOnClickListener(view -> {
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.DATA_ROAMING_SETTINGS");
            startActivity(localIntent);
            finish();
        });
        tvGPS = (TextView) findViewById(R.id.tv_gps_connect_dialog);
        tvMobile = (TextView) findViewById(R.id.tv_mobile_connect_dialog);
        llContent = (LinearLayout) findViewById(R.id.ll_content_connect_dialog);
        llTitle = (LinearLayout) findViewById(R.id.ll_title_connect_dialog);
        ll_connect_pop = (LinearLayout) findViewById(R.id.ll_connect_pop);
        Button btnExit = findViewById(R.id.btn_cancel_connect_dialog);
        btnExit.setOnClickListener(view -> {
            // The pending internet check in NetworkUtils is cancelled before the dialog closes.
            mNetworkUtils.cancelRequest();
            finish();
        });
        Button btnFeedback = findViewById(R.id.btn_cancel_connect_feedback);
        btnFeedback.setOnClickListener(view -> gotoFeedbackActivity());
        tvWifi.setOnClickListener(view -> goWifi());
        tvGPS.setOnClickListener(view -> goGPS());
        // Runs before initView because the probes read selectedDevice, selectedModel and
        // deviceModel, which this sets.
        getWifiName();
        Log.d("MethodTime", "onCreated---() executed in " + startTime1 + " ms");
        // Product info is requested before initView starts the probes, and its result is not
        // waited for.
        getProductInfo();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hiConnectHandler = null;
        ClientManager.getClient().unregisterNotifyListener(onNotifyResponse);
        // Without these calls, JL callbacks could still reach this destroyed activity; both
        // listeners also return early once isDestroyed is true.
        ClientManager.getClient().unregisterConnectStateListener(deviceConnectStateListener);
        //清除所有 Callbacks 和 Messages
        mHandler.removeCallbacksAndMessages(null);
        repository.clearDisposables();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back simply finishes the dialog; no failure result is posted on EventBus2.
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only after a JL live screen was launched, returning here sends the access request again
        // with the app's version code.
        if (isJLconnect) {
            ClientManager.getClient().tryToAccessDevice(String.valueOf(DashCamApplication.getVersionCode()), integer -> {
                if (integer != 1) {
                    Log.e("ltnq", "Send failed!!!");
                } else {
                    Log.e("ltnq", "成功");
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppConstants.selectedModel == null
                || AppConstants.selectedModel.equals("0.0.0.0")) {
            getWifiName();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Any running BiMessageService is stopped every time the dialog starts, before any Bi
        // probe can start a new one.
        boolean isRun = WifiGate.INSTANCE.isServiceRunning(DashCamApplication.getContext(), BiMessageService.class);
        if (isRun) {
            stopService(new Intent(this, BiMessageService.class));
        }
    }

    @Override
    protected void onStop() {
        // Messages 1 and 2 are removed, but message 3 is not, so a queued fallback can still run
        // while the activity is stopped.
        if (null != hiConnectHandler) {
            hiConnectHandler.removeMessages(1);
            hiConnectHandler.removeMessages(2);
        }
        super.onStop();
    }

    //region 杰理变量
    private final OnNotifyListener onNotifyResponse = (deviceNotifyInfo) -> {
        // Notifications are ignored once the activity is destroyed, and also when errorType is
        // non-zero, so only error-free values reach keepDeviceState.
        if (isDestroyed()) {
            return;
        }
        int errorType = deviceNotifyInfo.getErrorType();

        if (errorType != 0) {
            return;
        }
        keepDeviceState(deviceNotifyInfo);
        // Keep-alive topics are stored but not logged, to keep the log readable.
        if (!"CTP_KEEP_ALIVE".equals(deviceNotifyInfo.getTopic())) {
            Log.w("ltnq", "Device Notify=" + deviceNotifyInfo);
        }
    };

    /**
     * Keeps what an error-free notification of the camera reports where the JieLi pages read it
     * (DashCamApplication.getDeviceSettingInfo()): the camera announces each topic after access,
     * and answers each setting put with its new value. The settings values are kept as the camera
     * sends them, so a list page marks the option whose index is that value.
     */
    public static void keepDeviceState(NotifyInfo deviceNotifyInfo) {
        String topic = deviceNotifyInfo.getTopic();
        switch (topic) {
            case "FW_VERSION":
                String s0 = (String) deviceNotifyInfo.getParams().get("ver");
                if (!TextUtils.isEmpty(s0)) {
                    DashCamApplication.getDeviceSettingInfo().setFwVersion(s0);
                }
                break;
            case "SD_STATUS":
                String s1 = (String) deviceNotifyInfo.getParams().get("online");
                // "1" sets isGpsReady and clears isWifiReady, and "2" sets both. Any other value
                // clears only isGpsReady and leaves isWifiReady as it was.
                switch (s1) {
                    case "1":
                        AppConstants.FlagState.isGpsReady = true;
                        AppConstants.FlagState.isWifiReady = false;
                        break;
                    case "2":
                        AppConstants.FlagState.isWifiReady = true;
                        AppConstants.FlagState.isGpsReady = true;
                        break;
                    default:
                        AppConstants.FlagState.isGpsReady = false;
                }
                break;
            case "AP_SSID_INFO":
                // The Wi-Fi the device reports: the JieLi Wi-Fi screens read and resend it.
                DashCamApplication.getDeviceSettingInfo().setWifiName((String) deviceNotifyInfo.getParams().get("ssid"));
                DashCamApplication.getDeviceSettingInfo().setWifiPwd((String) deviceNotifyInfo.getParams().get("pwd"));
                break;
            case "TF_CAP":
                // The card space in MB, read by the JieLi settings pages.
                DashCamApplication.getDeviceSettingInfo().setLeftStorage(Integer.parseInt(deviceNotifyInfo.getParams().get("left")));
                DashCamApplication.getDeviceSettingInfo().setTotalStorage(Integer.parseInt(deviceNotifyInfo.getParams().get("total")));
                break;
            case "VIDEO_LOOP":
                DashCamApplication.getDeviceSettingInfo().setVideoLoop(Integer.parseInt(deviceNotifyInfo.getParams().get("cyc")));
                break;
            case "VIDEO_EXP":
                DashCamApplication.getDeviceSettingInfo().setVideoExp(Integer.parseInt(deviceNotifyInfo.getParams().get("exp")));
                break;
            case "SCREEN_PRO":
                DashCamApplication.getDeviceSettingInfo().setScreenOn(Integer.parseInt(deviceNotifyInfo.getParams().get("pro")));
                break;
            case "VIDEO_ROTATE":
                DashCamApplication.getDeviceSettingInfo().setVideoRotate(Integer.parseInt(deviceNotifyInfo.getParams().get("rota")));
                break;
            case "LIGHT_FRE":
                DashCamApplication.getDeviceSettingInfo().setLightFrequece(Integer.parseInt(deviceNotifyInfo.getParams().get("fre")));
                break;
            case "PHOTO_RESO":
                DashCamApplication.getDeviceSettingInfo().setPhotoReso(Integer.parseInt(deviceNotifyInfo.getParams().get("res")));
                break;
            case "GRA_SEN":
                DashCamApplication.getDeviceSettingInfo().setGravitySensor(Integer.parseInt(deviceNotifyInfo.getParams().get("gra")));
                break;
            case "VIDEO_PARAM":
                // Only the "h" parameter of VIDEO_PARAM is kept.
                DashCamApplication.getDeviceSettingInfo().setCurrentH(Integer.parseInt(deviceNotifyInfo.getParams().get("h")));
                break;
            case "MONITOR_MODE":
                // These topics store the camera's string unchanged for the settings pages to read.
                DashCamApplication.getDeviceSettingInfo().setPgm(deviceNotifyInfo.getParams().get("pgm"));
                break;
            case "MONITOR_TIME":
                DashCamApplication.getDeviceSettingInfo().setPgt(deviceNotifyInfo.getParams().get("pgt"));
                break;
            case "VIDEO_TIMEZONE":
                DashCamApplication.getDeviceSettingInfo().setTimezone(deviceNotifyInfo.getParams().get("timezone"));
                break;
            case "DATE_SHOW":
                DashCamApplication.getDeviceSettingInfo().setDateIndex(deviceNotifyInfo.getParams().get("dati"));
                break;
            case "SPEAKER_VOLUME":
                DashCamApplication.getDeviceSettingInfo().setVolume(deviceNotifyInfo.getParams().get("vol"));
                break;
            case "LANGUAGE":
                DashCamApplication.getDeviceSettingInfo().setLanIndex(deviceNotifyInfo.getParams().get("lag"));
                break;
            case "VIDEO_RDER":
                DashCamApplication.getDeviceSettingInfo().setRder(deviceNotifyInfo.getParams().get("rder"));
                break;
            case "VIDEO_PAR_CAR":
                DashCamApplication.getDeviceSettingInfo().setVideoParCarIndex(deviceNotifyInfo.getParams().get("par"));
                // The raw "par" string is kept as the index, and a boolean is set that is true
                // only for "1".
                DashCamApplication.getDeviceSettingInfo().setVideoParCar("1".equals(deviceNotifyInfo.getParams().get("par")));
                break;
            case "VIDEO_MIC":
                // For each switch topic from here down, only the exact string "1" counts as on;
                // any other value, including a missing one, stores false.
                DashCamApplication.getDeviceSettingInfo().setVideoMic("1".equals(deviceNotifyInfo.getParams().get("mic")));
                break;
            case "KEY_VOICE":
                DashCamApplication.getDeviceSettingInfo().setKeyVoice("1".equals(deviceNotifyInfo.getParams().get("kvo")));
                break;
            case "VIDEO_EDOG":
                DashCamApplication.getDeviceSettingInfo().setEdog("1".equals(deviceNotifyInfo.getParams().get("edog")));
                break;
            case "VIDEO_SYNC":
                DashCamApplication.getDeviceSettingInfo().setStatesync("1".equals(deviceNotifyInfo.getParams().get("statesync")));
                break;
            case "VIDEO_DATE":
                DashCamApplication.getDeviceSettingInfo().setVideoDate("1".equals(deviceNotifyInfo.getParams().get("dat")));
                break;
            case "VIDEO_REAR_MIRROR":
                DashCamApplication.getDeviceSettingInfo().setRear("1".equals(deviceNotifyInfo.getParams().get("rear")));
                break;
            case "BOARD_VOICE":
                DashCamApplication.getDeviceSettingInfo().setOpenBootSound("1".equals(deviceNotifyInfo.getParams().get("bvo")));
                break;
            default:
                break;
        }
    }

    private final OnConnectStateListener deviceConnectStateListener = integer -> {
        // Every state change is logged, even after the activity is destroyed.
        Log.i("杰理", "--onStateChanged-- " + Constants.getConnectDescription(integer));
        if (isDestroyed()) {
            return;
        }
        // State 0 triggers an access request carrying the app's version code; the result is only
        // logged.
        if (integer == 0) {
            ClientManager.getClient()
                    .tryToAccessDevice(
                            String.valueOf(DashCamApplication.getVersionCode()),
                            integer2 -> {
                                if (integer2 != 1) {
                                    Log.e("杰理", "Send failed!!!");
                                } else {
                                    Log.e("杰理", "成功");
                                }
                            });
        }
    };
    //endregion
    private class HiConnectHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // onDestroy sets the field to null, so a message still queued after that is dropped
            // here.
            if (null == hiConnectHandler) {
                Logger4.log("Hiconnhandler is null");
                return;
            }
            // Message 1 looks up the stream channel on a worker thread. Message 2 means a stream
            // id was found, and message 3 means the default stream is used. Both 2 and 3 end in
            // the NORM_REC switch.
            switch (msg.what) {
                case 1:
                    // The HTTP request runs on its own thread, and the result returns to the
                    // handler as message 2 or 3.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            HttpURLConnection conn = null;
                            try {
                                String httpUrl = com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/cgi-bin/hisnet/getcamchnl..cgi?get");
                                URL url = new URL(httpUrl);
                                conn = (HttpURLConnection) url.openConnection();
                                int code = conn.getResponseCode();
                                if (code == HttpURLConnection.HTTP_OK) {
                                    Logger4.v("连接4 海思getcamchnl success");
                                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                                    StringBuilder response = new StringBuilder();
                                    String readLine;
                                    // The lines are joined without separators, so the pattern
                                    // below searches one continuous string.
                                    while ((readLine = br.readLine()) != null) {
                                        response.append(readLine);
                                    }
                                    br.close();
                                    System.out.println(response);
                                    Log.d("test", "jjjjjj== = " + response);
                                    // 定义正则表达式模式
                                    Pattern pattern = Pattern.compile("\"([^\"]*)\"");  // 使用引号匹配模式
                                    Matcher matcher = pattern.matcher(response.toString());

                                    if (matcher.find()) {
                                        String streamId = matcher.group(1);  // 获取捕获组中的内容
                                        System.out.println(streamId);
                                        if ("-2222".equals(streamId)) {
                                            Logger4.v("连接4 海思 check 2222 fail send 3");
                                            // The field is checked again because onDestroy may
                                            // have set it to null while the request was running.
                                            if (hiConnectHandler != null) {
                                                hiConnectHandler.sendEmptyMessage(3);
                                            }
                                        } else {
                                            AppConstants.Urls.urlDynamicI = com.jalnenor.common_repository.DeviceHost.url(AppConstants.Urls.rtspLivestream + streamId);
                                            if (hiConnectHandler != null) {
                                                hiConnectHandler.sendEmptyMessage(2);
                                            }
                                        }
                                    } else {
                                        Logger4.v("连接4 海思 matcher.find() fail send 3");
                                        if (hiConnectHandler != null) {
                                            hiConnectHandler.sendEmptyMessage(3);
                                        }
                                    }

                                } else {
                                    Logger4.v("连接4 海思getcamchnl fail send 3");
                                    if (hiConnectHandler != null) {
                                        hiConnectHandler.sendEmptyMessage(3);
                                    }
                                }
                            } catch (Exception er) {
                                er.printStackTrace();
                                Logger4.v("连接4 海思getcamchnl error send 3，" + er.getMessage());
                                if (hiConnectHandler != null) {
                                    hiConnectHandler.sendEmptyMessage(3);
                                }
                            } finally {
                                if (conn != null) {
                                    conn.disconnect();
                                }
                            }
                        }
                    }.start();
                    break;
                case 2:
                case 3: {
                    if (msg.what == 3) {
                        // Message 3 replaces the stream address with the fixed livestream/1
                        // address; message 2 keeps the address set on the worker thread.
                        AppConstants.Urls.urlDynamicI = com.jalnenor.common_repository.DeviceHost.url("rtsp://" + "192.168.0.1:554/livestream/1");
                    }
                    repository.setWorkMode3("NORM_REC", new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable throwable) {
                            Logger4.v("连接4 海思DASH_SETTING_NORM_REC 连接失败");
                            // A failed mode switch only shows a toast. hiFailed is not set, so the
                            // all-failed exit does not count this as a Hi failure.
                            ToastUtils2.show(getResources().getString(R.string.dash_cam_registered));
                        }

                        @Override
                        protected void handleNext(String s) {
                            Logger4.v("连接4 海思DASH_SETTING_NORM_REC 连接成功 :" + AppConstants.deviceModel);
                            wifiFlag = false;
                            hiFailed = false;
                            MessageService.suppressErrors = false;
                            AppConstants.counter = 1;
                            Intent intent = new Intent(getApplicationContext(), LiveHiActivity.class);
                            intent.putExtra("arg_key_file_browse_url", AppConstants.Urls.urlDynamicI);
                            startActivity(intent);
                            finish();
                            // Set after the live screen starts, so any failure reported later
                            // returns early in checkWiFi.
                            isConnect = true;
                        }
                    });
                }
            }
        }
    }

}

/*
 * Reads the phone's current Wi‑Fi connection and derives a dash cam model name from the SSID. It
 * shows either a connected card with the device icon or a disconnected card. Tapping the device
 * starts several camera protocols at once: the Hi chain (queryDeviceInfo, then registerDevice),
 * the Nova chain (requestMovieLiveLink, then checkTfCard, then openNovaLive), the MStar chain
 * (setupPreviewCamera), openGsLive, and for Wi‑Fi devices startCommunication, which calls
 * startRecording after 3 s. A chain that succeeds stores its stream URL and AppConstants.counter
 * (1 Hi, 2 Nova, 3 MStar, 4 JL, 5 GS), then opens its live activity. Failed chains set shared
 * flags that checkConnectReady combines before it shows the Wi‑Fi prompt.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.ota_tool.jieli.service.CommunicationService;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamCmdBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.dashcam.service.GSMessageService;
import cn.com.jalnenor.dashcam.service.MessageService;
import cn.com.jalnenor.dashcam.ui.activity.personal.PersonalAboutActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;
import com.jieli.lib.dv.control.utils.Constants;
import com.kongzue.dialog.v3.TipDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.ScriptVarUtils;
import unnamed.AppConstants;
import cn.com.jalnenor.dashcam.update.CheckVersionAsyncTask;
import unnamed.CameraRepository;
import unnamed.DialogHelper;
import unnamed.DeviceModelMapper;
import unnamed.IpLogger;
import unnamed.EventBus2;
import unnamed.ToastUtils2;
import unnamed.BaseObserver;
import unnamed.Logger4;
import unnamed.AlertDialogHelper;
import unnamed.WifiGate;

public class DomesticMainActivity extends BaseCompatActivity {
    private final String tag = "DomesticMainActivity";
    private static final int SERVICE_COMMAND_CONNECT = 1;
    private static final int SERVICE_COMMAND_DISCONNECT = 2;

    @BindView(R.id.tv_domestic_device)
    TextView mDashCamWiFi;

    @BindView(R.id.iv_domestic_device)
    ImageView ivDevice;

    @BindView(R.id.cv_domestic_disconnect)
    ConstraintLayout unConnection;
    @BindView(R.id.cv_domestic_connect)
    ConstraintLayout onConnection;
    /**
     * Set by onWifiConnected when the derived model name contains lowercase "wifi", and read by
     * connectDevice to decide whether to start the JL communication service; it starts true, so
     * before any SSID has been parsed startCommunication runs.
     */
    public static boolean isWifiDevice = true;

    private CameraRepository apiClient = new CameraRepository();

    /**
     * True while a connect attempt may still need the Wi‑Fi prompt; checkConnectReady requires it
     * and turns it off after prompting once, and connectDevice turns it back on for each new
     * attempt.
     */
    private boolean connectPending = true;
    /**
     * Failure flags, one for each chain (Nova, MStar, Hi); connectDevice and startRecording clear
     * them and checkConnectReady needs all of them set.
     */
    private boolean cameraFailed = false;
    private boolean previewFailed = false;
    private boolean registerFailed = false;
    /**
     * Starts true and is not reset by connectDevice; only a GS success in openGsLive clears it, so
     * until then it never holds back the all‑failed check.
     */
    private boolean gsServiceFailed = true;
    /**
     * True only until the first onResume, so the resume that follows creation does not dismiss a
     * prompt that initView just showed.
     */
    private boolean pendingFlag = true;
    /**
     * Last prompt built by showConnectDialog, kept so onResume and onStop can dismiss it.
     */
    private AlertDialogHelper connectDialog;

    private DeviceModelMapper modelHelper = new DeviceModelMapper();
    /**
     * Created during field initialisation on the main thread, so delayed tasks from
     * postRecordStart run on that thread.
     */
    private Handler handler = new Handler();

    // 设备连接状态监听器
    private final OnConnectStateListener connectStateListener = DomesticMainActivity::onConnectStateChanged;

    // 设备通知监听器
    private final OnNotifyListener notifyListener = DomesticMainActivity::onDeviceNotify;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_domestic_main;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The "Domestic" preference picks the status bar colour: 1 gives white, 2 gives gray, and
        // any other value keeps the base class setup.
        int theme = DashCamApplication.preferences.getInt("Domestic", 0);
        if (theme == 1) {
            ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        } else if (theme == 2) {
            ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.bg_gray).init();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        EventBus2.getDefault().register(this);
        // Mode 1 lets updateWifiInfo show the connect prompt when the phone has no IP; onResume
        // passes 2, which only refreshes the cards.
        updateWifiInfo(1);
        IpLogger.d(tag);
    }

    @OnClick({R.id.cv_domestic_wifi, R.id.cv_domestic_device_pic, R.id.cv_domestic_about, R.id.cv_domestic_local_album, R.id.cv_domestic_update})
    public void onViewClicked(View view) {
        // The Wi‑Fi card and the device picture both start the same connection attempt.
        switch (view.getId()) {
            case R.id.cv_domestic_wifi:
                connectDevice();
                break;
            case R.id.cv_domestic_device_pic:  // 设备图片
                connectDevice();
                break;
            case R.id.cv_domestic_local_album:    //本地回放
                startActivity(LocalVideoActivity.class);
                break;
            case R.id.cv_domestic_about:
                Bundle bundle = new Bundle();
                bundle.putBoolean("NovaAbout", false);
                startActivity(PersonalAboutActivity.class, bundle);
                break;
            case R.id.cv_domestic_update:
                checkUpdateApp();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
        // Stops the message service that openGsLive starts after a GS success.
        stopService(new Intent(DomesticMainActivity.this, GSMessageService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateWifiInfo(2);
        // The user may be returning from the Wi-Fi picker, and the refreshed state above now
        // replaces the prompt. The first resume, right after creation, keeps the prompt shown there.
        if (!pendingFlag && connectDialog != null && connectDialog.isShowing()) {
            connectDialog.dismiss();
        }
        pendingFlag = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (connectDialog != null && connectDialog.isShowing()) {
            connectDialog.dismiss();
        }
    }

    private void updateWifiInfo(int network) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        String manu = Build.BRAND;
        // On these brands the SSID is taken from the configured network whose id matches the
        // current one, and fine location permission is required first; without it the method
        // returns after setting only the addresses and the raw SSID.
        if (manu.equals("HUAWEI") || manu.equals("HONOR")) {
            AppConstants.deviceModel = wifiInfo.getSSID();
            int netId = wifiInfo.getNetworkId();
            int connectIp = wifiInfo.getIpAddress();
            String hostIp = Formatter.formatIpAddress(connectIp);
            AppConstants.selectedDevice = hostIp.substring(0, hostIp.lastIndexOf('.')) + ".1";
            AppConstants.selectedModel = hostIp;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) //没有定位权限时无法获取正确的SSID
                return;
            List<WifiConfiguration> wifiConfigurationList = wifiManager.getConfiguredNetworks();
            if (connectIp == 0) {
                if (network == 1)
                    showConnectDialog();
                return;
            }
            // If no configured network has the current id, the cards are left unchanged.
            for (WifiConfiguration wifiConfig : wifiConfigurationList) {
                if (wifiConfig.networkId == netId) {
                    onWifiConnected(wifiConfig.SSID, hostIp);
                    return;
                }
            }
        } else {
            int connectIp = wifiInfo.getIpAddress();
            String hostIp = Formatter.formatIpAddress(connectIp);
            AppConstants.selectedDevice = hostIp.substring(0, hostIp.lastIndexOf('.')) + ".1";
            AppConstants.selectedModel = hostIp;
            String ssid = wifiInfo.getSSID();
            if (connectIp == 0) {
                if (network == 1)
                    showConnectDialog();
                return;
            }
            onWifiConnected(ssid, hostIp);
        }
    }

    /**
     * Maps the SSID to a model name. Names with their own separators are matched first so that the
     * generic rules do not cut them; otherwise the text between the first character and the first
     * "-" or "_" is used. The first character is skipped because Android returns SSIDs in quotes.
     * Example: "\"Apeman-C770\"" matches none of the named checks and becomes "Apeman", which is
     * widened again below.
     */
    private void onWifiConnected(String SSID, String wlanIp) {
        if (SSID == null)
            return;

        if (SSID.contains("VIETMAP_G39")) {
            AppConstants.deviceModel = "VIETMAP_G39";
        } else if (SSID.contains("LAMAX_S9D")) {
            AppConstants.deviceModel = "LAMAX_S9D";
        } else if (SSID.contains("S6")) {
            AppConstants.deviceModel = "S6";
        } else if (SSID.contains("HS900")) {
            AppConstants.deviceModel = "HS900";
        } else if (SSID.contains("LNDU-S17")) {
            AppConstants.deviceModel = "LNDU-S17";
        } else if (SSID.contains("-")) {
            AppConstants.deviceModel = SSID.substring(1, SSID.indexOf("-")).trim();
        } else if (SSID.contains("_")) {
            AppConstants.deviceModel = SSID.substring(1, SSID.indexOf("_")).trim();
        } else {
            AppConstants.deviceModel = SSID;
        }
        IpLogger.info("wifi: " + SSID + " / DF_SSID: " + AppConstants.deviceModel);
        isWifiDevice = AppConstants.deviceModel.contains("wifi");
        if (DeviceModelMapper.isConnectionName(AppConstants.deviceModel)) {
            if (wlanIp.equals("192.168.1.33")) {
                apiClient.getCamVersion3(1, 3012, new BaseObserver<CamVersionBean>() {
                    @Override
                    protected void handleError(Throwable e) {
                        ivDevice.setImageDrawable(getResources().getDrawable(
                                modelHelper.getIconResource(AppConstants.deviceModel.trim())));
                    }

                    @Override
                    protected void handleNext(CamVersionBean camversionBen) {
                        if (camversionBen.getString().contains("INSPECTOR")) {
                            ivDevice.setImageDrawable(getResources().getDrawable(
                                    modelHelper.getIconResource("INSPECTOR DVR")));
                        }
                    }
                });
            } else {
                ivDevice.setImageDrawable(getResources().getDrawable(modelHelper.getIconResource(AppConstants.deviceModel.trim())));
            }
            // These names are widened only after the icon lookup, so the icon uses the short name
            // while the title shows the full one.
            if (AppConstants.deviceModel.contains("MobilCam"))
                AppConstants.deviceModel = "MobilCam_M6";
            if (AppConstants.deviceModel.contains("Apeman"))
                AppConstants.deviceModel = "Apeman-C770";
            if (AppConstants.deviceModel.contains("COOAU"))
                AppConstants.deviceModel = "COOAU_D68";

            mDashCamWiFi.setText(AppConstants.deviceModel);
            unConnection.setVisibility(View.GONE);
            onConnection.setVisibility(View.VISIBLE);
            AppConstants.isConnected = true;
            // With the sport camera flag set, an SSID containing the A305 model name also clears
            // AppConstants.enabled.
            if (DashCamApplication.sportCameraFlagDev && SSID.contains(DashCamApplication.modelA305)) {
                AppConstants.enabled = false;
            }
        } else if (wlanIp.equals("192.168.1.33")) {
            apiClient.getCamVersion3(1, 3012, new BaseObserver<CamVersionBean>() {
                @Override
                protected void handleError(Throwable e) {
                    unConnection.setVisibility(View.VISIBLE);
                    onConnection.setVisibility(View.GONE);
                    AppConstants.isConnected = false;
                }

                @Override
                protected void handleNext(CamVersionBean camversionBen) {
                    if (camversionBen.getString().contains("INSPECTOR")) {
                        ivDevice.setImageDrawable(getResources().getDrawable(
                                modelHelper.getIconResource("INSPECTOR DVR")));
                        mDashCamWiFi.setText(AppConstants.deviceModel);
                        unConnection.setVisibility(View.GONE);
                        onConnection.setVisibility(View.VISIBLE);
                        AppConstants.isConnected = true;
                    }
                }
            });
        } else {
            unConnection.setVisibility(View.VISIBLE);
            onConnection.setVisibility(View.GONE);
            AppConstants.isConnected = false;
        }
    }

    /**
     * Starts CommunicationService with the connect command and, when known, the gateway address,
     * then registers the notify and state listeners on the shared client. It finally schedules
     * startRecording, which sends the JL record request.
     */
    private void startCommunication() {
        Intent serviceIntent = new Intent(getApplicationContext(), CommunicationService.class);
        serviceIntent.putExtra("service_command", SERVICE_COMMAND_CONNECT);
        if (!TextUtils.isEmpty(AppConstants.selectedDevice)) {  //有设备IP时将其传入
            serviceIntent.putExtra("connect_ip", AppConstants.selectedDevice);
        }
        startService(serviceIntent);

        //注册通知监听器
        ClientManager.getClient().registerNotifyListener(notifyListener);

        //注册连接状态监听器
        ClientManager.getClient().registerConnectStateListener(connectStateListener);

        postRecordStart();

    }

    /**
     * Last step of the Nova chain: a reply to the list query sets counter 2, clears the pending
     * state and opens the Nova live view with the RTSP link stored by requestMovieLiveLink. An
     * error only records cameraFailed.
     */
    private void openNovaLive() {     //Nova 相机反馈成功后跳转下一个activity界面
        apiClient.getWifiListPage(1, 3001, 1, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                cameraFailed = true;
                TipDialog.I();
            }

            @Override
            protected void handleNext(CamListCmdBean camListCmdBean) {

                AppConstants.counter = 2;
                TipDialog.I();
                cameraFailed = false;
                connectPending = false;
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", AppConstants.rtspPrefix);
                startActivity(LiveNovaActivity.class, intent);
                finish();

            }
        });

    }

    /**
     * First step of the Nova chain: a reply marks the session logged in, stops MessageService,
     * stores the live view link in rtspPrefix and moves on to the card check. An error feeds the
     * all‑failed check.
     */
    private void requestMovieLiveLink() {
        apiClient.getRtsp3(1, 2019, new BaseObserver<CamRtspBean>() {
            @Override
            protected void handleError(Throwable e) {
                cameraFailed = true;
                checkConnectReady();
            }

            @Override
            protected void handleNext(CamRtspBean camRtspBen) {
                AppConstants.isLoggedIn = true;
                mContext.stopService(new Intent(mContext, MessageService.class));
                AppConstants.rtspPrefix = camRtspBen.getMovieLiveViewLink();
                checkTfCard();
            }
        });
    }

    private void checkTfCard() {
        apiClient.getSdStatus3(1, 3024, new BaseObserver<CamCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                cameraFailed = true;
                TipDialog.I();
            }

            @Override
            protected void handleNext(CamCmdBean camCmdBean) {
                // Only values 0 and 1 let the chain continue, and 1 also marks the camera busy;
                // any other value, for example 2, shows the no‑TF‑card toast and stops without
                // opening a live view.
                if (camCmdBean.getValue() == 1 || camCmdBean.getValue() == 0) {
                    AppConstants.isBusy = camCmdBean.getValue() == 1;
                    openNovaLive();
                } else {
                    TipDialog.I();
                    ToastUtils2.show(R.string.live_no_tf);
                }
            }
        });
    }

    /**
     * Resets both shared lists to twelve default entries; Arrays.asList returns fixed‑size lists,
     * so entries can be replaced by index but not added or removed.
     */
    private void initCameraLists() {
        String[] defaultRecording = {"s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00"};
        String[] defaultFiles = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
        AppConstants.recordingList = Arrays.asList(defaultRecording);
        AppConstants.fileList = Arrays.asList(defaultFiles);
    }

    /**
     * First step of the Hi chain. A reply without a softversion field ends the chain silently,
     * without setting registerFailed. Otherwise the reply's variable declarations are parsed into
     * a map. currentUrl takes netctrlmodel and falls back to model when netctrlmodel is absent.
     * The chain then registers the phone.
     */
    private void queryDeviceInfo() {
        initCameraLists();
        apiClient.getAbout3(new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                IpLogger.tag(tag).e(String.valueOf(e));
                registerFailed = true;
                checkConnectReady();
            }

            @Override
            protected void handleNext(String reponseString) {
                if (DeviceModelMapper.parseField(reponseString, "softversion") == null) {
                    return;
                }
                Map<String, String> mMap = new TreeMap<String, String>();
                ScriptVarUtils.parseVarDeclarations(reponseString, mMap);
                AppConstants.DeviceState.deviceUrl = mMap.get("softversion");

                AppConstants.currentFile = mMap.get("model");

                if (mMap.get("netctrlmodel") == null) {
                    AppConstants.currentUrl = mMap.get("model");
                } else {
                    AppConstants.currentUrl = mMap.get("netctrlmodel");
                }
                IpLogger.info("ltnq 版本model" + AppConstants.currentFile);
                IpLogger.info("ltnq 版本model WIFI名称" + AppConstants.deviceModel);
                IpLogger.info("ltnq 版本netctrlmodel" + AppConstants.currentUrl);
                registerDevice();          //注册当前设备
            }
        });

    }


    /**
     * Registers the phone's IP with the camera. On "Success" it reads the camera channel, builds
     * urlDynamicI from rtspLivestream plus that channel, switches the camera to NORM_REC and opens
     * the Hi live view with counter 1. Failures after registration only show a toast and do not
     * set registerFailed.
     */
    private void registerDevice() {
        apiClient.setClient3("register", AppConstants.selectedModel, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                Logger4.log(tag, String.valueOf(e));
                registerFailed = true;
                checkConnectReady();
            }

            @Override
            protected void handleNext(String reponseString) {
                if (reponseString.contains("Success")) {
                    apiClient.getChannel(new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable e) {
                            TipDialog.I();
                            ToastUtils2.show(getResources().getString(R.string.dash_cam_registered) + " : " + e.toString());
                        }

                        @Override
                        protected void handleNext(String reponseString) {
                            String camchnl = DeviceModelMapper.parseField(reponseString, "camchnl");
                            if (camchnl == null) {
                                return;
                            }
                            AppConstants.Urls.urlDynamicI = AppConstants.Urls.rtspLivestream + DeviceModelMapper.parseField(reponseString, "camchnl");
                            apiClient.setWorkMode3("NORM_REC", new BaseObserver<String>() {
                                @Override
                                protected void handleError(Throwable e) {
                                    TipDialog.I();
                                    ToastUtils2.show(getResources().getString(R.string.dash_cam_registered));
                                }

                                @Override
                                protected void handleNext(String reponseString) {
                                    TipDialog.I();
                                    connectPending = false;
                                    registerFailed = false;
                                    MessageService.suppressErrors = false;
                                    AppConstants.counter = 1;
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConstants.Urls.urlDynamicI);
                                    startActivity(LiveHiActivity.class, intent);
                                    finish();
                                }
                            });
                        }
                    });
                } else if (reponseString.contains("6666")) {   //此状态下为usb模式
                    TipDialog.I();
                    ToastUtils2.show(R.string.main_usb_mode_now);
                } else if (reponseString.contains("7777")) { //设备被占用
                    TipDialog.I();
                    ToastUtils2.show(R.string.main_occupied);
                } else {
                    TipDialog.I();
                    ToastUtils2.show(getResources().getString(R.string.dash_cam_registered));
                }
            }
        });
    }

    private void initPreviewSource() {
        setupPreviewCamera();
    }

    /**
     * MStar chain: the RTSP property must answer with text containing "OK". Then the front camera
     * is selected as preview source, and the live view opens with a fixed RTSP URL and counter 3.
     * An error or any other reply feeds the all‑failed check.
     */
    private void setupPreviewCamera() {
        apiClient.getPropertyBasic("get", "Camera.Preview.RTSP.av", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                previewFailed = true;
                checkConnectReady();
            }

            @Override
            protected void handleNext(String s) {
                if (s.contains("OK")) {
                    apiClient.getPropertyWithValue("setcamid", "Camera.Preview.Source.1.Camid", "front", new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable e) {
                            previewFailed = true;
                            checkConnectReady();
                        }

                        @Override
                        protected void handleNext(String s) {
                            IpLogger.d("MStar data :" + s);
                            TipDialog.I();
                            previewFailed = false;
                            AppConstants.counter = 3;
                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");

                            startActivity(LiveMStarActivity.class, intent);
                            finish();
                        }
                    });
                } else {
                    previewFailed = true;
                    checkConnectReady();
                }
            }
        });
    }

    /**
     * Called by failing chains. Nothing appears until every flag agrees: if registration fails
     * first while cameraFailed is still false, no prompt shows; only the last failure of the set
     * shows it. Flipping connectPending afterwards keeps later failures in the same attempt from
     * prompting again.
     */
    private void checkConnectReady() {
        TipDialog.I();
        if (connectPending && cameraFailed && previewFailed && registerFailed && gsServiceFailed) {
            showConnectDialog();             //所有连接方式均失败时弹出连接提示
            connectPending = !connectPending;
        }
    }

    /**
     * GS chain: registers the phone's IP with the camera. An error shows the prompt directly,
     * without checkConnectReady. A reply opens the GS live view, sets counter 5, clears
     * gsServiceFailed and starts GSMessageService, which onDestroy stops.
     */
    private void openGsLive() {    //收到GS相机反馈信息后跳转下一个activity
        apiClient.connectClient("set", "register", AppConstants.selectedModel, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                showConnectDialog();
                gsServiceFailed = true;
            }

            @Override
            protected void handleNext(String s) {
                Intent intent = new Intent(getApplicationContext(), LiveGSActivity.class);
                startActivity(intent);
                finish();
                AppConstants.counter = 5;
                gsServiceFailed = false;
                Intent msgintent = new Intent(DomesticMainActivity.this, GSMessageService.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(msgintent);
            }
        });

    }

    /**
     * Runs 3 s after startCommunication. It clears apiClient's disposables and the three failure
     * flags, then asks the JL client to record. LiveJlResponse opens the JL live view when the
     * result is 1.
     */
    private void startRecording() {
        TipDialog.I();
        apiClient.clearDisposables();
        cameraFailed = false;
        previewFailed = false;
        registerFailed = false;
        //启动录像请求
        ClientManager.getClient().tryToRecordVideo(false, new LiveJlResponse(this));
        AppConstants.counter = 4;
    }

    //访问设备请求的返回结果
    private static void logSendResult(Integer result) {
        // Result 1 is treated as success; every other value is logged as a failure.
        if (result != 1) {
            IpLogger.e("Send failed!!!");
            return;
        }
        IpLogger.e("成功");
    }

    //设备状态发生改变回调
    private static void onConnectStateChanged(Integer state) {
        IpLogger.d("dome--onStateChanged-- " + Constants.getConnectDescription(state));
        // Actively access the device.
        ClientManager.getClient().tryToAccessDevice
                (String.valueOf(DashCamApplication.getVersionCode()), (Integer result) -> logSendResult(result));
    }

    //设备消息回调
    private static void onDeviceNotify(NotifyInfo notifyInfo) {
        // Keep‑alive notifications are skipped so that only other topics are logged.
        if (!"CTP_KEEP_ALIVE".equals(notifyInfo.getTopic())) {
            IpLogger.verbose("Device Notify=" + notifyInfo);
        }
    }

    /**
     * Starts a new attempt: it clears the failure flags and re‑reads Wi‑Fi info when no IP was
     * found. If Wi‑Fi is connected, every chain starts at once without waiting for the others, and
     * the first success finishes this activity. Otherwise the Wi‑Fi prompt appears.
     */
    private void connectDevice() {
        IpLogger.d("去连接设备connectDevice");
        connectPending = true;
        cameraFailed = false;
        registerFailed = false;
        previewFailed = false;
        if (AppConstants.selectedModel.equals("0.0.0.0")) {
            updateWifiInfo(1);
        }

        DialogHelper.showLoading(this, getResources().getString(R.string.main_connecting));
        if (WifiGate.INSTANCE.isWifiConnected(getApplicationContext())) {
            if (null == AppConstants.selectedModel) {
                updateWifiInfo(1);
            }
            queryDeviceInfo();
            requestMovieLiveLink();
            initPreviewSource();                           //初始化相机
            openGsLive();
            if (DomesticMainActivity.isWifiDevice) {
                startCommunication();
            }
        } else {
            showConnectDialog();
        }
    }

    /**
     * Stores the prompt so onResume and onStop can dismiss it; one button dismisses it and the
     * other opens the Wi‑Fi picker.
     */
    private void showConnectDialog() {
        TipDialog.I();
        AlertDialogHelper dialog = AlertDialogHelper.create(this);
        connectDialog = dialog;
        dialog.show(dialog,
                false, R.string.album_note, R.string.connect_wifi,
                dialog::dismiss, this::openWifiSettings);
    }

    private void openWifiSettings() {    //打开wifi选择界面
        // Opens the system Wi‑Fi picker; when the user returns, onResume refreshes the connection
        // cards.
        Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
        startActivity(intent);

    }

    /**
     * Passes the installed versionName and package name to the update check; if the package lookup
     * fails, the stack trace is only printed.
     */
    private void checkUpdateApp() {
        try {
            String pkName = this.getPackageName();
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(pkName, 0);
            CheckVersionAsyncTask client = new CheckVersionAsyncTask(this,
                    packageInfo.versionName, packageInfo.packageName);
            client.execute(new String[0]);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void postRecordStart() {
        // The task runs 3 s after the service start and listener registration in
        // startCommunication, on the main thread that created the handler.
        handler.postDelayed(() -> startRecording(), 3000L); // 延迟3秒
    }
}

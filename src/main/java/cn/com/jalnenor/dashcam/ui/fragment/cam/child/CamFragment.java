/*
 * Shows a camera connection screen. Tapping its status label probes the Wi-Fi camera through three
 * request chains that are started together: a register/channel/work-mode chain that opens
 * HiVideoActivity, a live-link/SD-status/list chain that opens NovaVideoActivity, and an RTSP
 * property chain that opens MstarVideoActivity. Each chain records failure in its own flag, and
 * checkConnectError reports an error and opens the Wi-Fi picker only when all three flags are set.
 * Addresses read in onStart, stream URLs and AppConstants.counter are shared with other screens
 * through static AppConstants fields. A single progress dialog spans all chains, and the label
 * also follows events posted with code 10006.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamCmdBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.dashcam.service.MessageService;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraLinkActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.NovaVideoActivity;
import cn.com.privemex.base.fragment.BaseCompatFragment;

import com.jalnenor.indexplayer.edit.dialog.GlobalProgressDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.net.SocketTimeoutException;
import java.util.Arrays;

import unnamed.AppConstants;
import unnamed.WifiGate;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.DeviceModelMapper;
import unnamed.EventBus2;
import unnamed.IpLogger;
import unnamed.Subscribe;
import unnamed.ToastUtils2;

public class CamFragment extends BaseCompatFragment {
    @BindView(R.id.isonline)
    TextView isOnline;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.cam_link)
    TextView cam_link;

    private GlobalProgressDialog progressDialog;
    /**
     * Set by any error in the live-link chain (fetchLiveViewLink, queryRecordStatus,
     * requestNovaList) and cleared on a tap or when the list request succeeds.
     */
    private boolean cameraFailed = false;
    /**
     * Set only by the error paths of the register and channel requests, never by a register reply
     * that lacks "Success".
     */
    private boolean registerFailed = false;
    private boolean rtspFailed = false;
    /**
     * Limits checkConnectError to one report per tap: it is flipped to false after reporting and
     * set back to true in onViewClicked.
     */
    private boolean retryAllowed = true;
    /**
     * One repository serves all three chains, so onProgressCancel clearing it affects every
     * pending request at once.
     */
    private CameraRepository connector = new CameraRepository();
    public static CamFragment newInstance() {
        Bundle args = new Bundle();
        CamFragment fragment = new CamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cam_;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle data) {
        // Chooses only the first label text; later changes arrive through rxBusEvent.
        if (AppConstants.isConnected) {
            isOnline.setText(getResources().getString(R.string.main_connecting));
        } else {
            isOnline.setText(getResources().getString(R.string.main_connect));
        }
    }
    @Override
    public void initData() {
        super.initData();
        // Paired with the unregister in onDestroy so rxBusEvent stops receiving after the fragment
        // is gone.
        EventBus2.getDefault().register(this);
        // The dialog must exist before the first tap, because every chain calls progressDialog
        // directly.
        initProgressDialog();
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Rereads the addresses each time the screen becomes visible, so a Wi-Fi change made in
        // the system picker is picked up on return.
        updateCamAddress();
    }
    @OnClick({R.id.cam_link, R.id.isonline})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.isonline:
                // Resets every flag so each tap starts a fresh round in which the all-failed
                // report can fire again.
                retryAllowed = true;
                cameraFailed = false;
                registerFailed = false;
                rtspFailed = false;
                if (AppConstants.selectedModel.equals("0.0.0.0")){
                    updateCamAddress();
                }
                if (!WifiGate.INSTANCE.isWifiConnected(mActivity)) {
                    startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                    return;
                }else{
                    progressDialog.showLoading(getResources().getString(R.string.main_sweep_connecting));
                    // The three calls only start asynchronous requests and do not wait for each
                    // other; whichever chain succeeds opens its own player screen.
                    registerCamera();
                    fetchLiveViewLink();
                    checkRtspStream();
                }
                break;
            case R.id.cam_link:
                startNewActivity(CameraLinkActivity.class);
                break;
        }
    }


    /**
     * Only "0" and "1" change the label; any other message is ignored.
     */
    @Subscribe(code = 10006)
    public void rxBusEvent(String message) {
        switch (message) {
            case "0":
                isOnline.setText(getResources().getString(R.string.main_connect));
                break;
            case "1" :
                isOnline.setText(getResources().getString(R.string.main_connecting));
                break;
        }
    }

    /**
     * Registers with the camera, reads its channel to build the stream URL, then switches to
     * NORM_REC mode before opening HiVideoActivity.
     */
    private void registerCamera() {
        // Resets the shared command and file lists before registering.
        initCmdLists();
        connector.setClient3("register", AppConstants.selectedModel, new BaseObserver<String>() {
                    @Override
                    protected void handleNext(String response) {
                        progressDialog.showLoading(getResources().getString(R.string.main_connecting));
                        // "Success" is checked first, so a reply that also contains "6666" or
                        // "7777" still takes the success path.
                        if (response.contains("Success")) {
                            connector.getChannel(new BaseObserver<String>() {
                                @Override
                                protected void handleNext(String response) {
                                    // The URL is the rtspLivestream prefix followed by the camchnl
                                    // field parsed from the channel reply, and it is stored before
                                    // the work-mode request that passes it on.
                                    AppConstants.Urls.urlDynamicI = AppConstants.Urls.rtspLivestream + DeviceModelMapper.parseField(response, "camchnl");
                                    connector.setWorkMode3("NORM_REC", new BaseObserver<String>() {
                                        @Override
                                        protected void handleNext(String response) {
                                            dismissProgressIfShowing();
                                            isOnline.setText(getResources().getString(R.string.main_connecting));
                                            registerFailed = false;
                                            MessageService.suppressErrors = false;
                                            AppConstants.counter = 1;
                                            Intent intent = new Intent();
                                            intent.putExtra("arg_key_file_browse_url", AppConstants.Urls.urlDynamicI);
                                            startActivity(HiVideoActivity.class, intent);
                                        }
                                        @Override
                                        protected void handleError(Throwable error) {
                                            dismissProgressIfShowing();
                                            // A timeout gets its own toast; any other work-mode
                                            // error shows the registered message and leaves
                                            // registerFailed unchanged.
                                            if (error instanceof SocketTimeoutException) {
                                                ToastUtils2.show(getResources().getString(R.string.dash_hi_setting_response));
                                            } else {
                                                ToastUtils2.show(getResources().getString(R.string.dash_cam_registered));
                                            }
                                        }});
                                }
                                @Override
                                protected void handleError(Throwable error) {
                                    registerFailed = true;
                                    checkConnectError();
                                }});
                        } else if (response.contains("6666")) {
                            dismissProgressIfShowing();
                            ToastUtils2.show(R.string.main_usb_mode_now);
                        } else if (response.contains("7777")) {
                            dismissProgressIfShowing();
                            ToastUtils2.show(R.string.main_occupied);
                        } else {
                            dismissProgressIfShowing();
                            ToastUtils2.show(getResources().getString(R.string.dash_cam_registered));
                        }
                    }
                    @Override
                    protected void handleError(Throwable error) {
                        Log.e(TAG, String.valueOf(error));
                        registerFailed = true;
                        checkConnectError();
                    }});
    }

    private void checkRtspStream() {
        // Sets the connecting label at once, before any reply arrives.
        isOnline.setText(getResources().getString(R.string.main_connecting));
        connector.getPropertyBasic("get", "Camera.Preview.RTSP.av", new BaseObserver<String>() {
            @Override
            protected void handleNext(String response) {
                progressDialog.showLoading(getResources().getString(R.string.main_connecting));
                // A reply without "OK" counts as an RTSP failure just like a request error.
                if (response.contains("OK")) {
                    connector.getPropertyWithValue("setcamid", "Camera.Preview.Source.1.Camid", "front", new BaseObserver<String>() {
                        @Override
                        protected void handleNext(String response) {
                            dismissProgressIfShowing();
                            rtspFailed = false;
                            // counter records which chain opened the player: 1 for the register
                            // chain, 2 for the list chain, 3 for this one.
                            AppConstants.counter = 3;
                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url", "rtsp://203.0.113.1/liveRTSP/v1");
                            startActivity(MstarVideoActivity.class, intent);
                        }
                        @Override
                        protected void handleError(Throwable error) {
                            rtspFailed = true;
                            checkConnectError();
                        }});
                } else {
                    rtspFailed = true;
                    checkConnectError();
                }
            }
            @Override
            protected void handleError(Throwable error) {
                rtspFailed = true;
                checkConnectError();
            }});
    }

    private void fetchLiveViewLink() {
        // Fetches the live view link and, on success, continues to queryRecordStatus and then
        // requestNovaList.
        connector.getRtsp3(1, 2019, new BaseObserver<CamRtspBean>() {
            @Override
            protected void handleError(Throwable error) {
                cameraFailed = true;
                // Only this chain turns the label back to the disconnected text on failure.
                isOnline.setText(R.string.main_connect);
                checkConnectError();
            }

            @Override
            protected void handleNext(CamRtspBean bean) {
                progressDialog.showLoading(getResources().getString(R.string.main_connecting));
                AppConstants.isLoggedIn = true;
                // Stops MessageService once the camera answers with a live view link.
                mActivity.stopService(new Intent(getContext(), MessageService.class));
                // Must be stored before queryRecordStatus runs, because requestNovaList later
                // passes rtspPrefix to NovaVideoActivity.
                AppConstants.rtspPrefix = bean.getMovieLiveViewLink();
                queryRecordStatus();
            }});
    }
    private void updateCamAddress() {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The gateway is built by keeping the first three groups of the phone's address and ending
        // with .1, so a.b.c.d becomes a.b.c.1.
        String IP = Formatter.formatIpAddress(wifiInfo.getIpAddress());
        // the camera is the gateway of the local network
        String gatewayIp = IP.substring(0,IP.lastIndexOf('.')) + ".1";
        // selectedDevice holds the derived gateway and selectedModel holds the phone's own
        // address, which registerCamera sends to the camera.
        AppConstants.selectedDevice = gatewayIp;
        AppConstants.selectedModel = IP;
        IpLogger.e(gatewayIp);
        IpLogger.e(IP);
    }

    private void requestNovaList() {
        // Last step of the live-link chain; its success opens NovaVideoActivity with the
        // rtspPrefix stored by fetchLiveViewLink.
        connector.getWifiListPage(1, 3001, 1, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable error) {
                cameraFailed = true;
                dismissProgressIfShowing();
                checkConnectError();
            }
            @Override
            protected void handleNext(CamListCmdBean bean) {
                AppConstants.counter = 2;
                dismissProgressIfShowing();
                cameraFailed = false;
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", AppConstants.rtspPrefix);
                startActivity(NovaVideoActivity.class, intent);
            }});
    }

    private void initCmdLists() {
        String s00 = "s00";
        // Twelve entries each, all "s00" for commands and all "0" for files.
        String[] activeComList = {s00,s00,s00,s00,s00,s00,s00,s00,s00,s00,s00,s00};
        String[] activeFileList = {"0","0","0","0","0","0","0","0","0","0","0","0"};
        // Arrays.asList returns fixed-size lists backed by these arrays, so elements can be
        // replaced but adding or removing throws UnsupportedOperationException.
        AppConstants.recordingList = Arrays.asList(activeComList);
        AppConstants.fileList = Arrays.asList(activeFileList);
    }
    private void initProgressDialog() {
        progressDialog = new GlobalProgressDialog.Builder(mContext)
                .setStyle(2)
                .setCancelable(true)
                .build();
        // Cancelling the dialog abandons the whole round through onProgressCancel.
        progressDialog.setOnCancelCallback(() -> {
            onProgressCancel();
        });
    }
    private void checkConnectError() {
        // All three flags must be set. For example, if register and RTSP failed but the live-link
        // chain is still running or succeeded, nothing is shown.
        if (cameraFailed && registerFailed && rtspFailed) {
            if(retryAllowed){
                dismissProgressIfShowing();
                ToastUtils2.show(getResources().getString(R.string.dash_connect_error));
                Intent wifiPicker = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                startActivity(wifiPicker);
                // XOR with true flips true to false, so later failures in the same round stay
                // silent.
                retryAllowed ^= true;
            }
        }
    }
    private void queryRecordStatus(){
        connector.getSdStatus3(1, 3024, new BaseObserver<CamCmdBean>() {
            @Override
            protected void handleError(Throwable error) {
                cameraFailed = true;
                dismissProgressIfShowing();
                checkConnectError();
            }
            @Override
            protected void handleNext(CamCmdBean bean) {
                // Accepts only 0 or 1, and isBusy is true for 1. A value of 2 shows the no-card
                // toast and skips the list request without setting cameraFailed.
                if (bean.getValue() == 1 || bean.getValue() == 0) {
                    AppConstants.isBusy = bean.getValue() == 1;
                    isOnline.setText(R.string.main_connecting);
                    requestNovaList();
                } else {
                    dismissProgressIfShowing();
                    ToastUtils2.show(R.string.live_no_tf);
                }
            }});
    }
    private void onProgressCancel() {
        // Clears the repository's pending work before dismissing, so late replies do not reopen
        // the dialog.
        connector.clearDisposables();
        progressDialog.dismiss();
    }
    private void dismissProgressIfShowing() {
        // Guards dismiss, because several chains may try to close the same dialog.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

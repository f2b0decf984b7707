/*
 * Shows the camera settings screen for the connected dashcam and then returns the user to the
 * matching live-view screen. On creation it builds the preferences and the progress dialog, and
 * for one model family it starts a repeating stream-status request. It then adds a settings
 * fragment to settings_container, chosen from AppConstants.counter (1 to 5) and then by device
 * model, current file, current URL or a menu list held in DashCamApplication. The toolbar back
 * view and the hardware back key both call back(), which uses the same counter plus
 * AppConstants.isReady to pick a route. Several routes first send commands to the camera and open
 * the next screen from both the success and error callbacks, then finish this activity. The
 * routing reads static AppConstants and DashCamApplication fields, so these must be set before the
 * activity starts; deviceModel in particular is dereferenced without a null check.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveGSActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveJlActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.gs.GsSettingsFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi.GS63EKPTSettingFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi.GS63SKAPSettingsFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi.GS63SUNSettingsFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi.GS63SZXSettingsFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi.GS63TSettingsFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi.HiSettingsFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.jl.JlDynamicSettingsFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.jl.JlSettingsFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar.MStarNewSettingsFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar.MstarBL990SSettingFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar.MstarDynamicSettingFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar.MstarF300SettingFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar.MstarSettingsFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.nova.NovaSettingsFragment;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;

import com.jalnenor.indexplayer.edit.dialog.GlobalProgressDialog;

import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.CameraHttpClient;
import unnamed.CameraRepository;
import unnamed.DeviceModelMapper;
import unnamed.Logger4;
import unnamed.ToastUtils2;

public class CameraSettingsActivity extends BaseCompatActivity {

    /**
     * Clickable back area bound by ButterKnife; onClick sends its taps to back(), the same route
     * as the hardware back key.
     */
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_back_camera_settings)
    ImageView ivBack;

    @BindView(R.id.tv_title_camera_settings)
    TextView tvTitle;

    /**
     * One repository shared by the polling task, the back routes and cancelLoading, so cancelling
     * the dialog clears the disposables of every request made through this instance.
     */
    private CameraRepository settingsApi = new CameraRepository();
    /**
     * Null until showProgressDialog runs from initData; initView and the back routes call
     * showLoading on it directly, so they rely on initData having run first.
     */
    private GlobalProgressDialog progressDialog;
    /**
     * Created in initData and read only under the key "Domestic" with default 0: values 1 and 2
     * pick the live activities, and any other value, including an absent key, picks the video
     * activities.
     */
    private PreferencesUtil preferences;


    /**
     * Built during field initialisation, so it posts to the looper of the thread that constructs
     * the activity, and pollTask runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Each run asks the camera to set StreamStatus to ON and then schedules itself again, so the
     * chain repeats until onDestroy removes it. Replies and errors are ignored, and the next run
     * is scheduled without waiting for the reply.
     */
    Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            settingsApi.getPropertyWithValue("set", "StreamStatus", "ON", new BaseObserver<String>() {
                @Override
                protected void handleNext(String s) {

                }

                @Override
                protected void handleError(Throwable e) {

                }

            });
            handler.postDelayed(this, 2000); // 2秒后再次执行
        }
    };

    /**
     * Path for counter 5; a single fragment is added, and no loading dialog is shown.
     */
    private void addGsSettingsFragment() {
        GsSettingsFragment fragment = new GsSettingsFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, fragment).commit();
    }

    /**
     * Path for counter 1. It sends APP_SET_PAGE with value 1 and, without waiting for the reply,
     * adds a fragment right away; the reply only closes the loading dialog that initView opened,
     * plus a toast on failure. The back routes in backHi send the same parameter with value 0.
     */
    private void loadSettingsPage() {
        CameraHttpClient.request("setcommparam.cgi?&-type=APP_SET_PAGE&-value=1", new CameraHttpClient.CameraResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // The callback is not assumed to run on the main thread, so dialog and toast work
                // is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // On failure the settings fragment is still added below, so the screen stays open
                // with an error toast instead of closing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.show(R.string.dash_setting_error);
                        dismissProgressDialog();

                    }
                });
            }
        });
        Logger4.log("ltnq setting", AppConstants.currentFile);
        // The older fragments are used only when DeviceModelMapper accepts currentFile and the
        // file does not start with "G3518-FV"; a currentFile with that prefix goes to
        // NewHiSettingsFragment even if the mapper accepts it.
        if (DeviceModelMapper.isDashcamModel(AppConstants.currentFile)&&!AppConstants.currentFile.startsWith("G3518-FV")) {
            Logger4.log("ltnq setting", "old");

            Logger4.log("ltnq setting", AppConstants.currentUrl);
            // A switch on a null String throws NullPointerException, so a null currentUrl is
            // handled first with the plain HiSettingsFragment and an early return.
            if (AppConstants.currentUrl == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.settings_container, new HiSettingsFragment())
                        .commit();
                return;
            }
            // Exact string matches on currentUrl choose a model-specific fragment; values not
            // listed here fall to default.
            switch (AppConstants.currentUrl){
                case "GS63S-ZX":
                case "GS63S-V380":
                case "W2-K4":
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.settings_container, new GS63SZXSettingsFragment())
                            .commit();
                    break;
                case "GS63S-UNIDEN":
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.settings_container, new GS63SUNSettingsFragment())
                            .commit();
                    break;
                case "GS63S-KAPKAM":
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.settings_container, new GS63SKAPSettingsFragment())
                            .commit();
                    break;
                case "GS63E-KAPTURE":
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.settings_container, new GS63EKPTSettingFragment())
                            .commit();
                    break;
                // The four labels grouped with default change nothing: they and any unlisted
                // currentUrl all get GS63TSettingsFragment.
                case "GS63E-Xblitz":
                case "GS63T-ZX":
                case "GS63T-DA380B-ZX-BE":
                case "M06P-ZX":
                default:
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.settings_container, new GS63TSettingsFragment())
                            .commit();
                    break;
            }
        } else {
            // Taken for files the mapper rejects and for the excluded prefix; currentUrl is not
            // consulted on this path.
            Logger4.log("ltnq setting", "new");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settings_container, new NewHiSettingsFragment())
                    .commit();
        }
    }

    private void addJlSettingsFragment() {
        // A non-null, non-empty jlMenus list selects the dynamic fragment; null or empty falls
        // back to the fixed fragment.
        if (DashCamApplication.jlMenus != null && DashCamApplication.jlMenus.size() > 0) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settings_container, new JlDynamicSettingsFragment())
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settings_container, new JlSettingsFragment())
                    .commit();
        }

    }

    private void addMstarSettingsFragment() {
        // deviceModel must be non-null here. Only the literal-first equals calls tolerate null,
        // and the rest dereference it. Models in this first list always get
        // MStarNewSettingsFragment, even when isDynamicMenu is set.
        if ("LAMAX_S9D".equals(AppConstants.deviceModel)
                || AppConstants.deviceModel.equals("Z300") ||
                "Z280".equals(AppConstants.deviceModel) ||
                AppConstants.deviceModel.equals("HS996B") ||
                AppConstants.deviceModel.equals("HS900") ||
                AppConstants.deviceModel.equals("V280") ||
                AppConstants.deviceModel.equals("HS880B") ||
                AppConstants.deviceModel.equals("F990") ||
                AppConstants.deviceModel.equals("DT380") ||
                AppConstants.deviceModel.equals("D100")
        ) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settings_container, new MStarNewSettingsFragment())
                    .commit();
        } else {
            // These two models share one fragment; they are tested only after the first list has
            // failed to match.
            if (AppConstants.deviceModel.equals("F300") || AppConstants.deviceModel.equals("F500H")) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.settings_container, new MstarF300SettingFragment())
                        .commit();

            } else if (AppConstants.deviceModel.equals("BL990S")) {
                // Exact match tested before the dynamic list below, whose substring test would
                // also match this value, so this model gets its own fragment instead of the
                // dynamic one.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.settings_container, new MstarBL990SSettingFragment())
                        .commit();
            } else if (AppConstants.deviceModel.equals("Z600_Dynamic")
                    || AppConstants.deviceModel.equals("HS880BWIFI")
                    || AppConstants.deviceModel.equals("HS996S_Dynamic")
                    || AppConstants.deviceModel.startsWith("M29_")
                    || AppConstants.deviceModel.equals("T625_Dynamic")
                    || AppConstants.deviceModel.equals("V680_Dynamic")
                    || AppConstants.deviceModel.equals("Z600S_Dynamic")
                    || AppConstants.deviceModel.equals("DAI2223B_Dynamic")
                    || DashCamApplication.sportCameraFlag
                    || AppConstants.deviceModel.contains("BL990")
                    || AppConstants.deviceModel.contains("LD-Dash")
                    || AppConstants.deviceModel.equals("V530S_Dynamic")
                    || AppConstants.deviceModel.equals("LNDU-S1G_")
                    || "LNDU-S31".equals(AppConstants.deviceModel)
                    || AppConstants.deviceModel.equals("LNDU-S2M_")
                    || AppConstants.deviceModel.equals("A800WiFi_Dynamic")
                    || AppConstants.deviceModel.equals("HS880C_AIR_Dynamic")
                    || AppConstants.deviceModel.equals("S2C_Dynamic")
                    || AppConstants.deviceModel.equals("V280S PRO_Dynamic")
                    || AppConstants.deviceModel.equals("M2E_Dynamic")
            ) {
                // Reached when any equality, prefix or substring test in the list matches, or when
                // DashCamApplication.sportCameraFlag is set, for any model not caught by the
                // branches above. The startsWith and contains entries match whole families of
                // names; for example, any model beginning with "M29_" lands here.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.settings_container, new MstarDynamicSettingFragment())
                        .commit();
            } else {
                // Every other model that got past the tests above uses the fixed MStar fragment.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.settings_container, new MstarSettingsFragment())
                        .commit();
            }
        }

    }

    private void addNovaSettingsFragment() {

        // The Nova path adds one fragment regardless of model.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.settings_container, new NovaSettingsFragment())
                .commit();
    }


    /**
     * only f500h
     */
    private void startPolling() {
        // The first run happens on a later looper pass, and pollTask keeps rescheduling itself
        // from there; each extra call would start another chain alongside the first, and onDestroy
        // removes both.
        handler.post(pollTask);
    }

    /**
     * Chooses the exit route from counter. At this level only counter 3 differs between the ready
     * and not-ready branches: counters 1 and 2 delegate to helpers that test isReady themselves,
     * and 4 and 5 are identical in both. A counter outside 1 to 5 does nothing, so the activity
     * stays open.
     */
    private void back() {
        if (AppConstants.isReady) {
            switch (AppConstants.counter) {
                case 1:
                    backHi();
                    break;
                case 2:
                    backNova();
                    break;
                case 3:
                    backMstar();
                    break;
                case 4:
                    // The JL live screen is opened with AppConstants.Urls.urlDynamicH, and this
                    // activity finishes at once without a camera command.
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", AppConstants.Urls.urlDynamicH);
                    startActivity(LiveJlActivity.class, intent);
                    CameraSettingsActivity.this.finish();
                    break;
                case 5:
                    startActivity(LiveGSActivity.class, new Intent());
                    CameraSettingsActivity.this.finish();
                    break;
                default:
                    break;
            }
        } else {
            switch (AppConstants.counter) {
                case 1:
                    backHi();
                    break;
                case 2:
                    backNova();
                    break;
                case 3:
                    // When not ready, these models are told to exit playback first; both the reply
                    // and the error open the same live screen, so a failed command still leaves
                    // this screen. The equals calls require a non-null deviceModel.
                    if (AppConstants.deviceModel.equals("F500H")|| AppConstants.deviceModel.equals("BL990S")|| AppConstants.deviceModel.equals("Z600S_Dynamic")
                            ||AppConstants.deviceModel.equals("DAI2223B_Dynamic")||AppConstants.deviceModel.equals("V530S_Dynamic")
                            ||AppConstants.deviceModel.contains("BL990")
                            || AppConstants.deviceModel.equals("V680_Dynamic")) {
                        settingsApi.getPropertyWithValue("set", "Playback", "exit", new BaseObserver<String>() {
                            @Override
                            protected void handleNext(String s) {
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", com.jalnenor.common_repository.DeviceHost.url("rtsp://192.72.1.1/liveRTSP/v1"));
                                // Every channel label falls through to default, so the channel
                                // value does not change the target; a null channel would still
                                // throw, since Java switches on a String dereference it.
                                switch (DashCamApplication.getChannel(CameraSettingsActivity.this)) {
                                    case "Domestic":
                                    case "KaCam":
                                    default:
                                        startActivity(LiveMStarActivity.class, intent);
                                        CameraSettingsActivity.this.finish();
                                        break;
                                }
                            }

                            @Override
                            protected void handleError(Throwable e) {
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", com.jalnenor.common_repository.DeviceHost.url("rtsp://192.72.1.1/liveRTSP/v1"));
                                switch (DashCamApplication.getChannel(CameraSettingsActivity.this)) {
                                    case "Domestic":
                                    case "KaCam":
                                    default:
                                        startActivity(LiveMStarActivity.class, intent);
                                        CameraSettingsActivity.this.finish();
                                        break;
                                }
                            }
                        });
                    } else {
                        // Other models skip the playback command and go straight to live view, as
                        // backMstar does.
                        Intent intent3 = new Intent();
                        intent3.putExtra("arg_key_file_browse_url", com.jalnenor.common_repository.DeviceHost.url("rtsp://192.72.1.1/liveRTSP/v1"));
                        switch (DashCamApplication.getChannel(this)) {
                            case "Domestic":
                            case "KaCam":
                            default:
                                startActivity(LiveMStarActivity.class, intent3);
                                CameraSettingsActivity.this.finish();
                                break;
                        }
                    }
                    break;
                // Same route as the ready branch: the JL live screen with urlDynamicH, then
                // finish.
                case 4:
                    Intent intent4 = new Intent();
                    intent4.putExtra("arg_key_file_browse_url", AppConstants.Urls.urlDynamicH);
                    startActivity(LiveJlActivity.class, intent4);
                    CameraSettingsActivity.this.finish();
                    break;
                case 5:
                    startActivity(LiveGSActivity.class, new Intent());
                    CameraSettingsActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns from the counter 1 settings. Except for the direct GS63 case, it shows the loading
     * dialog, sends camera commands, and opens a screen from every success and failure callback,
     * so each outcome ends in finish().
     */
    private void backHi() {
        if (AppConstants.isReady) {
            // When ready, any model whose name contains "GS63" skips all camera commands and opens
            // the live screen at once.
            if (AppConstants.deviceModel.contains("GS63")) {
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", AppConstants.Urls.urlDynamicI);
                startActivity(LiveHiActivity.class, intent);
                CameraSettingsActivity.this.finish();
            } else {
                progressDialog.showLoading(getResources().getString(R.string.main_loading));
                // Sends the work-mode start over raw HTTP first. Only its success goes on to reset
                // APP_SET_PAGE to 0 through settingsApi; a failure skips that reset and still
                // leaves.
                CameraHttpClient.request("workmodecmd.cgi?-cmd=start", new CameraHttpClient.CameraResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                settingsApi.setSetting4("APP_SET_PAGE", "0", new BaseObserver<String>() {
                                    @Override
                                    protected void handleNext(String s) {
                                        Intent intent = new Intent();
                                        intent.putExtra("arg_key_file_browse_url", AppConstants.Urls.urlDynamicI);
                                        // Both results of the page reset lead to the same screen,
                                        // chosen by the stored preference: 1 or 2 opens
                                        // LiveHiActivity, and anything else, including the default
                                        // 0, opens HiVideoActivity.
                                        switch (preferences.getInt("Domestic", 0)) {
                                            case 1:
                                            case 2:
                                                startActivity(LiveHiActivity.class, intent);
                                                break;
                                            case 3:
                                            default:
                                                startActivity(HiVideoActivity.class, intent);
                                                break;
                                        }
                                        CameraSettingsActivity.this.finish();
                                    }

                                    @Override
                                    protected void handleError(Throwable e) {
                                        Logger4.error("nq", String.valueOf(e));
                                        Intent intent = new Intent();
                                        intent.putExtra("arg_key_file_browse_url", AppConstants.Urls.urlDynamicI);
                                        switch (preferences.getInt("Domestic", 0)) {
                                            case 1:
                                            case 2:
                                                startActivity(LiveHiActivity.class, intent);
                                                break;
                                            case 3:
                                            default:
                                                startActivity(HiVideoActivity.class, intent);
                                                break;
                                        }
                                        CameraSettingsActivity.this.finish();
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                Logger4.error("nq", String.valueOf(errorMsg));
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", AppConstants.Urls.urlDynamicI);
                                switch (preferences.getInt("Domestic", 0)) {
                                    case 1:
                                    case 2:
                                        startActivity(LiveHiActivity.class, intent);
                                        break;
                                    case 3:
                                    default:
                                        startActivity(HiVideoActivity.class, intent);
                                        break;
                                }
                                CameraSettingsActivity.this.finish();
                            }
                        });
                    }
                });
            }
        } else {
            // When not ready, the steps use the opposite clients: setWork3 goes through the
            // repository, and the APP_SET_PAGE reset to 0 goes over raw HTTP afterwards.
            progressDialog.showLoading(getResources().getString(R.string.main_loading));
            settingsApi.setWork3("start", new BaseObserver<String>() {
                @Override
                protected void handleNext(String s) {
                    dismissProgressDialog();
                    // Both results of this reset open LiveHiActivity without reading the
                    // preference; only an error in setWork3 uses the preference choice.
                    CameraHttpClient.request("setcommparam.cgi?&-type=APP_SET_PAGE&-value=0", new CameraHttpClient.CameraResponseCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConstants.Urls.urlDynamicI);
                                    startActivity(LiveHiActivity.class, intent);
                                    CameraSettingsActivity.this.finish();
                                }
                            });
                        }

                        @Override
                        public void onFailure(int code, String errorMsg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConstants.Urls.urlDynamicI);
                                    startActivity(LiveHiActivity.class, intent);
                                    CameraSettingsActivity.this.finish();
                                }
                            });
                        }
                    });

                }

                @Override
                protected void handleError(Throwable e) {
                    dismissProgressDialog();
                    // The error is logged before leaving, and the target is chosen by the stored
                    // preference as in the ready branch.
                    Logger4.error("nq", String.valueOf(e));
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", AppConstants.Urls.urlDynamicI);
                    switch (preferences.getInt("Domestic", 0)) {
                        case 1:
                        case 2:
                            startActivity(LiveHiActivity.class, intent);
                            CameraSettingsActivity.this.finish();
                            break;
                        case 3:
                        default:
                            startActivity(HiVideoActivity.class, intent);
                            CameraSettingsActivity.this.finish();
                            break;
                    }
                }

            });
        }
    }

    /**
     * Returns from the Nova settings. The static isLoggedIn flag decides whether a round trip to
     * the camera is needed: if set, the screen opens at once with AppConstants.rtspPrefix;
     * otherwise a list request is sent first.
     */
    private void backNova() {
        if (AppConstants.isReady) {
            if (AppConstants.isLoggedIn) {
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", AppConstants.rtspPrefix);
                switch (preferences.getInt("Domestic", 0)) {
                    case 1:
                    case 2:
                        startActivity(LiveNovaActivity.class, intent);
                        break;
                    case 3:
                    default:
                        startActivity(NovaVideoActivity.class, intent);
                        break;
                }
                CameraSettingsActivity.this.finish();
            } else {
                progressDialog.showLoading(getResources().getString(R.string.main_loading));
                // The request's result only sets isLoggedIn (true on reply, false on error); both
                // cases then open the screen with the fixed host URL rather than rtspPrefix, so
                // the request never blocks leaving.
                settingsApi.getWifiListPage(1, 3001, 1, new BaseObserver<CamListCmdBean>() {
                    @Override
                    protected void handleNext(CamListCmdBean camListCmdBean) {
                        dismissProgressDialog();
                        AppConstants.isLoggedIn = true;
                        Intent intent = new Intent();
                        intent.putExtra("arg_key_file_browse_url", com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.254:8192"));
                        // Preference 1 or 2 opens LiveNovaActivity, and any other value opens
                        // NovaVideoActivity; the same choice is repeated in the error path.
                        switch (preferences.getInt("Domestic", 0)) {
                            case 1:
                            case 2:
                                startActivity(LiveNovaActivity.class, intent);
                                break;
                            case 3:
                            default:
                                startActivity(NovaVideoActivity.class, intent);
                                break;
                        }
                        CameraSettingsActivity.this.finish();
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        dismissProgressDialog();
                        AppConstants.isLoggedIn = false;
                        Intent intent = new Intent();
                        intent.putExtra("arg_key_file_browse_url", com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.254:8192"));
                        switch (preferences.getInt("Domestic", 0)) {
                            case 1:
                            case 2:
                                startActivity(LiveNovaActivity.class, intent);
                                break;
                            case 3:
                            default:
                                startActivity(NovaVideoActivity.class, intent);
                                break;
                        }
                        CameraSettingsActivity.this.finish();
                    }


                });
            }
        } else {
            // Mirrors the ready branch, except that every outcome opens LiveNovaActivity and the
            // stored preference is not read.
            if (AppConstants.isLoggedIn) {
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", AppConstants.rtspPrefix);
                startActivity(LiveNovaActivity.class, intent);
                CameraSettingsActivity.this.finish();
            } else {
                progressDialog.showLoading(getResources().getString(R.string.main_loading));
                settingsApi.getWifiListPage(1, 3001, 1, new BaseObserver<CamListCmdBean>() {
                    @Override
                    protected void handleNext(CamListCmdBean camListCmdBean) {
                        dismissProgressDialog();
                        AppConstants.isLoggedIn = true;
                        Intent intent = new Intent();
                        intent.putExtra("arg_key_file_browse_url", com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.254:8192"));
                        startActivity(LiveNovaActivity.class, intent);
                        CameraSettingsActivity.this.finish();
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        dismissProgressDialog();
                        AppConstants.isLoggedIn = false;
                        Intent intent = new Intent();
                        intent.putExtra("arg_key_file_browse_url", com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.254:8192"));
                        startActivity(LiveNovaActivity.class, intent);
                        CameraSettingsActivity.this.finish();
                    }
                });
            }
        }
    }

    /**
     * Sends no camera command. Every channel label reaches the same case, so all channels open
     * LiveMStarActivity and finish this activity.
     */
    private void backMstar() {
        switch (DashCamApplication.getChannel(this)) {
            case "Domestic":
            case "KaCam":
            default:
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", com.jalnenor.common_repository.DeviceHost.url("rtsp://192.72.1.1/liveRTSP/v1"));
                startActivity(LiveMStarActivity.class, intent);
                CameraSettingsActivity.this.finish();
                break;
        }
    }

    /**
     * Registered as the dialog's cancel callback; it clears the repository's disposables before
     * closing the dialog.
     */
    private void cancelLoading() {
        settingsApi.clearDisposables();
        progressDialog.dismissDialog();
    }

    /**
     * Despite its name, this only builds the dialog (style 2, cancelable by the user) and wires
     * cancellation to cancelLoading; showing happens later through showLoading. A second call
     * would replace the field without dismissing the earlier instance.
     */
    public void showProgressDialog() {
        progressDialog = new GlobalProgressDialog.Builder(this)
                .setStyle(2)
                .setCancelable(true)
                .build();
        progressDialog.setOnCancelCallback(() -> cancelLoading());
    }

    /**
     * The null and showing checks make repeated calls from success and failure callbacks, or calls
     * before the dialog exists, do nothing.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isDialogShowing()) {
            progressDialog.dismissDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_settings;
    }

    @Override
    protected void initData() {
        super.initData();
        // Must be set before any back route reads the "Domestic" preference.
        preferences = new PreferencesUtil(this, true);
        // Builds the dialog here, because initView for counter 1 and the back routes call
        // showLoading on it.
        showProgressDialog();
        // A substring test, so any model name containing "F500H" starts polling; onDestroy uses
        // the same test, so every chain started here is removed there.
        if (AppConstants.deviceModel.contains("F500H")) {
            startPolling();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Add the settings fragment dynamically

        switch (AppConstants.counter) {
            // Only counter 1 shows the loading dialog, since loadSettingsPage is the only path
            // whose reply closes it.
            case 1:
                progressDialog.showLoading(getResources().getString(R.string.main_loading));
                loadSettingsPage();
                break;
            case 2:
                addNovaSettingsFragment();
                break;
            case 3:
                addMstarSettingsFragment();
                break;
            case 4:
                addJlSettingsFragment();
                break;
            case 5:
                addGsSettingsFragment();
                break;
            // Any other counter leaves settings_container empty.
            default:
                break;
        }
    }

    @OnClick({R.id.ijk_back})
    public void onClick(View view) {
        // Only ijk_back is bound; the default case is never reached through this binding.
        switch (view.getId()) {
            case R.id.ijk_back: {
                back();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending pollTask stops the chain of reposts; without this the handler would
        // keep sending requests after the activity is gone.
        if (AppConstants.deviceModel.contains("F500H")) {
            handler.removeCallbacks(pollTask);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling does not also finish the
        // activity. back() finishes on its own when it has a route, so for a counter outside 1 to
        // 5 the back key does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

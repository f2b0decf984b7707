/*
 * Shows the options of one camera setting, chosen by the "arg_key_hi_setting" intent extra, and
 * sends a tapped option to the camera. initData picks the title, the label array, the stored
 * position from an AppConstants.DeviceState field and a result code. It turns the labels into
 * beans that initView hands to the adapter. A tap updates selectedIndex, maps the position to a
 * device value and sends it through CameraRepository; a reply containing "Success" writes the
 * position back to the same DeviceState field, so the next opening preselects it. Leaving by the
 * back key or the back view returns options.get(selectedIndex) as the "value" extra, with
 * settingId as the result code.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.hi.HiResolutionAdapter;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.ToastUtils2;

/**
 * Lists the options of one camera setting and sends the chosen option to the camera.
 */
public class HiSettinglistActivity extends BaseCompatActivity {
    /**
     * The three view fields are filled by HiSettinglistActivity_ViewBinding with optional lookups,
     * so each is null if the layout lacks that id.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    /**
     * One bean per label in options, flagged where its index equals selectedIndex. initView hands
     * this same list to the adapter.
     */
    private ArrayList<ResolutionBean> resolutions = new ArrayList<>();
    /**
     * Labels for the current setting, fixed-size lists from Arrays.asList. setMediaModeByIndex
     * also uses them as the value sent to the camera, and every exit returns one of them.
     */
    private List<String> options;
    /**
     * Read once from the intent. The same key drives both the switch in initData and the switch in
     * onResolutionItemClick, so the case strings must match in both.
     */
    private String settingKey;
    /**
     * Starts as the stored position for the setting, changes on every tap, and is the index into
     * options on exit.
     */
    private int selectedIndex = 0;
    /**
     * Passed to setResult as the result code. It stays 0 for "picture", which sets no other value.
     */
    private int settingId = 0;

    /**
     * Every send goes through this instance. Replies arrive in the BaseObserver callbacks defined
     * in the set* methods below.
     */
    private CameraRepository apiClient = new CameraRepository();

    /**
     * Each case sets the title, options, selectedIndex and settingId. options must end up
     * assigned, because the loop after the switch walks it.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (null != intent) {
            // When there is no intent, settingKey keeps its previous value, which is null on a
            // fresh activity.
            settingKey = intent.getStringExtra("arg_key_hi_setting");
        }
        switch (settingKey) {
            // Keeps selectedIndex 0 and settingId 0. onResolutionItemClick sends nothing for this
            // key.
            case "picture":
                hi_setting_text.setText(getResources().getString(R.string.live_pip));
                options = Arrays.asList(getResources().getStringArray(R.array.cam_settings_post_record));
                break;
            case "resolution":
                hi_setting_text.setText(getResources().getString(R.string.settings_resolution));
                // deviceType is the field that setMediaMode and setMediaModeByIndex write after
                // the camera accepts a new resolution.
                selectedIndex = AppConstants.DeviceState.deviceType;
                settingId = 24;
                // These three currentUrl prefixes use their own label arrays. The other branch
                // checks currentFile for GS63S and KPT, but currentUrl for the rest.
                if (AppConstants.currentUrl.startsWith("GS63S-ZX") || AppConstants.currentUrl.startsWith("GS63S-V380") || AppConstants.currentUrl.startsWith("W2-K4")) {

                    // When isActive is set, the stored deviceType is ignored: the list becomes
                    // hi_resolution_list_t with the first entry checked.
                    if (AppConstants.isActive) {
                        selectedIndex = 0;
                        options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_t));
                    } else if (AppConstants.currentUrl.startsWith("W2-K4")) {
                        options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_k4));
                    } else {
                        options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                    }
                } else {
                    if (AppConstants.isActive) {
                        selectedIndex = 0;
                        options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_t));
                    } else if (AppConstants.currentFile.startsWith("GS63S")) {
                        options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s));

                    } else if (AppConstants.currentUrl.startsWith("GS63E-ROVE")) {
                        options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_rove));

                    } else if (AppConstants.currentFile.startsWith("KPT")) {
                        options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_kpt));
                    } else if (AppConstants.currentUrl.startsWith("M06P-ZX")) {
                        options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_m06p));
                    }else if (AppConstants.currentUrl.startsWith("GS63E-Xblitz")) {
                        // Here the labels come from the resolutions the live screen read rather than
                        // a resource array, so the list length depends on what was stored there.
                        options = Arrays.asList(AppConstants.DeviceState.resolutions);
                    }else if (AppConstants.currentUrl.startsWith("GS63T-ZX")) {
                        options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_gs63t_default));
                    } else {
                        // The fallback for any model not matched above. Its labels double as
                        // MEDIAMODE values through setMediaModeByIndex.
                        options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list));
                    }
                }

                break;
            case "videoactivtiy":
                hi_setting_text.setText(getResources().getString(R.string.settings_encoding_format));
                // deviceWidth is written by setEncPayloadType after a successful send, so it holds
                // the last accepted encoding position.
                selectedIndex = AppConstants.DeviceState.deviceWidth;
                options = Arrays.asList(getResources().getStringArray(R.array.cam_settings_format));
                settingId = 26;
                break;
            case "sleepactivity":
                hi_setting_text.setText(getResources().getString(R.string.settings_auto_sleep));
                // deviceId is written by setScreenDormant on success.
                selectedIndex = AppConstants.DeviceState.deviceId;
                options = Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep));
                settingId = 27;
                break;
            case "sensitivity":
                // For this key, and for the duration and lapse keys, currentUrl is null-checked
                // before the ROVE prefix test. A null currentUrl falls to the default array.
                if (AppConstants.currentUrl != null && AppConstants.currentUrl.startsWith("GS63E-ROVE")) {
                    hi_setting_text.setText(getResources().getString(R.string.settings_g_sensor_sensitivity));
                    // deviceStatus is written by setGsrSensitivity on success. The ROVE list has
                    // ten positions, the default list four.
                    selectedIndex = AppConstants.DeviceState.deviceStatus;
                    settingId = 25;
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_rove));

                } else {
                    hi_setting_text.setText(getResources().getString(R.string.settings_g_sensor_sensitivity));
                    selectedIndex = AppConstants.DeviceState.deviceStatus;
                    settingId = 25;
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list));
                }
                break;
            case "monitoractivity":
                hi_setting_text.setText(getResources().getString(R.string.settings_parking_mode));
                // deviceHeight is written by setGsrParking on success. Only the label array
                // differs for M06P-ZX; the values sent are the same four.
                selectedIndex = AppConstants.DeviceState.deviceHeight;
                if (AppConstants.currentUrl.startsWith("M06P-ZX"))
                {
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_m06p));
                }else{
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list));
                }
                settingId = 28;
                break;
            case "durationactivity":
                if (AppConstants.currentUrl != null && AppConstants.currentUrl.startsWith("GS63E-ROVE")) {
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_duration_list_rove));
                } else {
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_duration_list));
                }
                hi_setting_text.setText(getResources().getString(R.string.settings_loop_recording));
                // deviceSignal is written by setRecSplitTime on success.
                selectedIndex = AppConstants.DeviceState.deviceSignal;
                settingId = 30;
                break;
            case "reductionactivity":
                if (AppConstants.currentUrl != null && AppConstants.currentUrl.startsWith("GS63E-ROVE")) {
                    hi_setting_text.setText(getResources().getString(R.string.settings_time_lapse));
                    // deviceBattery is written by setCameraSetting on success. Both branches share
                    // the title, the stored field and settingId 29.
                    selectedIndex = AppConstants.DeviceState.deviceBattery;
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_rove));
                    settingId = 29;
                } else {
                    hi_setting_text.setText(getResources().getString(R.string.settings_time_lapse));
                    selectedIndex = AppConstants.DeviceState.deviceBattery;
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t));
                    settingId = 29;
                }
                break;
        }
        // For example, selectedIndex 2 with four labels builds four beans and flags only the
        // third. A stored index at or past the list size flags none.
        for (int i = 0; i < options.size(); i++) {
            resolutions.add(new ResolutionBean(getApplicationContext(), options.get(i), selectedIndex == i));
        }
        // The back view takes the same exit path as the back key.
        ijk_back.setOnClickListener(v -> {
            onBackClick(v);
        });
    }

    /**
     * The status bar font is light when AppConstants.isReady is set and dark otherwise. The bar
     * color and fitsSystemWindows are applied in both cases.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        if (AppConstants.isReady)
            mImmersionBar.statusBarDarkFont(false);
        else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    /**
     * A vertical list over the beans built in initData. The adapter's click listener passes the
     * tapped position to onResolutionItemClick.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        HiResolutionAdapter adapter = new HiResolutionAdapter(resolutions);
        rv.setAdapter(adapter);
        adapter.setListener((adapter1, view, position) -> {
            onResolutionItemClick(adapter1, view, position);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    /**
     * Same exit as the back key, including the alternate ROVE label array that onKeyDown uses
     * for setting 25.
     */
    private void onBackClick(View v) {
        // For ROVE sensitivity the returned label comes from hi_sensitivity_list_rove_l, at the
        // same index as the tap in hi_sensitivity_list_rove. With selectedIndex 5, the sixth entry
        // of the _l array is returned. The model test here uses currentFile.contains, not
        // currentUrl.startsWith.
        if (this.settingId == 25 && AppConstants.currentFile.contains("GS63E-ROVE")) {
            options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_rove_l));
        }
        // selectedIndex is either the stored position or the last tapped one, whether or not the
        // camera accepted the tap.
        finishWithValue(options.get(selectedIndex), settingId);
    }

    /**
     * Packs the label under the "value" extra, uses settingId as the result code and closes the
     * activity.
     */
    private void finishWithValue(String value, int settingId) {
        Intent data = new Intent();
        data.putExtra("value", value);
        setResult(settingId, data);
        finish();
    }


    // Sends the option at the clicked position for the setting named by settingKey.
    private void onResolutionItemClick(List list, View v, int position) {
        // Set before any request goes out and whatever the reply. The DeviceState fields change
        // only when the camera answers with "Success".
        selectedIndex = position;

        // Each branch maps a list position to the exact string the camera expects. A position with
        // no case sends nothing.
        switch (settingKey) {
            // A tap only moves selectedIndex; nothing is sent to the camera.
            case "picture":
                break;
            case "videoactivtiy":
                // deviceWidth is written only when the camera accepts the request. Positions
                // above 1 send nothing.
                switch (position) {
                    case 0:
                        setEncPayloadType("H264");
                        break;
                    case 1:
                        setEncPayloadType("H265");
                        break;
                    default:
                        break;
                }
                break;
            case "resolution":
                // For KPT, position 0 sends the fixed "2160P30". Every other position sends its
                // own label text as the MEDIAMODE value.
                if (AppConstants.currentFile.startsWith("KPT")) {
                    if (position == 0) {
                        setMediaMode("2160P30", position);
                    } else {
                        setMediaModeByIndex(position);
                    }
                } else {
                    // GS63T-ZX maps positions 0 to 4 to fixed mode strings instead of using the
                    // label text. Higher positions send nothing.
                    if (AppConstants.currentUrl.startsWith("GS63T-ZX")) {
                        switch (position) {
                            case 0:
                                setMediaMode("2160P30", position);
                                break;
                            case 1:
                                setMediaMode("1440P30", position);
                                break;
                            case 2:
                                setMediaMode("1296P30", position);
                                break;
                            case 3:
                                setMediaMode("1080P30", position);
                                break;
                            case 4:
                                setMediaMode("720P30", position);
                                break;
                        }
                    } else {
                        // Here the label itself is the value sent, so the label arrays for these
                        // models must hold strings the camera accepts.
                        setMediaModeByIndex(position);
                    }
                }
                break;
            case "sleepactivity":
                // Positions 0 to 3 map to OFF, 1MIN, 3MIN and 5MIN, in the order of
                // hi_cam_settings_sleep.
                switch (position) {
                    case 0:
                        setScreenDormant("OFF", position);
                        break;
                    case 1:
                        setScreenDormant("1MIN", position);
                        break;
                    case 2:
                        setScreenDormant("3MIN", position);
                        break;
                    case 3:
                        setScreenDormant("5MIN", position);
                        break;
                }

                break;

            case "sensitivity":
                // ROVE has ten levels, positions 0 to 9, in the order of hi_sensitivity_list_rove.
                // The value strings include spaces and percent signs exactly as sent.
                if (AppConstants.currentUrl != null && AppConstants.currentUrl.startsWith("GS63E-ROVE")) {
                    switch (position) {
                        case 0:
                            setGsrSensitivity("OFF", position);
                            break;
                        case 1:
                            setGsrSensitivity("10% Low Impact", position);
                            break;
                        case 2:
                            setGsrSensitivity("20%", position);
                            break;
                        case 3:
                            setGsrSensitivity("30%", position);
                            break;
                        case 4:
                            setGsrSensitivity("40%", position);
                            break;
                        case 5:
                            setGsrSensitivity("50% Med Impact", position);
                            break;
                        case 6:
                            setGsrSensitivity("60%", position);
                            break;
                        case 7:
                            setGsrSensitivity("70%", position);
                            break;
                        case 8:
                            setGsrSensitivity("80%", position);
                            break;
                        case 9:
                            setGsrSensitivity("90% High Impact", position);
                            break;
                    }
                } else {
                    // For other models the order runs from HIGH at position 0 to OFF at position
                    // 3.
                    switch (position) {
                        case 0:
                            setGsrSensitivity("HIGH", position);
                            break;
                        case 1:
                            setGsrSensitivity("MIDDLE", position);
                            break;
                        case 2:
                            setGsrSensitivity("LOW", position);
                            break;
                        case 3:
                            setGsrSensitivity("OFF", position);
                            break;
                    }
                }


                break;
            case "monitoractivity":
                // Parking sensitivity uses the same four values and order as the non-ROVE G-sensor
                // list, for every model.
                switch (position) {
                    case 0:
                        setGsrParking("HIGH", position);
                        break;
                    case 1:
                        setGsrParking("MIDDLE", position);
                        break;
                    case 2:
                        setGsrParking("LOW", position);
                        break;
                    case 3:
                        setGsrParking("OFF", position);
                        break;
                }
                break;
            case "durationactivity":
                // ROVE offers seven split times, positions 0 to 6. Other models offer four.
                if (AppConstants.currentUrl != null && AppConstants.currentUrl.startsWith("GS63E-ROVE")) {
                    switch (position) {
                        case 0:
                            setRecSplitTime("OFF", position);
                            break;
                        case 1:
                            setRecSplitTime("1MIN", position);
                            break;
                        case 2:
                            setRecSplitTime("2MIN", position);
                            break;
                        case 3:
                            setRecSplitTime("3MIN", position);
                            break;
                        case 4:
                            setRecSplitTime("5MIN", position);
                            break;
                        case 5:
                            setRecSplitTime("10MIN", position);
                            break;
                        case 6:
                            setRecSplitTime("20MIN", position);
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            setRecSplitTime("OFF", position);
                            break;
                        case 1:
                            setRecSplitTime("1MIN", position);
                            break;
                        case 2:
                            setRecSplitTime("3MIN", position);
                            break;
                        case 3:
                            setRecSplitTime("5MIN", position);
                            break;
                    }
                }

                break;
            case "reductionactivity":
                // Both lists send the LAPSE_INTERVAL key: frame rates for ROVE, interval strings
                // for other models.
                if (AppConstants.currentUrl != null && AppConstants.currentUrl.startsWith("GS63E-ROVE")) {
                    switch (position) {
                        case 0:
                            setCameraSetting("LAPSE_INTERVAL", "OFF", position);
                            break;
                        case 1:
                            setCameraSetting("LAPSE_INTERVAL", "1fps", position);
                            break;
                        case 2:
                            setCameraSetting("LAPSE_INTERVAL", "2fps", position);
                            break;
                        case 3:
                            setCameraSetting("LAPSE_INTERVAL", "4fps", position);
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            setCameraSetting("LAPSE_INTERVAL", "OFF", position);
                            break;
                        case 1:
                            setCameraSetting("LAPSE_INTERVAL", "1/2S", position);
                            break;
                        case 2:
                            setCameraSetting("LAPSE_INTERVAL", "1/5S", position);
                            break;
                        case 3:
                            setCameraSetting("LAPSE_INTERVAL", "1S", position);
                            break;
                    }
                }

                break;
        }
    }

    /**
     * Sends GSR_SENSITIVITY through setSetting4. The reply string is checked only for the
     * substring "Success". On a match the position is stored in deviceStatus; any other reply, or
     * an error, shows the error toast and leaves the stored position unchanged.
     */
    private void setGsrSensitivity(String numberData, int position) {
        apiClient.setSetting4("GSR_SENSITIVITY", numberData, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
            }

            @Override
            protected void handleNext(String url) {
                if (url.contains("Success")) {
                    ToastUtils2.show(getResources().getString(R.string.note_settings_done));
                    AppConstants.DeviceState.deviceStatus = position;
                } else {
                    ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
                }

            }
        });
    }

    /**
     * Same reply handling as setGsrSensitivity, for REC_SPLIT_TIME; on success the position goes
     * to deviceSignal.
     */
    private void setRecSplitTime(String numberData, int position) {
        apiClient.setSetting4("REC_SPLIT_TIME", numberData, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
            }

            @Override
            protected void handleNext(String url) {
                if (url.contains("Success")) {
                    ToastUtils2.show(getResources().getString(R.string.note_settings_done));
                    AppConstants.DeviceState.deviceSignal = position;
                } else {
                    ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
                }

            }
        });
    }

    /**
     * Same reply handling, for GSR_PARKING; on success the position goes to deviceHeight.
     */
    private void setGsrParking(String numberData, int position) {
        apiClient.setSetting4("GSR_PARKING", numberData, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
            }

            @Override
            protected void handleNext(String url) {
                if (url.contains("Success")) {
                    ToastUtils2.show(getResources().getString(R.string.note_settings_done));
                    AppConstants.DeviceState.deviceHeight = position;
                } else {
                    ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
                }

            }
        });
    }

    /**
     * Same reply handling, for SCREEN_DORMANT; on success the position goes to deviceId.
     */
    private void setScreenDormant(String numberData, int position) {
        apiClient.setSetting4("SCREEN_DORMANT", numberData, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
            }

            @Override
            protected void handleNext(String url) {
                if (url.contains("Success")) {
                    ToastUtils2.show(getResources().getString(R.string.note_settings_done));
                    AppConstants.DeviceState.deviceId = position;
                } else {
                    ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
                }

            }
        });
    }

    /**
     * The key is a parameter, but a successful reply always writes deviceBattery. Here only the
     * LAPSE_INTERVAL branch calls it.
     */
    private void setCameraSetting(String numberKey, String numberData, int position) {
        apiClient.setSetting4(numberKey, numberData, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
            }

            @Override
            protected void handleNext(String url) {
                if (url.contains("Success")) {
                    ToastUtils2.show(getResources().getString(R.string.note_settings_done));
                    AppConstants.DeviceState.deviceBattery = position;
                } else {
                    ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
                }

            }
        });
    }

    /**
     * Unlike the setSetting4 calls, this goes through setSettingWithWorkMode with work mode
     * NORM_REC and key MEDIAMODE. On success deviceType takes the position.
     */
    private void setMediaMode(String resolution, int position) {
        apiClient.setSettingWithWorkMode("NORM_REC", "MEDIAMODE", resolution, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
            }

            @Override
            protected void handleNext(String url) {
                if (url.contains("Success")) {
                    ToastUtils2.show(getResources().getString(R.string.note_settings_done));
                    AppConstants.DeviceState.deviceType = position;
                } else {
                    ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
                }

            }
        });
    }

    /**
     * The value sent is options.get(position), so position must lie within the list the user sees.
     * On success deviceType takes the position.
     */
    private void setMediaModeByIndex(int position) {
        String resolution = options.get(position);
        apiClient.setSettingWithWorkMode("NORM_REC", "MEDIAMODE", resolution, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
            }

            @Override
            protected void handleNext(String url) {
                if (url.contains("Success")) {
                    ToastUtils2.show(getResources().getString(R.string.note_settings_done));
                    AppConstants.DeviceState.deviceType = position;
                } else {
                    ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
                }

            }
        });
    }

    /**
     * On success the selected position goes to deviceWidth, the field initData reads for
     * "videoactivtiy".
     */
    private void setEncPayloadType(String type) {
        // Copied into a final local so the callback can use it. onResolutionItemClick sets
        // selectedIndex before calling here, so this equals the tapped position.
        final int position = selectedIndex;
        apiClient.setSettingWithWorkMode("NORM_REC", "ENC_PAYLOAD_TYPE", type, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
            }

            @Override
            protected void handleNext(String url) {
                if (url.contains("Success")) {
                    ToastUtils2.show(getResources().getString(R.string.note_settings_done));
                    AppConstants.DeviceState.deviceWidth = position;
                } else {
                    ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
                }

            }
        });
    }

    /**
     * The back key leaves exactly as onBackClick does and returns false once the activity is
     * finishing. Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (this.settingId == 25 && AppConstants.currentFile.contains("GS63E-ROVE")) {
                options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_rove_l));
                finishWithValue(options.get(selectedIndex), settingId);
            } else {
                finishWithValue(options.get(selectedIndex), settingId);
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}

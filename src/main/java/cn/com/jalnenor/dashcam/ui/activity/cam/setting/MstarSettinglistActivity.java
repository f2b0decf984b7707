/*
 * Shows a single-choice list for one dashcam setting named by the launching Intent, sends the
 * tapped choice to the camera, and hands the last tapped label back to the caller. initData reads
 * the setting key, the current value and optional preset values from the Intent, picks the title
 * and option labels by key (for some keys also by AppConstants.deviceModel), and builds one
 * ResolutionBean per label, flagging the one equal to the current value. initView gives those
 * beans to a HiResolutionAdapter whose item clicks reach onItemClick, which dispatches on the same
 * key to an apply method. Each apply method skips the row already confirmed, turns the row index
 * into a device value, calls CameraRepository.getPropertyWithValue with "set", and moves
 * selectedPosition only when the reply contains "OK". The back key and the back button both finish
 * with the label at clickedIndex.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.hi.HiResolutionAdapter;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.dashcam.ui.widgets.NoticeTip;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.CameraRepository;

/**
 * MstarSetting列表界面
 */
public class MstarSettinglistActivity extends BaseCompatActivity {

    /**
     * ButterKnife binds these three views by id from the layout returned by getLayoutId; initData
     * writes the title into mstar_setting_text and wires the ijk_back click.
     */
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.mstar_setting_text)
    TextView mstar_setting_text;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Trimmed current value from the Intent; compared with each option label to decide which row
     * starts checked.
     */
    private String currentValue; // 设置值

    /**
     * Device values for the Timelapse and TimelapsePowerOff keys, taken from the Intent array or,
     * when a resource name is given, from that resource array instead; applySetting indexes it by
     * row.
     */
    private String[] presetValues;
    /**
     * Labels shown in the list, one per row; stays null when settingKey matches no case in
     * initData, which also disables the back-button path.
     */
    private List<String> options;
    /**
     * Created in initView; the EV and Videores failure paths call notifyDataSetChanged on it after
     * editing resolutionBeans.
     */
    private HiResolutionAdapter adapter;
    /**
     * One bean per entry of options, in the same order, so a row index is valid for both lists.
     */
    private ArrayList<ResolutionBean> resolutionBeans = new ArrayList<>();
    /**
     * Selects the title, the label list in initData and the apply method in onItemClick; both
     * switches must list the same keys.
     */
    private String settingKey;
    /**
     * Sends every "set" request; created once in initData and reused by all apply methods.
     */
    private CameraRepository settingClient;
    /**
     * Name of a string-array resource that, when present, replaces presetValues.
     */
    private String resArrayName;
    /**
     * Row index the camera last confirmed, or the starting match; defaults to 0 when no label
     * equals currentValue, so in that case a tap on the first row counts as already selected and
     * sends nothing.
     */
    private int selectedPosition;
    /**
     * Last tapped row, recorded before the camera replies; the label at this index is what the
     * screen returns on exit, 0 when nothing was tapped.
     */
    private int clickedIndex = 0;
    /**
     * Result code passed to setResult; stays 0 as nothing in this class assigns it.
     */
    private int resultCode = 0;


    /**
     * Fills settingKey, currentValue, presetValues, the title, options and resolutionBeans from
     * the Intent and resources, then wires the back button; initView reads resolutionBeans, so
     * this data must be ready before the adapter is built.
     */
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            settingKey = intent.getStringExtra("arg_key_mstar_setting");
            // String.valueOf turns a missing extra into the text "null", which then matches no
            // label, so selectedPosition stays 0.
            currentValue = String.valueOf(intent.getStringExtra("arg_key_mstar_setting_position")).trim();
            resArrayName = intent.getStringExtra("arg_key_mstar_setting_res");
            // Taken first from the Intent; the resource lookup below overwrites it whenever a
            // resource name was passed.
            presetValues = intent.getStringArrayExtra("arg_key_mstar_setting_list");
            if (resArrayName != null) {
                // getIdentifier returns 0 when no array of that name exists in this package, and
                // getStringArray(0) then throws Resources.NotFoundException.
                int res = getResources().getIdentifier(resArrayName, "array", getPackageName());
                presetValues = getResources().getStringArray(res);
            }
        }
        // Created before the switch so every apply method can rely on it regardless of which key
        // arrives.
        settingClient = new CameraRepository();
        // A switch on a null String throws NullPointerException, so settingKey must be set here;
        // an unknown key matches no case, leaving options null and the title as the layout defines
        // it.
        switch (settingKey) {
            case "resolution":
            case "Camera.Menu.VideoRes=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_resolution));
                // The first comparisons are null-tolerant, but the later deviceModel.equals calls
                // require deviceModel to be non-null whenever they are reached.
                if ("BL980WiFi".equals(AppConstants.deviceModel) || "BL990WiFi".equals(AppConstants.deviceModel) || "S6".equals(AppConstants.deviceModel) ||
                        "BL990".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("Z280") || AppConstants.deviceModel.equals("V280") ||
                        AppConstants.deviceModel.equals("F990") || AppConstants.deviceModel.equals("DT380")) {
                    // Devices in this group share one label list; applyResolution maps rows 0 to 2
                    // to "1296P30", "1080P30" and "720P30" for them, so this array's order must
                    // follow that mapping.
                    options = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_lists));
                } else if ("LAMAX_S9D".equals(AppConstants.deviceModel)) {
                    options = Arrays.asList(getResources().getStringArray(R.array.star_resolution_list));
                } else if (AppConstants.deviceModel.equals("HS996B")) {
                    // Labels are written inline here and equal the values applyResolution sends
                    // for HS996B rows 0 and 1, since HS996B sits in that method's first group.
                    options = Arrays.asList("1296P30", "1080P30");
                } else if (AppConstants.deviceModel.equals("HS900")) {
                    options = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_list_hs900));
                } else if (AppConstants.deviceModel.equals("HS880B")) {
                    options = Arrays.asList(getResources().getStringArray(R.array.hs880_resolution_list));
                } else {
                    // Default label list; applyResolution's last branch maps only rows 0 and 1, to
                    // "1080P30" and "720P30".
                    options = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_list));
                }
                break;
            case "Camera.Menu.LoopingVideo=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_loop_recording));
                options = Arrays.asList(getResources().getStringArray(R.array.star_loop_list));
                break;

            case "Camera.Menu.Timelapse=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_time_lapse_fps));
                // For both time-lapse keys the labels are the device values themselves, so
                // applySetting sends presetValues[position], the same text the row shows; a null
                // presetValues makes Arrays.asList throw here.
                options = Arrays.asList(presetValues);
                break;

            case "Camera.Menu.TimelapsePowerOff=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_time_lapse_power_off));
                options = Arrays.asList(presetValues);
                break;

            case "exposure":
            case "Camera.Menu.EV=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_exposure));
                // The same three models get the cut list in applyExposure, so the shown list and
                // the sent list must keep equal length and order for these devices.
                if ("LAMAX_S9D".equals(AppConstants.deviceModel) || "Z280".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("HS900")) {
                    options = Arrays.asList(getResources().getStringArray(R.array.star_exposure_list_cut));
                } else {
                    options = Arrays.asList(getResources().getStringArray(R.array.star_exposure_list));
                }
                break;

            case "Camera.Menu.Flicker=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_flicker));
                options = Arrays.asList(getResources().getStringArray(R.array.star_flicker_list));
                break;

            case "Camera.Menu.GSensor=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_g_sensor_sensitivity));
                options = Arrays.asList(getResources().getStringArray(R.array.star_g_sensor_list));
                break;

            case "Camera.Menu.PowerSaving=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_power_saving));
                options = Arrays.asList(getResources().getStringArray(R.array.star_power_saving_list));
                break;

            case "Camera.Menu.LCDPower=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_lcd_power));
                options = Arrays.asList(getResources().getStringArray(R.array.star_lcd_list));
                break;

            case "Camera.Menu.RecStamp=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_time_stamp));
                options = Arrays.asList(getResources().getStringArray(R.array.star_time_stamp_list));
                break;

            case "Camera.Menu.edogModesetting=":
                mstar_setting_text.setText(getResources().getString(R.string.mode_setting));
                options = Arrays.asList(getResources().getStringArray(R.array.star_mode_setting_list));
                break;

            case "Camera.Menu.SpeedLimitAlert=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_over_speed));
                options = Arrays.asList(getResources().getStringArray(R.array.star_speed_limit_list));
                break;

            case "Camera.Menu.edogSpeedtrimming=":
                mstar_setting_text.setText(getResources().getString(R.string.speed_fine_adjustment));
                options = Arrays.asList(getResources().getStringArray(R.array.star_speed_fine_adjustment_list));
                break;

            case "Camera.Menu.edogCruisespeedsetting=":
                mstar_setting_text.setText(getResources().getString(R.string.endurance_overspeed_setting));
                options = Arrays.asList(getResources().getStringArray(R.array.star_endurance_overspeed_setting_list));
                break;

            case "Camera.Menu.Speedadjust=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_speed_modify));
                options = Arrays.asList(getResources().getStringArray(R.array.star_speed_adjust_list));
                break;
            // "Camera.Menu.Volume=" and "Camera.Menu.addVolume=" share a title but use different
            // label arrays and send under the keys "Volume" and "addVolume".
            case "Camera.Menu.Volume=":
                mstar_setting_text.setText(getResources().getString(R.string.hi_setting_bean_volume));
                options = Arrays.asList(getResources().getStringArray(R.array.star_volume_type_list));
                break;
            case "Camera.Menu.addLanguage=":
                mstar_setting_text.setText(getResources().getString(R.string.dash_language));
                options = Arrays.asList(getResources().getStringArray(R.array.star_language_list));
                break;
            case "Camera.Menu.addVolume=":
                mstar_setting_text.setText(getResources().getString(R.string.hi_setting_bean_volume));
                options = Arrays.asList(getResources().getStringArray(R.array.star_volume_list));
                break;
            case "Camera.Menu.addEdogstate=":
                mstar_setting_text.setText(getResources().getString(R.string.hi_setting_bean_edgSound));
                options = Arrays.asList(getResources().getStringArray(R.array.star_e_dog_list));
                break;
            case "Camera.Menu.addSpeedUnit=":
                mstar_setting_text.setText(getResources().getString(R.string.hi_setting_bean_speed_unit));
                options = Arrays.asList(getResources().getStringArray(R.array.star_speed_unit_list));
                break;
            case "Camera.Menu.addDrivingWarn=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_fatigue_drive));
                options = Arrays.asList(getResources().getStringArray(R.array.addDrivingWarn_list));
                break;
        }

        // One bean per label, flagged when the label equals currentValue; with duplicate labels
        // every match is flagged and selectedPosition ends at the last one. Example: deviceModel
        // "HS996B" and current value "1080P30" give selectedPosition 1 and beans [false, true].
        if (options != null && currentValue != null) {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).equals(currentValue)) {
                    selectedPosition = i;
                    resolutionBeans.add(new ResolutionBean(getApplicationContext(), options.get(i), true));
                } else {
                    resolutionBeans.add(new ResolutionBean(getApplicationContext(), options.get(i), false));
                }
            }
            // Registered only once a list exists, because onBackClick reads options without a null
            // check.
            ijk_back.setOnClickListener(this::onBackClick);
        }
    }

    /**
     * Sets a white status bar with dark icons and makes content respect system window insets.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .init();
    }

    /**
     * Builds a vertical list of resolutionBeans and routes row taps to onItemClick.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // adapter
        adapter = new HiResolutionAdapter(resolutionBeans);
        rv.setAdapter(adapter);
        // The listener receives the row index that onItemClick uses to pick both the label and the
        // device value.
        adapter.setListener(this::onItemClick);
    }

    /**
     * Consumes the back key so the screen always leaves through finishWithResult instead of the
     * default finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(options != null){
                // When options is null the key is still consumed but nothing finishes, so the
                // screen stays open.
                finishWithResult(options.get(clickedIndex), resultCode);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mstar_resolution_setting;
    }


    /**
     * Shows a one-second notice at the bottom of the screen; every success or error message in
     * this class passes through here.
     */
    private void showNotice(int messageResId){
        new NoticeTip.Builder(this)
                .setMessage(messageResId)
                .setDuration(1000L)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    /**
     * Entry point for every row tap; position must be a valid index in options and in whichever
     * value array the chosen apply method reads.
     */
    private void onItemClick(List datas, View view, int position) {
        // Stored before any request, so the label returned on exit is the tapped one even if the
        // camera rejects it or the request fails.
        clickedIndex = position;

        // Same keys as initData's switch; a key handled there but missing here would show a list
        // whose taps do nothing.
        switch (settingKey) {
            case "resolution":
            case "Camera.Menu.VideoRes=":
                applyResolution(position);
                break;
            case "Camera.Menu.LoopingVideo=":
                applyLoopRecording(position);
                break;
            case "Camera.Menu.LCDPower=":
                applyLcdPower(position);
                break;
            case "Camera.Menu.PowerSaving=":
                applyPowerSaving(position);
                break;
            case "exposure":
            case "Camera.Menu.EV=":
                applyExposure(position);
                break;
            case "Camera.Menu.GSensor=":
                applyGSensor(position);
                break;
            case "Camera.Menu.RecStamp=":
                applyTimeStamp(position);
                break;
            case "Camera.Menu.Timelapse=":
                applyTimelapse(position);
                break;
            case "Camera.Menu.TimelapsePowerOff=":
                applyTimelapsePowerOff(position);
                break;
            case "Camera.Menu.edogModesetting=":
                applyEdogMode(position);
                break;
            case "Camera.Menu.Flicker=":
                applyFlicker(position);
                break;
            case "Camera.Menu.SpeedLimitAlert=":
                applySpeedLimit(position);
                break;
            case "Camera.Menu.edogSpeedtrimming=":
                applySpeedTrim(position);
                break;
            case "Camera.Menu.edogCruisespeedsetting=":
                applyCruiseSpeed(position);
                break;
            case "Camera.Menu.Speedadjust=":
                applySpeedAdjust(position);
                break;
            case "Camera.Menu.Volume=":
                applyVolumeType(position);
                break;
            case "Camera.Menu.addLanguage=":
                applyLanguage(position);
                break;
            case "Camera.Menu.addVolume=":
                applyVolume(position);
                break;
            case "Camera.Menu.addEdogstate=":
                applyEdogState(position);
                break;
            case "Camera.Menu.addSpeedUnit=":
                applySpeedUnit(position);
                break;
            case "Camera.Menu.addDrivingWarn=":
                applyDrivingWarn(position);
                break;
        }
    }

    /**
     * Sends the label itself under "addDrivingWarn", since the array read here is the one initData
     * shows; on a failed request no message appears and selectedPosition is unchanged.
     */
    private void applyDrivingWarn(int position) {
        if(selectedPosition == position){
            return;
        }
        Resources resources = getResources();
        String[] stringArray = resources.getStringArray(R.array.addDrivingWarn_list);
        List<String> strings = Arrays.asList(stringArray);
        String adjust = strings.get(position);
        settingClient.getPropertyWithValue("set", "addDrivingWarn", adjust, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                // Any reply containing the substring "OK" counts as success; only then does the
                // confirmed row move and the success notice appear.
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });

    }

    /**
     * Sends the shown label directly under "addSpeedUnit", read from options rather than a
     * separate value array.
     */
    private void applySpeedUnit(int position) {
        if(selectedPosition == position){
            return;
        }
        String adjust = options.get(position);
        settingClient.getPropertyWithValue("set", "addSpeedUnit", adjust, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });
    }

    /**
     * Shows star_e_dog_list but sends from star_e_dog_list_set, so the two arrays must line up row
     * for row.
     */
    private void applyEdogState(int position) {
        if(selectedPosition == position){
            return;
        }

        Resources resources = getResources();
        String[] stringArray = resources.getStringArray(R.array.star_e_dog_list_set);
        List<String> strings = Arrays.asList(stringArray);
        String adjust = strings.get(position);
        settingClient.getPropertyWithValue("set", "addEdogstate", adjust, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });

    }

    /**
     * Sends from star_language_list_set under "addLanguage"; the row index taken from
     * star_language_list must also be valid in that array.
     */
    private void applyLanguage(int position) {
        if(selectedPosition == position){
            return;
        }
        Resources resources = getResources();
        String[] stringArray = resources.getStringArray(R.array.star_language_list_set);
        List<String> strings = Arrays.asList(stringArray);
        String adjust = strings.get(position);
        settingClient.getPropertyWithValue("set", "addLanguage", adjust, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });
    }

    /**
     * Sends the shown label from star_volume_type_list under the key "Volume".
     */
    private void applyVolumeType(int position) {
        if(selectedPosition == position){
            return;
        }
        Resources resources = getResources();
        String[] stringArray = resources.getStringArray(R.array.star_volume_type_list);
        List<String> strings = Arrays.asList(stringArray);
        String adjust = strings.get(position);
        settingClient.getPropertyWithValue("set", "Volume", adjust, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });

    }

    /**
     * Sends from star_volume_list_set under "addVolume", indexed by the row of star_volume_list.
     */
    private void applyVolume(int position) {
        if(selectedPosition == position){
            return;
        }
        Resources resources = getResources();
        String[] stringArray = resources.getStringArray(R.array.star_volume_list_set);
        List<String> strings = Arrays.asList(stringArray);
        String adjust = strings.get(position);
        settingClient.getPropertyWithValue("set", "addVolume", adjust, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });
    }

    /**
     * Sends the shown label from options, under the full key "Camera.Menu.Speedadjust" rather than
     * a short name.
     */
    private void applySpeedAdjust(int position) {
        if(selectedPosition == position){
            return;
        }
        String adjust = options.get(position);
        settingClient.getPropertyWithValue("set", "Camera.Menu.Speedadjust", adjust, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });
    }

    /**
     * Sends from star_endurance_overspeed_setting_list_set under "edogCruisespeedsetting"; a
     * failed request shows the setting-error notice.
     */
    private void applyCruiseSpeed(int position) {
        if(selectedPosition == position){
            return;
        }
        Resources resources = getResources();
        String[] stringArray = resources.getStringArray(R.array.star_endurance_overspeed_setting_list_set);
        List<String> strings = Arrays.asList(stringArray);
        String adjust = strings.get(position);
        settingClient.getPropertyWithValue("set", "edogCruisespeedsetting", adjust, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {
                showMessage(R.string.dash_setting_error);
            }
        });

    }

    /**
     * Sends from star_speed_fine_adjustment_list_set under "edogSpeedtrimming", with the error
     * notice on a failed request.
     */
    private void applySpeedTrim(int position) {
        if(selectedPosition == position){
            return;
        }
        Resources resources = getResources();
        String[] stringArray = resources.getStringArray(R.array.star_speed_fine_adjustment_list_set);
        List<String> strings = Arrays.asList(stringArray);
        String adjust = strings.get(position);
        settingClient.getPropertyWithValue("set", "edogSpeedtrimming", adjust, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {
                showMessage(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Sends from star_speed_limit_list_set under the full key "Camera.Menu.SpeedLimitAlert".
     */
    private void applySpeedLimit(int position) {
        if(selectedPosition == position){
            return;
        }
        Resources resources = getResources();
        String[] stringArray = resources.getStringArray(R.array.star_speed_limit_list_set);
        List<String> strings = Arrays.asList(stringArray);
        String adjust = strings.get(position);
        settingClient.getPropertyWithValue("set", "Camera.Menu.SpeedLimitAlert", adjust, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });
    }

    /**
     * Sends the shown label from star_flicker_list under "Flicker", with the error notice on a
     * failed request.
     */
    private void applyFlicker(int position) {
        if(selectedPosition == position){
            return;
        }
        Resources resources = getResources();
        String[] stringArray = resources.getStringArray(R.array.star_flicker_list);
        List<String> strings = Arrays.asList(stringArray);
        String adjust = strings.get(position);
        settingClient.getPropertyWithValue("set", "Flicker", adjust, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {
                showMessage(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Sends from star_mode_setting_list_set under "edogModesetting", with the error notice on a
     * failed request.
     */
    private void applyEdogMode(int position) {
        if(selectedPosition == position){
            return;
        }
        Resources resources = getResources();
        String[] stringArray = resources.getStringArray(R.array.star_mode_setting_list_set);
        List<String> strings = Arrays.asList(stringArray);
        String adjust = strings.get(position);
        settingClient.getPropertyWithValue("set", "edogModesetting", adjust, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {
                showMessage(R.string.dash_setting_error);
            }
        });

    }

    /**
     * Delegates to applySetting, which reads presetValues, the same array shown for this key.
     */
    private void applyTimelapsePowerOff(int position) {
        applySetting("TimelapsePowerOff", position);
    }

    /**
     * Same path as applyTimelapsePowerOff, sent under the key "Timelapse".
     */
    private void applyTimelapse(int position) {
        applySetting("Timelapse", position);
    }

    /**
     * Sends from star_time_stamp_list_set under "RecStamp", indexed by the row of
     * star_time_stamp_list.
     */
    private void applyTimeStamp(int position) {
        if(selectedPosition == position){
            return;
        }
        Resources resources = getResources();
        String[] stringArray = resources.getStringArray(R.array.star_time_stamp_list_set);
        List<String> strings = Arrays.asList(stringArray);
        String adjust = strings.get(position);
        settingClient.getPropertyWithValue("set", "RecStamp", adjust, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });
    }

    /**
     * Sends from star_g_sensor_list_set under "GSensor", indexed by the row of star_g_sensor_list.
     */
    private void applyGSensor(int position) {
        if(selectedPosition == position){
            return;
        }

        Resources resources = getResources();
        String[] stringArray = resources.getStringArray(R.array.star_g_sensor_list_set);
        List<String> strings = Arrays.asList(stringArray);
        String adjust = strings.get(position);
        settingClient.getPropertyWithValue("set", "GSensor", adjust, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });
    }

    /**
     * Sends the exposure value under "EV", choosing the value array with the same device test
     * initData used for the labels.
     */
    private void applyExposure(int position) {
        if(selectedPosition == position){
            return;
        }
        String adjust;
        // Shown labels come from star_exposure_list_cut or star_exposure_list, sent values from
        // the matching m_star array; each pair must match in length and order.
        if("LAMAX_S9D".equals(AppConstants.deviceModel) || "Z280".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("HS900")){
            Resources resources = getResources();
            String[] stringArray = resources.getStringArray(R.array.m_star_exposure_list_cut);
            List<String> strings = Arrays.asList(stringArray);
            adjust = strings.get(position);
        }else{
            Resources resources = getResources();
            String[] stringArray = resources.getStringArray(R.array.m_star_exposure_list);
            List<String> strings = Arrays.asList(stringArray);
            adjust = strings.get(position);
        }



        settingClient.getPropertyWithValue("set", "EV", adjust, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }else{
                    showMessage(R.string.note_not_support);
                    for (int i = 0; i < options.size(); i++) {
                        if (selectedPosition == i) {
                            resolutionBeans.get(i).setSelected(true);
                        } else {
                            resolutionBeans.get(i).setSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });
    }

    /**
     * Sends from star_power_saving_set under "PowerSaving", with the error notice on a failed
     * request.
     */
    private void applyPowerSaving(int position) {
        if(selectedPosition == position){
            return;
        }
        Resources resources = getResources();
        String[] stringArray = resources.getStringArray(R.array.star_power_saving_set);
        List<String> strings = Arrays.asList(stringArray);

        String adjust = strings.get(position);


        settingClient.getPropertyWithValue("set", "PowerSaving", adjust, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {
                    showMessage(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Sends from star_lcd_list_set under "LCDPower", with the error notice on a failed request.
     */
    private void applyLcdPower(int position) {
        if(selectedPosition == position){
            return;
        }
        Resources resources = getResources();
        String[] stringArray = resources.getStringArray(R.array.star_lcd_list_set);
        List<String> strings = Arrays.asList(stringArray);
        String adjust = strings.get(position);

        settingClient.getPropertyWithValue("set", "LCDPower", adjust, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {
                showMessage(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Sends from star_loop_list_set under "LoopingVideo", indexed by the row of star_loop_list.
     */
    private void applyLoopRecording(int position) {
        if(selectedPosition == position){
            return;
        }
        Resources resources = getResources();
        String[] stringArray = resources.getStringArray(R.array.star_loop_list_set);
        List<String> strings = Arrays.asList(stringArray);
        String adjust = strings.get(position);
        settingClient.getPropertyWithValue("set", "LoopingVideo", adjust, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });
    }

    /**
     * Maps a row index to a fixed Videores value per device group; a row with no case sends
     * nothing.
     */
    private void applyResolution(int position) {
        // This group includes HS996B, which initData lists separately, while LAMAX_S9D is absent
        // and falls to the last branch. Example: HS996B row 1 sends "1080P30"; LAMAX_S9D row 0
        // sends "1080P30".
        if ("BL980WiFi".equals(AppConstants.deviceModel) || "BL990WiFi".equals(AppConstants.deviceModel) || "S6".equals(AppConstants.deviceModel) || "BL990".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("HS996B") || AppConstants.deviceModel.equals("Z280") || AppConstants.deviceModel.equals("V280") || AppConstants.deviceModel.equals("F990") || AppConstants.deviceModel.equals("DT380")) {
            switch (position) {
                case 0: {
                    applyVideoRes("1296P30", position);
                }
                break;
                case 1: {
                    applyVideoRes("1080P30", position);
                }
                break;
                case 2: {
                    applyVideoRes("720P30", position);
                }
                break;
            }
        } else if (AppConstants.deviceModel.equals("HS900")) {
            // HS900 row 0 differs from the first group, sending "1440P30"; rows 1 and 2 send the
            // same values.
            switch (position) {
                case 0: {
                    applyVideoRes("1440P30", position);
                }
                break;
                case 1: {
                    applyVideoRes("1080P30", position);
                }
                break;
                case 2: {
                    applyVideoRes("720P30", position);
                }
                break;
            }
        } else if (AppConstants.deviceModel.equals("HS880B")) {
            // HS880B values: row 0 "1440P25", row 1 "1296P25", row 2 "1080P30".
            switch (position) {
                case 0: {
                    applyVideoRes("1440P25", position);
                }
                break;
                case 1: {
                    applyVideoRes("1296P25", position);
                }
                break;
                case 2: {
                    applyVideoRes("1080P30", position);
                }
                break;
            }
        } else {
            // Default devices have only two mapped rows; a tap on any later row of the shown list
            // sends no request.
            switch (position) {
                case 0: {
                    applyVideoRes("1080P30", position);
                }
                break;
                case 1: {
                    applyVideoRes("720P30", position);
                }
                break;
            }
        }
    }

    /**
     * Shared by every applyResolution branch; the early return compares rows, so a tap on the
     * confirmed row is skipped no matter which value it maps to.
     */
    private void applyVideoRes(String s, int position) {
        if(selectedPosition == position){
            return;
        }

        // The key sent here is "Videores" for every device group.
        settingClient.getPropertyWithValue("set", "Videores", s, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    // Besides selectedPosition, a confirmed row index is also written to the
                    // app-wide AppConstants.Counters.retryCount.
                    AppConstants.Counters.retryCount = position;
                    showMessage(R.string.note_settings_done);
                }else{
                    // Same rollback as the EV path: not-supported notice, flags rebuilt from
                    // selectedPosition, list redrawn.
                    showMessage(R.string.note_not_support);
                    for (int i = 0; i < options.size(); i++) {
                        if (selectedPosition == i) {
                            resolutionBeans.get(i).setSelected(true);
                        } else {
                            resolutionBeans.get(i).setSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void handleError(Throwable t) {
                showMessage(R.string.dash_setting_error);
            }
        });

    }

    /**
     * Generic setter for settings whose device values are in presetValues; the key is passed
     * without the "Camera.Menu." prefix.
     */
    private void applySetting(String key, int position) {
        if(selectedPosition == position){
            return;
        }
        // position must be below presetValues.length or an ArrayIndexOutOfBoundsException is
        // thrown before any request.
        final String presetValue = presetValues[position];
        settingClient.getPropertyWithValue("set", key, presetValue, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {
                showMessage(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Generic setter that takes the value array as a resource id; its local presetValues hides the
     * field of the same name.
     */
    private void applyArraySetting(String key, int valuesArrayRes, int position) {
        if(selectedPosition == position){
            return;
        }
        String[] presetValues = getResources().getStringArray(valuesArrayRes);
        final List<String> values = Arrays.asList(presetValues);
        final String presetValue = values.get(position);

        settingClient.getPropertyWithValue("set", key, presetValue, new BaseObserver<String>() {
            @Override
            protected void handleNext(String json) {
                if (json.contains("OK")) {
                    setSelectedPosition(position);
                    showMessage(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {
                showMessage(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Only called from a reply containing "OK", so selectedPosition tracks the camera's confirmed
     * row rather than the tapped one.
     */
    private void setSelectedPosition(int position){
        selectedPosition = position;
    }

    /**
     * Same exit as the back key; reached only when options was non-null, since initData registers
     * this listener only then.
     */
    private void onBackClick(View view) {
        finishWithResult(options.get(clickedIndex), resultCode);
    }


    /**
     * Returns the label under the extra "value" together with the given result code, then closes
     * the screen.
     */
    private void finishWithResult(String value, int resultCode){
        Intent intent = new Intent();
        intent.putExtra("value", value);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Protected hook so every success and error notice shows through showNotice.
     */
    protected void showMessage(int messageResId) {
        showNotice(messageResId);
    }
}

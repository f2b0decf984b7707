/*
 * Shows and edits the settings of a dashcam through a camera client. On each resume it requests
 * the firmware version and the full Camera.Menu.* property list, stores each parsed value in a
 * String field, and posts a message code to SettingsHandler, which copies that field into its row
 * or switch. initView first hides most rows and then re-shows a set chosen by
 * AppConstants.deviceModel; the part of the firmware version after "@" can then show or hide the
 * time-lapse, parking and G-sensor rows. Tapping a switch sends the flipped ON/OFF value and
 * stores it only when the reply contains "OK", while tapping a list row opens
 * MstarSettinglistActivity with the property key and current value. Format and factory reset each
 * go through a confirmation dialog, a wait dialog and a callback that reports the result.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.activity.cam.mstar.NewMstarSGActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.dashcam.ui.widgets.NoticeTip;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;
import cn.com.privemex.base.fragment.BaseCompatFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AlertDialogHelper;
import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.DialogHelper;
import unnamed.Logger4;
import unnamed.ToastUtils2;

/**
 * Fragment state is split three ways: bound views, String fields holding the last value read from
 * or written to the camera, and message codes that tie each field to one view. A field must be
 * stored before its code is posted, because SettingsHandler reads the field when it handles the
 * message, not from the message itself.
 */
public class MStarNewSettingsFragment extends BaseCompatFragment {
    /**
     * Views are injected by id from the layout returned by getLayoutId. The tiv views show value
     * text, while the cl views are the row containers that initView and the firmware parsing show
     * or hide.
     */
    @BindView(R.id.tiv_res)
    TextImageView tivRes;
    @BindView(R.id.tiv_exp)
    TextImageView tivExp;

    @BindView(R.id.tiv_loop)
    TextImageView tivLoop;
    @BindView(R.id.tiv_g_sensor)
    TextImageView tivGSenor;
    @BindView(R.id.tiv_e_dog)
    TextImageView tivEDog;
    @BindView(R.id.tiv_mode_setting)
    TextImageView tivModeSetting;

    /**
     * One click handler serves every row and switch listed here. The switch below sends each id to
     * one of four actions: a toggle through sendSwitchSetting, a list screen through
     * openSettingList or openTimeLapseList, a separate activity, or the format and reset flows.
     */
    @OnClick({R.id.cl_e_dog
            , R.id.cl_endurance_overspeed_setting
            , R.id.cl_exp
            , R.id.cl_flicker
            , R.id.cl_g_sensor
            , R.id.cl_gps_information_status
            , R.id.cl_language
            , R.id.cl_lcd_power
            , R.id.cl_loop
            , R.id.cl_mode_setting
            , R.id.cl_power_saving
            , R.id.cl_res
            , R.id.cl_speed_adjust
            , R.id.cl_speed_fine_adjustment
            , R.id.cl_speed_limit
            , R.id.cl_speed_unit
            , R.id.cl_time_lapse_fps
            , R.id.cl_time_lapse_power_off
            , R.id.cl_time_stamp_set
            , R.id.cl_volume
            , R.id.cl_volume_set
            , R.id.sc_adas
            , R.id.sc_gps
            , R.id.sc_key_tone
            , R.id.sc_parking
            , R.id.sc_radar
            , R.id.sc_sound_record
            , R.id.sc_speed
            , R.id.sc_time
            , R.id.sc_time_lapse
            , R.id.sc_voice_switch
            , R.id.sc_warning_switch
            , R.id.tiv_format_star
            , R.id.tiv_reset_star
            , R.id.tiv_wifi_star})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The warning switch flips edogRadarMode. Its key literal equals edogRadarModeKey, so
            // a successful reply is stored back in that field by the switch in sendSwitchSetting.
            // The field itself is filled from the edogRadarmode line in loadSettings.
            case R.id.sc_warning_switch://预警开关
                sendSwitchSetting("edogRadarmode", edogRadarMode, scWarningSwitch);

                break;
            case R.id.cl_g_sensor://重力感应
                // List rows pass the property key with its trailing "=" and the field as currently
                // held. For example, gSensor holds display text from toDisplayText, so a device
                // value "GsensorLow" reaches the list screen as the settings_audio_low text.
                openSettingList("Camera.Menu.GSensor=", gSensor);
                break;
            case R.id.cl_language://语言
                openSettingList("Camera.Menu.addLanguage=", language);
                break;
            case R.id.cl_volume://提示音量
                openSettingList("Camera.Menu.addVolume=", volume);
                break;
            case R.id.cl_e_dog:
                openSettingList("Camera.Menu.addEdogstate=", edogState);
                break;
            case R.id.cl_endurance_overspeed_setting://耐久超速设置
                openSettingList("Camera.Menu.edogCruisespeedsetting=", edogCruiseSpeed);
                break;
            case R.id.cl_loop://循环录像
                openSettingList("Camera.Menu.LoopingVideo=", loop);
                break;
            case R.id.cl_time_lapse_fps://延时摄影
                // Time-lapse rows also pass a list resource name built from the firmware custom
                // string. It stays null until a version reply with a 1, 2 or 3 at position 4 sets
                // it.
                openTimeLapseList("Camera.Menu.Timelapse=", timeLapseFps, timeLapseFpsList);
                break;
            case R.id.cl_time_lapse_power_off://延时摄影断电时间
                openTimeLapseList("Camera.Menu.TimelapsePowerOff=", timeLapsePowerOff, timeLapsePowerOffList);
                break;
            case R.id.cl_res:
                openSettingList("Camera.Menu.VideoRes=", videoRes);
                break;
            case R.id.cl_exp:
                openSettingList("Camera.Menu.EV=", ev);
                break;
            case R.id.cl_flicker:
                openSettingList("Camera.Menu.Flicker=", flicker);
                break;
            case R.id.cl_gps_information_status: {
                // The GPS information screen gets the settings_gps_info text under the extra key
                // NEW_HI_SG.
                Intent intent = new Intent(getActivity(), NewMstarSGActivity.class);
                intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
                startActivity(intent);
                // overridePendingTransition replaces the default activity transition with the
                // enter and exit animations given by these two resource ids.
                mActivity.overridePendingTransition(2130772114, 2130772116);
                break;
            }
            case R.id.cl_lcd_power:
                openSettingList("Camera.Menu.LCDPower=", lcdPower);
                break;
            case R.id.cl_mode_setting:
                openSettingList("Camera.Menu.edogModesetting=", edogModeSetting);
                break;
            case R.id.cl_power_saving:
                openSettingList("Camera.Menu.PowerSaving=", powerSaving);
                break;
            case R.id.cl_speed_adjust:
                openSettingList("Camera.Menu.Speedadjust=", speedAdjust);
                break;
            case R.id.cl_speed_fine_adjustment:
                openSettingList("Camera.Menu.edogSpeedtrimming=", edogSpeedTrimming);
                break;
            case R.id.cl_speed_limit:
                openSettingList("Camera.Menu.SpeedLimitAlert=", speedLimit);
                break;
            case R.id.cl_speed_unit:
                openSettingList("Camera.Menu.addSpeedUnit=", speedUnit);
                break;
            case R.id.cl_time_stamp_set:
                openSettingList("Camera.Menu.RecStamp=", recStamp);
                break;
            case R.id.cl_volume_set:
                openSettingList("Camera.Menu.Volume=", volumeSet);
                break;
            case R.id.sc_adas:
                // Each key literal in these switch cases must equal one of the final key fields.
                // Otherwise the set request is still sent, but no field is updated, and the next
                // tap sends the same value again.
                sendSwitchSetting("addADAS", adas, scADAS);
                break;
            case R.id.sc_gps:
                sendSwitchSetting("addGpsstamp", gpsStamp, scGPSStamp);
                break;
            case R.id.sc_key_tone:
                sendSwitchSetting("addKeysound", keyTone, scKeyTone);
                break;
            case R.id.sc_parking:
                sendSwitchSetting("addParkmode", parkMode, scParking);
                break;
            case R.id.sc_radar:
                sendSwitchSetting("Camera.Menu.Radar", radar, scRadar);
                break;
            case R.id.sc_speed:
                sendSwitchSetting("addSpeedstamp", speedStamp, scSpeedStamp);
                break;
            case R.id.sc_time:
                sendSwitchSetting("addDatestamp", dateStamp, scTimeStamp);
                break;
            case R.id.sc_time_lapse:
                sendSwitchSetting("Camera.Menu.Timelapse", timeLapse, scTimeLapse);
                break;
            case R.id.sc_voice_switch:
                sendSwitchSetting("addVoiceControl", voiceControl, scVoice);
                break;
            case R.id.sc_sound_record:
                // Of the models this screen serves, only D100 takes the key "SoundRecord", as on
                // the live screen; the rest take "addMIC".
                sendSwitchSetting(AppConstants.deviceModel.contains("D100") ? soundRecordKey : micKey, soundRecord, scSoundRecord);
                break;
            case R.id.tiv_wifi_star:
                // After MstarSSIDActivity is started, the host activity is finished.
                // requireNonNull throws NullPointerException if the fragment is no longer attached
                // when the tap arrives.
                startNewActivity(MstarSSIDActivity.class);
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.tiv_reset_star:

                // After initView, the reset row is visible only for DT380 and D100. The confirm
                // dialog calls resetDevice only from its second action.
                showResetConfirmDialog();

                break;
            case R.id.tiv_format_star:
                // Formatting is offered only when both AppConstants.isBusy and
                // AppConstants.isWifiOn are true. If either is false, the same live_no_tf tip is
                // shown, so the two cases look the same on screen.
                if (AppConstants.isBusy) {
                    if (AppConstants.isWifiOn) {
                        showFormatConfirmDialog();
                    } else {
                        //"SD卡不在线或只读"
                        showTipDialog(R.string.live_no_tf);
                    }
                } else {
                    //"SD卡不在线或只读"
                    showTipDialog(R.string.live_no_tf);
                }
                break;
            default:
                break;
        }
    }


    @BindView(R.id.tiv_speed_unit)
    TextImageView tivSpeedUnit;
    @BindView(R.id.tiv_speed_adjust)
    TextImageView tvSpeedAdjust;
    @BindView(R.id.tiv_speed_limit)
    TextImageView tvSpeedLimit;
    @BindView(R.id.tv_version_e_dog)
    TextView tvRDVersion;
    @BindView(R.id.sc_warning_switch)
    SwitchCompat scWarningSwitch;
    @BindView(R.id.tv_version_star)
    TextView tvVersion;
    @BindView(R.id.tiv_reset_star)
    TextImageView tivResetStar;
    @BindView(R.id.tiv_storage)
    TextImageView tvStorage;
    @BindView(R.id.cl_sound_record)
    ConstraintLayout clSoundRecord;
    @BindView(R.id.sc_sound_record)
    SwitchCompat scSoundRecord;
    @BindView(R.id.sc_voice_switch)
    SwitchCompat scVoice;
    @BindView(R.id.tv_sd_star)
    TextView tv_sd;
    @BindView(R.id.tiv_drive)
    TextImageView tv_drive;

    @BindView(R.id.cl_drive)
    ConstraintLayout clDrive;

    @BindView(R.id.cl_sd)
    ConstraintLayout clSd;

    @BindView(R.id.cl_exp)
    ConstraintLayout clExp;
    @BindView(R.id.cl_time_stamp)
    ConstraintLayout clTimeStamp;
    @BindView(R.id.sc_time)
    SwitchCompat scTimeStamp;
    @BindView(R.id.cl_speed_stamp)
    ConstraintLayout clSpeedStamp;
    @BindView(R.id.sc_speed)
    SwitchCompat scSpeedStamp;
    @BindView(R.id.cl_gps_stamp)
    ConstraintLayout clGPSStamp;
    @BindView(R.id.sc_gps)
    SwitchCompat scGPSStamp;
    @BindView(R.id.cl_gps_information_status)
    ConstraintLayout clGpsInformationStatus;
    @BindView(R.id.cl_adas)
    ConstraintLayout clADAS;
    @BindView(R.id.sc_adas)
    SwitchCompat scADAS;
    @BindView(R.id.cl_e_dog)
    ConstraintLayout clEDog;
    @BindView(R.id.cl_e_dog_setting)
    ConstraintLayout clEDogSetting;
    @BindView(R.id.cl_e_dog_version)
    ConstraintLayout clRDVersion;
    @BindView(R.id.cl_radar)
    ConstraintLayout clRadar;
    @BindView(R.id.sc_radar)
    SwitchCompat scRadar;
    @BindView(R.id.cl_speed_adjust)
    ConstraintLayout clSpeedAdjust;
    @BindView(R.id.cl_speed_limit)
    ConstraintLayout clSpeedLimit;
    @BindView(R.id.cl_mode_setting)
    ConstraintLayout clModeSetting;
    @BindView(R.id.cl_endurance_overspeed_setting)
    ConstraintLayout clEnduranceOverspeedSetting;
    @BindView(R.id.tiv_endurance_overspeed_setting)
    TextImageView tivEnduranceOverspeedSetting;
    @BindView(R.id.cl_speed_fine_adjustment)
    ConstraintLayout clSpeedFineAdjustment;
    @BindView(R.id.tiv_speed_fine_adjustment)
    TextImageView tivSpeedFineAdjustment;
    @BindView(R.id.tv_e_dog_version_info)
    TextView tvEdogVersionInfo;
    @BindView(R.id.cl_park)
    ConstraintLayout clPark;
    @BindView(R.id.sc_parking)
    SwitchCompat scParking;
    @BindView(R.id.cl_flicker)
    ConstraintLayout clFlicker;
    @BindView(R.id.tiv_flicker)
    TextImageView tivFlicker;
    @BindView(R.id.cl_g_sensor)
    ConstraintLayout clGSensor;
    @BindView(R.id.cl_language)
    ConstraintLayout clLanguage;
    @BindView(R.id.tiv_language)
    TextImageView tivLanguage;
    @BindView(R.id.cl_volume)
    ConstraintLayout clVolume;
    @BindView(R.id.tiv_volume)
    TextImageView tivVolume;
    @BindView(R.id.sc_key_tone)
    SwitchCompat scKeyTone;
    @BindView(R.id.cl_key_tone)
    ConstraintLayout clKeyTone;
    @BindView(R.id.cl_speed_unit)
    ConstraintLayout clSpeedUnit;


    @BindView(R.id.cl_time_lapse)
    ConstraintLayout clTimeLapse;
    @BindView(R.id.sc_time_lapse)
    SwitchCompat scTimeLapse;
    @BindView(R.id.cl_time_lapse_fps)
    ConstraintLayout clTimeLapseFps;
    @BindView(R.id.tiv_time_lapse_fps)
    TextImageView tivTimeLapseFps;
    @BindView(R.id.cl_time_lapse_power_off)
    ConstraintLayout clTimeLapsePowerOff;
    @BindView(R.id.tiv_time_lapse_power_off)
    TextImageView tivTimeLapsePowerOff;

    @BindView(R.id.cl_voice_switch_word)
    ConstraintLayout clVSW;

    @BindView(R.id.cl_time_stamp_set)
    ConstraintLayout clTSet;
    @BindView(R.id.tiv_time_stamp_set)
    TextImageView tvTSet;

    @BindView(R.id.cl_voice_switch)
    ConstraintLayout clVS;
    @BindView(R.id.cl_lcd_power)
    ConstraintLayout clLcd;
    @BindView(R.id.tiv_lcd_power)
    TextImageView tivLCDPower;

    @BindView(R.id.cl_power_saving)
    ConstraintLayout clPowerSaving;
    @BindView(R.id.tiv_power_saving)
    TextImageView tivPowerSaving;

    @BindView(R.id.cl_version)
    ConstraintLayout clVersion;

    @BindView(R.id.cl_volume_set)
    ConstraintLayout clVSet;
    @BindView(R.id.tiv_volume_set)
    TextImageView tvVSet;

    /**
     * Camera client for every get and set in this fragment. It is created in initData and used by
     * loadSettings, sendSwitchSetting, formatSdCard and resetDevice.
     */
    private CameraRepository client;
    /**
     * SettingsHandler instance. loadSettings and the version reply post message codes to it after
     * storing a field, and onDestroy clears its queue.
     */
    private Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_m_star_settings;
    }

    /**
     * Visibility is set in two passes. First every optional row is forced to GONE, except
     * clVersion and clExp, which are made VISIBLE. Then one model branch re-shows its own rows,
     * and models that match no branch keep only that baseline. clPark and the time-lapse fps and
     * power-off rows start hidden here and change only after the firmware version reply.
     */
    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        clExp.setVisibility(View.GONE);
        clTimeStamp.setVisibility(View.GONE);
        clSpeedStamp.setVisibility(View.GONE);
        clGPSStamp.setVisibility(View.GONE);
        clADAS.setVisibility(View.GONE);
        clEDog.setVisibility(View.GONE);
        clPark.setVisibility(View.GONE);//隐藏停车监控
        clFlicker.setVisibility(View.GONE);//闪烁频率
        clLanguage.setVisibility(View.GONE);
        clVolume.setVisibility(View.GONE);
        clKeyTone.setVisibility(View.GONE);
        clSpeedUnit.setVisibility(View.GONE);

        tivResetStar.setVisibility(View.GONE);
        clVSet.setVisibility(View.GONE);
        clTSet.setVisibility(View.GONE);

        clTimeLapse.setVisibility(View.GONE);
        clTimeLapseFps.setVisibility(View.GONE);
        clTimeLapsePowerOff.setVisibility(View.GONE);
        clRDVersion.setVisibility(View.GONE);//版本号
        clRadar.setVisibility(View.GONE);//雷达

        clSpeedAdjust.setVisibility(View.GONE);//速度调整
        clSpeedLimit.setVisibility(View.GONE);//速度限制警报
        tvStorage.setVisibility(View.GONE);//隐藏存储
        clLcd.setVisibility(View.GONE);
        clPowerSaving.setVisibility(View.GONE);
        // clVersion holds the firmware version text. Only the Z280 branch hides it again.
        clVersion.setVisibility(View.VISIBLE);

        // Exposure is shown for every model except D100, whose branch hides it again.
        clExp.setVisibility(View.VISIBLE);//曝光调整显示
        // The rows are chosen by AppConstants.deviceModel. The first comparison calls equals on
        // deviceModel itself, so it must be non-null here. The later branches put the literal
        // first and would tolerate null.
        List<View> list = new ArrayList<>();

        // 按设备型号显示对应设置项
        if (AppConstants.deviceModel.equals("Z300")) {
            // Z300 shows clTimeLapse plus the e-dog version, radar, flicker, speed adjust, speed
            // limit and storage rows. The time-lapse fps and power-off rows still depend on the
            // firmware reply.
            clTimeLapse.setVisibility(View.VISIBLE);

            clRDVersion.setVisibility(View.VISIBLE);//版本号
            clRadar.setVisibility(View.VISIBLE);//雷达
            clFlicker.setVisibility(View.VISIBLE);//闪烁频率
            clSpeedAdjust.setVisibility(View.VISIBLE);//速度调整
            clSpeedLimit.setVisibility(View.VISIBLE);//速度限制警报
            tvStorage.setVisibility(View.VISIBLE);

        } else if ("BL990".equals(AppConstants.deviceModel)) {
            // BL990 adds the LCD power and power saving rows. Their values come from the LCDPower
            // and PowerSaving lines in loadSettings.
            clLcd.setVisibility(View.VISIBLE);
            clPowerSaving.setVisibility(View.VISIBLE);
            clFlicker.setVisibility(View.VISIBLE);//闪烁频率

        } else if ("Z280".equals(AppConstants.deviceModel)) {
            // Z280 hides the version row, but loadSettings still fetches the version and writes it
            // into tvVersion.
            clVersion.setVisibility(View.GONE);
            clFlicker.setVisibility(View.VISIBLE);

        } else if ("HS996B".equals(AppConstants.deviceModel) || "HS880B".equals(AppConstants.deviceModel) || "F990".equals(AppConstants.deviceModel)) {
            clFlicker.setVisibility(View.VISIBLE);

        } else if ("HS900".equals(AppConstants.deviceModel)) {
            clFlicker.setVisibility(View.VISIBLE);

        } else if ("V280".equals(AppConstants.deviceModel)) {
            clLcd.setVisibility(View.VISIBLE);
            clFlicker.setVisibility(View.VISIBLE);

        } else if ("DT380".equals(AppConstants.deviceModel)) {
            clFlicker.setVisibility(View.VISIBLE);
            // DT380 shows the voice-control rows and the reset row and hides the drive and SD
            // rows. No other code here changes those last two.
            clVS.setVisibility(View.VISIBLE);
            clVSW.setVisibility(View.VISIBLE);
            clDrive.setVisibility(View.GONE);
            clSd.setVisibility(View.GONE);
            tivResetStar.setVisibility(View.VISIBLE);

        } else if ("D100".equals(AppConstants.deviceModel)) {
            clFlicker.setVisibility(View.VISIBLE);

            // D100 shows the reset, volume set and time stamp rows. Its sound-record switch uses
            // the SoundRecord key in onViewClicked.
            tivResetStar.setVisibility(View.VISIBLE);
            clVSet.setVisibility(View.VISIBLE);
            clTimeStamp.setVisibility(View.VISIBLE);
            clExp.setVisibility(View.GONE);


        }

        for (View tmp : list
        ) {
            tmp.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Creates the client and handler that loadSettings uses. This must run before the first
     * onResume, which calls loadSettings.
     */
    @Override
    public void initData() {
        super.initData();
        client = new CameraRepository();
        handler = new SettingsHandler(this);
        // Posts an empty message to be delivered after sixty seconds. onDestroy removes it if it
        // is still queued.
        handler.sendMessageDelayed(Message.obtain(), 60000L);

    }

    /**
     * Sets a white status bar with dark icons and text, and lays the content out to fit the system
     * windows.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.white).fitsSystemWindows(true).init();
    }

    @Override
    public void onDestroy() {
        // Clears every pending message and callback before the fragment is destroyed, so no queued
        // code reaches handleMessage after the views are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every value on each resume, so returning from MstarSettinglistActivity shows the
        // value chosen there.
        loadSettings();
        Log.d("test", "onResume");
    }

    /**
     * Turns message codes into view updates. The no-argument Handler constructor binds it to the
     * Looper of the thread that runs initData. It holds the fragment only through a WeakReference,
     * so queued messages do not keep the fragment reachable.
     */
    private static class SettingsHandler extends Handler {
        private final WeakReference<MStarNewSettingsFragment> fragmentRef;

        SettingsHandler(MStarNewSettingsFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Each case reads its field from the fragment at handling time, so if a code is queued
         * twice, both runs show the latest stored value. Text rows get the string as stored, and
         * switch rows are checked when the stored value contains "ON".
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_VIDEO_RES:
                    fragmentRef.get().tivRes.setText(fragmentRef.get().videoRes);
                    break;
                case MSG_EV:
                    fragmentRef.get().tivExp.setText(fragmentRef.get().ev);
                    break;
                case MSG_LOOP:
                    fragmentRef.get().tivLoop.setText(fragmentRef.get().loop);
                    break;
                case MSG_GSENSOR:
                    fragmentRef.get().tivGSenor.setText(fragmentRef.get().gSensor);
                    break;
                case MSG_DATE_STAMP:
                    // "ON" checks the switch and "OFF" unchecks it, since "OFF" has no "ON"
                    // substring.
                    fragmentRef.get().scTimeStamp.setChecked(fragmentRef.get().dateStamp.contains(VALUE_ON));
                    break;
                case MSG_SPEED_STAMP:
                    fragmentRef.get().scSpeedStamp.setChecked(fragmentRef.get().speedStamp.contains(VALUE_ON));
                    break;
                case MSG_GPS_STAMP:
                    fragmentRef.get().scGPSStamp.setChecked(fragmentRef.get().gpsStamp.contains(VALUE_ON));
                    break;
                case MSG_ADAS:
                    fragmentRef.get().scADAS.setChecked(fragmentRef.get().adas.contains(VALUE_ON));
                    break;
                case MSG_EDOG_STATE:
                    fragmentRef.get().tivEDog.setText(fragmentRef.get().edogState);
                    break;
                case MSG_EDOG_MODE_SETTING:
                    // The e-dog cases return without updating when their view field is null.
                    if (fragmentRef.get().tivModeSetting == null) {
                        return;
                    }
                    fragmentRef.get().tivModeSetting.setText(fragmentRef.get().edogModeSetting);
                    break;
                case MSG_EDOG_CRUISE_SPEED:
                    if (fragmentRef.get().tivEnduranceOverspeedSetting == null) {
                        return;
                    }
                    fragmentRef.get().tivEnduranceOverspeedSetting.setText(fragmentRef.get().edogCruiseSpeed);
                    break;
                case MSG_EDOG_SPEED_TRIMMING:
                    if (fragmentRef.get().tivSpeedFineAdjustment == null) {
                        return;
                    }
                    fragmentRef.get().tivSpeedFineAdjustment.setText(fragmentRef.get().edogSpeedTrimming);
                    break;
                case MSG_EDOG_VERSION_INFO:
                    if (fragmentRef.get().tvEdogVersionInfo == null) {
                        return;
                    }
                    fragmentRef.get().tvEdogVersionInfo.setText(fragmentRef.get().edogVersionInfo);
                    break;
                case MSG_EDOG_RADAR_MODE:
                    if (fragmentRef.get().scWarningSwitch == null) {
                        return;
                    }
                    fragmentRef.get().scWarningSwitch.setChecked(fragmentRef.get().edogRadarMode.contains(VALUE_ON));
                    break;
                case MSG_PARK_MODE:
                    fragmentRef.get().scParking.setChecked(fragmentRef.get().parkMode.contains(VALUE_ON));
                    break;
                case MSG_LANGUAGE:
                    fragmentRef.get().tivLanguage.setText(fragmentRef.get().language);
                    break;
                case MSG_VOLUME:
                    fragmentRef.get().tivVolume.setText(fragmentRef.get().volume);
                    break;
                case MSG_KEY_TONE:
                    // 按键音是显示开关
                    fragmentRef.get().scKeyTone.setChecked(fragmentRef.get().keyTone.contains(VALUE_ON));
                    break;
                case MSG_SPEED_UNIT:
                    fragmentRef.get().tivSpeedUnit.setText(fragmentRef.get().speedUnit);
                    break;
                case MSG_VERSION:
                    Log.d("test", "dversion = " + fragmentRef.get().firmwareVersion);
                    fragmentRef.get().tvVersion.setText(fragmentRef.get().firmwareVersion);
                    break;
                case MSG_LCD_POWER:
                    fragmentRef.get().tivLCDPower.setText(fragmentRef.get().lcdPower);
                    break;
                case MSG_POWER_SAVING:
                    fragmentRef.get().tivPowerSaving.setText(fragmentRef.get().powerSaving);
                    break;
                case MSG_FLICKER:
                    fragmentRef.get().tivFlicker.setText(fragmentRef.get().flicker);
                    break;
                case MSG_EDOG_VERSION:
                    fragmentRef.get().tvRDVersion.setText(fragmentRef.get().edogVersion);
                    break;
                case MSG_RADAR:
                    fragmentRef.get().scRadar.setChecked(fragmentRef.get().radar.contains(VALUE_ON));
                    break;
                case MSG_SPEED_ADJUST:
                    fragmentRef.get().tvSpeedAdjust.setText(fragmentRef.get().speedAdjust);
                    break;
                case MSG_SPEED_LIMIT:
                    fragmentRef.get().tvSpeedLimit.setText(fragmentRef.get().speedLimit);
                    break;
                case MSG_VOICE_CONTROL:
                    //声控
                    fragmentRef.get().scVoice.setChecked(fragmentRef.get().voiceControl.contains(VALUE_ON));
                    break;
                case MSG_SOUND_RECORD:
                    fragmentRef.get().scSoundRecord.setChecked(fragmentRef.get().soundRecord.contains(VALUE_ON));
                    break;
                case MSG_VOLUME_SET:
                    //Volume音量设置
                    fragmentRef.get().tvVSet.setText(fragmentRef.get().volumeSet);
                    break;
                case MSG_REC_STAMP:
                    // 日期时间戳
                    fragmentRef.get().tvTSet.setText(fragmentRef.get().recStamp);
                    break;

                case MSG_TIME_LAPSE:
                    fragmentRef.get().tivTimeLapseFps.setText(fragmentRef.get().timeLapseFps);
                    break;
                case MSG_TIME_LAPSE_POWER_OFF:
                    fragmentRef.get().tivTimeLapsePowerOff.setText(fragmentRef.get().timeLapsePowerOff);
                    break;
            }
        }
    }

    /**
     * Message codes. Each is the what value of exactly one case in SettingsHandler and is posted
     * after its field is stored. Java requires the case values to stay distinct.
     */
    private static final int MSG_VIDEO_RES = 1;
    private static final int MSG_EV = 2;
    private static final int MSG_LOOP = 3;
    private static final int MSG_GSENSOR = 4;
    private static final int MSG_DATE_STAMP = 5;
    private static final int MSG_SPEED_STAMP = 6;
    private static final int MSG_GPS_STAMP = 7;
    private static final int MSG_ADAS = 8;
    private static final int MSG_EDOG_STATE = 9;
    private static final int MSG_PARK_MODE = 16;
    private static final int MSG_LANGUAGE = 17;
    private static final int MSG_VOLUME = 18;
    private static final int MSG_KEY_TONE = 19;
    private static final int MSG_SPEED_UNIT = 20;
    private static final int MSG_VERSION = 21;
    private static final int MSG_LCD_POWER = 22;
    private static final int MSG_POWER_SAVING = 23;
    private static final int MSG_FLICKER = 24;
    private static final int MSG_TIME_LAPSE = 39;
    private static final int MSG_TIME_LAPSE_POWER_OFF = 40;

    /**
     * The word sent for an enabled state. Stored values are tested for it with contains, and
     * sendSwitchSetting sends either it or "OFF".
     */
    private static final String VALUE_ON = "ON";
    private static final int MSG_EDOG_VERSION = 32;
    private static final int MSG_RADAR = 33;
    private static final int MSG_SPEED_ADJUST = 34;
    private static final int MSG_SPEED_LIMIT = 35;
    private static final int MSG_VOICE_CONTROL = 36;
    private static final int MSG_SOUND_RECORD = 41;

    //音量设置
    private static final int MSG_VOLUME_SET = 37;
    //日期时间戳
    private static final int MSG_REC_STAMP = 38;

    /** E狗设置 */
    /**  模式设置*/
    private static final int MSG_EDOG_MODE_SETTING = 288;
    /**  耐久超速设置*/
    private static final int MSG_EDOG_CRUISE_SPEED = 289;
    /**  速度微调*/
    private static final int MSG_EDOG_SPEED_TRIMMING = 290;
    /**  E狗版本号*/
    private static final int MSG_EDOG_VERSION_INFO = 291;
    /**  E狗雷达开关*/
    private static final int MSG_EDOG_RADAR_MODE = 292;

    /**
     * Last known value of each setting. Each stays null until its line arrives in loadSettings
     * (dateStamp and recStamp start as "OFF"). sendSwitchSetting ignores taps while its value is
     * null or empty.
     */
    private String videoRes;
    private String ev;
    private String loop;
    private String gSensor;
    private String speedStamp;
    private String gpsStamp;
    private String adas;
    private String edogState;
    private String edogVersion;
    private String parkMode;
    private String language;
    private String volume;
    private String keyTone;
    private String speedUnit;
    private String firmwareVersion;
    private String lcdPower;
    private String powerSaving;
    private String radar;
    private String speedAdjust;
    private String speedLimit;
    private String voiceControl;
    private String soundRecord;
    private String flicker;
    private String volumeSet;
    private String timeLapseFps;
    private String timeLapsePowerOff;

    /**
     * Property keys for the switch rows. They are final and initialised with literals, which makes
     * them compile-time constants; only that allows sendSwitchSetting to use them as case labels.
     * The strings passed from onViewClicked must match them exactly.
     */
    private final String dateStampKey = "addDatestamp";
    private final String speedStampKey = "addSpeedstamp";
    private final String gpsStampKey = "addGpsstamp";
    private final String adasKey = "addADAS";
    private final String parkModeKey = "addParkmode";
    private final String keyToneKey = "addKeysound";
    private final String timeLapseKey = "Camera.Menu.Timelapse";
    private final String radarKey = "Camera.Menu.Radar";
    private final String voiceControlKey = "addVoiceControl";
    private final String micKey = "addMIC";
    private final String soundRecordKey = "SoundRecord";
    /**
     * dateStamp starts as "OFF", so the time stamp switch works before any reply arrives: the
     * first tap sends "ON" under addDatestamp.
     */
    private String dateStamp = "OFF";
    private String recStamp = "OFF";
    /**
     * timeLapse is filled from the same Timelapse line as timeLapseFps and is the value the
     * sc_time_lapse switch flips.
     */
    private String timeLapse;
    /**
     * Resource names for the time-lapse list screen, set only from the firmware custom string.
     * When position 4 is "2", they become time_lapse_fps_list_2 and time_lapse_power_off_list_2.
     */
    private String timeLapseFpsList;
    private String timeLapsePowerOffList;

    /** E狗设置的值*/
    /**  模式设置*/
    private String edogModeSetting;
    /**  耐久超速设置*/
    private String edogCruiseSpeed;
    /**  速度微调*/
    private String edogSpeedTrimming;
    /**  E狗版本号*/
    private String edogVersionInfo;
    /**  E狗雷达开关*/
    private String edogRadarMode;
    /**  E狗雷达开关设置的键名*/
    private final String edogRadarModeKey = "edogRadarmode";
    /**
     * Raw text after the addEdogstatus key. Only whether it contains "Connection" matters: that
     * decides whether the e-dog settings block is shown.
     */
    private String edogStatus;

    /**
     * Sends two separate requests: the firmware version, and the whole Camera.Menu.* list. Each
     * reply stores its own fields and posts its own codes. A failed request leaves the fields at
     * their previous values.
     */
    private void loadSettings() {
        //version
        client.getDeviceVersion3("get", "Camera.Menu.FWversion", new BaseObserver<String>() {
            // Errors only log, so firmwareVersion and the version row keep their previous state.
            @Override
            protected void handleError(Throwable e) {
                Log.d("test", "版本号 错误= ");
            }

            @Override
            protected void handleNext(String version) {
                // A null reply is dropped before splitting, so firmwareVersion and the
                // firmware-driven rows stay unchanged.
                if (version == null) {
                    return;
                }
                Log.d("test", "版本号 = " + version);
                // A reply with no value after "=" is ignored. Only the text between the first
                // and second "=" is kept. split never yields null elements. For example,
                // "Camera.Menu.FWversion=V1.0@12341678X\nOK" gives "V1.0@12341678X\nOK".
                String[] versionParts = version.split("=");
                if (versionParts.length < 2) {
                    return;
                }
                String realVersion = versionParts[1];
                if (realVersion == null) {
                    return;
                }
                // Only the first line of the value is kept, which drops whatever follows the
                // newline in the reply.
                if (realVersion.contains("\n")) {
                    String[] versions = realVersion.split("\n");
                    String vs = versions[0];
                    firmwareVersion = vs;
                } else {
                    firmwareVersion = realVersion;
                }
                int indexOf = firmwareVersion.indexOf("@");
                // indexOf > 0 needs at least one character before "@". A version that starts with
                // "@" or has none is shown whole, and the custom checks below are skipped, so the
                // time-lapse, park and G-sensor rows keep their earlier visibility.
                if (indexOf > 0) {
                    //包含@
                    String customVersion = firmwareVersion.substring(indexOf + 1, firmwareVersion.length());
                    firmwareVersion = firmwareVersion.substring(0, indexOf);

                    //定制版本
                    if (customVersion.length() >= 5) {
                        // 获取第五个字节 5buff[4]
                        String by5 = customVersion.substring(4, 5);
                        Log.d("DT260", "bit5: " + by5);
                        // Once the custom string has at least five characters, the time-lapse rows
                        // default to shown; only a "0" at position 4 hides them. Values 1 to 3
                        // also choose the list resources, while any other character shows the rows
                        // and leaves the list names as they were.
                        boolean showTimeLapse = true;

                        switch (by5) {
                            case "0":
                                // 隐藏时间推移
                                showTimeLapse = false;
                                break;

                            // Case "3" has no break and falls into default, which only breaks, so
                            // "1", "2" and "3" behave alike.
                            case "1":
                            case "2":
                            case "3":
                                // 时间推移显示对应档位
                                timeLapseFpsList = "time_lapse_fps_list_" + by5;
                                timeLapsePowerOffList = "time_lapse_power_off_list_" + by5;
                            default:
                                break;
                        }
                        Log.d("DT260", "showTimeLapse: " + showTimeLapse);
                        Log.d("DT260", "timeLapseFpsListRes: " + timeLapseFpsList);
                        Log.d("DT260", "timeLapsePowerOffListRes: " + timeLapsePowerOffList);
                        // The fps and power-off rows always change together.
                        if (showTimeLapse) {
                            clTimeLapseFps.setVisibility(View.VISIBLE);
                            clTimeLapsePowerOff.setVisibility(View.VISIBLE);
                        } else {
                            clTimeLapseFps.setVisibility(View.GONE);
                            clTimeLapsePowerOff.setVisibility(View.GONE);
                        }
                    }
                    // Position 8 drives two rows. "0" hides both park and G-sensor, "1" shows
                    // both, and any other character shows only G-sensor, so the traced "X" hides
                    // clPark and shows clGSensor. Custom strings shorter than nine characters
                    // leave both rows untouched.
                    if (customVersion.length() >= 9) {
                        String by9 = customVersion.substring(8, 9);
                        Log.d("DT260", "byte9: " + by9);
                        boolean showParkingMonitoring = false;
                        boolean showGravitySensor = false;
                        if (!by9.equals("0")) {
                            // 为1时显示停车监控
                            if (by9.equals("1")) {
                                showParkingMonitoring = true;
                            }
                            // 非0时显示重力感应
                            showGravitySensor = true;
                        }
                        Log.d("DT260", "showParkingMonitoring: " + showParkingMonitoring);
                        Log.d("DT260", "showGravitySensor: " + showGravitySensor);
                        if (showParkingMonitoring) {
                            clPark.setVisibility(View.VISIBLE);
                        } else {
                            clPark.setVisibility(View.GONE);
                        }
                        if (showGravitySensor) {
                            clGSensor.setVisibility(View.VISIBLE);
                        } else {
                            clGSensor.setVisibility(View.GONE);
                        }
                    }
                }
                Log.d("test", "strVersion" + firmwareVersion);
                // The version code is posted whether or not an "@" part was found, so the text row
                // is refreshed on every non-null reply that has a value after "=".
                handler.sendEmptyMessage(MSG_VERSION);
            }
        });


        // The reply holds one "Camera.Menu.key=value" line per setting. Errors are ignored and
        // leave every field as it was.
        client.getPropertyBasic("get", "Camera.Menu.*", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {

            }

            @Override
            protected void handleNext(String s) {
                Logger4.debug("gooood", s);
                // The double backslash gives split the regex "\n", so the reply is cut at each
                // newline.
                String[] lines = s.split("\\n");
                for (String line : lines) {
                    // Lines without "=", or with nothing after the first "=", are skipped before
                    // any branch runs.
                    if (!line.contains("=")) {
                        continue;
                    }
                    String[] strings = line.split("=");
                    if (strings.length < 2) {
                        continue;
                    }
                    // Only the text between the first and second "=" is used, trimmed of
                    // surrounding whitespace.
                    String value = strings[1].trim();


                    // The first branch whose pattern occurs in the line wins. Patterns include the
                    // "=", so for example a TimelapsePowerOff line does not match the Timelapse=
                    // branch. Tracing "Camera.Menu.EV=EVP100": value is "EVP100", toDisplayText
                    // returns the settings_res_value_EVP100 text, and MSG_EV writes it into
                    // tivExp.
                    if (line.contains("Camera.Menu.VideoRes=")) {
                        videoRes = toDisplayText(value);
                        handler.sendEmptyMessage(MSG_VIDEO_RES);

                    } else if (line.contains("Camera.Menu.EV=")) {
                        ev = toDisplayText(value);
                        handler.sendEmptyMessage(MSG_EV);

                    } else if (line.contains("Camera.Menu.LoopingVideo=")) {
                        loop = toDisplayText(value);
                        handler.sendEmptyMessage(MSG_LOOP);

                    } else if (line.contains("Camera.Menu.GSensor=")) {
                        gSensor = toDisplayText(value);
                        handler.sendEmptyMessage(MSG_GSENSOR);

                    } else if (line.contains("Camera.Menu.addDatestamp=")) {
                        // Switch-backed settings keep the raw device value, so sendSwitchSetting
                        // and the contains("ON") tests see "ON" or "OFF" rather than translated
                        // text.
                        dateStamp = value;
                        handler.sendEmptyMessage(MSG_DATE_STAMP);

                    } else if (line.contains("Camera.Menu.addSpeedstamp=")) {
                        speedStamp = value;
                        handler.sendEmptyMessage(MSG_SPEED_STAMP);

                    } else if (line.contains("Camera.Menu.addGpsstamp=")) {
                        gpsStamp = value;
                        handler.sendEmptyMessage(MSG_GPS_STAMP);

                    } else if (line.contains("Camera.Menu.addADAS=")) {
                        adas = value;
                        handler.sendEmptyMessage(MSG_ADAS);

                    } else if (line.contains("Camera.Menu.addEdogstate=")) {
                        edogState = toDisplayText(value);
                        handler.sendEmptyMessage(MSG_EDOG_STATE);

                    } else if (line.contains("Camera.Menu.addParkmode=")) {
                        parkMode = value;
                        handler.sendEmptyMessage(MSG_PARK_MODE);

                    } else if (line.contains("Camera.Menu.addLanguage=")) {
                        language = toDisplayText(value);
                        handler.sendEmptyMessage(MSG_LANGUAGE);

                    } else if (line.contains("Camera.Menu.addVolume=")) {
                        volume = toDisplayText(value);
                        handler.sendEmptyMessage(MSG_VOLUME);

                    } else if (line.contains("Camera.Menu.addKeysound=")) {
                        keyTone = value;
                        handler.sendEmptyMessage(MSG_KEY_TONE);

                    } else if (line.contains("Camera.Menu.addSpeedUnit=")) {
                        speedUnit = value;
                        handler.sendEmptyMessage(MSG_SPEED_UNIT);

                    } else if (line.contains("Camera.Menu.LCDPower=")) {
                        lcdPower = toDisplayText(value);
                        handler.sendEmptyMessage(MSG_LCD_POWER);

                    } else if (line.contains("Camera.Menu.PowerSaving=")) {
                        powerSaving = toDisplayText(value);
                        handler.sendEmptyMessage(MSG_POWER_SAVING);

                    } else if (line.contains("Camera.Menu.Flicker=")) {
                        // Flicker, speed unit, speed adjust, volume set and the time-lapse values
                        // are stored raw, so their rows show the device string itself and the list
                        // screen receives it unchanged.
                        flicker = value;
                        handler.sendEmptyMessage(MSG_FLICKER);
                    } else if (line.contains("Camera.Menu.Timelapse=")) {
                        // The Timelapse line fills timeLapseFps for the list row and the timeLapse
                        // field used by the time-lapse switch.
                        timeLapseFps = value;
                        timeLapse = value;
                        handler.sendEmptyMessage(MSG_TIME_LAPSE);

                    } else if (line.contains("Camera.Menu.TimelapsePowerOff=")) {
                        timeLapsePowerOff = value;
                        handler.sendEmptyMessage(MSG_TIME_LAPSE_POWER_OFF);

                    } else if (line.contains("Camera.Menu.EdogVersion=")) {
                        edogVersion = value;
                        handler.sendEmptyMessage(MSG_EDOG_VERSION);

                    } else if (line.contains("Camera.Menu.Radar=")) {
                        radar = value;
                        handler.sendEmptyMessage(MSG_RADAR);

                    } else if (line.contains("Camera.Menu.Speedadjust=")) {
                        speedAdjust = value;
                        handler.sendEmptyMessage(MSG_SPEED_ADJUST);

                    } else if (line.contains("Camera.Menu.SpeedLimitAlert=")) {
                        speedLimit = toDisplayText(value);
                        handler.sendEmptyMessage(MSG_SPEED_LIMIT);

                    } else if (line.contains("Camera.Menu.addVoiceControl=")) {
                        voiceControl = value;
                        handler.sendEmptyMessage(MSG_VOICE_CONTROL);

                    } else if (line.contains("Camera.Menu.addMIC=") || line.contains("Camera.Menu.SoundRecord=")) {
                        // Either key fills soundRecord, which covers both keys onViewClicked may
                        // send for the same switch.
                        soundRecord = value;
                        handler.sendEmptyMessage(MSG_SOUND_RECORD);

                    } else if (line.contains("Camera.Menu.Volume=")) {
                        //音量设置
                        volumeSet = value;
                        handler.sendEmptyMessage(MSG_VOLUME_SET);
                    } else if (line.contains("Camera.Menu.RecStamp=")) {
                        //日期时间戳
                        recStamp = toDisplayText(value);
                        handler.sendEmptyMessage(MSG_REC_STAMP);
                    } else if (line.contains("Camera.Menu.addEdogstatus=")) {
                        // Here and in the e-dog branches below, the value is everything after the
                        // key, taken with replace rather than from the trimmed split value, so any
                        // further "=" stays in it.
                        edogStatus = line.replace("Camera.Menu.addEdogstatus=","");

                        // This branch sets visibility directly instead of posting a code to the
                        // handler.
                        if (edogStatus.contains("Connection")){
                            clEDogSetting.setVisibility(View.VISIBLE);
                        }else {
                            clEDogSetting.setVisibility(View.GONE);

                        }
                    } else if (line.contains("Camera.Menu.edogModesetting=")) {
                        // 模式设定
                        edogModeSetting = toDisplayText(line.replace("Camera.Menu.edogModesetting=",""));
                        handler.sendEmptyMessage(MSG_EDOG_MODE_SETTING);
                    } else if (line.contains("Camera.Menu.edogCruisespeedsetting=")) {
                        // 耐久超速设置
                        edogCruiseSpeed = toDisplayText(line.replace("Camera.Menu.edogCruisespeedsetting=", ""));
                        handler.sendEmptyMessage(MSG_EDOG_CRUISE_SPEED);
                    } else if (line.contains("Camera.Menu.edogSpeedtrimming=")) {
                        // 速度微调
                        edogSpeedTrimming = toDisplayText(line.replace("Camera.Menu.edogSpeedtrimming=", ""));
                        handler.sendEmptyMessage(MSG_EDOG_SPEED_TRIMMING);
                    } else if (line.contains("Camera.Menu.edogVersionInfo=")) {
                        // E狗版本信息
                        edogVersionInfo = toDisplayText(line.replace("Camera.Menu.edogVersionInfo=", ""));
                        handler.sendEmptyMessage(MSG_EDOG_VERSION_INFO);
                    } else if (line.contains("Camera.Menu.edogRadarmode=")) {
                        //edogRadarMode
                        edogRadarMode = line.replace("Camera.Menu.edogRadarmode=", "");
                        handler.sendEmptyMessage(MSG_EDOG_RADAR_MODE);
                    }
                }
            }
        });
    }

    /**
     * Toggles one ON/OFF setting. The new value is the opposite of oldValue and is sent under key;
     * it is stored in the field for key only when the reply contains "OK". handlerCB is the tapped
     * switch, which is set back whenever the set fails.
     */
    private void sendSwitchSetting(final String key, String oldValue, SwitchCompat handlerCB) {
        // A null or empty old value means the setting was never read, so nothing is sent and the
        // switch keeps the state the click gave it.
        if (TextUtils.isEmpty(oldValue)) {
            return;
        }

        // Any value containing "ON" becomes "OFF", and everything else becomes "ON"; an oldValue
        // of "OFF" therefore sends "ON".
        String newValue = VALUE_ON;
        if (oldValue.contains(VALUE_ON)) {
            newValue = "OFF";
        }

        // newValue is reassigned above, so it is not effectively final; this copy is what the
        // anonymous observer can capture.
        final String finalValue = newValue;
        client.getPropertyWithValue("set", key, newValue, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                // On error, the switch is checked only if oldValue was exactly "ON", and a failure
                // tip is shown. The field keeps oldValue.
                handlerCB.setChecked(VALUE_ON.equals(oldValue));
                showTipDialog(R.string.mstar_settings_restart_format_fail);
            }

            @Override
            protected void handleNext(String s) {
                if (s.contains("OK")) {
                    // Writes the new value into the field for this key, so the next tap flips from
                    // it. A key that matches no case is still sent but changes no field. The
                    // switch is not updated here; it keeps the state set by the click.
                    switch (key) {
                        case adasKey:
                            adas = finalValue;
                            break;
                        case dateStampKey:
                            dateStamp = finalValue;
                            break;
                        case speedStampKey:
                            speedStamp = finalValue;
                            break;
                        case gpsStampKey:
                            gpsStamp = finalValue;
                            break;
                        case keyToneKey:
                            keyTone = finalValue;
                            break;
                        case radarKey:
                            radar = finalValue;
                            break;
                        case voiceControlKey:
                            voiceControl = finalValue;
                            break;
                        case micKey:
                        case soundRecordKey:
                            soundRecord = finalValue;
                            break;
                        case parkModeKey:
                            parkMode = finalValue;
                            break;
                        case timeLapseKey:
                            timeLapse = finalValue;
                            break;
                        case edogRadarModeKey:
                            edogRadarMode = finalValue;
                            break;
                        default:
                            break;
                    }

                }
                // Any reply without "OK" counts as a failure and restores the switch the same way
                // handleError does.
                if (!s.contains("OK")) {
                    handlerCB.setChecked(VALUE_ON.equals(oldValue));
                    //恢复
                    showTipDialog(R.string.mstar_settings_restart_format_fail);
                }
            }
        });
    }

    /**
     * Opens the shared list screen with the property key, including its trailing "=", and the
     * current value. That value is display text for fields filled through toDisplayText and raw
     * device text for the others.
     */
    private void openSettingList(String property, String value) {
        Intent i = new Intent(getContext(), MstarSettinglistActivity.class);
        i.putExtra("arg_key_mstar_setting", property);
        i.putExtra("arg_key_mstar_setting_position", value);
        startActivity(i);
    }

    /**
     * The first action only dismisses the dialog. The second starts formatSdCard and passes the
     * same dialog so it can be closed there.
     */
    private void showFormatConfirmDialog() {
        AlertDialogHelper dialog = AlertDialogHelper.create(mActivity);
        dialog.show(dialog, false, 0, R.string.settings_f_tf_undone, 0, () -> {
            dialog.dismiss();
        }, () -> formatSdCard(dialog));
    }

    /**
     * Shows the wait dialog, sends SD0=format, then dismisses the confirm dialog. FormatCallback
     * reports the result.
     */
    private void formatSdCard(AlertDialogHelper alertDialog) {
        DialogHelper.showWaitDialog((AppCompatActivity) mActivity, R.string.settings_in_settings);

        client.getPropertyWithValue("set", "SD0", "format", new FormatCallback(this));
        alertDialog.dismiss();
    }

    private void showResetConfirmDialog() {
        AlertDialogHelper dialog = AlertDialogHelper.create(mActivity);
        dialog.show(dialog, false, R.string.settings_reset_device, R.string.settings_reset_device_confirm, 0,
                () -> {
                    //"恢复出厂设置"
                    dialog.dismiss();
                }, () -> resetDevice(dialog));
    }

    /**
     * The confirm dialog is dismissed before the wait dialog opens. The addRestset=reset request
     * is answered in ResetCallback.
     */
    private void resetDevice(AlertDialogHelper dialog) {
        dialog.dismiss();
        DialogHelper.showWaitDialog((AppCompatActivity) mActivity, R.string.settings_in_settings);

        client.getPropertyWithValue("set", "addRestset", "reset", new ResetCallback(this));
    }

    /**
     * Shows a one-second tip at the bottom of the screen with a string resource as its message.
     */
    private void showTipDialog(int msgRes) {
        new NoticeTip.Builder(mActivity).setMessage(msgRes).setDuration(1000L).setGravity(Gravity.BOTTOM).show();

    }

    /**
     * Reports the format result and leaves the settings screen open. It holds the fragment in a
     * plain final field and calls its showTipDialog.
     */
    private static class FormatCallback extends BaseObserver<String> {
        final MStarNewSettingsFragment fragment;

        FormatCallback(final MStarNewSettingsFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        protected void handleError(Throwable e) {
            TipDialog.I();

            //"格式化失败，请重试"
            fragment.showTipDialog(R.string.mstar_settings_restart_format_fail);
        }

        /**
         * Any reply counts as success here; only handleError shows the failure text.
         */
        @Override
        protected void handleNext(String s) {
            TipDialog.I();
            //"已修改"
            fragment.showTipDialog(R.string.note_settings_done);
        }
    }

    /**
     * Reports the reset result with a toast and finishes the host activity on both the error and
     * success paths, so the screen closes either way.
     */
    private static class ResetCallback extends BaseObserver<String> {
        final MStarNewSettingsFragment fragment;

        ResetCallback(final MStarNewSettingsFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        protected void handleError(Throwable e) {
            TipDialog.I();
            ToastUtils2.show(fragment.mActivity.getResources().getString(R.string.mstar_settings_restart_format_fail));
            fragment.mActivity.finish();
        }

        @Override
        protected void handleNext(String s) {
            TipDialog.I();
            ToastUtils2.show(fragment.mActivity.getResources().getString(R.string.note_settings_done));
            fragment.mActivity.finish();
        }
    }

    /**
     * Works like openSettingList and adds the list resource name under arg_key_mstar_setting_res.
     * A null name is put into the intent as is.
     */
    private void openTimeLapseList(String property, String value, String timeLapseFpsListRes) {
        Intent i = new Intent(getContext(), MstarSettinglistActivity.class);
        i.putExtra("arg_key_mstar_setting", property);
        i.putExtra("arg_key_mstar_setting_position", value);
        i.putExtra("arg_key_mstar_setting_res", timeLapseFpsListRes);
        startActivity(i);
    }

    private void openSettingListWithValues(String property, String value, String[] list) {
        Intent i = new Intent(getContext(), MstarSettinglistActivity.class);
        i.putExtra("arg_key_mstar_setting", property);
        i.putExtra("arg_key_mstar_setting_position", value);
        i.putExtra("arg_key_mstar_setting_list", list);
        startActivity(i);
    }

    /**
     * Maps a device value to display text. position must be non-null, because a switch on a null
     * String throws NullPointerException; callers pass results of split or replace, which are
     * never null.
     */
    private String toDisplayText(String position) {
        String result;
        switch (position) {
            // default is written first, but Java still checks every case label before falling into
            // it. Only values matching no label run the substring tests here, in order, and the
            // first hit wins.
            default:
                // Order matters: the minute values are tested before "ON" and "OFF". For example,
                // "AUTO_OFF" matches no label, fails the minute and "ON" tests, and returns the
                // settings_off text.
                if (position.contains("1MIN")) {
                    result = mActivity.getResources().getString(R.string.settings_minute_1);
                } else if (position.contains("3MIN")) {
                    result = mActivity.getResources().getString(R.string.settings_minute_3);
                } else if (position.contains("5MIN")) {
                    result = mActivity.getResources().getString(R.string.settings_minute_5);
                } else if (position.contains("ON")) {
                    result = mActivity.getResources().getString(R.string.settings_on);
                } else if (position.contains("OFF")) {
                    result = mActivity.getResources().getString(R.string.settings_off);
                } else if (position.contains("LEVEL0") || position.contains("Low")) {
                    result = mActivity.getResources().getString(R.string.settings_audio_low);
                } else if (position.contains("LEVEL2") || position.contains("Middle")) {
                    result = mActivity.getResources().getString(R.string.settings_audio_mid);
                } else if (position.contains("LEVEL4") || position.contains("High")) {
                    result = mActivity.getResources().getString(R.string.settings_audio_high);
                } else if (position.contains("Beep")) {
                    result = mActivity.getResources().getString(R.string.settings_e_dog_beep);
                } else if (position.contains("Voice")) {
                    result = mActivity.getResources().getString(R.string.settings_e_dog_voice);
                } else {
                    // Values that match no test, such as "LEVEL3", are shown exactly as they
                    // arrived.
                    result = position;
                }

                // For LAMAX_S9D only, a second pass overrides the result for exposure and
                // resolution substrings. It runs only inside default, so exact values like
                // "EVN200" never reach it. For example, "1080P30fps" falls through the first chain
                // unchanged and then becomes the settings_res_1080 text.
                if ("LAMAX_S9D".equals(AppConstants.deviceModel)) {
                    if (position.contains("EVN200")) {
                        result = mActivity.getResources().getString(R.string.settings_res_value_EVN200);
                    } else if (position.contains("EVN100")) {
                        result = mActivity.getResources().getString(R.string.settings_res_value_EVN100);
                    } else if (position.contains("EV0")) {
                        result = mActivity.getResources().getString(R.string.settings_res_value_EV0);
                    } else if (position.contains("EVP100")) {
                        result = mActivity.getResources().getString(R.string.settings_res_value_EVP100);
                    } else if (position.contains("EVP200")) {
                        result = mActivity.getResources().getString(R.string.settings_res_value_EVP200);
                    } else if (position.contains("1080P30")) {
                        result = getString(R.string.settings_res_1080);
                    } else if (position.contains("720P30")) {
                        result = getString(R.string.settings_res_720);
                    }
                }

                break;
            // Both letter cases of off, and the G-sensor off value, share the settings_off text.
            case "OFF":
            case "off":
            case "GsensorOff":
                result = mActivity.getResources().getString(R.string.settings_off);
                break;
            case "ON":
                result = mActivity.getResources().getString(R.string.settings_on);
                break;
            case "3MIN":
                result = mActivity.getResources().getString(R.string.settings_minute_3);
                break;
            case "1MIN":
                result = mActivity.getResources().getString(R.string.settings_minute_1);
                break;
            case "5MIN":
                result = mActivity.getResources().getString(R.string.settings_minute_5);
                break;
            // The LEVEL, Gsensor and word forms share the low, mid and high audio texts, so
            // G-sensor sensitivity rows show the same words as volume rows.
            case "LEVEL0":
            case "GsensorLow":
            case "Low":
                result = mActivity.getResources().getString(R.string.settings_audio_low);
                break;
            case "LEVEL2":
            case "Middle":
            case "GsensorMedium":
                result = mActivity.getResources().getString(R.string.settings_audio_mid);
                break;
            case "LEVEL4":
            case "GsensorHigh":
            case "High":
                result = mActivity.getResources().getString(R.string.settings_audio_high);
                break;
            case "English":
                result = mActivity.getResources().getString(R.string.settings_language_english);
                break;
            case "German":
                result = mActivity.getResources().getString(R.string.settings_language_german);
                break;
            case "Magyar":
                result = mActivity.getResources().getString(R.string.settings_language_magyar);
                break;
            case "Polish":
                result = mActivity.getResources().getString(R.string.settings_language_polish);
                break;
            case "Czech":
                result = mActivity.getResources().getString(R.string.settings_language_czech);
                break;
            case "Slovak":
                result = mActivity.getResources().getString(R.string.settings_language_slovak);
                break;
            case "DATE":
                result = mActivity.getResources().getString(R.string.settings_time_stamp);
                break;
            case "DATELOGO":
                result = mActivity.getResources().getString(R.string.settings_time_stamp_logo);
                break;
            case "EVN200":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVN200);
                break;
            case "EVN133":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVN133);
                break;
            case "EVN167":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVN167);
                break;
            case "EVN100":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVN100);
                break;
            case "EVN067":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVN067);
                break;
            case "EVN033":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVN033);
                break;
            case "EV0":
                result = mActivity.getResources().getString(R.string.settings_res_value_EV0);
                break;
            case "EVP200":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVP200);
                break;
            case "EVP167":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVP167);
                break;
            case "EVP133":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVP133);
                break;
            case "EVP100":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVP100);
                break;
            case "EVP067":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVP067);
                break;
            case "EVP033":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVP033);
                break;
            // Two spellings of each screen and date-format value map to one text.
            case "AlwaysLight":
            case "Screen Saver Off":
            case "ScreenSaverOff":
                result = mActivity.getResources().getString(R.string.settings_item_screen_saver);
                break;
            case "ScreenOffAfter1Min":
            case "Screen Off After 1-Min":
                result = mActivity.getResources().getString(R.string.settings_item_screen_off_after_1min);
                break;
            case "Collision":
            case "Collision Detection Parking Mode":
                result = mActivity.getResources().getString(R.string.settings_collision_detection);
                break;
            case "YYMMDD":
            case "YY/MM/DD":
                result = mActivity.getResources().getString(R.string.settings_date_format_ymd);
                break;
            case "MMDDYY":
            case "MM/DD/YY":
                result = mActivity.getResources().getString(R.string.settings_date_format_mdy);
                break;
            case "DDMMYY":
            case "DD/MM/YY":
                result = mActivity.getResources().getString(R.string.settings_date_format_dmy);
                break;
            /** E狗设置 */
            case "LESS2":
                // E-dog values from the edog lines map to their own e_dog_setting texts; for
                // example, "SAFETY_MODE" maps to e_dog_setting_safety.
                result = mActivity.getResources().getString(R.string.e_dog_setting_less2);
                break;
            case "PLUS0":
                result = mActivity.getResources().getString(R.string.e_dog_setting_plus0);
                break;
            case "PLUS2":
                result = mActivity.getResources().getString(R.string.e_dog_setting_plus2);
                break;
            case "LESS4":
                result = mActivity.getResources().getString(R.string.e_dog_setting_less4);
                break;
            case "PLUS4":
                result = mActivity.getResources().getString(R.string.e_dog_setting_plus4);
                break;
            case "LIMIT80":
                result = mActivity.getResources().getString(R.string.e_dog_setting_limit80);
                break;
            case "LIMIT100":
                result = mActivity.getResources().getString(R.string.e_dog_setting_limit100);
                break;
            case "LIMIT110":
                result = mActivity.getResources().getString(R.string.e_dog_setting_limit110);
                break;
            case "LIMIT120":
                result = mActivity.getResources().getString(R.string.e_dog_setting_limit120);
                break;
            case "PHOTO_MODE":
                result = mActivity.getResources().getString(R.string.e_dog_setting_photo);
                break;
            case "SAFETY_MODE":
                result = mActivity.getResources().getString(R.string.e_dog_setting_safety);
                break;
        }
        return result;
    }

}

/*
 * Connects a settings fragment to the views in its inflated layout and later releases them. The
 * constructor looks up each view by resource id under the given root and stores it in a matching
 * field on the fragment. Switches and rows that take taps also get a debouncing listener that
 * sends every click to the fragment's single onViewClicked method. Each view given a listener is
 * also kept in a field here, because unbind must reach those views again to detach the listeners
 * after the fragment's own fields are nulled. The expected order is one construction on the UI
 * thread, then one unbind call; a second unbind throws.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so whoever holds this object can call unbind when the views go away; the
 * object holds state only between construction and that call.
 */
public class MStarNewSettingsFragment_ViewBinding implements Unbinder {

    /**
     * Fragment being bound; set in the constructor and cleared by unbind, which also treats a null
     * value here as proof that unbind already ran.
     */
    private MStarNewSettingsFragment target;
    /**
     * Views that received a click listener in the constructor, one field per listener. They are
     * kept apart from the fragment's fields because unbind nulls those first and still needs these
     * references to remove the listeners.
     */
    private View viewScTime;
    private View viewScSpeed;
    private View viewScGps;
    private View viewScAdas;
    private View viewScParking;
    private View viewScKeyTone;
    private View viewClLanguage;
    private View viewClEDog;
    private View viewClVolume;
    private View viewClSpeedUnit;
    private View viewClLcdPower;
    private View viewClPowerSaving;
    private View viewClFlicker;
    private View viewTivResetStar;
    private View viewClTimeLapseFps;
    private View viewClTimeLapsePowerOff;
    private View viewClSpeedAdjust;
    private View viewClSpeedLimit;
    private View viewScTimeLapse;
    private View viewScRadar;
    private View viewClExp;
    private View viewClTimeStampSet;
    private View viewClGSensor;
    private View viewScVoiceSwitch;
    private View viewScSoundRecord;
    private View viewClVolumeSet;
    private View viewClGpsInformationStatus;
    private View viewClModeSetting;
    private View viewClEnduranceOverspeedSetting;
    private View viewClSpeedFineAdjustment;
    private View viewScWarningSwitch;
    /**
     * viewClRes, viewClLoop, viewTivWifiStar and viewTivFormatStar have no matching fragment
     * field; they are bound for clicks only, so these fields are the only references unbind has to
     * them.
     */
    private View viewClRes;
    private View viewClLoop;
    private View viewTivWifiStar;
    private View viewTivFormatStar;

    @UiThread
    public MStarNewSettingsFragment_ViewBinding(final MStarNewSettingsFragment target, View source) {
        // Stored so unbind can later null the fragment's fields; the listeners below capture the
        // parameter rather than reading this field.
        this.target = target;

        // Scratch variable reused by every click-bound lookup: it holds the raw View long enough
        // to cast it into the fragment field, save it for unbind and attach the listener.
        View view;
        // findRequiredViewAsType finds the view under source by id and casts it in one step; if
        // the id is absent or the view has another type it throws, and the quoted text names the
        // field in that error. Views bound this way get no listener here.
        target.tivRes = Utils.findRequiredViewAsType(source, R.id.tiv_res, "field 'tivRes'", TextImageView.class);
        target.tivExp = Utils.findRequiredViewAsType(source, R.id.tiv_exp, "field 'tivExp'", TextImageView.class);
        target.tivLoop = Utils.findRequiredViewAsType(source, R.id.tiv_loop, "field 'tivLoop'", TextImageView.class);
        target.tivGSenor = Utils.findRequiredViewAsType(source, R.id.tiv_g_sensor, "field 'tivGSenor'", TextImageView.class);
        // Click-bound views use two steps: findRequiredView returns the plain View, then castView
        // checks its type for the fragment field. The plain reference gets the listener and is
        // saved for unbind. For a SwitchCompat, Android toggles the checked state before calling
        // the click listener, so a tap that turns this switch on reaches onViewClicked with
        // isChecked() already true.
        view = Utils.findRequiredView(source, R.id.sc_time, "field 'scTimeStamp' and method 'onViewClicked'");
        target.scTimeStamp = Utils.castView(view, R.id.sc_time, "field 'scTimeStamp'", SwitchCompat.class);
        // Saved so unbind can remove this listener later.
        viewScTime = view;
        // DebouncingOnClickListener runs doClick only if no other debounced click was accepted
        // since its last re-enable, which it posts to the main thread; that flag is shared by all
        // such listeners, so two taps on different rows within one main-loop pass yield a single
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click goes to the same handler with only the clicked view passed in, so
                // onViewClicked has to tell the sources apart from v alone, for example by its id.
                // The captured constructor parameter is used, so this call would still reach the
                // fragment after this.target is cleared; unbind detaches the listener to stop
                // that.
                target.onViewClicked(v);
            }
        });
        // Same pattern as the time switch: required lookup, type check into the fragment field,
        // save for unbind, then debounced forwarding to onViewClicked.
        view = Utils.findRequiredView(source, R.id.sc_speed, "field 'scSpeedStamp' and method 'onViewClicked'");
        target.scSpeedStamp = Utils.castView(view, R.id.sc_speed, "field 'scSpeedStamp'", SwitchCompat.class);
        viewScSpeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sc_gps, "field 'scGPSStamp' and method 'onViewClicked'");
        target.scGPSStamp = Utils.castView(view, R.id.sc_gps, "field 'scGPSStamp'", SwitchCompat.class);
        viewScGps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sc_adas, "field 'scADAS' and method 'onViewClicked'");
        target.scADAS = Utils.castView(view, R.id.sc_adas, "field 'scADAS'", SwitchCompat.class);
        viewScAdas = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound without a listener, so this class forwards no clicks from this view; the clickable
        // row for the same setting is clEDog further down.
        target.tivEDog = Utils.findRequiredViewAsType(source, R.id.tiv_e_dog, "field 'tivEDog'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.sc_parking, "field 'scParking' and method 'onViewClicked'");
        target.scParking = Utils.castView(view, R.id.sc_parking, "field 'scParking'", SwitchCompat.class);
        viewScParking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tivLanguage = Utils.findRequiredViewAsType(source, R.id.tiv_language, "field 'tivLanguage'", TextImageView.class);
        target.tivVolume = Utils.findRequiredViewAsType(source, R.id.tiv_volume, "field 'tivVolume'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.sc_key_tone, "field 'scKeyTone' and method 'onViewClicked'");
        target.scKeyTone = Utils.castView(view, R.id.sc_key_tone, "field 'scKeyTone'", SwitchCompat.class);
        viewScKeyTone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tivSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tiv_speed_unit, "field 'tivSpeedUnit'", TextImageView.class);
        // A plain TextView rather than a TextImageView; castView throws if the layout holds a
        // different type at this id.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_star, "field 'tvVersion'", TextView.class);
        // Rows bound without a listener; the fragment holds them but this class forwards no clicks
        // from them, unlike clLanguage just below.
        target.clADAS = Utils.findRequiredViewAsType(source, R.id.cl_adas, "field 'clADAS'", ConstraintLayout.class);
        target.clKeyTone = Utils.findRequiredViewAsType(source, R.id.cl_key_tone, "field 'clKeyTone'", ConstraintLayout.class);
        // Here the ConstraintLayout row itself takes the tap, so onViewClicked receives the row as
        // v, not a child inside it.
        view = Utils.findRequiredView(source, R.id.cl_language, "field 'clLanguage' and method 'onViewClicked'");
        target.clLanguage = Utils.castView(view, R.id.cl_language, "field 'clLanguage'", ConstraintLayout.class);
        viewClLanguage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clSpeedStamp = Utils.findRequiredViewAsType(source, R.id.cl_speed_stamp, "field 'clSpeedStamp'", ConstraintLayout.class);
        target.clGPSStamp = Utils.findRequiredViewAsType(source, R.id.cl_gps_stamp, "field 'clGPSStamp'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.cl_e_dog, "field 'clEDog' and method 'onViewClicked'");
        target.clEDog = Utils.castView(view, R.id.cl_e_dog, "field 'clEDog'", ConstraintLayout.class);
        viewClEDog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // clPark gets no listener while the parking switch scParking above has one, so parking
        // clicks arrive from the switch, not the row.
        target.clPark = Utils.findRequiredViewAsType(source, R.id.cl_park, "field 'clPark'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.cl_volume, "field 'clVolume' and method 'onViewClicked'");
        target.clVolume = Utils.castView(view, R.id.cl_volume, "field 'clVolume'", ConstraintLayout.class);
        viewClVolume = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clSoundRecord = Utils.findRequiredViewAsType(source, R.id.cl_sound_record, "field 'clSoundRecord'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.cl_speed_unit, "field 'clSpeedUnit' and method 'onViewClicked'");
        target.clSpeedUnit = Utils.castView(view, R.id.cl_speed_unit, "field 'clSpeedUnit'", ConstraintLayout.class);
        viewClSpeedUnit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field clLcd is bound to the cl_lcd_power id; lookup errors quote the field name, not
        // the id, so search for both when tracing one.
        view = Utils.findRequiredView(source, R.id.cl_lcd_power, "field 'clLcd' and method 'onViewClicked'");
        target.clLcd = Utils.castView(view, R.id.cl_lcd_power, "field 'clLcd'", ConstraintLayout.class);
        viewClLcdPower = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_power_saving, "field 'clPowerSaving' and method 'onViewClicked'");
        target.clPowerSaving = Utils.castView(view, R.id.cl_power_saving, "field 'clPowerSaving'", ConstraintLayout.class);
        viewClPowerSaving = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_flicker, "field 'clFlicker' and method 'onViewClicked'");
        target.clFlicker = Utils.castView(view, R.id.cl_flicker, "field 'clFlicker'", ConstraintLayout.class);
        viewClFlicker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Unlike the other click targets, which are switches or ConstraintLayout rows, this one is
        // a TextImageView, so that is the type checked and the type of v the handler receives.
        view = Utils.findRequiredView(source, R.id.tiv_reset_star, "field 'tivResetStar' and method 'onViewClicked'");
        target.tivResetStar = Utils.castView(view, R.id.tiv_reset_star, "field 'tivResetStar'", TextImageView.class);
        viewTivResetStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Value views for rows that are click-bound elsewhere in this constructor; they get no
        // listener of their own.
        target.tivLCDPower = Utils.findRequiredViewAsType(source, R.id.tiv_lcd_power, "field 'tivLCDPower'", TextImageView.class);
        target.tivPowerSaving = Utils.findRequiredViewAsType(source, R.id.tiv_power_saving, "field 'tivPowerSaving'", TextImageView.class);
        target.tivFlicker = Utils.findRequiredViewAsType(source, R.id.tiv_flicker, "field 'tivFlicker'", TextImageView.class);
        target.tivTimeLapseFps = Utils.findRequiredViewAsType(source, R.id.tiv_time_lapse_fps, "field 'tivTimeLapseFps'", TextImageView.class);
        target.tivTimeLapsePowerOff = Utils.findRequiredViewAsType(source, R.id.tiv_time_lapse_power_off, "field 'tivTimeLapsePowerOff'", TextImageView.class);
        target.clVersion = Utils.findRequiredViewAsType(source, R.id.cl_version, "field 'clVersion'", ConstraintLayout.class);
        // The time-lapse container is bound for reference only; the frame-rate and power-off rows
        // inside it are click-bound individually just below.
        target.clTimeLapse = Utils.findRequiredViewAsType(source, R.id.cl_time_lapse, "field 'clTimeLapse'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.cl_time_lapse_fps, "field 'clTimeLapseFps' and method 'onViewClicked'");
        target.clTimeLapseFps = Utils.castView(view, R.id.cl_time_lapse_fps, "field 'clTimeLapseFps'", ConstraintLayout.class);
        viewClTimeLapseFps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_time_lapse_power_off, "field 'clTimeLapsePowerOff' and method 'onViewClicked'");
        target.clTimeLapsePowerOff = Utils.castView(view, R.id.cl_time_lapse_power_off, "field 'clTimeLapsePowerOff'", ConstraintLayout.class);
        viewClTimeLapsePowerOff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // clRDVersion, and tvRDVersion further down, are bound to ids spelled with e_dog; error
        // text uses the field names.
        target.clRDVersion = Utils.findRequiredViewAsType(source, R.id.cl_e_dog_version, "field 'clRDVersion'", ConstraintLayout.class);
        target.clRadar = Utils.findRequiredViewAsType(source, R.id.cl_radar, "field 'clRadar'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.cl_speed_adjust, "field 'clSpeedAdjust' and method 'onViewClicked'");
        target.clSpeedAdjust = Utils.castView(view, R.id.cl_speed_adjust, "field 'clSpeedAdjust'", ConstraintLayout.class);
        viewClSpeedAdjust = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_speed_limit, "field 'clSpeedLimit' and method 'onViewClicked'");
        target.clSpeedLimit = Utils.castView(view, R.id.cl_speed_limit, "field 'clSpeedLimit'", ConstraintLayout.class);
        viewClSpeedLimit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvStorage is assigned a TextImageView despite its tv prefix, so the fragment's field
        // must be declared with a type that accepts TextImageView for this assignment to compile;
        // tvSpeedAdjust and tvSpeedLimit below follow the same rule.
        target.tvStorage = Utils.findRequiredViewAsType(source, R.id.tiv_storage, "field 'tvStorage'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.sc_time_lapse, "field 'scTimeLapse' and method 'onViewClicked'");
        target.scTimeLapse = Utils.castView(view, R.id.sc_time_lapse, "field 'scTimeLapse'", SwitchCompat.class);
        viewScTimeLapse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRDVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_e_dog, "field 'tvRDVersion'", TextView.class);
        // The radar switch is click-bound while its container clRadar above is not, so radar
        // clicks come only from the switch.
        view = Utils.findRequiredView(source, R.id.sc_radar, "field 'scRadar' and method 'onViewClicked'");
        target.scRadar = Utils.castView(view, R.id.sc_radar, "field 'scRadar'", SwitchCompat.class);
        viewScRadar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSpeedAdjust = Utils.findRequiredViewAsType(source, R.id.tiv_speed_adjust, "field 'tvSpeedAdjust'", TextImageView.class);
        target.tvSpeedLimit = Utils.findRequiredViewAsType(source, R.id.tiv_speed_limit, "field 'tvSpeedLimit'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_exp, "field 'clExp' and method 'onViewClicked'");
        target.clExp = Utils.castView(view, R.id.cl_exp, "field 'clExp'", ConstraintLayout.class);
        viewClExp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // clTimeStamp is bound for reference only; the click-bound row for timestamp settings is
        // clTSet on the next lookup.
        target.clTimeStamp = Utils.findRequiredViewAsType(source, R.id.cl_time_stamp, "field 'clTimeStamp'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.cl_time_stamp_set, "field 'clTSet' and method 'onViewClicked'");
        target.clTSet = Utils.castView(view, R.id.cl_time_stamp_set, "field 'clTSet'", ConstraintLayout.class);
        viewClTimeStampSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_g_sensor, "field 'clGSensor' and method 'onViewClicked'");
        target.clGSensor = Utils.castView(view, R.id.cl_g_sensor, "field 'clGSensor'", ConstraintLayout.class);
        viewClGSensor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // clVS and clVSW are reachable only through the fragment fields; this class adds no
        // behaviour to them, while the voice switch after them is click-bound.
        target.clVS = Utils.findRequiredViewAsType(source, R.id.cl_voice_switch, "field 'clVS'", ConstraintLayout.class);
        target.clVSW = Utils.findRequiredViewAsType(source, R.id.cl_voice_switch_word, "field 'clVSW'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.sc_voice_switch, "field 'scVoice' and method 'onViewClicked'");
        target.scVoice = Utils.castView(view, R.id.sc_voice_switch, "field 'scVoice'", SwitchCompat.class);
        viewScVoiceSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sc_sound_record, "field 'scSoundRecord' and method 'onViewClicked'");
        target.scSoundRecord = Utils.castView(view, R.id.sc_sound_record, "field 'scSoundRecord'", SwitchCompat.class);
        viewScSoundRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_volume_set, "field 'clVSet' and method 'onViewClicked'");
        target.clVSet = Utils.castView(view, R.id.cl_volume_set, "field 'clVSet'", ConstraintLayout.class);
        viewClVolumeSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvVSet = Utils.findRequiredViewAsType(source, R.id.tiv_volume_set, "field 'tvVSet'", TextImageView.class);
        target.tvTSet = Utils.findRequiredViewAsType(source, R.id.tiv_time_stamp_set, "field 'tvTSet'", TextImageView.class);
        target.clEDogSetting = Utils.findRequiredViewAsType(source, R.id.cl_e_dog_setting, "field 'clEDogSetting'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.cl_gps_information_status, "field 'clGpsInformationStatus' and method 'onViewClicked'");
        target.clGpsInformationStatus = Utils.castView(view, R.id.cl_gps_information_status, "field 'clGpsInformationStatus'", ConstraintLayout.class);
        viewClGpsInformationStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each of these settings rows pairs with a TextImageView bound right after it, such as
        // tivModeSetting; the row takes the tap and the TextImageView gets no listener.
        view = Utils.findRequiredView(source, R.id.cl_mode_setting, "field 'clModeSetting' and method 'onViewClicked'");
        target.clModeSetting = Utils.castView(view, R.id.cl_mode_setting, "field 'clModeSetting'", ConstraintLayout.class);
        viewClModeSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tivModeSetting = Utils.findRequiredViewAsType(source, R.id.tiv_mode_setting, "field 'tivModeSetting'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_endurance_overspeed_setting, "field 'clEnduranceOverspeedSetting' and method 'onViewClicked'");
        target.clEnduranceOverspeedSetting = Utils.castView(view, R.id.cl_endurance_overspeed_setting, "field 'clEnduranceOverspeedSetting'", ConstraintLayout.class);
        viewClEnduranceOverspeedSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tivEnduranceOverspeedSetting = Utils.findRequiredViewAsType(source, R.id.tiv_endurance_overspeed_setting, "field 'tivEnduranceOverspeedSetting'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_speed_fine_adjustment, "field 'clSpeedFineAdjustment' and method 'onViewClicked'");
        target.clSpeedFineAdjustment = Utils.castView(view, R.id.cl_speed_fine_adjustment, "field 'clSpeedFineAdjustment'", ConstraintLayout.class);
        viewClSpeedFineAdjustment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tivSpeedFineAdjustment = Utils.findRequiredViewAsType(source, R.id.tiv_speed_fine_adjustment, "field 'tivSpeedFineAdjustment'", TextImageView.class);
        target.tvEdogVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_e_dog_version_info, "field 'tvEdogVersionInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sc_warning_switch, "field 'scWarningSwitch' and method 'onViewClicked'");
        target.scWarningSwitch = Utils.castView(view, R.id.sc_warning_switch, "field 'scWarningSwitch'", SwitchCompat.class);
        viewScWarningSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clDrive = Utils.findRequiredViewAsType(source, R.id.cl_drive, "field 'clDrive'", ConstraintLayout.class);
        target.tv_drive = Utils.findRequiredViewAsType(source, R.id.tiv_drive, "field 'tv_drive'", TextImageView.class);
        target.clSd = Utils.findRequiredViewAsType(source, R.id.cl_sd, "field 'clSd'", ConstraintLayout.class);
        // Last field binding; every field assigned above is set back to null in unbind in the same
        // order, so adding a binding here needs a matching line there.
        target.tv_sd = Utils.findRequiredViewAsType(source, R.id.tv_sd_star, "field 'tv_sd'", TextView.class);
        // Views below are bound only for click handling, without a target field
        view = Utils.findRequiredView(source, R.id.cl_res, "method 'onViewClicked'");
        viewClRes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // v is the only way the handler sees this row, since the fragment has no field for
                // cl_res; identifying it has to go through v, for example its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_loop, "method 'onViewClicked'");
        viewClLoop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tiv_wifi_star, "method 'onViewClicked'");
        viewTivWifiStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Final listener. If any earlier required lookup threw, construction stopped at that
        // point, leaving the fields and listeners set so far in place and returning no binding
        // object that could undo them.
        view = Utils.findRequiredView(source, R.id.tiv_format_star, "method 'onViewClicked'");
        viewTivFormatStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first because the field is cleared next while the fragment is still
        // needed to null its view fields.
        MStarNewSettingsFragment target = this.target;
        // A second call finds target null and throws, so the release work below runs once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before any reset below, so once this method gets past the check the binding
        // already counts as released.
        this.target = null;

        // Drops the fragment's view references; fragment code that runs after unbind sees null in
        // each of these fields and must check before using them.
        target.tivRes = null;
        target.tivExp = null;
        target.tivLoop = null;
        target.tivGSenor = null;
        target.scTimeStamp = null;
        target.scSpeedStamp = null;
        target.scGPSStamp = null;
        target.scADAS = null;
        target.tivEDog = null;
        target.scParking = null;
        target.tivLanguage = null;
        target.tivVolume = null;
        target.scKeyTone = null;
        target.tivSpeedUnit = null;
        target.tvVersion = null;
        target.clADAS = null;
        target.clKeyTone = null;
        target.clLanguage = null;
        target.clSpeedStamp = null;
        target.clGPSStamp = null;
        target.clEDog = null;
        target.clPark = null;
        target.clVolume = null;
        target.clSoundRecord = null;
        target.clSpeedUnit = null;
        target.clLcd = null;
        target.clPowerSaving = null;
        target.clFlicker = null;
        target.tivResetStar = null;
        target.tivLCDPower = null;
        target.tivPowerSaving = null;
        target.tivFlicker = null;
        target.tivTimeLapseFps = null;
        target.tivTimeLapsePowerOff = null;
        target.clVersion = null;
        target.clTimeLapse = null;
        target.clTimeLapseFps = null;
        target.clTimeLapsePowerOff = null;
        target.clRDVersion = null;
        target.clRadar = null;
        target.clSpeedAdjust = null;
        target.clSpeedLimit = null;
        target.tvStorage = null;
        target.scTimeLapse = null;
        target.tvRDVersion = null;
        target.scRadar = null;
        target.tvSpeedAdjust = null;
        target.tvSpeedLimit = null;
        target.clExp = null;
        target.clTimeStamp = null;
        target.clTSet = null;
        target.clGSensor = null;
        target.clVS = null;
        target.clVSW = null;
        target.scVoice = null;
        target.scSoundRecord = null;
        target.clVSet = null;
        target.tvVSet = null;
        target.tvTSet = null;
        target.clEDogSetting = null;
        target.clGpsInformationStatus = null;
        target.clModeSetting = null;
        target.tivModeSetting = null;
        target.clEnduranceOverspeedSetting = null;
        target.tivEnduranceOverspeedSetting = null;
        target.clSpeedFineAdjustment = null;
        target.tivSpeedFineAdjustment = null;
        target.tvEdogVersionInfo = null;
        target.scWarningSwitch = null;
        target.clDrive = null;
        target.tv_drive = null;
        target.clSd = null;
        target.tv_sd = null;

        // Detach each listener before dropping the saved view: the listener captured the fragment,
        // so leaving it on a view that outlives this call would still route clicks to
        // onViewClicked. The setOnClickListener call must come before the null assignment, or it
        // would dereference null.
        viewScTime.setOnClickListener(null);
        viewScTime = null;
        viewScSpeed.setOnClickListener(null);
        viewScSpeed = null;
        viewScGps.setOnClickListener(null);
        viewScGps = null;
        viewScAdas.setOnClickListener(null);
        viewScAdas = null;
        viewScParking.setOnClickListener(null);
        viewScParking = null;
        viewScKeyTone.setOnClickListener(null);
        viewScKeyTone = null;
        viewClLanguage.setOnClickListener(null);
        viewClLanguage = null;
        viewClEDog.setOnClickListener(null);
        viewClEDog = null;
        viewClVolume.setOnClickListener(null);
        viewClVolume = null;
        viewClSpeedUnit.setOnClickListener(null);
        viewClSpeedUnit = null;
        viewClLcdPower.setOnClickListener(null);
        viewClLcdPower = null;
        viewClPowerSaving.setOnClickListener(null);
        viewClPowerSaving = null;
        viewClFlicker.setOnClickListener(null);
        viewClFlicker = null;
        viewTivResetStar.setOnClickListener(null);
        viewTivResetStar = null;
        viewClTimeLapseFps.setOnClickListener(null);
        viewClTimeLapseFps = null;
        viewClTimeLapsePowerOff.setOnClickListener(null);
        viewClTimeLapsePowerOff = null;
        viewClSpeedAdjust.setOnClickListener(null);
        viewClSpeedAdjust = null;
        viewClSpeedLimit.setOnClickListener(null);
        viewClSpeedLimit = null;
        viewScTimeLapse.setOnClickListener(null);
        viewScTimeLapse = null;
        viewScRadar.setOnClickListener(null);
        viewScRadar = null;
        viewClExp.setOnClickListener(null);
        viewClExp = null;
        viewClTimeStampSet.setOnClickListener(null);
        viewClTimeStampSet = null;
        viewClGSensor.setOnClickListener(null);
        viewClGSensor = null;
        viewScVoiceSwitch.setOnClickListener(null);
        viewScVoiceSwitch = null;
        viewScSoundRecord.setOnClickListener(null);
        viewScSoundRecord = null;
        viewClVolumeSet.setOnClickListener(null);
        viewClVolumeSet = null;
        viewClGpsInformationStatus.setOnClickListener(null);
        viewClGpsInformationStatus = null;
        viewClModeSetting.setOnClickListener(null);
        viewClModeSetting = null;
        viewClEnduranceOverspeedSetting.setOnClickListener(null);
        viewClEnduranceOverspeedSetting = null;
        viewClSpeedFineAdjustment.setOnClickListener(null);
        viewClSpeedFineAdjustment = null;
        viewScWarningSwitch.setOnClickListener(null);
        viewScWarningSwitch = null;
        // The click-only views are released the same way; these saved fields are the sole path to
        // them at this point.
        viewClRes.setOnClickListener(null);
        viewClRes = null;
        viewClLoop.setOnClickListener(null);
        viewClLoop = null;
        viewTivWifiStar.setOnClickListener(null);
        viewTivWifiStar = null;
        // Last release; after this every reference held by the binding is null, and any further
        // unbind throws at the state check above.
        viewTivFormatStar.setOnClickListener(null);
        viewTivFormatStar = null;
    }
}

/*
 * Shows the selectable values of one camera setting as a list and reports the user's choice back
 * to the caller. initData reads the command, title, current value and type from the launching
 * Intent and fills resolutions. Command 1002 builds the list from
 * NewHiSettingsFragment.recModeOptions, either every entry or only those named in the camera's
 * NORM_REC/MEDIAMODE capability reply; every other command uses NewHiSettingsFragment.options.
 * initView puts that list into a vertical RecyclerView and routes taps to onResolutionSelected,
 * which updates selectedValue and resultText and hands the change to the controller. Leaving
 * through the back row or the back key goes through finishWithResult.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.hi.HiResolutionAdapter;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.DashCamSettingsController;
import unnamed.ScriptVarUtils;
import unnamed.Logger4;

/**
 * Lists the selectable values of a camera setting.
 */
public class NewHiSettinglistActivity extends BaseCompatActivity {

    // ===== State =====
    private int hiSettingCmd;

    // ===== Views =====
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    /**
     * Title line, filled from the "arg_key_hi_setting" extra.
     */
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    // ===== Adapters =====
    HiResolutionAdapter adapter;

    // ===== Data =====
    private ArrayList<ResolutionBean> resolutions;

    /**
     * Id of the current choice; each option id is compared with it to mark the checked row, and
     * each tap replaces it.
     */
    private String selectedValue;
    /**
     * Text handed back on exit; it starts from the same "arg_key_hi_setting_value" extra as
     * selectedValue, so leaving without a tap returns the value the screen was opened with.
     */
    private String resultText;
    /**
     * Code that picks which bean type the recModeOptions entries are cast to under command 1002,
     * per the case comments: "00" front record, "01" back record, "10" front photo, "11" back
     * photo.
     */
    private String settingType;

    // ===== Presenter / Models =====
    private DashCamSettingsController presenter;
    /**
     * Source of both camera queries: the current values in applySettingsAndOpen and the capability
     * lookup in initData.
     */
    private CameraRepository settingsModel;

    /**
     * Field setup runs here, before any lifecycle callback, so resolutions already exists when
     * initData and initView use it.
     */
    public NewHiSettinglistActivity() {
        resolutions = new ArrayList<>();
        presenter = new DashCamSettingsController();
        settingsModel = new CameraRepository();
    }

    /**
     * Normally returns s under "arg_key_hi_setting_result" with result code 1 and closes. For
     * command 1014 with AppConstants.deviceModel set, no result is returned; current values are
     * reloaded and the camera settings screen is opened instead.
     */
    private void finishWithResult(final String s) {
        // Returning here skips setResult and finish; applySettingsAndOpen closes the activity
        // itself once the camera answers.
        if (AppConstants.deviceModel != null && hiSettingCmd == 1014) {
            applySettingsAndOpen();
            return;
        }

        final Intent i = new Intent();
        i.putExtra("arg_key_hi_setting_result", s);
        // The caller has to match result code 1 and the "arg_key_hi_setting_result" key to read
        // the chosen text.
        this.setResult(1, i);
        this.finish();
    }

    /**
     * Plain substring test, not a whole-entry match: for example, id "A" counts as present in both
     * "A,B" and "AB,C".
     */
    private boolean containsText(final String s, final String t) {
        return s.contains(t);
    }

    /**
     * Back row handler; it returns whatever resultText holds at that moment.
     */
    private void onBackClicked(final View view) {
        this.finishWithResult(this.resultText);
    }

    /**
     * Adapter callback: list is the adapter's data and position is the tapped row.
     */
    private void onResolutionSelected(final List list, final View view, final int position) {
        Logger4.log("ltnq mIndex", this.selectedValue);
        this.selectedValue = ((ResolutionBean) list.get(position)).getResolution();
        this.resultText = ((ResolutionBean) list.get(position)).getResolutionText();
        // This method does not close the screen; the user leaves with back, which then returns the
        // updated resultText.
        this.presenter.handleSettingChange(this.hiSettingCmd, position, this.selectedValue, false, this);
    }

    private void applySettingsAndOpen() {
        // Asks the camera for its current values; the activity stays open until one of the
        // callbacks below finishes it.
        this.settingsModel.getCameraValues(new BaseObserver<HiGetSettingBean>() {
            @Override
            protected void handleError(Throwable e) {
                // On failure the screen closes without a result and without opening the settings
                // screen.
                NewHiSettinglistActivity.this.finish();
            }

            @Override
            protected void handleNext(HiGetSettingBean bean) {
                // A null reply keeps the old hiCurrentValues, but the settings screen is still
                // opened below.
                if (bean != null) {
                    DashCamApplication.hiCurrentValues.clear();
                    DashCamApplication.hiCurrentValues = bean.getCurrentValues();
                }
                NewHiSettinglistActivity.this.startActivity(CameraSettingsActivity.class);
                NewHiSettinglistActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        int i = 0;
        final Intent intent = this.getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is absent, which sends initData down the general
            // options path at the end.
            this.hiSettingCmd = intent.getIntExtra("arg_key_hi_setting_cmd", 0);
            this.hi_setting_text.setText(intent.getStringExtra("arg_key_hi_setting"));
            // Both fields start from the same extra; see resultText.
            this.selectedValue = intent.getStringExtra("arg_key_hi_setting_value");
            this.resultText = intent.getStringExtra("arg_key_hi_setting_value");
            this.settingType = intent.getStringExtra("arg_key_hi_setting_type");
        }

        Log.d("ltnq type", this.settingType);

        // Under command 1002 each case casts every recModeOptions entry to one bean type, so the
        // list's elements must be of the type matching settingType, or a ClassCastException is
        // thrown.
        if (this.hiSettingCmd == 1002) {
            Log.d("test", "bbbb----" + AppConstants.currentFile);

            if (!AppConstants.currentFile.contains("")) {
                // All options, without a capability check
                switch (this.settingType) {
                    // A settingType other than these four codes adds no rows, which leaves the
                    // list empty.
                    case "00": // front record
                        for (final Object option : NewHiSettingsFragment.recModeOptions) {
                            // The third argument is true only for the id equal to selectedValue;
                            // for example, with selectedValue "B" over ids A, B and C, only B is
                            // marked.
                            this.resolutions.add(new ResolutionBean(
                                    getApplicationContext(),
                                    ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) option).getId(),
                                    ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) option)
                                            .getId()
                                            .equals(this.selectedValue)
                            ));
                        }
                        break;
                    case "01": // back record
                        for (final Object option : NewHiSettingsFragment.recModeOptions) {
                            this.resolutions.add(new ResolutionBean(
                                    getApplicationContext(),
                                    ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) option).getId(),
                                    ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) option)
                                            .getId()
                                            .equals(this.selectedValue)
                            ));
                        }
                        break;
                    case "10": // front photo
                        for (final Object option : NewHiSettingsFragment.recModeOptions) {
                            this.resolutions.add(new ResolutionBean(
                                    getApplicationContext(),
                                    ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) option).getId(),
                                    ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) option)
                                            .getId()
                                            .equals(this.selectedValue)
                            ));
                        }
                        break;
                    case "11": // back photo
                        for (final Object option : NewHiSettingsFragment.recModeOptions) {
                            this.resolutions.add(new ResolutionBean(
                                    getApplicationContext(),
                                    ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) option).getId(),
                                    ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) option)
                                            .getId()
                                            .equals(this.selectedValue)
                            ));
                        }
                        break;
                }

            } else {
                // Ask the camera for its capability and keep only the supported options
                this.settingsModel = new CameraRepository();
                // Asynchronous query: rows for this path are added only when the reply arrives, so
                // until then the list has none.
                this.settingsModel.getCamParam("NORM_REC", "MEDIAMODE", new BaseObserver<String>() {

                    @Override
                    protected void handleNext(String content) {
                        final Map<String, String> keyValue = new TreeMap<>();
                        // Fills keyValue with the variable declarations parsed from the reply
                        // text; only the "capability" entry is used afterwards.
                        ScriptVarUtils.parseVarDeclarations(content, keyValue);
                        Logger4.log("ALL分辨率", keyValue.get("capability"));

                        final String capability = keyValue.get("capability");

                        switch (NewHiSettinglistActivity.this.settingType) {
                            case "00":
                                for (final Object option : NewHiSettingsFragment.recModeOptions) {
                                    // Keeps an option only when its id occurs in the capability
                                    // string, using the substring test in containsText.
                                    if (containsText(capability,
                                            ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) option).getId())) {
                                        resolutions.add(new ResolutionBean(
                                                getApplicationContext(),
                                                ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) option).getId(),
                                                ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) option)
                                                        .getId()
                                                        .equals(selectedValue)
                                        ));
                                    }
                                }
                                break;

                            case "01":
                                for (final Object option : NewHiSettingsFragment.recModeOptions) {
                                    if (containsText(capability,
                                            ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) option).getId())) {
                                        resolutions.add(new ResolutionBean(
                                                getApplicationContext(),
                                                ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) option).getId(),
                                                ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) option)
                                                        .getId()
                                                        .equals(selectedValue)
                                        ));
                                    }
                                }
                                break;

                            case "10":
                                for (final Object option : NewHiSettingsFragment.recModeOptions) {
                                    if (containsText(capability,
                                            ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) option).getId())) {
                                        resolutions.add(new ResolutionBean(
                                                getApplicationContext(),
                                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) option).getId(),
                                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) option)
                                                        .getId()
                                                        .equals(selectedValue)
                                        ));
                                    }
                                }
                                break;

                            case "11":
                                for (final Object option : NewHiSettingsFragment.recModeOptions) {
                                    if (containsText(capability,
                                            ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) option).getId())) {
                                        resolutions.add(new ResolutionBean(
                                                getApplicationContext(),
                                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) option).getId(),
                                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) option)
                                                        .getId()
                                                        .equals(selectedValue)
                                        ));
                                    }
                                }
                                break;
                        }

                        // Rows added here arrive after the request returns, so the adapter must be
                        // told to redraw; the synchronous paths above do not call this.
                        adapter.notifyDataSetChanged();
                    }

                    // On failure no rows are added and this path's list stays empty.
                    @Override
                    protected void handleError(Throwable e) {
                        // Ignore
                    }
                });
            }

        } else {
            // Other settings use the general option list
            while (i < NewHiSettingsFragment.options.size()) {
                // General options for every command other than 1002, kept in the order of
                // NewHiSettingsFragment.options, with the entry whose id equals selectedValue
                // marked.
                this.resolutions.add(new ResolutionBean(
                        getApplicationContext(),
                        NewHiSettingsFragment.options.get(i).getId(),
                        NewHiSettingsFragment.options.get(i).getId().equals(this.selectedValue)
                ));
                ++i;
            }
        }

        // Wired here so that back-row clicks go through finishWithResult just like the back key.
        ijk_back.setOnClickListener(this::onBackClicked);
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
    protected void initView(final Bundle bundle) {
        // Orientation 1 is RecyclerView.VERTICAL, and false keeps top-to-bottom order.
        rv.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // The adapter is given the same resolutions list that initData fills.
        adapter = new HiResolutionAdapter(resolutions);
        rv.setAdapter(adapter);

        // Command 1088 shows its rows with selection turned off on the adapter.
        if (this.hiSettingCmd == 1088) {
            this.adapter.setSelectable(false);
        }

        // Taps reach onResolutionSelected with the adapter's list and the tapped position.
        adapter.setListener(NewHiSettinglistActivity.this::onResolutionSelected);
    }

    @Override
    public boolean onKeyDown(int n, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; it is handled like the back row so the caller still
        // gets a result, and super is not called for it.
        if (n == 4) {
            finishWithResult(resultText);
            return false;
        }
        return super.onKeyDown(n, keyEvent);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain rv, ijk_back and hi_setting_text, because the binding looks
        // each of them up as a required view.
        return R.layout.activity_hi_resolution_setting;
    }
}

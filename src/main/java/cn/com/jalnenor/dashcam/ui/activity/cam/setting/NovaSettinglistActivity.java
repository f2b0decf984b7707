/*
 * Shows a single-choice list of camera setting options and sends the chosen value to the dash cam.
 * initData reads a command number and an option list from the launching intent, builds
 * NovaCamRecyItemBean rows with the stored current value checked, and hands them to the adapter.
 * Row taps go through onItemClick to either one request (sendSetting) or a three-step chain
 * (runSettingSequence). The last confirmed value for each command is kept in PreferencesUtil under
 * the command number as a decimal string, and both the row building and fillSelectedAdas read it
 * back. For command 6816 that value is also decoded into bit weights, and the non-fixed options go
 * to NovaSettingMultiSelectListActivity; the list is rebuilt when that screen returns.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.nova.NovaSettingItemAdapter;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.DashCamResolutionListBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCmdHelper;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import cn.com.jalnenor.dashcam.global.GlobalVariables;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.Logger4;
import cn.com.jalnenor.dashcam.utils.NovaCamSettingUtil;
import unnamed.SpUtils;
import unnamed.ToastUtils2;

public class NovaSettinglistActivity extends BaseCompatActivity {

    @BindView(R.id.rv)
    RecyclerView rv_recycler;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    /**
     * Command number from the NovaSetting_cmd extra, 0 when absent; it picks the row-building
     * branch, the click route and the preferences key.
     */
    private int cmd;
    private PreferencesUtil preferences;
    private CameraRepository camRequest = new CameraRepository();
    private List<NovaCamRecyItemBean> items = new ArrayList<>();
    /**
     * Read once from the GlobalVariables singleton when the activity is constructed; for command
     * 2002 its entries are paired by position with settingItems.
     */
    private List<DashCamResolutionListBean> resolutionList = GlobalVariables.getInstance().getDashCamResolutionListBeans();
    private NovaSettingItemAdapter adapter;
    /**
     * Options passed in the NovaSetting extra; in the generic branch row positions line up with
     * this list, which sendSettingCmd relies on when it reads an id by position.
     */
    private  List<NovaCamSettingItemBean> settingItems;
    /**
     * Options for command 6816 other than the three fixed modes; they are not shown in this list
     * and are only passed to the multi-select screen.
     */
    private List<NovaCamRecyItemBean> customAdasItems = new ArrayList<>();
    /**
     * Bit weights (128, 64, 16, 8, 4) decoded from the stored 6816 value by fillSelectedAdas.
     */
    private List<Integer> selectedAdas = new ArrayList<>();
    /**
     * Check state of the synthetic row with index 100; it is cleared when a fixed mode matches the
     * stored value.
     */
    private boolean customAdasChecked = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting; 
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // adapter is assigned in initData, so this line relies on initData having run before
        // initView.
        adapter.setListener((list, view, position) -> onItemClick(list, view, position));
        ijk_back.setOnClickListener(v -> onBackClick(v));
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
    protected void initData() {
        super.initData();
        preferences = new PreferencesUtil(this, true);

        if (getIntent() != null) {
            // Both extras are read only when an intent exists; otherwise settingItems stays null,
            // and the 2002, 6816 and generic branches dereference it.
            settingItems    = (List<NovaCamSettingItemBean>)  getIntent().getSerializableExtra("NovaSetting");
            cmd       = getIntent().getIntExtra("NovaSetting_cmd", 0);
        }

        String currentTitle = NovaCmdHelper.getCmdNameX(cmd);
        hi_setting_text.setText(currentTitle);
        items.clear();
        if (cmd == 3028) {
            // The stored value defaults to "0" when nothing has been saved; a non-numeric stored
            // string makes parseInt throw NumberFormatException.
            int currentValue = Integer.parseInt(preferences.getString(Integer.toString(cmd), "0"));
            // Options for 3028 come from the application-wide novaSettings, not from the intent
            // list.
            for (NovaCamSettingItemBean setting : NovaCamSettingUtil.findOptions(DashCamApplication.novaSettings, 3028)) {
                String id = setting.getId();
                String keyName = String.format("pip_%s", setting.getId());
                // Looks up a string resource named pip_<id>; getIdentifier returns 0 when there is
                // none, and the raw id is shown instead.
                int resourceId = getResources().getIdentifier(keyName, "string", getPackageName());
                String resratio = resourceId > 0 ? getResources().getString(resourceId) : id;
                int index =  setting.getIndex();
                // Rows are matched to the stored value by option index, not by position.
                boolean isChecked = index == currentValue;
                NovaCamRecyItemBean item = new NovaCamRecyItemBean(Integer.toString(index), resratio, isChecked);
                items.add(item);
            }
        } else if (cmd == 2002 && resolutionList.size() > 0) {
            // Reached only when the resolution list is non-empty; an empty list falls through to
            // the generic branch.
            int currentValue = Integer.parseInt(preferences.getString(Integer.toString(cmd), "0"));
            for (int i = 0; i < resolutionList.size(); i++) {
                DashCamResolutionListBean resolutionBean = resolutionList.get(i);
                String resratio = "";
                // Label example: size 1920*1080 with frame rate 30 gives "1920*1080 P30"; a rate
                // of "-1" gives the size plus a trailing space; a null rate formats as "Pnull",
                // which the next step strips before trimming.
                if (!"-1".equals(resolutionBean.getFrameRate())) {
                    resratio = String.format("%s P%s", resolutionBean.getSize(), resolutionBean.getFrameRate());
                } else {
                    resratio = String.format("%s %s", resolutionBean.getSize(), resolutionBean.getFrameRate().replace("-1",""));
                }
                if (resratio.contains("Pnull")){
                    resratio = resratio.replace("Pnull","").toString().trim();
                }
                // These two models show the size alone, and sizes starting with FHD use the bean's
                // name instead; both overrides discard any frame-rate text.
                if (AppConstants.deviceModel.equals("LNDU-BL990X_")||AppConstants.deviceModel.equals("F20")){
                    resratio = resolutionBean.getSize();
                }
                if (resolutionBean.getSize().startsWith("FHD")){
                    resratio = resolutionBean.getName();
                }
                // Final example: "1920*1080 P30" becomes "1920x1080 P30".
                resratio = resratio.replace("*","x");
                // The option index comes from settingItems at the same position, so settingItems
                // must hold at least as many entries as resolutionList, or get(i) throws.
                int index = settingItems.get(i).getIndex();
                boolean isChecked = index == currentValue;
                NovaCamRecyItemBean item = new NovaCamRecyItemBean(Integer.toString(index), resratio, isChecked);
                items.add(item);
            }
        } else if (cmd == 6816) {
            int currentValue = Integer.parseInt(preferences.getString(Integer.toString(cmd), "0"));
            // Decodes the stored value into selectedAdas before the loop checks the custom options
            // against it.
            fillSelectedAdas(currentValue);
            for (int i = 0; i < settingItems.size(); i++) {
                //处理固定名称
                String oriName = settingItems.get(i).getId();
                // The three fixed modes, compared case-insensitively, become single-choice rows
                // checked by equality with the stored value; a match means no custom combination
                // is active.
                if ("off".equals(oriName.toLowerCase()) || "inexperienced".equals(oriName.toLowerCase()) || "experienced".equals(oriName.toLowerCase())) {
                    int index = settingItems.get(i).getIndex();
                    boolean isChecked = index == currentValue;
                    NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(index), oriName, isChecked);
                    items.add(item);
                    if (isChecked) {
                        customAdasChecked = false;
                    }
                    continue;
                }
                // Any other option is checked when its index equals one of the decoded bit
                // weights; for example, a stored 200 yields 128, 64 and 8.
                int index = settingItems.get(i).getIndex();
                boolean isChecked = false;
                for (int j = 0; j < selectedAdas.size(); j++) {
                    if (index == selectedAdas.get(j)) {
                        isChecked = true;
                        break;
                    }
                }
                NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(index), oriName, isChecked);
                customAdasItems.add(item);
            }
            // The synthetic row with index 100 stands for the custom combination and opens the
            // multi-select screen when tapped.
            NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(100), "CustomADAS", customAdasChecked);
            if (AppConstants.deviceModel.equals("F20")){
                item = new NovaCamRecyItemBean(String.valueOf(100), "speed limit", customAdasChecked);
            }
            items.add(item);
        } else {
            // Generic branch: one row per intent option, labelled with its id and checked when its
            // index equals the stored value.
            int currentValue = Integer.parseInt(preferences.getString(Integer.toString(cmd), "0"));
            for (int i = 0; i < settingItems.size(); i++) {
                int index =  settingItems.get(i).getIndex();
                String sizeStr =  settingItems.get(i).getId();
                boolean isChecked = index == currentValue;
                NovaCamRecyItemBean item = new NovaCamRecyItemBean(Integer.toString(index), sizeStr, isChecked);
                items.add(item);
            }
        }

        rv_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is built only after items is filled, so the first layout shows the complete
        // list.
        adapter = new NovaSettingItemAdapter(items);
        rv_recycler.setAdapter(adapter);
    }

    private void onItemClick(List list, View view, int position) {
        // Returns early when isFastClick returns true, so that tap sends no request.
        if (isFastClick()) {
            return;
        }
        // These five commands go through the three-step chain; other commands send a single
        // request.
        if (cmd == 2002||cmd ==6802||cmd ==6801||cmd ==6791||cmd == 6789) {
            runSettingSequence(((NovaCamRecyItemBean) list.get(position)).getmIndex(), position);
        } else if (cmd == 6816) {
           // Index 100 is the synthetic custom row; the other 6816 rows are fixed modes and are
           // sent directly.
           if(Integer.parseInt(((NovaCamRecyItemBean) list.get(position)).getmIndex()) == 100) {
                // Both lists are rebuilt from the stored value so the multi-select screen gets the
                // current state, not the state built at startup.
                selectedAdas.clear();
                customAdasItems.clear();
               int currentValue = Integer.parseInt(preferences.getString(Integer.toString(6816), "0"));
               fillSelectedAdas(currentValue);
               for (int i = 0; i < settingItems.size(); i++) {
                    String oriName = settingItems.get(i).getId(); //处理固定名称
                    if ("off".equals(oriName.toLowerCase()) || "inexperienced".equals(oriName.toLowerCase()) || "experienced".equals(oriName.toLowerCase())) {
                        continue;
                    }
                    int index = settingItems.get(i).getIndex();
                    boolean isChecked = false;
                    for (int j = 0; j < selectedAdas.size(); j++) {
                        if (index == selectedAdas.get(j)) {
                            isChecked = true;
                            break;
                        }
                    }
                    NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(index), oriName, isChecked);
                    customAdasItems.add(item);
                }

                Intent intent = new Intent(this, NovaSettingMultiSelectListActivity.class);
                intent.putExtra("CustomADASList", (Serializable) customAdasItems);
               intent.putExtra("SelectADASList", (Serializable) selectedAdas);
               intent.putExtra("CustomCmd", cmd);
               intent.putExtra("CustomTitle", ((NovaCamRecyItemBean) list.get(position)).getmId());
                // Request code 0 is the code onActivityResult checks before it rebuilds the list.
                startActivityForResult(intent, 0);
            } else {
                sendSetting(((NovaCamRecyItemBean) list.get(position)).getmIndex());
            }
        }else {
            // All remaining commands send the tapped row's index as a single request.
            sendSetting(((NovaCamRecyItemBean) list.get(position)).getmIndex());
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Runs three camera requests strictly in order: command 2015 with value 0, then the chosen
     * setting, then command 2015 with value 1. concat subscribes to each Observable only after the
     * previous one completes, and each completes only from its request callback. An error from any
     * step stops the chain, so the later steps never run. The error handler is empty, so failures
     * show only through the toasts and calls inside the callbacks.
     */
    private void runSettingSequence(String content, int position) {
        List<Observable<Void>> observableList = new ArrayList<>();

        Observable<Void> oneAPI = Observable.create(emitter -> runCamList(emitter));
        Observable<Void> twoAPI = Observable.create(emitter -> runSettingCmd(content, position, emitter));
        Observable<Void> threeAPI = Observable.create(emitter -> runCamListAndDismiss(emitter));

        observableList.add(oneAPI);
        observableList.add(twoAPI);
        observableList.add(threeAPI);

        Observable.concat(observableList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> { }, error -> { });
    }

    /**
     * These three wrappers adapt the request methods to the Observable.create lambdas and add no
     * logic of their own.
     */
    private void runCamList(ObservableEmitter<Void> emitter) throws Exception {
        requestCamList(emitter);
    }

    private void runCamListAndDismiss(ObservableEmitter<Void> emitter) throws Exception {
        requestCamListAndDismiss(emitter);
    }

    private void runSettingCmd(String content, int position, ObservableEmitter<Void> emitter) throws Exception {
        sendSettingCmd(content, position, emitter);
    }

    /**
     * Sends command 2015 with value 0 and completes the emitter on any response, letting concat
     * move to the setting step; an error ends the chain.
     */
    private void requestCamList(Emitter<Void> emitter) {
        camRequest.getWifiListPage(1, 2015, 0, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleNext(CamListCmdBean result) {
                emitter.onComplete();
            }

            @Override
            protected void handleError(Throwable error) {
                emitter.onError(error);
                TipDialog.I();
            }
        });
    }

    /**
     * The same request with value 1, used as the final step; it is the only step that calls
     * TipDialog.I() on success as well as on error.
     */
    private void requestCamListAndDismiss(Emitter<Void> emitter) {
        camRequest.getWifiListPage(1, 2015, 1, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleNext(CamListCmdBean result) {
                emitter.onComplete();
                TipDialog.I();
            }

            @Override
            protected void handleError(Throwable error) {
                emitter.onError(error);
                TipDialog.I();
            }
        });
    }

    /**
     * Sends the option at position with the current cmd. The value sent is read from items, while
     * the value stored afterwards is the CamSettingCmd argument, so the two are expected to match.
     */
    private void sendSettingCmd(String CamSettingCmd, int position, Emitter<Void> emitter) {
        String index = items.get(position).getmIndex();
        int index0 = Integer.parseInt(index);
        camRequest.getWifiListPage(1, cmd, index0, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleNext(CamListCmdBean result) {

                // When the response cmd is "6802", the id of the chosen option, taken from
                // settingItems at the same position, is also saved through SpUtils under key
                // "6802".
                if (result.getCmd().equals("6802")) {
                    String id = settingItems.get(position).getId();
                    SpUtils.put(NovaSettinglistActivity.this, result.getCmd(), id);
                }

                // The stored value changes only after a successful response, so the next visit
                // checks the last value that went through.
                preferences.putString(String.valueOf(cmd), CamSettingCmd);
                ToastUtils2.show(R.string.dash_setting_toast);
                // Completing here lets concat start the final step.
                emitter.onComplete();
            }

            @Override
            protected void handleError(Throwable error) {
                ToastUtils2.show(R.string.dash_setting_error);
                emitter.onError(error);
                TipDialog.I();
            }
        });
    }

    /**
     * Single request for commands outside the chain; on success it stores the value under the cmd
     * key and shows a toast, on error it only shows a toast. The list's check marks are not
     * updated here.
     */
    private void sendSetting(String content) {
        int index = Integer.parseInt(content);
        camRequest.getWifiListPage(1, cmd, index, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleNext(CamListCmdBean result) {
                preferences.putString(String.valueOf(cmd), content);
                ToastUtils2.show(R.string.dash_setting_toast);
            }

            @Override
            protected void handleError(Throwable error) {
                ToastUtils2.show(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Sends command 2015 with the given value; the parameter shadows the cmd field, so the field
     * plays no part here.
     */
    private void sendCamCmd(int cmd) {
        camRequest.getWifiListPage(1, 2015, cmd, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleNext(CamListCmdBean result) {
                TipDialog.I();
            }

            @Override
            protected void handleError(Throwable error) {
                TipDialog.I();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (data == null) {
                Logger4.log("data is null");
            } else {
                // This local cmd shadows the field; only the string "6816" in the itemCmd extra
                // triggers a rebuild.
                String cmd = data.getStringExtra("itemCmd");
                if (cmd.equals("6816")) {
                    selectedAdas.clear();
                    customAdasItems.clear();
                    // All three lists are cleared and rebuilt from the stored value, using the
                    // same rules as initData.
                    items.clear();
                    int currentValue = Integer.parseInt(preferences.getString(Integer.toString(6816), "0"));
                    fillSelectedAdas(currentValue);
                    for (int i = 0; i < settingItems.size(); i++) {
                        String oriName = settingItems.get(i).getId(); //处理固定名称
                        if ("off".equals(oriName.toLowerCase()) || "inexperienced".equals(oriName.toLowerCase()) || "experienced".equals(oriName.toLowerCase())) {
                            int index = settingItems.get(i).getIndex();
                            boolean isChecked = index == currentValue;
                            NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(index), oriName, isChecked);
                            items.add(item);
                            if (isChecked) {
                                // A fixed-mode match clears customAdasChecked and a custom bit
                                // match sets it; if neither happens, it keeps its previous value.
                                customAdasChecked = false;
                            }
                            continue;
                        }
                        int index = settingItems.get(i).getIndex();
                        boolean isChecked = false;
                        for (int j = 0; j < selectedAdas.size(); j++) {
                            if (index == selectedAdas.get(j)) {
                                isChecked = true;
                                customAdasChecked = true;
                                break;
                            }
                        }
                        NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(index), oriName, isChecked);
                        customAdasItems.add(item);
                    }
                    NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(100), "CustomADAS", customAdasChecked);
                    if (AppConstants.deviceModel.equals("F20")){
                        item = new NovaCamRecyItemBean(String.valueOf(100), "speed limit", customAdasChecked);
                    }
                    items.add(item);
                    // Pushes the rebuilt list to the adapter and redraws every row.
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the repository to clear its disposables as the screen is destroyed.
        if (camRequest != null) {
            camRequest.clearDisposables();
        }
    }

    /**
     * Decodes a stored bitmask into bit weights. toBinaryString gives the binary digits, parseInt
     * reads them as a decimal number, and %08d pads that number to eight characters, so character
     * 0 is the 128 bit and character 5 is the 4 bit. Example: 200 is 11001000, which gives 128, 64
     * and 8. Characters 2, 6 and 7 are not read. It expects a value from 0 to 255 so that the
     * string is exactly eight digits.
     */
    public void fillSelectedAdas(int customValue) {
        // Clearing first makes repeated calls replace the list rather than append to it.
        selectedAdas.clear();
        // value as an 8-digit binary string, one flag per digit
        String customBit = String.format("%08d", Integer.valueOf(Integer.parseInt(Integer.toBinaryString(customValue))));
        String customLaneDeviation = String.valueOf(customBit.charAt(0));
        String customForwardCollision = String.valueOf(customBit.charAt(1));
        String customFrontVehicleDeparture = String.valueOf(customBit.charAt(3));
        String customSpeedCamera = String.valueOf(customBit.charAt(4));
        String customSpeedBump = String.valueOf(customBit.charAt(5));
        if (customLaneDeviation.equals("1")) {
            selectedAdas.add(128);
        }
        if (customForwardCollision.equals("1")) {
            selectedAdas.add(64);
        }
        if (customFrontVehicleDeparture.equals("1")) {
            selectedAdas.add(16);
        }
        if (customSpeedCamera.equals("1")) {
            selectedAdas.add(8);
        }
        if (customSpeedBump.equals("1")) {
            selectedAdas.add(4);
        }
    }
}

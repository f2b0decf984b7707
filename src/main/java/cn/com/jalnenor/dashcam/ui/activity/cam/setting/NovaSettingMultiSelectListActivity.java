/*
 * A settings page that lets the user switch several option values on or off for one camera
 * command, then writes their sum to the camera. initData reads the option list, the preselected
 * values, the command id and the title from the launching intent, and shows the options in a
 * vertical list. The list's click listener toggles values in selectedCmds, which applySelection
 * later reads. Both the on-screen back arrow and the system back key call applySelection. With
 * nothing selected it returns straight away; otherwise it sends the sum, stores it in preferences
 * and returns RESULT_OK once the camera answers.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.nova.NovaSettingMultiSelectItemAdapter;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseObserver;
import unnamed.CameraApi;
import unnamed.CameraRepository;
import unnamed.RetrofitHelper;
import unnamed.RxSchedulers;
import unnamed.ToastUtils2;

/**
  * @desc 多选
 */
public class NovaSettingMultiSelectListActivity extends BaseCompatActivity {
    @BindView(R.id.rv)
    RecyclerView rv_recycler;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    private NovaSettingMultiSelectItemAdapter adapter;
    private CameraRepository camRequest = new CameraRepository(); //请求接口
    /**
     * Replaced in initData by the list from the intent; the adapter is built on that same list.
     */
    private List<NovaCamRecyItemBean> camItems = new ArrayList<>();//选项列表
    /**
     * Replaced in initData by the intent's list, which the click listener then edits in place, so
     * preselected values start out as ticked and can be toggled off.
     */
    private List<Integer> selectedCmds = new ArrayList<>();//选定的命令集
    /**
     * Camera command id for this page; it is sent with every write and is also the preferences
     * key. It defaults to 0 when the intent has no "CustomCmd" extra.
     */
    private int customCmd;
    private String customTitle;
    private PreferencesUtil preferences;
    private Disposable settingDisposable;

    @Override
    protected void initData() {
        super.initData();
        preferences = new PreferencesUtil(this, true);
        if (getIntent() != null) {
            camItems = (List<NovaCamRecyItemBean>) getIntent().getSerializableExtra("CustomADASList");
            selectedCmds = (List<Integer>) getIntent().getSerializableExtra("SelectADASList");
            customCmd = getIntent().getIntExtra("CustomCmd", 0);
            customTitle=getIntent().getStringExtra("CustomTitle");
        }
        // Without a title extra, the layout's own text stays in place.
        if(!TextUtils.isEmpty(customTitle)){
            hi_setting_text.setText(customTitle);
        }
        rv_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new NovaSettingMultiSelectItemAdapter(camItems);
        rv_recycler.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Each tap toggles the tapped item's value: it is removed if already selected and added if
        // not, so a value never appears twice through this path.
        adapter.setListener((items, view, position) -> {
            // The item index is compared as a string; indexes other than these five do not change
            // the selection.
            switch (items.get(position).getmIndex()) {
                case "4": {
                    if (selectedCmds.contains(4)) {
                        // A boxed Integer makes List.remove(Object) remove the value 4; remove(4)
                        // with a plain int would remove the element at position 4 instead.
                        Integer key = new Integer("4");
                        selectedCmds.remove(key);
                    } else {
                        selectedCmds.add(4);
                    }
                }
                break;
                case "8": {
                    if (selectedCmds.contains(8)) {
                        Integer key = new Integer("8");
                        selectedCmds.remove(key);
                    } else {
                        selectedCmds.add(8);
                    }
                }
                break;
                case "16": {
                    if (selectedCmds.contains(16)) {
                        Integer key = new Integer("16");
                        selectedCmds.remove(key);
                    } else {
                        selectedCmds.add(16);
                    }
                }
                break;
                case "64": {
                    if (selectedCmds.contains(64)) {
                        Integer key = new Integer("64");
                        selectedCmds.remove(key);
                    } else {
                        selectedCmds.add(64);
                    }
                }
                break;
                case "128": {
                    if (selectedCmds.contains(128)) {
                        Integer key = new Integer("128");
                        selectedCmds.remove(key);
                    } else {
                        selectedCmds.add(128);
                    }
                }
                break;
            }
        });
        /*设置回退键监听*/
        ijk_back.setOnClickListener(v -> {
            applySelection();
        });
    }

    @Override
    public void onBackPressed() {
        // The selection is applied before the default back handling. When something is selected,
        // the camera write is asynchronous, so the default handling is skipped and the page
        // closes once the write returns.
        applySelection();
        if (selectedCmds.size() == 0) {
            super.onBackPressed();
        }
    }


    /**
     * 页面销毁记得及时解绑
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camRequest != null) {
            camRequest.clearDisposables();//解绑所有事务
        }
        if (settingDisposable != null) {
            settingDisposable.dispose();
        }
    }

    /**
     * Combines the toggled values into one command value. For example, 4 and 16 give 20. Because
     * the handled values 4, 8, 16, 64 and 128 are distinct powers of two, the sum sets one bit per
     * option.
     */
    private void applySelection() {
        // With no selection no request is sent, and the page returns RESULT_OK at once.
        if (selectedCmds.size() == 0) {//未选中任一选项直接返回
            finishWithResult();
        } else {
            int result = 0;
            for (int i = 0; i < selectedCmds.size(); i++) {
                result += selectedCmds.get(i);
            }
            sendWifiSetting(result);
        }
    }

    /**
     * Reports which command was edited, not the value written, so the caller gets the command id
     * as a string under "itemCmd".
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("itemCmd", String.valueOf(customCmd));
        setResult(RESULT_OK, intent);
        finish();
    }

    @SuppressLint("CheckResult")
    private void sendWifiSetting(int value) {
        // The callback is kept in settingDisposable so onDestroy can cancel it and finish is not
        // called after the page is gone.
        settingDisposable = RetrofitHelper.createXmlService("http://192.168.1.254", CameraApi.class)
                .getWIFI(1, customCmd, value)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camStatusBean -> {
                     // Caches the written sum under the command id as strings; for example,
                     // command 2031 with value 20 stores "20" under "2031".
                     preferences.putString(String.valueOf(customCmd),String.valueOf(value));
                    ToastUtils2.show(R.string.dash_setting_toast);
                    // The page closes only after a successful write.
                    finishWithResult();
                }, throwable -> {
                    // On failure only a toast is shown; the page stays open with the selection
                    // kept, so backing out again resends it.
                    ToastUtils2.show(R.string.dash_setting_error);
                });
    }

    private void sendCombinedCmds(int value, int position) {
        List<Observable<Void>> cmdObservables = new ArrayList<>();

        // 发送 2015,0
        Observable<Void> cmdCamOff = Observable.create(emitter ->
                sendCamCmdOff(emitter));
        // 发送 customCmd, *
        Observable<Void> cmdItem = Observable.create(emitter ->
                sendItemCmd(value, position, emitter));
        // 发送 2015,1
        Observable<Void> cmdCamOn = Observable.create(emitter ->
                sendCamCmdOn(emitter));

        cmdObservables.add(cmdCamOff);
        cmdObservables.add(cmdItem);
        cmdObservables.add(cmdCamOn);

        Observable.concat(cmdObservables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> { }, error -> { });
    }

    private void sendCamCmdOff(Emitter<Void> emitter) {
        camRequest.getWifiListPage(1, 2015, 0, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleNext(CamListCmdBean camStatusBean) {
                emitter.onComplete();
            }

            @Override
            protected void handleError(Throwable t) {
                emitter.onError(t);
                TipDialog.I();
            }
        });
    }

    private void sendCamCmdOn(Emitter<Void> emitter) {
        camRequest.getWifiListPage(1, 2015, 1, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleNext(CamListCmdBean camStatusBean) {
                emitter.onComplete();
                TipDialog.I();
            }

            @Override
            protected void handleError(Throwable t) {
                emitter.onError(t);
                TipDialog.I();
            }
        });
    }

    private void sendItemCmd(int value, int position, Emitter<Void> emitter) {

        int secondCmdValue = Integer.parseInt(camItems.get(position).getmIndex());
        camRequest.getWifiListPage(1, customCmd, secondCmdValue, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleNext(CamListCmdBean camStatusBean) {
                preferences.putString(String.valueOf(customCmd), String.valueOf(value));
                ToastUtils2.show(R.string.dash_setting_toast);
                emitter.onComplete();
            }

            @Override
            protected void handleError(Throwable t) {
                ToastUtils2.show(R.string.dash_setting_error);
                emitter.onError(t);
                TipDialog.I();
            }
        });
    }
}

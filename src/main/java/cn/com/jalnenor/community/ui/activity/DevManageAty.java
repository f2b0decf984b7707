/*
 * Screen that lists the user's bound devices and lets them add, open, unbind or switch the default
 * device. initData creates the repository and view model, registers on the event bus and fetches
 * the list. A successful bind, unbind or switch, a new intent, or bus event 7777 each fetch the
 * list again and rebuild the adapter. Adding starts with a camera-permission request, then a QR
 * scan; the scan result either opens manual entry or is parsed into imei and iccid for a bind
 * call. Row clicks arrive in onItemClick by widget ID and act on adapter.getData() at the clicked
 * position.
 */
package cn.com.jalnenor.community.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.DevMngAdapter;
import cn.com.jalnenor.community.base.BaseActivity;
import cn.com.jalnenor.community.bean.ActionSwitchDevice;
import cn.com.jalnenor.community.bean.ActionUnBindDevice;
import cn.com.jalnenor.community.bean.BoundEntity;
import cn.com.jalnenor.community.bean.BoundMngEntity;
import cn.com.jalnenor.community.databinding.AtyDevManageBinding;
import cn.com.jalnenor.community.domain.UserPrefs;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.jalnenor.community.viewmodel.DevManageViewModel;
import cn.com.jalnenor.lddialog.DialogHost;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.utils.PreferencesUtil;

import com.melvivel.zxinglib.ui.CaptureAty;
import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseObserver;
import unnamed.DialogHelper;
import unnamed.EventBus2;
import unnamed.RxSchedulers;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.WifiGate;

public class DevManageAty extends BaseActivity<AtyDevManageBinding> implements View.OnClickListener, OnRefreshListener, DevMngAdapter.DevMngItemClickListener {

    private LinearLayout addLayout;
    private RefreshLayout refreshLayout;
    private FindRepository repository;
    private RecyclerView recyclerView;
    /**
     * Backing list handed to each new adapter. It is cleared and refilled in place rather than
     * replaced.
     */
    private List<BoundMngEntity.DataBean> devices;
    /**
     * Replaced on every successful list load, so item clicks always read the most recently fetched
     * data.
     */
    private DevMngAdapter adapter;
    private DevManageViewModel viewModel;
    /**
     * Size of the last fetched list. unbindDevice uses it to choose between the many-devices
     * broadcast and finishing the screen.
     */
    private int deviceCount;

    public DevManageAty() {
        // Passes the generated binding's inflate factory to BaseActivity. The views below are
        // still looked up with findViewById.
        super(AtyDevManageBinding::inflate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_dev_manage;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        addLayout = findViewById(R.id.ll_add_mng);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_mng);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getApplicationContext())
                .setSpinnerStyle(SpinnerStyle.Translate)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        refreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is switched off, so onRefresh only runs if refreshing is enabled
        // somewhere else.
        refreshLayout.setEnableRefresh(false);
        TabLayout tabLayout = findViewById(R.id.tab_mng);
        tabLayout.addTab(tabLayout.newTab().setText("设备"));
        tabLayout.addTab(tabLayout.newTab().setText("共享"));
        tabLayout.addTab(tabLayout.newTab().setText("接收"));
        // Created here, before initData starts the first load, so handleNext can clear and fill
        // it.
        devices = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle_mng);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initData() {
        repository = new FindRepository();
        viewModel = new DevManageViewModel();
        // Registers so that rxBusEvent receives code 9527 messages. onDestroy unregisters to
        // match.
        EventBus2.getInstance().register(this);
        loadBoundDevices();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // Only stops the refresh spinner after 1000 ms; no device data is fetched on this path.
        refreshLayout.getLayout().postDelayed(() -> {
            stopRefreshing();
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches on view ID, so this listener must be attached to the back and add views for
        // these branches to run.
        if (id == R.id.ll_back_mng) {
            back();
        } else if (id == R.id.ll_add_mng) {
            checkPermissionAndStartSacn();
        }
    }

    private void back() {
        finish();
    }

    @SuppressWarnings({"MissingPermission", "CheckResult"})
    private void checkPermissionAndStartSacn() {
        // Asks for CAMERA. On grant it opens the scanner with request code 10086, which
        // onActivityResult matches. On denial it shows a toast and opens the permission settings.
        XXPermissions.with(DevManageAty.this)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> changePermissions, boolean isAllPermissionGranted) {
                        Intent intent = new Intent(DevManageAty.this, CaptureAty.class);
                        // Request code 10086 is the value that onActivityResult switches on to
                        // handle the scan result.
                        startActivityForResult(intent, 10086);
                    }

                    @Override
                    public void onDenied(List<String> clearPermissions, boolean changePermissions) {
                        ToastUtils2.show("获取权限失败");
                        // Sends the user to the system settings for the denied permissions.
                        // Nothing retries the scan afterwards.
                        XXPermissions.startPermissionActivity(DevManageAty.this, clearPermissions);
                    }
                });
    }

    private void stopRefreshing() {
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one, then refreshes
        // the list because the screen is being reused.
        setIntent(intent);
        loadBoundDevices();
    }

    private void loadBoundDevices() {
        UserPrefs prefs = UserPrefs.Companion.getInstance(getApplicationContext());
        // Errors are swallowed by the empty handleError, so a failed fetch leaves the current list
        // and deviceCount unchanged.
        repository.getBoundDev2(prefs.getToken2())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BoundMngEntity>() {
                    @Override
                    protected void handleError(Throwable e) {

                    }

                    @Override
                    protected void handleNext(BoundMngEntity entity) {
                        List<BoundMngEntity.DataBean> dataBeans = entity.getData();

                        // A response without data keeps the previous list, adapter and
                        // deviceCount.
                        if (dataBeans == null) return;

                        // Recorded before the list is rebuilt. For example, three returned devices
                        // make deviceCount 3, which later sends the many-devices broadcast on
                        // unbind.
                        deviceCount = dataBeans.size();
                        devices.clear();
                        devices.addAll(dataBeans);
                        // A new adapter is built and attached on each load, and the click listener
                        // is set again because it belongs to the adapter.
                        adapter = new DevMngAdapter(getApplicationContext(), devices);
                        recyclerView.setAdapter(adapter);
                        adapter.setItemClickListener(DevManageAty.this);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10086:
                // A cancelled scan with no data intent does nothing.
                if (data != null) {
                    String resultValue = data.getStringExtra("codedContent");
                    // The scanner returns the literal "Input" to request manual entry. InputAty is
                    // opened with fromSrc set so it knows which screen launched it.
                    if ("Input".equals(resultValue)) {
                        Intent intent = new Intent(this, InputAty.class);
                        intent.putExtra("fromSrc", "DevManageAty");
                        startActivity(intent);
                    } else {
                        bindScannedDevice(resultValue);
                    }
                }
                break;
        }
    }

    private void bindScannedDevice(String scannedUrl) {
        DialogHelper.showLoading(this, null).setCancelable(true);
        // The scanned URL must carry non-empty imei and iccid query parameters, and imei must pass
        // isImei. Otherwise the screen shows a toast and stops.
        Uri uri = scannedUrl == null ? null : Uri.parse(scannedUrl);
        // getQueryParameter throws UnsupportedOperationException on opaque URIs, so the
        // isHierarchical check turns input such as mailto:x into null imei and iccid, which then
        // fails the check below.
        String imei = uri != null && uri.isHierarchical() ? uri.getQueryParameter("imei") : null;
        String iccid = uri != null && uri.isHierarchical() ? uri.getQueryParameter("iccid") : null;
        if (TextUtils.isEmpty(imei) || TextUtils.isEmpty(iccid) || !WifiGate.INSTANCE.isImei(imei)) {
            TipDialog.I();
            ToastUtils2.show("请扫描设备上示例应用二维码");
            return;
        }
        UserPrefs prefs = UserPrefs.Companion.getInstance(getApplicationContext());
        // Sends the scanned imei and iccid with two fixed literal strings as the remaining
        // arguments.
        repository.setBoundDevice(prefs.getToken2(), imei, iccid, "nickname", "series")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BoundEntity>() {
                    @Override
                    protected void handleError(Throwable e) {
                        TipDialog.I();
                    }

                    @Override
                    protected void handleNext(BoundEntity boundEntity) {
                        TipDialog.I();
                        // Only code 200 reloads the list. Any other code shows the server's
                        // message and the list stays as it is.
                        if (boundEntity.getCode() == 200) {
                            loadBoundDevices();
                        } else {
                            ToastUtils2.show(boundEntity.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so the bus stops delivering to a destroyed
        // activity.
        EventBus2.getInstance().unregister(this);
        // Sent on every destroy, including the finish triggered after unbinding the last device.
        sendBroadcast(new Intent("com.cn.lingdu.unBind.dev_update"));
    }

    @Subscribe(code = 9527)
    public void rxBusEvent(Integer event) {
        // Other integer values posted under code 9527 are ignored here.
        if (event == 7777) {
            loadBoundDevices();
        }
    }

    @Override
    public void onItemClick(View itemChildView, int widgetId, int position) {
        if (widgetId == R.id.cl_detail_re_mng) {
            // The device object is put into the intent extra, so DevDetailAty receives it
            // serialized rather than as a live reference.
            BoundMngEntity.DataBean device = adapter.getData().get(position);
            Intent intent = new Intent(getApplicationContext(), DevDetailAty.class);
            intent.putExtra("deviceDetai", device);
            startActivity(intent);
        } else if (widgetId == R.id.tv_un_bound_re_mng) {
            showUnbindDialog(position);
        } else if (widgetId == R.id.iv_def_re_mng) {
            // A value of 1 marks the current default device; tapping it shows no dialog and sends
            // no request.
            int isDefaultDevice = adapter.getData().get(position).getDefaultDev();
            if (isDefaultDevice == 1) {
                return;
            }
            new LDDialog.Builder(this)
                    .setTitle("提示")
                    .setContent("是否切换默认设备?")
                    .setPositiveButton("确认", dialog -> {
                        dialog.dismiss();
                        // The position is read again when the user confirms, so it uses whatever
                        // adapter is current at that moment.
                        int userDevId = adapter.getData().get(position).getUserDevId();
                        UserPrefs prefs = UserPrefs.Companion.getInstance(getApplicationContext());
                        switchDevice(prefs.getToken2(), userDevId);
                    })
                    .setNegativeButton("取消", DialogHost::dismiss)
                    .show();
        }
    }

    private void showUnbindDialog(int position) {
        new LDDialog.Builder(this)
                .setTitle("提示")
                .setContent("是否确认解绑?")
                .setPositiveButton("确认", v -> {
                    v.dismiss();
                    int userDevId = adapter.getData().get(position).getUserDevId();
                    int onLine = adapter.getData().get(position).getOnline();
                    // The online flag is converted from its integer form, where 1 means online,
                    // into the boolean the view model expects.
                    boolean isOnLine = onLine == 1;
                    UserPrefs prefs = UserPrefs.Companion.getInstance(getApplicationContext());
                    // Passes the device count from the last load, not a fresh count, which decides
                    // the broadcast after success.
                    unbindDevice(prefs.getToken2(), userDevId, isOnLine, deviceCount);
                })
                .setNegativeButton("取消", DialogHost::dismiss)
                .show();
    }

    private void unbindDevice(String token, int userDevId, boolean isOnline, int deviceCount) {
        // The deviceCount parameter shadows the field, so the branch below uses the count captured
        // when the user confirmed.
        viewModel.unbindDevice(token, userDevId, isOnline, deviceCount)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ActionUnBindDevice>() {
                    @Override
                    protected void handleError(Throwable e) {
                        ToastUtils2.show("解绑失败");
                    }

                    @Override
                    protected void handleNext(ActionUnBindDevice actionUnBindDevice) {
                        if (actionUnBindDevice.getCode() == 200) {
                            // Clears the stored bound-device flag after any successful unbind,
                            // whatever the remaining device count.
                            new PreferencesUtil(DevManageAty.this, true).putBoolean("isBind4gDevice", false);
                            loadBoundDevices();
                            // With deviceCount 2 or more the screen stays open and broadcasts the
                            // many-devices action. With 1 or fewer it finishes first and then
                            // broadcasts the single-device action.
                            if (deviceCount > 1) {
                                Intent intent = new Intent("com.cn.lingdu.unBind.dev_more");
                                sendBroadcast(intent);
                            } else {
                                finish();
                                Intent intent = new Intent("com.cn.lingdu.unBind.dev_one");
                                sendBroadcast(intent);
                            }
                        }
                    }
                });
    }

    private void switchDevice(String token, int userDevId) {
        viewModel.switchDevice(token, userDevId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ActionSwitchDevice>() {
                    @Override
                    protected void handleError(Throwable e) {
                        ToastUtils2.show("切换失败");
                    }

                    @Override
                    protected void handleNext(ActionSwitchDevice actionUnBindDevice) {
                        // A non-200 code is dropped silently: no reload and no toast.
                        if (actionUnBindDevice.getCode() == 200) {
                            loadBoundDevices();
                            ToastUtils2.show("切换成功");
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through back(), which calls finish, and returns true so the default
        // back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

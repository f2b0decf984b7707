/*
 * Shows the options of one camera menu, received as a serialized MstarMenu in the launch intent,
 * in a vertical RecyclerView. Taps go to ItemClickListener, which sends the choice to the camera.
 * The delayed callbacks then use the static accessors here to record the selection, read the menu
 * and camera flags, and start the Wi-Fi reset. Camera presence flags start from intent extras and
 * change with bus events of code 2020. Leaving through the back view or the back key returns the
 * selected item as the result.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.mstar.MstarSettingItemAdapter;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenu;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenuItem;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import unnamed.AppConstants;
import cn.com.jalnenor.dashcam.global.GlobalVariables;
import unnamed.ArouterRouter;
import unnamed.BaseObserver;
import unnamed.EventBus2;
import unnamed.Logger4;
import unnamed.PopupHelper;
import cn.com.jalnenor.dashcam.adapter.mstar.MstarMenuTitleHelper;
import unnamed.SpUtils;
import unnamed.Subscribe;
import unnamed.ToastUtils2;

public class MstarSettingItemActivity extends BaseCompatActivity {

    /**
     * Menu taken from the intent in initView and handed to the adapter; the click and success
     * paths read its id and item list.
     */
    private MstarMenu menu;

    /**
     * Created with the constructing thread's looper; DelayedSettingCallback posts its delayed
     * runnables here, so they run on that thread.
     */
    private Handler handler = new Handler();

    private boolean rearCamExisted;

    private boolean middleCamExisted;

    /**
     * Item returned by finishWithResult. It starts as the first item marked selected, stays null
     * if none is, and is replaced after a successful set.
     */
    private MstarMenuItem selectedItem;

    private MstarSettingItemAdapter adapter;

    private MstarSettingItemAdapter.OnItemClickListener itemClickListener = new ItemClickListener(this);

    @BindView(R.id.rv)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.ijk_back)
    protected RelativeLayout mBackRelativeLayout;

    @BindView(R.id.hi_setting_text)
    protected TextView mSettingTextView;

    // Accessors used by the item click callbacks
    static boolean isMiddleCamExisted(MstarSettingItemActivity activity) {
        return activity.middleCamExisted;
    }

    static boolean isRearCamExisted(MstarSettingItemActivity activity) {
        return activity.rearCamExisted;
    }

    static Handler getHandler(MstarSettingItemActivity activity) {
        return activity.handler;
    }

    static MstarMenu getMenu(MstarSettingItemActivity activity) {
        return activity.menu;
    }

    static void setSelectedItem(MstarSettingItemActivity activity, MstarMenuItem item) {
        activity.selectedItem = item;
    }

    /**
     * Lets DelayedSuccessRunnable start the private resetWifi flow.
     */
    static void triggerWifiReset(MstarSettingItemActivity activity) {
        activity.resetWifi();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The intent must carry this extra; without it menu is null and the lines below throw.
        menu = (MstarMenu) getIntent().getSerializableExtra("arg_key_mstar_menu");
        // Registration is undone in onDestroy.
        EventBus2.getDefault().register(this);
        List<MstarMenuItem> itemList = menu.getItemList();
        // On the DAI2223B_Dynamic model only, a saved id under "fenbianlv_ddd" overrides the
        // camera's marks. Each item whose id contains the saved id becomes selected and the rest
        // are cleared. With "1080" saved, "1080P" is selected and "720P" cleared. If several ids
        // match, all are selected and the last match sets the menu's item text.
        if (AppConstants.deviceModel.equals("DAI2223B_Dynamic")) {
            String savedResolution = (String) SpUtils.get(this, "fenbianlv_ddd", "");
            // An empty saved value leaves the camera's marks untouched.
            if (!TextUtils.isEmpty(savedResolution)) {
                for (int i = 0; i < menu.getItemList().size(); i++) {
                    Logger4.log(menu.getItemList().toString());
                    if (menu.getItemList().get(i).getId().contains(savedResolution)) {
                        menu.getItemList().get(i).setSelected(true);
                        menu.setItemText(menu.getItemList().get(i).getText());
                    } else {
                        menu.getItemList().get(i).setSelected(false);
                    }
                }
            }

        }
        // The first selected item in list order wins; later selected items are ignored.
        if (itemList != null && itemList.size() > 0) {
            for (MstarMenuItem item : itemList) {
                if (item.isSelected()) {
                    selectedItem = item;
                    break;
                }
            }
        }

        // The title is looked up by menu id, and the menu's own title is passed alongside.
        String text = MstarMenuTitleHelper.getInstance().getLocalizedMenuId(menu.getId(), menu.getTitle());
        mSettingTextView.setText(text);
        mBackRelativeLayout.setOnClickListener(this::onBackClicked);
        adapter = new MstarSettingItemAdapter(this, menu);
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each flag defaults to false when the launching intent omits its extra.
        rearCamExisted = getIntent().getBooleanExtra("isRearCamExisted", false);
        middleCamExisted = getIntent().getBooleanExtra("isMiddleCamExisted", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
    }

    @Subscribe(code = 2020)
    public void rxBusEvent(String msg) {
        // Only these four messages change anything, and each sets a single flag that
        // ItemClickListener checks before a 2160 selection.
        switch (msg) {
            case "RearCamera=PULLOUT":
                rearCamExisted = false;
                break;
            case "RearCamera=INSERT":
                rearCamExisted = true;
                break;
            case "MiddleCamera=INSERT":
                middleCamExisted = true;
                break;
            case "MiddleCamera=PULLOUT":
                middleCamExisted = false;
                break;
            default:
                break;
        }
    }

    private void onBackClicked(View v) {
        finishWithResult();
    }


    /**
     * 带回选中的设置项
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("arg_key_mstar_menu_item", selectedItem);
        // Result code 0 is RESULT_CANCELED, so the caller has to read the extra rather than test
        // for RESULT_OK.
        setResult(0, intent);
        finish();
    }


    /**
     * Sends one set of id to value and reports the outcome with a popup. Unlike the item click
     * path, it shows no loading dialog and records no selection.
     */
    private void sendSetting(String id, String value) {
        GlobalVariables.getInstance().getRepository().getPropertyWithValue("set",
                id, value, new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable t) {
                        PopupHelper.showStatusPopup(MstarSettingItemActivity.this, R.string.dash_setting_error);
                    }

                    @Override
                    protected void handleNext(String s) {
                        if (s.contains("OK")) {
                            PopupHelper.showStatusPopup(MstarSettingItemActivity.this, R.string.note_settings_done);
                        }
                    }
                });
    }

    private void resetWifi() {
        // Sends a paired set of Net.Dev.1.Type to AP and Net to reset. Both outcomes stop
        // WiFiMonitorService, finish this activity, navigate to /main/activity and show the
        // settings-done popup. Only the toast text differs between them.
        GlobalVariables.getInstance().getRepository().getPropertyPair("set",
                "Net.Dev.1.Type", "AP", "Net", "reset", new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable t) {
                        stopService(new Intent(MstarSettingItemActivity.this, WiFiMonitorService.class));
                        MstarSettingItemActivity.this.finish();
                        ToastUtils2.show(R.string.mstar_settings_restart_format_fail);
                        ArouterRouter.navigate("/main/activity");
                        PopupHelper.showStatusPopup(MstarSettingItemActivity.this, R.string.note_settings_done);
                    }

                    @Override
                    protected void handleNext(String s) {
                        stopService(new Intent(MstarSettingItemActivity.this, WiFiMonitorService.class));
                        MstarSettingItemActivity.this.finish();
                        ToastUtils2.show(getResources().getString(R.string.dash_setting_toast));
                        ArouterRouter.navigate("/main/activity");
                        PopupHelper.showStatusPopup(MstarSettingItemActivity.this, R.string.note_settings_done);

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here: the result is set and the activity finishes without
        // calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            finishWithResult();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}

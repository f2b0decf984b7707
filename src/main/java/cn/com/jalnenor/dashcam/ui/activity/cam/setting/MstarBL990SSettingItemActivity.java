/*
 * Shows one camera settings menu, received as the serializable "arg_key_mstar_menu" extra, as a
 * vertical list of options and pushes a tapped option to the camera. Taps come back from the
 * adapter through itemClickListener, which sends a "set" request of the menu id and option id
 * through the shared repository. A reply containing "OK" makes the tapped option the new
 * selectedItem. The back button and the hardware back key both call returnResult, which hands
 * selectedItem back to the caller as the "arg_key_mstar_menu_item" extra and closes the screen.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.mstar.MstarBL990SSettingItemAdapter;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenu;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenuItem;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import cn.com.jalnenor.dashcam.global.GlobalVariables;
import unnamed.BaseObserver;
import unnamed.Logger4;
import unnamed.PopupHelper;
import cn.com.jalnenor.dashcam.adapter.mstar.MstarMenuTitleHelper;

public class MstarBL990SSettingItemActivity extends BaseCompatActivity {
    @BindView(R.id.rv)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.ijk_back)
    protected RelativeLayout mBackRelativeLayout;
    @BindView(R.id.hi_setting_text)
    protected TextView mSettingTextView;

    private MstarBL990SSettingItemAdapter adapter;
    
    private MstarMenu menu;
    
    /**
     * Option reported back to the caller. It starts as the option flagged selected in the incoming
     * menu, or null if none is flagged. It changes only after the camera answers a set with "OK".
     */
    private MstarMenuItem selectedItem;
    
    private boolean selectionDone;

    /**
     * Receives the adapter's tap position. It sends the option at that index of menu.getItemList()
     * to the camera.
     */
    private MstarBL990SSettingItemAdapter.ItemSelectListener itemClickListener = new MstarBL990SSettingItemAdapter.ItemSelectListener() {
        @Override
        public void onItemClick(int pos) {
            List<MstarMenuItem> itemList = menu.getItemList();
            // A menu with no options has nothing to send, so the tap is ignored.
            if (itemList == null || itemList.size() == 0) {
                return;
            }

            // Taps in the "SpeechCmd" menu never send a request, so that menu's options are
            // display-only here.
            if ("SpeechCmd".equals(menu.getId())) {
                return;
            }

            final MstarMenuItem menuItem = itemList.get(pos);
            if (menuItem == null) {
                Logger4.log("menuItem == null, menu.getId(): " + menu.getId());
                return;
            }
            // The menu id serves as the property key and the option id as its value. For example,
            // a tap on option "2" of menu "X" sends set X=2.
            String property = menu.getId();
            String value = menuItem.getId();
            GlobalVariables.getInstance().getRepository().getPropertyWithValue("set", property, value, new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable e) {
                    PopupHelper.showStatusPopup(MstarBL990SSettingItemActivity.this, R.string.dash_setting_error);
                }
                
                @Override
                protected void handleNext(String s) {
                    // Only a reply containing "OK" updates the selection. Any other reply leaves
                    // selectedItem unchanged and shows nothing.
                    if (s.contains("OK")) {
                        selectedItem = menuItem;
                        PopupHelper.showStatusPopup(MstarBL990SSettingItemActivity.this, R.string.note_settings_done);
                    }
                }
            });
        }
    };
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }
    
    /**
     * Result code 0 is sent whether or not anything changed. The caller learns the outcome only
     * from the extra, which may be null.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("arg_key_mstar_menu_item", selectedItem);
        setResult(0, intent);
        finish();
    }

    private void onBackClick(View view) {
        returnResult();
    }

    private void sendSetting(String property, String value) {
        GlobalVariables.getInstance().getRepository().getPropertyWithValue("set", property, value, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                PopupHelper.showStatusPopup(MstarBL990SSettingItemActivity.this, R.string.dash_setting_error);
            }
        
            @Override
            protected void handleNext(String s) {
                if (s.contains("OK")) {
                    PopupHelper.showStatusPopup(MstarBL990SSettingItemActivity.this, R.string.note_settings_done);
                }
            }
        });
    }
    
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The extra must be present. menu is dereferenced right away, and every later tap reads
        // it.
        menu = (MstarMenu) getIntent().getSerializableExtra("arg_key_mstar_menu");
        List<MstarMenuItem> itemList = menu.getItemList();
        if (itemList != null && itemList.size() > 0) {
            // The first option flagged selected wins, and later flagged options are ignored.
            for (MstarMenuItem item : itemList) {
                if (item.isSelected()) {
                    selectedItem = item;
                    break;
                }
            }
        }

        // The header text is the localized name for the menu id, with the menu's own title also
        // passed to the helper.
        String title = MstarMenuTitleHelper.getInstance().getLocalizedMenuId(menu.getId(), menu.getTitle());
        mSettingTextView.setText(title);
        mBackRelativeLayout.setOnClickListener(this::onBackClick);

        adapter = new MstarBL990SSettingItemAdapter(this, menu);
        adapter.setSelectListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() has already run in returnResult. Returning false without calling super keeps
        // the default back handling from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
}

/*
 * Handles a tap on one option of the activity's menu and sends it to the camera as a "set" request
 * pairing the menu id with the item id. It does nothing when the item list is null or empty, or
 * when the menu is "SpeechCmd". On the "LNDU-S31" model it refuses ids containing "2160" when both
 * middle and rear cameras are present. Before sending it shows an IosType loading dialog; the
 * outcome is handled by a DelayedSettingCallback.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.mstar.MstarSettingItemAdapter;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenuItem;

import com.fingerth.supdialogutils.SYSDiaLogUtils;

import java.util.List;

import cn.com.jalnenor.dashcam.global.GlobalVariables;
import unnamed.AppConstants;
import unnamed.Logger4;
import unnamed.ToastUtils2;

class ItemClickListener
implements MstarSettingItemAdapter.OnItemClickListener {
    final MstarSettingItemActivity settingActivity;

    ItemClickListener(MstarSettingItemActivity mstarSettingItemActivity) {
        this.settingActivity = mstarSettingItemActivity;
    }

    @Override
    public void onItemClick(int position) {
        List<MstarMenuItem> list = MstarSettingItemActivity.getMenu(this.settingActivity).getItemList();
        if (!(list == null || list.size() == 0)) {
            if ("SpeechCmd".equals(MstarSettingItemActivity.getMenu(this.settingActivity).getId())) {
                return;
            }
            // Camera presence comes from the activity's flags, which its rxBusEvent handler keeps
            // current.
            if (list.get(position) != null && list.get(position).getId().contains("2160") && AppConstants.deviceModel.equals("LNDU-S31") && MstarSettingItemActivity.isMiddleCamExisted(this.settingActivity) && MstarSettingItemActivity.isRearCamExisted(this.settingActivity)) {
                ToastUtils2.show(R.string.live_not_support_resolution);
                return;
            }
            MstarMenuItem mstarMenuItem = list.get(position);
            if (mstarMenuItem == null) {
                Logger4.log("menuItem == null, menu.getId(): " + MstarSettingItemActivity.getMenu(this.settingActivity).getId());
                return;
            }
            // This loading dialog stays up until one of the delayed runnables calls
            // SYSDiaLogUtils.d().
            SYSDiaLogUtils.L(this.settingActivity, SYSDiaLogUtils.SYSDiaLogType.IosType, this.settingActivity.getResources().getString(R.string.settings_in_settings));
            String menuId = MstarSettingItemActivity.getMenu(this.settingActivity).getId();
            String itemId = mstarMenuItem.getId();
            // The callback keeps this listener so the later runnables can reach the activity
            // through it.
            DelayedSettingCallback callback = new DelayedSettingCallback(this, mstarMenuItem, itemId);
            GlobalVariables.getInstance().getRepository().getPropertyWithValue("set", menuId, itemId, callback);
        }
    }
}

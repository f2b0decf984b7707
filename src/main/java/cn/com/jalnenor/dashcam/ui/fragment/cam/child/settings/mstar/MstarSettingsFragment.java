/*
 * Camera settings screen for a device reached over Wi-Fi. initView picks the resolution and
 * exposure label arrays and reads the current SSID. Every resume queries the camera's menu
 * properties to cache the current resolution and exposure values. Row clicks go through
 * onViewClicked, which opens the SSID screen, opens the list activity for resolution or exposure
 * with the cached value, or asks for confirmation before sending a card format command. All
 * requests share one CameraRepository and report back through BaseObserver callbacks.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.dashcam.ui.widgets.ConnectDialogActivity;
import cn.com.jalnenor.dashcam.ui.widgets.NoticeTip;
import cn.com.privemex.base.fragment.BaseCompatFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import java.util.Objects;

import unnamed.AlertDialogHelper;
import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.DialogHelper;
import unnamed.ToastUtils2;

public class MstarSettingsFragment extends BaseCompatFragment {
  /**
   * Set once in initView from the connected network's name, with the surrounding quotes removed.
   */
  private String  ssid;
  private String[] resolutionList;
  private int     resolutionIndex;
  private String[] exposureList;
  private int      exposureIndex;
  /**
   * Raw value strings parsed from the camera's response, or stored after a successful set; they
   * stay null until loadSettings gets an answer, so openSettingList can pass null.
   */
  private String   resolutionValue;
  private String   exposureValue;

  /**
   * Single repository instance used for the query and for every set command on this screen.
   */
  private CameraRepository client = new CameraRepository();

  @Override
  public int getLayoutId() {
    return R.layout.fragment_mstar_setting;
  }

  @Override
  public void initView(View source, @Nullable Bundle savedInstanceState) {
    // The device model picks one of two resolution arrays: the four listed model strings use the
    // alternate list, and any other model uses the default list.
    if ("BL980WiFi".equals(AppConstants.deviceModel) || "BL990WiFi".equals(AppConstants.deviceModel) ||
            "S6".equals(AppConstants.deviceModel) || "BL990".equals(AppConstants.deviceModel)) {
      resolutionList = getResources().getStringArray(R.array.m_star_resolution_lists);
    } else {
      resolutionList = getResources().getStringArray(R.array.m_star_resolution_list);
    }
    exposureList = getResources().getStringArray(R.array.m_star_exposure_list);
    WifiManager mWifiManager = (WifiManager) mActivity.getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE);
    WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
    // getSSID returns the name wrapped in double quotes when it decodes as UTF-8, so a value of
    // "\"Cam_1\"" becomes Cam_1.
    ssid = wifiInfo.getSSID().replace("\"", "");
  }


  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    mImmersionBar = ImmersionBar.with(this);
    mImmersionBar.statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .init();
  }

  @Override
  public void onResume() {
    // Reloading on every resume refreshes the cached values after the user comes back from the
    // list activity.
    super.onResume();
    //获取视频分辨率/曝光度值
    loadSettings();
  }

  private void loadSettings() {
    client.getPropertyBasic("get", "Camera.Menu.*", new BaseObserver<String>() {
      @Override
      protected void handleNext(String response) {
        // The response holds newline-separated key=value lines; a line "Camera.Menu.VideoRes=X"
        // leaves X. Matching uses contains, so a later matching line overwrites an earlier one.
        String[] split = response.split("\\n");
        for (String s : split) {
          if (s.contains("Camera.Menu.VideoRes=")) {
            resolutionValue = s.replace("Camera.Menu.VideoRes=", "");
          }
          if (s.contains("Camera.Menu.EV=")) {
            exposureValue = s.replace("Camera.Menu.EV=", "");
          }
        }
      }

      // Failures are ignored, so the cached values keep whatever they held before.
      @Override
      protected void handleError(Throwable e) {
      }
    });
  }

  @OnClick({R.id.mstar_resolution_set,
          R.id.mstar_exposure_set,
          R.id.mstar_ssid_set,
          R.id.mstar_format_set})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // The SSID screen replaces the host activity, because finish() is called right after the new
      // activity starts.
      case R.id.mstar_ssid_set: {
        startNewActivity(MstarSSIDActivity.class);
        getActivity().finish();
        break;
      }
      case R.id.mstar_resolution_set: {
        // Request codes 31 and 32 tell apart which list was opened when the result comes back.
        openSettingList("resolution", 31);
        break;
      }
      case R.id.mstar_exposure_set: {
        openSettingList("exposure", 32);
        break;
      }
      case R.id.mstar_format_set: {
        confirmFormat();
        break;
      }
    }
  }

  // 格式化卡
  private void confirmFormat() {
    // The cancel action only dismisses the dialog; the confirm action passes the same dialog to
    // formatSdCard so that method can dismiss it.
    AlertDialogHelper dialog = AlertDialogHelper.create(mActivity);
    dialog.show(dialog, false, 0, R.string.settings_f_tf_undone, 0,
            dialog::dismiss,
            () -> formatSdCard(dialog));
  }

  private void formatSdCard(AlertDialogHelper dialog) {
    // The loading view is shown before the request; both callbacks call TipDialog.I() and then
    // show a toast.
    DialogHelper.showLoading((AppCompatActivity) mActivity, R.string.settings_in_settings);
    client.getPropertyWithValue("set", "SD0", "format", new BaseObserver<String>() {
      @Override
      protected void handleNext(String str) {
        TipDialog.I();
        ToastUtils2.show(getResources().getString(R.string.note_settings_done));
      }

      @Override
      protected void handleError(Throwable e) {
        TipDialog.I();
        ToastUtils2.show(R.string.mstar_settings_restart_format_fail);
      }
    });
    // The dialog is dismissed as soon as the request is issued, not when it completes.
    dialog.dismiss();
  }

  //改变 wifi 密码
  private void confirmWifiChange(String changePsw) {
    AlertDialogHelper dialog = AlertDialogHelper.create(mActivity);
    dialog.show(dialog, false, null,
            getResources().getString(R.string.mstar_wifi_change),
            dialog::dismiss,
            () -> changeWifiPassword(dialog, changePsw));
  }

  private void changeWifiPassword(AlertDialogHelper dialog, String changePsw) {
    // Throws NullPointerException before the cast if the fragment has no activity.
    Objects.requireNonNull(mActivity);
    DialogHelper.showLoading((AppCompatActivity) mActivity, R.string.main_loading);
    dialog.dismiss();

    // On success the flow chains into resetDevice; on failure it shows the same failure toast as
    // the format command.
    client.getPropertyWithValue("set", "Net.WIFI_AP.CryptoKey", changePsw, new BaseObserver<String>() {
      @Override
      protected void handleNext(String str) {
        resetDevice();
      }

      @Override
      protected void handleError(Throwable e) {
        TipDialog.I();
        ToastUtils2.show(R.string.mstar_settings_restart_format_fail);
      }
    });
  }

  //设置分辨率
  private void setResolution(int i, String value) {
    client.getPropertyWithValue("set", "Videores", value, new BaseObserver<String>() {
      @Override
      protected void handleNext(String response) {
        // Success is judged by an "OK" substring in the response. Any other reply shows an error
        // tip and leaves the index and value unchanged.
        if (response.contains("OK")) {
          showTip(R.string.note_settings_done);
          resolutionIndex = i;
          resolutionValue = value;
        } else {
          showTip(R.string.dash_setting_error);
        }
      }

      @Override
      protected void handleError(Throwable e) {
        showTip(R.string.dash_setting_error);
      }
    });
  }

  //设置曝光度
  private void setExposure(int i, String value) {
    client.getPropertyWithValue("set", "EV", value, new BaseObserver<String>() {
      @Override
      protected void handleNext(String response) {
        if (response.contains("OK")) {
          showTip(R.string.note_settings_done);
          exposureIndex = i;
          exposureValue = value;
        } else {
          // Unlike resolution, a non-OK reply here shows the "not supported" tip; a transport
          // error still shows the generic error.
          showTip(R.string.note_not_support);
        }
      }

      @Override
      protected void handleError(Throwable e) {
        showTip(R.string.dash_setting_error);
      }
    });
  }

  private void resetDevice() {
    // Sends Net.Dev.1.Type=AP together with Net=reset in one request. On success it opens the
    // connect dialog activity and finishes the host activity.
    client.getPropertyPair("set", "Net.Dev.1.Type", "AP", "Net", "reset", new BaseObserver<String>() {
      @Override
      protected void handleNext(String str) {
        TipDialog.I();
        ToastUtils2.show(getResources().getString(R.string.note_settings_done));
        startActivity(new Intent(mActivity, ConnectDialogActivity.class));
        mActivity.finish();
      }

      @Override
      protected void handleError(Throwable e) {
        TipDialog.I();
        ToastUtils2.show(R.string.mstar_settings_restart_format_fail);
      }
    });
  }

  /**
   * Brief bottom notice shown for 1000 ms; used for the outcome of resolution and exposure sets.
   */
  private void showTip(@StringRes int txtId) {
    new NoticeTip.Builder(mActivity)
            .setMessage(txtId)
            .setDuration(1000L)
            .setGravity(Gravity.BOTTOM)
            .show();
  }

  private void ignoreResult(String str) {

  }

  private void openSettingList(String settingName, int requestCode) {
    Intent intent = new Intent(getContext(), MstarSettinglistActivity.class);
    // The setting name tells the list activity which options to show. The position extra carries
    // the current raw value, not an index, and is null if loadSettings has not answered yet.
    intent.putExtra("arg_key_mstar_setting", settingName);// 判断选择项
    if ("resolution".equals(settingName)) {
      intent.putExtra("arg_key_mstar_setting_position", resolutionValue);
    }
    if ("exposure".equals(settingName)) {
      intent.putExtra("arg_key_mstar_setting_position", exposureValue);
    }

    // The result comes back to this fragment tagged with the given request code.
    startActivityForResult(intent, requestCode);
    // 页面切换动画
    mActivity.overridePendingTransition(2130772114, 2130772116);
  }
}

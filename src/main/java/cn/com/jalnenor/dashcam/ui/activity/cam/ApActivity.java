/*
 * Screen that sends a new Wi-Fi access point name and password to the camera. On submit it shows a
 * loading dialog and calls CameraRepository.setWifiAp with both fields. Success and error are
 * handled the same way: the dialog closes, a toast tells the user the recorder will disconnect and
 * to switch network, MainActivity opens and this screen finishes. The back area only finishes.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.activity.MainActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.LoadingDialog;
import unnamed.ToastUtils2;

public class ApActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.et_login_wifi)
    EditText etRemotessid;
    @BindView(R.id. et_login_password)
    EditText etRemotepass;
    @BindView(R.id. btn_login_commit)
    Button btnRemoteAp;

    /**
     * Both bound ids share this handler, and the view id picks the branch.
     */
    @OnClick({R.id.btn_login_commit, R.id.ijk_back})
    @SuppressLint("AutoDispose")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
            finish();
                break;
            case R.id.btn_login_commit:
                LoadingDialog.showCancelable(this, "设置中", false);
                // The SSID and password are read when the button is clicked and passed exactly as
                // typed; this method does not check their length or content.
                new CameraRepository().setWifiAp(etRemotessid.getText().toString(), etRemotepass.getText().toString(), new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable e) {
                        Log.d("ltnq", e.toString());
                        LoadingDialog.dismissLoading();
                        ToastUtils2.show("记录仪即将断开,请切换网络");
                        startActivity(new Intent(ApActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    protected void handleNext(String s) {
                        // The camera's reply string is only logged; nothing here inspects its
                        // content.
                        Log.d("ltnq", s);
                        LoadingDialog.dismissLoading();
                        ToastUtils2.show("记录仪即将断开,请切换网络");
                        startActivity(new Intent(ApActivity.this, MainActivity.class));
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_ap;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

      @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets dark status-bar icons and the ic_toolbar colour, and keeps content out from under
        // the system bars.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar).init();
  }

}

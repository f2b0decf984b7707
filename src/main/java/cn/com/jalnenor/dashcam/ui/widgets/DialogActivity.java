/*
 * Blocking notice activity: on creation it stops the WiFi monitor service and, depending on
 * AppConstants.counter, one of two message services. It then shows a fixed title, text and confirm
 * button from string resources. Confirming opens ConnectDialogActivity and finishes this one; the
 * back key also finishes it, while outside touches do not.
 */
package cn.com.jalnenor.dashcam.ui.widgets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.service.GSMessageService;
import com.ld.wifi.dashcam.service.NovaMessageService;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.privemex.utils.PreferencesUtil;

import unnamed.AppConstants;

public class DialogActivity extends Activity {

    TextView titleView, contentView;
    Button enterButton;
    private PreferencesUtil preferencesUtil;

    private void startConnectActivity() {
        Intent intent = new Intent(DialogActivity.this, ConnectDialogActivity.class);
        startActivity(intent);
        // Finishing here keeps this notice off the back stack, so leaving the connect screen does
        // not return to it.
        finish();
    }

    private void onEnterClicked(View view) {
        startConnectActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        setFinishOnTouchOutside(false);
        Intent serviceIntent = new Intent(this, WiFiMonitorService.class);
        stopService(serviceIntent);
        // Only counter values 2 and 5 stop a message service; any other value stops neither of
        // them and stops only the WiFi monitor.
        if (AppConstants.counter == 2) {
            Intent intent = new Intent(this, NovaMessageService.class);
            stopService(intent);
        }
        if (AppConstants.counter == 5) {
            Intent intent = new Intent(this, GSMessageService.class);
            stopService(intent);
        }
        preferencesUtil = new PreferencesUtil(this, true);

        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_content);
        enterButton = findViewById(R.id.btn_dialog_enter);

        titleView.setText(getResources().getString(R.string.album_note));
        contentView.setText(getResources().getString(R.string.dialog_activity_content));
        enterButton.setText(getResources().getString(R.string.cam_album_confirm));

        enterButton.setOnClickListener(view -> DialogActivity.this.onEnterClicked(view));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and closes the notice; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

}

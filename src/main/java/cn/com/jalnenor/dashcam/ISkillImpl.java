package cn.com.jalnenor.dashcam;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnenor.fourth.FourthUtilKt;

import cn.com.jalnenor.dashcam.ui.widgets.ConnectDialogActivity;
import cn.com.jalnenor.module_index.ISkill;
import unnamed.ArouterRouter;

/**
 * The app's Wi-Fi component (route /mydata/ISkillImpl, CostantDrive.IMPL_PATH_ONE) that the devices
 * tab hands a Wi-Fi dashcam to: the app's own connect dialog finds the camera on the phone's Wi-Fi
 * and opens its live screen.
 */
@Route(path = "/mydata/ISkillImpl")
public class ISkillImpl implements ISkill {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /** The Wi-Fi page of the camera the phone has joined: the connect dialog. */
    @Override
    public void gotoWifiPage() {
        openConnectDialog();
    }

    /** The phone album of the clips and photos saved from the camera. */
    @Override
    public void gotoLocalAlbum() {
        ArouterRouter.navigate("/local/video");
    }

    /** The LD Wi-Fi module takes the checked device: its connect dialog, as the brand builds open it. */
    @Override
    public void onSupported() {
        FourthUtilKt.startLdConnectDialogActivity(context);
    }

    /** Any other device: the app's own connect dialog, which tries every camera family. */
    @Override
    public void onUnsupported() {
        openConnectDialog();
    }

    private void openConnectDialog() {
        // Called off the main thread with the application context.
        Intent intent = new Intent(context, ConnectDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

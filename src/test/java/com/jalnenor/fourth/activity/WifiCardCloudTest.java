package com.jalnenor.fourth.activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalnenor.dashcam.ui.widgets.ConnectDialogActivity;

/**
 * Tapping a Wi-Fi dashcam card that the add screen made hands the camera to the app's
 * Wi-Fi component (/mydata/ISkillImpl), which opens the app's connect dialog. Alone in its class:
 * ARouter keeps the Application it was first started with (see pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class WifiCardCloudTest {

    @Rule
    public DevicesTab tab = new DevicesTab();

    @Test
    public void wifiCardTapOpensTheConnectDialog() throws Exception {
        DevicesTab.wifiCard(DevicesTab.open()).performClick();
        DevicesTab.waitForStarted(ConnectDialogActivity.class);
    }
}

package com.ld.wifi.dashcam.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ld.wifi.dashcam.GlobalApplication;
import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.activity.device.LDDashCamLiveActivity;
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSettingBean;
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSettingItemBean;
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSettingListBean;
import com.ld.wifi.dashcam.util.TypeRecognitionUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConfig;

/**
 * Job 3.3: the live screen's settings button opens the device settings, which list the menu the
 * device gave on connecting (kept in GlobalApplication, here a Nova loop-recording menu); no
 * device answers, so only the listed menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LDDashCamSettingActivityTest {

    @After
    public void clear() {
        GlobalApplication.mCamSetting = null;
    }

    @Test
    public void settingsOpenFromLiveViewAndListTheDeviceMenu() {
        AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.LIAN_YONG;
        NovaCamSettingBean loop = new NovaCamSettingBean();
        loop.setCmd(2003);
        loop.setName("Loop Recording");
        NovaCamSettingListBean menu = new NovaCamSettingListBean();
        menu.setOption(Arrays.asList(option(0, "Off"), option(1, "1 min"), option(2, "3 min")));
        loop.setMenu(Arrays.asList(menu));
        GlobalApplication.mCamSetting = new ArrayList<>(Arrays.asList(loop));

        Intent liveIntent = new Intent(RuntimeEnvironment.getApplication(), LDDashCamLiveActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://127.0.0.1:1/live");
        LDDashCamLiveActivity live = Robolectric.buildActivity(LDDashCamLiveActivity.class, liveIntent)
                .create().start().resume().get();
        live.findViewById(R.id.tv_live_setting).performClick();
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals(LDDashCamSettingActivity.class.getName(), next.getComponent().getClassName());

        LDDashCamSettingActivity settings = Robolectric.buildActivity(LDDashCamSettingActivity.class, next)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        collectTexts(settings.getWindow().getDecorView(), texts);
        // The loop-recording row (cmd 2003, titled by the app's own label) under its group, with
        // the current value (option 1 until the device reports another).
        assertTrue(texts.toString(), texts.contains(settings.getString(R.string.setting_group_custom)));
        assertTrue(texts.toString(), texts.contains(settings.getString(R.string.sendOtherWifi)));
        assertTrue(texts.toString(), texts.contains("1 min"));
    }

    private static NovaCamSettingItemBean option(int index, String id) {
        NovaCamSettingItemBean item = new NovaCamSettingItemBean();
        item.setIndex(index);
        item.setId(id);
        return item;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}

/*
 * Keeps a battery icon in step with battery-change broadcasts by turning each broadcast's level
 * and scale extras into a percentage and setting it as the level of the icon's drawable.
 */
package com.jalnenor.indexplayer.videocontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.BatteryManager;
import android.widget.ImageView;

public class BatteryReceiver extends BroadcastReceiver {

    /**
     * The icon whose drawable level is set on every broadcast the receiver gets.
     */
    private ImageView batteryImage;

    public BatteryReceiver(ImageView imageView) {
        this.batteryImage = imageView;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        BaseBundle bundle = intent.getExtras();
        // A broadcast without extras is ignored and the icon keeps its last level.
        if (bundle == null) {
            return;
        }
        int current = bundle.getInt(BatteryManager.EXTRA_LEVEL);// 获得当前电量
        int total = bundle.getInt(BatteryManager.EXTRA_SCALE);// 获得总电量
        // Multiplying before dividing keeps precision in integer maths: level 37 on scale 50 gives
        // 3700 / 50 = 74.
        int percent = current * 100 / total;
        batteryImage.getDrawable().setLevel(percent);
    }
}

/*
 * Shows the string resource messageId in an XSnackBar at the bottom of the activity for 1000 ms.
 */
package cn.com.jalnenor.dashcam.utils;

import android.app.Activity;
import android.view.Gravity;

import cn.com.jalnenor.dashcam.ui.widgets.XSnackBar;

public class SnackUtils {

    public static void showSnack(Activity activity, int messageId){
        new XSnackBar.Builder(activity)
                .setMessage(messageId)
                .setDuration(1000L)
                .setLayoutGravity(Gravity.BOTTOM)
                .show();
    }
}

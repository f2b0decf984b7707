/*
 * Opens ARouter routes by path; the Bundle overload also passes the bundle as extras and applies
 * slide-in-from-right, slide-out-to-left transition animations.
 */
package cn.com.jalnenor.dashcam.utils;

import android.os.Bundle;

import cn.com.jalnenor.dashcam.R;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouterUtil {
    public static void gotoActivity(String path){
        ARouter.getInstance().build(path).navigation();
    }

    public static void gotoActivity(String path, Bundle bundle){
        ARouter.getInstance().build(path).withTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left).with(bundle).navigation();
    }
}

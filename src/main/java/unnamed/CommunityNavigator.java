/*
 * Reads the telephone number and login state from the User companion singleton, and opens one of
 * three activities. The start methods retarget the caller's Intent with setClass, which keeps its
 * extras, and launch it from the given context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.ui.activity.CaptureMainActivity;
import cn.com.jalnenor.community.ui.activity.ImgGroupActivity;
import cn.com.jalnenor.community.ui.activity.TakePhotoActivity;

public class CommunityNavigator {
    public String getUserTelephone() {
        return User.Companion.getInstance().getTelephone();
    }

    public boolean isUserLoggedIn() {
        return User.Companion.getInstance().isLogin();
    }

    public void startCaptureMainActivity(Context context,Intent bundle) {
        // The passed Intent itself is changed, so if the caller reuses it, it still points at this
        // activity.
        bundle.setClass(context, CaptureMainActivity.class);
        context.startActivity(bundle);
    }

    public void startImgGroupActivity(Context context,Intent bundle) {
        bundle.setClass(context, ImgGroupActivity.class);
        context.startActivity(bundle);
    }

    public void startTakePhotoActivity(Context context,Intent bundle) {
        bundle.setClass(context, TakePhotoActivity.class);
        context.startActivity(bundle);
    }
}

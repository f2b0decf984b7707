/*
 * Declares three screen launchers that each take a caller-built Intent, plus two queries for the
 * user's phone and login state.
 */
package com.jalnenor.router;

import android.content.Context;
import android.content.Intent;

public interface CommunityModulRouter {
    void startCaptureActivity(Context context, Intent intent);
    void startImgGroupActivity(Context context, Intent intent);
    void startTakePhotoActivity(Context context, Intent intent);
    String getUsePhone();
    boolean isLogin();
}
